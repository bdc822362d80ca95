/*
 * Adapts a bound function reference to a two-argument call, with mode choosing the behavior. Mode
 * 0 renders the receiver as ComposableOptions, using the composer and the changed-flags argument.
 * Any other mode unpacks a PackedValue, treats the receiver as a GestureNode and launches a
 * GestureNodeTask in the node host's scope. Every branch returns Unit without waiting for the
 * launched work.
 */
package unnamed;

public final class ActionLambda extends BoundFunctionReference
    implements ObjectPairOperation {
    public final int mode;

    public ActionLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode) {
        // The superclass takes flags before owner and receiver, so the arguments are reordered
        // here.
        super(arity, flags, owner, receiver, name, signature);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object target = this.receiver;
        switch (mode) {
            case 0: {
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                ((ComposableOptions) target).render(changed, composer);
                return unit;
            }
            case 1: {
                long packed = ((PackedValue) first).bits;
                CoroutineContinuation continuation = (CoroutineContinuation) second;
                GestureNode node = (GestureNode) target;
                // Mode 1 builds the task with 2 and the default branch builds it with 1; otherwise
                // the two gesture branches are the same.
                CoroutineBuilders.launch(node.host.getScope(), null, null, new GestureNodeTask(node, packed, null, 2), 3);
                return unit;
            }
            default: {
                long packed = ((PackedValue) first).bits;
                CoroutineContinuation continuation = (CoroutineContinuation) second;
                GestureNode node = (GestureNode) target;
                CoroutineBuilders.launch(node.host.getScope(), null, null, new GestureNodeTask(node, packed, null, 1), 3);
                return unit;
            }
        }
    }
}
