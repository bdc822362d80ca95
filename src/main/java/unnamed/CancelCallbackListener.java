/*
 * Runs a cancellation action when a CancellationSignal fires, chosen by variant: 0 cancels a
 * DeferredJob, and any other value sends CancelSignal.CANCELLED to a TimeSource2's pending
 * callback.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelCallbackListener implements CancellationSignal.OnCancelListener {
    public final int variant;
    public final Object target;

    public CancelCallbackListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onCancel() {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((DeferredJob) obj).cancel(null);
                break;
            default:
                TimeSource2 timeSource2 = (TimeSource2) obj;
                if (timeSource2 != null) {
                    gm1 resultCallback = timeSource2.pendingCallback;
                    if (resultCallback != null) {
                        resultCallback.e(CancelSignal.CANCELLED);
                    }
                    // pendingCallback is read again here, so f goes to whatever the field holds
                    // after e returns, and is skipped if the field is null by then.
                    gm1 resultCallback2 = timeSource2.pendingCallback;
                    if (resultCallback2 != null) {
                        resultCallback2.f(CancelSignal.CANCELLED);
                    }
                }
                break;
        }
    }
}
