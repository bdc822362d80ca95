/*
 * Holds a boat layout as a rower count plus a sculling flag.
 */
package com.valmevia.bravifen.ui

internal data class RowShellLayout(
    val rowers: Int,
    val sculling: Boolean
)
