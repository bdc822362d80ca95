/*
 * One class holds several unrelated behaviours, and each constructor picks one by setting kind.
 * The untyped fields store, state and enabled mean something different for each kind, so a method
 * only works on an instance built by the matching constructor. The Context constructor opens the
 * encrypted token preferences. If that fails, it backs up the broken file, deletes it and opens a
 * fresh store. getBearerToken and saveToken then read and write the token under this object's
 * lock. accept detaches a location listener and asks the client's service to remove it, completing
 * a TaskSource; other methods handle pointer lookups, text-selection state and a listener queue
 * that notifyListeners drains.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;

public final class PortalTokenStore implements TwoArgConsumer {
    /**
     * Set only by constructors: 0 pointer lookup, 1 token store, 2 selection layout, 3 selection
     * time source, 4 listener removal, 5 listener queue, 6 URL/MIME holder. Only toString reads
     * it.
     */
    public final int kind;
    public Object store;
    /**
     * For the token store, true when the preferences were recreated after a failed open. For the
     * listener queue, true while notifyListeners is draining. For kinds 3 and 4, a flag that
     * release and accept check before acting.
     */
    public boolean enabled;
    public Object state;

    public PortalTokenStore(Context context) {
        this.kind = 1;
        Context context2 = context.getApplicationContext();
        PrefsOpenResult result;
        try {
            // A normal open records recovered = false and no backup file.
            result = new PrefsOpenResult(Doubles.openTokenPreferences(context2), false, null);
        } catch (Exception e) {
            // the store could not be opened: keep a copy of the old file, then start over
            File prefsFile = new File(context2.getApplicationInfo().dataDir, "shared_prefs/bravifen_portal_token_store.xml");
            Object recoveryFile;
            try {
                // If no preferences file exists, there is nothing to copy, but the store is still
                // deleted and reopened.
                if (!prefsFile.isFile()) {
                    recoveryFile = null;
                } else {
                    File recoveryDir = new File(context2.getNoBackupFilesDir(), "recovery");
                    recoveryDir.mkdirs();
                    // The millisecond timestamp in the name means repeated failures leave separate
                    // backups instead of overwriting one.
                    File backup = new File(recoveryDir, "encrypted-portal-token-" + System.currentTimeMillis() + ".xml");
                    recoveryFile = backup;
                    FileWalkers.copyTo(prefsFile, backup, false, 4);
                }
            } catch (Throwable th) {
                // A failed copy is caught and wrapped rather than thrown, so recovery still goes
                // on to delete and reopen the store.
                recoveryFile = new Failure(th);
            }
            // Only a successful copy is kept as the backup; a wrapped failure becomes null.
            File quarantine = (File) (!(recoveryFile instanceof Failure) ? recoveryFile : null);
            // The second open is outside any try, so a failure to reopen propagates out of the
            // constructor.
            context2.deleteSharedPreferences("bravifen_portal_token_store");
            result = new PrefsOpenResult(Doubles.openTokenPreferences(context2), true, quarantine);
        }
        this.store = result.prefs;
        this.enabled = result.recovered;
        this.state = result.backupFile;
    }

    /**
     * Scans the entries in order and returns the active flag of the first one whose id matches
     * time under CommonHelpers.idEquals. It returns false for an empty list or when nothing
     * matches.
     */
    public boolean isActiveAt(long time) {
        List entries = (List) ((EntryList) this.state).entries;
        int size = entries.size();
        int index = 0;
        Object next;
        while (true) {
            if (index >= size) {
                next = null;
                break;
            }
            next = entries.get(index);
            if (CommonHelpers.idEquals(((PointerData) next).id, time)) {
                break;
            }
            index++;
        }
        PointerData it3 = (PointerData) next;
        if (it3 != null) {
            return it3.active;
        }
        return false;
    }

    /**
     * Unregisters the listener held in store from the client and completes taskSource with FALSE
     * when there was nothing to remove. Otherwise it completes with TRUE, either at once or
     * through the service request.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        LocationClient client = (LocationClient) obj;
        TaskSource taskSource = (TaskSource) obj2;
        ListenerKey listenerKey;
        boolean z;
        // Reading the key and clearing the holder happen in one locked step, so a second call sees
        // a null key and completes with FALSE.
        synchronized (this) {
            listenerKey = (ListenerKey) ((ListenerHolder) this.store).listenerKey;
            z = this.enabled;
            ListenerHolder holder = (ListenerHolder) this.store;
            holder.listener = null;
            holder.listenerKey = null;
        }
        if (listenerKey == null) {
            taskSource.setResult(Boolean.FALSE);
            return;
        }
        // The wrapper is removed from the client's map under the map's own lock, so another caller
        // cannot remove it twice.
        synchronized (client.listeners) {
            CallbackWrapper wrapper = (CallbackWrapper) client.listeners.remove(listenerKey);
            if (wrapper != null) {
                ListenerHolder wrapperHolder = wrapper.callbackHolder.getHandle();
                wrapperHolder.listener = null;
                wrapperHolder.listenerKey = null;
                // enabled is read inside the earlier lock; when it is false, no service request is
                // sent.
                if (z) {
                    if (client.supportsNewApi()) {
                        BinderProxy service = (LocationService) client.getService();
                        int identityHashCode = System.identityHashCode(wrapper);
                        // The 18 extra characters are the length of "ILocationCallback@"; for an
                        // identity hash of 12345 the capacity is 23 and the tag is
                        // "ILocationCallback@12345".
                        int capacity = String.valueOf(identityHashCode).length() + 18;
                        String tag = new StringBuilder(capacity).append("ILocationCallback@").append(identityHashCode).toString();
                        zzee zzeeVar = new zzee(2, null, wrapper, null, tag);
                        Boolean removed = Boolean.TRUE;
                        StatusCallback callback = new StatusCallback(removed, taskSource);
                        Parcel parcel = Parcel.obtain();
                        parcel.writeInterfaceToken(service.descriptor);
                        int marker = ParcelHelper.MARKER;
                        // Following the AIDL convention, 1 marks a non-null parcelable before its
                        // fields are written.
                        parcel.writeInt(1);
                        zzeeVar.writeToParcel(parcel, 0);
                        parcel.writeStrongBinder(callback);
                        // The newer path sends transaction 89, passing a callback built with TRUE
                        // and the task source.
                        service.transact(parcel, 89);
                    } else {
                        // Older services get transaction 59, where the request itself carries a
                        // ResultListener for the task source.
                        BinderProxy service = (LocationService) client.getService();
                        ResultListener listener = new ResultListener(taskSource);
                        zzei zzeiVar = new zzei(2, null, null, wrapper, null, listener, null);
                        Parcel parcel = Parcel.obtain();
                        parcel.writeInterfaceToken(service.descriptor);
                        int marker = ParcelHelper.MARKER;
                        parcel.writeInt(1);
                        zzeiVar.writeToParcel(parcel, 0);
                        service.transact(parcel, 59);
                    }
                } else {
                    taskSource.setResult(Boolean.TRUE);
                }
                return;
            }
            taskSource.setResult(Boolean.FALSE);
        }
    }

    /**
     * Compares the selection's two offsets. For example, start 3 and end 7 gives NOT_CROSSED, 7
     * and 3 gives CROSSED, and equal offsets give COLLAPSED.
     */
    public CrossStatus getCrossingState() {
        SelectionInfo info = (SelectionInfo) this.state;
        return info.startOffset < info.endOffset ? CrossStatus.NOT_CROSSED : info.startOffset > info.endOffset ? CrossStatus.CROSSED : CrossStatus.COLLAPSED;
    }

    /**
     * A blank token counts as absent. With no expected user, any stored token is returned.
     * Otherwise the token is tied to one account: the first caller's id is stored, and a later
     * caller with a different id gets null.
     */
    public synchronized String getBearerToken(String expectedUserId) {
        String token = ((EncryptedPrefs) this.store).getString("bearer_token", null);
        if (token != null) {
            if (TextUtils2.isBlank(token)) {
                token = null;
            }
            if (token != null) {
                if (expectedUserId == null) {
                    return token;
                }
                String stored = ((EncryptedPrefs) this.store).getString("account_id", null);
                if (stored == null) {
                    // The token is returned only once the account id has been committed; a failed
                    // commit returns null.
                    EncryptedEditor editor = (EncryptedEditor) ((EncryptedPrefs) this.store).edit();
                    editor.putString("account_id", expectedUserId);
                    if (!editor.commit()) {
                        return null;
                    }
                } else if (!stored.equals(expectedUserId)) {
                    return null;
                }
                return token;
            }
        }
        return null;
    }

    /**
     * Restores the saved selection only while enabled is still set; applySelection clears that
     * flag once the selection moves away.
     */
    public void release() {
        if (this.enabled) {
            TimeSource2.restoreSelection((TimeSource2) this.state, (SelectionRange) this.store);
        }
    }

    /**
     * A null or blank token removes both the token and the account id. A token saved with a blank
     * user id drops the old account id, so the next getBearerToken with a user id binds to that
     * user.
     */
    public synchronized void saveToken(String token, String userId) {
        SharedPreferences.Editor editor = ((EncryptedPrefs) this.store).edit();
        if (token != null && !TextUtils2.isBlank(token)) {
            EncryptedEditor tokenEditor = (EncryptedEditor) editor;
            tokenEditor.putString("bearer_token", token);
            if (userId != null && !TextUtils2.isBlank(userId)) {
                tokenEditor.putString("account_id", userId);
            } else {
                tokenEditor.remove("account_id");
            }
        } else {
            EncryptedEditor tokenEditor2 = (EncryptedEditor) editor;
            tokenEditor2.remove("bearer_token");
            tokenEditor2.remove("account_id");
        }
        ((EncryptedEditor) editor).commit();
    }

    /**
     * Applies a selection update and returns the packed range. If the result no longer matches the
     * stored range, enabled is cleared so release will not restore it. The handle shows as a
     * cursor when the range is collapsed and as a selection otherwise.
     */
    public long applySelection(TextLayoutValue handle, long position, boolean allowPreviousPageAtEnd, WorkRequestFactory selectionResult) {
        TimeSource2 timeSource2 = (TimeSource2) this.state;
        long LayoutAwareFlowObserverKt = TimeSource2.updateSelection(timeSource2, handle, position, allowPreviousPageAtEnd, false, selectionResult, false, null);
        if (!SelectionRange.matches(LayoutAwareFlowObserverKt, (SelectionRange) this.store)) {
            this.enabled = false;
        }
        timeSource2.setHandleState(SelectionRange.isCollapsed(LayoutAwareFlowObserverKt) ? HandleState.Cursor : HandleState.Selection);
        return LayoutAwareFlowObserverKt;
    }

    public synchronized ListenerHolder getHandle() {
        return (ListenerHolder) this.store;
    }

    /**
     * The queue is created on first use. store is the lock object, which the no-argument
     * constructor sets to a new Object.
     */
    public void addListener(OnUpdateListener listener) {
        synchronized (this.store) {
            if (((ArrayDeque) this.state) == null) {
                this.state = new ArrayDeque<>();
            }
            ((ArrayDeque) this.state).add(listener);
        }
    }

    /**
     * Delivers info to each queued listener exactly once, removing each one as it is polled.
     * enabled marks a drain in progress, so a nested or concurrent call returns at once. Listeners
     * added during the drain are still delivered by the running loop.
     */
    public void notifyListeners(UpdateInfo info) {
        synchronized (this.store) {
            if (((ArrayDeque) this.state) == null || this.enabled) {
                return;
            }
            this.enabled = true;
        }
        while (true) {
            OnUpdateListener listener;
            synchronized (this.store) {
                listener = (OnUpdateListener) ((ArrayDeque) this.state).poll();
                if (listener == null) {
                    this.enabled = false;
                    return;
                }
            }
            // The listener runs outside the lock, so it can call addListener without blocking.
            listener.onUpdate(info);
        }
    }

    @Override
    public String toString() {
        // Only the selection-layout kind has a custom description; every other kind falls back to
        // Object.toString.
        switch (this.kind) {
            case 2:
                return "SingleSelectionLayout(isStartHandle=" + this.enabled + ", crossed=" + getCrossingState() + ", info=\n\t" + ((SelectionInfo) this.state) + ")";
            default:
                return super.toString();
        }
    }

    /**
     * URL holder: state keeps the URL, store the MIME type and enabled the persistent flag.
     */
    public PortalTokenStore(String reportUrl, String mimeType, boolean persistent) {
        this.kind = 6;
        this.state = reportUrl;
        this.store = mimeType;
        this.enabled = persistent;
    }

    /**
     * Listener-removal kind used by accept; enabled starts true, so removal goes through the
     * service.
     */
    public PortalTokenStore(ApiClient apiClient, ListenerHolder handle) {
        this.kind = 4;
        this.state = apiClient;
        this.enabled = true;
        this.store = handle;
    }

    public PortalTokenStore() {
        this.kind = 5;
        this.store = new Object();
    }

    /**
     * Pointer-lookup kind used by isActiveAt, which reads entries from state.
     */
    public PortalTokenStore(PointerSource source, EntryList entries) {
        this.kind = 0;
        this.store = source;
        this.state = entries;
    }

    /**
     * Selection-layout kind read by getCrossingState and toString; enabled records whether this is
     * the start handle.
     */
    public PortalTokenStore(boolean isStartHandle, TextLayout layout, SelectionInfo info) {
        this.kind = 2;
        this.enabled = isStartHandle;
        this.store = layout;
        this.state = info;
    }

    /**
     * Time-source kind used by release and applySelection; enabled starts true so release restores
     * until a change clears it.
     */
    public PortalTokenStore(TimeSource2 timeSource2) {
        this.kind = 3;
        this.state = timeSource2;
        this.enabled = true;
    }
}
