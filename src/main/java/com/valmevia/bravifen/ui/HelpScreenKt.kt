/*
 * Supplies the help screen's introductory paragraph as composable content, padded 14 dp and
 * colored with the theme's on-primary-container color.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A value of composable function type, so a caller must invoke it from inside its own composable
 * content.
 */
internal val helpIntroText: @Composable () -> Unit = {
    Text(
        text = "Quick answers for recording, sensors, Watch and sync. Help stays available offline; expand a topic for details.",
        modifier = Modifier.padding(14.dp),
        color = MaterialTheme.colorScheme.onPrimaryContainer,
    )
}
