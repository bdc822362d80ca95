/*
 * Holds wallet Sado totals, projected and lifetime, where the verified counterparts may be null;
 * id defaults to 1.
 */
package com.bravifen.core.db.entity

data class WalletSummaryEntity(
    val id: Long = 1L,
    val projectedBalanceSado: Double,
    val verifiedBalanceSado: Double?,
    val lifetimeProjectedSado: Double,
    val lifetimeVerifiedSado: Double?,
    val updatedAtEpochMs: Long,
    val ownerPortalAccountId: String? = null
)
