/*
 * Mutable holder for two SegmentStore references, primary and secondary, both null until assigned.
 */
package unnamed;

public final class PrimaryPair {
    public SegmentStore primary;
    public SegmentStore secondary;
}
