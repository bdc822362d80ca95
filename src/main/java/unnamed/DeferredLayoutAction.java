/*
 * Packs two unrelated callbacks behind one argument-taking function, with kind choosing how the
 * six stored objects are cast and used. Kind 0 is a placement pass: it walks the layout items
 * alongside the measured children and places each one using the scope's layout direction, two
 * counter values and the policy's alignment. Any other kind starts a recording coroutine lazily
 * and stores its job in a mutable value, so later calls find a job and launch nothing.
 */
package unnamed;

import java.util.List;

public final class DeferredLayoutAction implements ValueFunction
{
    /**
     * Selects the branch in invoke: 0 means placement and every other value means the recording
     * launcher. The Object fields below have types only through that choice, so a mismatched kind
     * causes a ClassCastException.
     */
    public final int kind;
    public final Object layouts;
    public final Object rowStates;
    public final Object layoutDirection;
    public final Object density;
    public final Object scale;
    public final Object stateHolder;

    public DeferredLayoutAction(Object layouts, Object rowStates, Object layoutDirection, Object density, Object scale, Object stateHolder, int kind) {
        this.kind = kind;
        this.layouts = layouts;
        this.rowStates = rowStates;
        this.layoutDirection = layoutDirection;
        this.density = density;
        this.scale = scale;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object argument)
    {
        Object action;
        int index;
        switch (kind) {
            case 0:
                LayoutItem[] items = (LayoutItem[]) layouts;
                List<?> measurables = (List<?>) rowStates;
                SessionFactory layoutScope = (SessionFactory) layoutDirection;
                Counter contentHeight = (Counter) density;
                Counter contentWidth = (Counter) scale;
                BoxPolicy policy = (BoxPolicy) stateHolder;
                PlacementContext scope = (PlacementContext) argument;
                // Items and measured children are matched by position, so the list must hold at
                // least as many entries as the items array or get fails part-way through
                // placement.
                index = 0;
                for (LayoutItem layout : items) {
                    BoxPlacement.layoutChild(scope, layout, (ChildLayout) measurables.get(index), layoutScope.getLayoutDirection(), contentHeight.count, contentWidth.count, policy.alignment);
                    index++;
                }
                action = UnitValue.INSTANCE;
                break;
            default:
                TaskScope recordingScope = (TaskScope) layouts;
                ActionDispatcher inputDispatcher = (ActionDispatcher) rowStates;
                androidx.compose.runtime.a entityStateHolder = (androidx.compose.runtime.a) layoutDirection;
                CompositionHandle recyclerView = (CompositionHandle) density;
                MutableValue recordingJob = (MutableValue) scale;
                KeyState currentTimeState = (MutableValue) stateHolder;
                TaskReceiver receiver = (TaskReceiver) argument;
                // Start the recording job only once.
                if ((ActiveJob) recordingJob.getValue() == null) {
                    ObjectPairOperation recordingAction = (ObjectPairOperation) currentTimeState.getValue();
                    CoroutineContextHolder recodingDispatcher = DispatcherDefaults.defaultDispatcher;
                    ExecutionContext microSecond = DispatcherSources.microsecondSource;
                    RecordingLocationTask newJob = new RecordingLocationTask(receiver, recyclerView, entityStateHolder, inputDispatcher, recordingAction, null);
                    // Writing the returned job back is what makes the null check fail on later
                    // calls; if this value were reset to null, the next call would launch a second
                    // task.
                    recordingJob.setValue(CoroutineUtils.launch(recordingScope, microSecond, StartMode.UNDISPATCHED, newJob));
                }

                action = UnitValue.INSTANCE;
        }
        return action;
    }
}
