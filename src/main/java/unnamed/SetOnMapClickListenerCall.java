/*
 * Callable reference to MapController.setOnMapClickListener that carries out the call as a binder
 * transaction to the map proxy. It either sends a callback stub or sends a null interface.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class SetOnMapClickListenerCall extends LambdaReference implements ObjectPairOperation {
    /**
     * The shared instance; its name and signature strings identify the target method to the
     * reference machinery.
     */
    public static final SetOnMapClickListenerCall ON_MAP_CLICK_METHOD = new SetOnMapClickListenerCall(2, MapController.class, "setOnMapClickListener",
            "setOnMapClickListener(Lcom/google/android/gms/maps/GoogleMap$OnMapClickListener;)V", 0);

    public SetOnMapClickListenerCall(int i, Class cls, String name, String signature, int flags) {
        super(i, cls, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MapController mapController = (MapController) obj;
        MapClickListener listener = (MapClickListener) obj2;
        MapProxy proxy = mapController.proxy;
        try {
            // A null listener sends a null binder. Otherwise, a stub holding the controller and
            // listener is sent. Both paths use the same transaction type and return Unit.
            if (listener == null) {
                Parcel parcelNewInterfaceRequest = proxy.newInterfaceRequest();
                ParcelHelpers.writeBinderInterface(parcelNewInterfaceRequest, null);
                proxy.transactVoidByType(parcelNewInterfaceRequest, 28);
            } else {
                MapClickCallbackStub stub = new MapClickCallbackStub(mapController, listener);
                Parcel parcelNewInterfaceRequest2 = proxy.newInterfaceRequest();
                ParcelHelpers.writeBinderInterface(parcelNewInterfaceRequest2, stub);
                proxy.transactVoidByType(parcelNewInterfaceRequest2, 28);
            }
            return UnitValue.INSTANCE;
        } catch (RemoteException e) {
            // The null return is reached only if throwWrapped returns instead of throwing.
            RemoteErrors.throwWrapped(e);
            return null;
        }
    }
}
