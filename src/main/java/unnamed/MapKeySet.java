/*
 * Shows the keys of a hash trie map as a set. Size and membership go straight to the map, and
 * iteration starts from the stored start key.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet extends BaseSet implements Set, Collection, MappedMarker {
    /**
     * Shared empty set: the same marker serves as start and end key over the empty map.
     */
    public static final MapKeySet EMPTY = new MapKeySet(ScreenshotHelper.MODE_18, ScreenshotHelper.MODE_18, HashTrieMap.EMPTY);

    public final HashTrieMap map;

    /**
     * First key visited; the iterator starts walking the map from here.
     */
    public final Object startKey;
    public final Object endKey;

    public MapKeySet(Object startKey, Object endKey, HashTrieMap map) {
        this.startKey = startKey;
        this.endKey = endKey;
        this.map = map;
    }

    @Override
    public final int getSize() {
        return this.map.entryCount;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final Iterator iterator() {
        return new KeySetIterator(this.startKey, this.map);
    }
}
