/*
 * Read-only snapshot of interval state: current piece and phase, anchor values, rest timestamps
 * and work totals captured at rest; workStartedAtMs defaults to 0 when omitted.
 */
package com.valmevia.bravifen.ui

data class Concept2IntervalUiState(
    val piece: Int,
    val phase: String,
    val anchorDistance: Double,
    val anchorElapsed: Int,
    val restStartedAtMs: Long,
    val restNowMs: Long,
    val workTotalAtRest: Double,
    val workElapsedAtRest: Int,
    val workStartedAtMs: Long = 0L,
)
