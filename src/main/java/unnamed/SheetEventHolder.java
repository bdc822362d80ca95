/*
 * Pairs a sheet event value with the callbacks that go with it.
 */
package unnamed;

public final class SheetEventHolder implements SheetEvent {
    public final Object value;
    public final SheetCallbacks callbacks;

    public SheetEventHolder(Object value, SheetCallbacks callbacks) {
        this.value = value;
        this.callbacks = callbacks;
    }
}
