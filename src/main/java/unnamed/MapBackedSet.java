package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Set view over the keys of a MapStore; every query and change goes straight to that store.
 */
public final class MapBackedSet extends BaseMutableSet implements Serializable {
    /**
     * Shared instance backed by MapStore.EMPTY.
     */
    public static final MapBackedSet EMPTY = new MapBackedSet(MapStore.EMPTY);

    public final MapStore map;

    public MapBackedSet() {
        this(new MapStore());
    }

    @Override
    public final boolean add(Object obj) {
        // addKey returning a negative value is treated as "not added", so add reports false in
        // that case.
        return this.map.addKey(obj) >= 0;
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        // Mutability is checked before the inherited bulk operation runs, so a failing check stops
        // the call before any element is changed.
        this.map.checkIsMutable();
        return super.addAll(collection);
    }

    @Override
    public final int getSize() {
        return this.map.count;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        MapStore store = this.map;
        store.getClass();
        return new ChildIterator(store, 1);
    }

    @Override
    public final boolean remove(Object obj) {
        MapStore store = this.map;
        store.checkIsMutable();
        // A negative index means the key is absent; the set is left unchanged and false is
        // returned.
        int index = store.findKey(obj);
        if (index < 0) {
            return false;
        }
        store.removeEntryAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        return super.retainAll(collection);
    }

    public MapBackedSet(MapStore map) {
        super(0);
        map.getClass();
        this.map = map;
    }
}
