/*
 * Dispatches one broadcast receiver to one of three behaviours, chosen by the kind given at
 * construction, and casts target to the matching type on each delivery. Kind 0 turns power,
 * battery or storage broadcasts into TRUE or FALSE published by a ReceiverConstraintTracker,
 * picked by the tracker's own type. Kind 1 stores a flag read from the intent in an
 * ObservableValue. Any other kind builds an install state from the intent extras and hands it to
 * the listeners of an UpdateListenerRegistry. Kind and target must agree, or the cast in onReceive
 * fails.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.install.zza;

import java.util.HashSet;
import java.util.Iterator;

public final class AppReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive: 0, 1, or any other value for the update-registry branch.
     */
    public final int kind;
    /**
     * Object that the chosen branch casts and updates; its runtime type must match kind.
     */
    public final Object target;

    public AppReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Iterator it;
        Iterator<String> it2;
        switch (kind) {
            case 0:
                ReceiverConstraintTracker tracker = (ReceiverConstraintTracker) target;
                Boolean b2 = Boolean.TRUE;
                Boolean b = Boolean.FALSE;
                // Tracker type 0 handles charger broadcasts, 1 handles battery level and any other
                // value handles storage; each maps two actions to TRUE (charging or power
                // connected, battery okay, storage ok) and the others to FALSE, ignoring all other
                // actions.
                switch (tracker.type) {
                    case 0:
                        // An intent without an action publishes nothing and logs nothing.
                        if (intent.getAction() == null) {
                        } else {
                            String action = intent.getAction();
                            WorkVerificationEngine.getInstance().debug(PowerLogTags.TAG, "Received " + action);
                            switch (action) {
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    tracker.publish(b);
                                    break;
                                case "android.os.action.CHARGING":
                                    tracker.publish(b2);
                                    break;
                                case "android.os.action.DISCHARGING":
                                    tracker.publish(b);
                                    break;
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    tracker.publish(b2);
                                    break;
                                default:
                            }
                        }
                        break;
                    case 1:
                        if (intent.getAction() == null) {
                        } else {
                            WorkVerificationEngine.getInstance().debug(BatteryLogTags.TAG, "Received " + intent.getAction());
                            switch (intent.getAction()) {
                                case "android.intent.action.BATTERY_OKAY":
                                    tracker.publish(b2);
                                    break;
                                case "android.intent.action.BATTERY_LOW":
                                    tracker.publish(b);
                                    break;
                                default:
                            }
                        }
                        break;
                    default:
                        if (intent.getAction() == null) {
                        } else {
                            WorkVerificationEngine.getInstance().debug(StorageLogTags.TAG, "Received " + intent.getAction());
                            switch (intent.getAction()) {
                                case "android.intent.action.DEVICE_STORAGE_LOW":
                                    tracker.publish(b);
                                    break;
                                case "android.intent.action.DEVICE_STORAGE_OK":
                                    tracker.publish(b2);
                                    break;
                                default:
                            }
                        }
                        break;
                }
                break;
            case 1:
                ((ObservableValue) target).setValue(intent != null ? IntentFlags.extractFlag(intent) : false);
                break;
            default:
                UpdateListenerRegistry registry = (UpdateListenerRegistry) target;
                // Only broadcasts whose package.name extra equals this app's package go on; a
                // missing extra compares as unequal, so it is logged and dropped too.
                boolean equals = context.getPackageName().equals(intent.getStringExtra("package.name"));
                PlayCoreLogger logger = registry.logger;
                if (!equals) {
                    logger.logDebug("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"));
                    return;
                }
                logger.logDebug("List of extras in received intent:", new Object[0]);
                // Logs every extra for debugging only; it does not change what the listeners
                // receive.
                it2 = intent.getExtras().keySet().iterator();
                while (it2.hasNext()) {
                    String str = it2.next();
                    registry.logger.logDebug("Key: %s; value: %s", str, intent.getExtras().get(str));
                }
                PlayCoreLogger logger2 = registry.logger;
                logger2.logDebug("List of extras in received intent needed by fromUpdateIntent:", new Object[0]);
                logger2.logDebug("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0));
                logger2.logDebug("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0));
                // Missing extras fall back to 0 or 0L, so an intent without install.status yields
                // a state with status 0.
                final zza installState = new zza(intent.getIntExtra("install.status", 0), intent.getIntExtra("error.code", 0), intent.getLongExtra("bytes.downloaded", 0L), intent.getLongExtra("total.bytes.to.download", 0L), intent.getStringExtra("package.name"));
                registry.logger.logDebug("ListenerRegistryBroadcastReceiver.onReceive: %s", installState);
                synchronized (registry) {
                    // Iterates a copy of the listener set taken under the registry lock, so a
                    // listener that registers or unregisters during notifyListeners does not
                    // disturb this loop.
                    it = new HashSet<>(registry.listeners).iterator();
                    while (it.hasNext()) {
                        ListenerEntry listenerEntry = (ListenerEntry) it.next();
                        UpdateFlow flow = listenerEntry.registration;
                        // The status test is repeated for each entry: when it equals 11, every
                        // registered flow is marked completed and notified; any other status
                        // leaves all flows untouched.
                        if (installState.a == 11) {
                            flow.completed = true;
                            flow.notifyListeners();
                        }
                    }
                }
        }
    }
}
