/*
 * Renders an erg analytics panel: a dark card with a title, a confidence label, and a tab row over
 * a four-page horizontal pager. Every page reads the same ErgAnalyticsUiState. The pages show the
 * latest sample, the latest analytics and the force curves, so a missing value shows as a blank or
 * "--" and never fails. The tab row and the pager share one pager state: a tab click launches an
 * animated scroll, and a swipe moves the selected tab through currentPage. Shared page and row
 * helpers give every signal the same layout, and a percent helper turns fractions into
 * whole-percent text.
 */
package com.valmevia.bravifen.features.erganalytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun ErgAnalyticsScreen(
    state: ErgAnalyticsUiState,
    modifier: Modifier = Modifier,
    accentColor: Color = Color(0xFFB6F000),
) {
    // The order of these titles must match the page indices in the when block below, because tab
    // index i animates to page i; the pageCount lambda reads the list size, so there are four
    // pages.
    val pages = listOf("Rhythm", "Power", "Curve", "Hints")
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // This scope is tied to the composition, so an animated page scroll launched from a tab click
    // is cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()

    Card(
        modifier = modifier.fillMaxSize(),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFF071724),
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Erg analytics",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                )
                // The confidence value's name, lowercased, in the accent colour.
                Text(
                    text = state.confidence.name.lowercase(),
                    color = accentColor,
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            // The selected index comes from pagerState.currentPage rather than local state, so
            // swiping pages and tapping tabs stay in sync without extra bookkeeping.
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                edgePadding = 0.dp,
            ) {
                pages.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = { Text(text = title) },
                    )
                }
            }

            // weight(1f) gives the pager whatever height is left after the header and tab row;
            // each page must fit into that height or scroll within it.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            ) { page ->
                when (page) {
                    0 -> RhythmPage(state)
                    1 -> PowerStrokePage(state)
                    2 -> ForceCurvePage(state, accentColor)
                    3 -> TechniqueHintsPage(state)
                    else -> TechniqueHintsPage(state)
                }
            }
        }
    }
}

@Composable
private fun RhythmPage(state: ErgAnalyticsUiState) {
    AnalyticsPage {
        DriveRecoveryRatioView(
            sample = state.latestSample,
            analytics = state.latestAnalytics,
        )
        // Uses the stroke rate when the sample has one and falls back to cadence otherwise, which
        // is why the unit reads "spm/rpm"; with no sample at all, the row shows only the unit
        // text.
        AnalyticsSignalRow("Stroke rate", state.latestSample?.strokeRateSpm ?: state.latestSample?.cadenceRpm, "spm/rpm")
        AnalyticsSignalRow("Rhythm stability", state.latestAnalytics?.rhythmConsistency?.percent())
        AnalyticsSignalRow("Fatigue drift", state.latestAnalytics?.fatigueDriftSignal?.percent())
    }
}

@Composable
private fun PowerStrokePage(state: ErgAnalyticsUiState) {
    AnalyticsPage {
        // The two highlighted rows are taller (58 dp instead of 46 dp) and use a larger headline
        // style.
        AnalyticsSignalRow("Watts", state.latestSample?.watts, "W", highlight = true)
        AnalyticsSignalRow("Economy signal", state.latestAnalytics?.economySignal?.percent(), highlight = true)
        AnalyticsSignalRow("Meters/stroke", state.latestAnalytics?.metersPerStroke, "m")
        AnalyticsSignalRow("Drive length", state.latestSample?.driveLengthMeters, "m")
        AnalyticsSignalRow("Drive speed", state.latestAnalytics?.driveSpeedMps, "m/s")
        AnalyticsSignalRow("Power consistency", state.latestAnalytics?.powerConsistency?.percent())
    }
}

@Composable
private fun ForceCurvePage(
    state: ErgAnalyticsUiState,
    accentColor: Color,
) {
    // With no points in the current curve, a centred placeholder is shown instead of an empty
    // chart, even if an average curve exists.
    if (state.currentCurve.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "Force curve waiting for stroke data.",
                color = Color.White.copy(alpha = 0.75f),
                style = MaterialTheme.typography.headlineSmall,
            )
        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The curve takes all height left over after the stats row and caption, so those two
            // stay at their natural size at the bottom.
            ForceCurveView(
                currentCurve = state.currentCurve,
                averageCurve = state.averageCurve,
                targetMatch = state.latestAnalytics?.curveProfileMatch,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Each stat falls back to "--" when latestAnalytics or that field is null, so the
                // row keeps its three slots before the first stroke is analysed.
                Text(
                    text = "Impulse ${state.latestAnalytics?.curveImpulse?.format1() ?: "--"}",
                    color = Color.White,
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    text = "Peak ${state.latestAnalytics?.curvePeakPosition?.percent() ?: "--"}",
                    color = Color.White,
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    text = "Smooth ${state.latestAnalytics?.curveSmoothness?.percent() ?: "--"}",
                    color = accentColor,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            Text(
                text = "Curve: normalized force 0-100 over stroke phase; impulse is normalized area.",
                color = Color.White.copy(alpha = 0.72f),
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

@Composable
private fun TechniqueHintsPage(state: ErgAnalyticsUiState) {
    AnalyticsPage {
        // At most the first three hints are shown; with fewer hints only those appear, and an
        // empty list leaves only the technique signal row.
        state.hints.take(3).forEach { hint ->
            Text(
                text = hint,
                color = Color.White,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        AnalyticsSignalRow("Technique signal", state.latestAnalytics?.technicalSignal?.percent())
    }
}

@Composable
private fun SplitsTablePage(state: ErgAnalyticsUiState) {
    AnalyticsPage {
        AnalyticsSignalRow("Stroke", state.latestAnalytics?.strokeIndex?.toDouble(), "")
        AnalyticsSignalRow("Power consistency", state.latestAnalytics?.powerConsistency?.percent())
        AnalyticsSignalRow("Length consistency", state.latestAnalytics?.lengthConsistency?.percent())
        AnalyticsSignalRow("Profile match", state.latestAnalytics?.curveProfileMatch?.percent())
    }
}

@Composable
private fun AnalyticsPage(content: @Composable ColumnScope.() -> Unit) {
    // Padding is applied after verticalScroll, so it sits inside the scrolled content and scrolls
    // with it rather than staying fixed around the viewport.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        content = content,
    )
}

/**
 * Overload for numeric values, which are formatted with format1 before display; percent strings go
 * through the String overload below.
 */
@Composable
private fun AnalyticsSignalRow(
    label: String,
    value: Double?,
    unit: String = "",
    highlight: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (highlight) 58.dp else 46.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = Color.White.copy(alpha = if (highlight) 0.92f else 0.72f),
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = listOfNotNull(value?.format1(), unit.takeIf { it.isNotBlank() }).joinToString(" "),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = if (highlight) {
                MaterialTheme.typography.headlineLarge
            } else {
                MaterialTheme.typography.headlineMedium
            },
        )
    }
}

/**
 * Overload for values already turned into text, such as percent() results; the layout matches the
 * Double version so both kinds of row line up.
 */
@Composable
private fun AnalyticsSignalRow(
    label: String,
    value: String?,
    unit: String = "",
    highlight: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (highlight) 58.dp else 46.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = Color.White.copy(alpha = if (highlight) 0.92f else 0.72f),
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = listOfNotNull(value, unit.takeIf { it.isNotBlank() }).joinToString(" "),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = if (highlight) {
                MaterialTheme.typography.headlineLarge
            } else {
                MaterialTheme.typography.headlineMedium
            },
        )
    }
}

/**
 * Scales a fraction to a percent and truncates toward zero: 0.876 becomes 87.6, then 87, shown as
 * "87%". A value of -0.05 gives "-5%", and NaN becomes "0%" because Kotlin's toInt maps NaN to 0.
 */
private fun Double.percent(): String = "${(this * 100).toInt()}%"
