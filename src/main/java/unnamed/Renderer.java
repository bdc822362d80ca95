/*
 * Z-order defaults to 0 and the frame and event hooks do nothing; only dispose must be
 * implemented.
 */
package unnamed;

public interface Renderer {
    default int getZOrder() {
        return 0;
    }

    default void onFrame(int i, long j) {
    }

    default void onEvent(RenderEvent event) {
    }

    void dispose();
}
