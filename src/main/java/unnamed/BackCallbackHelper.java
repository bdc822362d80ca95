/*
 * Holds a fallback runnable and a lazily built subscription holder; registering schedules two
 * priority callbacks on the given dispatcher through that holder.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackHelper {
    public final Runnable fallbackCallback;
    public final LazyValue lazyImpl;

    public BackCallbackHelper(Runnable runnable) {
        this.fallbackCallback = runnable;
        this.lazyImpl = new LazyValue(new ImplInitializer(21, this));
    }

    public final SubscriptionHolder getImpl() {
        return (SubscriptionHolder) this.lazyImpl.getValue();
    }

    public final void registerCallbacks(OnBackInvokedDispatcher onBackInvokedDispatcher) {
        // The two callbacks differ only in priority, 0 and 1000000, and are scheduled with 1 and 0
        // respectively.
        getImpl().subscription.schedule(new PriorityCallback(onBackInvokedDispatcher, 0), 1);
        getImpl().subscription.schedule(new PriorityCallback(onBackInvokedDispatcher, 1000000), 0);
    }
}
