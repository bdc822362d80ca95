/*
 * Fixed set of bike subtypes, of which only the MTB and ROAD names match preset categories.
 */
package com.bravifen.core.model

enum class BikeSubtype {
    MTB,
    ROAD,
    GRAVEL
}
