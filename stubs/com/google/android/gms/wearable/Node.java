// Stand-in for com.google.android.gms.wearable.Node (Wear Data Layer, Google Play services), which
// is not on Maven Central: one device of the in-process network (see WearableNetwork).
package com.google.android.gms.wearable;

public final class Node {
    private final String id;
    private final String displayName;

    Node(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Both devices of the in-process network are directly connected. */
    public boolean isNearby() {
        return true;
    }
}
