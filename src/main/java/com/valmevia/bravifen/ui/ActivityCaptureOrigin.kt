/*
 * Which devices captured an activity: the phone, the watch, or both.
 */
package com.valmevia.bravifen.ui

enum class ActivityCaptureOrigin {
    PHONE,
    PHONE_AND_WATCH,
    WATCH
}
