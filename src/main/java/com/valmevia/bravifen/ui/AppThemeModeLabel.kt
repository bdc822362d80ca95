/*
 * Exposes the app theme mode label extension as a reusable function value.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.AppThemeMode

internal object AppThemeModeLabel : (AppThemeMode) -> String {
    override fun invoke(mode: AppThemeMode): String = mode.appThemeModeLabel()
}
