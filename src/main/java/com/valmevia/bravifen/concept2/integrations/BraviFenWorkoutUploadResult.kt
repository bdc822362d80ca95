/*
 * Outcome of one workout upload call, with ids and retry and sign-in flags.
 */
package com.valmevia.bravifen.concept2.integrations

data class BraviFenWorkoutUploadResult(
    val success: Boolean,
    val message: String,
    val workoutId: String? = null,
    val activityId: String? = null,
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false
)
