/*
 * Small stateless composables that supply the icons, labels and fixed content for buttons, dialogs
 * and cards, each emitting a fixed piece of Material 3 UI with no parameters and no state.
 * Functions with a RowScope or ColumnScope receiver can only be called inside a matching layout
 * scope, such as a Row or a Button's content lambda, although none of their bodies uses the
 * receiver. The tinted icons read MaterialTheme.colorScheme, so their colors follow whatever theme
 * encloses the call.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Draws the help icon at a fixed 19dp with the onSurfaceVariant tint; the content description is
 * what accessibility services announce, since the icon shows no visible text.
 */
@Composable
internal fun HelpIcon() {
            Icon(
                Icons.AutoMirrored.Filled.Help,
                contentDescription = "Open BraviFen help",
                modifier = Modifier.size(19.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
}

@Composable
internal fun AboutIcon() {
            Icon(
                Icons.Filled.Info,
                contentDescription = "About BraviFen",
                modifier = Modifier.size(19.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
}

/**
 * Unlike the help and about icons, no tint is passed, so Material 3 Icon falls back to
 * LocalContentColor and takes the color of its surrounding content.
 */
@Composable
internal fun CaptureScreenshotIcon() {
                    Icon(
                        Icons.Filled.PhotoCamera,
                        contentDescription = "Capture and send debug screenshot",
                        modifier = Modifier.size(19.dp),
                    )
}

/**
 * The RowScope receiver only restricts where this can be called; the body places a single Text and
 * ignores the scope.
 */
@Composable
internal fun RowScope.UpdateNowButtonText() {
                    Text("Update now")
}

@Composable
internal fun RowScope.CheckUpdatesButtonText() {
                    Text("Check updates")
}

/**
 * Icon, 8dp spacer and label line up horizontally in the caller's Row; the icon's content
 * description is null because the Text beside it already names the action for accessibility.
 */
@Composable
internal fun RowScope.InviteFriendsButtonContent() {
                Icon(Icons.Filled.Link, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Invite friends on sharehub.example")
}

@Composable
internal fun RowScope.OpenDonationPageButtonText() {
                    Text("Open Donation Page")
}

@Composable
internal fun RowScope.SendFeedbackButtonContent() {
                Icon(Icons.Filled.Feedback, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Send feedback")
}

@Composable
internal fun RowScope.OpenFeedbackPageButtonContent() {
                Icon(Icons.Filled.Link, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Open feedback page")
}

@Composable
internal fun RowScope.ShareProductPageButtonContent() {
                Icon(Icons.Filled.Share, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Share Product Page")
}

/**
 * The ColumnScope receiver requires a Column-based parent such as a card's content; the inner
 * Column adds 16dp padding and 6dp between lines, so the title and each change line are separated
 * evenly.
 */
@Composable
internal fun ColumnScope.ChangesCardContent() {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Text("Changes in 1.4.20", style = MaterialTheme.typography.titleSmall)
                    // Any blank entry is dropped before rendering, and each remaining string
                    // becomes its own Text; with the six non-blank entries here, all six lines
                    // appear under the title.
                    listOf(
                        "- Keep BraviFen running when an automatic or manual sharehub.example archive restore",
                        "- Give the large-screen dashboard the mockup's visual language: a tinted icon",
                        "- Fill the large-screen dashboard out: each metric tile carries a sparkline",
                        "- Rebuild the tablet recording screen to the dashboard mockup: a status bar,",
                        "- Replace the tablet recording screen with a composed dashboard instead of a",
                        "- Give the large-screen board a hero band: the primary metric is set far larger",
                    ).filter { it.isNotBlank() }.forEach { line ->
                        Text(line)
                    }
                }
}

/**
 * Has no scope receiver, so unlike the button labels it can be called from any composable context.
 */
@Composable
internal fun SendFeedbackText() {
                    Text("Send Feedback")
}

@Composable
internal fun FeedbackText() {
                    Text("Feedback")
}

@Composable
internal fun FeedbackHintText() {
                            Text("Bug, idea, confusing screen, missing feature...")
}

@Composable
internal fun RowScope.PasteScreenshotButtonContent() {
                                Icon(Icons.Filled.ContentPaste, contentDescription = null)
                                Spacer(Modifier.width(8.dp))
                                Text("Paste screenshot from clipboard")
}

@Composable
internal fun RowScope.SendButtonText() {
                    Text("Send")
}

@Composable
internal fun RowScope.CancelButtonText() {
                    Text("Cancel")
}

@Composable
internal fun RowScope.GrantPermissionsButtonText() {
                    Text("Grant permissions")
}

@Composable
internal fun RowScope.DownloadApkButtonText() {
                    Text("Download APK")
}

@Composable
internal fun StepNoteText() {
                        Text("Step note")
}

@Composable
internal fun RowScope.AddStepButtonText() {
                        Text("Add step")
}

@Composable
internal fun RowScope.MakeWorkoutButtonText() {
                Text("Make workout")
}

@Composable
internal fun RowScope.RemoveButtonText() {
                    Text("Remove")
}

/**
 * Renders the same label as CancelButtonText; changing one leaves the other's text as it was.
 */
@Composable
internal fun RowScope.CancelStepButtonText() {
                    Text("Cancel")
}

@Composable
internal fun MergeErgWorkoutsText() {
                    Text("Merge ERG workouts?")
}

@Composable
internal fun RowScope.MergeButtonText() {
                    Text("Merge")
}

@Composable
internal fun RowScope.KeepSeparateButtonText() {
                    Text("Keep separate")
}

@Composable
internal fun HeartRateDeviceText() {
                    Text("Heart-rate device")
}

@Composable
internal fun RowScope.SettingsButtonText() {
                    Text("Settings")
}

@Composable
internal fun RowScope.ReconnectButtonText() {
                    Text("Reconnect")
}

@Composable
internal fun RowScope.CloseButtonText() {
                Text("Close")
}

/**
 * Emits nothing, so passing it where a composable slot is expected leaves that slot empty on
 * screen.
 */
@Composable
internal fun EmptyContent() {
}

@Composable
internal fun RowScope.StopLiveSharingButtonText() {
                    Text("Stop live sharing")
}

/**
 * Shows the open-lock icon with 7dp padding rather than a size modifier, so the glyph keeps Icon's
 * default size and the padding enlarges its footprint around it.
 */
@Composable
internal fun LockScreenIcon() {
            Icon(
                Icons.Filled.LockOpen,
                contentDescription = "Lock screen",
                modifier = Modifier.padding(7.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
}

/**
 * Lays out a lock icon and label with 16dp horizontal and 10dp vertical padding, 8dp between them,
 * centered vertically; the Row attaches no click or gesture handling of its own.
 */
@Composable
internal fun LockedRow() {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon's content description is null because the label beside it carries the
            // locked state for accessibility; the primary tint sets it apart from the
            // onSurfaceVariant icons above.
            Icon(
                Icons.Filled.Lock,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Text("Locked — hold to unlock", fontWeight = FontWeight.SemiBold)
        }
}
