/*
 * IOException that records whether the failed transfer may be retried; the message-only
 * constructor marks it as not retryable.
 */
package unnamed;

import java.io.IOException;

public final class TransferException extends IOException {
    public final boolean retryable;

    public TransferException(String message) {
        super(message);
        retryable = false;
    }

    public TransferException(String message, boolean retryable) {
        super(message);
        this.retryable = retryable;
    }
}
