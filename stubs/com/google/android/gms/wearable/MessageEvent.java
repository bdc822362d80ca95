// Stand-in for com.google.android.gms.wearable.MessageEvent (Wear Data Layer, Google Play
// services), which is not on Maven Central: one message, given to MessageClient listeners.
package com.google.android.gms.wearable;

public final class MessageEvent {
    private final int requestId;
    private final String path;
    private final byte[] data;
    private final String sourceNodeId;

    MessageEvent(int requestId, String path, byte[] data, String sourceNodeId) {
        this.requestId = requestId;
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data.clone();
    }

    public String getSourceNodeId() {
        return sourceNodeId;
    }
}
