package unnamed;

import java.util.concurrent.CancellationException;

public final class ShortCancellationException extends CancellationException {
    /**
     * Uses an empty trace instead, so creating this exception never records the call stack.
     */
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public ShortCancellationException(String str) {
        super(str);
    }
}
