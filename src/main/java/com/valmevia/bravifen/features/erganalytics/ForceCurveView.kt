/*
 * Draws a force-curve chart that fills the space it is given. It draws a tinted band, then the
 * average curve as a faint white line, then the current curve in a colour picked from targetMatch.
 * pathFor turns each list into a path: points are spread evenly across the width, and values are
 * clamped to 0..1 with 0 at the bottom.
 */
package com.valmevia.bravifen.features.erganalytics

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

@Composable
fun ForceCurveView(
    currentCurve: List<Double>,
    averageCurve: List<Double>,
    targetMatch: Double?,
    modifier: Modifier = Modifier
) {
    Canvas(modifier = modifier.fillMaxSize()) {
        val w = size.width
        val h = size.height
        // Tiers are checked top-down with strict comparisons. For example, 0.80 gets the first
        // tier and exactly 0.78 drops to the 0.55 tier. Null gets its own neutral colour.
        val matchColor = when {
            targetMatch == null -> Color(0xFF4B5563)
            targetMatch > 0.78 -> Color(0xFFB6F000)
            targetMatch > 0.55 -> Color(0xFF00D4FF)
            else -> Color(0xFFFF8A3D)
        }

        // Tinted rectangle drawn behind the curves.
        drawRect(
            color = matchColor.copy(alpha = 0.12f),
            topLeft = Offset(w * 0.30f, h * 0.18f),
            size = androidx.compose.ui.geometry.Size(w * 0.36f, h * 0.58f)
        )

        // An empty list draws nothing, so either curve can be absent on its own.
        if (averageCurve.isNotEmpty()) {
            drawPath(pathFor(w, h, averageCurve), Color.White.copy(alpha = 0.25f), style = Stroke(5.dp.toPx()))
        }
        if (currentCurve.isNotEmpty()) {
            // The wide translucent stroke is drawn first and the thin opaque stroke goes on top of
            // it, which gives a glow.
            drawPath(pathFor(w, h, currentCurve), matchColor.copy(alpha = 0.35f), style = Stroke(11.dp.toPx()))
            drawPath(pathFor(w, h, currentCurve), matchColor, style = Stroke(3.dp.toPx()))
        }
    }
}

/**
 * For example, 5 values on a width of 400 give x = 0, 100, 200, 300, 400. A single value sits at x
 * = 0, which avoids dividing by zero.
 */
private fun pathFor(w: Float, h: Float, values: List<Double>): Path {
    val p = Path()
    values.forEachIndexed { i, v ->
        val x = if (values.size <= 1) 0f else w * i / (values.size - 1)
        // The canvas y grows downward. So with h = 200, a value of 0.25 maps to y = 150, and
        // values above 1 pin to the top.
        val y = h - (v.toFloat().coerceIn(0f, 1f) * h)
        // The first point starts the path and every later point adds a straight segment.
        if (i == 0) p.moveTo(x, y) else p.lineTo(x, y)
    }
    return p
}
