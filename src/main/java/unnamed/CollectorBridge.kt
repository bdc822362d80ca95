/*
 * Picks how collection runs from state. At 0, source is run as a suspend block against a
 * CollectorScope that is released in finally, even on failure; any other state collects source as
 * UpstreamFlow through SnapshotMapper.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class CollectorBridge(val state: Int, val source: Any?) : Flow2 {

    override suspend fun collect(collector: FlowCollector2) {
        if (state == 0) {
            val scope = CollectorScope(collector, coroutineContext)
            try {
                @Suppress("UNCHECKED_CAST")
                (source as suspend (CollectorScope) -> Unit).invoke(scope)
            } finally {
                scope.release()
            }
        } else {
            (source as UpstreamFlow).collect(SnapshotMapper(collector, 4))
        }
    }
}
