/*
 * Pairs a bn1 owner with a mutable entries list that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class EntryHolder {
    public final ArrayList entries;
    public final bn1 owner;

    public EntryHolder(bn1 owner) {
        this.owner = owner;
        this.entries = new ArrayList();
    }
}
