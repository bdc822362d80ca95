/*
 * Collects the flows through ChannelUtils.race, with a factory and a transform chosen by mode.
 * Mode 0 keeps its own RaceFlowContinuation frame so it can be resumed after race suspends. Any
 * other mode passes the caller's continuation straight through and maps a result that did not
 * suspend to Unit.
 */
package unnamed

/**
 * Flow that combines [flows]; [mode] picks the array factory and the transform used.
 */
class RaceFlow(
    @JvmField val flows: Array<Flow2>,
    @JvmField val mode: Int,
) : Flow2 {

    override fun collect(collector: FlowCollector2, continuation: CoroutineContinuation): Any? {
        val unit: Any? = UnitObject.VALUE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val flows = this.flows
        when (mode) {
            0 -> {
                val frame: RaceFlowContinuation
                // A RaceFlowContinuation whose label has the sign bit set is a resume of this
                // collect, so the bit is cleared and the frame reused; otherwise a new frame wraps
                // the caller's continuation.
                if (continuation is RaceFlowContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label = continuation.label - Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = RaceFlowContinuation(this, continuation)
                }
                val pending = frame.result
                when (frame.label) {
                    0 -> {
                        ResultUtils.throwOnFailure(pending)
                        val factory = FlowArrayFactory(2, flows)
                        val transform = CombineTransform(3, null, 0)
                        // Label 1 is stored before race is called, so a resume only checks the
                        // result for failure and returns Unit.
                        frame.label = 1
                        if (ChannelUtils.race(frame, collector, factory, transform, flows) === suspended) return suspended
                        return unit
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(pending)
                        return unit
                    }
                    else -> {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            else -> {
                val outcome = ChannelUtils.race(continuation, collector, SortComparator(19, flows), CombineTransform(3, null, 1), flows)
                return if (outcome === suspended) outcome else unit
            }
        }
    }
}
