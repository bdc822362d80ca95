/*
 * Runnable that finishes one activity-result dispatch; kind decides how target and data are read.
 * Kind 0 hands a stored value to a registered callback or parks it in the registry. Kind 1 reports
 * an IntentSender failure as a result through the registry, and any other kind forwards data to a
 * ResultForwarder's receiver.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import java.io.Serializable;

public final class ResultDispatchTask  implements Runnable {
    public final int requestCode;
    public final Object data;
    public final Object target;
    public final int kind;
    public ResultDispatchTask(int requestCode, int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0: {
                ResultRegistry registry = (ResultRegistry)target;
                Serializable result = (Serializable) ((BikeProfileSyncHelper) data).value;
                // Without a key for requestCode, nothing below runs and the result is dropped.
                String key = (String)registry.requestKeys.get(requestCode);
                if (key != null) {
                    CallbackEntry entry = (CallbackEntry)registry.callbacks.get(key);
                    // With no live callback, the value is stored in pendingResults under the key
                    // and any parsed entry for that key is removed.
                    if ((entry != null ? entry.callback : null) == null) {
                        registry.parsedResults.remove(key);
                        registry.pendingResults.put(key, result);
                    } else {
                        ResultCallback callback = entry.callback;
                        // The callback fires only if the key was still in launchedKeys; removing
                        // it means a second delivery for the same launch is ignored.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result);
                        }
                    }

                }
            break;

            }
            case 1: {
               ResultRegistry registry = (ResultRegistry)target;
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException)data;
                // Dispatches result code 0 with an intent that carries the SendIntentException as
                // an extra.
                registry.dispatchResult(requestCode, 0, (new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")).putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
            break;

            }
            default: {
                ResultForwarder forwarder = (ResultForwarder)target;
                    forwarder.receiver.deliver(requestCode, data);

            }
        }
    }
}
