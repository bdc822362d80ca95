/*
 * Callbacks for a lost connection and for a connection result carrying pointer state.
 */
package unnamed;

public interface ConnectionListener extends Listener {
    void onDisconnected();

    void onResult(ConnectionInfo info, PointerState pointerState);
}
