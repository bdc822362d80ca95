// Stand-in for com.google.android.gms.wearable.NodeClient (Wear Data Layer, Google Play services),
// which is not on Maven Central: the local node and the connected nodes of the in-process network
// (see WearableNetwork).
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import java.util.List;

public final class NodeClient {
    private final Node node;

    NodeClient(Node node) {
        this.node = node;
    }

    public Task<Node> getLocalNode() {
        return WearableNetwork.completed(WearableNetwork.localNode(node));
    }

    public Task<List<Node>> getConnectedNodes() {
        return WearableNetwork.completed(WearableNetwork.connectedNodes(node));
    }
}
