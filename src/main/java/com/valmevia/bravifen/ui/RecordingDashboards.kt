/*
 * Holds prebuilt composable lambdas for the recording dashboard's icons and button labels. Icon
 * lambdas take no receiver, for icon slots; text lambdas take a RowScope receiver, matching the
 * content slot of Material buttons. As top-level vals, each lambda is a single instance shared by
 * every caller. Each icon carries a content description for screen readers.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content lambdas used by the recording dashboard composables.
private val voiceGearShiftIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Mic, "Voice gear shift")
}

private val clearRouteGuideText: @Composable RowScope.() -> Unit = {
    Text("Clear route guide")
}

/**
 * Uses the same Dashboard icon as showDashboardControlsIcon; only the description tells the two
 * states apart.
 */
internal val hideDashboardControlsIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Dashboard, "Hide dashboard controls")
}

internal val pictureInPictureIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.PictureInPictureAlt, "Picture in picture")
}

internal val exitDashboardIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ExitToApp, "Exit dashboard")
}

internal val showDashboardControlsIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Dashboard, "Show dashboard controls")
}

private val dashboardSettingsIcon: @Composable () -> Unit = { Icon(Icons.Filled.Settings, "Settings") }

/**
 * The RowScope receiver lets this go straight into a button's content parameter.
 */
internal val disconnectText: @Composable RowScope.() -> Unit = {
    Text("Disconnect")
}

// Label of a text button.
internal val closeText: @Composable RowScope.() -> Unit = { Text("Close") }

/**
 * At 34.dp, it is larger than Material's 24.dp icon default.
 */
internal val rearLowerGearIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.KeyboardArrowDown,
        "Rear lower gear",
        modifier = Modifier.size(34.dp),
    )
}

/**
 * Keep its size matched to rearLowerGearIcon so the two arrows look like a pair.
 */
internal val rearHigherGearIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.KeyboardArrowUp,
        "Rear higher gear",
        modifier = Modifier.size(34.dp),
    )
}
