/*
 * Holds a token refresh method whose body performs no action.
 */
package com.valmevia.bravifen.concept2.integrations

class StravaAuthService {
    fun refreshTokenIfNeeded() {
    }
}
