/*
 * Enumerates ten constants from START to FINISH, with ordinals 0 to 9 following declaration order.
 */
package unnamed;

public enum WorkoutEvent2 {
    START,
    PAUSE,
    RESUME,
    SKIP_STEP,
    COMPLETE_STEP,
    ADD_STEP,
    DEVICE_CONNECTED,
    DEVICE_DISCONNECTED,
    NOTE,
    FINISH
}
