/*
 * Presents one of two sources as a read-only list, chosen by the constructor: kind 0 exposes the
 * groups of the regex Matcher held by a PageSource, and kind 1 shows a List in reverse order.
 * getSize and get switch on kind. The inherited contains, indexOf and lastIndexOf from
 * AbstractListBase are called through kind-specific overrides. For kind 1, iterators are
 * IndexedIterator objects built over this adapter, and other kinds use the base class iterators.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;

public final class ListAdapter extends AbstractListBase {
    /**
     * 0 for Matcher groups and 1 for a reversed List; every override switches on this value.
     */
    public final int kind;
    public final Object source;

    public ListAdapter(List source) {
        super(0);
        this.kind = 1;
        this.source = source;
    }

    public ListAdapter(PageSource source) {
        super(0);
        this.kind = 0;
        this.source = source;
    }

    @Override
    public final int getSize() {
        switch(this.kind) {
            case 0: {
                // Adds one because group 0, the whole match, is included; a pattern with two
                // capture groups gives size 3.
                return ((Matcher)((PageSource)this.source).matcher).groupCount() + 1;
            }
            default: {
                return ((List)this.source).size();
            }
        }
    }

    @Override
    public boolean contains(Object element) {
        switch (this.kind) {
            case 0: {
                // Matcher groups are strings, so any non-String element is reported as absent
                // without searching.
                return !(element instanceof String) ? false : super.contains((String)element);
            }
            default: {
                return super.contains(element);
            }
        }
    }

    @Override
    public final Object get(int index) {
        switch (this.kind) {
            case 0: {
                String group = ((Matcher)((PageSource)this.source).matcher).group(index);
                // Matcher.group returns null for a group that did not take part in the match; it
                // is mapped to an empty string so this list never yields null.
                if(group == null) {
                    return "";
                }

                return group;
            }
            default: {
                List value = (List)this.source;
                // Rejects indices outside 0..lastIndex with a message that names the valid range.
                // For a source of size 4, lastIndex is 3 and index 1 reads source element 2.
                if(index < 0 || index > ListUtils.lastIndex(this)) {
                    throw new IndexOutOfBoundsException(DebugStrings.newBuilder(index, "Element index ", " must be in range [")
                            .append(new IntStepRange(0, ListUtils.lastIndex(this), 1)).append("].").toString());
                }
                // Reversed view: position 0 maps to the last element of the source list.
                return value.get(ListUtils.lastIndex(this) - index);
            }
        }
    }

    @Override
    public int indexOf(Object element) {
        switch (this.kind) {
            case 0: {
                // A non-String cannot match any group, so -1 is returned without searching.
                return !(element instanceof String) ? -1 : super.indexOf((String)element);
            }
            default: {
                return super.indexOf(element);
            }
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 1: {
                // Only kind 1 builds its own iterator, starting at position 0 of this adapter.
                return new IndexedIterator(this, 0);
            }
            default: {
                return super.iterator();
            }
        }
    }

    @Override
    public int lastIndexOf(Object element) {
        switch (this.kind) {
            case 0: {
                return !(element instanceof String) ? -1 : super.lastIndexOf((String)element);
            }
            default: {
                return super.lastIndexOf(element);
            }
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.kind) {
            case 1: {
                return new IndexedIterator(this, 0);
            }
            default: {
                return super.listIterator();
            }
        }
    }

    @Override
    public ListIterator listIterator(int index) {
        switch (this.kind) {
            case 1: {
                // The requested start index is passed unchanged to IndexedIterator.
                return new IndexedIterator(this, index);
            }
            default: {
                return super.listIterator(index);
            }
        }
    }
}
