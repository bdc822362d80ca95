/*
 * Dispatches incoming Binder transactions by a kind fixed at construction. In every kind, codes
 * above 0xFFFFFF go to Binder's own onTransact, and lower codes must carry this stub's interface
 * token. If the code is still unhandled, the kind picks the handler: 0 handleTypedCall, 1
 * handleSimpleCall, 4 handleReplyCall, 2 a Bundle decoded for a BundleCallback, and 3, 5 or any
 * other kind handleDefaultCall.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {

    /**
     * Registers this object as the local implementation for descriptor str, so queryLocalInterface
     * with that descriptor in this process returns it instead of a proxy.
     */
    public BinderStub(String str, int switch_pos) {
        super();
        this.kind = switch_pos;
        attachInterface(this, str);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean handled = false;
        switch (this.kind) {
            case 0:
                // 0xFFFFFF is the last user call code; higher codes are system transactions for
                // Binder.onTransact, and one it leaves unhandled still reaches the kind's handler
                // without the interface check.
                if (i > 16777215) {
                    handled = super.onTransact(i, parcel, parcel2, i2);
                } else {
                    // enforceInterface throws a SecurityException when the caller's token does not
                    // match this descriptor, so handlers never read a parcel written for another
                    // interface.
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                if (handled) {

                } else {
                    handled = handleTypedCall(i,parcel,parcel2);
                }
                return handled;
            case 1:
                if (i > 16777215) {
                    handled = super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                if (handled) {

                } else {
                    handled = handleSimpleCall(parcel,i);
                }
                return handled;
            case 2:
                if (i > 16777215) {
                    handled = super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                if (handled) {

                } else {
                    // Kind 2 requires the subclass to implement BundleCallback; otherwise this
                    // cast throws ClassCastException on any call that reaches it.
                    BundleCallback bundleCallback = (BundleCallback) this;
                    Bundle bundle = null;
                    if (i == 2) {
                        // The int is a presence flag: 0 means no Bundle was written and the
                        // callback gets null; any other value means a Bundle follows.
                        if (parcel.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(parcel);
                        }
                        int dataAvail = parcel.dataAvail();
                        // Leftover bytes are rejected before the callback runs; for example, 8
                        // unread bytes raise BadParcelableException and handleBundle is never
                        // called.
                        if (dataAvail > 0) {
                            throw new BadParcelableException(Appender.concat(dataAvail,
                                    "Parcel data not fully consumed, unread size: "));
                        }
                        bundleCallback.handleBundle(bundle);
                        handled = true;
                    } else if (i == 3) {
                        if (parcel.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(parcel);
                        }
                        int dataAvail = parcel.dataAvail();
                        if (dataAvail > 0) {
                            throw new BadParcelableException(Appender.concat(dataAvail,
                                    "Parcel data not fully consumed, unread size: "));
                        }
                        bundleCallback.handleResultBundle(bundle);
                        handled = true;
                    } else {
                        handled = false;
                    }
                }
                return handled;
            case 3:
                if (i > 16777215) {
                    handled = super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                if (handled) {

                } else {
                    handled = handleDefaultCall(i,parcel,parcel2);
                }
                return handled;
            case 4:
                if (i > 16777215) {
                    handled = super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                if (handled) {

                } else {
                    handled = handleReplyCall(parcel,i);
                }
                return handled;
            case 5:
                if (i > 16777215) {
                    handled = super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                if (handled) {

                } else {
                    handled = handleDefaultCall(i,parcel,parcel2);
                }
                return handled;
            default:
                if (i > 16777215) {
                    handled = super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                if (handled) {

                } else {
                    handled = handleDefaultCall(i,parcel,parcel2);
                }
                return handled;
        }
    }

    /**
     * Consumes nothing by default, so a kind 3, 5 or unknown stub answers only what Binder itself
     * handles unless a subclass overrides this.
     */
    public boolean handleDefaultCall(int i, Parcel parcel, Parcel b) {
        return false;
    }

    public abstract boolean handleSimpleCall(Parcel parcel, int i);

    public abstract boolean handleTypedCall(int i, Parcel parcel, Parcel b);

    public abstract boolean handleReplyCall(Parcel parcel, int i);

    public final int kind;

    /**
     * Fixes kind 2, the Bundle path, but attaches no interface descriptor.
     */
    public BinderStub() {
        super();
        this.kind = 2;
    }
}
