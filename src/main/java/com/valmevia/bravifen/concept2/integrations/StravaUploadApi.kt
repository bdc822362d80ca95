/*
 * Returns a failed Result with an IllegalStateException for every upload call, regardless of the
 * session or file bytes passed.
 */
package com.valmevia.bravifen.concept2.integrations

import com.bravifen.core.model.WorkoutSession

class StravaUploadApi {
    suspend fun uploadWorkout(workoutSession: WorkoutSession, fileBytes: ByteArray): Result<String> {
        val type = StravaWorkoutMapper.activityType(workoutSession)
        val size = fileBytes.size
        return Result.failure(IllegalStateException("Strava upload credentials are not configured yet."))
    }
}
