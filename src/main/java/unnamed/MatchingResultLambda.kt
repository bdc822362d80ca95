/*
 * Reads the status envelope from store.states; fetch returns its value and matches returns true
 * only when it is ready and its key equals the input.
 */
package unnamed

class MatchingResultLambda(private val store: AttributeKeys) {
    suspend fun fetch(input: String): Any? {
        val envelope = u4.Q(store.states).status
        val result = envelope.value
        return if (envelope.ready) {
            if (envelope.key == input) {
                result
            } else null
        } else null
    }

    suspend fun matches(input: String): Boolean {
        val envelope = u4.Q(store.states).status
        return envelope.ready && envelope.key == input
    }
}
