/*
 * Light or dark theme choice for the app.
 */
package com.bravifen.core.model

enum class AppThemeMode {
    LIGHT,
    DARK,
}
