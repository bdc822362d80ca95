/*
 * Ignores the failure cause and resumes the stored SuspendResumer with Unit.INSTANCE; cancel()
 * always reports false.
 */
package unnamed;

public final class FailureHandler extends AbstractFailureHandler {
    public final SuspendResumer resumer;

    public FailureHandler(SuspendResumer resumer) {
        this.resumer = resumer;
    }

    @Override
    public final boolean cancel() {
        return false;
    }

    @Override
    public final void handle(Throwable cause) {
        this.resumer.resume(Unit.INSTANCE);
    }
}
