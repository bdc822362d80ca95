/*
 * Abstract mutable list that routes remove(int) to removeAt and size() to computeSize. Subclasses
 * implement those two hooks, and the final overrides keep them from being bypassed.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMutableList;
import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, KMutableList {

    public IndexedList() {}

    public abstract Object removeAt(int index);

    @Override
    final public Object remove(int index) {
        return this.removeAt(index);
    }

    public abstract int computeSize();

    @Override
    final public int size() {
        return this.computeSize();
    }

    public IndexedList(int ignored) {}
}
