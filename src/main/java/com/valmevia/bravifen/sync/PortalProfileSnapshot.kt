/*
 * Holds one profile as optional values: display and bio text, sport and country, body and
 * heart-rate figures, visibility defaults, a wallet summary and capabilities.
 */
package com.valmevia.bravifen.sync

import com.bravifen.core.model.PortalCapabilities
import com.bravifen.core.model.WalletSummary

/**
 * Every property is nullable and defaults to null, so any subset can be set.
 */
data class PortalProfileSnapshot(
    val displayName: String? = null,
    val bio: String? = null,
    val primarySport: String? = null,
    val countryCode: String? = null,
    val sex: String? = null,
    val birthDate: String? = null,
    val ageYears: Int? = null,
    val heightCm: Int? = null,
    val weightKg: Double? = null,
    val restingHr: Int? = null,
    val maxHr: Int? = null,
    val isPublic: Boolean? = null,
    val defaultActivityVisibility: String? = null,
    val defaultDetailVisibility: String? = null,
    val defaultDetailUnlockPriceSado: Double? = null,
    val walletSummary: WalletSummary? = null,
    val capabilities: PortalCapabilities? = null,
)
