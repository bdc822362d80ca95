/*
 * Combines several flows by launching one MergeWorker per flow, with all workers feeding a shared
 * buffered channel of indexed values, and then receiving from that channel in rounds. Each round
 * takes one value by suspending, drains more without suspending and stores each value in its
 * flow's slot. It calls transform once every slot has been filled at least once. A per-flow byte
 * epoch marks which flows already delivered in the current round, and all loop state is written to
 * fields before each suspension so the block can resume at label 1, 2 or 3.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * Collects every flow in [flows] concurrently. Once each flow has produced a value,
 * the latest values are handed to [transform] together with [collector], at most
 * one update per flow and round.
 */
class MergeFlowCollector(
    completion: CoroutineContinuation?,
    @JvmField val collector: FlowCollector2,
    @JvmField val arrayFactory: Lambda0,
    @JvmField val transform: Lambda3,
    @JvmField val flows: Array<Flow2>,
) : CoroutineBlock(2, completion), Lambda2 {
    /**
     * One slot per flow, filled with CombineSymbols.UNSET until that flow's first value arrives.
     */
    lateinit var values: Array<Any?>
    lateinit var channel: EventChannel
    /**
     * Round stamp per flow, compared with epoch to see whether that flow already delivered in the
     * current round; all entries start at zero while the first round is 1.
     */
    lateinit var epochs: ByteArray
    @JvmField var size: Int = 0
    /**
     * Number of flows whose slot is still UNSET; transform is called only when it reaches 0.
     */
    @JvmField var remaining: Int = 0
    @JvmField var epoch: Int = 0
    @JvmField var label: Int = 0
    /**
     * TaskScope set by create; used only to launch the workers and cleared before the first
     * suspension.
     */
    @JvmField var scope: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as CoroutineContinuation?, scope as TaskScope?) as MergeFlowCollector)
            .invokeSuspend(UnitObject.VALUE)
    }

    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val block = MergeFlowCollector(completion, collector, arrayFactory, transform, flows)
        block.scope = value
        return block
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unset = CombineSymbols.UNSET
        val scope = this.scope as TaskScope?
        val state = label
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val channel: EventChannel
        val epochs: ByteArray
        val values: Array<Any?>
        var remaining: Int
        val size: Int
        var received: Any?
        var epoch: Int
        if (state == 1) {
            epoch = this.epoch
            remaining = this.remaining
            size = this.size
            epochs = this.epochs
            channel = this.channel
            values = this.values
            ResultUtils.throwOnFailure(result)
            received = (result as ReceiveResult).holder
        } else {
            val previousEpoch: Int
            if (state == 0) {
                ResultUtils.throwOnFailure(result)
                size = flows.size
                // With no flows there is nothing to combine, so the block returns at once without
                // launching workers or creating a channel.
                if (size == 0) {
                    return UnitObject.VALUE
                }
                values = arrayOfNulls<Any?>(size)
                ArrayUtils.fill(0, size, unset, values)
                val buffered = ChannelFactory.create(size, 6, null)
                val active = AtomicInteger(size)
                for (i in 0 until size) {
                    // Each worker gets the flows, its own index, the shared counter that starts at
                    // size, and the channel.
                    ScopeBuilders.launch(scope, null, null, MergeWorker(flows, i, active, buffered, null), 3)
                }
                epochs = ByteArray(size)
                previousEpoch = 0
                channel = buffered
                remaining = size
            } else if (state == 2 || state == 3) {
                previousEpoch = this.epoch
                remaining = this.remaining
                size = this.size
                epochs = this.epochs
                channel = this.channel
                values = this.values
                ResultUtils.throwOnFailure(result)
            } else {
                ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // The epoch is kept in byte range so it compares equal with the bytes stored in
            // epochs; it wraps from 127 to -128.
            epoch = (previousEpoch + 1).toByte().toInt()
            this.scope = null
            this.values = values
            this.channel = channel
            this.epochs = epochs
            this.size = size
            this.remaining = remaining
            this.epoch = epoch
            label = 1
            received = channel.receiveCatching(this)
            if (received === suspended) {
                return suspended
            }
        }
        while (true) {
            // A closed or failed receive yields null here and ends the collection with Unit.
            var update = ReceiveResult.getOrNull(received) as IndexedBuffer2?
            if (update == null) {
                break
            }
            while (update != null) {
                val index = update.index
                // The new value overwrites the slot before the round check, so the value that ends
                // a round is already in what transform receives. Example with flows A and B: A
                // arrives, then A again; the second A replaces the first, the inner loop stops,
                // and transform runs if B already has a value.
                val previous = values[index]
                values[index] = update.value
                if (previous === unset) {
                    remaining--
                }
                // a second value from the same flow waits for the next round
                if (epochs[index].toInt() == epoch) {
                    break
                }
                epochs[index] = epoch.toByte()
                // tryReceive does not suspend, so the inner loop also ends as soon as the channel
                // is empty.
                update = ReceiveResult.getOrNull(channel.tryReceive()) as IndexedBuffer2?
            }
            if (remaining == 0) {
                // If arrayFactory returns null, transform gets the live values array itself and
                // the block resumes at label 2; otherwise values are copied into the new array,
                // and transform gets the copy and resumes at label 3.
                val copy = arrayFactory.invoke() as Array<Any?>?
                val collector = this.collector
                val transform = this.transform
                if (copy == null) {
                    this.scope = null
                    this.values = values
                    this.channel = channel
                    this.epochs = epochs
                    this.size = size
                    this.remaining = remaining
                    this.epoch = epoch
                    label = 2
                    if (transform.invoke(collector, values, this) === suspended) {
                        return suspended
                    }
                } else {
                    ArrayUtils.copyInto(0, 0, 14, values, copy)
                    this.scope = null
                    this.values = values
                    this.channel = channel
                    this.epochs = epochs
                    this.size = size
                    this.remaining = remaining
                    this.epoch = epoch
                    label = 3
                    if (transform.invoke(collector, copy, this) === suspended) {
                        return suspended
                    }
                }
            }
            // A new round starts with a fresh epoch whether or not transform ran.
            epoch = (epoch + 1).toByte().toInt()
            this.scope = null
            this.values = values
            this.channel = channel
            this.epochs = epochs
            this.size = size
            this.remaining = remaining
            this.epoch = epoch
            label = 1
            received = channel.receiveCatching(this)
            if (received === suspended) {
                return suspended
            }
        }
        return UnitObject.VALUE
    }
}
