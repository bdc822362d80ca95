/*
 * Holds a static AtomicInteger starting at zero, and wraps a modifier by chaining on a
 * BoolRefElement built from the given state and enabled flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class InputModifierUtils {
    public static final AtomicInteger idCounter = new AtomicInteger(0);

    public static final Modifier applyInputModifier(Modifier modifier, boolean enabled, PointerState state) {
        return modifier.then(new BoolRefElement(state, enabled));
    }
}
