/*
 * A value object that pairs a connection type with a mobile subtype, either of which may be null,
 * with null-safe field-wise equals, a matching hashCode and a readable toString.
 */
package unnamed;

public final class NetworkConnectionInfo extends ConnectionInfo {
    public final ConnectionType networkType;
    public final MobileSubtypeCode mobileSubtype;

    public NetworkConnectionInfo(ConnectionType networkType, MobileSubtypeCode mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof NetworkConnectionInfo) {
            NetworkConnectionInfo that = (NetworkConnectionInfo) obj;
            ConnectionType type = this.networkType;
            if (type == null ? that.networkType == null : type.equals(that.networkType)) {
                MobileSubtypeCode subtype = this.mobileSubtype;
                if (subtype == null ? that.mobileSubtype == null : subtype.equals(that.mobileSubtype)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields with the constant 1000003. With both fields null the result is (0 ^
        // 1000003) * 1000003 ^ 0, which overflows int to -721379959. A null field contributes 0,
        // which agrees with equals treating two nulls as equal.
        int i = ((networkType == null ? 0 : networkType.hashCode()) ^ 1000003) * 1000003;
        return i ^ (mobileSubtype != null ? mobileSubtype.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + networkType + ", mobileSubtype=" + mobileSubtype + "}";
    }
}
