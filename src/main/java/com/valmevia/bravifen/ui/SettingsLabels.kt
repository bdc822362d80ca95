package com.valmevia.bravifen.ui

import com.bravifen.core.model.AppThemeMode
import com.bravifen.core.model.CadenceSensorMode
import com.bravifen.core.model.HeartRateMonitorMode
import com.bravifen.core.model.LiveGroupMode
import com.bravifen.core.model.LiveLocationPrecision
import com.bravifen.core.model.LiveLocationScope

// The labels the settings choices show for each option.

internal fun AppThemeMode.appThemeModeLabel(): String = when (this) {
    AppThemeMode.LIGHT -> "Light"
    AppThemeMode.DARK -> "Dark"
}

internal fun CadenceSensorMode.cadenceModeLabel(): String = when (this) {
    CadenceSensorMode.NONE -> "No cadence sensor"
    CadenceSensorMode.PHONE_STEP_SENSOR -> "Phone step sensor"
    CadenceSensorMode.BLE_CADENCE -> "BLE cadence sensor"
    CadenceSensorMode.ANT_PLUS_CADENCE -> "ANT+ cadence sensor"
}

internal fun HeartRateMonitorMode.heartRateModeLabel(): String = when (this) {
    HeartRateMonitorMode.NONE -> "No heart-rate monitor"
    HeartRateMonitorMode.BLE_HEART_RATE -> "BLE heart-rate monitor"
    HeartRateMonitorMode.BLUETOOTH_SMARTWATCH -> "BraviFen Wear helper"
    HeartRateMonitorMode.ANT_PLUS_HEART_RATE -> "ANT+ heart-rate monitor"
}

internal fun LiveGroupMode.liveGroupModeLabel(): String = when (this) {
    LiveGroupMode.SOLO -> "Solo"
    LiveGroupMode.NEARBY_TEMP -> "Nearby group"
    LiveGroupMode.SCHEDULED_GROUP -> "Scheduled group"
}

internal fun LiveLocationPrecision.liveLocationPrecisionLabel(): String = when (this) {
    LiveLocationPrecision.EXACT -> "Exact"
    LiveLocationPrecision.COARSE -> "Coarse"
    LiveLocationPrecision.DELAYED -> "Delayed"
}

internal fun LiveLocationScope.liveLocationScopeLabel(): String = when (this) {
    LiveLocationScope.PRIVATE -> "Only me"
    LiveLocationScope.FRIENDS -> "Friends"
    LiveLocationScope.GROUP -> "Group"
    LiveLocationScope.COMMUNITY -> "Community"
    LiveLocationScope.PUBLIC -> "Public"
}
