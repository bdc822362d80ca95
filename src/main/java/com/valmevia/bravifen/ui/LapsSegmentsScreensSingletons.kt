/*
 * Holds fixed labels and button contents for the laps and segments screens, each stored in a
 * top-level value as a composable lambda, so every caller shares one instance. Values typed with a
 * RowScope or ColumnScope receiver can only be invoked inside that layout scope, while the others
 * fit any plain composable slot.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timeline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The icon has a null content description, so accessibility services announce only the text "New";
 * the 6 dp spacer separates the 18 dp icon from that text.
 */
internal val newLapButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Timeline,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text("New")
}

/**
 * The color is read from MaterialTheme at composition, so the message follows whichever color
 * scheme is active.
 */
internal val noLapsText: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "No laps detected yet.",
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

internal val allLapsLabel: @Composable RowScope.() -> Unit = {
    Text("All laps")
}

internal val segmentNameLabel: @Composable () -> Unit = {
    Text("Segment name")
}

internal val deleteLapLabel: @Composable RowScope.() -> Unit = {
    Text("Delete")
}

internal val hideLapDescription: @Composable () -> Unit = {
    Text("This hides the detected lap from the current recording view.")
}

internal val hideLapLabel: @Composable RowScope.() -> Unit = {
    Text("Hide lap")
}

internal val cancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

/**
 * Draws the same icon, sizes and text as newLapButtonContent but is a separate value, so editing
 * one leaves the other unchanged.
 */
internal val newSegmentButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Timeline,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text("New")
}

internal val deleteSegmentLabel: @Composable RowScope.() -> Unit = {
    Text("Delete")
}

internal val allSegmentsLabel: @Composable RowScope.() -> Unit = {
    Text("All segments")
}

internal val nameLabel: @Composable () -> Unit = {
    Text("Name")
}

internal val endLabel: @Composable RowScope.() -> Unit = {
    Text("End")
}
