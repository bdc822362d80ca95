/*
 * Immutable pair of row and column counts with value equality: two instances are equal exactly
 * when both counts match, and the hash and text form use the same two fields.
 */
package unnamed;

public final class CollectionInfo {
    public final int rowCount;
    public final int columnCount;

    public CollectionInfo(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    @Override
    public final int hashCode() {
        // Row count times 31 plus column count; 2 rows and 3 columns give 65.
        return Integer.hashCode(this.columnCount) + (Integer.hashCode(this.rowCount) * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CollectionInfo) {
            CollectionInfo collectionInfo = (CollectionInfo) other;
            return this.rowCount == collectionInfo.rowCount && this.columnCount == collectionInfo.columnCount;
        }
        return false;
    }

    @Override
    public final String toString() {
        return "CollectionInfo(rowCount=" + this.rowCount + ", columnCount=" + this.columnCount + ')';
    }
}
