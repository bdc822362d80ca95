/*
 * Lists each selectable wear activity variant with its parent category, a short label, a sport
 * type, an optional bike subtype and a longer state label. Each entry's sport type equals its
 * category's sport type, but the two are stored separately, so a new entry must keep them in
 * agreement. Several variants can share one category, as the seven rowing entries do.
 */
package com.bravifen.core.model

enum class WearActivityProfile(
    val category: WearActivityCategory,
    val label: String,
    val sportType: SportType,
    val bikeSubtype: BikeSubtype? = null,
    val stateLabel: String
) {
    RUN(WearActivityCategory.RUN, "Run", SportType.RUN, stateLabel = "Wear Run"),
    WALK(WearActivityCategory.WALK, "Walk", SportType.WALKING, stateLabel = "Wear Walk"),
    /**
     * Only MTB, ROAD and GRAVEL pass a bike subtype, positionally as the fourth argument; the
     * other entries name stateLabel to leave it null, so C2_BIKE is a bike with no subtype.
     */
    MTB(WearActivityCategory.BIKE, "MTB", SportType.CYCLING, BikeSubtype.MTB, "Wear MTB"),
    ROAD(WearActivityCategory.BIKE, "Road", SportType.CYCLING, BikeSubtype.ROAD, "Wear Road"),
    GRAVEL(WearActivityCategory.BIKE, "Gravel", SportType.CYCLING, BikeSubtype.GRAVEL, "Wear Gravel"),
    C2_BIKE(WearActivityCategory.BIKE, "C2 BikeErg", SportType.CYCLING, stateLabel = "Wear Concept2 BikeErg"),
    ROW_1X(WearActivityCategory.ROW, "1x", SportType.ROWING, stateLabel = "Wear Row 1x"),
    ROW_2X(WearActivityCategory.ROW, "2x", SportType.ROWING, stateLabel = "Wear Row 2x"),
    ROW_4X(WearActivityCategory.ROW, "4x", SportType.ROWING, stateLabel = "Wear Row 4x"),
    ROW_2_MINUS(WearActivityCategory.ROW, "2-", SportType.ROWING, stateLabel = "Wear Row 2-"),
    ROW_4_MINUS(WearActivityCategory.ROW, "4-", SportType.ROWING, stateLabel = "Wear Row 4-"),
    ROW_8_PLUS(WearActivityCategory.ROW, "8+", SportType.ROWING, stateLabel = "Wear Row 8+"),
    C2_ROW(WearActivityCategory.ROW, "ERG", SportType.ROWING, stateLabel = "Wear Concept2 RowErg"),
    XC_CLASSIC(WearActivityCategory.XC_SKI, "Classic", SportType.XC_SKI, stateLabel = "Wear XC Classic"),
    XC_SKATE(WearActivityCategory.XC_SKI, "Skate", SportType.XC_SKI, stateLabel = "Wear XC Skate"),
    C2_SKI(WearActivityCategory.XC_SKI, "C2-ski", SportType.XC_SKI, stateLabel = "Wear Concept2 SkiErg"),
    OTHER(WearActivityCategory.GYM, "Gym", SportType.GENERIC, stateLabel = "Wear Gym")
}
