/*
 * Acts as a one-argument function whose behaviour is fixed by variant: handle casts the argument
 * and the bound receiver to the types that variant expects, performs that action and returns
 * UnitValue.INSTANCE, except the default key-event branch, which returns a Boolean. Construction
 * passes the name and JVM signature of the referenced method to BoundMethodReference. For variants
 * 6 to 18 and the default, those come from signatureFor, for variants 1 and 2 from a RideSession
 * share method, and otherwise from the caller. Many view-model branches repeat the same tail of
 * refreshSensorFlags, updateCrankSensor and updateRowingSensor, and most start work by launching a
 * coroutine on the view model's scope.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.valmevia.bravifen.recording.RecordingService;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class SessionActionHandler extends BoundMethodReference implements ValueFunction {
    /**
     * Selects both the method described to the superclass and the branch run by handle; it is
     * final, so one instance always runs the same action.
     */
    public final int variant;

    public SessionActionHandler(RecordingViewModel recordingViewModel, int variant) {
        super(1, recordingViewModel,
                RecordingViewModel.class,
                signatureFor(variant)[0],
                signatureFor(variant)[1], 0, 0);
        this.variant = variant;
    }

    // Name and JVM signature of the view-model method each variant refers to.
    private static String[] signatureFor(int variant) {
        // Any variant outside 6 to 18 maps to openDetail, taking a long.
        switch (variant) {
            case 6:
                return new String[]{"openExport", "openExport(J)V"};
            case 7:
                return new String[]{"deleteSession", "deleteSession(J)V"};
            case 8:
                return new String[]{"pullWatchHeartRateHistory", "pullWatchHeartRateHistory(J)V"};
            case 9:
                return new String[]{"selectGuideRoute", "selectGuideRoute(J)V"};
            case 10:
                return new String[]{"setAppMode", "setAppMode(Lcom/bravifen/core/model/AppMode;)V"};
            case 11:
                return new String[]{"updateUserSettings", "updateUserSettings(Lcom/bravifen/core/model/UserProfileSettings;)V"};
            case 12:
                return new String[]{"selectBikeChainring", "selectBikeChainring(I)V"};
            case 13:
                return new String[]{"lookupPortalAthlete", "lookupPortalAthlete(Ljava/lang/String;)V"};
            case 14:
                return new String[]{"togglePortalPostLike", "togglePortalPostLike(Ljava/lang/String;)V"};
            case 15:
                return new String[]{"joinPortalChallenge", "joinPortalChallenge(Ljava/lang/String;)V"};
            case 16:
                return new String[]{"uploadSessionToBravifenTop", "uploadSessionToBravifenTop(J)V"};
            case 17:
                return new String[]{"selectSport", "selectSport(Lcom/bravifen/core/model/SportType;)V"};
            case 18:
                return new String[]{"pauseRecording", "pauseRecording(Landroid/content/Context;)V"};
            default:
                return new String[]{"openDetail", "openDetail(J)V"};
        }
    }

    /**
     * Variant 2 describes shareMetrics and any other variant sharePosition; handle still
     * dispatches on variant, so only 1 or 2 reach those calls.
     */
    public SessionActionHandler(RideSession rideSession, int variant) {
        super(1, rideSession,
                RideSession.class,
                variant == 2 ? "shareMetrics" : "sharePosition",
                variant == 2 ? "shareMetrics(Z)V" : "sharePosition(Z)V",
                0, 0);
        this.variant = variant;
    }

    @Override
    public final Object handle(Object obj) {
        switch (this.variant) {
            case 0: {
                // True activates the tracker; false releases every tracked job and the last state,
                // when a session exists, and then always clears the jobs and deactivates.
                boolean isActive = (boolean) obj;
                Tracker tracker = (Tracker) this.receiver;
                LongObjectHashMap jobs = tracker.jobs;
                if (isActive) {
                    tracker.activate();
                } else {
                    if (tracker.session != null) {
                        Object[] values = jobs.values;
                        long[] control = jobs.control;
                        // Each control long packs one status byte per slot, lowest byte first; an
                        // array of length n has n - 1 groups to scan, so a length under 2 skips
                        // the loop.
                        int lastIndex = control.length - 2;
                        if (lastIndex >= 0) {
                            int group = 0;
                            while (true) {
                                long word = control[group];
                                // A group whose word masks out to exactly the constant has no slot
                                // worth visiting and is passed over whole.
                                if (((word & (~word << 7)) & (-9187201950435737472L)) != -9187201950435737472L) {
                                    // Groups before the last visit all 8 slots; for the last, ~(0)
                                    // >>> 31 is 1, so it visits 7. E.g. a control length of 3
                                    // gives lastIndex 1: group 0 visits 8 slots and group 1 visits
                                    // 7.
                                    int slotCount = 8 - ((~(group - lastIndex)) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // A status byte below 128 marks a filled slot, whose value
                                        // sits at index group * 8 + slot in values.
                                        if ((word & 255) < 128) {
                                            StateValue stateValue = (StateValue) values[(group << 3) + slot];
                                            CoroutineUtils.launch(tracker.getScope(), null, null, new ReleaseCoroutine(tracker, stateValue, null, 0), 3);
                                        }
                                        word >>= 8;
                                    }
                                    // Only the last group yields fewer than 8 slots, so this ends
                                    // the scan once it is processed; the later equality check ends
                                    // it when that group was skipped.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastIndex) {
                                    break;
                                }
                                group++;
                            }
                        }
                        StateValue lastStateValue = tracker.lastState;
                        if (lastStateValue != null) {
                            // The last state is released with mode 1, whereas map entries use mode
                            // 0.
                            CoroutineUtils.launch(tracker.getScope(), null, null, new ReleaseCoroutine(tracker, lastStateValue, null, 1), 3);
                        }
                    }
                    // Clearing and resetting lastState run even when there is no session, so
                    // deactivation always leaves the tracker empty.
                    jobs.clear();
                    tracker.lastState = null;
                    tracker.deactivate();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                boolean enabled = (boolean) obj;
                ((RideSession) this.receiver).sharePosition(enabled);
                return UnitValue.INSTANCE;
            }
            case 2: {
                boolean enabled = (boolean) obj;
                ((RideSession) this.receiver).shareMetrics(enabled);
                return UnitValue.INSTANCE;
            }
            case 3: {
                Set allowedOrigins = (Set) obj;
                Objects.requireNonNull(allowedOrigins);
                Registry registry = (Registry) this.receiver;
                ReentrantLock lock = registry.lock;
                lock.lock();
                Iterable snapshot;
                try {
                    // The values are copied while the lock is held, so the iteration that follows
                    // runs without the lock.
                    snapshot = ListUtils.toList((Iterable) registry.entries.values());
                } finally {
                    lock.unlock();
                }
                Iterator it = snapshot.iterator();
                if (it.hasNext()) {
                    Subscription subscription = (Subscription) it.next();
                    Objects.requireNonNull(subscription);
                    throw null;
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                Throwable throwable = (Throwable) obj;
                ((ErrorSink) this.receiver).report(throwable);
                return UnitValue.INSTANCE;
            }
            case 5: {
                long sessionId = ((Number) obj).longValue();
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                // Linear search over the current sessions for a matching id; obj is reused to hold
                // the match, or null when none is found.
                Iterator iterator = ((MainUiState) viewModel.sessionStateHolder.flow.getValue()).sessions.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        obj = null;
                        break;
                    } else {
                        obj = iterator.next();
                        if (((SessionSummary) obj).id == sessionId) {
                            break;
                        }
                    }
                }
                // With no match, only a message is logged. With a match, the id is recorded, the
                // sensors are refreshed and cleanup mode 0 is launched.
                if ((SessionSummary) obj == null) {
                    DebugLog debugLog = viewModel.olderActivityLog;
                    Objects.requireNonNull(debugLog);
                    debugLog.log(null, "Older activities are preserved. Restore or purchase PRO to view the full local training history.");
                } else {
                    DebugLog debugLog = viewModel.activeSessionId;
                    Long boxedId = Long.valueOf(sessionId);
                    Objects.requireNonNull(debugLog);
                    debugLog.log(null, boxedId);
                    viewModel.refreshSensorFlags();
                    viewModel.updateCrankSensor();
                    viewModel.updateRowingSensor();
                    CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new SessionCleanupCoroutine(viewModel, sessionId, null, 0), 3);
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                long sessionId = ((Number) obj).longValue();
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                // Same steps as a found session in variant 5, but without the lookup and with
                // cleanup mode 1.
                DebugLog debugLog = viewModel.activeSessionId;
                Long boxedId = Long.valueOf(sessionId);
                Objects.requireNonNull(debugLog);
                debugLog.log(null, boxedId);
                viewModel.refreshSensorFlags();
                viewModel.updateCrankSensor();
                viewModel.updateRowingSensor();
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new SessionCleanupCoroutine(viewModel, sessionId, null, 1), 3);
                return UnitValue.INSTANCE;
            }
            case 7: {
                long sessionId = ((Number) obj).longValue();
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                Objects.requireNonNull(viewModel);
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new RouteActionTask(viewModel, sessionId, null, 0), 3);
                return UnitValue.INSTANCE;
            }
            case 8: {
                long sessionId = ((Number) obj).longValue();
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                // The recorder is reset before the heart-rate request is launched, so that request
                // starts from a reset recorder.
                viewModel.recorder.reset();
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new HeartRateRequestRoutine(viewModel, sessionId, null), 3);
                return UnitValue.INSTANCE;
            }
            case 9: {
                long sessionId = ((Number) obj).longValue();
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                Objects.requireNonNull(viewModel);
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new RouteActionTask(viewModel, sessionId, null, 1), 3);
                return UnitValue.INSTANCE;
            }
            case 10: {
                ScreenMode mode = (ScreenMode) obj;
                Objects.requireNonNull(mode);
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                Objects.requireNonNull(viewModel);
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new MultiTaskCoroutine(viewModel, mode, null, 29), 3);
                return UnitValue.INSTANCE;
            }
            case 11: {
                UserProfileSettings profile = (UserProfileSettings) obj;
                Objects.requireNonNull(profile);
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                Objects.requireNonNull(viewModel);
                // The profile is saved first, then its walking, tracking and alert-volume settings
                // are pushed out, the sensors are refreshed, and two sync coroutines (kinds 10 and
                // 11) run.
                viewModel.settingsRepository.saveProfile(profile);
                viewModel.exportHelper.configure(profile.walkingAllDayStepTracking, profile.walkingBackgroundGpsTracking);
                viewModel.paceTracker.setVariaAlertVolume(profile.variaRadarAlertVolumePercent);
                viewModel.refreshSensorFlags();
                viewModel.updateCrankSensor();
                viewModel.updateRowingSensor();
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new WorkoutSyncCoroutine(viewModel, null, 10), 3);
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new WorkoutSyncCoroutine(viewModel, null, 11), 3);
                return UnitValue.INSTANCE;
            }
            case 12: {
                int index = ((Number) obj).intValue();
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                ItemRenderer setup = ((MainUiState) viewModel.sessionStateHolder.flow.getValue()).bikeSetup;
                // The chainring index is passed through ChannelUtils.wrapIndex with the last cog
                // index, and the copied setup carries that result.
                int wrapIndex = ChannelUtils.wrapIndex(index, UiHelpers.lastIndex(setup.cogs));
                ItemRenderer updated = ItemRenderer.copy(setup, null, null, 0.0, wrapIndex, 0, 1015);
                // The same updated setup goes to the recording session and then to the summary, so
                // both see identical values.
                viewModel.recordingSession.applyProfile(updated);
                viewModel.updateSummary(updated);
                return UnitValue.INSTANCE;
            }
            case 13: {
                String username = (String) obj;
                Objects.requireNonNull(username);
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                Objects.requireNonNull(viewModel);
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new SuspendActionTask(viewModel, username, null, 22), 3);
                return UnitValue.INSTANCE;
            }
            case 14: {
                String postId = (String) obj;
                Objects.requireNonNull(postId);
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                Objects.requireNonNull(viewModel);
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new SuspendActionTask(viewModel, postId, null, 25), 3);
                return UnitValue.INSTANCE;
            }
            case 15: {
                String challengeId = (String) obj;
                Objects.requireNonNull(challengeId);
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                Objects.requireNonNull(viewModel);
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new SuspendActionTask(viewModel, challengeId, null, 21), 3);
                return UnitValue.INSTANCE;
            }
            case 16: {
                long sessionId = ((Number) obj).longValue();
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                Objects.requireNonNull(viewModel);
                CoroutineUtils.launch(Geometry.scopeOf(viewModel), null, null, new SessionUploadCoroutine(viewModel, sessionId, null), 3);
                return UnitValue.INSTANCE;
            }
            case 17: {
                SportType sport = (SportType) obj;
                Objects.requireNonNull(sport);
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                DebugLog sessionState = viewModel.sessionState;
                // While a recording is active the sport is left as it is and only the screen moves
                // to Recording; otherwise the sport is stored, sent to the recorder, and
                // calibration and sensors are refreshed.
                if (CoroutineUtils.isRecordingState(((ActiveRecording) viewModel.recordingSession.uiStateFlow.flow.getValue()).state)) {
                    Screen screen = Screen.Recording;
                    Objects.requireNonNull(sessionState);
                    sessionState.log(null, screen);
                } else {
                    DebugLog sportType = viewModel.sportType;
                    Objects.requireNonNull(sportType);
                    sportType.log(null, sport);
                    WorkoutRecorder recordingSession = viewModel.recordingSession;
                    CoroutineUtils.launch(recordingSession.scope, null, null, new RecorderTask(recordingSession, sport, null, 11), 3);
                    Screen screen = Screen.Recording;
                    Objects.requireNonNull(sessionState);
                    sessionState.log(null, screen);
                    viewModel.refreshCrankCalibration(sport);
                    viewModel.refreshSensorFlags();
                    viewModel.updateCrankSensor();
                    viewModel.updateRowingSensor();
                }
                return UnitValue.INSTANCE;
            }
            case 18: {
                Context context = (Context) obj;
                Objects.requireNonNull(context);
                RecordingViewModel viewModel = (RecordingViewModel) this.receiver;
                Objects.requireNonNull(viewModel);
                Objects.requireNonNull(viewModel.recordingSession);
                // Reading the static field makes sure RecordingService is initialized.
                int stability = RecordingService.stability;
                // The pause command is sent to the service before the view model updates its own
                // recorder and step flags.
                context.startService(RecordingIntents.createRecordingIntent(context, TimerCommand.Pause, null));
                viewModel.startRecorder(true);
                viewModel.setStepFlags(false);
                viewModel.refreshSensorFlags();
                viewModel.updateCrankSensor();
                viewModel.updateRowingSensor();
                return UnitValue.INSTANCE;
            }
            case 19: {
                Map credentials = (Map) obj;
                Objects.requireNonNull(credentials);
                ((SecureProviderCredentialStore) this.receiver).writeCredentials(credentials);
                return UnitValue.INSTANCE;
            }
            case 20: {
                String name = (String) obj;
                ((ProfileSettingsStore) this.receiver).switchAccount(name);
                return UnitValue.INSTANCE;
            }
            case 21: {
                long id = ((ColorOps) obj).id;
                ComposeStateHolder holder = (ComposeStateHolder) this.receiver;
                Objects.requireNonNull(holder);
                // Publishing happens only when the composition local is present; otherwise the
                // call does nothing.
                ComposeState composeState = (ComposeState) IconHelpers.readCompositionLocal(holder, SourceKey.INSTANCE);
                if (composeState != null) {
                    PublishCallback callback = new PublishCallback(holder, id);
                    CoroutineUtils.launch(holder.getScope(), null, null, new PublishCoroutine(holder, id, composeState, callback, null), 3);
                }
                return UnitValue.INSTANCE;
            }
            case 22: {
                ValueFunction listener = (ValueFunction) obj;
                ((CallbackHolder) this.receiver).listeners.add(listener);
                return UnitValue.INSTANCE;
            }
            default: {
                KeyEventWrapper wrapper = (KeyEventWrapper) obj;
                KeyEvent nativeEvent = wrapper.event;
                LayoutRequestHandler handler = (LayoutRequestHandler) this.receiver;
                SizeSpec sizeSpec = handler.sizeSpec;
                boolean designDensity = handler.enabled;

                // Text is produced only for key-down events whose character is not an ISO control
                // character; all other events fall through to the key-binding path.
                boolean isKeyDownEvent = nativeEvent.getAction() == KeyEvent.ACTION_DOWN;
                TextInput textInput = null;
                if (isKeyDownEvent && !Character.isISOControl(nativeEvent.getUnicodeChar())) {
                    DeadKeyState deadKey = handler.modifiers;
                    Objects.requireNonNull(deadKey);
                    Integer composedUnicodeForCombinedWithDeadKeyIfItExists = null;
                    int unicodeChar = nativeEvent.getUnicodeChar();
                    // The high bit marks a dead key, which is kept to combine with the next character.
                    if ((Integer.MIN_VALUE & unicodeChar) != 0) {
                        // With the high bit cleared, the value is stored as the pending dead key
                        // and no text is produced for this event.
                        int value = unicodeChar & Integer.MAX_VALUE;
                        deadKey.pending = Integer.valueOf(value);
                    } else {
                        Integer deadKeyPendingChar = deadKey.pending;
                        if (deadKeyPendingChar != null) {
                            deadKey.pending = null;
                            // getDeadChar returns 0 when the pending key and this character do not
                            // combine; the typed character is then used on its own, and the
                            // pending key is consumed either way.
                            int deadChar = KeyCharacterMap.getDeadChar(deadKeyPendingChar.intValue(), unicodeChar);
                            Integer num = deadChar != 0 ? deadChar : null;
                            composedUnicodeForCombinedWithDeadKeyIfItExists = Integer.valueOf(num != null ? num.intValue() : unicodeChar);
                        } else {
                            composedUnicodeForCombinedWithDeadKeyIfItExists = Integer.valueOf(unicodeChar);
                        }
                    }
                    Integer unicodeOfChar = composedUnicodeForCombinedWithDeadKeyIfItExists;
                    if (unicodeOfChar != null) {
                        unicodeOfChar.intValue();
                        StringBuilder sb = new StringBuilder();
                        // appendCodePoint writes a supplementary code point as a surrogate pair,
                        // so the string may hold two chars.
                        sb.appendCodePoint(unicodeOfChar.intValue());
                        textInput = new TextInput(sb.toString(), 1);
                    }
                }
                if (textInput == null) {
                    // Only events that KeyEventUtils.classify rates as 2 are looked up in the key
                    // bindings; others report false.
                    if (KeyEventUtils.classify(nativeEvent) != 2) {
                        obj = false;
                    } else {
                        KeyBinding navSetupKeys = handler.defaultStyle.lookup(nativeEvent);
                        // A binding marked repeatable runs only when the handler is enabled; a
                        // non-repeatable one always runs.
                        if (navSetupKeys != null && (!navSetupKeys.repeatable || designDensity)) {
                            BooleanHolder isIn = new BooleanHolder();
                            // isIn starts true and is passed to the action, which may change it;
                            // its final value is what this branch returns.
                            isIn.value = true;
                            WorkoutActionLambda proceedsOutOfView = new WorkoutActionLambda(navSetupKeys, handler, isIn, 23);
                            Anchor measurer = handler.measurer;
                            // The measurement starts from the measurer's current values and the
                            // current layout, so the comparison below detects any change the
                            // action made.
                            Measurement measurement = new Measurement(measurer, handler.constraints, handler.layoutState.currentLayout(), sizeSpec);
                            proceedsOutOfView.invoke(measurement);
                            // Only report a new state when the action actually changed something.
                            if (!SizeCheck.matches(measurement.size, measurer.size) || !ObjectUtils.areEqual(measurement.series, measurer.series)) {
                                handler.callback.invoke(Anchor.copy(measurer, measurement.series, measurement.size, 4));
                            }
                            Highlight highlight = handler.geometry;
                            if (highlight != null) {
                                // Marks the highlight visible after every bound key action,
                                // whether or not the layout changed.
                                highlight.visible = true;
                            }
                            obj = isIn.value;
                        } else {
                            obj = false;
                        }
                    }
                } else if (designDensity) {
                    // Typed text is consumed only when the handler is enabled: it is submitted as
                    // one item and sizeSpec.value is cleared afterwards.
                    handler.submitItems(UiHelpers.singletonList(textInput));
                    sizeSpec.value = null;
                    obj = true;
                } else {
                    obj = false;
                }
                return obj;
            }
        }
    }

    public SessionActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int variant) {
        // General form for callers that supply every field themselves; the variant still decides
        // what handle does.
        super(arity, receiver, owner, name, signature, flags, extra);
        this.variant = variant;
    }
}
