package unnamed;

import java.util.ArrayList;

/**
 * Instruction that ends the handling of one movable-content entry: it restores the previous
 * invalidation list and removes the entry's key.
 */
public final class PopCallInstruction extends LayerNodeBase {

    public static final PopCallInstruction DEFAULT = new PopCallInstruction(0, 1, 1);

    @Override
    public final void draw(FrameContext frame, NodeApplier composeState, LayoutScope layoutState, StateHolder enforcer, CallbackHolder onRollback) {
        // Object argument slot 0 holds the key of the movable content being closed.
        MovableContentKey moveableTag = (MovableContentKey) frame.getObject(0);
        MultiMap childByMovableContentState = enforcer.childByMovableContent;
        // Without a map or a matching entry, the instruction does nothing, including leaving the
        // invalidation stack untouched.
        if (childByMovableContentState == null) return;

        MovableChild scopeToChild = (MovableChild) childByMovableContentState.getValue(moveableTag);
        if (scopeToChild == null) return;

        ArrayList invalidations = enforcer.invalidationStack;
        if (invalidations != null) {
            // Pops the top of the invalidation stack; this needs at least one entry, since
            // remove(-1) on an empty list throws IndexOutOfBoundsException. A null popped entry
            // leaves the current invalidations as they are.
            InvalidationList removedInvalidations = (InvalidationList) invalidations.remove(invalidations.size() - 1);
            if (removedInvalidations != null) {
                enforcer.invalidations = removedInvalidations;
            }
        }

        childByMovableContentState.removeKey(moveableTag);
    }

    public PopCallInstruction(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
