// Stand-in for com.google.android.gms.wearable.DataItem (Wear Data Layer, Google Play services),
// which is not on Maven Central: a stored item, addressed wear://<source node id><path>.
package com.google.android.gms.wearable;

import android.net.Uri;

public final class DataItem {
    private final Uri uri;
    final DataMap dataMap;

    DataItem(String sourceNodeId, String path, DataMap dataMap) {
        this.uri = new Uri.Builder().scheme("wear").authority(sourceNodeId).path(path).build();
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }
}
