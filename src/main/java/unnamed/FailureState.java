/*
 * Passes Integer.MAX_VALUE to Severity and keeps the causing throwable. A null cause throws
 * NullPointerException.
 */
package unnamed;

public final class FailureState extends Severity {
    public final Throwable cause;

    public FailureState(Throwable t) {
        super(Integer.MAX_VALUE);
        t.getClass();
        this.cause = t;
    }
}
