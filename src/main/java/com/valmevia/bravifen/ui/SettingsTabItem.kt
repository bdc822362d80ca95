/*
 * Pairs a settings tab's label text with its vector icon.
 */
package com.valmevia.bravifen.ui

import androidx.compose.ui.graphics.vector.ImageVector

internal data class SettingsTabItem(val label: String, val icon: ImageVector)
