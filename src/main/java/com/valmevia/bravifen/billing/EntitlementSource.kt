/*
 * Lists where a Pro entitlement can come from, with NONE meaning no source.
 */
package com.valmevia.bravifen.billing

enum class EntitlementSource {
    GOOGLE_PLAY,
    WEB,
    PROMO,
    ADMIN,
    LEGACY,
    NONE,
}
