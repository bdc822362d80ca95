/*
 * Pairs a tire label with its wheel circumference in millimetres.
 */
package com.bravifen.core.model

data class TireCircumferencePreset(val tireLabel: String, val circumferenceMm: Int)
