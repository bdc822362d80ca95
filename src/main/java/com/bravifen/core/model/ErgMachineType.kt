/*
 * Lists three erg machine kinds plus an UNKNOWN value.
 */
package com.bravifen.core.model

enum class ErgMachineType {
    ROW_ERG,
    SKI_ERG,
    BIKE_ERG,
    UNKNOWN
}
