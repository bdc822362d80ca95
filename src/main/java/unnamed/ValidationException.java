/*
 * Exception that passes a message and an int straight to CodedException.
 */
package unnamed;

public final class ValidationException extends CodedException {
    public ValidationException(final String s, final int i) {
        super(s, i);
    }
}
