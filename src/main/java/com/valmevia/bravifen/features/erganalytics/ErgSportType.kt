/*
 * The three machine types a session can be analysed for; the state starts on ROW_ERG.
 */
package com.valmevia.bravifen.features.erganalytics

enum class ErgSportType {
    ROW_ERG,
    SKI_ERG,
    BIKE_ERG,
}
