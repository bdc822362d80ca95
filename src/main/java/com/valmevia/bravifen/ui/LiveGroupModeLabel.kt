/*
 * Exposes the live group mode label extension as a reusable function value.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.LiveGroupMode

internal object LiveGroupModeLabel : (LiveGroupMode) -> String {
    override fun invoke(mode: LiveGroupMode): String = mode.liveGroupModeLabel()
}
