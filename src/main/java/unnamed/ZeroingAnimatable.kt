/*
 * Animates a float value toward zero one frame at a time. animateToZero reports an error if a run
 * is already active, then requests decay frames and calls onFrameEnd after each one until the
 * absolute value drops below 0.01. If any nonzero value remains, one final frame action runs. The
 * finally block resets the frame time, velocity and flag even when the coroutine is cancelled.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class ZeroingAnimatable(
    spec: MotionSpec
) {
    var animating: Boolean = false
    var value: Float = 0f
    val vectorizedSpec = spec.vectorize(VectorConverters.FLOAT)

    companion object {
        val ZERO = Vector1D(0f)
    }

    var velocity: Vector1D = Companion.ZERO
    var lastFrameTime: Long = Long.MIN_VALUE

    suspend fun animateToZero(
        scrollBy: UpdateQuery,
        onFrameEnd: ArrayQueue
    ) {
        if (animating) {
            AnimationChecks.reportError("animateToZero called while previous animation is running")
        }
        // When the context has no duration scale, 1 is used.
        val durationScale = (coroutineContext[DurationScaleKeys.KEY] as DurationScale?)?.scaleFactor() ?: 1f
        animating = true
        try {
            // A zero duration scale runs a single frame.
            do {
                if (abs(value) < 0.01f) {
                    break
                }
                FrameClocks.of(coroutineContext).onNextFrame(DecayFrameCallback(this, durationScale, scrollBy))
                onFrameEnd.invoke()
            } while (durationScale != 0f)
            // This check also covers values under 0.01 that ended the loop, so they still get the
            // final frame action.
            if (abs(value) != 0f) {
                FrameClocks.of(coroutineContext).onNextFrame(FrameAction(23, this, scrollBy))
                onFrameEnd.invoke()
            }
        } finally {
            lastFrameTime = Long.MIN_VALUE
            velocity = Companion.ZERO
            animating = false
        }
    }
}
