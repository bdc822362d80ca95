/*
 * Carries the outcome of a profile sync: a success flag and message, optional profile, wallet,
 * capability and merged settings data, and flags for retrying or an unauthorized reply.
 */
package com.valmevia.bravifen.sync

import com.bravifen.core.model.PortalCapabilities
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.WalletSummary

data class ProfileSyncResult(
    val success: Boolean,
    val message: String,
    val displayName: String? = null,
    val walletSummary: WalletSummary? = null,
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false,
    val capabilities: PortalCapabilities? = null,
    val mergedSettings: UserProfileSettings? = null,
)
