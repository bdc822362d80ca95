/*
 * Kinds of activity, from outdoor runs and rides to ergometers.
 */
package com.bravifen.core.model

enum class ActivityType {
    RUN,
    XC_SKI,
    ROW_ERG,
    SKI_ERG,
    BIKE_OUTDOOR,
    BIKE_ERG,
    WALK,
    OTHER,
}
