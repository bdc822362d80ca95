/*
 * Supplies the app's Material 3 theme, picking one of two fixed colour schemes from the user's
 * theme mode. Both schemes set the same nineteen colour roles. Roles left unset fall back to the
 * Material defaults of lightColorScheme or darkColorScheme.
 */
package com.valmevia.bravifen.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.bravifen.core.model.AppThemeMode

/**
 * Light scheme: a pale blue-grey background with white surfaces and dark text, and each container
 * colour paired with a much darker on-colour for contrast.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF1F5EFF),
    onPrimary = Color(0xFFFFFFFF),
    primaryContainer = Color(0xFFDCE7FF),
    onPrimaryContainer = Color(0xFF00174A),
    secondary = Color(0xFF1479B8),
    onSecondary = Color(0xFFFFFFFF),
    secondaryContainer = Color(0xFFD0ECFF),
    onSecondaryContainer = Color(0xFF001E2F),
    tertiary = Color(0xFF3E7BFA),
    onTertiary = Color(0xFFFFFFFF),
    tertiaryContainer = Color(0xFFD9E4FF),
    onTertiaryContainer = Color(0xFF10214E),
    background = Color(0xFFF4F7FC),
    onBackground = Color(0xFF151B26),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF151B26),
    surfaceVariant = Color(0xFFE2E8F3),
    onSurfaceVariant = Color(0xFF485469),
    outline = Color(0xFF7A879E)
)

/**
 * Dark scheme: the same roles with lighter accents on near-black backgrounds, and a purple
 * tertiary where the light scheme's tertiary is blue.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFF8EB2FF),
    onPrimary = Color(0xFF082C72),
    primaryContainer = Color(0xFF103B8F),
    onPrimaryContainer = Color(0xFFDCE7FF),
    secondary = Color(0xFF8CD2FF),
    onSecondary = Color(0xFF00344E),
    secondaryContainer = Color(0xFF004C72),
    onSecondaryContainer = Color(0xFFD0ECFF),
    tertiary = Color(0xFFC6A7FF),
    onTertiary = Color(0xFF3B126C),
    tertiaryContainer = Color(0xFF5A2E8F),
    onTertiaryContainer = Color(0xFFEADDFF),
    background = Color(0xFF0F141B),
    onBackground = Color(0xFFE8EDF6),
    surface = Color(0xFF171D26),
    onSurface = Color(0xFFE8EDF6),
    surfaceVariant = Color(0xFF28313E),
    onSurfaceVariant = Color(0xFFBBC7DA),
    outline = Color(0xFF8793A7)
)

@Composable
fun BraviFenTheme(
    themeMode: AppThemeMode,
    content: @Composable () -> Unit
) {
    // Only DARK selects the dark scheme, and every other mode gets the light one. The device's own
    // dark setting is never read here, and typography and shapes keep the Material defaults.
    MaterialTheme(
        colorScheme = if (themeMode == AppThemeMode.DARK) DarkColors else LightColors,
        content = content
    )
}
