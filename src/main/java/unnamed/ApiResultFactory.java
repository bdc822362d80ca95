/*
 * Issues one remote call once connected: the handler is cast to a service client, a callback stub
 * wrapping this call is written as a binder after the interface token, and the parcel is sent as
 * transaction code 15.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

public final class ApiResultFactory extends PendingApiCall {

    public ApiResultFactory(ApiClient client) {
        super(client);
    }

    @Override
    public final void execute(ConnectionHandler connectionHandler) {
        ServiceClient serviceClient = (ServiceClient) connectionHandler;
        BaseBinderProxy service = (RemoteService) serviceClient.getService();
        ResultCallbackStub callback = new ResultCallbackStub(this, 0);
        Parcel parcel = service.obtainAndWriteInterfaceToken();
        ParcelWriter.writeBinder(parcel, callback);
        service.transactVoid(parcel, 15);
    }

    @Override
    public final ApiResult createResult(Status status) {
        // A failed call's result carries the status and an empty list.
        return new StatusListResult(status, new ArrayList());
    }
}
