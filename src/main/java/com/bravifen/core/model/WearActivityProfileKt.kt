/*
 * Converts sport types to integer codes 1 to 6 and back, and picks one default wear profile per
 * sport type; codes outside that range decode to null.
 */
@file:JvmName("WearActivityProfileKt")

package com.bravifen.core.model

/**
 * This when has no else branch, so a new SportType constant fails to compile until it gets a code
 * here and a profile in defaultWearProfile.
 */
fun SportType.toWearWireCode(): Int = when (this) {
    SportType.RUN -> 1
    SportType.WALKING -> 2
    SportType.CYCLING -> 3
    SportType.ROWING -> 4
    SportType.XC_SKI -> 5
    SportType.GENERIC -> 6
}

fun sportTypeFromWearWireCode(code: Int): SportType? = when (code) {
    1 -> SportType.RUN
    2 -> SportType.WALKING
    3 -> SportType.CYCLING
    4 -> SportType.ROWING
    5 -> SportType.XC_SKI
    6 -> SportType.GENERIC
    else -> null
}

fun SportType.defaultWearProfile(): WearActivityProfile = when (this) {
    SportType.RUN -> WearActivityProfile.RUN
    SportType.WALKING -> WearActivityProfile.WALK
    SportType.CYCLING -> WearActivityProfile.MTB
    SportType.ROWING -> WearActivityProfile.C2_ROW
    SportType.XC_SKI -> WearActivityProfile.XC_CLASSIC
    SportType.GENERIC -> WearActivityProfile.OTHER
}
