/*
 * Collects BucketEntry objects for one BucketOwner: each addEntry call builds an entry from the
 * owner's client and source and appends it to entries, unless the owner has no client.
 */
package unnamed;

import java.util.ArrayList;

public final class BucketCollector {
    public final BucketOwner owner;
    public final int index;
    public final ArrayList entries;

    public BucketCollector(BucketOwner owner, int index) {
        this.owner = owner;
        this.index = index;
        this.entries = new ArrayList<>();
    }

    /**
     * The index argument, not the index field, goes into the entry; with a null owner client the
     * call adds nothing.
     */
    public final void addEntry(int index) {
        BucketOwner owner = this.owner;
        PortalClient client = owner.client;
        if (client == null) {
            return;
        }
        EntrySource source = owner.source;
        BucketEntry entry = new BucketEntry(client, index, source, null);
        this.entries.add(entry);
    }
}
