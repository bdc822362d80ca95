package com.valmevia.bravifen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.formatDistanceKm
import com.bravifen.core.model.formatDuration
import com.valmevia.bravifen.scoring.formatSadoDisplay
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * One colour per sport, taken from the theme where it has one, so cards and charts of the same
 * sport match.
 */
@Composable
internal fun sportAccentColor(sportType: SportType): Color = when (sportType) {
    SportType.RUN -> MaterialTheme.colorScheme.primary
    SportType.WALKING -> MaterialTheme.colorScheme.secondary
    SportType.CYCLING -> MaterialTheme.colorScheme.tertiary
    SportType.ROWING -> Color(0xFF0F8B8D)
    SportType.XC_SKI -> Color(0xFF5B6CFF)
    SportType.GENERIC -> MaterialTheme.colorScheme.outline
}

/**
 * The body of a history card: sport mark, title, date, distance, duration and score, with the
 * details and export actions.
 */
@Composable
internal fun HistorySessionCardContent(
    session: SessionSummary,
    color: Color,
    userSettings: UserProfileSettings,
    onOpenDetail: (Long) -> Unit,
    onOpenExport: (Long) -> Unit,
) {
    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(modifier = Modifier.size(12.dp).background(color, CircleShape))
            Text(session.title.ifBlank { sportLabel(session.sportType) }, fontWeight = FontWeight.SemiBold)
        }
        Text(
            DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
                .format(Instant.ofEpochMilli(session.startTimeEpochMs).atZone(ZoneId.systemDefault())),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text("${formatDistanceKm(session.distanceMeters)} \u2022 ${formatDuration(session.durationMillis)}")
        // The verified portal score replaces the projected one once the portal has confirmed it.
        val score = session.verifiedScoreSado ?: session.projectedScoreSado
        if (score > 0.0) Text(formatSadoDisplay(score))
        session.stepCount?.takeIf { it > 0 }?.let { steps ->
            Text("$steps of ${userSettings.walkingStepGoal} steps")
        }
        // Each button's callback is kept across recompositions for the same session and callback.
        val onDetails = remember(onOpenDetail, session) { OpenSessionDetail(onOpenDetail, session) }
        val onExport = remember(onOpenExport, session) { OpenSessionExport(onOpenExport, session) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onDetails) { detailsButtonContent() }
            OutlinedButton(onClick = onExport) { exportButtonContent() }
        }
    }
}
