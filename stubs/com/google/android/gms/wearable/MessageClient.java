// Stand-in for com.google.android.gms.wearable.MessageClient (Wear Data Layer, Google Play
// services), which is not on Maven Central: sends and receives messages of the in-process network
// (see WearableNetwork) as the node of the Context it was made from.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;

public final class MessageClient {
    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    private final Node node;

    MessageClient(Node node) {
        this.node = node;
    }

    public Task<Void> addListener(OnMessageReceivedListener listener) {
        WearableNetwork.addMessageListener(node, listener);
        return WearableNetwork.completed(null);
    }

    public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
        return WearableNetwork.completed(WearableNetwork.removeMessageListener(node, listener));
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        return WearableNetwork.sendMessage(node, nodeId, path, data);
    }
}
