/*
 * A channel-flow operator that keeps its scope function when the context, capacity or overflow
 * policy change. It collects by running a FetchTask inside a new scope.
 */
package unnamed;

public final class CoroutineFlowOperator extends FlowOperatorBase {
    public final ComposableFunction3 scope;

    public CoroutineFlowOperator(ComposableFunction3 composableFunction3, Flow2 flow2, ContextHolder2 contextHolder2, int i, OverflowPolicy overflowPolicy) {
        super(i, overflowPolicy, contextHolder2, flow2);
        this.scope = composableFunction3;
    }

    @Override
    public final ChannelFlowBase copyWith(ContextHolder2 contextHolder2, int i, OverflowPolicy overflowPolicy) {
        // Only the context, capacity and overflow policy are replaced; the scope and upstream are
        // carried over unchanged.
        return new CoroutineFlowOperator(this.scope, this.upstream, contextHolder2, i, overflowPolicy);
    }

    @Override
    public final Object collectValues(Handler2 handler2, ContinuationBase continuation) {
        // The suspended marker is passed up so the caller suspends; any completed result is
        // replaced by Unit.
        Object objE = UiHelpers.withScope(new FetchTask(this, handler2, null), continuation);
        if (objE == CoroutineMarkers.COROUTINE_SUSPENDED) {
            return objE;
        }
        return UnitValue.INSTANCE;
    }
}
