// Stand-in only, no counterpart in the Wear Data Layer (Google Play services, not on Maven Central,
// and needing Play services and a paired watch): the one process-wide "network" that the stand-in
// DataClient, MessageClient and NodeClient share, so the phone code and the watch code of this
// project talk to each other inside one process.
//
// It has two nodes, the phone (PHONE_NODE_ID) and the watch (WATCH_NODE_ID). A client belongs to
// the watch node when the Context it was made from is (or wraps) an Activity of the watch app's
// package com.valmevia.bravifen.wear; every other Context (the application, phone activities and
// services) is the phone node.
//
// Data items are stored by wear://<writer node><path>. A put whose content differs from the stored
// item is delivered as a DataEvent to the data listeners of both nodes; an unchanged put delivers
// nothing. A message goes to the message listeners of the node it is sent to. Listeners and task
// callbacks run on the main looper, posted, as Play services does. While disconnected
// (setConnected(false)) the other node is not among the connected nodes, messages to it fail, and
// data events for it wait until the link is back.
package com.google.android.gms.wearable;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class WearableNetwork {
    public static final String PHONE_NODE_ID = "phone-node";
    public static final String WATCH_NODE_ID = "watch-node";
    private static final String WATCH_PACKAGE_PREFIX = "com.valmevia.bravifen.wear.";

    private static final Node PHONE = new Node(PHONE_NODE_ID, "Phone");
    private static final Node WATCH = new Node(WATCH_NODE_ID, "BraviFen Wear");

    private static final Object LOCK = new Object();
    private static final LinkedHashMap<String, DataItem> ITEMS = new LinkedHashMap<>();
    private static final Map<String, LinkedHashSet<DataClient.OnDataChangedListener>> DATA_LISTENERS = new HashMap<>();
    private static final Map<String, LinkedHashSet<MessageClient.OnMessageReceivedListener>> MESSAGE_LISTENERS = new HashMap<>();
    private static final List<DataEvent> HELD_FOR_PHONE = new ArrayList<>();
    private static final List<DataEvent> HELD_FOR_WATCH = new ArrayList<>();
    private static boolean connected = true;
    private static int nextRequestId = 1;

    private WearableNetwork() {
    }

    /** Forgets every item, listener and held event and reconnects; a test calls it first. */
    public static void reset() {
        synchronized (LOCK) {
            ITEMS.clear();
            DATA_LISTENERS.clear();
            MESSAGE_LISTENERS.clear();
            HELD_FOR_PHONE.clear();
            HELD_FOR_WATCH.clear();
            connected = true;
        }
    }

    /** Breaks or restores the link between the phone and the watch. */
    public static void setConnected(boolean value) {
        List<DataEvent> forPhone;
        List<DataEvent> forWatch;
        synchronized (LOCK) {
            connected = value;
            if (!value) return;
            forPhone = new ArrayList<>(HELD_FOR_PHONE);
            forWatch = new ArrayList<>(HELD_FOR_WATCH);
            HELD_FOR_PHONE.clear();
            HELD_FOR_WATCH.clear();
        }
        if (!forPhone.isEmpty()) deliverData(PHONE_NODE_ID, forPhone);
        if (!forWatch.isEmpty()) deliverData(WATCH_NODE_ID, forWatch);
    }

    static Node nodeFor(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity && current.getClass().getName().startsWith(WATCH_PACKAGE_PREFIX)) {
                return WATCH;
            }
            if (!(current instanceof ContextWrapper)) break;
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) break;
            current = base;
        }
        return PHONE;
    }

    private static Node otherNode(Node node) {
        return node == PHONE ? WATCH : PHONE;
    }

    static void addDataListener(Node node, DataClient.OnDataChangedListener listener) {
        synchronized (LOCK) {
            DATA_LISTENERS.computeIfAbsent(node.getId(), key -> new LinkedHashSet<>()).add(listener);
        }
    }

    static boolean removeDataListener(Node node, DataClient.OnDataChangedListener listener) {
        synchronized (LOCK) {
            LinkedHashSet<DataClient.OnDataChangedListener> listeners = DATA_LISTENERS.get(node.getId());
            return listeners != null && listeners.remove(listener);
        }
    }

    static void addMessageListener(Node node, MessageClient.OnMessageReceivedListener listener) {
        synchronized (LOCK) {
            MESSAGE_LISTENERS.computeIfAbsent(node.getId(), key -> new LinkedHashSet<>()).add(listener);
        }
    }

    static boolean removeMessageListener(Node node, MessageClient.OnMessageReceivedListener listener) {
        synchronized (LOCK) {
            LinkedHashSet<MessageClient.OnMessageReceivedListener> listeners = MESSAGE_LISTENERS.get(node.getId());
            return listeners != null && listeners.remove(listener);
        }
    }

    static DataItem putDataItem(Node writer, PutDataRequest request) {
        DataItem item = new DataItem(writer.getId(), request.path, request.dataMap.copy());
        String key = item.getUri().toString();
        DataEvent event;
        boolean deliverToOther;
        synchronized (LOCK) {
            DataItem previous = ITEMS.put(key, item);
            if (previous != null && previous.dataMap.sameContent(item.dataMap)) return item;
            event = new DataEvent(DataEvent.TYPE_CHANGED, item);
            deliverToOther = connected;
            if (!deliverToOther) {
                (otherNode(writer) == PHONE ? HELD_FOR_PHONE : HELD_FOR_WATCH).add(event);
            }
        }
        deliverData(writer.getId(), Collections.singletonList(event));
        if (deliverToOther) deliverData(otherNode(writer).getId(), Collections.singletonList(event));
        return item;
    }

    static List<DataItem> dataItems() {
        synchronized (LOCK) {
            return new ArrayList<>(ITEMS.values());
        }
    }

    static List<Node> connectedNodes(Node local) {
        synchronized (LOCK) {
            return connected ? Collections.singletonList(otherNode(local)) : Collections.emptyList();
        }
    }

    static Node localNode(Node local) {
        return local;
    }

    static Task<Integer> sendMessage(Node sender, String targetNodeId, String path, byte[] data) {
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        int requestId;
        synchronized (LOCK) {
            boolean reachable = sender.getId().equals(targetNodeId)
                || (connected && otherNode(sender).getId().equals(targetNodeId));
            if (!reachable) {
                source.setException(new IllegalStateException("TARGET_NODE_NOT_CONNECTED: " + targetNodeId));
                return source.getTask();
            }
            requestId = nextRequestId++;
        }
        MessageEvent event = new MessageEvent(requestId, path, data == null ? new byte[0] : data.clone(), sender.getId());
        post(() -> {
            List<MessageClient.OnMessageReceivedListener> listeners;
            synchronized (LOCK) {
                LinkedHashSet<MessageClient.OnMessageReceivedListener> registered = MESSAGE_LISTENERS.get(targetNodeId);
                listeners = registered == null ? Collections.emptyList() : new ArrayList<>(registered);
            }
            for (MessageClient.OnMessageReceivedListener listener : listeners) listener.onMessageReceived(event);
        });
        source.setResult(requestId);
        return source.getTask();
    }

    private static void deliverData(String nodeId, List<DataEvent> events) {
        post(() -> {
            List<DataClient.OnDataChangedListener> listeners;
            synchronized (LOCK) {
                LinkedHashSet<DataClient.OnDataChangedListener> registered = DATA_LISTENERS.get(nodeId);
                listeners = registered == null ? Collections.emptyList() : new ArrayList<>(registered);
            }
            for (DataClient.OnDataChangedListener listener : listeners) {
                listener.onDataChanged(new DataEventBuffer(events));
            }
        });
    }

    static <T> Task<T> completed(T value) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(value);
        return source.getTask();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
