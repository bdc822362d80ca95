/*
 * Sequence that gives each iterator() call a new FilteringIterator built on this instance, which
 * carries the source sequence, the isScaledToBody flag and the function.
 */
package unnamed;

import java.util.Iterator;

public final class SeriesIterable implements ItemSequence {
    public final SourceSequence dataProvider;
    public final boolean isScaledToBody;
    public final ValueFunction function;

    public SeriesIterable(SourceSequence dataProvider, boolean isScaledToBody, ValueFunction function) {
        this.dataProvider = dataProvider;
        this.isScaledToBody = isScaledToBody;
        this.function = function;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
