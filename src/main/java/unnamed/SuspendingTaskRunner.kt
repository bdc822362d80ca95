/*
 * Pairs a scheduler, an action and a callback with a queue and a running flag that marks whether a
 * scoped block is in progress.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

abstract class SuspendingTaskRunner(
    val scope: Scheduler,
    val action: Function2<Any?, Any?, Any?>,
    var callback: Density2
) {
    val queue = Channel2(3)
    var running: Boolean = false

    companion object{
        // Consumes every change carried by the event.
        fun runAll(event: PointerEvent){
            var counter = 0
            while (counter < event.changes.size) {
                event.changes[counter].consume();
                counter++;
            }
        }
    }

    /**
     * running is true only while the block runs, and the finally resets it even if the block
     * throws; coroutineScope also waits for any children the block launches.
     */
    suspend fun launchScoped(block: suspend (SuspendingTaskRunner) -> Unit) {
        running = true
        try {
            coroutineScope { block(this@SuspendingTaskRunner) }
        } finally {
            running = false
        }
    }
}
