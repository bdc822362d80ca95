/*
 * A labelled total of distance in kilometers and activity count, optionally for one sport type.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.SportType

internal data class ProfileTotalBucket(
    val label: String,
    val distanceKm: Double,
    val activities: Int,
    val sportType: SportType? = null,
)
