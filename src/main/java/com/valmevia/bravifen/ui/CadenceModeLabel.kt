/*
 * Wraps the cadence mode label extension as a (CadenceSensorMode) -> String function object.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.CadenceSensorMode

internal object CadenceModeLabel : (CadenceSensorMode) -> String {
    override fun invoke(mode: CadenceSensorMode): String = mode.cadenceModeLabel()
}
