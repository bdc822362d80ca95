/*
 * Builds a live transmit snapshot from the active recording, the newest display point, the app
 * preferences and the profile settings.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.settings.AppPreferences
import com.bravifen.core.model.ActiveRecording
import com.bravifen.core.model.TrackPoint
import com.bravifen.core.model.UserProfileSettings

internal class LiveTransmitSnapshotFactory {
    /**
     * An empty displayPoints list gives a null latest point instead of throwing.
     */
    suspend operator fun invoke(
        recording: ActiveRecording,
        displayPoints: List<TrackPoint>,
        preferences: AppPreferences,
        settings: com.bravifen.core.model.UserProfileSettings
    ): LiveTransmitSnapshot = LiveTransmitSnapshot(
        recording,
        displayPoints.lastOrNull(),
        preferences,
        settings
    )
}
