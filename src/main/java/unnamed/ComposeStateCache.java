/*
 * Lazily builds one StateDelegate and keeps it in an observable holder. The first getOrCreate call
 * reads the key through the writer, builds and retains a state holder from the registry's factory,
 * and records a new ArrayIterator in the config's entries. Later calls reuse that delegate and
 * only swap in the newest reader and writer. Every call pushes the config's current value into the
 * delegate before returning it.
 */
package unnamed;

public final class ComposeStateCache {
    public final StateConfig config;
    public final HolderRegistry registry;
    /**
     * Starts out empty, and getOrCreate fills it only once, so a non-null value means the holder
     * and entry have already been set up.
     */
    public final MutableValue cache;

    public ComposeStateCache(StateConfig config, HolderRegistry registry, String idSuffix) {
        this.config = config;
        this.registry = registry;
        this.cache = androidx.compose.runtime.d.j(null);
    }

    public final StateDelegate getOrCreate(ValueFunction reader, ValueFunction writer) {
        MutableValue mutableState = this.cache;
        StateDelegate connection = (StateDelegate) ((ObservableState) mutableState).getValue();
        StateConfig stateConfig = this.config;
        if (connection == null) {
            Object obj = writer.invoke(stateConfig.getKey());
            Object obj2 = writer.invoke(stateConfig.getKey());
            HolderRegistry holderRegistry = this.registry;
            StateHolder stateHolderAdapter = (StateHolder) holderRegistry.factory.invoke(obj2);
            // The holder is retained only on this first-build path, and later calls reuse it
            // without retaining again.
            stateHolderAdapter.retain();
            ArrayIterator arrayIterator = new ArrayIterator(stateConfig, obj, stateHolderAdapter, holderRegistry);
            connection = new StateDelegate(this, arrayIterator, reader, writer);
            ((ObservableState) mutableState).setValue(connection);
            stateConfig.entries.add(arrayIterator);
        }
        // Both callbacks are overwritten on every call, so the delegate always works with the ones
        // passed most recently.
        connection.writer = writer;
        connection.reader = reader;
        connection.emitValue(stateConfig.currentValue());
        return connection;
    }
}
