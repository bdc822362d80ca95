/*
 * Wraps an ApiMethod so it can run against a client connection, and turns each failure into a
 * failed Status on that method. doExecute runs the method with the connection's client. A remote
 * error becomes status code 8, and any other RuntimeException goes through reportException as
 * status code 10. notifyCompletion records the method in the builder's results map with the given
 * flag, and attaches a ResultCleanup listener that receives the builder and the method.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ApiCallRunner extends ApiCall {
    public final ApiMethod completer;

    public ApiCallRunner(ApiMethod apiMethod) {
        super(0);
        this.completer = apiMethod;
    }

    @Override
    public final void reportFailure(Status status) {
        // An IllegalStateException from setFailedResult is logged here and not propagated.
        try {
            this.completer.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void reportException(Exception exc) {
        // The message is built from the exception's simple class name, ": " and its localized
        // message.
        Status status = new Status(10, Appender.join(exc.getClass().getSimpleName(), ": ", exc.getLocalizedMessage()), null, null);
        try {
            this.completer.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void doExecute(ClientConnection connection) throws DeadObjectException {
        try {
            ApiMethod apiMethod = this.completer;
            final Scheduler scheduler = connection.client;
            apiMethod.getClass();
            try {
                // The method runs against the connection's client.
                apiMethod.run(scheduler);
            } catch (DeadObjectException e) {
                apiMethod.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
                // A DeadObjectException is rethrown after the failure is recorded, as the
                // signature allows. Any other RemoteException stops here once it is recorded.
                throw e;
            } catch (RemoteException e2) {
                apiMethod.setFailedResult(new Status(8, e2.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e3) {
            // This also catches an IllegalStateException thrown by setFailedResult in the catch
            // blocks above. reportException then tries again with status 10 and only logs if that
            // attempt fails too.
            reportException(e3);
        }
    }

    @Override
    public final void notifyCompletion(DataMapBuilder dataMapBuilder, boolean z) {
        Boolean bool = z;
        Map results = (Map) dataMapBuilder.results;
        BasePendingResult basePendingResult = this.completer;
        // The flag is boxed and stored with the wrapped method as the key.
        results.put(basePendingResult, bool);
        basePendingResult.addStatusListener(new ResultCleanup(dataMapBuilder, basePendingResult));
    }
}
