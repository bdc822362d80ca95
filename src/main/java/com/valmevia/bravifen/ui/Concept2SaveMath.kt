package com.valmevia.bravifen.ui

internal object Concept2SaveMath {
    // Harmonic mean of the positive, finite pace samples.
    fun fallbackPaceSecPer500m(paceSamples: List<Double>): Double? {
        val safe = paceSamples.filter { it > 0.0 && it.isFinite() }
        if (safe.isEmpty()) return null
        // Samples of 100 and 120 s/500m give 2 / (1/100 + 1/120) ≈ 109.1, not the arithmetic mean
        // of 110.
        return safe.size.toDouble() / safe.sumOf { 1.0 / it }
    }

    fun pieceDistanceMeters(
        measuredMeters: Double,
        targetMeters: Double?,
        toleranceMeters: Double = 3.0,
    ): Double {
        val target = targetMeters ?: return measuredMeters
        // The tolerance is inclusive: with a 2000 m target, 2003 m is saved as 2000, but 2003.5 m
        // stays as measured.
        return if (measuredMeters <= target + toleranceMeters && measuredMeters >= target - toleranceMeters) {
            target
        } else {
            measuredMeters
        }
    }

    // A drop between consecutive maxima means the counter reset, so the pieces are summed.
    fun totalCalories(pieceCalorieMaxes: List<Int>): Int? = when {
        // With no pieces there is no calorie total, so null is returned.
        pieceCalorieMaxes.isEmpty() -> null
        // For example, [50, 20] sums to 70, while a rising [20, 50] is treated as one counter and
        // gives 50.
        pieceCalorieMaxes.zipWithNext().any { (previous, next) -> next < previous } -> pieceCalorieMaxes.sum()
        else -> pieceCalorieMaxes.max()
    }
}
