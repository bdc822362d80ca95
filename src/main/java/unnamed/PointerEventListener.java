/*
 * Callback for pointer events. dispose and cancel both fall back to release, and implementers
 * supply onEvent and release.
 */
package unnamed;

public interface PointerEventListener extends Listener {

    @Override
    default void dispose() {
        this.release();
    }

    default boolean isPaused() {
        return false;
    }

    default void cancel() {
        this.release();
    }

    /**
     * Returns TimeConstants.DEFAULT_TIMEOUT unless an implementer overrides it.
     */
    default long getTimeoutMillis() {
        int unitIndex = TimeConstants.UNIT_INDEX;
        return TimeConstants.DEFAULT_TIMEOUT;
    }

    default void onStart() {
    }

    void onEvent(PointerEvent pointerEvent, PointerState pointerState, long l);

    void release();
}
