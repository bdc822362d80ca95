/*
 * Action that waits on a cancel signal and then aborts with ActionAbortedException, rethrowing
 * every throwable without declaring it.
 */
package unnamed;

public final class UndeclaredThrowingAction extends ThrowingRunnable {
    public final CancelSignal signal;

    public UndeclaredThrowingAction(CancelSignal signal) {
        this.signal = signal;
    }

    @Override
    public final void execute() {
        try {
            signal.awaitCancellation();
            throw new ActionAbortedException();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable it) throws T {
        // The cast to T is erased at runtime, so any throwable, checked or not, leaves without a
        // throws clause.
        throw (T) it;
    }
}
