package com.bravifen.core.model

/**
 * Module-internal, so ranks can only be built and compared inside the core.
 */
internal data class LapSnapshotRank(
    val repeatedFamilies: Int,
    val completedLaps: Int,
    val largestFamily: Int,
) : Comparable<LapSnapshotRank> {
    // Ordered by repeated families first, then completed laps, then largest family.
    override fun compareTo(other: LapSnapshotRank): Int = compareValuesBy(
        this,
        other,
        LapSnapshotRank::repeatedFamilies,
        LapSnapshotRank::completedLaps,
        LapSnapshotRank::largestFamily,
    )
}
