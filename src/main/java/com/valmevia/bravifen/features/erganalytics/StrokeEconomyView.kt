/*
 * Shows four stroke readouts stacked in a column. Power and drive length come from the sample, and
 * stroke distance and drive speed come from the analytics. Either argument may be null. Any
 * missing value shows "--" in place of a number, so the layout stays the same before data arrives.
 */
package com.valmevia.bravifen.features.erganalytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun StrokeEconomyView(analytics: ErgStrokeAnalytics?, sample: ErgStrokeSample?) {
    Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
        // Power uses the headline style in full white. The other three lines share a smaller title
        // style in slightly dimmed white.
        Text("Power ${sample?.watts?.format1() ?: "--"} W", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Text("Stroke distance ${analytics?.metersPerStroke?.format1() ?: "--"} m/stroke", color = Color.White.copy(alpha = 0.9f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Text("Drive length est ${sample?.driveLengthMeters?.format1() ?: "--"} m", color = Color.White.copy(alpha = 0.9f), style = MaterialTheme.typography.titleLarge)
        Text("Drive speed est ${analytics?.driveSpeedMps?.format1() ?: "--"} m/s", color = Color.White.copy(alpha = 0.9f), style = MaterialTheme.typography.titleLarge)
    }
}
