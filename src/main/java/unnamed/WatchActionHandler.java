/*
 * Dispatches one-argument UI actions against the recording view model, with kind choosing both the
 * action and how the argument is cast. Kinds 0 to 3 launch export or upload tasks for a workout id
 * on the view model's scope, and 4 applies a heart-rate source from settings. Kind 5 and the
 * default case select or check a watch node, and 6 handles an update offer. The watch branches
 * look up nodes in the shared device store by node id.
 */
package unnamed;

import android.content.Context;

public final class WatchActionHandler implements ValueFunction {
    /**
     * Fixed for each instance. The argument's runtime type must match what the chosen branch casts
     * to: Long for kinds 0 to 3, settings for 4, String for 5 and the default, and an update for
     * 6.
     */
    public final int kind;
    public final RecordingViewModel viewModel;
    public final Context context;

    public WatchActionHandler(RecordingViewModel viewModel, Context context, int kind)
    {
        this.kind = kind;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object workoutId)
    {
        switch (kind) {
            case 0: {
                CoroutineUtils.launchDefault(Geometry.scopeOf(viewModel), null, null,
                        new GpxExportTask(viewModel, (Long) workoutId, context, "Share BraviFen GPX", "GPX exported from BraviFen.", null, null), 3);
                return UnitValue.INSTANCE;
            }
            case 1: {
                CoroutineUtils.launchDefault(Geometry.scopeOf(viewModel), null, null,
                        new BravifenExportTask(viewModel, (Long) workoutId, context, null), 3);
                return UnitValue.INSTANCE;
            }
            case 2: {
                CoroutineUtils.launchDefault(Geometry.scopeOf(viewModel), null, null,
                        new SmashrunUploadTask(viewModel, (Long) workoutId, context, null), 3);
                return UnitValue.INSTANCE;
            }
            case 3: {
                // This reuses kind 0's export task but passes a target package name where kind 0
                // passes null, so the export is sent to that package instead of a general share.
                CoroutineUtils.launchDefault(Geometry.scopeOf(viewModel), null, null,
                        new GpxExportTask(viewModel, (Long) workoutId, context, "Send GPX to RunKeeper",
                                "GPX exported from BraviFen for RunKeeper upload.", "com.fitnesskeeper.runkeeper.pro", null), 3);
                return UnitValue.INSTANCE;
            }
            case 4:
                viewModel.applyHeartRateSource(context, (UserProfileSettings) workoutId);
                return UnitValue.INSTANCE;
            case 5: {
                String nodeId = (String) workoutId;

                // Recording is paused before the selection changes. The default case resumes it
                // only once a reachable node is found.
                viewModel.recorder.pause();

                // The lookup and the write-back both run under the store's lock, so the new state
                // is built from the same node list that was searched.
                synchronized (WearDeviceStore.INSTANCE) {
                    WatchNode state = (WatchNode) WearDeviceStore.mutableState.getValue();
                    WearDeviceInfo selected = null;
                    for (Object element : state.nodes) {
                        if (ObjectUtils.areEqual(((WearDeviceInfo) element).nodeId, nodeId)) {
                            selected = (WearDeviceInfo) element;
                            break;
                        }
                    }
                    // An id that is not in the list leaves the saved selection and the published
                    // state unchanged.
                    if (selected != null) {
                        WearDeviceStore.saveSelectedNode(selected.nodeId, selected.displayName);
                        WearDeviceStore.mutableState.write(null, new WatchNode(selected.displayName + " selected. Tap Check watch to connect.", selected.nodeId, selected.displayName, state.nodes, 1791));
                    }
                }
                // The heart-rate source is reapplied only when the settings route heart rate
                // through a Bluetooth smartwatch, so it is rebuilt after the watch selection
                // changes.
                if (((MainUiState) viewModel.sessionStateHolder.state.getValue()).userSettings.heartRateMonitorMode == DeviceType.BLUETOOTH_SMARTWATCH) {
                    viewModel.applyHeartRateSource(context, ((MainUiState) viewModel.sessionStateHolder.state.getValue()).userSettings);
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                AvailableUpdate update = (AvailableUpdate) workoutId;

                // Self-installing is allowed only on the direct-APK channel and only while no
                // recording is active. In every other case, a message goes to the debug log and
                // nothing is launched.
                if (viewModel.distributionChannel == DistributionChannel.DIRECT_APK
                        && !CoroutineUtils.isActive(((ActiveRecording) viewModel.recordingSession.tracker.state.getValue()).state)) {
                    CoroutineUtils.launchDefault(Geometry.scopeOf(viewModel), null, null, new SuspendActionTask(viewModel, context, update, null, 20), 3);
                } else {
                    viewModel.debugLog.write(null, "Finish the workout and use your installation store to update safely.");
                }
                return UnitValue.INSTANCE;
            }
            default: {
                String nodeId = (String) workoutId;
                WearDeviceInfo selected = null;
                // This branch reads nodes from the store's stateHolder without taking the lock,
                // unlike kind 5, which reads mutableState under it.
                for (Object element : ((WatchNode) WearDeviceStore.stateHolder.getValue()).nodes) {
                    if (ObjectUtils.areEqual(((WearDeviceInfo) element).nodeId, nodeId)) {
                        selected = (WearDeviceInfo) element;
                        break;
                    }
                }
                // A missing match sets the status to false and logs a debug line, and no message
                // is sent.
                if (selected == null) {
                    WearDeviceStore.INSTANCE.updateStatus(Boolean.FALSE, "The selected Wear OS watch is not reachable. Choose another watch or open Galaxy Wearable.", null);
                    viewModel.debugLog.write(null, "The selected BraviFen Wear watch is not reachable.");
                } else {
                    // Recording resumes and the status shows a waiting message before the ping
                    // goes out. The completion callback receives the selected device.
                    viewModel.recorder.resume();
                    WearDeviceStore.INSTANCE.updateStatus(null, Appender.concat("Checking ", selected.displayName, "; waiting for Helper HR."), null);

                    // Ping the helper app on the selected watch.
                    WearableApi.createBuilder(context)
                            .sendMessage(selected.nodeId, "/bravifen/helper/ping", new byte[0])
                            .onComplete(new PingCallback(2, selected));
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
