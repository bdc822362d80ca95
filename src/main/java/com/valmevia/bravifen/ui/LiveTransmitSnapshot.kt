/*
 * Bundles an active recording, its nullable latest track point, app preferences and profile
 * settings into one immutable value, visible only within this module.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.settings.AppPreferences
import com.bravifen.core.model.ActiveRecording
import com.bravifen.core.model.TrackPoint
import com.bravifen.core.model.UserProfileSettings

internal data class LiveTransmitSnapshot(
    val active: ActiveRecording,
    val lastPoint: TrackPoint?,
    val preferences: AppPreferences,
    val settings: UserProfileSettings
)
