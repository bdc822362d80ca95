// Stand-in for com.google.android.gms.wearable.DataItemBuffer (Wear Data Layer, Google Play
// services), which is not on Maven Central: the stored items returned by DataClient.getDataItems.
package com.google.android.gms.wearable;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DataItemBuffer implements Iterable<DataItem>, Closeable {
    private final List<DataItem> items;

    DataItemBuffer(List<DataItem> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public DataItem get(int index) {
        return items.get(index);
    }

    @Override
    public Iterator<DataItem> iterator() {
        return items.iterator();
    }

    public void release() {
    }

    @Override
    public void close() {
        release();
    }
}
