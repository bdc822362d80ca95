/*
 * Exposes a CompactHashMap as a live set of either its entries or its keys. Size, emptiness,
 * clearing, lookups and removals go straight to the map, and iteration uses a ChildIterator chosen
 * by kind. Adding always throws UnsupportedOperationException, and remove, removeAll and retainAll
 * call the map's checkMutable before they change anything.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapCollectionView extends AbstractMapSet {
    // 0 views the map's entries, any other value its keys
    public final int kind;
    public final CompactHashMap map;

    public MapCollectionView(CompactHashMap map, int kind) {
        super(0);
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final boolean add(Object element) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Entries and keys are one-to-one, so both kinds report the map's count.
     */
    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                return this.map.count;
            default:
                return this.map.count;
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    /**
     * For entries, the element must be a Map.Entry whose key is present and whose value equals the
     * stored one. With {a=1}, the entry a=1 is found, while a=2 and the plain key "a" are not. For
     * keys, this is a plain key lookup.
     */
    @Override
    public final boolean contains(Object element) {
        CompactHashMap compactHashMap = this.map;
        switch (this.kind) {
            case 0:
                {
                    boolean found = false;
                    if (element instanceof Map.Entry) {
                        Map.Entry entry = (Map.Entry) element;
                        int index = compactHashMap.indexOf(entry.getKey());
                        if (index >= 0) {
                            Object[] values = compactHashMap.values;
                            found = ObjectUtils.equals(values[index], entry.getValue());
                        }
                    }
                    return found;
                }
            default:
                return compactHashMap.containsKey(element);
        }
    }

    /**
     * The entry view hands the whole check to the map; the key view falls back to the superclass.
     */
    @Override
    public boolean containsAll(Collection elements) {
        switch (this.kind) {
            case 0:
                return this.map.containsAllEntries(elements);
            default:
                return super.containsAll(elements);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    /**
     * Passes mode 0 for kind 0 and mode 1 for every other kind, so a kind such as 2 behaves like
     * the key view.
     */
    @Override
    public final Iterator iterator() {
        CompactHashMap compactHashMap = this.map;
        switch (this.kind) {
            case 0:
                return new ChildIterator(compactHashMap, 0);
            default:
                return new ChildIterator(compactHashMap, 1);
        }
    }

    /**
     * The entry form removes only when key and value both match, and it returns false for a
     * non-entry argument before checkMutable runs. The key form checks mutability first, so even a
     * missing key triggers that check.
     */
    @Override
    public final boolean remove(Object element) {
        CompactHashMap compactHashMap = this.map;
        switch (this.kind) {
            case 0:
                {
                    if (element instanceof Map.Entry) {
                        Map.Entry entry = (Map.Entry) element;
                        compactHashMap.checkMutable();
                        int index = compactHashMap.indexOf(entry.getKey());
                        if (index >= 0) {
                            Object[] values = compactHashMap.values;
                            if (ObjectUtils.equals(values[index], entry.getValue())) {
                                compactHashMap.removeEntryAt(index);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            default:
                {
                    compactHashMap.checkMutable();
                    int index = compactHashMap.indexOf(element);
                    if (index < 0) {
                        return false;
                    }
                    compactHashMap.removeEntryAt(index);
                    return true;
                }
        }
    }

    /**
     * checkMutable runs before the superclass walks the collection, so the check happens even when
     * nothing would be removed.
     */
    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                this.map.checkMutable();
                return super.removeAll(collection);
            default:
                this.map.checkMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                this.map.checkMutable();
                return super.retainAll(collection);
            default:
                this.map.checkMutable();
                return super.retainAll(collection);
        }
    }
}
