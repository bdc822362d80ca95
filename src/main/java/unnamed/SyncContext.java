/*
 * Bundles many small, unrelated roles into one class: the int kind records which constructor built
 * the instance, and value holds that role's payload. Each interface method casts value to the type
 * its own role stored, so a method is only meaningful on an instance built for that role. The
 * roles include a list of work-constraint controllers, a migration map keyed by start and end
 * schema version, a database-driver factory, telemetry and status callbacks, a channel manager for
 * snapshot read-watching, an event inserter, and interval-math delegates backed by vertex arrays.
 * A static helper turns an HTTPS auth response into an AuthResult, using value as an
 * InstallIdentity for its last install-id fallback.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.TelemetryData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncContext implements ConnectionFactory, IntervalMath, Disposable, ResultConsumer, Supplier, ResultHandler, Releasable {
    /**
     * Role tag fixed at construction; deliver and release treat 14 apart from every other value,
     * and the constructors here set 0, 4, 5, 7, 8, 9 or 10 or take it from the caller.
     */
    public final int kind;
    /**
     * Role payload, cast in each method; not final because runAndWatch replaces a single-channel
     * manager with a promoted one.
     */
    public Object value;

    /**
     * Builds the controller list that areAllConstraintsMet walks: the tracker in trackers.third
     * backs four controllers (tracker controllers with modes 2 and 3, plus a state and a type
     * controller), while trackers.value, second and fourth back one each.
     */
    public SyncContext(ComponentHost trackers) {
        kind = 10;
        ConstraintTracker networkTracker;
        List list = CommonUtils.listOf(new ConstraintController[]{
                new TrackerController((ConstraintTracker) trackers.value, 0),
                new TrackerController((BroadcastTracker) trackers.second),
                new TrackerController((ConstraintTracker) trackers.fourth, 4),
                new TrackerController(networkTracker = (ConstraintTracker) trackers.third, 2),
                new TrackerController(networkTracker, 3),
                new NetworkStateController(networkTracker),
                new NetworkTypeController(networkTracker)});
        value = list;
    }

    /**
     * Reads the body from the input stream on a 2xx status or from the error stream otherwise,
     * parses it as JSON and fills an AuthResult from it. A parse failure leaves root null, so
     * every field falls back to null or empty and the message falls through to text chosen by
     * status code. The connection is disconnected after the message is chosen; token and ids are
     * then read only from the already parsed JSON.
     */
    public static final AuthResult parseAuthResponse(SyncContext context, HttpsURLConnection connection) throws IOException {
        int responseCode = connection.getResponseCode();
        InputStream inputStream;
        if (200 <= responseCode && responseCode < 300) {
            inputStream = connection.getInputStream();
        } else {
            inputStream = connection.getErrorStream();
        }
        Object tokenIdMatch = null;
        String body;
        // getErrorStream can return null when the server sent no body, in which case body stays
        // null and is parsed as an empty string below.
        if (inputStream != null) {
            Charset charset = TextCharsets.UTF_8;
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            BufferedReader bufferedReader = new BufferedReader(reader, 8192);
            // On a read failure the reader is closed with that failure passed along and the
            // failure is rethrown; on success it is closed normally just after.
            try {
                body = ReaderUtils.readText(bufferedReader);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    IoUtils.closeFinally(bufferedReader, e);
                }
            }
            bufferedReader.close();
        } else {
            body = null;
        }
        String message = "";
        // An empty body makes new JSONObject throw; that is caught as a FailureResult, so root
        // ends up null.
        String json = body == null ? "" : body;
        Object parsed;
        try {
            parsed = new JSONObject(json);
        } catch (Throwable e) {
            parsed = new FailureResult(e);
        }
        JSONObject root = (JSONObject) (parsed instanceof FailureResult ? null : parsed);
        int index = 0;
        int pendingVerification = 1;
        boolean success;
        // success needs both the JSON flag and a 2xx status: a body saying success on a 500 still
        // gives false.
        if (root != null && root.optBoolean("success")) {
            int code = connection.getResponseCode();
            if (200 <= code && code < 300) {
                success = true;
            } else {
                success = false;
            }
        } else {
            success = false;
        }
        // pendingVerification is used as a boolean: 1 only when root exists and its
        // pending_verification flag is true.
        if (root == null || !root.optBoolean("pending_verification")) {
            pendingVerification = 0;
        }
        JSONObject userJson;
        if (root != null) {
            userJson = root.optJSONObject("user");
        } else {
            userJson = null;
        }
        PortalUser user;
        if (userJson != null) {
            String id = userJson.optString("id");
            String username = userJson.optString("username");
            // optString returns an empty string for a missing key, so blank values are turned into
            // null here and below.
            if (TextUtils2.isBlank(username)) {
                username = null;
            }
            String displayName = userJson.optString("display_name");
            if (TextUtils2.isBlank(displayName)) {
                displayName = null;
            }
            // display_name wins; displayName is read only when the first is missing or blank.
            if (displayName == null) {
                displayName = userJson.optString("displayName");
                if (TextUtils2.isBlank(displayName)) {
                    displayName = null;
                }
            }
            user = new PortalUser(id, username, displayName);
        } else {
            user = null;
        }
        JSONArray scopesJson;
        if (root != null) {
            scopesJson = root.optJSONArray("scopes");
        } else {
            scopesJson = null;
        }
        AuthSettings settings = AuthDefaults.settings;
        List scopes;
        // A missing scopes array gives the shared empty list; otherwise blank entries are dropped,
        // so ["read", " ", "write"] becomes [read, write].
        if (scopesJson == null) {
            scopes = EmptyItemList.INSTANCE;
        } else {
            int length = scopesJson.length();
            GrowableList builder = new GrowableList(length);
            int count = scopesJson.length();
            for (; index < count; index++) {
                String scope = scopesJson.optString(index);
                if (TextUtils2.isBlank(scope)) {
                    scope = null;
                }
                if (scope != null) {
                    builder.add(scope);
                }
            }
            scopes = CommonUtils.build(builder);
        }
        // The device block may come under one of several keys
        JSONObject device;
        // Keys are tried in the order device, installation, portal_device; the first object found
        // is used and the later keys are not read.
        if (root == null || (device = root.optJSONObject("device")) == null) {
            if (root != null) {
                device = root.optJSONObject("installation");
            } else {
                device = null;
            }
            if (device == null) {
                if (root != null) {
                    device = root.optJSONObject("portal_device");
                } else {
                    device = null;
                }
            }
        }
        // Message precedence: a non-blank server message while pending verification; else a fixed
        // activation hint when pending; else on success a greeting with the display name, then the
        // username, then a plain one; else on failure the server error, then the server message,
        // then text chosen by status code.
        messageBlock: {
            String text;
            if (pendingVerification != 0) {
                String candidate;
                if (root != null) {
                    candidate = root.optString("message");
                } else {
                    candidate = null;
                }
                if (candidate != null && !TextUtils2.isBlank(candidate)) {
                    if (root != null) {
                        text = root.optString("message");
                    } else {
                        text = null;
                    }
                    if (text == null) {
                        break messageBlock;
                    }
                    message = text;
                    break messageBlock;
                }
            }
            if (pendingVerification != 0) {
                message = "Check your email and open the activation link before logging in.";
            } else {
                String name;
                // Example: success with user {username "ann", displayName null} skips this branch
                // and the next, reaching the final else, which greets with ann.
                if (success && (user != null ? user.displayName : null) != null) {
                    name = user.displayName;
                    message = Texts.surround("Connected to portal.example as ", name, ".");
                } else if (!success || (user != null ? user.username : null) == null) {
                    if (success) {
                        message = "Connected to portal.example.";
                    } else {
                        String candidate;
                        if (root != null) {
                            candidate = root.optString("error");
                        } else {
                            candidate = null;
                        }
                        if (candidate != null && !TextUtils2.isBlank(candidate)) {
                            if (root != null) {
                                text = root.optString("error");
                            } else {
                                text = null;
                            }
                            if (text != null) {
                                message = text;
                            }
                        } else {
                            String fallback;
                            if (root != null) {
                                fallback = root.optString("message");
                            } else {
                                fallback = null;
                            }
                            if (fallback != null && !TextUtils2.isBlank(fallback)) {
                                if (root != null) {
                                    text = root.optString("message");
                                } else {
                                    text = null;
                                }
                                if (text != null) {
                                    message = text;
                                }
                            } else {
                                // 401 and 400 get fixed texts; any other code, such as 403, gets
                                // the generic failure text with the code placed between its two
                                // parts.
                                message = connection.getResponseCode() == 401
                                        ? "portal.example login failed. Check username/email and password."
                                        : connection.getResponseCode() == 400
                                        ? "portal.example rejected the submitted fields."
                                        : NumberTexts.surround(connection.getResponseCode(), "portal.example auth failed (", ").");
                            }
                        }
                    }
                } else {
                    name = user.username;
                    message = Texts.surround("Connected to portal.example as ", name, ".");
                }
            }
        }
        // The body has already been read and parsed, so disconnecting here does not affect the
        // token and id lookups that follow.
        connection.disconnect();
        String token;
        // A missing token key reads as an empty string and is turned into null with any other
        // blank value.
        if (root == null || (token = root.optString("token")) == null || TextUtils2.isBlank(token)) {
            token = null;
        }
        // First non-blank value wins
        Iterator installIds = CommonUtils.listOf(new String[]{root != null ? root.optString("install_id") : null,
                root != null ? root.optString("client_install_id") : null,
                device != null ? device.optString("install_id") : null,
                ((InstallIdentity) context.value).current().installId}).iterator();
        Object installMatch;
        String installText;
        // Leaves installMatch null when every candidate is null or blank.
        do {
            if (!installIds.hasNext()) {
                installMatch = null;
                break;
            }
            installMatch = installIds.next();
            installText = (String) installMatch;
        } while (installText == null || TextUtils2.isBlank(installText));
        String installId = (String) installMatch;
        // Tries top-level portal_device_id, device_id and installation_id, then id and device_id
        // inside the device block; there is no local fallback, so deviceId can be null.
        Iterator deviceIds = CommonUtils.listOf(new String[]{root != null ? root.optString("portal_device_id") : null,
                root != null ? root.optString("device_id") : null,
                root != null ? root.optString("installation_id") : null,
                device != null ? device.optString("id") : null,
                device != null ? device.optString("device_id") : null}).iterator();
        Object deviceMatch;
        String deviceText;
        do {
            if (!deviceIds.hasNext()) {
                deviceMatch = null;
                break;
            }
            deviceMatch = deviceIds.next();
            deviceText = (String) deviceMatch;
        } while (deviceText == null || TextUtils2.isBlank(deviceText));
        String deviceId = (String) deviceMatch;
        // Only two top-level keys are tried; tokenIdMatch keeps its initial null when both are
        // blank.
        Iterator tokenIds = CommonUtils.listOf(new String[]{root != null ? root.optString("token_id") : null,
                root != null ? root.optString("auth_token_id") : null}).iterator();
        while (tokenIds.hasNext()) {
            Object candidate = tokenIds.next();
            String tokenIdText = (String) candidate;
            if (tokenIdText != null && !TextUtils2.isBlank(tokenIdText)) {
                tokenIdMatch = candidate;
                break;
            }
        }
        String tokenId = (String) tokenIdMatch;
        return new AuthResult(success, message, user, token, scopes, installId, deviceId, tokenId, 256);
    }

    private final void doNothing() {}

    /**
     * Builds a new CachedLookup on each call from the context of the Task held inside the
     * TaskHolder in value.
     */
    @Override
    public Object get() {
        Context context = ((Task) ((TaskHolder) value).value).context;
        return new CachedLookup(context);
    }

    /**
     * Sends value's TelemetryData to the remote service as a one-way transaction with code 1: the
     * interface token, a presence flag, then the data when present. The parcel is recycled even if
     * transact throws, the completer gets a null result only after the send, and any throwable is
     * rethrown unchecked through sneakyThrow.
     */
    @Override
    public void accept(Object o, Object o1) {
        try {
            com.google.android.gms.common.internal.a client = (TelemetryClient) o;
            Completer completer = (Completer) o1;
            BinderProxy service = (TelemetryService) client.r();
            Parcelable telemetryData = (TelemetryData) this.value;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.descriptor);
            int codecMarker = ParcelCodecs.marker;
            // Presence flag 0 for null and 1 followed by the written data, so the reader knows
            // whether a value follows.
            if (telemetryData == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                telemetryData.writeToParcel(parcel, 0);
            }
            try {
                service.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            completer.setResult(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isInfinite() {
        return false;
    }

    @Override
    public long durationNanos(Contour initial, Contour target, Contour initialVelocity) {
        return ((ComponentHost) value).durationNanos(initial, target, initialVelocity);
    }

    /**
     * Checks the requested file name against the configured database before handing out a driver
     * over its open helper. A null configured name means in-memory and only ":memory:" is
     * accepted; otherwise either the full names match or the parts after the last '/' match.
     */
    @Override
    public DatabaseConnection open(String fileName) {
        SupportDatabase database = (SupportDatabase) this.value;
        String databaseName = database.getDatabaseName();
        if (databaseName == null) {
            if (!fileName.equals(":memory:")) {
                ArgumentChecks.fail(Texts.surround("This driver is configured to open an in-memory database but a file-based named '", fileName,
                        "' was requested."));
                return null;
            }
        } else if (!databaseName.equals(fileName) && !TextUtils2.substringAfterLast(databaseName, '/', databaseName).equals(TextUtils2.substringAfterLast(fileName, '/', fileName))) {
            MessageChecks.fail("This driver is configured to open a database named '", database.getDatabaseName(), "' but '", fileName,
                    "' was requested.");
            return null;
        }
        return new SupportDriver(database.getOpenHelper());
    }

    /**
     * For kind 14 clears the token store's pending flag and reads its token, then unregisters that
     * token unless it is null. Every other kind hands a DataEventBuffer over value's DataHolder to
     * the listener and closes the holder afterwards, even if the listener throws.
     */
    @Override
    public void deliver(Object o) {
        switch (kind) {
            case 14:
                {
                    SessionRequest request = (SessionRequest) o;
                    PortalTokenStore tokenStore = ((SessionHolder) this.value).tokenStore;
                    Token token;
                    // The flag is cleared and the token read together under the store's lock; the
                    // unregister call runs after the lock is released.
                    synchronized (tokenStore) {
                        tokenStore.pending = false;
                        token = (Token) ((StoreBox) tokenStore.box).value;
                    }
                    if (token != null) {
                        ((ApiClient) tokenStore.client).unregister(token, 2441);
                    }
                    return;
                }
            default:
                {
                    DataHolder dataHolder = (DataHolder) this.value;
                    MessageListener listener = (MessageListener) o;
                    try {
                        listener.onData(new DataEventBuffer(dataHolder));
                    } finally {
                        dataHolder.close();
                    }
                    return;
                }
        }
    }

    @Override
    public Contour valueAtNanos(long playTimeNanos, Contour initial, Contour target, Contour initialVelocity) {
        return ((ComponentHost) value).valueAtNanos(playTimeNanos, initial, target, initialVelocity);
    }

    /**
     * Returns the vertex at index i of the array stored by the (Contour, float, float)
     * constructor; an index outside the array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public VertexBase get(int i) {
        return ((Vertex[]) value)[i];
    }

    @Override
    public Contour velocityAtNanos(long playTimeNanos, Contour initial, Contour target, Contour initialVelocity) {
        return ((ComponentHost) value).velocityAtNanos(playTimeNanos, initial, target, initialVelocity);
    }

    @Override
    public Contour endVelocity(Contour initial, Contour target, Contour initialVelocity) {
        return ((ComponentHost) value).endVelocity(initial, target, initialVelocity);
    }

    /**
     * Status codes 0 and 4001 both complete the completer with null; any other code fails its task
     * with a StatusException wrapping the status.
     */
    @Override
    public void onResult(Object o) {
        Completer completer = (Completer) this.value;
        Status status = (Status) o;
        int code = status.f;
        if (code != 0 && code != 4001) {
            StatusException exception = new StatusException(status);
            completer.task.setException(exception);
            return;
        }
        completer.setResult(null);
    }

    @Override
    public void release() {
        // Does nothing for kind 14; other kinds close the DataHolder in value.
        switch (kind) {
            case 14:
                break;
            default:
                ((DataHolder) value).close();
                break;
        }
    }

    @Override
    public boolean isDisposed() {
        // Reports disposed unconditionally, whatever the kind.
        return true;
    }

    /**
     * Files the migration in value's map from start version to a TreeMap keyed by end version, so
     * each start version's targets stay sorted. Adding a second 1-to-2 migration logs a warning
     * and the later one replaces the first.
     */
    public void addMigration(SchemaMigration migration) {
        int startVersion = migration.startVersion;
        int endVersion = migration.endVersion;
        LinkedHashMap migrations = (LinkedHashMap) this.value;
        Integer key = startVersion;
        Object existing = migrations.get(key);
        if (existing == null) {
            existing = new TreeMap<>();
            migrations.put(key, existing);
        }
        TreeMap map = (TreeMap) existing;
        if (map.containsKey(endVersion)) {
            Log.w("ROOM", "Overriding migration " + map.get(Integer.valueOf(endVersion)) + " with " + migration);
        }
        map.put(endVersion, migration);
    }

    /**
     * Writes the current install identity into object under both install_id and client_install_id,
     * plus creation time, device label and fixed app and client fields; JSONObject.put overwrites
     * any existing values for these keys.
     */
    public void putInstallInfo(JSONObject object) throws JSONException {
        InstallInfo info = ((InstallIdentity) value).current();
        String installId = info.installId;
        AuthSettings settings = AuthDefaults.settings;
        object.put("install_id", installId);
        object.put("client_install_id", installId);
        object.put("install_created_at_ms", info.createdAtMs);
        object.put("device_label", info.deviceLabel);
        object.put("app_package", "com.example.radar");
        object.put("app_version_code", 3960);
        object.put("client_id", "CLIENT_ID_PLACEHOLDER");
        object.put("source_client_id", "CLIENT_ID_PLACEHOLDER");
    }

    /**
     * Collects each controller that applies to the work item and whose tracker's current state
     * blocks it, logs them when any exist, and returns true only when none do; with no controllers
     * the result is true.
     */
    public boolean areAllConstraintsMet(WorkItem work) {
        Iterable controllers = (List) this.value;
        ArrayList constrained = new ArrayList<>();
        for (Object item : controllers) {
            ConstraintController controller = (ConstraintController) item;
            if (controller.hasConstraint(work) && controller.isConstrained(controller.tracker.currentState())) {
                constrained.add(item);
            }
        }
        if (!constrained.isEmpty()) {
            WorkLogger.get().debug(ConstraintsTags.TAG, "Work " + work.id + " constrained by "
                    + CollectionsExt.joinToString(constrained, null, null, null, DescriptionFunctions.CONTROLLER_NAME, 31));
        }
        return constrained.isEmpty();
    }

    /**
     * Runs action inside a read snapshot observed for key, between startWatching and
     * finishWatching. A single-channel manager asked about a different key is first promoted to a
     * map-based manager holding its subscribers under the old channel; the old one is disposed and
     * value replaced, so later calls use the promoted manager.
     */
    public Object runAndWatch(Option key, ActionSupplier action) {
        if ((ChannelManager) this.value == null) {
            StateChecks.fail("Called runAndWatch on a manager that has been disposed of");
        }
        ChannelManager manager = (ChannelManager) this.value;
        if (manager instanceof SingleChannelManager) {
            SingleChannelManager single = (SingleChannelManager) manager;
            ChannelKey channel = single.channel;
            if (channel != null && !channel.equals(key)) {
                MapChannelManager promoted = new MapChannelManager();
                ChannelKey currentChannel = single.channel;
                if (currentChannel == null) {
                    StateChecks.fail("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second");
                }
                HashedSet subscribers = single.subscribers;
                ArrayList entries = promoted.entries;
                // A null set means the manager held one subscriber directly; getClass throws
                // NullPointerException if that subscriber is null.
                if (subscribers == null) {
                    Object only = single.subscriber;
                    only.getClass();
                    entries.add(new ChannelEntry(only, currentChannel));
                } else {
                    Object[] elements = subscribers.elements;
                    long[] metadata = subscribers.metadata;
                    int lastIndex = metadata.length - 2;
                    if (lastIndex >= 0) {
                        int slot = 0;
                        // Walk the occupied slots of the hashed set, eight per metadata word
                        while (true) {
                            long word = metadata[slot];
                            // A word whose masked value equals the all-0x80 pattern is skipped
                            // whole; otherwise its slots are checked one byte at a time.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // count is 8 for every word before lastIndex and 7 at lastIndex:
                                // slot 0 with lastIndex 2 gives ~(-2) = 1, >>>31 = 0, count 8,
                                // while slot 2 gives ~0 = -1, >>>31 = 1, count 7.
                                int count = 8 - (~(slot - lastIndex) >>> 31);
                                for (int j = 0; j < count; j++) {
                                    // A low byte below 128 marks an occupied slot whose element is
                                    // copied; shifting by 8 moves the next slot's byte into place.
                                    if ((word & 0xffL) < 128L) {
                                        Object element = elements[(slot << 3) + j];
                                        entries.add(new ChannelEntry(element, currentChannel));
                                    }
                                    word >>= 8;
                                }
                                // Only the final word has a count below 8, so the walk stops after
                                // it.
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (slot == lastIndex) {
                                break;
                            }
                            slot++;
                        }
                    }
                }
                promoted.finish();
                single.dispose();
                this.value = promoted;
            }
        }
        ChannelManager current = (ChannelManager) this.value;
        ValueFunction observer = current.observerFor(key);
        TransactionScope snapshot = SnapshotRegistry.global().takeReadSnapshot(observer);
        current.startWatching(key);
        Object result;
        try {
            // enter returns the previous scope, which restore puts back even when action throws;
            // the snapshot is disposed after that in every case.
            TransactionScope previous = snapshot.enter();
            try {
                result = action.invoke();
            } finally {
                TransactionScope.restore(previous);
            }
        } finally {
            snapshot.dispose();
        }
        // Runs only when action returned normally.
        current.finishWatching();
        return result;
    }

    /**
     * Maps the seven record fields into an EventEntity and runs a DaoTask against the config's
     * database through performSuspending. A COROUTINE_SUSPENDED outcome is returned as is so the
     * caller suspends; any other outcome yields the unit value.
     */
    public Object insert(EventRecord record, ResumeCallback continuation) {
        ServiceConfig config = (ServiceConfig) this.value;
        EventEntity entity = new EventEntity(record.first, record.second, record.third, record.fourth, record.fifth, record.sixth, record.seventh);
        AppDatabase database = config.database;
        Object outcome = Utils.performSuspending(continuation, new DaoTask(24, config, entity), database, false, true);
        if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return UnitValue.INSTANCE;
    }

    public SyncContext(int i, Object obj) {
        kind = i;
        value = obj;
    }

    public SyncContext(ServiceConfig serviceConfig) {
        kind = 9;
        this.value = serviceConfig;
    }

    public SyncContext(SupportDatabase supportDatabase) {
        kind = 5;
        this.value = supportDatabase;
    }

    /**
     * Uses InsetsControllerApi30 from API 30 upward and InsetsControllerApi below it.
     */
    public SyncContext(View view) {
        kind = 4;
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controller = new InsetsControllerApi30(view);
            controller.view = view;
            value = controller;
        } else {
            value = new InsetsControllerApi(view);
        }
    }

    public SyncContext(int i) {
        // Leaves value null.
        kind = i;
    }

    /**
     * Wraps a delegate in a ComponentHost tagged 18: a vertex-backed SyncContext when a contour is
     * given, otherwise a TaskHolder built from the two floats.
     */
    public SyncContext(float f, float f2, Contour contour) {
        this.kind = 8;
        int[] table = VectorTables.angles;
        Object delegate = contour != null ? new SyncContext(contour, f, f2) : new TaskHolder(f, f2);
        value = new ComponentHost(18, delegate);
    }

    /**
     * Creates one Vertex per contour point, each sharing the same two floats; an empty contour
     * gives an empty array.
     */
    public SyncContext(Contour contour, float f, float f2) {
        this.kind = 7;
        int size = contour.size();
        Vertex[] vertices = new Vertex[size];
        for (int i = 0; i < size; i++) {
            vertices[i] = new Vertex(f, f2, contour.pointAt(i));
        }
        value = vertices;
    }

    public SyncContext() {
        kind = 0;
        // Insertion-ordered map from start version to end-version map, filled by addMigration.
        value = new LinkedHashMap<>();
    }

    /**
     * Rethrows any throwable without a checked declaration by casting it to an inferred type
     * parameter; the RuntimeException return type only lets callers write throw in front of the
     * call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
