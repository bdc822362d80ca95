/*
 * Stages of a workout recording; declaration order fixes each constant's ordinal.
 */
package com.bravifen.core.model

enum class RecordingState {
    Idle,
    Preparing,
    Recording,
    Paused,
    Stopping,
    Saved,
}
