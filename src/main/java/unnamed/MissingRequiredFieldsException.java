/*
 * Unchecked exception with a fixed message, used when a lite protobuf message lacks required
 * fields that cannot be named.
 */
package unnamed;

public final class MissingRequiredFieldsException extends RuntimeException {
    public MissingRequiredFieldsException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
