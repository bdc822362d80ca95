/*
 * Final binder proxy that passes its binder, descriptor and int straight to BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy2 extends BaseBinderProxy {
    public BinderServiceProxy2(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
