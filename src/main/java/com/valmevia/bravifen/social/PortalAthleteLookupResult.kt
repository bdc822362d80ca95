/*
 * Holds a success flag and message, plus an optional profile that defaults to null and retry and
 * unauthorized flags that default to false.
 */
package com.valmevia.bravifen.social

data class PortalAthleteLookupResult(
    val success: Boolean,
    val message: String,
    val profile: PortalAthleteProfile? = null,
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false
)
