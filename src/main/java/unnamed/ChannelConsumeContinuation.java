/*
 * Resumes a suspended ChannelUtils.consume call. On resume it stores the result, sets the top bit
 * of label, and calls consume again with itself as the continuation, passing null and false for
 * the other arguments.
 */
package unnamed;

public final class ChannelConsumeContinuation extends BaseContinuation {
    public FlowHandler handler;
    public PipelineState pipelineState;
    public ChannelReceiver receiver;
    public boolean started;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) throws Throwable {
        this.result = result;
        this.label |= 0x80000000;
        return ChannelUtils.consume(null, null, false, this);
    }

    public ChannelConsumeContinuation(ContinuationHandle continuation) {
        super(continuation);
    }
}
