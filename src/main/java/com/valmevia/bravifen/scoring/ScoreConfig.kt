/*
 * Holds fixed scoring constants: point-filter thresholds, segment and grade-window lengths,
 * per-sport reference paces, and ordered tables pairing an input value with a factor.
 */
package com.valmevia.bravifen.scoring

object ScoreConfig {
    const val MIN_POINT_DISTANCE_METERS = 0.5
    /**
     * 83.33 m/s is about 300 km/h.
     */
    const val TELEPORT_SPEED_MPS = 83.33
    const val SEGMENT_METERS = 33.33
    const val GRADE_WINDOW_METERS = 100.0

    /**
     * 240 s/km is a 4:00 per kilometre pace.
     */
    const val runReferencePaceSecPerKm = 240.0
    const val walkReferencePaceSecPerKm = 600.0
    const val ergReferencePaceSecPerKm = 225.0
    const val xcSkiReferencePaceSecPerKm = 210.0

    /**
     * Pairs ascend by their first value, and the factor rises from 0.0 at 0 to 3.0 at 60.
     */
    val bikeSpeedAnchors = listOf(
        0.0 to 0.0,
        10.0 to 0.4,
        20.0 to 0.6,
        25.0 to 0.8,
        30.0 to 1.0,
        40.0 to 1.5,
        50.0 to 2.0,
        60.0 to 3.0,
    )

    /**
     * The factor is 1.0 at grade 0, falls on negative grades to 0.07 at -10, and rises on positive
     * grades to 5.0 at 10.
     */
    val bikeGradeAnchors = listOf(
        -10.0 to 0.07,
        -8.0 to 0.12,
        -6.0 to 0.22,
        -4.0 to 0.45,
        -2.0 to 0.75,
        0.0 to 1.0,
        2.0 to 1.2,
        3.0 to 1.35,
        4.0 to 1.55,
        5.0 to 1.8,
        6.0 to 2.1,
        8.0 to 3.0,
        10.0 to 5.0,
    )

    val sexFactors = mapOf(
        SportType.RUN to (1.0 to 1.12),
        SportType.WALK to (1.0 to 1.12),
        SportType.BIKE to (1.0 to 1.12),
        // Rowing boat types currently share the same flat age/sex anchor.
        SportType.ROW_1X to (1.0 to 1.12),
        SportType.ROW_2X to (1.0 to 1.12),
        SportType.ROW_2_MINUS to (1.0 to 1.12),
        SportType.ROW_4X to (1.0 to 1.12),
        SportType.ROW_4_MINUS to (1.0 to 1.12),
        SportType.ROW_8_PLUS to (1.0 to 1.12),
        SportType.ERG to (1.0 to 1.12),
        SportType.XCSKI to (1.0 to 1.12),
        SportType.GYM to (1.0 to 1.12),
    )

    /**
     * Keys are only the six rowing boat types, while ERG has its own constant above.
     */
    val rowingReferencePacesSecPerKm = mapOf(
        SportType.ROW_2_MINUS to 240.0,
        SportType.ROW_1X to 248.0,
        SportType.ROW_2X to 232.0,
        SportType.ROW_4_MINUS to 220.0,
        SportType.ROW_4X to 216.0,
        SportType.ROW_8_PLUS to 210.0,
    )
}
