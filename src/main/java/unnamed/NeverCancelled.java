/*
 * A CancellationCheck whose isCancelled answer is false on every call.
 */
package unnamed;

public final class NeverCancelled implements CancellationCheck {
    @Override
    public final boolean isCancelled() {
        return false;
    }
}
