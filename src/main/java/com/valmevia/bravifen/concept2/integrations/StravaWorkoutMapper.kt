/*
 * Maps a workout session's activity type to the Strava activity type name. Erg machines map to
 * indoor or sport names, such as BIKE_ERG to VirtualRide. Outdoor bikes are split further by
 * bikeSubtype, and any subtype other than gravel or MTB, null included, becomes Ride.
 */
package com.valmevia.bravifen.concept2.integrations

import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.BikeSubtype
import com.bravifen.core.model.WorkoutSession

object StravaWorkoutMapper {
    fun activityType(session: WorkoutSession): String =
        when (session.activityType) {
            ActivityType.RUN -> "Run"
            ActivityType.XC_SKI -> "NordicSki"
            ActivityType.ROW_ERG -> "Rowing"
            ActivityType.SKI_ERG -> "NordicSki"
            ActivityType.BIKE_ERG -> "VirtualRide"
            ActivityType.BIKE_OUTDOOR -> when (session.bikeSubtype) {
                BikeSubtype.GRAVEL -> "GravelRide"
                BikeSubtype.MTB -> "MountainBikeRide"
                else -> "Ride"
            }
            ActivityType.WALK -> "Walk"
            ActivityType.OTHER -> "Workout"
        }
}
