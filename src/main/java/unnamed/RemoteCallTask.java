/*
 * Runs one of two void remote transactions on the service proxy found in holder.target's secondary
 * field, and reports a size that depends on kind. Kind 0 uses transaction type 12 and size 4.
 * Every other kind uses type 3 and size 5.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallTask implements SizedResettable {
    public final int kind;
    public final RemoteHolder holder;

    public RemoteCallTask(RemoteHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final int size() {
        // Only kind 0 reports 4; any other value, including negative ones, reports 5.
        switch (this.kind) {
            case 0:
                return 4;
            default:
                return 5;
        }
    }

    @Override
    public final void reset() {
        int kind = this.kind;
        RemoteHolder holder = this.holder;
        switch (kind) {
            case 0:
                {
                    // The cast throws ClassCastException if holder.target is not a
                    // MultiRoleHolder.
                    MultiRoleHolder target = (MultiRoleHolder) holder.target;
                    // getClass() serves as a null check: a null target throws NullPointerException
                    // before any transaction starts.
                    target.getClass();
                    try {
                        ProxyBinder proxyBinder = (ServiceProxy) target.secondary;
                        proxyBinder.transactVoidByType(proxyBinder.newInterfaceRequest(), 12);
                    } catch (RemoteException e) {
                        // A RemoteException is handed to RemoteErrors.handleRemoteException
                        // instead of leaving reset.
                        RemoteErrors.handleRemoteException(e);
                    }
                    return;
                }
            default:
                {
                    MultiRoleHolder target = (MultiRoleHolder) holder.target;
                    // Same null check as in the kind 0 branch; only the transaction type differs.
                    target.getClass();
                    try {
                        ProxyBinder proxyBinder = (ServiceProxy) target.secondary;
                        proxyBinder.transactVoidByType(proxyBinder.newInterfaceRequest(), 3);
                    } catch (RemoteException e) {
                        RemoteErrors.handleRemoteException(e);
                    }
                    return;
                }
        }
    }
}
