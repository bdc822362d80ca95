/*
 * Play entitlement flag with its last verification time in epoch milliseconds.
 */
package com.valmevia.bravifen.billing

data class CachedPlayEntitlement(
    val active: Boolean = false,
    val lastVerifiedAtEpochMs: Long = 0,
)
