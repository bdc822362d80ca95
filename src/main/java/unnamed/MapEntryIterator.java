/*
 * Iterates a flat array of alternating keys and values held by BaseIterator. It returns entries,
 * keys or values depending on kind.
 */
package unnamed;

public final class MapEntryIterator extends BaseIterator {
    /**
     * 0 yields MapEntry objects, 1 yields keys, and any other value yields values.
     */
    public final int kind;

    public MapEntryIterator(int kind) {
        super();
        this.kind = kind;
    }

    // keys and values are stored alternately, so each step advances by two
    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                {
                    int position = this.index;
                    this.index = position + 2;
                    Object[] items = this.keysAndValues;
                    // At position 0 this pairs items[0] with items[1], and the next call starts at
                    // 2.
                    return new MapEntry(0, items[position], items[position + 1]);
                }
            case 1:
                {
                    int position = this.index;
                    this.index = position + 2;
                    return this.keysAndValues[position];
                }
            default:
                {
                    int position = this.index;
                    this.index = position + 2;
                    return this.keysAndValues[position + 1];
                }
        }
    }
}
