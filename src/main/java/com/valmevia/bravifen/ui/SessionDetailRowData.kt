/*
 * Bundles an icon, a label, a value text and an accent color for one session detail row.
 */
package com.valmevia.bravifen.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class SessionDetailRowData(
    val icon: ImageVector,
    val label: String,
    val value: String,
    val accentColor: Color
)
