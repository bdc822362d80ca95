/*
 * Holds one immutable snapshot of billing status: whether the cache has loaded, the connection
 * state, a purchase state and entitlement for each of two products (play and coach), a
 * reconciliation flag and an optional message. New snapshots come from copy, which uses a bitmask
 * to choose, field by field, whether to keep the old value or take the new argument. equals,
 * hashCode and toString each cover all eight fields.
 */
package unnamed;

public final class BillingState {
    public final boolean cacheLoaded;
    public final ConnectionState connectionState;
    public final PurchaseState productState;
    public final Entitlement playEntitlement;
    public final PurchaseState coachProductState;
    public final Entitlement coachEntitlement;
    public final boolean reconciliationInProgress;
    public final String message;

    public BillingState() {
        // The default snapshot is not loaded, is connecting, has no purchase for either product
        // and an Entitlement(31, 0L, null, false) for each, and has reconciliation marked as in
        // progress.
        this(false, ConnectionState.CONNECTING, NoPurchaseState.INSTANCE, new Entitlement(31, 0L, null, false), NoPurchaseState.INSTANCE, new Entitlement(31, 0L, null, false), true, null);
    }

    /**
     * A set bit in mask keeps the matching field of copyOf, and a clear bit takes the argument
     * instead. The bits are 1 cacheLoaded, 2 connectionState, 4 productState, 8 playEntitlement,
     * 16 coachProductState, 32 coachEntitlement, 64 reconciliationInProgress and 128 message. For
     * example, mask 254 keeps everything except cacheLoaded.
     */
    public static BillingState copy(BillingState copyOf, ConnectionState connectionState, PurchaseState productState, Entitlement playEntitlement, PurchaseState coachProductState, Entitlement coachEntitlement, boolean reconciliationInProgress, String message, int mask) {
        // There is no cacheLoaded parameter, so clearing bit 1 always yields true, never a value
        // from the caller.
        boolean p1 = (mask & 1) != 0 ? copyOf.cacheLoaded : true;
        ConnectionState p2 = (mask & 2) != 0 ? copyOf.connectionState : connectionState;
        PurchaseState p3 = (mask & 4) != 0 ? copyOf.productState : productState;
        Entitlement p4 = (mask & 8) != 0 ? copyOf.playEntitlement : playEntitlement;
        PurchaseState p5 = (mask & 16) != 0 ? copyOf.coachProductState : coachProductState;
        Entitlement p6 = (mask & 32) != 0 ? copyOf.coachEntitlement : coachEntitlement;
        boolean p7 = (mask & 64) != 0 ? copyOf.reconciliationInProgress : reconciliationInProgress;
        String p8 = (mask & 128) != 0 ? copyOf.message : message;

        // Each getClass call throws NullPointerException if the chosen object field is null, so
        // none of these five fields can be null in a copy. message is not checked and may stay
        // null.
        p2.getClass();
        p3.getClass();
        p4.getClass();
        p5.getClass();
        p6.getClass();

        return new BillingState(p1, p2, p3, p4, p5, p6, p7, p8);
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof BillingState)) {
            return false;
        }
        BillingState target = (BillingState) that;

        if (this.cacheLoaded != target.cacheLoaded) {
            return false;
        }
        // connectionState is compared by identity rather than through equals.
        if (this.connectionState != target.connectionState) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.productState, target.productState)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.playEntitlement, target.playEntitlement)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.coachProductState, target.coachProductState)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.coachEntitlement, target.coachEntitlement)) {
            return false;
        }
        if (this.reconciliationInProgress != target.reconciliationInProgress) {
            return false;
        }
        return ObjectUtils.areEqual(this.message, target.message);
    }

    @Override
    public final int hashCode() {
        // The fields are folded in declaration order with multiplier 31, which keeps the hash
        // consistent with the field-by-field equals.
        int result = Boolean.hashCode(this.cacheLoaded);
        result = result * 31 + this.connectionState.hashCode();
        result = result * 31 + this.productState.hashCode();
        result = result * 31 + this.playEntitlement.hashCode();
        result = result * 31 + this.coachProductState.hashCode();
        result = result * 31 + this.coachEntitlement.hashCode();
        result = DebugStrings.combineHash(result * 31, 31, this.reconciliationInProgress);
        // A null message adds nothing, so the result is just the hash of the other seven fields.
        if (this.message == null) {
            return result;
        }
        return result + this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "BillingState(cacheLoaded=" + this.cacheLoaded + ", connectionState=" + this.connectionState + ", productState=" + this.productState + ", playEntitlement=" + this.playEntitlement + ", coachProductState=" + this.coachProductState + ", coachEntitlement=" + this.coachEntitlement + ", reconciliationInProgress=" + this.reconciliationInProgress + ", message=" + this.message + ")";
    }

    public BillingState(boolean cacheLoaded, ConnectionState connectionState, PurchaseState productState, Entitlement playEntitlement, PurchaseState coachProductState, Entitlement coachEntitlement, boolean reconciliationInProgress, String message) {
        this.cacheLoaded = cacheLoaded;
        this.connectionState = connectionState;
        this.productState = productState;
        this.playEntitlement = playEntitlement;
        this.coachProductState = coachProductState;
        this.coachEntitlement = coachEntitlement;
        this.reconciliationInProgress = reconciliationInProgress;
        this.message = message;
    }
}
