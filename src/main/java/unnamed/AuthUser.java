/*
 * An immutable value that holds a user's id, username and display name, with equality, hashing and
 * a readable string over all three fields.
 */
package unnamed;

public final class AuthUser {
    public final String displayName;
    public final String id;
    public final String username;

    /**
     * Arguments come in id, username, displayName order. id must not be null because equals and
     * hashCode dereference it; the other two may be null.
     */
    public AuthUser(String str, String str2, String str3) {
        this.id = str;
        this.username = str2;
        this.displayName = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthUser)) {
            return false;
        }
        AuthUser authUser = (AuthUser) obj;
        return this.id.equals(authUser.id) && ObjectUtils.areEqual(this.username, authUser.username) && ObjectUtils.areEqual(this.displayName, authUser.displayName);
    }

    @Override
    public final int hashCode() {
        // Combines the three hashes with the multiplier 31, and a null field counts as 0. For
        // example, with username and displayName both null the result is id.hashCode() * 961.
        int hashCode = this.id.hashCode() * 31;
        String str = this.username;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.displayName;
        return hashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return Appender.build(Appender.start("BravifenTopAuthUser(id=", this.id, ", username=", this.username, ", displayName="), this.displayName, ")");
    }
}
