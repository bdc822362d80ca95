/*
 * Immutable holder pairing a dm2 key with a k54 entry.
 */
package unnamed;

public final class ResultPair2 {
    public final dm2 key;
    public final k54 entry;

    public ResultPair2(dm2 key, k54 value) {
        this.key = key;
        this.entry = value;
    }
}
