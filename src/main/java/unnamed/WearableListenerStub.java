package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzao;
import com.google.android.gms.wearable.internal.zzbq;
import com.google.android.gms.wearable.internal.zzcq;
import com.google.android.gms.wearable.internal.zzcs;
import com.google.android.gms.wearable.internal.zzft;
import com.google.android.gms.wearable.internal.zzhk;
import com.google.android.gms.wearable.internal.zzia;
import com.google.android.gms.wearable.internal.zzib;
import com.google.android.gms.wearable.internal.zzir;
import com.google.android.gms.wearable.internal.zzj;
import com.google.android.gms.wearable.internal.zzl;

import java.util.ArrayList;

/**
 * Binder stub for a wearable listener interface: handleDefaultCall decodes each incoming
 * transaction by code into a typed parcelable and passes it to the matching WearableListener
 * method, which subclasses implement. Every handled case reads its payload first, optionally reads
 * a callback binder, runs ParcelCodec.enforceNoDataAvail, and only then dispatches. Code 18 alone
 * writes a reply.
 */
public abstract class WearableListenerStub extends BinderStub implements WearableListener {
    public WearableListenerStub() {
        super("com.google.android.gms.wearable.internal.IWearableListener", 6);
    }

    @Override
    public final boolean handleDefaultCall(int code, Parcel data, Parcel reply) {
        RpcResponseCallbackProxy rpcCallback;
        ServiceResponseCallbackProxy serviceCallback;
        switch (code) {
            case 1:
                // Codes 1 to 4, 6 to 9 and 16 each carry one parcelable, read with its CREATOR,
                // and go to one listener method.
                DataHolder dataHolder = (DataHolder) ParcelCodec.readTyped(data, DataHolder.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                onDataChanged(dataHolder);
                return true;
            case 2:
                zzhk message = (zzhk) ParcelCodec.readTyped(data, zzhk.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                onMessageReceived(message);
                return true;
            case 3:
                zzib connectedPeer = (zzib) ParcelCodec.readTyped(data, zzib.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                onPeerConnected(connectedPeer);
                return true;
            case 4:
                zzib disconnectedPeer = (zzib) ParcelCodec.readTyped(data, zzib.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                onPeerDisconnected(disconnectedPeer);
                return true;
            case 5:
                // Code 5 carries a list rather than a single object, read with
                // createTypedArrayList.
                ArrayList nodes = data.createTypedArrayList(zzib.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                onConnectedNodes(nodes);
                return true;
            case 6:
                zzl notification = (zzl) ParcelCodec.readTyped(data, zzl.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                onNotificationReceived(notification);
                return true;
            case 7:
                zzbq channelEvent = (zzbq) ParcelCodec.readTyped(data, zzbq.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                onChannelEvent(channelEvent);
                return true;
            case 8:
                zzao capability = (zzao) ParcelCodec.readTyped(data, zzao.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                onCapabilityChanged(capability);
                return true;
            case 9:
                zzj entityUpdate = (zzj) ParcelCodec.readTyped(data, zzj.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                onEntityUpdate(entityUpdate);
                return true;
            case 13:
                zzhk request = (zzhk) ParcelCodec.readTyped(data, zzhk.CREATOR);
                // Code 13 sends a zzhk followed by a callback binder; a null binder yields a null
                // callback, and onRequestReceived is called with it.
                IBinder readStrongBinder = data.readStrongBinder();
                if (readStrongBinder == null) {
                    rpcCallback = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.wearable.internal.IRpcResponseCallback");
                    // Reuses the local object when the binder lives in this process and is already
                    // a RpcResponseCallbackProxy; otherwise the remote binder is wrapped in a new
                    // proxy.
                    rpcCallback = queryLocalInterface instanceof RpcResponseCallbackProxy ? (RpcResponseCallbackProxy) queryLocalInterface : new RpcResponseCallbackProxy(readStrongBinder, "com.google.android.gms.wearable.internal.IRpcResponseCallback", 1);
                }
                // The check runs after both the request and the binder are read.
                ParcelCodec.enforceNoDataAvail(data);
                onRequestReceived(request, rpcCallback);
                return true;
            case 14:
                zzcs unusedEvent14 = (zzcs) ParcelCodec.readTyped(data, zzcs.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                return true;
            case 15:
                zzcq unusedEvent15 = (zzcq) ParcelCodec.readTyped(data, zzcq.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                return true;
            case 16:
                zzia nodeEvent = (zzia) ParcelCodec.readTyped(data, zzia.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                onNodeUpdate(nodeEvent);
                return true;
            case 17:
                zzir unusedEvent17 = (zzir) ParcelCodec.readTyped(data, zzir.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                return true;
            case 18:
                zzft serviceRequest = (zzft) ParcelCodec.readTyped(data, zzft.CREATOR);
                // Code 18 mirrors code 13: a zzft request, then a callback binder.
                IBinder readStrongBinder2 = data.readStrongBinder();
                if (readStrongBinder2 == null) {
                    serviceCallback = null;
                } else {
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.wearable.internal.IServiceResponseCallback");
                    // Same reuse-or-wrap choice as code 13, for the service response callback
                    // descriptor.
                    serviceCallback = queryLocalInterface2 instanceof ServiceResponseCallbackProxy ? (ServiceResponseCallbackProxy) queryLocalInterface2 : new ServiceResponseCallbackProxy(readStrongBinder2, "com.google.android.gms.wearable.internal.IServiceResponseCallback", 1);
                }
                ParcelCodec.enforceNoDataAvail(data);
                // The listener's boolean answer is returned to the caller as an int, 1 for true
                // and 0 for false.
                int handled = onServiceCallback(serviceRequest, serviceCallback) ? 1 : 0;
                // writeNoException precedes the result, so the caller's reply starts with the
                // status header; this is the only case that fills reply.
                reply.writeNoException();
                reply.writeInt(handled);
                return true;
            default:
                return false;
        }
    }
}
