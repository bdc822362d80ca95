/*
 * Groups wear activities into six top-level categories, each pairing a display label with one
 * sport type.
 */
package com.bravifen.core.model

enum class WearActivityCategory(
    val label: String,
    val sportType: SportType
) {
    RUN("Run", SportType.RUN),
    WALK("Walk", SportType.WALKING),
    BIKE("Bike", SportType.CYCLING),
    ROW("Row", SportType.ROWING),
    XC_SKI("XC ski", SportType.XC_SKI),
    GYM("Gym", SportType.GENERIC)
}
