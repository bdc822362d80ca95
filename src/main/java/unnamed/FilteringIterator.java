/*
 * Lazy read-only iterator with two modes chosen by the constructor: variant 0 passes on source
 * elements whose predicate result equals sendWhen, and variant 1 passes elements only while the
 * predicate holds, stopping at the first failure. nextState caches the lookahead: -1 means not yet
 * computed, 1 means nextValue holds an element, 0 means exhausted. hasNext and next compute only
 * on -1, so calling hasNext repeatedly never consumes extra elements.
 */
package unnamed;

import java.util.Iterator;

public final class FilteringIterator implements Iterator, ReadOnlyMarker {
    public Object nextValue;
    public final int variant;
    public final ItemSequence source;
    public final Iterator sourceIterator;
    public int nextState;

    public FilteringIterator(TakeWhileSequence sequence) {
        variant = 1;
        this.source = sequence;
        sourceIterator = ((ItemSequence) sequence.source).iterator();
        nextState = -1;
    }

    /**
     * Pulls from the source until an element's predicate result matches sendWhen; for example,
     * with sendWhen false, elements mapped to true are skipped. Reaching the end sets nextState to
     * 0.
     */
    public void computeNextIncluded() {
        FilteringSequence sequence = (FilteringSequence) this.source;
        while (true) {
            Iterator it = this.sourceIterator;
            if (!it.hasNext()) {
                break;
            }
            Object element = it.next();
            if (((Boolean) sequence.predicate.invoke(element)).booleanValue() == sequence.sendWhen) {
                nextValue = element;
                nextState = 1;
                return;
            }
        }
        nextState = 0;
    }

    /**
     * Looks at one element only: a false predicate sets nextState to 0, and because hasNext and
     * next recompute only on -1, iteration stays finished even if later elements would pass.
     */
    public void computeNextExcluded() {
        Iterator it = this.sourceIterator;
        if (it.hasNext()) {
            Object element = it.next();
            // The predicate must return a Boolean; a null result throws NullPointerException when
            // it is unboxed.
            if ((Boolean) ((TakeWhileSequence) source).predicate.invoke(element)) {
                nextState = 1;
                nextValue = element;
                return;
            }
        }
        nextState = 0;
    }

    @Override
    public final boolean hasNext() {
        switch (variant) {
            case 0:
                if (nextState == -1) {
                    computeNextIncluded();
                }
                return nextState == 1;
            default:
                if (nextState == -1) {
                    computeNextExcluded();
                }
                return nextState == 1;
        }
    }

    @Override
    public final Object next() {
        switch (variant) {
            case 0:
                {
                    if (nextState == -1) {
                        computeNextIncluded();
                    }
                    Object value;
                    if (nextState != 0) {
                        value = this.nextValue;
                        // Clearing nextValue and resetting to -1 drops the reference and makes the
                        // following call fetch a new element.
                        this.nextValue = null;
                        nextState = -1;
                    } else {
                        CollectionErrors.throwNoSuchElement();
                        value = null;
                    }
                    return value;
                }
            default:
                {
                    if (nextState == -1) {
                        computeNextExcluded();
                    }
                    Object value;
                    if (nextState != 0) {
                        value = this.nextValue;
                        this.nextValue = null;
                        nextState = -1;
                    } else {
                        CollectionErrors.throwNoSuchElement();
                        value = null;
                    }
                    return value;
                }
        }
    }

    @Override
    public final void remove() {
        switch (variant) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Variant 0 reads through a SequenceIteratorAdapter over the FilteringSequence's inner
     * TakeWhileSequence rather than calling that sequence's iterator.
     */
    public FilteringIterator(FilteringSequence sequence) {
        variant = 0;
        this.source = sequence;
        TakeWhileSequence inner = sequence.source;
        sourceIterator = new SequenceIteratorAdapter(inner);
        nextState = -1;
    }
}
