/*
 * Exposes the live location scope label extension as a reusable function value.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.LiveLocationScope

internal object LiveLocationScopeLabel : (LiveLocationScope) -> String {
    override fun invoke(scope: LiveLocationScope): String = scope.liveLocationScopeLabel()
}
