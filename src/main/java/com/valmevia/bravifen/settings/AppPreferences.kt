/*
 * A snapshot of app settings, whose defaults describe a fresh install: not onboarded, offline,
 * with zeroed portal counters.
 */
package com.valmevia.bravifen.settings

import com.bravifen.core.model.AppMode
import com.bravifen.core.model.PortalConnectionState

data class AppPreferences(
    val onboardingComplete: Boolean = false,
    val appMode: AppMode = AppMode.OFFLINE,
    val portalConnection: PortalConnectionState = PortalConnectionState(),
    val portalRouteRepairVersion: Int = 0,
    val lastPortalActivityPullAtEpochMs: Long = 0L,
)
