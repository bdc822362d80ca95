/*
 * An immutable bundle of the five registration strings, all required to be non-null, and compared,
 * hashed and printed over every field in declaration order.
 */
package unnamed;

public final class PortalRegistrationInput {
    public final String email;
    public final String username;
    public final String displayName;
    public final String password;
    public final String passwordConfirmation;

    public PortalRegistrationInput(String email, String username, String displayName, String password, String passwordConfirmation) {
        // Each getClass call is a null check, so a null argument throws NullPointerException
        // before any field is assigned, and no half-built object escapes.
        email.getClass();
        username.getClass();
        displayName.getClass();
        password.getClass();
        passwordConfirmation.getClass();
        this.email = email;
        this.username = username;
        this.displayName = displayName;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PortalRegistrationInput) {
                PortalRegistrationInput other2 = (PortalRegistrationInput) other;
                // All five fields must be equal. ObjectUtils.areEqual is used here even though the
                // constructor already rules out nulls.
                if (ObjectUtils.areEqual(this.email, other2.email) && ObjectUtils.areEqual(this.username, other2.username) && ObjectUtils.areEqual(this.displayName, other2.displayName) && ObjectUtils.areEqual(this.password, other2.password) && ObjectUtils.areEqual(this.passwordConfirmation, other2.passwordConfirmation)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Chains email, username, displayName and password with multiplier 31, then adds the hash of
     * passwordConfirmation without a final multiply. All five fields are dereferenced, which the
     * constructor's null checks allow.
     */
    public final int hashCode() {
        return this.passwordConfirmation.hashCode() + DebugStrings.mixString(DebugStrings.mixString(DebugStrings.mixString(this.email.hashCode() * 31, 31, this.username), 31, this.displayName), 31, this.password);
    }

    public final String toString() {
        String email = this.email;
        String username = this.username;
        String displayName = this.displayName;
        String password = this.password;
        String passwordConfirmation = this.passwordConfirmation;
        StringBuilder m = Appender.startBuilder("PortalRegistrationInput(email=", email, ", username=", username, ", displayName=");
        BuilderHelpers.appendPair(m, displayName, ", password=", password, ", passwordConfirmation=");
        return Appender.finish(m, passwordConfirmation, ")");
    }
}
