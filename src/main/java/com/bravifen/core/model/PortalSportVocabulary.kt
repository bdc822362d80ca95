/*
 * Converts each SportType into the lowercase token the portal expects. The `when` has no else
 * branch, so adding a SportType fails to compile until a token is chosen for it.
 */
package com.bravifen.core.model

/**
 * Bravifen `SportType` → portal wire `sportType` token.
 */
object PortalSportVocabulary {

    fun wireToken(sportType: SportType): String = when (sportType) {
        SportType.RUN -> "run"
        SportType.WALKING -> "walk"
        SportType.CYCLING -> "bike"
        SportType.ROWING -> "rowing"
        SportType.XC_SKI -> "xcski"
        SportType.GENERIC -> "gym"
    }
}
