/*
 * Abstract type joining ConnectionHandler and Android's ServiceConnection; adds no members.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class AbstractServiceBinding implements ConnectionHandler, ServiceConnection {
}
