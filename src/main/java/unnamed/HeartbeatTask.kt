/*
 * Three small helpers: one writes an int attribute as text, one emits the current time every
 * minute, and one awaits frames while a coroutine stays active.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

fun heartbeatWrite(
    writer: AttributeWriter,
    data: Int,
) {
    writer.put(AttributeKeys.intValue, data.toString())
}

suspend fun heartbeatEmit(collector: FlowCollector2) {
    while (true) {
        // This emits wall-clock millis and then waits 60 000 ms, repeating until cancelled.
        collector.handle(System.currentTimeMillis())
        Doubles.delay(60_000L)
    }
}

suspend fun heartbeatWhileActive(scope: CoroutineScope, flow: CoroutineContext) {
    while (ComposeUiHelpers.isJobActive(scope.coroutineContext)) {
        val frame = FrameCallback(22)
        ComposeUiHelpers.getMonotonicFrameClock(flow).withFrame(frame)
    }
}
