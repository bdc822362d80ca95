/*
 * Runs a first-launch onboarding wizard as a small state machine inside one composable, with an
 * integer stage choosing which screen's children go into a shared Column. The intro leads to a
 * mode picker, which routes to either a portal connection screen or an offline confirmation
 * screen, and each of those ends by calling the matching completion callback. The chosen mode only
 * steers that routing and is never handed to the callbacks, so callers learn the choice only from
 * which callback fires. ModeCard is a stateless helper whose selection and clicks are driven
 * entirely by the picker.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bravifen.core.model.AppMode

@Composable
fun OnboardingFlow(
    onCompleteOffline: () -> Unit,
    onCompleteImmersive: () -> Unit
) {
    // Stage values are 0 for the intro, 1 for the mode picker and 2 for the portal screen, and any
    // other value shows the offline screen. Continue uses 3 for that case. Because the state is
    // held with remember, it survives recomposition but starts again at 0 if the flow leaves
    // composition.
    var stage by remember { mutableIntStateOf(0) }
    // Starts as OFFLINE, so pressing Continue without tapping either card routes to the offline
    // screen.
    var mode by remember { mutableStateOf(AppMode.OFFLINE) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        // Each branch emits its widgets straight into the Column, so all screens share its 18dp
        // spacing and vertical centering.
        when (stage) {
            0 -> {
                Text("BraviFen", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineLarge)
                Text(
                    "Local-first endurance tracking with projected SADO scoring, safe offline recording, and a path into the BraviFen portal when you want it.",
                    style = MaterialTheme.typography.bodyLarge
                )
                Button(onClick = { stage = 1 }) { Text("Get Started") }
            }

            1 -> {
                Text("Choose Your Mode", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
                ModeCard(
                    title = "Offline Mode",
                    description = "Local-first, privacy-focused, record now and sync later when you choose.",
                    selected = mode == AppMode.OFFLINE,
                    onClick = { mode = AppMode.OFFLINE }
                )
                ModeCard(
                    title = "Immersive Mode",
                    description = "Connected portal experience with sync queue, wallet, and verified score plumbing.",
                    selected = mode == AppMode.IMMERSIVE,
                    onClick = { mode = AppMode.IMMERSIVE }
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    OutlinedButton(onClick = { stage = 0 }) { Text("Back") }
                    // IMMERSIVE maps to stage 2. Anything else maps to 3, which falls into the
                    // else branch, so the default OFFLINE choice shows the offline screen.
                    Button(onClick = {
                        stage = if (mode == AppMode.IMMERSIVE) 2 else 3
                    }) { Text("Continue") }
                }
            }

            2 -> {
                Text("Portal Connection", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
                Text(
                    "Immersive mode can sync to portal.example after sign-in. Existing local activities stay on this device until you upload them.",
                    style = MaterialTheme.typography.bodyLarge
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // Returning to stage 1 keeps mode as it was, so the card picked earlier still
                    // shows as selected.
                    OutlinedButton(onClick = { stage = 1 }) { Text("Back") }
                    // The callback is passed straight through and stage is not changed, so the
                    // flow stays on this screen unless the caller replaces it.
                    Button(onClick = onCompleteImmersive) { Text("Enter Immersive Mode") }
                }
            }

            else -> {
                Text("Offline Ready", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
                Text(
                    "Everything stays local-first. You can switch to Immersive Mode later in Settings.",
                    style = MaterialTheme.typography.bodyLarge
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // Like the portal screen's Back, this keeps the remembered mode, so the
                    // offline card stays selected.
                    OutlinedButton(onClick = { stage = 1 }) { Text("Back") }
                    Button(onClick = onCompleteOffline) { Text("Enter Offline Mode") }
                }
            }
        }
    }
}

/**
 * Holds no state of its own. The picker decides whether it is selected by comparing against mode,
 * and a tap is reported back through onClick.
 */
@Composable
private fun ModeCard(
    title: String,
    description: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
            Text(description, style = MaterialTheme.typography.bodyMedium)
            // Selection is shown only by this status line's text and colour. The card itself is
            // drawn the same way in both states.
            Text(
                if (selected) "Selected" else "Tap to select",
                color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
