/*
 * Lazily resolved singleton. getInstance uses double-checked locking on a volatile field and tries
 * a static getEmptyRegistry method reflectively on RegistryClassHolder.registryClass. If there is
 * no class, or any exception occurs, it falls back to DEFAULT_INSTANCE.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class RegistryHolder {
    public static volatile RegistryHolder instance;
    public static final RegistryHolder DEFAULT_INSTANCE;

    static {
        RegistryHolder holder = new RegistryHolder();
        Map map = Collections.EMPTY_MAP;
        DEFAULT_INSTANCE = holder;
    }

    public static RegistryHolder getInstance(){
        RegistryHolder local = instance;
        if(local == null)    {
            synchronized(RegistryHolder.class)        {
                // Re-reading the field under the lock ensures that only the first thread to enter
                // performs the reflective lookup.
                local = instance;
                if (local == null) {
                    RegistryHolder found = null;
                    Class<?> cls = RegistryClassHolder.registryClass;
                    if (cls != null) {
                        try {
                            // Any exception from the lookup, the invocation or the cast leaves
                            // found null and selects the default.
                            found = (RegistryHolder) cls.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
                        } catch (final Exception ignored) {
                        }
                    }
                    local = found != null ? found : DEFAULT_INSTANCE;
                    // Always stores a non-null value, so later calls return from the first read
                    // without locking.
                    instance = local;
                }
            }
        }
        return local;
    }
}
