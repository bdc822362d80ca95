/*
 * Wraps the heart rate mode label extension as a reusable (HeartRateMonitorMode) -> String
 * function.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.HeartRateMonitorMode

internal object HeartRateModeLabel : (HeartRateMonitorMode) -> String {
    override fun invoke(mode: HeartRateMonitorMode): String = mode.heartRateModeLabel()
}
