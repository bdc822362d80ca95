/*
 * Holds a single shared MessagingClient constant, built from a fixed tag.
 */
package unnamed;

public abstract class VerificationUtils {

    public static final MessagingClient LOGGER = new MessagingClient("PhoneskyVerificationUtils");

}
