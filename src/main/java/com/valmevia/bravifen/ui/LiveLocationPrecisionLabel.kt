/*
 * Wraps the live location precision label extension as a (LiveLocationPrecision) -> String
 * function object.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.LiveLocationPrecision

internal object LiveLocationPrecisionLabel : (LiveLocationPrecision) -> String {
    override fun invoke(precision: LiveLocationPrecision): String = precision.liveLocationPrecisionLabel()
}
