// Stand-in for com.google.android.gms.wearable.DataClient (Wear Data Layer, Google Play services),
// which is not on Maven Central: reads and writes the data items of the in-process network (see
// WearableNetwork) as the node of the Context it was made from.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class DataClient {
    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    /** The stream of an asset's bytes. */
    public static final class GetFdForAssetResponse {
        private final byte[] data;

        GetFdForAssetResponse(byte[] data) {
            this.data = data;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(data);
        }
    }

    private final Node node;

    DataClient(Node node) {
        this.node = node;
    }

    public Task<Void> addListener(OnDataChangedListener listener) {
        WearableNetwork.addDataListener(node, listener);
        return WearableNetwork.completed(null);
    }

    public Task<Boolean> removeListener(OnDataChangedListener listener) {
        return WearableNetwork.completed(WearableNetwork.removeDataListener(node, listener));
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        return WearableNetwork.completed(WearableNetwork.putDataItem(node, request));
    }

    public Task<DataItemBuffer> getDataItems() {
        return WearableNetwork.completed(new DataItemBuffer(WearableNetwork.dataItems()));
    }

    public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
        return WearableNetwork.completed(new GetFdForAssetResponse(asset.getData()));
    }
}
