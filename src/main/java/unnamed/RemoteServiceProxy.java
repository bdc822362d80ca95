/*
 * Passes the binder, string and int unchanged to the BinderProxy constructor and adds nothing
 * else.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderProxy {
    public RemoteServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
