/*
 * Mutable scan counters and flags; all start at 0 or false.
 */
package unnamed;

public final class ScanCounters {
    public int scanCount;
    public int maxCount;
    public boolean active;
    public boolean complete;
    public ScanCounters() {
        super();
    }
}
