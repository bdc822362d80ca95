/*
 * A final subclass of BinderProxy that passes its binder, descriptor and factory id straight to
 * the superclass constructor.
 */
package unnamed;

import android.os.IBinder;

final public class BinderServiceProxy extends BinderProxy {

    public BinderServiceProxy(IBinder adapter, String descriptor, int factoryId) {
        super(adapter, descriptor, factoryId);
    }
}
