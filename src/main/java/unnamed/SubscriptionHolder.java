/*
 * Wraps a BackCallbackHelper in an IndexedCallback inside a new ComponentHost and registers itself
 * as that host's listener, ignoring state changes.
 */
package unnamed;

public final class SubscriptionHolder extends HostListener {
    public final ComponentHost subscription;

    public SubscriptionHolder(BackCallbackHelper subscription) {
        ComponentHost componentHost = new ComponentHost(new IndexedCallback(3, subscription));
        componentHost.addListener(this);
        this.subscription = componentHost;
    }

    @Override
    public final void onStateChanged(boolean z) {
    }
}
