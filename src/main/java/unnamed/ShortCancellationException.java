package unnamed;

import java.util.concurrent.CancellationException;

public final class ShortCancellationException extends CancellationException {
    /**
     * Uses a shared empty trace instead, so creating this exception never records the call stack.
     */
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(CommonHelpers.emptyStackTrace);
        return this;
    }

    public ShortCancellationException(String str) {
        super(str);
    }
}
