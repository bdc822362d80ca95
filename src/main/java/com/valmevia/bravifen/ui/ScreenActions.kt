package com.valmevia.bravifen.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.bravifen.core.model.UserProfileSettings

// Small actions and values of the Settings, lap and dashboard screens that their lifted pieces
// call.

/**
 * Saves the debug flag with the settings and shows it at once, before the store's flow comes
 * back.
 */
internal fun setDebugMode(
    onSaveUserSettings: (UserProfileSettings) -> Unit,
    currentSettings: UserProfileSettings,
    debugMode: MutableState<Boolean>,
    enabled: Boolean,
) {
    debugMode.value = enabled
    onSaveUserSettings(currentSettings.copy(debugMode = enabled))
}

/**
 * Choosing the column already sorted on reverses its order; another column starts ascending.
 */
internal fun activityLapsCardUpdateSort(
    sortColumn: MutableState<LapSortColumn>,
    sortAscending: MutableState<Boolean>,
    column: LapSortColumn,
) {
    if (sortColumn.value == column) {
        sortAscending.value = !sortAscending.value
    } else {
        sortColumn.value = column
        sortAscending.value = true
    }
}

private val dashboardHeartRateZoneColors = listOf(
    Color(0xFF9AA5B1), // Z0 recovery
    Color(0xFF3E7BFA), // Z1
    Color(0xFF2FB36B), // Z2
    Color(0xFFF2C744), // Z3
    Color(0xFFF28C28), // Z4
    Color(0xFFE5484D), // Z5
)

/**
 * Zone colours from cool to hot in zone order; an index past the last zone wraps around.
 */
internal fun dashboardHeartRateZoneColor(index: Int): Color =
    dashboardHeartRateZoneColors[Math.floorMod(index, dashboardHeartRateZoneColors.size)]
