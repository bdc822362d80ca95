/*
 * Unchecked Error carrying a message and, optionally, its cause.
 */
package unnamed;

public final class FatalError extends Error {
    public FatalError(String detailMessage) {
        super(detailMessage);
    }

    public FatalError(String detailMessage, Throwable th) {
        super(detailMessage, th);
    }
}
