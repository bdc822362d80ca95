/*
 * Presents the values of an ObjectMap as a Collection that works directly on the map: size,
 * contains, isEmpty and iteration read from it, and clear and the remove methods change it. Adding
 * is rejected because a value cannot enter the map without a key. Each remove method calls
 * ensureMutable on the map before changing anything.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class ValuesView extends AbstractCollectionBase {
    public final ObjectMap map;

    public ValuesView(ObjectMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getSize() {
        return this.map.size;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.containsValue(element);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        ObjectMap map = this.map;
        // Reads the map live; the argument 2 is passed on to ChildIterator.
        return new ChildIterator(map, 2);
    }

    @Override
    public final boolean remove(Object element) {
        ObjectMap map = this.map;
        map.ensureMutable();
        // Removes the single entry at the index indexOfValue returns; a negative index means no
        // entry holds the value, and the map is left unchanged.
        int index = map.indexOfValue(element);
        if(index < 0) {
            return false;
        }

        map.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        this.map.ensureMutable();
        // The mutability check runs once up front, and the base class then performs the removal.
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        this.map.ensureMutable();
        return super.retainAll(elements);
    }
}
