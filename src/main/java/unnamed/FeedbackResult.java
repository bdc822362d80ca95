/*
 * Immutable pair of a success flag and a message with value-based equals and hashCode.
 */
package unnamed;

public final class FeedbackResult {
    public final boolean success;
    public final String message;

    /**
     * Parameter order is message then success, the reverse of the field order.
     */
    public FeedbackResult(String message, boolean success) {
        this.success = success;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // message is dereferenced here and in hashCode, so a null message throws
        // NullPointerException.
        return other instanceof FeedbackResult && this.success == ((FeedbackResult) other).success
                && this.message.equals(((FeedbackResult) other).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode() + Boolean.hashCode(this.success) * 31;
    }

    @Override
    public final String toString() {
        return "FeedbackSubmissionResult(success=" + this.success + ", message=" + this.message + ")";
    }
}
