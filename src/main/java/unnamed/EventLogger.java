/*
 * Holds two untyped slots, store and sink, that each constructor fills with a different pair of
 * objects; every method casts them to the types it needs, so a method only works on an instance
 * built with the matching pair. The largest group of methods logs billing events: each builds a
 * BillingEvent from the BillingContext in store and one payload, then hands it to the
 * BillingLogger in sink, catching any failure and reporting it through Diagnostics.warn. Other
 * methods dispatch to a visitor or function, query dependent work ids, record a callback and
 * complete a future, or queue requests on a host.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.util.SparseIntArray;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public final class EventLogger implements FfmpegContext, Applicable {
    public static final SuccessResult2 defaultCallback = new SuccessResult2();
    public static final InProgressStatus defaultRegistry = new InProgressStatus();
    /**
     * First slot; the billing methods read it as the current BillingContext, and some of them
     * replace it with a copy carrying a new code.
     */
    public Object store;
    public Object sink;

    /**
     * Builds the billing logger: it asks the registry for a factory for a fixed destination and
     * requires the "proto" encoding. It then creates a batching client with BatchOptions(10).
     * Billing methods need exactly this store and sink pair.
     */
    public EventLogger(Context context, BillingContext billingContext) {
        BillingLogger billingLogger = new BillingLogger();
        try {
            Registry.initialize(context);
            MultiRoleHolder multiRoleHolder = Registry.getInstance().newFactory(DefaultCrashlyticsReportDataTransport.DESTINATION);
            EncodingId encodingId = new EncodingId("proto");
            BatchOptions batchOptions = new BatchOptions(10);
            Set set = (Set) multiRoleHolder.encodings;
            if (!set.contains(encodingId)) {
                throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encodingId, set));
            }
            billingLogger.client = new MultiRoleHolder((Provider2) multiRoleHolder.provider, encodingId, batchOptions, (Registry) multiRoleHolder.registry);
        } catch (Throwable unused) {
            billingLogger.initFailed = true;
        }
        this.sink = billingLogger;
        this.store = billingContext;
    }

    // The variant selects which pair of objects this instance holds.
    public EventLogger(int variant) {
        switch (variant) {
            case 9:
                this.store = new LinkedHashMap<>();
                this.sink = new LinkedHashMap<>();
                return;
            case 11:
                this.store = new IndexedTable(17);
                this.sink = new IndexedBuffer(16);
                return;
            case 13: {
                AvailabilityProvider availability = AvailabilityProvider.DEFAULT;
                this.store = new SparseIntArray();
                this.sink = availability;
                return;
            }
            // Only this branch leaves store and sink of the types setCallback needs, which is why
            // it is the only branch that registers the default callback at once.
            default:
                this.store = new CallbackHolder();
                this.sink = new SettableFuture();
                setCallback(defaultRegistry);
                return;
        }
    }

    public EventLogger() {
    }

    public EventLogger(TaskExecutor taskExecutor, ComponentHost componentHost) {
        this.store = taskExecutor;
        this.sink = componentHost;
    }

    public EventLogger(DeviceUtils deviceUtils, ValueFunction valueFunction) {
        this.store = deviceUtils;
        this.sink = valueFunction;
    }

    @Override
    public Object accept(ObjectPairOperation visitor, Object input) {
        // Requires the (DeviceUtils, ValueFunction) constructor; the visitor and input are
        // forwarded unchanged to the DeviceUtils in store.
        return ((DeviceUtils) this.store).invoke(visitor, input);
    }

    @Override
    public Object apply(Object item) {
        return ((ValueFunction) this.sink).invoke(item);
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite is the given id, in
     * cursor order; a null column value is kept as a null entry.
     */
    public ArrayList getDependentWorkIds(String str) {
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.store;
        ValueRow query = ValueRow.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        // A null id is bound as SQL NULL, and prerequisite_id = NULL matches no row, so the result
        // is then an empty list.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        workDatabase_Impl.assertNotSuspendingTransaction();
        Cursor cursor = ChannelUtils.query(workDatabase_Impl, query);
        // The cursor is closed and the statement released in finally, so both happen even when
        // reading a row throws.
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Requires the default variant, where store holds a CallbackHolder and sink a future. It swaps
     * in the new callback under the holder's lock. The notifier is posted only on the first
     * assignment. A success or failure result is also passed on to the future.
     */
    public void setCallback(TableObserver tableObserver) {
        boolean equals;
        CallbackHolder callbackHolder = (CallbackHolder) this.store;
        synchronized (callbackHolder.lock) {
            // True only while no callback has ever been set; later calls replace the callback
            // without posting the notifier again.
            equals = callbackHolder.callback == CallbackHolder.UNSET;
            callbackHolder.callback = tableObserver;
        }
        if (equals) {
            MainThread main = MainThread.getInstance();
            Notifier notifier = callbackHolder.notifier;
            HandlerHolder handlerHolder = main.delegate;
            // The main-looper handler is created lazily with a second check inside the lock, so
            // concurrent first calls create exactly one handler.
            if (handlerHolder.mainHandler == null) {
                synchronized (handlerHolder.lock) {
                    if (handlerHolder.mainHandler == null) {
                        handlerHolder.mainHandler = HandlerHolder.createHandler(Looper.getMainLooper());
                    }
                }
            }
            handlerHolder.mainHandler.post(notifier);
        }
        // Other callback types, such as the default registry, leave the future untouched.
        if (tableObserver instanceof SuccessResult2) {
            ((SettableFuture) this.sink).set((SuccessResult2) tableObserver);
        } else if (tableObserver instanceof FailureResult) {
            ((SettableFuture) this.sink).setException(((FailureResult) tableObserver).error);
        }
    }

    public void enqueueRequest(Request request, BatchOptions batchOptions) {
        ((ComponentHost) this.sink).execute3(new ExecutionRequest((TaskExecutor) this.store, request, batchOptions));
    }

    public void enqueueWithRetry(Request request, int i) {
        if (request != null) {
            ((ComponentHost) this.sink).execute3(new RetryRequest((TaskExecutor) this.store, request, false, i));
            return;
        }
        // A null request throws NullPointerException before anything is queued.
        throw null;
    }

    public void logPurchase(PurchaseEvent purchaseEvent) {
        try {
            // Logs against the context currently held in store, without changing it.
            logPurchaseWithContext(purchaseEvent, (BillingContext) this.store);
        } catch (Throwable th) {
            Diagnostics.warn("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * The code is written into the stored context permanently, so later logs reuse it. The
     * timestamp only affects this event's copy. With timestamp 0 the event carries the stored
     * context as is; with a nonzero timestamp the stored context keeps its old timestamp.
     */
    public void logPurchaseWithDelay(PurchaseEvent purchaseEvent, int code, long timestamp) {
        BillingContext billingContext;
        try {
            MessageBuilder builder = (ContextBuilder) ((BillingContext) this.store).toBuilder();
            // As in protobuf-lite builders, copyOnWrite comes before every direct write to
            // builder.instance so a message already built is never mutated.
            builder.copyOnWrite();
            BillingContext.setCode((BillingContext) builder.instance, code);
            BillingContext billingContext2 = (BillingContext) builder.build();
            this.store = billingContext2;
            if (timestamp != 0) {
                ContextBuilder contextBuilder = (ContextBuilder) billingContext2.toBuilder();
                contextBuilder.setTimestamp(timestamp);
                billingContext = (BillingContext) contextBuilder.build();
            } else {
                billingContext = billingContext2;
            }
            logPurchaseWithContext(purchaseEvent, billingContext);
        } catch (Throwable th) {
            Diagnostics.warn("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Rebuilds the purchase with its state's flag set to isHugePackage and logs it. The stored
     * context is not changed; a nonzero timestamp is applied only to the context sent with this
     * event.
     */
    public void logPurchaseWithFlag(PurchaseEvent purchaseEvent, long timestamp, boolean isHugePackage) {
        PurchaseEvent purchaseEvent2;
        try {
            MessageBuilder builder = (PurchaseBuilder) purchaseEvent.toBuilder();
            MessageBuilder stateBuilder = (StateBuilder) purchaseEvent.getState().toBuilder();
            stateBuilder.copyOnWrite();
            StateMessage.setFlag((StateMessage) stateBuilder.instance, isHugePackage);
            builder.copyOnWrite();
            PurchaseEvent.setState((PurchaseEvent) builder.instance, (StateMessage) stateBuilder.build());
            purchaseEvent2 = (PurchaseEvent) builder.build();
        } catch (Throwable th) {
            // A failure while rebuilding the purchase is reported and nothing is logged.
            Diagnostics.warn("BillingLogger", "Unable to log.", th);
            return;
        }
        BillingContext billingContext = (BillingContext) this.store;
        Throwable th;
        try {
            if (timestamp != 0) {
                ContextBuilder contextBuilder = (ContextBuilder) billingContext.toBuilder();
                contextBuilder.setTimestamp(timestamp);
                billingContext = (BillingContext) contextBuilder.build();
            }
            logPurchaseWithContext(purchaseEvent2, billingContext);
            return;
        } catch (Throwable th2) {
            th = th2;
        }
        Diagnostics.warn("BillingLogger", "Unable to log.", th);
    }

    /**
     * Combines logPurchaseWithDelay and logPurchaseWithFlag: the code is stored in the context,
     * and the purchase state gets the flag.
     */
    public void logPurchaseFull(PurchaseEvent purchaseEvent, int code, long timestamp, boolean isHugePackage) {
        PurchaseEvent purchaseEvent2;
        try {
            MessageBuilder builder = (ContextBuilder) ((BillingContext) this.store).toBuilder();
            builder.copyOnWrite();
            BillingContext.setCode((BillingContext) builder.instance, code);
            // Store is replaced before the purchase is rebuilt, so the new code stays even if the
            // rebuild below fails.
            this.store = (BillingContext) builder.build();
            MessageBuilder purchaseBuilder = (PurchaseBuilder) purchaseEvent.toBuilder();
            MessageBuilder stateBuilder = (StateBuilder) purchaseEvent.getState().toBuilder();
            stateBuilder.copyOnWrite();
            StateMessage.setFlag((StateMessage) stateBuilder.instance, isHugePackage);
            purchaseBuilder.copyOnWrite();
            PurchaseEvent.setState((PurchaseEvent) purchaseBuilder.instance, (StateMessage) stateBuilder.build());
            purchaseEvent2 = (PurchaseEvent) purchaseBuilder.build();
        } catch (Throwable th) {
            Diagnostics.warn("BillingLogger", "Unable to log.", th);
            return;
        }
        BillingContext billingContext = (BillingContext) this.store;
        Throwable th;
        try {
            if (timestamp != 0) {
                ContextBuilder contextBuilder = (ContextBuilder) billingContext.toBuilder();
                contextBuilder.setTimestamp(timestamp);
                billingContext = (BillingContext) contextBuilder.build();
            }
            logPurchaseWithContext(purchaseEvent2, billingContext);
            return;
        } catch (Throwable th2) {
            th = th2;
        }
        Diagnostics.warn("BillingLogger", "Unable to log.", th);
    }

    /**
     * Wraps the setup event with the stored context and sends it directly to the logger.
     */
    public void logBillingSetup(SetupEvent setupEvent) {
        try {
            EventBuilder builder = BillingEvent.newBuilder();
            builder.setContext((BillingContext) this.store);
            builder.copyOnWrite();
            BillingEvent.setSetupEvent((BillingEvent) builder.instance, setupEvent);
            ((BillingLogger) this.sink).logBillingEvent((BillingEvent) builder.build());
        } catch (Throwable th) {
            Diagnostics.warn("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Logs a billing-result update envelope. The response code and debug message are included only
     * when a result is given. A nonzero timestamp is applied only to this event's context.
     */
    public void logBillingResult(PurchaseResult purchaseResult, long timestamp) {
        MessageBuilder envelopeBuilder;
        EventBuilder builder;
        try {
            envelopeBuilder = EnvelopeMessage.newBuilder();
            envelopeBuilder.copyOnWrite();
            EnvelopeMessage.setType((EnvelopeMessage) envelopeBuilder.instance, 4);
            UpdateAction action = UpdateAction.IN_APP_BILLING_RESULT_UPDATE_ACTION;
            envelopeBuilder.copyOnWrite();
            EnvelopeMessage.setAction((EnvelopeMessage) envelopeBuilder.instance, action);
            // With a null result the envelope still carries its type and action but no result
            // message.
            if (purchaseResult != null) {
                MessageBuilder resultBuilder = ResultMessage.newBuilder();
                int responseCode = purchaseResult.responseCode;
                resultBuilder.copyOnWrite();
                ResultMessage.setResponseCode((ResultMessage) resultBuilder.instance, responseCode);
                String debugMessage = purchaseResult.debugMessage;
                resultBuilder.copyOnWrite();
                ResultMessage.setDebugMessage((ResultMessage) resultBuilder.instance, debugMessage);
                envelopeBuilder.copyOnWrite();
                EnvelopeMessage.setResult((EnvelopeMessage) envelopeBuilder.instance, (ResultMessage) resultBuilder.build());
            }
            builder = BillingEvent.newBuilder();
        } catch (Throwable th) {
            Diagnostics.warn("BillingLogger", "Unable to log.", th);
            return;
        }
        BillingContext billingContext = (BillingContext) this.store;
        Throwable th;
        // Errors building the envelope return early; errors from here on are reported by the
        // single warn call after the catch.
        try {
            if (timestamp != 0) {
                ContextBuilder contextBuilder = (ContextBuilder) billingContext.toBuilder();
                contextBuilder.setTimestamp(timestamp);
                billingContext = (BillingContext) contextBuilder.build();
            }
            builder.setContext(billingContext);
            builder.copyOnWrite();
            BillingEvent.setEnvelope((BillingEvent) builder.instance, (EnvelopeMessage) envelopeBuilder.build());
            BillingEvent event = (BillingEvent) builder.build();
            ((BillingLogger) this.sink).logBillingEvent(event);
            return;
        } catch (Throwable th2) {
            th = th2;
        }
        Diagnostics.warn("BillingLogger", "Unable to log.", th);
    }

    /**
     * Sends an enabled envelope of a fixed type carrying the given purchase state, together with
     * the stored context.
     */
    public void logPurchaseState(PurchaseState purchaseState) {
        try {
            EventBuilder builder = BillingEvent.newBuilder();
            builder.setContext((BillingContext) this.store);
            MessageBuilder envelopeBuilder = EnvelopeMessage.newBuilder();
            envelopeBuilder.copyOnWrite();
            EnvelopeMessage.setEnabled((EnvelopeMessage) envelopeBuilder.instance);
            envelopeBuilder.copyOnWrite();
            EnvelopeMessage.setType((EnvelopeMessage) envelopeBuilder.instance, 2);
            envelopeBuilder.copyOnWrite();
            EnvelopeMessage.setPurchaseState((EnvelopeMessage) envelopeBuilder.instance, purchaseState);
            builder.copyOnWrite();
            BillingEvent.setEnvelope((BillingEvent) builder.instance, (EnvelopeMessage) envelopeBuilder.build());
            ((BillingLogger) this.sink).logBillingEvent((BillingEvent) builder.build());
        } catch (Throwable th) {
            Diagnostics.warn("BillingLogger", "Unable to log.", th);
        }
    }

    public void logPurchaseError(ErrorEvent errorEvent) {
        try {
            // Unlike the sibling methods, the sink is cast before the builder is made, but any
            // failure is still caught and reported.
            BillingLogger billingLogger = (BillingLogger) this.sink;
            EventBuilder builder = BillingEvent.newBuilder();
            builder.setContext((BillingContext) this.store);
            builder.copyOnWrite();
            BillingEvent.setErrorEvent((BillingEvent) builder.instance, errorEvent);
            billingLogger.logBillingEvent((BillingEvent) builder.build());
        } catch (Throwable th) {
            Diagnostics.warn("BillingLogger", "Unable to log.", th);
        }
    }

    public void logPurchaseSignal(SignalEvent signalEvent) {
        // A null signal is silently ignored, without a warning.
        if (signalEvent != null) {
            try {
                EventBuilder builder = BillingEvent.newBuilder();
                builder.setContext((BillingContext) this.store);
                builder.copyOnWrite();
                BillingEvent.setSignalEvent((BillingEvent) builder.instance, signalEvent);
                ((BillingLogger) this.sink).logBillingEvent((BillingEvent) builder.build());
            } catch (Throwable th) {
                Diagnostics.warn("BillingLogger", "Unable to log.", th);
            }
        }
    }

    /**
     * Common end point of the purchase methods; it takes the context explicitly so callers can
     * pass a timestamped copy without touching store. A null purchase logs nothing.
     */
    public void logPurchaseWithContext(PurchaseEvent purchaseEvent, BillingContext billingContext) {
        if (purchaseEvent != null) {
            try {
                EventBuilder builder = BillingEvent.newBuilder();
                builder.setContext(billingContext);
                builder.copyOnWrite();
                BillingEvent.setPurchaseEvent((BillingEvent) builder.instance, purchaseEvent);
                ((BillingLogger) this.sink).logBillingEvent((BillingEvent) builder.build());
            } catch (Throwable th) {
                Diagnostics.warn("BillingLogger", "Unable to log.", th);
            }
        }
    }

    /**
     * Same pattern as logPurchaseWithContext, with the payload message in place of a purchase
     * event; a null payload logs nothing.
     */
    public void logPurchaseDetails(ProtoPayloadMessage protoPayloadMessage, BillingContext billingContext) {
        if (protoPayloadMessage != null) {
            try {
                EventBuilder builder = BillingEvent.newBuilder();
                builder.setContext(billingContext);
                builder.copyOnWrite();
                BillingEvent.setPayload((BillingEvent) builder.instance, protoPayloadMessage);
                ((BillingLogger) this.sink).logBillingEvent((BillingEvent) builder.build());
            } catch (Throwable th) {
                Diagnostics.warn("BillingLogger", "Unable to log.", th);
            }
        }
    }

    // Compares the given version with 1.4.37 part by part; the outcome is not used.
    public static void checkMinVersion(String str) {
        ArrayList parseVersion = parseVersion(str);
        ArrayList parseVersion2 = parseVersion("1.4.37");
        int max = Math.max(parseVersion.size(), parseVersion2.size());
        for (int i = 0; i < max; i++) {
            Integer num = 0;
            Object orNull = i >= 0 && i < parseVersion.size() ? parseVersion.get(i) : num;
            Object orNull2 = i >= 0 && i < parseVersion2.size() ? parseVersion2.get(i) : num;
            if (((Number) orNull).intValue() > ((Number) orNull2).intValue()) {
                return;
            } else if (((Number) orNull).intValue() < ((Number) orNull2).intValue()) {
                return;
            }
        }
    }

    public static ArrayList parseVersion(String str) {
        // Trims the input, drops a leading "v" and splits it on dots. For example, " v1.4.37"
        // becomes the parts 1, 4 and 37.
        Iterable parts = StringUtils.split(StringUtils.removePrefix(StringUtils.trim(str).toString(), "v"), new String[]{"."}, 6);
        ArrayList arrayList = new ArrayList();
        for (Object obj : parts) {
            Integer number = StringCompare.toIntOrNull((String) obj);
            // Parts for which toIntOrNull gives null are dropped rather than kept as 0, so later
            // numbers move one position left.
            if (number != null) {
                arrayList.add(number);
            }
        }
        return arrayList;
    }
}
