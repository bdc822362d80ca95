// Stand-in for com.google.android.gms.wearable.Asset (Wear Data Layer, Google Play services), which
// is not on Maven Central: a blob attached to a data item, read back with DataClient.getFdForAsset.
package com.google.android.gms.wearable;

import java.util.Arrays;

public final class Asset {
    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] assetData) {
        if (assetData == null) throw new IllegalArgumentException("Asset data cannot be null");
        return new Asset(assetData.clone());
    }

    public byte[] getData() {
        return data.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Asset && Arrays.equals(data, ((Asset) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
