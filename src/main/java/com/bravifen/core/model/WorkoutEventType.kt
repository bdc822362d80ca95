/*
 * Enumerates the kinds of WorkoutEvent, covering session control, step changes, device links and
 * notes.
 */
package com.bravifen.core.model

enum class WorkoutEventType {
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
