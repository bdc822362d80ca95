/*
 * Defines the wearable API spec once as a shared constant, plus two factories. createClient
 * returns a ClientBuilder with flag 0, and createBuilder returns an ApiClient bound to that spec
 * and the default scope.
 */
package unnamed;

import android.content.Context;

public abstract class WearableApi {

    public static final ApiSpec wearableApi = new ApiSpec("Wearable.API", new ApiCallbacks(4), new ApiOptionsFactory(1));

    public static ClientBuilder createClient(Context context) {
        return new ClientBuilder(context, ApiConstants.INSTANCE, 0);
    }

    public static ApiClient createBuilder(Context context) {
        // loads the client class before use
        Object clientKey = ApiClient.CLIENT_KEY;
        return new ApiClient(context, wearableApi, ApiScope.DEFAULT, ApiConstants.INSTANCE);
    }
}
