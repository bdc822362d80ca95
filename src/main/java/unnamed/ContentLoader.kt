/*
 * Takes the next shared id into counter, sends key to the sink, then, if notify is set, posts an
 * event with the key's hash and that id.
 */
package unnamed

class ContentLoader(
    val counter: Counter,
    val repository: CloudHistoryRestoreParams,
    val key: Any?,
    val notify: Boolean,
) {
    suspend operator fun invoke(sink: ValueSink) {
        repository.registry().sequence.ids.incrementAndGet().also { counter.value = it }
        sink.send(key)
        if (notify) {
            repository.events.post(MaxSeverity(key.hashCode(), counter.value, key))
        }
    }
}
