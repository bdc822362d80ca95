/*
 * A helper whose behaviour depends on the object stored in delegate. Each method casts delegate to
 * the one type it needs, so an instance only works for the methods that match how it was built.
 * The int constructor builds registries, an atomic reference, a main-thread handler or a
 * message-info source, and the edit-text constructor wires up a text watcher. The other methods
 * write protobuf fields, create keyset keys under this object's monitor, write to a Parcel, update
 * billing state, position a popup, and sync a bike profile in two steps: first read the server
 * revision, then post with it.
 */
package unnamed;

import android.os.Looper;
import android.os.Parcel;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.work.impl.WorkDatabase;

import com.valmevia.bravifen.BraviFenApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

/**
 * Every method casts delegate without checking it first. Calling a method on an instance built for
 * a different role throws ClassCastException.
 */
public final class BikeProfileSyncHelper implements PopupPositioner, FloatAnimator, BillingConnectionListener, ViewModelFactory, DeviceCallback, InstallDiagnostics, PreferenceStore, EngineSource {

    /**
     * The fallback message-info source for the default constructor branch, used when the
     * reflective lookup fails.
     */
    public static final InfoFactories DEFAULT_FACTORY = new InfoFactories(1);
    /**
     * The second entry of the composite registry built by constructor role 1.
     */
    public static final PoolEntry SHARED_POOL = new PoolEntry(13);
    /**
     * Exactly one constructor sets this, except the no-arg constructor, which leaves it null.
     * Methods that dereference it then fail with NullPointerException.
     */
    public Object delegate;

    /**
     * Only 1, 6 and 12 are named cases. Every other value, including 0 and negative numbers, falls
     * to the default branch, which builds a composite message-info source.
     */
    public BikeProfileSyncHelper(int i) {
        switch (i) {
            case 1: {
                // reading the version makes sure the registry class is initialised first
                int version = RegistryVersion.current;
                RegistryEntry[] entries = {Registries.DEFAULT_ENTRY, SHARED_POOL};
                CompositeRegistry registry = new CompositeRegistry(10, entries);
                this.delegate = registry;
                return;
            }
            case 6:
                this.delegate = new AtomicReference<>(null);
                return;
            case 12:
                // The handler is bound to the main looper, so work posted through it runs on the
                // UI thread.
                this.delegate = ActivityUiHelpers.createHandler(Looper.getMainLooper());
                return;
            default: {
                MessageInfoSource messageInfoSource;
                // Gets the descriptor-based factory by reflection. If the class is missing,
                // getInstance is absent, or the call throws, the exception is swallowed and
                // DEFAULT_FACTORY is used instead.
                try {
                    messageInfoSource = (MessageInfoSource) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    messageInfoSource = DEFAULT_FACTORY;
                }
                // PRIMARY is listed ahead of the source found above. The composite reads them from
                // this array, so reordering it changes which source comes first.
                MessageInfoSource[] sources = {InfoFactories.PRIMARY, messageInfoSource};
                CompositeInfoSource compositeInfoSource = new CompositeInfoSource();
                compositeInfoSource.sources = sources;
                // reading the charset makes sure its holder class is initialised
                Charset charset = ProtoInternal.CHARSET;
                this.delegate = compositeInfoSource;
                return;
            }
        }
    }

    public BikeProfileSyncHelper(WorkDatabase database) {
        this.delegate = database;
    }

    /**
     * Any role other than 14 wraps a nested helper built with role 14. The delegate is then a
     * helper whose own delegate is an EventLogger, and this nested form is what getKeyListener and
     * setInitCallbackEnabled cast through.
     */
    public BikeProfileSyncHelper(AppEditText editText, int i) {
        switch (i) {
            case 14: {
                // The EventLogger keeps both the edit text and its watcher, so the watcher can be
                // reached later through the sink field.
                EventLogger wh = new EventLogger();
                wh.store = editText;
                EditTextWatcher watcher = new EditTextWatcher(editText);
                wh.sink = watcher;
                editText.addTextChangedListener(watcher);
                // Double-checked lazy setup under LOCK. When several edit texts are built at the
                // same time, only the first to take the lock creates the shared factory.
                if (WatcherEditableFactory.instance == null) {
                    synchronized (WatcherEditableFactory.LOCK) {
                        if (WatcherEditableFactory.instance == null) {
                            WatcherEditableFactory factory = new WatcherEditableFactory();
                            try {
                                // Loads the watcher class without initialising it. Any failure,
                                // including a missing class, is swallowed: watcherClass stays
                                // unset, but the factory is still published.
                                WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                        WatcherEditableFactory.class.getClassLoader());
                            } catch (Throwable e) {
                            }
                            WatcherEditableFactory.instance = factory;
                        }
                    }
                }
                // Every edit text built this way gets the same shared factory instance.
                editText.setEditableFactory(WatcherEditableFactory.instance);
                this.delegate = wh;
                return;
            }
            default:
                this.delegate = new BikeProfileSyncHelper(editText, 14);
                return;
        }
    }

    public BikeProfileSyncHelper(Object obj) {
        this.delegate = obj;
    }

    public BikeProfileSyncHelper() {
    }

    /**
     * Writes a length-delimited field: a tag with wire type 2, then the message's serialized size
     * as a varint, then the body through the schema. The size must equal exactly what
     * schema.writeTo emits, or readers will misparse the fields that follow.
     */
    public void writeMessageField(int fieldNumber, Object message, FieldSchema schema) {
        ProtoWriter writer = (ProtoWriter) this.delegate;
        MessageBase messageBase = (MessageBase) message;
        writer.writeTag(fieldNumber, 2);
        writer.writeVarint(messageBase.getSerializedSize(schema));
        schema.writeTo(messageBase, writer.output);
    }

    @Override
    public Flow2 getDelegateFlow() {
        // Forwards to the preference store held in delegate.
        return ((PreferenceStore) this.delegate).getDelegateFlow();
    }

    @Override
    public Object animateFloat(FloatTransform floatTransform, Float f, Float f2, ValueFunction py, ContinuationFrame frame) {
        Object objD = WorkoutUtilsKt.collectSmoothedSpeed(floatTransform, f.floatValue(), Rounding.spec(0.0f, f2.floatValue(), 28), (FlowAction) this.delegate, py, frame);
        if (objD == CoroutineMarkers.COROUTINE_SUSPENDED) {
            return objD;
        }
        return (FloatPair) objD;
    }

    @Override
    public long calculatePosition(PixelRect anchorBounds, long windowSize, SampleContext samplingContext, long popupSize) {
        // x is packed in the high 32 bits, y in the low 32 bits
        long offset = ((PackedOffset) ((ActionSupplier) this.delegate).get()).packed;
        // For example, an offset packing x=5 and y=-3 gives offset>>32 = 5, and casting the low
        // word 0xFFFFFFFD to int gives -3.
        int x = PopupMath.alignAxis(anchorBounds.left + (int) (offset >> 32), (int) (popupSize >> 32), (int) (windowSize >> 32), samplingContext == SampleContext.Ltr);
        // The y result is masked to 32 bits before the OR. Without the mask, a negative y would
        // sign-extend into the high word and overwrite x.
        return PopupMath.alignAxis(anchorBounds.top + (int) (offset & 0xffffffffL), (int) (popupSize & 0xffffffffL), (int) (windowSize & 0xffffffffL), true)
                & 0xffffffffL | (long) x << 32;
    }

    @Override
    public ViewModelBase create(Class cls, CreationExtras2 extras) {
        BraviFenApp braviFenApp = (BraviFenApp) this.delegate;
        return new RecordingViewModel(braviFenApp.getContainer().d, braviFenApp.getContainer().e, braviFenApp.getContainer().f, braviFenApp.getContainer().g, braviFenApp.getContainer().i, braviFenApp.getContainer().j, braviFenApp.getContainer().k, braviFenApp.getContainer().l, braviFenApp.getContainer().m, braviFenApp.getContainer().y, braviFenApp.getContainer().n, braviFenApp.getContainer().o, braviFenApp.getContainer().p, braviFenApp.getContainer().s, braviFenApp.getContainer().v, braviFenApp.getContainer().u, braviFenApp.getContainer().q, braviFenApp.getContainer().z, braviFenApp.getContainer().A, braviFenApp.getContainer().B, braviFenApp.getContainer().C, braviFenApp.getContainer().D, braviFenApp.getContainer().E, braviFenApp.getContainer().F, CommonHelpers.getInstallSource(braviFenApp));
    }

    @Override
    public void onDeviceReceived(DeviceHandle device, DeviceDescriptor descriptor, DeviceOptions options) {
        synchronized (((DeviceSession) this.delegate).lock) {
            DeviceSession session = (DeviceSession) this.delegate;
            if (session.dead) {
                DeviceHandle current = device;
                if (current != null) {
                    current.release("received device after death");
                    return;
                }
                return;
            }
            session.device = device;
            session.received = true;
            session.callback.onDeviceReceived(device, descriptor, options);
        }
    }

    @Override
    public Object getEngine(String str) {
        try {
            String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < 3; i++) {
                Provider provider = Security.getProvider(strArr[i]);
                if (provider != null) {
                    arrayList.add(provider);
                }
            }
            Exception e = null;
            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                try {
                    return ((ProviderFactory) this.delegate).createWith(str, (Provider) arrayList.get(i4));
                } catch (Exception e2) {
                    if (e == null) {
                        e = e2;
                    }
                }
            }
            // Reached when every installed provider failed, or when none is installed at all.
            throw new GeneralSecurityException("No good Provider found.", e);
        } catch (Throwable thrown) {
            // The original Throwable is rethrown unchanged, so a GeneralSecurityException escapes
            // even though the signature declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResultReceived(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6, 7 and 8 log at error level with obj cast to Throwable, so callers must pass a
        // Throwable or null for them or the cast fails.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(i);
    }

    @Override
    public void onBillingSetupFinished(PurchaseResult purchaseResult) {
        PurchaseManager purchaseManager = (PurchaseManager) this.delegate;
        purchaseManager.refreshing.set(false);
        int i = purchaseResult.responseCode;
        DebugLog debugLog = purchaseManager.stateFlow;
        // Response code 0 means success. The state becomes READY, and product details and
        // purchases are queried only after that state has been published.
        if (i == 0) {
            while (true) {
                Object value = debugLog.getValue();
                if (debugLog.compareAndSet(value, BillingState.copy$default((BillingState) value, BillingStatus.READY, null, null, null, null, false, null, 125))) {
                    break;
                }
            }
            purchaseManager.queryProductDetails();
            purchaseManager.queryPurchases();
            return;
        }
        // Any non-zero code marks billing UNAVAILABLE and fills the error fields with that code's
        // message. Each retry rebuilds the state from the latest value.
        while (true) {
            Object value2 = debugLog.getValue();
            BillingState billingState = (BillingState) value2;
            ErrorPurchaseState errorPurchaseState = new ErrorPurchaseState(IconHelpers.getBillingErrorMessage(purchaseResult.responseCode));
            ErrorPurchaseState errorPurchaseState2 = new ErrorPurchaseState(IconHelpers.getBillingErrorMessage(purchaseResult.responseCode));
            String billingErrorMessage = IconHelpers.getBillingErrorMessage(purchaseResult.responseCode);
            if (debugLog.compareAndSet(value2, BillingState.copy$default(billingState, BillingStatus.UNAVAILABLE, errorPurchaseState, null, errorPurchaseState2, null, false, billingErrorMessage, 41))) {
                return;
            }
        }
    }

    @Override
    public Object updateData(ObjectPairOperation objectPairOperation, Continuation2 continuation2) {
        return ((PreferenceStore) this.delegate).updateData(new TransformBlock(objectPairOperation, null, 0), continuation2);
    }

    public void addKey(KeyTemplateSpec template) throws GeneralSecurityException {
        // Creates a key with an unused random id from the template and appends it to the keyset.
        // Holding this monitor across both steps stops another addKey from taking the same id
        // between the uniqueness check and the append; the inner synchronized is reentrant.
        synchronized (this) {
            KeysetKey key;
            synchronized (this) {
                key = newKey(KeyDataFactory.fromTemplate(template), template.getOutputPrefix());
            }
            ProtoBuilder builder = (KeysetBuilder) this.delegate;
            builder.copyOnWrite();
            KeysetMessage.addKey((KeysetMessage) builder.instance, key);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Like the failure path of setup: it clears refreshing and retries compare-and-set until
        // the DISCONNECTED state with its user-facing message is stored.
        PurchaseManager purchaseManager = (PurchaseManager) this.delegate;
        purchaseManager.refreshing.set(false);
        DebugLog debugLog = purchaseManager.stateFlow;
        while (true) {
            Object value = debugLog.getValue();
            if (debugLog.compareAndSet(value, BillingState.copy$default((BillingState) value, BillingStatus.DISCONNECTED, null, null, null, null, false, "Google Play billing disconnected. Ownership will be checked again automatically.", 61))) {
                return;
            }
        }
    }

    public KeysetKey newKey(KeyDataSpec keyData, PrefixMode prefixMode) throws GeneralSecurityException {
        // Draws random ids until one is not already in the keyset, then builds an enabled key
        // carrying the given data, that id and the prefix mode. The id search runs before the
        // prefix check, so a call that is rejected still scans the keyset.
        synchronized (this) {
            int a = KeyIds.random();
            synchronized (this) {
                while (hasKeyWithId(a)) {
                    a = KeyIds.random();
                }
            }
            // UNKNOWN_PREFIX is rejected with a checked exception, and no key is built.
            if (prefixMode == PrefixMode.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            ProtoBuilder builder = KeysetKey.newBuilder();
            builder.copyOnWrite();
            KeysetKey.setKeyData((KeysetKey) builder.instance, keyData);
            builder.copyOnWrite();
            KeysetKey.setKeyId((KeysetKey) builder.instance, a);
            builder.copyOnWrite();
            KeysetKey.setEnabled((KeysetKey) builder.instance);
            builder.copyOnWrite();
            KeysetKey.setPrefixMode((KeysetKey) builder.instance, prefixMode);
            return (KeysetKey) builder.build();
        }
    }

    public void writeByte(byte b) {
        ((Parcel) this.delegate).writeByte(b);
    }

    public void writeFloat(float f) {
        ((Parcel) this.delegate).writeFloat(f);
    }

    /**
     * Encodes a packed unit value as one type byte, followed by its float value unless the raw
     * type equals the zero type. The recognised raw types map to bytes 0, 1 and 2. An unrecognised
     * non-zero type writes byte 0 and then still writes the float.
     */
    public void writeTextUnit(long j) {
        long type = ColorDefaults.getRawType(j);
        int b = 0;
        if (!TextUnitTypes.isSameRaw(type, 0L)) {
            if (TextUnitTypes.isSameRaw(type, 4294967296L)) {
                b = 1;
            } else if (TextUnitTypes.isSameRaw(type, 8589934592L)) {
                b = 2;
            }
        }
        writeByte((byte) b);
        if (!TextUnitTypes.isSameRaw(ColorDefaults.getRawType(j), 0L)) {
            writeFloat(ColorDefaults.getValue(j));
        }
    }

    /**
     * Leaves a NumberKeyListener or null as it is. An existing WrappingKeyListener is returned
     * unchanged so it is never wrapped twice, and any other listener gets a new wrapper.
     */
    public KeyListener getKeyListener(KeyListener listener) {
        if (!(listener instanceof NumberKeyListener)) {
            ((EventLogger) ((BikeProfileSyncHelper) this.delegate).delegate).getClass();
            if (listener instanceof WrappingKeyListener) {
                return listener;
            }
            if (listener == null) {
                return null;
            }
            if (listener instanceof NumberKeyListener) {
                return listener;
            }
            return new WrappingKeyListener(listener);
        }
        return listener;
    }

    /**
     * Synchronized on the same monitor as addKey, so the snapshot never captures a half-added key.
     */
    public synchronized PageSource getKeysetHandle() {
        return PageSource.fromKeyset((KeysetMessage) ((KeysetBuilder) this.delegate).build());
    }

    /**
     * Scans the builder's in-progress instance rather than a built copy, so keys appended by
     * addKey are seen at once. Each check costs time linear in the number of keys.
     */
    public boolean hasKeyWithId(int id) {
        synchronized (this) {
            Iterator it = Collections.unmodifiableList(((KeysetMessage) ((KeysetBuilder) this.delegate).instance).getKeyList()).iterator();
            while (it.hasNext()) {
                if (((KeysetKey) it.next()).getKeyId() == id) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Makes one authenticated JSON call: GET when the body is null, POST with the body otherwise.
     * The connection comes from the delegate function and is disconnected in finally on every
     * path. Any exception is rethrown unchanged through sneakyThrow.
     */
    public JSONObject requestBikeProfile(String str, String str2, JSONObject jSONObject) {
        try {
            URL url = new URL("https://app.example/api/auth.php");
            if (ObjectUtils.areEqual(url.getProtocol(), "https") && ObjectUtils.areEqual(url.getHost(), "app.example")) {
                HttpURLConnection httpURLConnection = (HttpURLConnection) ((ValueFunction) this.delegate).open(new URL("https://app.example/app/profile-bike.php"));
                try {
                    httpURLConnection.setRequestMethod(jSONObject == null ? "GET" : "POST");
                    // Times are in milliseconds: 10 seconds to connect and 20 seconds to read.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(20000);
                    // str is sent as the bearer token; str2 is only checked against the response.
                    httpURLConnection.setRequestProperty("Authorization", "Bearer " + str);
                    httpURLConnection.setRequestProperty("Accept", "application/json");
                    if (jSONObject != null) {
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setRequestProperty("Content-Type", "application/json");
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        // On a write failure, the stream is closed with that failure kept and the
                        // original is rethrown. On success, it is closed normally before the
                        // response is read.
                        try {
                            byte[] bytes = jSONObject.toString().getBytes(TextCharsets.DEFAULT);
                            outputStream.write(bytes);
                        } catch (Throwable th) {
                            IconHelpers.closeWithSuppressed(outputStream, th);
                            throw th;
                        }
                        outputStream.close();
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    // Only 2xx passes: for example, 204 is accepted while 199 and 300 throw. A 409
                    // gets its own message about a revision conflict.
                    if (200 > responseCode || responseCode >= 300) {
                        throw new IOException(responseCode == 409 ? "Account bike changed on another device; sync again before saving." : "Account bike sync failed (HTTP " + responseCode + ").");
                    }
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, TextCharsets.DEFAULT), 8192);
                    String allText;
                    try {
                        allText = CompatUtils.readAll(bufferedReader);
                    } catch (Throwable th) {
                        IconHelpers.closeWithSuppressed(bufferedReader, th);
                        throw th;
                    }
                    bufferedReader.close();
                    JSONObject jSONObject2 = new JSONObject(allText);
                    // optBoolean reads a missing success as false, so a body without it is
                    // rejected. The account id must equal str2 exactly.
                    if (!jSONObject2.optBoolean("success") || !ObjectUtils.areEqual(jSONObject2.optString("account_id"), str2)) {
                        throw new IllegalArgumentException("Bike profile account mismatch.");
                    }
                    return jSONObject2;
                } finally {
                    httpURLConnection.disconnect();
                }
            }
            // Reached only when the scheme and host check fails. The null return matters only if
            // fail returns normally.
            ErrorHelpers.fail("Bike sync is available through app.example.");
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the current profile to get its revision, builds the bike JSON from the settings, then
     * posts it with expected_revision set to that revision. A failure in the first request stops
     * before anything is written. A missing revision makes getLong throw, and a 409 from the
     * second call surfaces as the conflict IOException.
     */
    public void saveBikeProfile(String str, String str2, UserProfileSettings userProfileSettings) {
        try {
            JSONObject current = requestBikeProfile(str, str2, null);
            JSONObject bike = ArrayQueue.toJson(userProfileSettings);
            ArrayQueue.fillJson(userProfileSettings, bike);
            requestBikeProfile(str, str2, new JSONObject().put("account_id", str2).put("expected_revision", current.getLong("revision")).put("bike", bike));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing when the flag already matches. On a change, in either direction, any registered
     * init callback is removed from the environment under its write lock and the flag is stored.
     * When enabling, the current load state is applied to the edit text at once.
     */
    public void setInitCallbackEnabled(boolean z) {
        EditTextWatcher watcher = (EditTextWatcher) ((EventLogger) ((BikeProfileSyncHelper) this.delegate).delegate).sink;
        if (watcher.enabled != z) {
            if (watcher.initCallback != null) {
                Environment environmentA = Environment.get();
                InitCallback initCallback = watcher.initCallback;
                environmentA.getClass();
                CoroutineUtils.checkNotNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock reentrantReadWriteLock = environmentA.lock;
                reentrantReadWriteLock.writeLock().lock();
                try {
                    environmentA.initCallbacks.remove(initCallback);
                } finally {
                    reentrantReadWriteLock.writeLock().unlock();
                }
            }
            watcher.enabled = z;
            if (z) {
                EditTextWatcher.applyLoadState(watcher.editText, Environment.get().getLoadState());
            }
        }
    }

    /**
     * A length-delimited field: a tag with wire type 2, the size as a varint, then the raw bytes
     * taken from the backing array at the sequence's offset. The sequence must actually be a
     * KeyValueBytes, or the cast fails.
     */
    public void writeBytesField(int i, ByteSequence byteSequence) {
        ProtoWriter writer = (ProtoWriter) this.delegate;
        writer.writeTag(i, 2);
        writer.writeVarint(byteSequence.size());
        KeyValueBytes bytesVar = (KeyValueBytes) byteSequence;
        writer.writeRaw(bytesVar.bytes, bytesVar.offset(), bytesVar.size());
    }

    /**
     * A group is framed by a start tag (wire type 3) and an end tag (wire type 4) with the same
     * field number, and has no length prefix.
     */
    public void writeGroupField(int i, Object obj, FieldSchema schema) {
        ProtoWriter writer = (ProtoWriter) this.delegate;
        MessageBase messageBase = (MessageBase) obj;
        writer.writeTag(i, 3);
        schema.writeTo(messageBase, writer.output);
        writer.writeTag(i, 4);
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable is rethrown as it is. The
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
