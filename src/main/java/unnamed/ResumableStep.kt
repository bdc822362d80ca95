/*
 * Collects the flow with a WaitStep around the argument, passing 1 for variant 0 and 3 for any
 * other variant.
 */
package unnamed

class ResumableStep(
    val block: Flow2,
    val argument: ActionCoroutine,
    val variant: Int
) {
    suspend fun invokeSuspend(): Any? {
        when (variant) {
            0 -> block.collect(WaitStep(argument, 1))
            else -> block.collect(WaitStep(argument, 3))
        }
        return Unit
    }
}
