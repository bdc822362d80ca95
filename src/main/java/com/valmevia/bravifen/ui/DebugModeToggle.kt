/*
 * Turns debug mode changes into a plain (Boolean) -> Unit callback. It binds the settings saver,
 * the settings passed at construction and the debug flag state, then hands each new value to
 * setDebugMode with all three.
 */
package com.valmevia.bravifen.ui

import androidx.compose.runtime.MutableState
import com.bravifen.core.model.UserProfileSettings

internal class DebugModeToggle(
    private val onSaveUserSettings: (UserProfileSettings) -> Unit,
    private val currentSettings: UserProfileSettings,
    private val debugMode: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        setDebugMode(onSaveUserSettings, currentSettings, debugMode, value)
    }
}
