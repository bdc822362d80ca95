/*
 * Holds a variant number and four untyped arguments, and invoke casts them back to run one UI,
 * session or messaging action. Every variant returns Unit except the default, which returns an
 * Integer or null for the current heart-rate source. The two typed constructors fix variants 2 and
 * 3 and store their parameters in fields out of parameter order, while the general constructor
 * stores them in order. The cast types in invoke are therefore a contract the caller must match.
 */
package unnamed;

import com.valmevia.bravifen.BraviFenApp;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.webrtc.SessionDescription;

/**
 * Deferred action whose invoke() is chosen by variant. The four fields hold differently typed
 * arguments per variant and are cast back in invoke().
 */
public final class DeferredActionTask implements ActionSupplier {
    public final int variant;
    public final Object second;
    public final Object first;
    public final Object third;
    public final Object fourth;

    /**
     * The voice-note file holder goes into second and the session into first, which is where case
     * 2 reads them.
     */
    public DeferredActionTask(MutableValue second, RideSession first, MutableValue third, MutableValue fourth) {
        this.variant = 2;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fields are filled in parameter order, so callers must pass objects whose types match the
     * casts for variant i in invoke.
     */
    public DeferredActionTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * The caption goes into third and the summary into first, matching what case 3 reads.
     */
    public DeferredActionTask(String str, SessionSummary sessionSummary, MutableValue mutableValue, MutableValue mutableValue2) {
        this.variant = 3;
        this.third = str;
        this.first = sessionSummary;
        this.second = mutableValue;
        this.fourth = mutableValue2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                RideSession rideSession = (RideSession) this.first;
                // Only schedules the task on the session's coroutine scope and returns at once;
                // the work runs later.
                CoroutineUtils.launch(rideSession.scope, null, null, new RecordingLocationTask(rideSession, (PeerSession) this.second, (String) this.third, (SessionDescription) this.fourth, null, 1), 3);
                return Unit.INSTANCE;
            case 1:
                RideSession rideSession2 = (RideSession) this.first;
                CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) this.second;
                MutableValue mutableValue = (MutableValue) this.third;
                MutableValue mutableValue2 = (MutableValue) this.fourth;
                // Resets the session, cancels the holder's scope, lowers the flag, deletes any
                // recorded file, and clears the file holder even when it already held null.
                rideSession2.reset();
                coroutineScopeHolder.cancel();
                mutableValue.setValue(false);
                File file = (File) mutableValue2.getValue();
                if (file != null) {
                    file.delete();
                }
                mutableValue2.setValue(null);
                return Unit.INSTANCE;
            case 2:
                MutableValue mutableValue3 = (MutableValue) this.second;
                RideSession rideSession3 = (RideSession) this.first;
                MutableValue mutableValue4 = (MutableValue) this.third;
                MutableValue mutableValue5 = (MutableValue) this.fourth;
                // With no recorded file this variant does nothing.
                File file2 = (File) mutableValue3.getValue();
                if (file2 != null) {
                    Set set = (Set) mutableValue4.getValue();
                    boolean z = false;
                    if (file2.isFile()) {
                        long length = file2.length();
                        // Accepts 1 to 262144 bytes inclusive. An empty file, a 262145-byte file
                        // or a path that is not a file all give the same error message.
                        if (1 <= length && length < 262145) {
                            z = rideSession3.sendMessage("voice", FileWalkers.readBytes(file2), null, null, file2, set);
                        } else {
                            rideSession3.setError("Voice note is empty or too large.");
                        }
                    } else {
                        rideSession3.setError("Voice note is empty or too large.");
                    }
                    // The file is deleted and both holders cleared only when sendMessage reports
                    // success; after a failure the file stays referenced.
                    if (z) {
                        file2.delete();
                        mutableValue3.setValue(null);
                        mutableValue5.setValue(null);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                ((MutableValue) this.second).setValue((String) this.third == null ? "Strong day out with BraviFen. More training soon." : (String) this.third);
                ((MutableValue) this.fourth).setValue(((SessionSummary) this.first) != null ? Long.valueOf(((SessionSummary) this.first).id) : null);
                return Unit.INSTANCE;
            case 4:
                String caption = (String) ((MutableValue) this.second).getValue();
                ((ObjectPairOperation) this.first).invoke(StringUtils.isBlank(caption) ? (String) this.third == null ? "Strong day out with BraviFen." : (String) this.third : caption, (Long) ((MutableValue) this.fourth).getValue());
                return Unit.INSTANCE;
            case 5:
                BlockStore blockStore = (BlockStore) this.first;
                // Updates the conversation preview for the peer, then lowers the flag.
                blockStore.updatePreview(((Conversation) this.second).peer.id, (String) this.third);
                ((MutableValue) this.fourth).setValue(false);
                return Unit.INSTANCE;
            case 6:
                ((ValueFunction) this.first).apply(((SessionSummary) this.second).sportType);
                ((ValueFunction) this.third).apply(((SessionSummary) this.second).id);
                ((ActionSupplier) this.fourth).run();
                return Unit.INSTANCE;
            case 7:
                String title = (String) ((MutableValue) this.second).getValue();
                String titleText = StringUtils.isBlank(title) ? "Open BraviFen activity" : title;
                String startLabel = (String) ((MutableValue) this.third).getValue();
                String startText = StringUtils.isBlank(startLabel) ? "time TBA" : startLabel;
                String locationName = (String) ((MutableValue) this.fourth).getValue();
                ((ObjectPairOperation) this.first).invoke(titleText + " is planned for " + startText + " at " + (StringUtils.isBlank(locationName) ? "location TBA" : locationName)
                        + ". Open to others joining on BraviFen.", null);
                return Unit.INSTANCE;
            case 8:
                Float f = (Float) this.first;
                Tracker tracker = (Tracker) this.second;
                Float f2 = (Float) this.third;
                CoroutineScope coroutineScope = (CoroutineScope) this.fourth;
                // Acts only when either bound changes. Float.equals compares values, and NaN
                // equals NaN here, so a repeated NaN does not trigger anything.
                if (!f.equals(tracker.low) || !f2.equals(tracker.high)) {
                    tracker.low = f;
                    tracker.high = f2;
                    // Stores a new recomputation for the new bounds, sets the state flag to true,
                    // and marks the tracker not ready and dirty.
                    tracker.pending = new Recomputation(coroutineScope, RideSessionUi.ANALYTICS_SCOPE, f, f2, null);
                    ((MutableState2) tracker.holder.stateValue).setValue(true);
                    tracker.ready = false;
                    tracker.dirty = true;
                }
                return Unit.INSTANCE;
            case 9:
                ActionSupplier actionSupplier = (ActionSupplier) this.first;
                MutableValue selection = (MutableValue) this.second;
                ObjectPairOperation operation = (ObjectPairOperation) this.third;
                // Forwards the current selection before replacing it with the empty list, then
                // closes the flag and runs the action.
                SelectionHelpers.forward(operation, (List) selection.getValue());
                selection.setValue(EmptyItems.INSTANCE);
                ((MutableValue) this.fourth).setValue(false);
                actionSupplier.run();
                return Unit.INSTANCE;
            case 10:
                PrivatePeerManager privatePeerManager = (PrivatePeerManager) this.first;
                CoroutineUtils.launch(privatePeerManager.scope, null, null, new RecordingLocationTask(privatePeerManager, (PrivateSession) this.second, (String) this.third, (SessionDescription) this.fourth, null, 4), 3);
                return Unit.INSTANCE;
            case 11:
                BlockStore blockStore2 = (BlockStore) this.first;
                PendingBlock pendingBlock = (PendingBlock) this.second;
                String str = (String) this.third;
                MutableValue mutableValue6 = (MutableValue) this.fourth;
                // The flag is raised before the send starts; the ClearFunction built from the same
                // holder is handed to launchSend.
                mutableValue6.setValue(true);
                String str2 = pendingBlock.key;
                ClearFunction clearFunction = new ClearFunction(mutableValue6, 16);
                str2.getClass();
                // Passes the stored deletion cutoff read from the state under
                // "messages_deleted_before_ms".
                blockStore2.launchSend(clearFunction, blockStore2.state.optLong("messages_deleted_before_ms"), new ChatActionContinuation(str, blockStore2, str2, null, 3));
                return Unit.INSTANCE;
            case 12:
                ((MutableValue) this.first).setValue("lookup");
                ((MutableValue) this.second).setValue("");
                ((MutableValue) this.third).setValue("");
                ((MutableValue) this.fourth).setValue("");
                return Unit.INSTANCE;
            default:
                BleHeartRateManager bleHeartRateManager = (BleHeartRateManager) this.first;
                AntHeartRateController antHeartRateController = (AntHeartRateController) this.second;
                ProfileSettingsStore profileSettingsStore = (ProfileSettingsStore) this.third;
                WorkoutRecorder workoutRecorder = (WorkoutRecorder) this.fourth;
                int i = BraviFenApp.ZERO;
                long currentTimeMillis = System.currentTimeMillis();
                HeartRateState heartRateState = (HeartRateState) bleHeartRateManager.uiState.state.getValue();
                AntHeartRateMonitor antHeartRateMonitor = (AntHeartRateMonitor) antHeartRateController.scope.state.getValue();
                WatchNode watchNode = (WatchNode) WearDeviceStore.stateHolder.getValue();
                Integer remainingMillis = CoroutineUtils.remainingMillis(heartRateState.startMillis, heartRateState.timeoutMillis, currentTimeMillis);
                // The sensor value counts only while its state is active; otherwise num is null.
                Integer num = heartRateState.active ? remainingMillis : null;
                int ordinal = ((UserProfileSettings) profileSettingsStore.profileFlow.state.getValue()).heartRateMonitorMode.ordinal();
                // Mode ordinal 0 gives null, 1 the sensor value, 2 the watch value when it
                // qualifies and else the sensor value, and 3 the ANT value.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            Integer remainingMillis2 = CoroutineUtils.remainingMillis(watchNode.startMillis, watchNode.timeoutMillis, currentTimeMillis);
                            // the watch value counts only while it tracks the current recording; otherwise fall back to the sensor
                            if (watchNode.connected && Equality.areEqual(watchNode.sportType, watchNode.expectedSport) && Equality.areEqual(watchNode.sessionId, ((ActiveRecording) workoutRecorder.uiStateFlow.state.getValue()).sessionId)
                                    && remainingMillis2 != null) {
                                return remainingMillis2;
                            }
                        } else if (ordinal == 3) {
                            Integer remainingMillis3 = CoroutineUtils.remainingMillis(antHeartRateMonitor.startMillis, antHeartRateMonitor.timeoutMillis, currentTimeMillis);
                            // Without data the ANT mode gives null and does not fall back to the
                            // sensor.
                            return antHeartRateMonitor.hasData ? remainingMillis3 : null;
                        } else {
                            // Any other ordinal is reported through ProtoAssert.fail, and null is
                            // returned afterwards.
                            ProtoAssert.fail();
                            return null;
                        }
                    }
                    return num;
                }
                return null;
        }
    }
}
