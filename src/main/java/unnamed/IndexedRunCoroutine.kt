/*
 * Runs a single suspending step: it builds a RecordingContent over the shared state list and
 * passes it to LapProgressSource.runAll for the owner's lap progress source, finishing with Unit
 * once that call completes. invoke makes a fresh copy through create and starts it; label records
 * whether runAll has already been entered.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Suspend block that hands the lap progress of [owner] to a [RecordingContent]
 * built for [items]; [variant] is passed on to the [RecordingContent].
 */
class IndexedRunCoroutine(
    @JvmField val owner: ActivityLapProgress,
    @JvmField val items: SnapshotStateList<Any?>,
    completion: CoroutineContinuation?,
    @JvmField val variant: Int,
) : CoroutineBlock(2, completion), Lambda2 {
    @JvmField var label: Int = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as CoroutineContinuation?, scope as TaskScope?) as IndexedRunCoroutine)
            .invokeSuspend(UnitObject.VALUE)
    }

    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        // Variant values outside 0..2 are folded to 3, so 7 becomes 3; the same folding is applied
        // again when the content is built.
        return IndexedRunCoroutine(owner, items, completion, if (variant in 0..2) variant else 3)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val items = this.items
        val owner = this.owner
        var outcome: Any? = null
        val unit = UnitObject.VALUE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val state = label
        // Label 1 means runAll suspended and the block has now resumed; its result is only checked
        // for failure.
        if (state != 0) {
            if (state == 1) {
                ResultUtils.throwOnFailure(result)
                outcome = unit
            } else {
                ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            ResultUtils.throwOnFailure(result)
            val lapProgressSource = owner.lapProgressSource
            val content = RecordingContent(items, if (variant in 0..2) variant else 3)
            label = 1
            // this block reports suspension only when runAll suspends
            val runResult = LapProgressSource.runAll(lapProgressSource, content, this)
            outcome = if (runResult === suspended) suspended else unit
        }
        return outcome
    }
}
