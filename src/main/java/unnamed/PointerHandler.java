/*
 * Pointer input handler whose invoke hands several pieces to UiHelpers.awaitScope and waits on it.
 * These are the pointer scope, a start callback holding the coroutine scope, the start value and
 * the float state, a setter for the end value, and a density scope over the same pointer scope. It
 * returns the suspension marker while that call is suspended, and Unit once it finishes.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final MutableValue onDragStart;
    public final FloatState dragState;
    public final MutableValue onDragEnd;

    public PointerHandler(CoroutineScope coroutineScope, MutableValue onDragStart, FloatState dragState, MutableValue onDragEnd) {
        this.scope = coroutineScope;
        this.onDragStart = onDragStart;
        this.dragState = dragState;
        this.onDragEnd = onDragEnd;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerScope pointerScope, Continuation continuation) {
        Object result = UiHelpers.awaitScope(new SuspendTaskContinuation2(pointerScope, new DragStartCallback(this.scope, this.onDragStart, this.dragState, null), new ValueSetter(this.onDragEnd, 3), new FlowDensityScope(pointerScope), null, 15), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
