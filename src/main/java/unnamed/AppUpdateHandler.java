/*
 * A single ValueFunction that acts as one of three callbacks, chosen by kind. Kind 0 adds page
 * up/down or page left/right scroll actions to a semantics receiver. Kind 1 handles update info
 * for the main activity: it reports a finished download, launches an update flow through an intent
 * sender, or shows a toast. Any other kind adds an optional marker, a click action and a text
 * label. The three Object fields are cast differently in each branch, so the constructor arguments
 * must have the types that the chosen kind expects.
 */
package unnamed;

import android.content.IntentSender;
import android.widget.Toast;

import com.valmevia.bravifen.MainActivity;

public final class AppUpdateHandler implements ValueFunction {
    public final Object activity;
    public final boolean showToast;
    public final Object updateManager;

    /**
     * Fixes kind to 1, the update-info branch.
     */
    public AppUpdateHandler(ViewModelFactory viewModelFactory, MainActivity mainActivity, boolean z) {
        this.kind = 1;
        this.updateManager = viewModelFactory;
        this.activity = mainActivity;
        this.showToast = z;
    }
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.activity;
        Object obj3 = this.updateManager;
        boolean z = this.showToast;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                PageScroller pageScroller = (PageScroller) obj3;
                TaskScope taskScope = (TaskScope) obj2;
                ValueReceiver valueReceiver = (ValueReceiver) obj;
                // True selects vertical actions, which build PageScrollActions 0 and 1. False
                // selects horizontal actions, which build 2 and 3.
                if (z) {
                    PageScrollAction scrollAction = new PageScrollAction(pageScroller, taskScope, 0);
                    PropertyRef[] refs = SemanticsDelegates.properties;
                    valueReceiver.deliver(SemanticActions.pageUp, new LabeledAction(null, scrollAction));
                    PageScrollAction scrollAction2 = new PageScrollAction(pageScroller, taskScope, 1);
                    valueReceiver.deliver(SemanticActions.pageDown, new LabeledAction(null, scrollAction2));
                } else {
                    PageScrollAction scrollAction3 = new PageScrollAction(pageScroller, taskScope, 2);
                    PropertyRef[] refs2 = SemanticsDelegates.properties;
                    valueReceiver.deliver(SemanticActions.pageLeft, new LabeledAction(null, scrollAction3));
                    PageScrollAction scrollAction4 = new PageScrollAction(pageScroller, taskScope, 3);
                    valueReceiver.deliver(SemanticActions.pageRight, new LabeledAction(null, scrollAction4));
                }
                return unit;
            case 1:
                ViewModelFactory viewModelFactory = (ViewModelFactory) obj3;
                MainActivity mainActivity = (MainActivity) obj2;
                UpdateInfo updateInfo = (UpdateInfo) obj;
                // Nothing happens unless three things hold: dismissed is false, the factory still
                // points at this same activity, and the activity is not finishing. Otherwise the
                // callback just returns Unit.
                if (!((Boolean) viewModelFactory.dismissed.get()).booleanValue() && viewModelFactory.activity == mainActivity && !mainActivity.isFinishing()) {
                    // Install status 11 marks the factory as downloaded and notifies it. No flow
                    // is started and no toast is shown.
                    if (updateInfo.installStatus == 11) {
                        viewModelFactory.downloaded = true;
                        viewModelFactory.onDownloaded();
                    } else {
                        int i2 = updateInfo.availability;
                        int updateType = 0;
                        // Type 1 is chosen when availability is 3 or staleness is at least 4 days.
                        // For example, availability 2 with staleness 3 keeps type 0, while
                        // availability 2 with staleness 4 gives type 1.
                        if (i2 == 3 || updateInfo.stalenessDays >= 4) {
                            updateType = 1;
                        }
                        // Only availability 2 or 3 can start a flow. Any other value falls through
                        // to the toast check below.
                        if (i2 == 2 || i2 == 3) {
                            // Both bits are set here (0|1|2 = 3), so the comparison with 3 holds
                            // and the missing-properties path is not taken.
                            byte b = (byte) (((byte) (0 | 1)) | 2);
                            if (b != 3) {
                                StringBuilder sb = new StringBuilder();
                                if ((b & 1) == 0) {
                                    sb.append(" appUpdateType");
                                }
                                if ((b & 2) == 0) {
                                    sb.append(" allowAssetPackDeletion");
                                }
                                Preconditions.throwError("Missing required properties:".concat(sb.toString()));
                                return null;
                            }
                            // A flow is attempted only if the info yields an intent for these
                            // options. Otherwise control falls through to the toast check.
                            if (updateInfo.intentFor(new UpdateOptions(updateType)) != null) {
                                UpdateManager manager = viewModelFactory.updateManager;
                                byte b2 = (byte) (((byte) (0 | 1)) | 2);
                                if (b2 == 3) {
                                    UpdateOptions options = new UpdateOptions(updateType);
                                    manager.getClass();
                                    // flowStarted on the update info ensures the same info
                                    // launches its flow at most once.
                                    if (updateInfo.intentFor(options) != null && !updateInfo.flowStarted) {
                                        updateInfo.flowStarted = true;
                                        try {
                                            // Launched with request code 7081, which is handed
                                            // back to the activity's onActivityResult.
                                            mainActivity.startIntentSenderForResult(updateInfo.intentFor(options).getIntentSender(), 7081, null, 0, 0, 0, null);
                                        } catch (IntentSender.SendIntentException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                    // Returns after the launch attempt, so no toast is shown even
                                    // when the flow had already been started.
                                    return unit;
                                }
                                StringBuilder sb2 = new StringBuilder();
                                if ((b2 & 1) == 0) {
                                    sb2.append(" appUpdateType");
                                }
                                if ((b2 & 2) == 0) {
                                    sb2.append(" allowAssetPackDeletion");
                                }
                                Preconditions.throwError("Missing required properties:".concat(sb2.toString()));
                                return null;
                            }
                        }
                        // Reached when availability is not 2 or 3, or when no intent exists for
                        // the chosen type. The toast appears only if showToast is set and the
                        // factory still holds an activity.
                        if (z) {
                            MainActivity current = viewModelFactory.activity;
                            if (current != null) {
                                // Duration 1 is Toast.LENGTH_LONG.
                                Toast.makeText(current, "No eligible Google Play update is available for this device.", 1).show();
                            }
                        }
                    }
                }
                return unit;
            default:
                String str = (String) obj3;
                ItemHandle itemHandle = (ItemHandle) obj2;
                ValueReceiver valueReceiver2 = (ValueReceiver) obj;
                // When the flag is set, a PoliteMarker is delivered before the click action and
                // the label.
                if (z) {
                    PropertyRef[] refs3 = SemanticsDelegates.properties;
                    SemanticsKey markerKey = SemanticKeys.marker;
                    PropertyRef markerRef = SemanticsDelegates.properties[3];
                    valueReceiver2.deliver(markerKey, new PoliteMarker());
                }
                // Clicks run a SemanticLambda of variant 4 over the item handle. The string held
                // in updateManager becomes the label.
                SemanticLambda clickLambda = new SemanticLambda(4, itemHandle);
                PropertyRef[] refs4 = SemanticsDelegates.properties;
                valueReceiver2.deliver(SemanticActions.onClick, new LabeledAction(null, clickLambda));
                SemanticsKey labelKey = SemanticKeys.label;
                PropertyRef labelRef = SemanticsDelegates.properties[2];
                valueReceiver2.deliver(labelKey, str);
                return unit;
        }
    }

    public AppUpdateHandler(int kind, Object updateManager, Object activity, boolean showToast) {
        this.kind = kind;
        this.showToast = showToast;
        this.updateManager = updateManager;
        this.activity = activity;
    }
}
