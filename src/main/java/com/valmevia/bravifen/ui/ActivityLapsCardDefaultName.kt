/*
 * Puts the default into the save name only when the current value is empty or whitespace, so typed
 * names are kept.
 */
package com.valmevia.bravifen.ui

import androidx.compose.runtime.MutableState

internal fun fillDefaultSaveName(defaultName: String, saveName: MutableState<String>) {
    if (saveName.value.isBlank()) {
        saveName.value = defaultName
    }
}
