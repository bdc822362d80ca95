/*
 * Supplies one of two values from a Context obtained from source: with kind 0 the package name,
 * otherwise a new EventStoreHelper built from that context.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements SharedInterface {
    public final int kind;
    public final ValueSource source;

    public ContextProvider(ValueSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ValueSource source = this.source;
        switch (kind) {
            case 0:
                String packageName = ((Context) source.get()).getPackageName();
                // A null package name is reported through ProtoAssert.fail; if that call returns,
                // null is returned.
                if (packageName == null) {
                    ProtoAssert.fail("Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
            default:
                Context ctx = (Context) source.get();
                int version = Integer.valueOf(EventStoreHelper.VERSION);
                // Each call builds a new helper with EventStoreHelper.VERSION and a fixed name
                // string; nothing is cached between calls.
                return new EventStoreHelper(version, ctx, "com.google.android.datatransport.events");
        }
    }
}
