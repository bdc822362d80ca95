/*
 * Immutable value record for a wearable node that holds its id, display name and a nearby flag.
 * Equality and hashing go field by field, and the text form also reports isReachable as a constant
 * true.
 */
package unnamed;

public final class WearDeviceInfo {
    public final String nodeId;
    public final String displayName;
    public final boolean isNearby;

    /**
     * Both strings must be non-null, because getClass() throws NullPointerException before any
     * field is set.
     */
    public WearDeviceInfo(String str, String str2, boolean z) {
        str.getClass();
        str2.getClass();
        this.nodeId = str;
        this.displayName = str2;
        this.isNearby = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WearDeviceInfo) {
                WearDeviceInfo other = (WearDeviceInfo) obj;
                // The constant reachable flag takes no part in equality; only the three stored
                // fields are compared.
                if (ObjectUtils.areEqual(this.nodeId, other.nodeId) && ObjectUtils.areEqual(this.displayName, other.displayName) && this.isNearby == other.isNearby) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // isReachable is always true and is hashed as a constant.
        int hash = DebugStrings.combineBoolean(DebugStrings.combineString(this.nodeId.hashCode() * 31, 31, this.displayName), 31, true);
        // isNearby is added last, so two records that differ only in that flag get different
        // hashes.
        return Boolean.hashCode(this.isNearby) + hash;
    }

    @Override
    public final String toString() {
        String str = this.nodeId;
        String str2 = this.displayName;
        boolean z = this.isNearby;
        StringBuilder builder = Appender.newBuilder("WearDeviceInfo(nodeId=", str, ", displayName=", str2, ", isReachable=");
        builder.append(true);
        builder.append(", isNearby=");
        builder.append(z);
        builder.append(")");
        return builder.toString();
    }
}
