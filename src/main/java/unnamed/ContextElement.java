/*
 * A coroutine-context element that carries a Dispatcher under the static Key shared by all
 * instances. Lookup, key removal and combining with another context are delegated to Rounding
 * helpers, and fold passes the accumulator and this element to the given operation.
 */
package unnamed;

public final class ContextElement implements ContextElement2 {
    public final Dispatcher value;

    /**
     * getKey returns this one object for every instance.
     */
    public static final ContextKey Key = new ContextKey(22);

    @Override
    public final Object fold(Object obj, ObjectPairOperation operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final ContextElement2 get(Resettable resettable) {
        return Rounding.getElement(this, resettable);
    }

    @Override
    public final ContextHolder2 minusKey(Resettable resettable) {
        return Rounding.removeKey(this, resettable);
    }

    @Override
    public final ContextHolder2 plus(ContextHolder2 contextHolder2) {
        return Rounding.plusContext(this, contextHolder2);
    }

    public ContextElement(Dispatcher dispatcher) {
        this.value = dispatcher;
    }

    @Override
    public final Resettable getKey() {
        return Key;
    }
}
