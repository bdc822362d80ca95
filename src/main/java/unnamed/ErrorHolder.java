/*
 * Wraps one Throwable in a final field, set once by the constructor.
 */
package unnamed;

public final class ErrorHolder {
    public final Throwable throwable;

    public ErrorHolder(Throwable throwable) {
        this.throwable = throwable;
    }
}
