/*
 * Produces one default value per instance, chosen by the integer id fixed at construction, each
 * time invoke runs. Most ids pass a fixed initial value, such as false, an empty string, a tab or
 * a number, to androidx.compose.runtime.d.j or d.g and return the result. The remaining ids build
 * a fresh holder, return a shared static instance, read a clock, or return null or false after
 * reading a static field. Any id not listed, including negatives and 29 upward, falls through to
 * the default branch.
 */
package unnamed;

import android.os.SystemClock;

import java.util.LinkedHashMap;

public final class DefaultStateFactory implements ActionSupplier {
    /**
     * Selects the branch in invoke; because it is final, every call on one instance yields the
     * same kind of value.
     */
    public final int id;

    public DefaultStateFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // Ids 8, 14, 15 and 17 construct a new object on every call, while 7 and 9 hand back the
        // same static instance each time.
        switch (this.id) {
            case 0:
                return androidx.compose.runtime.d.j(NavigationTab.Activity);
            case 1:
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            case 2:
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            case 3:
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            case 4:
                return androidx.compose.runtime.d.j("");
            case 5:
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            case 6:
                {
                    // the field is read only so that its holder class gets loaded
                    SuspendResumeState local = ResumeDefaults.LOCAL;
                    return Boolean.FALSE;
                }
            case 7:
                return EmptyState.INSTANCE;
            case 8:
                return new StateHolder();
            case 9:
                {
                    // DispatcherHolder.DEFAULT is read before the shared pool is returned; the
                    // value read is not what gets returned.
                    DispatcherType dispatcher = DispatcherHolder.DEFAULT;
                    return DispatcherPool.SHARED;
                }
            case 10:
                // Converts the nanosecond clock to whole milliseconds by integer division, for
                // example 5,000,000,000 ns gives 5000, boxed as a Long.
                return System.nanoTime() / 1000000L;
            case 11:
                return androidx.compose.runtime.d.j("");
            case 12:
                return androidx.compose.runtime.d.g(15);
            case 13:
                // Milliseconds since boot including deep sleep, boxed as a Long.
                return SystemClock.elapsedRealtime();
            case 14:
                return new ValueHolder();
            case 15:
                return new MapHolder(new LinkedHashMap<>());
            case 16:
                {
                    SuspendResumeState local = SharedCache.cache;
                    // Callers asking for id 16 receive null and must handle it.
                    return null;
                }
            case 17:
                return new Provider3(0);
            case 18:
                {
                    LocalKey local = ThemeLocals.LOCAL;
                    // Id 18 likewise returns null after the static read.
                    return null;
                }
            case 19:
                return androidx.compose.runtime.d.g(1);
            case 20:
                return androidx.compose.runtime.d.j("");
            case 21:
                return androidx.compose.runtime.d.j("lookup");
            case 22:
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            case 23:
                return androidx.compose.runtime.d.j("");
            case 24:
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            case 25:
                return androidx.compose.runtime.d.j("");
            case 26:
                return androidx.compose.runtime.d.j("");
            case 27:
                return androidx.compose.runtime.d.j("");
            case 28:
                return androidx.compose.runtime.d.j("road");
            // Reached for id 29 and for any id not matched above, so a mistyped id silently yields
            // this value.
            default:
                return androidx.compose.runtime.d.j("Shimano");
        }
    }
}
