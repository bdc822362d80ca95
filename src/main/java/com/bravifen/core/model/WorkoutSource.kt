/*
 * Lists the possible origins of a workout session's data.
 */
package com.bravifen.core.model

enum class WorkoutSource { BRAVIFEN_GPS, CONCEPT2_PM5, MANUAL_IMPORT, STRAVA_IMPORT, CONCEPT2_LOGBOOK_IMPORT }
