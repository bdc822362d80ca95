/*
 * Builds a set of autofill hint keys once, during class initialization, by turning each hint name
 * into a HintKey through SessionUtils.toStringHolder. Three of the results are kept as public
 * constants (password, email address and phone number) for other code to read. The remaining names
 * are still passed through the same call, in the listed order, when the class loads.
 */
package unnamed;

public final class AutofillHintKeys {

    /**
     * Shared instance; the class has no instance fields, so the useful state is entirely in the
     * static keys.
     */
    public static final AutofillHintKeys INSTANCE = new AutofillHintKeys();
    public static final HintKey PASSWORD;
    public static final HintKey EMAIL_ADDRESS;
    public static final HintKey PHONE_NUMBER;

    static {
        // Each call runs when the class is first initialized; only the calls assigned to a field
        // have their returned HintKey kept.
        SessionUtils.toStringHolder("username");
        PASSWORD = SessionUtils.toStringHolder("password");
        EMAIL_ADDRESS = SessionUtils.toStringHolder("emailAddress");
        SessionUtils.toStringHolder("newUsername");
        SessionUtils.toStringHolder("newPassword");
        SessionUtils.toStringHolder("postalAddress");
        SessionUtils.toStringHolder("postalCode");
        SessionUtils.toStringHolder("creditCardNumber");
        SessionUtils.toStringHolder("creditCardSecurityCode");
        SessionUtils.toStringHolder("creditCardExpirationDate");
        SessionUtils.toStringHolder("creditCardExpirationMonth");
        SessionUtils.toStringHolder("creditCardExpirationYear");
        SessionUtils.toStringHolder("creditCardExpirationDay");
        SessionUtils.toStringHolder("addressCountry");
        SessionUtils.toStringHolder("addressRegion");
        SessionUtils.toStringHolder("addressLocality");
        SessionUtils.toStringHolder("streetAddress");
        SessionUtils.toStringHolder("extendedAddress");
        SessionUtils.toStringHolder("extendedPostalCode");
        SessionUtils.toStringHolder("personName");
        SessionUtils.toStringHolder("personGivenName");
        SessionUtils.toStringHolder("personFamilyName");
        SessionUtils.toStringHolder("personMiddleName");
        SessionUtils.toStringHolder("personMiddleInitial");
        SessionUtils.toStringHolder("personNamePrefix");
        SessionUtils.toStringHolder("personNameSuffix");
        // PHONE_NUMBER is taken from the plain "phoneNumber" name, not from the device,
        // country-code or national variants listed after it.
        PHONE_NUMBER = SessionUtils.toStringHolder("phoneNumber");
        SessionUtils.toStringHolder("phoneNumberDevice");
        SessionUtils.toStringHolder("phoneCountryCode");
        SessionUtils.toStringHolder("phoneNational");
        SessionUtils.toStringHolder("gender");
        SessionUtils.toStringHolder("birthDateFull");
        SessionUtils.toStringHolder("birthDateDay");
        SessionUtils.toStringHolder("birthDateMonth");
        SessionUtils.toStringHolder("birthDateYear");
        SessionUtils.toStringHolder("smsOTPCode");
    }
}
