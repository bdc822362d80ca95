/*
 * Lists the commands that start, pause, resume or stop recording.
 */
package com.valmevia.bravifen.recording

enum class RecordingAction {
    Start,
    Pause,
    Resume,
    Stop,
}
