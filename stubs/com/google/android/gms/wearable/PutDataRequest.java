// Stand-in for com.google.android.gms.wearable.PutDataRequest (Wear Data Layer, Google Play
// services), which is not on Maven Central: a data item to be written by DataClient.putDataItem.
package com.google.android.gms.wearable;

public final class PutDataRequest {
    final String path;
    final DataMap dataMap;
    private boolean urgent;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    /** The in-process network delivers every item at once, urgent or not. */
    public PutDataRequest setUrgent() {
        urgent = true;
        return this;
    }

    public boolean isUrgent() {
        return urgent;
    }
}
