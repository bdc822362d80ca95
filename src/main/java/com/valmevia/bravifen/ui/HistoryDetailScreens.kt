/*
 * Holds reusable composable lambdas that supply the labels, icons and text blocks for buttons,
 * dialogs and cards on activity history and detail screens. Values typed as RowScope receivers fit
 * row-based slots such as button content, while the plain composable values fit slots such as
 * dialog titles and bodies. Each is a single top-level instance shared by every caller.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.MonitorHeart
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Icon buttons here share one layout: an icon with a null content description, because the Text
 * beside it already names the action, then an 8 dp gap before the label.
 */
internal val detailsButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ShowChart, null)
    Spacer(Modifier.width(8.dp))
    Text("Details")
}

internal val closeTextButtonContent: @Composable RowScope.() -> Unit = {
    Text("Close")
}

/**
 * This lambda has the same text as the other Close values but is a separate object, so editing one
 * leaves the others unchanged.
 */
internal val closeDialogButtonContent: @Composable RowScope.() -> Unit = {
    Text("Close")
}

internal val pullHeartRateButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.MonitorHeart, null)
    Spacer(Modifier.width(8.dp))
    Text("Pull watch HR into this activity")
}

internal val openExportButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Share, null)
    Spacer(Modifier.width(8.dp))
    Text("Open export")
}

internal val deleteActivityButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Delete, null)
    Spacer(Modifier.width(8.dp))
    Text("Delete activity")
}

internal val deleteTextButtonContent: @Composable RowScope.() -> Unit = {
    Text("Delete")
}

internal val cancelTextButtonContent: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

/**
 * No RowScope receiver, so this value fits slots that take a plain composable, such as a dialog
 * title.
 */
internal val deleteActivityDialogTitleContent: @Composable () -> Unit = {
    Text("Delete activity?")
}

internal val deleteActivityDialogTextContent: @Composable () -> Unit = {
    Text("This removes the saved session and its recorded track points.")
}

/**
 * The padding is set on the Text itself, so the spacing goes with the label wherever a caller
 * places it.
 */
internal val liveMapLabelContent: @Composable () -> Unit = {
    Text(
        "Live map",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * spacedBy puts 6 dp only between the heading and the body, while the 14 dp padding surrounds the
 * whole column.
 */
internal val partnerExportsContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            "Partner exports",
            style = MaterialTheme.typography.titleSmall,
        )
        // The body uses onSurfaceVariant so it reads as secondary to the heading, which keeps the
        // surrounding content color.
        Text(
            "Smashrun can upload directly once authorized. RunKeeper still uses GPX sharing. Free mode still keeps full local history; only cloud backup upload is capped to the latest 5 activities.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

internal val shareGpxButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Share, null)
    Spacer(Modifier.width(8.dp))
    Text("Share GPX")
}

internal val shareCaptureZipButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Share, null)
    Spacer(Modifier.width(8.dp))
    Text("Share Alex Capture ZIP")
}

internal val logInRunKeeperButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Link, null)
    Spacer(Modifier.width(8.dp))
    Text("Log In to RunKeeper")
}

/**
 * Draws nothing, for slots that need a non-null composable but should show no content.
 */
internal val emptyContent: @Composable () -> Unit = { }

internal val closeSecondaryButtonContent: @Composable RowScope.() -> Unit = {
    Text("Close")
}

/**
 * A text-only one-character label with no icon or spacer.
 */
internal val xButtonContent: @Composable RowScope.() -> Unit = { Text("X") }
