/*
 * Registers a default-network callback after getClass() null-checks both arguments, so a null
 * argument fails first.
 */
package unnamed;

import android.net.ConnectivityManager;

public abstract class ConnectivityHelper {
  public static final void registerDefaultCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback callback) {
    connectivityManager.getClass();
    callback.getClass();
    connectivityManager.registerDefaultNetworkCallback(callback);
  }
}
