/*
 * Each mode carries its display label; Periods shows "Summary" and Categories shows "Sports".
 */
package com.valmevia.bravifen.ui

internal enum class ProfileTotalsMode(val label: String) {
    Periods("Summary"),
    Week("Week"),
    Month("Month"),
    Year("Year"),
    Categories("Sports"),
    Challenges("Challenges"),
}
