/*
 * Dispatches pending-result messages on the handler's looper. Message code 1 carries a Pair of
 * callback and result and delivers the result to the callback. Code 2 passes Status.l to the
 * pending result's c method, and any other code is logged through Log.wtf along with a fresh
 * exception for its stack trace.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultHandler extends MainHandler {
    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i == 1) {
            Pair pair = (Pair) message.obj;
            // A missing callback goes to Checks.fail, and nothing is delivered.
            if (pair.first == null) {
                Checks.fail();
                return;
            }
            ReleasableResult pendingResult = (ReleasableResult) pair.second;
            try {
                ((ResultCallback) pair.first).onResult(pendingResult);
            } catch (RuntimeException e) {
                // When the callback fails, the result is first passed to BasePendingResult.g, and
                // the exception is then rethrown so it still surfaces.
                BasePendingResult.g(pendingResult);
                throw e;
            }
        } else if (i == 2) {
            ((BasePendingResult) message.obj).c(Status.l);
        } else {
            Log.wtf("BasePendingResult", Appender.withNumber(i, "Don't know how to handle message: "), new Exception());
        }
    }

    public PendingResultHandler(Looper looper, int i) {
        super(looper, i);
    }
}
