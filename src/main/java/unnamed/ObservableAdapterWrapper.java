/*
 * Observer that forwards source lifecycle events to a SourceDispatcher, wrapping the source in a
 * new SourceEvent on every call. Range changes and range updates both end in updateRange.
 */
package unnamed;

public final class ObservableAdapterWrapper extends SourceObserverBase {
    public final SourceDispatcher delegate;

    public ObservableAdapterWrapper(SourceDispatcher dispatcher, int i) {
        super(i);
        this.delegate = dispatcher;
    }

    @Override
    public final void onStart(TrackedSource source) {
        SourceEvent sourceEvent = new SourceEvent(source);
        this.delegate.start(sourceEvent);
    }

    @Override
    public final void onRangeChanged(TrackedSource source, int i, int i2) {
        // Routes through onRangeUpdated, so both kinds of range notification reach the dispatcher
        // in the same way.
        onRangeUpdated(source, i, i2);
    }

    @Override
    public final void onAttach(TrackedSource source) {
        SourceEvent sourceEvent = new SourceEvent(source);
        SourceDispatcher dispatcher = this.delegate;
        dispatcher.attach(sourceEvent);
        // The current source is recorded only after attach has run, so during attach it still
        // holds the previous source.
        dispatcher.current = source;
    }

    @Override
    public final void onRangeUpdated(TrackedSource source, int i, int i2) {
        SourceEvent sourceEvent = new SourceEvent(source);
        this.delegate.updateRange(sourceEvent, i, i2);
    }
}
