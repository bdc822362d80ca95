package com.valmevia.bravifen.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bravifen.core.model.ActivityLap
import com.bravifen.core.model.ActivityLapSet
import com.bravifen.core.model.HeartRateZone
import com.bravifen.core.model.TrackPoint
import com.bravifen.core.model.formatDistanceKm
import com.bravifen.core.model.formatDuration
import kotlin.math.roundToInt

/**
 * Tablet stats-dashboard cards for the elevation profile, heart-rate zone time
 * split and a live lap strip. They are display-only — the values (route
 * altitudes, [HeartRateZone] boundaries, per-zone durations, the live
 * [ActivityLapSet]) are passed in; none of the derivation lives here.
 */

/**
 * Compact elevation-profile card: the route's altitude samples as a filled area
 * chart, plus the elev gain/loss pips. Each altitude sample takes an even step
 * along the x-axis. [route] is the track so far — fewer than two altitude
 * samples shows a placeholder message instead of a flat line. [accentColor] is
 * the line and fill colour.
 */
@Composable
fun ElevationProfileCard(
    route: List<TrackPoint>,
    accentColor: Color,
    modifier: Modifier = Modifier,
    gainLabel: String? = null,
    lossLabel: String? = null,
) {
    // Keyed on the point count only, so points appended to the track refresh the samples, but a
    // different route of the same length keeps the cached list. Points without altitude are
    // dropped, and fewer than two samples leaves null.
    val altitudes = remember(route.size) { route.mapNotNull { it.altitudeMeters }.takeIf { it.size >= 2 } }
    DashboardMiniCard(
        title = "Elevation profile",
        modifier = modifier,
        trailing = if (gainLabel != null && lossLabel != null) "↑ $gainLabel   ↓ $lossLabel" else null,
    ) {
        if (altitudes == null) {
            Text(
                text = "Recording altitude…",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            val min = altitudes.min()
            val max = altitudes.max()
            // A flat route would divide by zero, so spans of 1 m or less are drawn against a 1 m
            // range. With min 100 and max 100.4, the top point sits at 0.4 of the height.
            val range = (max - min).takeIf { it > 1.0 } ?: 1.0
            Canvas(modifier = Modifier.fillMaxWidth().height(64.dp)) {
                // altitudes always holds at least two samples here, so the divisor is never zero.
                // A width of 300 with 4 samples gives steps of 100, and the last sample lands
                // exactly on the right edge.
                val stepX = size.width / (altitudes.size - 1).coerceAtLeast(1)
                val line = Path()
                val fill = Path()
                altitudes.forEachIndexed { i, alt ->
                    val y = size.height * (1f - ((alt - min) / range).toFloat())
                    val x = i * stepX
                    if (i == 0) {
                        line.moveTo(x, y)
                        // The fill starts at the bottom-left corner and rises to the first sample,
                        // so the closed area hangs down to the baseline.
                        fill.moveTo(x, size.height)
                        fill.lineTo(x, y)
                    } else {
                        line.lineTo(x, y)
                        fill.lineTo(x, y)
                    }
                }
                // The last x is already size.width, so this drops straight down and close() runs
                // back along the bottom.
                fill.lineTo(size.width, size.height)
                fill.close()
                // The fill is drawn first so the stroke stays on top of it.
                drawPath(fill, accentColor.copy(alpha = 0.18f))
                drawPath(line, accentColor, style = Stroke(width = 3f))
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = "${min.roundToInt()} m",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
                Text(
                    text = "${max.roundToInt()} m",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * Heart-rate zone time split: a stacked bar of the per-zone durations plus a
 * label row for each zone with recorded time. [zones] are the zone boundaries;
 * [zoneDurationsMs] maps `HeartRateZone.label` → cumulative ms.
 */
@Composable
fun HeartRateZoneTimeBar(
    zones: List<HeartRateZone>,
    zoneDurationsMs: Map<String, Long>,
    modifier: Modifier = Modifier,
) {
    // Zones with no entry count as 0 ms. Map keys that match no zone label are ignored and never
    // reach the total.
    val durations = zones.map { it to (zoneDurationsMs[it.label] ?: 0L) }
    val total = durations.sumOf { it.second }
    DashboardMiniCard(title = "Zone time", modifier = modifier) {
        if (total <= 0L) {
            Text(
                text = "No heart-rate samples yet.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            Row(modifier = Modifier.fillMaxWidth().height(18.dp)) {
                // Zero-duration zones are skipped because Modifier.weight needs a positive value.
                // index stays the zone's position, so each segment's colour matches its label row
                // below.
                durations.forEachIndexed { index, (_, ms) ->
                    if (ms > 0L) {
                        Canvas(
                            modifier = Modifier
                                .weight(ms / total.toFloat())
                                .fillMaxWidth()
                                .height(18.dp),
                            onDraw = { drawRect(dashboardHeartRateZoneColor(index)) },
                        )
                    }
                }
            }
            durations.forEachIndexed { index, (zone, ms) ->
                if (ms > 0L) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = zone.label,
                            color = dashboardHeartRateZoneColor(index),
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Text(
                            text = formatDuration(ms),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Live lap strip: the most recent [maxLaps] laps of the first
 * [ActivityLapSet] as a compact time list, newest first.
 */
@Composable
fun LiveLapStripCard(
    lapSets: List<ActivityLapSet>,
    maxLaps: Int = 5,
    modifier: Modifier = Modifier,
) {
    // Only the first lap set is shown. An empty or missing set falls through to the placeholder.
    val laps: List<ActivityLap> = lapSets.firstOrNull()?.laps.orEmpty()
    DashboardMiniCard(title = "Laps", modifier = modifier) {
        if (laps.isEmpty()) {
            Text(
                text = "No laps detected yet.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            // Lap number is the position in the full set (1-based); show the newest first.
            val offset = laps.size
            // The newest lap is numbered laps.size and numbers count down from there. With 8 laps
            // and maxLaps 5, the rows read 8, 7, 6, 5, 4. takeLast throws if maxLaps is negative.
            laps.takeLast(maxLaps).reversed().forEachIndexed { index, lap ->
                val number = offset - index
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "Lap $number",
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = if (index == 0) FontWeight.Bold else FontWeight.Normal,
                    )
                    Text(
                        text = formatDistanceKm(lap.distanceMeters),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Text(
                        text = formatDuration(lap.durationMillis),
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = if (index == 0) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
        }
    }
}

/** Shared card frame for the dashboard mini-cards (surfaceVariant block). */
@Composable
private fun DashboardMiniCard(
    title: String,
    modifier: Modifier = Modifier,
    trailing: String? = null,
    content: @Composable () -> Unit,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f),
        ),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                if (trailing != null) {
                    Text(
                        text = trailing,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            content()
        }
    }
}

/**
 * Mini bar sparkline of a metric's history. The series is downsampled
 * (averaging consecutive samples) to at most [barCount] bars.
 *
 * Bars are normalized against the series' min/max so the shape is legible even
 * for tight ranges: zero/negative samples render in the inactive colour, and
 * every bar keeps at least a small nub so a stall reads as a flat band.
 */
@Composable
fun MetricSparkline(
    values: List<Double>,
    color: Color,
    modifier: Modifier = Modifier,
    barCount: Int = 18,
) {
    // Recomputed when the samples or barCount change.
    val bars = remember(values, barCount) { downsampleForSparkline(values, barCount) }
    val inactive = MaterialTheme.colorScheme.surfaceVariant
    Canvas(modifier = modifier) {
        if (bars.isEmpty()) {
            // Empty state: a faint baseline of equal nubs keeps the tile from
            // collapsing before the first sample arrives.
            val gap = size.width / barCount
            val barWidth = (gap * 0.62f).coerceAtLeast(1.5f)
            for (i in 0 until barCount) {
                val h = size.height * 0.16f
                drawRoundRect(
                    color = inactive,
                    topLeft = Offset(i * gap + (gap - barWidth) / 2f, size.height - h),
                    size = Size(barWidth, h),
                    cornerRadius = CornerRadius(barWidth / 2f),
                )
            }
            return@Canvas
        }
        // If no bar is positive, max falls back to 1.0 so there is still a positive ceiling.
        val maxV = bars.max().takeIf { it > 0.0 } ?: 1.0
        val minV = bars.min().coerceAtMost(maxV)
        // Equal bars give a zero span, so maxV is used instead. All bars at 5 give a span of 5 and
        // a frac of 0, which is then lifted to the 0.06 floor. Bars [2, 4, 6] give fracs 0.06, 0.5
        // and 1.
        val span = (maxV - minV).takeIf { it > 0.0 } ?: maxV
        val gap = size.width / bars.size
        val barWidth = (gap * 0.62f).coerceAtLeast(1.5f)
        bars.forEachIndexed { i, v ->
            // Normalize into [0.06, 1]: the 6% floor keeps a tiny nub for the
            // lowest values instead of collapsing them into invisibility.
            val frac = ((v - minV) / span).toFloat().coerceIn(0.06f, 1f)
            val h = size.height * frac
            // The colour follows the raw value, not the normalized height, so a zero sample keeps
            // its nub but is drawn inactive.
            val barColor = if (v <= 0.0) inactive else color
            drawRoundRect(
                color = barColor,
                topLeft = Offset(i * gap + (gap - barWidth) / 2f, size.height - h),
                size = Size(barWidth, h),
                cornerRadius = CornerRadius(barWidth / 2f),
            )
        }
    }
}

/**
 * Proportional segmented distribution bar — [segments] is a list of
 * `(weight, color)` pairs drawn as joined rounded blocks whose widths are
 * proportional to the weights. A distribution summary rather than a timeline,
 * unlike [MetricSparkline]. Segments with zero or negative weight draw nothing.
 */
@Composable
fun MetricSegmentBar(
    segments: List<Pair<Float, Color>>,
    modifier: Modifier = Modifier,
) {
    // sumOf has no Float overload, so the weights are summed as Double and converted back.
    val total = segments.sumOf { it.first.toDouble() }.toFloat()
    Canvas(modifier = modifier) {
        if (total <= 0f) return@Canvas
        var x = 0f
        segments.forEach { (weight, color) ->
            if (weight <= 0f) return@forEach
            val w = size.width * (weight / total)
            drawRoundRect(
                color = color,
                topLeft = Offset(x, size.height * 0.25f),
                size = Size(w - 2f, size.height * 0.5f),
                cornerRadius = CornerRadius(3f),
            )
            x += w
        }
    }
}

/**
 * Averages consecutive groups of [values] down to at most [barCount] entries so
 * an arbitrary-length history renders into a fixed bar count. When the
 * history is not longer than [barCount] it is returned unchanged (one value per
 * bar).
 */
fun downsampleForSparkline(values: List<Double>, barCount: Int): List<Double> {
    if (values.isEmpty() || barCount <= 0) return emptyList()
    // A short history is returned as it is, with one bar per sample.
    if (values.size <= barCount) return values
    // step is above 1 here because size exceeds barCount. With 40 values and 18 bars, step is
    // about 2.22: bar 0 averages [0, 2), bar 1 averages [2, 4) and bar 2 averages [4, 6).
    val step = values.size.toDouble() / barCount
    return List(barCount) { i ->
        val start = (i * step).toInt()
        // The clamp keeps floating-point rounding on the last group from running past the end of
        // the list.
        val end = ((i + 1) * step).toInt().coerceAtMost(values.size)
        if (end <= start) values[start] else values.subList(start, end).average()
    }
}
