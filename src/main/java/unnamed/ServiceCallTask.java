/*
 * Makes one call to a bound billing service and returns either the service's result or an error
 * Bundle. call reads the current binder under the client's lock. It then passes the API version,
 * this app's package name, the feature name, the session id and the extras to callService. A
 * missing binder, a dead binder and any other exception each become a result bundle from
 * BundleFactory with an error code and, where available, a text description.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {
    public final int apiVersion;
    public final String featureName;
    public final Bundle extras;
    public final String sessionId;
    public final BillingServiceClient service;

    public ServiceCallTask(BillingServiceClient billingClient, int apiVersion, String featureName, String sessionId, PortalClient portalClient, Bundle extras) {
        this.service = billingClient;
        this.apiVersion = apiVersion;
        this.featureName = featureName;
        this.sessionId = sessionId;
        this.extras = extras;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BillingServiceClient billingClient = this.service;
        int apiVersion = this.apiVersion;
        String featureName = this.featureName;
        String sessionId = this.sessionId;
        Bundle extras = this.extras;
        BaseBundle bundle;
        try {
            BillingServiceBinder binding;
            // Only the read of binding is locked, so the remote call itself runs without holding
            // the lock.
            synchronized (billingClient.lock) {
                binding = billingClient.binding;
            }
            if (binding == null) {
                return BundleFactory.createResultBundle(ErrorCodes.SERVICE_UNAVAILABLE, 107);
            }
            String packageName = billingClient.context.getPackageName();
            return ((ServiceStub) binding).callService(apiVersion, packageName, featureName, sessionId, extras);
        } catch (DeadObjectException e) {
            PurchaseResult purchaseResult = ErrorCodes.SERVICE_UNAVAILABLE;
            String message = ErrorDescriber.describe(e);
            bundle = BundleFactory.createResultBundle(purchaseResult, 5);
            // The detail entry is added only when describe returns non-null.
            if (message != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", message);
            }
        } catch (Exception e) {
            PurchaseResult purchaseResult = ErrorCodes.UNKNOWN_ERROR;
            String message = ErrorDescriber.describe(e);
            bundle = BundleFactory.createResultBundle(purchaseResult, 5);
            if (message != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", message);
            }
        }
        return bundle;
    }
}
