/*
 * Serializable wrapper that records a failure as its Throwable; equality and hashing both go
 * through the exception itself.
 */
package unnamed;

import java.util.Objects;
import java.io.Serializable;

public final class FailureResult implements Serializable {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        // A null exception is rejected up front through getClass(), so hashCode and toString can
        // dereference it.
        exception.getClass();
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FailureResult) {
            Throwable otherException = ((FailureResult) other).exception;
            if (Objects.equals(this.exception, otherException)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + exception + ")";
    }
}
