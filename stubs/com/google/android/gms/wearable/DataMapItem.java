// Stand-in for com.google.android.gms.wearable.DataMapItem (Wear Data Layer, Google Play services),
// which is not on Maven Central: the DataMap view of a DataItem.
package com.google.android.gms.wearable;

import android.net.Uri;

public final class DataMapItem {
    private final Uri uri;
    private final DataMap dataMap;

    private DataMapItem(DataItem item) {
        this.uri = item.getUri();
        this.dataMap = item.dataMap.copy();
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(dataItem);
    }

    public Uri getUri() {
        return uri;
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
