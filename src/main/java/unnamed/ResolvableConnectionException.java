/*
 * Wraps a ConnectionResult that passes checkArgument's test, which otherwise throws with the
 * message shown; the result is kept in connectionResult.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ResolvableConnectionException extends Exception {
   public final ConnectionResult connectionResult;

   public ResolvableConnectionException(ConnectionResult connectionResult) {
      FocusUtils2.checkArgument("ResolvableConnectionException can only be created with a connection result containing a resolution.",
              connectionResult.g != 0 && connectionResult.h != null);

      this.connectionResult = connectionResult;
   }
}
