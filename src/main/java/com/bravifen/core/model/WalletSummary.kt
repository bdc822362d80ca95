/*
 * Holds projected and verified wallet balances and lifetime totals; verified values may be null.
 */
package com.bravifen.core.model

data class WalletSummary(
    val id: Long = 1L,
    val projectedBalanceSado: Double = 0.0,
    val verifiedBalanceSado: Double? = null,
    val lifetimeProjectedSado: Double = 0.0,
    val lifetimeVerifiedSado: Double? = null,
    val updatedAtEpochMs: Long = 0L
)
