/*
 * Bundles four actions behind a single run() entry point. Each constructor fixes stage to 0, 1, 2
 * or 3 and stores its arguments in the shared Object and MutableState fields, and run() switches
 * on stage and casts those fields back to the types that constructor received. Stage 0 clears part
 * of a form and launches a history-deletion coroutine, stage 1 submits a report through the
 * account state, stage 2 copies a setup entry into display states, and stage 3 connects to a wear
 * device and submits a sync request. Because a field holds different data per stage, its meaning
 * is fixed only together with stage.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.Set;

public final class DeferredTask implements ComposableLambda {
    /**
     * Selects the branch of run(). Only the constructors set it, so 0 to 3 are the only values,
     * and 3 lands in the default branch.
     */
    public final int stage;
    /**
     * input, target, scope and extra are typed Object because their runtime type depends on stage.
     * For example, target is a CounterHolder at stage 2, a MutableState at stage 1 and a
     * CoroutineScope at stages 0 and 3.
     */
    public final Object input;
    public final Object target;
    /**
     * The MutableState fields also change meaning per stage: flag holds a Boolean at stages 0, 1
     * and 3 but receives setupEntry.primaryValue at stage 2.
     */
    public final MutableState flag;
    public final MutableState targetType;
    public final MutableState targetId;
    public final MutableState reason;
    public final MutableState details;
    public final MutableState conversationId;
    public final Object scope;
    public final Object extra;

    /**
     * Stage 2 constructor. run() copies the SetupEntry into the states, and extra and scope
     * receive the description and the range text.
     */
    public DeferredTask(SetupEntry input, MutableState flag, MutableState targetType, MutableState targetId,
                        CounterHolder target, MutableState reason, MutableState details,
                        MutableState conversationId, MutableState extra, MutableState scope) {
        this.stage = 2;
        this.input = input;
        this.flag = flag;
        this.targetType = targetType;
        this.targetId = targetId;
        this.target = target;
        this.reason = reason;
        this.details = details;
        this.conversationId = conversationId;
        this.extra = extra;
        this.scope = scope;
    }

    /**
     * Stage 1 constructor. input holds the Boolean toggle read into the report, extra holds the
     * encrypted text, and target is the state handed to FormStateUpdater.
     */
    public DeferredTask(ChatAccountState scope, MutableState flag, MutableState targetType, MutableState targetId,
                        MutableState reason, MutableState details, MutableState conversationId,
                        MutableState extra, MutableState input, MutableState target) {
        this.stage = 1;
        this.scope = scope;
        this.flag = flag;
        this.targetType = targetType;
        this.targetId = targetId;
        this.reason = reason;
        this.details = details;
        this.conversationId = conversationId;
        this.extra = extra;
        this.input = input;
        this.target = target;
    }

    /**
     * Stage 0 constructor. target is the scope the deletion coroutine is launched in, and extra is
     * passed to that coroutine unchanged.
     */
    public DeferredTask(SearchUserCommand input, CoroutineScope target, MutableState flag, MutableState targetType,
                        MutableState targetId, MutableState reason, MutableState details,
                        MutableState conversationId, ChatAccountState scope, MutableState extra) {
        this.stage = 0;
        this.input = input;
        this.target = target;
        this.flag = flag;
        this.targetType = targetType;
        this.targetId = targetId;
        this.reason = reason;
        this.details = details;
        this.conversationId = conversationId;
        this.scope = scope;
        this.extra = extra;
    }

    /**
     * Stage 3 constructor. scope is the CounterHolder whose count sets the lower time bound of the
     * sync request, and extra is the Context used to connect.
     */
    public DeferredTask(ChartState input, CoroutineScope target, MutableState flag, Context extra,
                        MutableState targetType, MutableState targetId, CounterHolder scope,
                        MutableState reason, MutableState details, MutableState conversationId) {
        this.stage = 3;
        this.input = input;
        this.target = target;
        this.flag = flag;
        this.extra = extra;
        this.targetType = targetType;
        this.targetId = targetId;
        this.scope = scope;
        this.reason = reason;
        this.details = details;
        this.conversationId = conversationId;
    }

    @Override
    public Object run() {
        int i = this.stage;
        String empty = "";
        MutableState conversationId = this.conversationId;
        MutableState details = this.details;
        MutableState reason = this.reason;
        Unit unit = Unit.INSTANCE;
        Object scope = this.scope;
        MutableState targetId = this.targetId;
        MutableState targetType = this.targetType;
        Object extra = this.extra;
        MutableState flag = this.flag;
        Object target = this.target;
        Object input = this.input;
        switch (i) {
            case 0: {
                SearchUserCommand searchUserCommand = (SearchUserCommand) input;
                CoroutineScope coroutineScope = (CoroutineScope) target;
                ChatAccountState chatAccountState = (ChatAccountState) scope;
                MutableState extraState = (MutableState) extra;
                String userKey = searchUserCommand.userKey;
                // Both userKey and userId must be non-null. If either is null, the branch returns
                // without touching any state.
                if (userKey != null) {
                    String userId = searchUserCommand.userId;
                    if (userId != null) {
                        // When flag is true the coroutine gets null instead of a set; otherwise it
                        // gets the result of CollectionUtils.copyToSet on the set held in
                        // targetType.
                        Set set = ((Boolean) flag.getValue()).booleanValue() ? null
                                : CollectionUtils.copyToSet((Iterable) (Set) targetType.getValue());
                        // targetId and reason are read before targetId is cleared below, so the
                        // coroutine receives the values the user entered, not the reset ones.
                        String scopeType = (String) targetId.getValue();
                        String reasonText = (String) reason.getValue();
                        targetId.setValue("");
                        // details is set to true and conversationId to null before the launch;
                        // these states, along with reason and extraState, are also handed to the
                        // coroutine.
                        details.setValue(Boolean.TRUE);
                        conversationId.setValue(null);
                        BuildersKt.launch(coroutineScope, null, null, new DeleteHistoryCoroutine(set, chatAccountState, userId, userKey, scopeType, reasonText, extraState, conversationId, reason, details, null, 1), 3);
                    }
                }
                return unit;
            }
            case 1: {
                ChatAccountState chatAccountState = (ChatAccountState) scope;
                ReadableState encryptedState = (MutableState) extra;
                ReadableState toggleState = (MutableState) input;
                MutableState resultState = (MutableState) target;
                flag.setValue(Boolean.TRUE);
                String typeValue = (String) targetType.getValue();
                String idValue = (String) targetId.getValue();
                String reasonValue = (String) reason.getValue();
                String detailsValue = (String) details.getValue();
                String conversationValue = (String) conversationId.getValue();
                // The encrypted text is sent only when the type is exactly "encrypted_message".
                // For any other type an empty string is sent, even if encryptedState holds text.
                String encryptedValue = Intrinsics.areEqual((String) targetType.getValue(), "encrypted_message")
                        ? (String) encryptedState.getValue() : empty;
                boolean z = (Boolean) toggleState.getValue();
                // flag was set to true above and is passed, with resultState, to FormStateUpdater.
                // The report values were read into locals first, so the submit task carries a
                // snapshot of the form at this call.
                FormStateUpdater updater = new FormStateUpdater(flag, resultState, 4);
                ChatAccountState.launchPeerSync$default(chatAccountState, updater, new SubmitReportTask(typeValue, idValue, reasonValue, detailsValue, encryptedValue, z, conversationValue, chatAccountState, null), 2);
                return unit;
            }
            case 2: {
                Object[] formatArgs = new Object[1];
                SetupEntry setupEntry = (SetupEntry) input;
                CounterHolder counterHolder = (CounterHolder) target;
                MutableState extraState = (MutableState) extra;
                MutableState scopeState = (MutableState) scope;
                flag.setValue(setupEntry.primaryValue);
                targetType.setValue(setupEntry.secondaryValue);
                targetId.setValue(setupEntry.label);
                // The count is stored first and then read back from counterHolder for setupFor, so
                // setupFor sees whatever value the holder keeps after setCount.
                counterHolder.setCount(setupEntry.count);
                BikeSetup bikeSetup = setupEntry.setupFor(counterHolder.getCount());
                // Each list is joined with commas and no prefix or suffix, so elements a, b and c
                // give "a,b,c".
                reason.setValue(CollectionUtils.joinToString(bikeSetup.firstValues, ",", null, null, null, 62));
                details.setValue(CollectionUtils.joinToString(bikeSetup.secondValues, ",", null, null, null, 62));
                formatArgs[0] = bikeSetup.score;
                // The score is formatted with three decimals in the default locale, so 1.23456
                // becomes "1.235", with the decimal separator that locale uses.
                conversationId.setValue(String.format("%.3f", Arrays.copyOf(formatArgs, 1)));
                extraState.setValue(setupEntry.describe());
                scopeState.setValue(BravifenUtils.formatRangePair(bikeSetup.firstValues, bikeSetup.secondValues));
                return unit;
            }
            default: {
                ChartState chartState = (ChartState) input;
                CoroutineScope coroutineScope = (CoroutineScope) target;
                Context context = (Context) extra;
                CounterHolder counterHolder = (CounterHolder) scope;
                Boolean enabled = Boolean.TRUE;
                flag.setValue(enabled);
                targetType.setValue(enabled);
                targetId.setValue(Boolean.FALSE);
                // flag and targetType are set to true and targetId to false before connecting. The
                // success callback gets targetId and targetType to update, and the error callback
                // gets targetType.
                WearDeviceStore.INSTANCE.connect(context, new ConnectionCallback(targetId, targetType, 6), new ConnectionErrorCallback(targetType, 4));
                long since;
                // A count of zero means no lower bound, so since is 0. For a count of 7, since is
                // now minus 604800000 ms; the product is computed in long, and a result below zero
                // is clamped to 0.
                if (counterHolder.getCount() == 0) {
                    since = 0L;
                } else {
                    // count is in days, 86400000 ms each
                    long start = System.currentTimeMillis() - counterHolder.getCount() * 86400000L;
                    since = start < 0L ? 0L : start;
                }
                SyncTarget syncTarget = (SyncTarget) reason.getValue();
                String sourceId = ((WearTelemetry) details.getValue()).sourceId;
                // The telemetry's sourceId is used only when the conversationId state holds true;
                // otherwise the request carries a null source.
                String selectedSource = !((Boolean) conversationId.getValue()).booleanValue() ? null : sourceId;
                chartState.submit(new SyncRequestRecord(syncTarget, selectedSource, since));
                // The request is submitted before the AwaitBody coroutine is launched with flag.
                BuildersKt.launch(coroutineScope, null, null, new AwaitBody(flag, null, 20), 3);
                return unit;
            }
        }
    }
}
