/*
 * Lists saved activities that have a GPS track as routes the user can follow, and shows the
 * currently chosen guide route on top. The list keeps only sessions from MainUiState with at least
 * two track points. When a guide route id is selected, a summary card shows the route's title, the
 * live guide progress if there is any, and a button to clear the guide. Each route card shows a
 * colour dot, title, start date and totals, plus a button that passes the route's id to
 * onSelectGuideRoute. The selection itself lives in MainUiState, so this screen only reads it and
 * reports taps.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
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

/**
 * Choosing a saved activity with a GPS track as the route guide for the next recording, and
 * clearing the one chosen. While a guided activity runs, the guide's progress shows on top.
 */
@Composable
internal fun RoutesScreen(
    uiState: MainUiState,
    onSelectGuideRoute: (Long) -> Unit,
    onClearGuideRoute: () -> Unit,
) {
    // A route needs at least two points, so sessions with zero or one point are left out of the
    // list and cannot supply the fallback title below.
    val routes = uiState.sessions.filter { it.pointCount >= 2 }
    val selectedId = uiState.selectedGuideRouteId
    LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Routes", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall) }
        if (selectedId != null) {
            item {
                val guide = uiState.routeGuide
                // The title is chosen in this order: the live guide's routeTitle, then the
                // matching listed route's title (or its sport label when the title is blank), then
                // "saved route". For example, with no guide and a selected id that is not among
                // the listed routes, the card reads "Route guide: saved route".
                val title = guide?.routeTitle ?: routes.firstOrNull { it.id == selectedId }?.let { it.title.ifBlank { sportLabel(it.sportType) } } ?: "saved route"
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("Route guide: $title", fontWeight = FontWeight.SemiBold)
                        // The progress line appears only while routeGuide is non-null. With an id
                        // selected but no live guide, the card shows just the title and the clear
                        // button. Passes are added only above zero, so 42 percent with 2
                        // repetitions reads "42% • <direction> • 2 passes".
                        guide?.let {
                            Text(
                                "${it.progressPercent}% \u2022 ${it.routeDirectionLabel}" +
                                    (if (it.routeRepetitions > 0) " \u2022 ${it.routeRepetitions} passes" else ""),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        TextButton(onClick = onClearGuideRoute) { Text("Clear route guide") }
                    }
                }
            }
        }
        // This hint can appear under the guide card when the selected route is not in the filtered
        // list.
        if (routes.isEmpty()) {
            item { Text("Record an activity with GPS to follow it as a route.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        // Items are keyed by session id, so Compose keeps each card's state tied to its route when
        // the list changes. Lazy lists require these keys to be unique.
        items(routes, key = { it.id }) { route ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    Box(modifier = Modifier.size(12.dp).background(sportAccentColor(route.sportType), CircleShape))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(route.title.ifBlank { sportLabel(route.sportType) }, fontWeight = FontWeight.SemiBold)
                        // The start instant is shown as a medium localized date in the device's
                        // default time zone, so the same activity can show a different day in
                        // another zone.
                        Text(
                            DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                                .format(Instant.ofEpochMilli(route.startTimeEpochMs).atZone(ZoneId.systemDefault())),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // Elevation gain is added only above 1.0 m and is rounded to whole metres:
                        // 1.0 is hidden and 12.6 shows as "+13 m".
                        Text(
                            "${formatDistanceKm(route.distanceMeters)} \u2022 ${formatDuration(route.durationMillis)}" +
                                (if (route.elevationGainMeters > 1.0) " \u2022 +%.0f m".format(route.elevationGainMeters) else ""),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Both buttons send the same id, so tapping "Following" selects the route
                    // again. Removing the guide goes through the clear button in the top card.
                    if (route.id == selectedId) {
                        Button(onClick = { onSelectGuideRoute(route.id) }) { Text("Following") }
                    } else {
                        OutlinedButton(onClick = { onSelectGuideRoute(route.id) }) { Text("Follow") }
                    }
                }
            }
        }
    }
}
