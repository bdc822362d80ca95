/*
 * Immutable value holding an entitlement flag, the epoch-millisecond time it was last verified and
 * a receipt string, with equality, hashing and text all built from those three fields.
 */
package unnamed;

public final class CachedPlayEntitlement {
    public final boolean active;
    public final long lastVerifiedAtEpochMs;
    public final String receipt;

    public CachedPlayEntitlement(boolean active, long lastVerifiedAtEpochMs, String receipt) {
        this.active = active;
        this.lastVerifiedAtEpochMs = lastVerifiedAtEpochMs;
        this.receipt = receipt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CachedPlayEntitlement) {
                CachedPlayEntitlement entitlement = (CachedPlayEntitlement) other;
                // receipt must be non-null, since it is dereferenced here and again in hashCode.
                if (active == entitlement.active && lastVerifiedAtEpochMs == entitlement.lastVerifiedAtEpochMs && receipt.equals(entitlement.receipt)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The Boolean hash times 31 seeds Appender.mixLongHash with the timestamp, and the
        // receipt's hash is added last.
        final int i2 = Appender.mixLongHash(Boolean.hashCode(active) * 31, 31, this.lastVerifiedAtEpochMs);
        return this.receipt.hashCode() + i2;
    }

    @Override
    public final String toString() {
        return DebugStrings.appendAndClose(new StringBuilder("CachedPlayEntitlement(active=").append(active).append(", lastVerifiedAtEpochMs=")
                .append(lastVerifiedAtEpochMs), ", receipt=", receipt, ")");
    }
}
