/*
 * Handler subclass whose constructors only forward the given Looper, plus a Callback in one of
 * them, to Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public MainHandler(Looper looper, int i) {
        super(looper);
        Looper.getMainLooper();
    }

    public MainHandler(Looper looper) {
        super(looper);
    }

    public MainHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
