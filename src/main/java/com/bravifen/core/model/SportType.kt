/*
 * Sports a recording can have; each one picks its displayed metrics and zone focus.
 */
package com.bravifen.core.model

enum class SportType {
    RUN,
    WALKING,
    CYCLING,
    ROWING,
    XC_SKI,
    GENERIC
}
