/*
 * Delivers a pending result's outcome to a CompletionSource once a Status arrives. On success it
 * takes the result out of the TrackedPendingResult without blocking, marks it consumed, unwraps it
 * according to resultType and passes it to setResult. On failure it completes the source's task
 * with an exception built from the status. Each pending result can be consumed only once, which
 * the consumed flag l enforces.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

public final class ConsumeResultCallback implements StatusCallback {
    public final CompletionSource resultCallback;
    public final TrackedPendingResult pendingResult;
    public final ResultKind resultType;

    public ConsumeResultCallback(TrackedPendingResult pendingResult, CompletionSource resultCallback, ResultKind resultType) {
        this.pendingResult = pendingResult;
        this.resultCallback = resultCallback;
        this.resultType = resultType;
    }

    @Override
    public final void onResult(Status status) {
        // Non-positive status codes mean success.
        if (status.f <= 0) {
            BasePendingResult pending = this.pendingResult;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // The consumed flag is checked before any waiting, so a second delivery is rejected by
            // the state check straight away.
            FocusUtils2.checkState("Result has already been consumed.", !pending.l);
            try {
                // Awaiting for zero milliseconds only tests whether latch g has already opened, so
                // nothing blocks here; when it has not, the pending result is completed with
                // status l, and an interrupt completes it with status k instead.
                if (!pending.g.await(0L, unit)) {
                    pending.c(Status.l);
                }
            } catch (InterruptedException e) {
                pending.c(Status.k);
            }
            FocusUtils2.checkState("Result is not ready.", pending.d());
            ResultValue result;
            // Both checks are repeated under lock f because another thread may consume the result
            // between the first check and here; taking j, nulling it and setting l inside one lock
            // makes the take happen at most once.
            synchronized (pending.f) {
                FocusUtils2.checkState("Result has already been consumed.", !pending.l);
                FocusUtils2.checkState("Result is not ready.", pending.d());
                result = pending.j;
                pending.j = null;
                pending.l = true;
            }
            // A release registration still held in i is cleared and released first; the result
            // is delivered in either case.
            if (pending.i.getAndSet(null) != null) {
                ResultRelease.onReleased();
            }
            {
                FocusUtils2.requireNonNull(result);
                CompletionSource callback = this.resultCallback;
                Object result2;
                // The kind code chooses the unwrapping: 8 takes WrappedValueResult.value, 9 wraps
                // the whole result in a new ResultResponse, and any other code takes
                // HeldValueResult.value; a result of another class fails its cast with
                // ClassCastException.
                switch (resultType.code) {
                    case 8:
                        result2 = ((WrappedValueResult) result).value;
                        break;
                    case 9:
                        result2 = new ResultResponse((ConvertibleResult) result);
                        break;
                    default:
                        result2 = ((HeldValueResult) result).value;
                        break;
                }
                callback.setResult(result2);
                return;
            }
        }
        CompletionSource callback = this.resultCallback;
        StatusException statusException;
        // A failed status whose h is non-null becomes a ResolvableStatusException, any other a
        // plain StatusException; the task receives only the exception and no value.
        if (status.h != null) {
            statusException = new ResolvableStatusException(status);
        } else {
            statusException = new StatusException(status);
        }
        callback.task.setException(statusException);
    }
}
