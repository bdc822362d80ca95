/*
 * Runs one of many zero-argument actions chosen by an integer id, each working on the receiver
 * object passed in at construction. Id 6 and every id outside 0 to 5 cast the receiver to a
 * RecordingViewModel. Those branches log a screen, change the bike setup read from the current UI
 * state, manage heart-rate or radar sensors, or launch coroutines. Ids 0 to 5 handle content
 * capture, purchase checks, scan stopping, focus invalidation and focus-state queries on other
 * receiver types. The id is fixed at construction and picks both the method name given to the
 * superclass and the branch taken by invoke.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * invoke reads the inherited receiver field, which must hold the type the chosen branch casts to,
 * or the cast throws ClassCastException.
 */
public final class MainActionTask extends LambdaReference implements ActionSupplier {
    /**
     * Selects the branch in invoke and the method name handed to the superclass. It never changes
     * after construction.
     */
    public final int actionId;

    /**
     * View-model form: passes arity 0 and the bound method name with a no-argument void signature;
     * ids without their own case, including 0 to 6, get the default name here.
     */
    public MainActionTask(RecordingViewModel viewModel, int actionId) {
        super(0, viewModel, RecordingViewModel.class, methodName(actionId), methodName(actionId) + "()V", 0, 0);
        this.actionId = actionId;
    }

    // Name of the view-model method this action is bound to.
    private static String methodName(int actionId) {
        // Example: id 16 yields shiftRearGearHarder and the signature shiftRearGearHarder()V; an
        // unlisted id such as 3 or 40 falls to markManualLap.
        switch (actionId) {
            case 7: return "openHistory";
            case 8: return "openWatchImport";
            case 9: return "openRoutes";
            case 10: return "exitDashboardToControlPanel";
            case 11: return "openStart";
            case 12: return "openSettings";
            case 13: return "openHelp";
            case 14: return "openAbout";
            case 15: return "clearGuideRoute";
            case 16: return "shiftRearGearHarder";
            case 17: return "shiftRearGearEasier";
            case 18: return "shiftFrontChainringLarger";
            case 19: return "shiftFrontChainringSmaller";
            case 20: return "cycleFrontChainring";
            case 21: return "disconnectHeartRateMonitor";
            case 22: return "connectVariaRadar";
            case 23: return "disconnectVariaRadar";
            case 24: return "backupAllActivities";
            case 25: return "restorePurchases";
            case 26: return "logoutFromBravifenTop";
            case 27: return "discoverNearbyAthletes";
            case 28: return "requestPortalSyncNow";
            default: return "markManualLap";
        }
    }

    @Override
    public final Object invoke() {
        BikeSetup bikeSetup;
        NodeChain nodeChain;
        // Stays null unless case 0 finds a session or cases 18 and 19 pick a chainring; the
        // failure path of case 21 returns it while still null.
        Object obj = null;
        // Shared result for every action that produces no value.
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.receiver;
        switch (this.actionId) {
            // Content-capture branch; the receiver must be a View.
            case 0:
                View view = (View) obj2;
                // Enabling needs API 30 and the session lookup needs API 29, so on API 29 only the
                // lookup runs, and below 29 the result is null.
                if (Build.VERSION.SDK_INT >= 30) {
                    ViewSupport.enableContentCapture(view);
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentCaptureSession contentCaptureSession = AndroidApiCompat.getContentCaptureSession(view);
                    if (!(contentCaptureSession == null)) {
                        obj = new ActivitySyncClient(3, contentCaptureSession, view, false);
                    }
                }
                // Returns the new ActivitySyncClient, or null when the API level is below 29 or
                // the view has no session.
                return obj;
            case 1:
                ((PurchaseManager) obj2).checkPurchases();
                return unit;
            case 2:
                ((Pm5BleScanner) obj2).stopScan();
                return unit;
            case 3:
                return ((BlockedUserTarget) obj2).getTarget();
            case 4:
                // Focus invalidation pass: pendingA and pendingB hold queued nodes, and owner
                // supplies the current focus target.
                NodeInvalidator nodeInvalidator = (NodeInvalidator) obj2;
                ScatterSet scatterSet = nodeInvalidator.pendingA;
                ScatterSet scatterSet2 = nodeInvalidator.pendingB;
                FocusOwner2 focusOwner2 = nodeInvalidator.owner;
                FocusTargetNode focusTarget = focusOwner2.getFocusTarget();
                // Inactive serves both for queued nodes the walk never reaches and for the final
                // check that decides whether focus is cleared.
                FocusState focusState = FocusState.Inactive;
                // With no focus target, every queued event node in pendingB is reset to Inactive.
                if (focusTarget == null) {
                    // Scan the set's control bytes eight slots at a time; a byte below 0x80 marks a used slot.
                    Object[] objArr = scatterSet2.values;
                    long[] metadata = scatterSet2.metadata;
                    // Metadata words are scanned from index 0 through length; with fewer than two
                    // words in the array this loop does not run.
                    int length = metadata.length - 2;
                    if (length >= 0) {
                        int i = 0;
                        while (true) {
                            long j = metadata[i];
                            // A word is entered only when some byte in it can mark a used slot;
                            // words without one are skipped whole.
                            if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Slots to read: 8 for every word before the last scanned one and
                                // 7 for the last. With length 2, i = 0 gives ~(-2) = 1, shifted to
                                // 0, so 8; i = 2 gives ~0 = -1, shifted to 1, so 7.
                                int i2 = 8 - ((~(i - length)) >>> 31);
                                for (int i3 = 0; i3 < i2; i3++) {
                                    // The low byte is the current slot's control byte; slot i3 of
                                    // word i maps to values index i*8 + i3, so word 2 slot 3 is
                                    // index 19.
                                    if ((255 & j) < 128) {
                                        ((FocusEventNode) objArr[(i << 3) + i3]).setFocusState(focusState);
                                    }
                                    // Brings the next slot's control byte into the low position.
                                    j >>= 8;
                                }
                                // A count short of 8 means the last word was just read, so the
                                // scan stops here.
                                if (i2 != 8) {
                                    break;
                                }
                            }
                            // Stops after the last word even when the group test skipped it.
                            if (i == length) {
                                break;
                            }
                            i++;
                        }
                    }
                } else if (focusTarget.attached) {
                    // Counts the nodes passed so far on the ancestor walk whose kind set has bit
                    // 1024.
                    int i4 = 0;
                    // A target still queued in pendingA is detached before its state is read.
                    if (scatterSet.contains(focusTarget)) {
                        focusTarget.detach();
                    }
                    // State given to reached event nodes while the count stays at most 1.
                    FocusState focusState2 = focusTarget.getFocusState();
                    ModifierNode node = focusTarget.node;
                    // The walk below starts from the target's own node and requires it to be
                    // attached.
                    if (!node.attached) {
                        Check.fail("visitAncestors called on an unattached node");
                    }
                    ModifierNode node2 = node;
                    // The walk climbs layout nodes starting from the one that owns the target, and
                    // within each it follows modifier nodes through their parent links.
                    LayoutNode requireLayoutNode = AndroidCompositionLocals_androidKt.requireLayoutNode(focusTarget);
                    while (requireLayoutNode != null) {
                        // 5120 is bits 1024 and 4096 together; a layout node whose head aggregate
                        // set has neither bit is passed over without visiting its modifier nodes.
                        if ((requireLayoutNode.nodes.head.aggregateChildKindSet & 5120) != 0) {
                            while (node2 != null) {
                                if ((node2.kindSet & 5120) != 0) {
                                    // Counting includes the starting node. If the target and one
                                    // ancestor both carry bit 1024, nodes from that ancestor
                                    // upward see a count of 2.
                                    if ((node2.kindSet & 1024) != 0) {
                                        i4++;
                                    }
                                    // Only queued event nodes are updated; other nodes on the path
                                    // are just counted.
                                    if ((node2 instanceof FocusEventNode) && scatterSet2.contains(node2)) {
                                        // Nodes up to the first counted one take the target's
                                        // state, and nodes beyond it become ActiveParent.
                                        if (i4 <= 1) {
                                            ((FocusEventNode) node2).setFocusState(focusState2);
                                        } else {
                                            ((FocusEventNode) node2).setFocusState(FocusState.ActiveParent);
                                        }
                                        // Removal keeps the sweep below from resetting this node
                                        // to Inactive.
                                        scatterSet2.remove(node2);
                                    }
                                }
                                // Moves up the current layout node's chain; null ends the walk
                                // within this layout node.
                                node2 = node2.parent;
                            }
                        }
                        // Continues at the parent layout node, starting from the tail of its
                        // chain; a null parent ends the walk.
                        requireLayoutNode = requireLayoutNode.getParent$ui_release();
                        node2 = (requireLayoutNode == null || (nodeChain = requireLayoutNode.nodes) == null) ? null : nodeChain.tail;
                    }
                    // Every queued event node the walk did not reach is set Inactive, using the
                    // same slot scan as the no-target path.
                    Object[] objArr2 = scatterSet2.values;
                    long[] metadata2 = scatterSet2.metadata;
                    int length2 = metadata2.length - 2;
                    if (length2 >= 0) {
                        int i5 = 0;
                        while (true) {
                            long j2 = metadata2[i5];
                            if ((((~j2) << 7) & j2 & (-9187201950435737472L)) != -9187201950435737472L) {
                                int i6 = 8 - ((~(i5 - length2)) >>> 31);
                                for (int i7 = 0; i7 < i6; i7++) {
                                    if ((255 & j2) < 128) {
                                        ((FocusEventNode) objArr2[(i5 << 3) + i7]).setFocusState(focusState);
                                    }
                                    j2 >>= 8;
                                }
                                if (i6 != 8) {
                                    break;
                                }
                            }
                            if (i5 == length2) {
                                break;
                            }
                            i5++;
                        }
                    }
                }
                // Focus is cleared when no target remains or the target ended Inactive.
                if (focusOwner2.getFocusTarget() == null || focusOwner2.focusTarget.getFocusState() == focusState) {
                    focusOwner2.clearFocus();
                }
                // Both sets end empty and scheduled returns to false on every path, including an
                // unattached target.
                scatterSet.clear();
                scatterSet2.clear();
                nodeInvalidator.scheduled = false;
                return unit;
            case 5:
                // Returns the root focus state of the request's target node.
                return FocusTargetNode.getRootFocusState(((FocusRequest) obj2).target);
            case 6:
                RecordingViewModel recordingViewModel = (RecordingViewModel) obj2;
                WorkoutRecorder workoutRecorder = recordingViewModel.recordingSession;
                // Runs on the recorder's own scope, not the view-model scope used by the later
                // ids.
                BuildersKt.launch$default(workoutRecorder.scope, null, null, new SuspendActionTask(workoutRecorder, null, 29), 3);
                return unit;
            case 7:
                // Screen actions (ids 7, 8, 9, 12, 13 and 14) log the screen, then refresh the
                // sensor flags, the crank sensor and the rowing sensor in that order.
                RecordingViewModel recordingViewModel2 = (RecordingViewModel) obj2;
                DebugLog debugLog = recordingViewModel2.logger;
                debugLog.getClass();
                debugLog.log(null, Screen.History);
                recordingViewModel2.refreshSensorFlags();
                recordingViewModel2.updateCrankSensor();
                recordingViewModel2.updateRowingSensor();
                // The history action also starts a sync coroutine after the refreshes; invoke
                // returns without waiting for it.
                BuildersKt.launch$default(Geometry.viewModelScope(recordingViewModel2), null, null, new WorkoutSyncCoroutine(recordingViewModel2, null, 8), 3);
                return unit;
            case 8:
                RecordingViewModel recordingViewModel3 = (RecordingViewModel) obj2;
                DebugLog debugLog2 = recordingViewModel3.logger;
                debugLog2.getClass();
                debugLog2.log(null, Screen.WatchImport);
                recordingViewModel3.refreshSensorFlags();
                recordingViewModel3.updateCrankSensor();
                recordingViewModel3.updateRowingSensor();
                return unit;
            case 9:
                RecordingViewModel recordingViewModel4 = (RecordingViewModel) obj2;
                DebugLog debugLog3 = recordingViewModel4.logger;
                debugLog3.getClass();
                debugLog3.log(null, Screen.Routes);
                recordingViewModel4.refreshSensorFlags();
                recordingViewModel4.updateCrankSensor();
                recordingViewModel4.updateRowingSensor();
                return unit;
            case 10:
                ((RecordingViewModel) obj2).resetSession();
                return unit;
            case 11:
                ((RecordingViewModel) obj2).refreshRecordingState();
                return unit;
            case 12:
                RecordingViewModel recordingViewModel5 = (RecordingViewModel) obj2;
                DebugLog debugLog4 = recordingViewModel5.logger;
                debugLog4.getClass();
                debugLog4.log(null, Screen.Settings);
                recordingViewModel5.refreshSensorFlags();
                recordingViewModel5.updateCrankSensor();
                recordingViewModel5.updateRowingSensor();
                return unit;
            case 13:
                RecordingViewModel recordingViewModel6 = (RecordingViewModel) obj2;
                DebugLog debugLog5 = recordingViewModel6.logger;
                debugLog5.getClass();
                debugLog5.log(null, Screen.Help);
                recordingViewModel6.refreshSensorFlags();
                recordingViewModel6.updateCrankSensor();
                recordingViewModel6.updateRowingSensor();
                return unit;
            case 14:
                RecordingViewModel recordingViewModel7 = (RecordingViewModel) obj2;
                DebugLog debugLog6 = recordingViewModel7.logger;
                debugLog6.getClass();
                debugLog6.log(null, Screen.About);
                recordingViewModel7.refreshSensorFlags();
                recordingViewModel7.updateCrankSensor();
                recordingViewModel7.updateRowingSensor();
                return unit;
            case 15:
                RecordingViewModel recordingViewModel8 = (RecordingViewModel) obj2;
                // Clears the upload and import status, then logs the confirmation through
                // statusMessage.
                recordingViewModel8.uploadStatus.setValue(null);
                recordingViewModel8.importStatus.setValue(null);
                DebugLog debugLog7 = recordingViewModel8.statusMessage;
                debugLog7.getClass();
                debugLog7.log(null, "Route guide cleared.");
                return unit;
            case 16:
                RecordingViewModel recordingViewModel9 = (RecordingViewModel) obj2;
                // Each gear action reads the bike setup from the current UI state, builds a
                // changed copy, applies it to the recording session and then updates the summary
                // with that same copy.
                BikeSetup bikeSetup2 = ((MainUiState) recordingViewModel9.sessionStateHolder.stateFlow.getValue()).bikeSetup;
                int i8 = bikeSetup2.selectedCogIndex - 1;
                // The cog index drops by one but never below 0: index 0 stays 0, index 3 becomes
                // 2.
                BikeSetup copy$default = BikeSetup.copy$default(bikeSetup2, null, null, 0.0d, 0, i8 < 0 ? 0 : i8, 1007);
                recordingViewModel9.recordingSession.applyProfile(copy$default);
                recordingViewModel9.updateSummary(copy$default);
                return unit;
            case 17:
                RecordingViewModel recordingViewModel10 = (RecordingViewModel) obj2;
                BikeSetup bikeSetup3 = ((MainUiState) recordingViewModel10.sessionStateHolder.stateFlow.getValue()).bikeSetup;
                int i9 = bikeSetup3.selectedCogIndex + 1;
                int lastIndex = ListUtils.getLastIndex(bikeSetup3.cogs);
                // The cog index rises by one but never past the last index of cogs: with 11 cogs,
                // index 10 stays 10.
                BikeSetup copy$default2 = BikeSetup.copy$default(bikeSetup3, null, null, 0.0d, 0, i9 > lastIndex ? lastIndex : i9, 1007);
                recordingViewModel10.recordingSession.applyProfile(copy$default2);
                recordingViewModel10.updateSummary(copy$default2);
                return unit;
            case 18:
                RecordingViewModel recordingViewModel11 = (RecordingViewModel) obj2;
                bikeSetup = ((MainUiState) recordingViewModel11.sessionStateHolder.stateFlow.getValue()).bikeSetup;
                // Selects the chainring with the fewest teeth above the current tooth count.
                int currentTeeth = bikeSetup.getCurrentTeeth();
                Iterable list = bikeSetup.chainrings;
                list.getClass();
                ArrayList arrayList = new ArrayList();
                IndexingIterator indexingIterator = new IndexingIterator(list.iterator());
                while (((Iterator) indexingIterator.source).hasNext()) {
                    Object next = indexingIterator.next();
                    // Only rings with strictly more teeth qualify, so a ring equal to the current
                    // count is excluded.
                    if (((Number) ((SelectValue) next).teeth).intValue() > currentTeeth) {
                        arrayList.add(next);
                    }
                }
                Iterator it2 = arrayList.iterator();
                // With no larger ring, obj is null and the index is left as it was.
                if (!it2.hasNext()) {
                    obj = (SelectValue) null;
                } else {
                    obj = it2.next();
                    if (it2.hasNext()) {
                        int intValue = ((Number) ((SelectValue) obj).teeth).intValue();
                        do {
                            Object next2 = it2.next();
                            int intValue2 = ((Number) ((SelectValue) next2).teeth).intValue();
                            // Strict comparison keeps the first of equal counts. Example: rings
                            // 34, 50 and 46 with current 34 filter to 50 and 46, giving 46.
                            if (intValue > intValue2) {
                                obj = next2;
                                intValue = intValue2;
                            }
                        } while (it2.hasNext());
                    }
                }
                SelectValue selectValue = (SelectValue) obj;
                // Falls back to the current chainringIndex when none qualified, so the setup is
                // still re-applied.
                BikeSetup copy$default3 = BikeSetup.copy$default(bikeSetup, null, null, 0.0d, selectValue != null ? selectValue.index : bikeSetup.chainringIndex, 0, 1015);
                recordingViewModel11.recordingSession.applyProfile(copy$default3);
                recordingViewModel11.updateSummary(copy$default3);
                return unit;
            case 19:
                RecordingViewModel recordingViewModel12 = (RecordingViewModel) obj2;
                bikeSetup = ((MainUiState) recordingViewModel12.sessionStateHolder.stateFlow.getValue()).bikeSetup;
                // Mirror of the previous case: picks the most teeth below the current count. Rings
                // 50, 34 and 39 with current 50 give 39.
                int currentTeeth2 = bikeSetup.getCurrentTeeth();
                Iterable list2 = bikeSetup.chainrings;
                list2.getClass();
                ArrayList arrayList2 = new ArrayList();
                IndexingIterator indexingIterator2 = new IndexingIterator(list2.iterator());
                while (((Iterator) indexingIterator2.source).hasNext()) {
                    Object next3 = indexingIterator2.next();
                    if (((Number) ((SelectValue) next3).teeth).intValue() < currentTeeth2) {
                        arrayList2.add(next3);
                    }
                }
                Iterator it4 = arrayList2.iterator();
                if (!it4.hasNext()) {
                    obj = (SelectValue) null;
                } else {
                    obj = it4.next();
                    if (it4.hasNext()) {
                        int intValue3 = ((Number) ((SelectValue) obj).teeth).intValue();
                        do {
                            Object next4 = it4.next();
                            int intValue4 = ((Number) ((SelectValue) next4).teeth).intValue();
                            // Strict less-than keeps the first ring among equal counts.
                            if (intValue3 < intValue4) {
                                obj = next4;
                                intValue3 = intValue4;
                            }
                        } while (it4.hasNext());
                    }
                }
                SelectValue selectValue2 = (SelectValue) obj;
                // Keeps chainringIndex when no smaller ring exists.
                BikeSetup copy$default4 = BikeSetup.copy$default(bikeSetup, null, null, 0.0d, selectValue2 != null ? selectValue2.index : bikeSetup.chainringIndex, 0, 1015);
                recordingViewModel12.recordingSession.applyProfile(copy$default4);
                recordingViewModel12.updateSummary(copy$default4);
                return unit;
            case 20:
                RecordingViewModel recordingViewModel13 = (RecordingViewModel) obj2;
                BikeSetup bikeSetup4 = ((MainUiState) recordingViewModel13.sessionStateHolder.stateFlow.getValue()).bikeSetup;
                // An empty ring list would make the modulo divide by zero, so then nothing is
                // applied.
                if (!bikeSetup4.chainrings.isEmpty()) {
                    // The index wraps around: with 2 rings, index 1 becomes (1 + 1) % 2 = 0.
                    BikeSetup copy$default5 = BikeSetup.copy$default(bikeSetup4, null, null, 0.0d, (bikeSetup4.chainringIndex + 1) % bikeSetup4.chainrings.size(), 0, 1015);
                    recordingViewModel13.recordingSession.applyProfile(copy$default5);
                    recordingViewModel13.updateSummary(copy$default5);
                }
                return unit;
            case 21:
                RecordingViewModel recordingViewModel14 = (RecordingViewModel) obj2;
                BleHeartRateManager bleHeartRateManager2 = recordingViewModel14.recorder;
                // The branch depends on the monitor mode's ordinal: 0 and 1 disconnect directly, 2
                // posts a status message first, and 3 goes through the watch connector.
                int ordinal = ((MainUiState) recordingViewModel14.sessionStateHolder.stateFlow.getValue()).userSettings.heartRateMonitorMode.ordinal();
                if (ordinal == 0) {
                    bleHeartRateManager2.disconnect();
                } else if (ordinal == 1) {
                    bleHeartRateManager2.disconnect();
                } else if (ordinal == 2) {
                    WearDeviceStore.INSTANCE.updateStatus(null, "Connection check cleared. The watch reconnects automatically in Helper mode.", null);
                    bleHeartRateManager2.disconnect();
                } else if (ordinal != 3) {
                    // Any other ordinal calls ProtoAssert.fail; if that call returns, invoke
                    // yields null instead of Unit.
                    ProtoAssert.fail();
                    return obj;
                } else {
                    AntHeartRateController antHeartRateController = recordingViewModel14.watchConnector;
                    antHeartRateController.logMessage("Disconnect requested.");
                    antHeartRateController.disconnect(true);
                }
                return unit;
            case 22:
                RecordingViewModel recordingViewModel15 = (RecordingViewModel) obj2;
                VariaRadarScanner variaRadarScanner = recordingViewModel15.paceTracker;
                UserProfileSettings userProfileSettings = ((MainUiState) recordingViewModel15.sessionStateHolder.stateFlow.getValue()).userSettings;
                // When the radar is disabled in the settings, an updated copy of the settings is
                // saved before connecting.
                if (!userProfileSettings.variaRadarEnabled) {
                    recordingViewModel15.settingsRepository.update(UserProfileSettings.copy$default(userProfileSettings, null, null, null, null, null, null, null, null, null, null, null, null, false,
                            0, null, false, null, null, null, false, 0, false, false, false, null, null, null,
                            false, null, null, null, false, null, null, 0.0d, 0, 0, null, null, null, null, null,
                            true, 0, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, false, null, 0, null, null, null, null, null,
                            -1, -65537, 16383));
                }
                // The volume comes from the settings snapshot read before any update.
                variaRadarScanner.setAlertVolume(userProfileSettings.variaRadarAlertVolumePercent);
                // The alert timestamp is reset to the current time before the connection starts.
                variaRadarScanner.lastAlertMs = System.currentTimeMillis();
                variaRadarScanner.connect();
                return unit;
            case 23:
                VariaRadarScanner variaRadarScanner2 = ((RecordingViewModel) obj2).paceTracker;
                variaRadarScanner2.log("Disconnect requested.");
                variaRadarScanner2.stopScan();
                // Closing the GATT can throw SecurityException; it is ignored, so the reference is
                // still cleared and Disconnected is still published.
                try {
                    BluetoothGatt bluetoothGatt = variaRadarScanner2.gatt;
                    if (!(bluetoothGatt == null)) {
                        bluetoothGatt.close();
                    }
                } catch (SecurityException unused) {
                }
                variaRadarScanner2.gatt = null;
                // Publishes a fresh radar state reporting Disconnected.
                variaRadarScanner2.publishState(new RadarState("Disconnected", null, null, null, 4094));
                return unit;
            case 24:
                RecordingViewModel recordingViewModel16 = (RecordingViewModel) obj2;
                recordingViewModel16.getClass();
                // The backup runs in a coroutine on the view-model scope; invoke returns Unit at
                // once.
                BuildersKt.launch$default(Geometry.viewModelScope(recordingViewModel16), null, null, new ActivityBackupCoroutine(recordingViewModel16, null), 3);
                return unit;
            case 25:
                ((RecordingViewModel) obj2).stravaLink.restorePurchases();
                return unit;
            case 26:
                RecordingViewModel recordingViewModel17 = (RecordingViewModel) obj2;
                recordingViewModel17.getClass();
                // Starts the sync coroutine variant 7 on the view-model scope and returns without
                // waiting.
                BuildersKt.launch$default(Geometry.viewModelScope(recordingViewModel17), null, null, new WorkoutSyncCoroutine(recordingViewModel17, null, 7), 3);
                return unit;
            case 27:
                RecordingViewModel recordingViewModel18 = (RecordingViewModel) obj2;
                recordingViewModel18.getClass();
                // Nearby discovery also runs asynchronously on the view-model scope.
                BuildersKt.launch$default(Geometry.viewModelScope(recordingViewModel18), null, null, new ViewModelCoroutine(recordingViewModel18, null, 27), 3);
                return unit;
            default:
                // Every id without its own case ends here, so for those ids the receiver must be a
                // RecordingViewModel.
                RecordingViewModel viewModel = (RecordingViewModel) obj2;
                viewModel.getClass();
                BuildersKt.launch$default(Geometry.viewModelScope(viewModel), null, null, new PortalSyncCoroutine(viewModel, null), 3);
                return unit;
        }
    }

    /**
     * General form: takes the arity, receiver and reflective metadata directly, allowing receivers
     * other than a RecordingViewModel, as ids 0 to 5 need.
     */
    public MainActionTask(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int actionId) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.actionId = actionId;
    }
}
