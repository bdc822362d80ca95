/*
 * Enumerates heart-rate zones Z1 through Z5, plus an UNKNOWN value.
 */
package com.valmevia.bravifen.scoring

enum class HrZone { Z1, Z2, Z3, Z4, Z5, UNKNOWN }
