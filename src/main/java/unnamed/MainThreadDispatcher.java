/*
 * Pairs an OAuthConfig with a Looper. The shared INSTANCE is built once, when the class
 * initializes, and binds a newly created OAuthConfig to the main thread's Looper.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadDispatcher {
    public final OAuthConfig dispatcher;
    public final Looper looper;

    public static final MainThreadDispatcher INSTANCE;

    public MainThreadDispatcher(OAuthConfig dispatcher, Looper looper) {
        this.dispatcher = dispatcher;
        this.looper = looper;
    }

    static {
        OAuthConfig config = new OAuthConfig(2);
        Looper mainLooper = Looper.getMainLooper();
        INSTANCE = new MainThreadDispatcher(config, mainLooper);

    }
}
