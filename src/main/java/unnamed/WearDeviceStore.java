/*
 * Keeps the selected Wear device and its latest telemetry in one shared WatchNode state, and
 * persists the selected node id and name in SharedPreferences. initialize must run first: it
 * stores the application context and loads the saved selection, and saveSelectedNode does nothing
 * until then. onTelemetry and updateStatus both pass through selectNode, which registers unknown
 * nodes and makes the first node seen the selection when none exists. Only the selected node's
 * data is applied. connect builds a node-client task and routes its success and failure to the
 * caller's callback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class WearDeviceStore {

    /**
     * Null until initialize sets it once under the instance lock.
     */
    public static Context appContext;

    public static final WearDeviceStore INSTANCE = new WearDeviceStore();

    /**
     * Readers call getValue and writers replace the whole WatchNode with set, so every update
     * builds a new object; state refers to this same holder.
     */
    public static final DebugLog stateFlow;

    public static final DebugLog state;

    static {
        // Starts with an empty WatchNode whose readings are all null.
        stateFlow = Doubles.create(new WatchNode(null, null, null, null, 16383));
        state = stateFlow;
    }

    /**
     * A null argument removes its key instead of storing null, and apply writes asynchronously;
     * mode 0 is MODE_PRIVATE.
     */
    public static void saveSelectedNode(String nodeId, String str) {
        Context context = appContext;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("bravifen_wear_devices", 0);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    if (nodeId == null) {
                        editor.remove("selected_node_id");
                    } else {
                        editor.putString("selected_node_id", nodeId);
                    }
                    if (str == null) {
                        editor.remove("selected_node_name");
                    } else {
                        editor.putString("selected_node_name", str);
                    }
                    editor.apply();
                }
            }
        }
    }

    public static void onTelemetry(Integer heartRate, int status, boolean connected, String source, Long readingTime,
            Integer extraReading, Long extraReadingTime, String nodeId) {
        // A null nodeId throws NullPointerException here, before any state changes.
        nodeId.getClass();
        // Telemetry from any node other than the selected one is dropped, although selectNode
        // still adds that node to the list.
        if (!INSTANCE.selectNode(nodeId)) {
            return;
        }
        DebugLog flow = stateFlow;
        WatchNode watchNode = (WatchNode) flow.getValue();
        // Records when the telemetry was received, separately from the reading's own timestamps.
        long currentTimeMillis = System.currentTimeMillis();
        Boolean active = Boolean.TRUE;
        String defaultName = "Lumen Band";
        String message;
        // A null heart rate still produces a new state, with a waiting message in place of a bpm
        // reading; both messages fall back to the default name when no selected name is known.
        if (heartRate != null) {
            String name = watchNode.selectedNodeName;
            String deviceName = name != null ? name : defaultName;
            message = StringHelper.concat(new StringBuilder("Receiving ").append(heartRate).append(" bpm from ")
                    .append(deviceName).append(" ("), source, ").");
        } else {
            String name = watchNode.selectedNodeName;
            message = (name != null ? name : defaultName) + " telemetry arrived (" + source
                    + "); waiting for a valid sensor reading.";
        }
        String selectedName = watchNode.selectedNodeName;
        String selectedId = watchNode.selectedNodeId;
        List nodes = watchNode.nodes;
        // Replaces the readings and status, marks the state active, and carries over the current
        // selection and node list.
        flow.set(null, new WatchNode(heartRate, readingTime, extraReading, extraReadingTime, status, connected,
                currentTimeMillis, active, message, nodeId, selectedName, selectedId, selectedName, nodes));
    }

    public final void connect(Context context, ConnectionHandle connectionHandle, ValueFunction callback) {
        // Runs initialize first, so appContext is set before any saved selection is used.
        context.getClass();
        initialize(context);
        Context applicationContext = context.getApplicationContext();
        MainThreadDispatcher tasksExecutor = MainThreadDispatcher.INSTANCE;
        ClientBuilder nodeClient = new ClientBuilder(applicationContext, tasksExecutor, 1);
        Objects.requireNonNull((TaskExecutor) nodeClient.executor);
        TaskQueue queue = nodeClient.queue;
        ApiResultFactory toTask = new ApiResultFactory(queue);
        // The factory is queued before CoroutineBridge.toTask converts it, and success and failure
        // then go to separate listeners that both reach callback.
        queue.add(toTask);
        Task task = CoroutineBridge.toTask(toTask, TaskExecutor.DEFAULT);
        ResultAdapter resultAdapter = new ResultAdapter(callback, 4);
        task.onSuccess(new ListenerWrapper(11, resultAdapter));
        task.onFailure(new ConnectionErrorHandler(5, connectionHandle, callback));
    }

    public final void initialize(Context context) {
        context.getClass();
        synchronized (this) {
            // Only the first call loads anything; later calls return at once, even with a
            // different context.
            if (appContext != null) {
                return;
            }
            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext;
            applicationContext.getClass();
            SharedPreferences prefs = applicationContext.getSharedPreferences("bravifen_wear_devices", 0);
            String id = prefs.getString("selected_node_id", null);
            String id2 = null;
            // Blank stored values count as absent, so a stored empty id leaves no selection.
            if (!(id == null || TextUtils2.isBlank(id))) {
                id2 = id;
            }
            String str = prefs.getString("selected_node_name", null);
            if (str == null || TextUtils2.isBlank(str)) {
                str = null;
            }
            DebugLog flow = stateFlow;
            // Publishes the loaded id and name into the shared state through WatchNode.copy.
            flow.set(null, WatchNode.copy((WatchNode) flow.getValue(), null, null, id2, str, null, 10239));
        }
    }

    /**
     * Returns true only when nodeId is non-blank and is the selected id after the update. Example:
     * with no selection, "n1" is added as "Wear watch", selected, saved, and true is returned. A
     * later "n2" is added to the list, but the selection stays "n1" and false is returned.
     */
    public final boolean selectNode(String nodeId) {
        synchronized (this) {
            if (nodeId != null && !TextUtils2.isBlank(nodeId)) {
                DebugLog flow = stateFlow;
                WatchNode watchNode = (WatchNode) flow.getValue();
                Iterator it = watchNode.nodes.iterator();
                Object found;
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                    if (ObjectUtils.equals(((WearDeviceInfo) found).nodeId, nodeId)) {
                        break;
                    }
                }
                WearDeviceInfo wearDeviceInfo = (WearDeviceInfo) found;
                String displayName;
                if (wearDeviceInfo != null) {
                    displayName = wearDeviceInfo.displayName;
                } else {
                    displayName = watchNode.selectedNodeName;
                    // The stored selected name is reused only when the selected id is this same
                    // node.
                    if (displayName == null || !ObjectUtils.equals(watchNode.selectedNodeId, nodeId)) {
                        displayName = null;
                    }
                    if (displayName == null) {
                        displayName = "Wear watch";
                    }
                }
                String str = displayName;
                List nodes = watchNode.nodes;
                if (wearDeviceInfo == null) {
                    // Unknown nodes are appended and the list is re-sorted; known nodes leave it
                    // unchanged.
                    nodes = ListUtils.sortedBy(ListUtils.plus(nodes, new WearDeviceInfo(nodeId, str, false)), new SortKeyFunction(14));
                }
                List list = nodes;
                String newId = watchNode.selectedNodeId;
                if (newId == null) {
                    newId = nodeId;
                }
                String newName = newId.equals(nodeId) ? str : watchNode.selectedNodeName;
                // Persists only the first selection, made when none existed before.
                if (watchNode.selectedNodeId == null) {
                    saveSelectedNode(newId, newName);
                }
                // Leaves the state untouched when the list, id and name all match, so repeated
                // calls for a known selected node cause no set.
                if (!(ObjectUtils.equals(list, watchNode.nodes) && newId.equals(watchNode.selectedNodeId) && ObjectUtils.equals(newName, watchNode.selectedNodeName))) {
                    DebugLog flow2 = stateFlow;
                    WatchNode copy = WatchNode.copy(watchNode, null, null, newId, newName, list, 2047);
                    flow2.set(null, copy);
                }
                return newId.equals(nodeId);
            }
            return false;
        }
    }

    public final void updateStatus(Boolean bool, String message, String str) {
        // A null node id applies the status regardless of node; otherwise it is applied only when
        // that node is, or has just become, the selected one.
        if (str == null || selectNode(str)) {
            DebugLog flow = stateFlow;
            WatchNode copy = WatchNode.copy((WatchNode) flow.getValue(), bool, message, null, null, null, 15999);
            flow.set(null, copy);
        }
    }
}
