/*
 * Ignores its argument and runs host's primary task when predicate is 0, otherwise the secondary.
 */
package unnamed

class SuspendFlowCollector(private val host: TaskHost, private val predicate: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        if (predicate == 0) host.tasks.primary.execute() else host.tasks.secondary.execute()
    }
}
