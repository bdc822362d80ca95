/*
 * One summary row for a work piece or a rest; pace and stroke rate may be null.
 */
package com.bravifen.core.model

data class ErgPieceRow(
    val stepId: String?,
    val isRest: Boolean,
    val distanceMeters: Double,
    val durationSec: Double,
    val paceSecPer500m: Double?,
    val averageStrokeRate: Double?,
)
