/*
 * Play-side entitlement status, marking pending purchases and whether the value came from cache.
 */
package com.valmevia.bravifen.billing

data class PlayEntitlement(
    val active: Boolean = false,
    val pending: Boolean = false,
    val cached: Boolean = false,
    val lastVerifiedAtEpochMs: Long = 0,
)
