package com.bravifen.core.model

/**
 * File-private, so ranks can only be built and compared inside this file.
 */
private data class LapSnapshotRank(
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
