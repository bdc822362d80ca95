/*
 * Takes its own shallow HashMap copies of the spec's two handler maps, so later puts into the
 * spec's maps don't show up here; the keys and values themselves are shared.
 */
package unnamed;

import java.util.HashMap;

public final class HandlerMaps {
    public final HashMap primaryHandlers;
    public final HashMap secondaryHandlers;

    public HandlerMaps(ApiSpec spec) {
        this.primaryHandlers = new HashMap((HashMap) spec.primaryHandlers);
        this.secondaryHandlers = new HashMap((HashMap) spec.secondaryHandlers);
    }
}
