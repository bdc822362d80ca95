/*
 * Immutable value describing the outcome of fetching a portal challenge list: a success flag, a
 * message, the challenge list, and shouldRetry and unauthorized flags. equals and hashCode cover
 * all five fields, so equal results hash alike, and toString prints each field by name.
 */
package unnamed;

import java.util.List;

public final class PortalChallengeListResult {
    public final boolean success;
    public final String message;
    public final List challenges;
    public final boolean shouldRetry;
    public final boolean unauthorized;

    /**
     * Builds a failure result: success and unauthorized are false, challenges is EmptyLists.EMPTY,
     * and shouldRetry is true unless bit 8 of i is set, so i = 0 gives true and i = 8 gives false.
     */
    public PortalChallengeListResult(String str, int i) {
        this(false, str, EmptyLists.EMPTY, (i & 8) == 0, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortalChallengeListResult)) {
            return false;
        }
        PortalChallengeListResult portalChallengeListResult = (PortalChallengeListResult) obj;
        if (this.success != portalChallengeListResult.success) {
            return false;
        }
        if (!Equality.areEqual(this.message, portalChallengeListResult.message)) {
            return false;
        }
        if (!Equality.areEqual(this.challenges, portalChallengeListResult.challenges)) {
            return false;
        }
        if (this.shouldRetry != portalChallengeListResult.shouldRetry) {
            return false;
        }
        return this.unauthorized == portalChallengeListResult.unauthorized;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the order success, message, challenges,
        // shouldRetry, unauthorized, which are the same fields equals compares.
        return Boolean.hashCode(this.unauthorized) + DebugStrings.hashWithBoolean(BuilderHelpers.hashWithList(this.challenges, DebugStrings.hashWithString(Boolean.hashCode(this.success) * 31, 31, this.message), 31), 31, this.shouldRetry);
    }

    @Override
    public final String toString() {
        boolean z = this.success;
        boolean z2 = this.shouldRetry;
        boolean z3 = this.unauthorized;
        StringBuilder q = DebugStrings.startToString("PortalChallengeListResult(success=", z, ", message=", this.message, ", challenges=");
        q.append(this.challenges);
        q.append(", shouldRetry=");
        q.append(z2);
        q.append(", unauthorized=");
        q.append(z3);
        q.append(")");
        return q.toString();
    }

    public PortalChallengeListResult(boolean z, String str, List list, boolean z2, boolean z3) {
        this.success = z;
        this.message = str;
        this.challenges = list;
        this.shouldRetry = z2;
        this.unauthorized = z3;
    }
}
