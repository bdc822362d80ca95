/*
 * Turns a raw force curve into a 100-point shape scaled so that its peak is 1, then reads shape
 * features from fixed percentage windows of that shape. analyzeForceCurve normalises first, so
 * every private helper sees the 100-point list, and it returns null when the curve has no positive
 * force.
 */
package com.valmevia.bravifen.features.erganalytics

import kotlin.math.abs

object ErgForceCurveAnalyzer {
    fun normalizeForceCurve(curve: List<Double>): List<Double> {
        val clean = curve.map { it.coerceAtLeast(0.0) }
        // Curves without any positive force have no normalized shape.
        clean.maxOrNull()?.takeIf { it > 0.0 } ?: return emptyList()
        // Resampling before dividing makes the output 100 points long for any input length; for
        // input [0, 2, 4], point 50 sits at position 50*2/99≈1.01 and interpolates to about 2.02,
        // which then scales by 4 to about 0.505.
        return resample(clean, 100).let { values ->
            val maxPeak = values.maxOrNull()?.takeIf { it > 0.0 } ?: return emptyList()
            values.map { (it / maxPeak).coerceIn(0.0, 1.0) }
        }
    }

    fun analyzeForceCurve(rawCurve: List<Double>?): ForceCurveFeatures? {
        val curve = rawCurve?.let(::normalizeForceCurve).orEmpty()
        if (curve.isEmpty()) return null
        val normalizedPeak = curve.maxOrNull() ?: return null
        // Ties go to the earliest index, so a flat top reports where force first reaches the peak;
        // peakPosition maps index 0..99 to 0..1.
        val rawPeakIndex = curve.indexOfFirst { it == normalizedPeak }.coerceAtLeast(0)
        val work = trapezoidArea(curve)
        val catchSlope = averageSlope(curve, 0, 15)
        val midSupport = average(curve, 30, 70)
        val finishRatio = if (normalizedPeak > 0.0) average(curve, 75, 95) / normalizedPeak else 0.0
        return ForceCurveFeatures(
            normalizedCurve = curve,
            impulse = work.coerceIn(0.0, 1.0),
            peak = normalizedPeak.coerceIn(0.0, 1.0),
            peakPosition = if (curve.size > 1) rawPeakIndex.toDouble() / (curve.size - 1) else 0.0,
            catchSharpness = catchSlope.coerceIn(0.0, 1.0),
            midDriveSupport = midSupport.coerceIn(0.0, 1.0),
            finishSupport = finishRatio.coerceIn(0.0, 1.0),
            smoothness = smoothness(curve),
        )
    }

    private fun resample(values: List<Double>, targetSize: Int): List<Double> {
        if (values.isEmpty()) return emptyList()
        if (values.size == 1) return List(targetSize) { values.first() }
        val lastIndex = values.lastIndex.toDouble()
        return List(targetSize) { target ->
            val position = target * lastIndex / (targetSize - 1)
            val left = position.toInt().coerceIn(values.indices)
            val right = (left + 1).coerceIn(values.indices)
            val fraction = position - left
            values[left] * (1.0 - fraction) + values[right] * fraction
        }
    }

    private fun trapezoidArea(values: List<Double>): Double {
        if (values.size < 2) return 0.0
        val dx = 1.0 / (values.size - 1)
        return values.zipWithNext().sumOf { (a, b) -> (a + b) * 0.5 * dx }
    }

    private fun average(values: List<Double>, startPercent: Int, endPercent: Int): Double {
        val start = (values.size * startPercent / 100).coerceIn(values.indices)
        // end is pushed past start so the window is never empty; on 100 points, the 30..70 window
        // averages indices 30 through 69.
        val end = (values.size * endPercent / 100).coerceAtLeast(start + 1).coerceAtMost(values.size)
        return values.subList(start, end).average()
    }

    private fun averageSlope(values: List<Double>, startPercent: Int, endPercent: Int): Double {
        val start = (values.size * startPercent / 100).coerceIn(values.indices)
        val end = (values.size * endPercent / 100).coerceAtLeast(start + 1).coerceAtMost(values.lastIndex)
        // On 100 points this reads values[0] and values[15]; the step count is 15, so the factor
        // cancels and the result is the rise between them, with a falling start clamped to 0.
        return ((values[end] - values[start]) / (end - start).coerceAtLeast(1) * 15.0).coerceAtLeast(0.0)
    }

    private fun smoothness(values: List<Double>): Double {
        if (values.size < 3) return 1.0
        // Each term is the second difference of three neighbours, which is zero on straight
        // segments, so only bends lower the score.
        val roughness = values.windowed(3).map { (a, b, c) -> abs(c - (2.0 * b) + a) }.average()
        return (1.0 - (roughness * 18.0)).coerceIn(0.0, 1.0)
    }
}
