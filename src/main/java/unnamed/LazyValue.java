/*
 * Computes a value on first read and caches it, with EqualityPolicy.D as the not-yet-computed
 * marker.
 */
package unnamed;

import java.io.Serializable;

public final class LazyValue implements nj1, Serializable {
    public ActionSupplier initializer;
    public Object cached;

    @Override
    public final Object getValue() {
        Object value = this.cached;
        if (value == EqualityPolicy.D) {
            ActionSupplier action = this.initializer;
            // Throws NullPointerException if the initializer is absent while the value is still
            // unset.
            action.getClass();
            value = action.a();
            this.cached = value;
            // The initializer is dropped after use; later reads return cached directly.
            this.initializer = null;
        }
        return value;
    }

    @Override
    public final String toString() {
        Object value = this.cached;
        // toString never triggers computation; before the first read it returns a fixed message.
        if (value != EqualityPolicy.D) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
