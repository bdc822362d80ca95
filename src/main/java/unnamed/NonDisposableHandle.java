/*
 * A shared handle whose dispose does nothing, which reports no parent and answers false to every
 * childCancelled call.
 */
package unnamed;

public final class NonDisposableHandle implements ChildHandle, DisposableHandle {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override // unnamed.DisposableHandle
    public final void dispose() {
    }

    @Override // unnamed.ChildHandle
    public final ActiveJob getParent() {
        return null;
    }

    @Override // unnamed.ChildHandle
    public final boolean childCancelled(Throwable cause) {
        // Returns false for any cause, including null.
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
