// Stand-in for com.google.android.gms.wearable.Wearable (Wear Data Layer, Google Play services),
// which is not on Maven Central: hands out the clients of the in-process network (see
// WearableNetwork) for the node the Context belongs to.
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {
    private Wearable() {
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient(WearableNetwork.nodeFor(context));
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient(WearableNetwork.nodeFor(context));
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient(WearableNetwork.nodeFor(context));
    }
}
