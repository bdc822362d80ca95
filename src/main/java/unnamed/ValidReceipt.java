/*
 * Wraps a receipt string as a ReceiptResult value whose equality, hash code and text form all come
 * from that string alone.
 */
package unnamed;

public final class ValidReceipt implements ReceiptResult {
    public final String receipt;
    public ValidReceipt(String receipt) {
        this.receipt = receipt;
    }
    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ValidReceipt)) return false;
        ValidReceipt that = (ValidReceipt) other;
        // Uses String.equals, so receipt must be non-null or equals and hashCode throw.
        return receipt.equals(that.receipt);
    }
    @Override public final int hashCode() {
        return receipt.hashCode();
    }
    @Override public final String toString() {
        return CommonHelpers.concat("Valid(receipt=", receipt, ")");
    }
}
