/*
 * Lists the sport kinds the scoring code distinguishes, including several rowing boat classes.
 */
package com.valmevia.bravifen.scoring

enum class SportType {
    RUN,
    WALK,
    BIKE,
    ROW_1X,
    ROW_2X,
    ROW_2_MINUS,
    ROW_4X,
    ROW_4_MINUS,
    ROW_8_PLUS,
    ERG,
    XCSKI,
    GYM
}
