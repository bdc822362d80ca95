package com.valmevia.bravifen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bravifen.core.model.formatDistanceKm
import com.bravifen.core.model.formatDuration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

private fun exportDate(epochMs: Long): String =
    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).format(Instant.ofEpochMilli(epochMs).atZone(ZoneId.systemDefault()))

/**
 * Sharing and uploading the chosen activity: the GPX file, the capture ZIP, Smashrun, Strava,
 * RunKeeper and BraviFen.top, each with what was done with it so far. The outcome of each request
 * comes back in the message banner.
 */
@Composable
internal fun ExportScreen(
    uiState: MainUiState,
    onRequestExport: (Long) -> Unit,
    onRequestGuidoCaptureExport: (Long) -> Unit,
    onRequestSmashrunExport: (Long) -> Unit,
    onRequestRunKeeperExport: (Long) -> Unit,
    onRequestStravaExport: (Long) -> Unit,
    onRequestPortalSync: (Long) -> Unit,
    onOpenRunKeeperLogin: () -> Unit,
    onClose: () -> Unit,
) {
    val sessionId = uiState.selectedSessionId
    val session = uiState.sessions.firstOrNull { it.id == sessionId }
        ?: uiState.selectedSessionDetail?.summary?.takeIf { it.id == sessionId }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Export", modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            TextButton(onClick = onClose, content = closeTextButtonContent)
        }
        if (session == null) {
            Text("Choose an activity in History to export it.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            return@Column
        }
        Text(session.title.ifBlank { sportLabel(session.sportType) }, fontWeight = FontWeight.SemiBold)
        Text(
            "${exportDate(session.startTimeEpochMs)} \u2022 ${formatDistanceKm(session.distanceMeters)} \u2022 ${formatDuration(session.durationMillis)}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Button(onClick = { onRequestExport(session.id) }, modifier = Modifier.fillMaxWidth()) { shareGpxButtonContent() }
        OutlinedButton(onClick = { onRequestGuidoCaptureExport(session.id) }, modifier = Modifier.fillMaxWidth()) { shareCaptureZipButtonContent() }
        Card(modifier = Modifier.fillMaxWidth()) { partnerExportsContent() }
        val settings = uiState.userSettings
        PartnerRow(
            name = "Smashrun",
            status = session.uploadedToSmashrunAtEpochMs?.let { "Uploaded ${exportDate(it)}" }
                ?: if (settings.smashrunAccessToken.isBlank()) "Not connected; connect Smashrun in Settings." else "Not uploaded yet.",
            action = "Upload to Smashrun",
        ) { onRequestSmashrunExport(session.id) }
        PartnerRow(
            name = "Strava",
            status = session.uploadedToStravaAtEpochMs?.let { "Uploaded ${exportDate(it)}" }
                ?: if (settings.stravaAccessToken.isBlank()) "Not connected; connect Strava in Settings." else "Not uploaded yet.",
            action = "Upload to Strava",
        ) { onRequestStravaExport(session.id) }
        PartnerRow(
            name = "RunKeeper",
            status = session.exportedToRunKeeperAtEpochMs?.let { "GPX sent ${exportDate(it)}" } ?: "Not sent yet.",
            action = "Send GPX to RunKeeper",
        ) { onRequestRunKeeperExport(session.id) }
        // Signing in to RunKeeper happens on its own page.
        TextButton(onClick = onOpenRunKeeperLogin, content = logInRunKeeperButtonContent)
        PartnerRow(
            name = "BraviFen.top",
            status = when {
                session.portalActivityId != null -> "On BraviFen.top."
                !uiState.portalConnection.isConnected -> "Not connected; sign in to BraviFen.top in Settings."
                else -> "Not uploaded yet."
            },
            action = "Upload to BraviFen.top",
        ) { onRequestPortalSync(session.id) }
    }
}

@Composable
private fun PartnerRow(name: String, status: String, action: String, onClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(name, fontWeight = FontWeight.SemiBold)
                Text(status, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            OutlinedButton(onClick = onClick) { Text(action) }
        }
    }
}
