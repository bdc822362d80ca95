/*
 * Base for a value source whose subclasses implement start, stop and readValue. updateValue keeps
 * the latest value under a lock and, when it changes, posts a ua task carrying a listener snapshot
 * and this holder to the MainThreadExecutor held in executorHolder.cache.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class ObservableStateHolder {
    public final Context appContext;
    public final ComponentHost executorHolder;
    public final LinkedHashSet listeners;
    public final Object lock;
    public Object lastValue;

    public abstract Object readValue();

    public abstract void start();

    public abstract void stop();

    public ObservableStateHolder(Context context, ComponentHost dependencies) {
        this.executorHolder = dependencies;
        Context applicationContext = context.getApplicationContext();
        // getClass() throws NullPointerException if getApplicationContext() returned null, so
        // construction fails at once in that case.
        applicationContext.getClass();
        this.appContext = applicationContext;
        // Private lock object guarding lastValue and listeners in updateValue.
        this.lock = new Object();
        this.listeners = new LinkedHashSet();
    }

    public final void updateValue(Object obj) {
        synchronized (this.lock) {
            Object obj2 = this.lastValue;
            // While lastValue is null every call posts, even one passing null; afterwards a repeat
            // of an equal value, such as "a" then "a", posts nothing.
            if (obj2 == null || !obj2.equals(obj)) {
                this.lastValue = obj;
                // Listeners are copied under the lock and notified on the main thread.
                List snapshot = ListUtils.e1(this.listeners);
                MainThreadExecutor mainThreadExecutor = (MainThreadExecutor) this.executorHolder.cache;
                mainThreadExecutor.execute(new ua(2, snapshot, this));
            }
        }
    }
}
