/*
 * Turns an account-lookup HTTP response into an AccountCheckResult with a user-facing message, and
 * validates a signup form, returning the first error text or null when all checks pass. Both
 * classify an identifier as email or username.
 */
package unnamed;

import java.util.Locale;

import org.json.JSONObject;

public abstract class AccountFormValidation {
    public static final RegexWrapper EMAIL_PATTERN = new RegexWrapper("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$", 0);
    /**
     * Allows only lowercase letters, digits, dot, underscore and dash, 3 to 32 long, so callers
     * lowercase input before matching.
     */
    public static final RegexWrapper USERNAME_PATTERN = new RegexWrapper("^[a-z0-9._-]{3,32}$");

    public static final AccountCheckResult parseAccountCheck(int statusCode, String raw) {
        Object obj;
        // Any parse failure leaves jSONObject0 null, which then fails every check below that reads
        // the body.
        try { obj= new JSONObject(raw); }
        catch (Throwable t) {obj= new FailureResult(t);}
        if(obj instanceof FailureResult)obj= null;
        JSONObject jSONObject0= (JSONObject)obj;
        boolean success= statusCode>=200&&statusCode<300&&jSONObject0!=null&&jSONObject0.optBoolean("success");
        String s;
        obj= jSONObject0!= null&&jSONObject0.has("exists")? jSONObject0: null;
        // Null when the key is absent, so a reply without exists counts as unknown rather than
        // false.
        Boolean exists= obj==null? null: ((JSONObject)obj).optBoolean("exists");
        obj= jSONObject0==null? null: jSONObject0.optString("identifier_type");
        obj= obj== null? null: ((String)obj).toLowerCase(Locale.ROOT);
        IdentifierType type=ObjectUtils.equal(obj,"email")?IdentifierType.EMAIL
            :ObjectUtils.equal(obj,"username")?IdentifierType.USERNAME
            :null;
        // Message precedence: found, not found, server error text, server message text, then a
        // rate-limit text for status 429 or a generic text built from the status code.
        if(success&&ObjectUtils.equal(exists,true))s="Account found. Enter your password.";
        else if(success&&ObjectUtils.equal(exists,false))s="No account found. Complete the registration details.";
        else if(jSONObject0!= null&&jSONObject0.optString("error")!= null&&!TextUtils2.isBlank(jSONObject0.optString("error")))s=jSONObject0.optString("error");
        else if(jSONObject0!= null&&jSONObject0.optString("message")!= null&&!TextUtils2.isBlank(jSONObject0.optString("message")))s=jSONObject0.optString("message");
        else s=statusCode==429?"Too many account checks. Try again later.":DebugStrings.format(statusCode,"Portal.example account check failed (",").");
        // Usable only when exists is known and the type is recognized: status 200 with
        // {"success":true,"exists":false} gives the not-found message but a false first argument.
        return new AccountCheckResult(success&&exists!=null&&type!=null, exists, type, s);
    }

    /**
     * Checks in order: identifier is an email, username format, non-blank display name, password
     * length, matching confirmation; the first failure's message is returned.
     */
    public static final String validateSignup(PortalRegistrationInput input) {
        String password = input.password;
        String identifier = TextUtils2.trim(input.email).toString();
        boolean isEmail = EMAIL_PATTERN.pattern.matcher(identifier).matches();
        IdentifierType emailType = IdentifierType.EMAIL;
        IdentifierType identifierType;
        if (isEmail) {
            identifierType = emailType;
        } else {
            String lowered = identifier.toLowerCase(Locale.ROOT);
            // A username-shaped identifier is recognized here but is still rejected below, since
            // only EMAIL passes.
            identifierType = USERNAME_PATTERN.pattern.matcher(lowered).matches() ? IdentifierType.USERNAME : null;
        }
        if (identifierType != emailType) {
            return "Enter a valid email address.";
        }
        // Trimmed and lowercased first, so " Bob_99 " passes as bob_99.
        String username = TextUtils2.trim(input.username).toString().toLowerCase(Locale.ROOT);
        if (USERNAME_PATTERN.pattern.matcher(username).matches()) {
            if (TextUtils2.isBlank(TextUtils2.trim(input.displayName).toString())) {
                return "Enter a display name.";
            }
            if (password.length() < 8) {
                return "Password must contain at least 8 characters.";
            }
            if (!password.equals(input.passwordConfirmation)) {
                return "The two passwords do not match.";
            }
            return null;
        }
        return "Username must be 3-32 characters using letters, numbers, dot, dash, or underscore.";
    }
}
