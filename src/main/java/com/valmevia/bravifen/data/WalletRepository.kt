package com.valmevia.bravifen.data

import com.bravifen.core.db.dao.WalletSummaryDao
import com.bravifen.core.db.entity.WalletSummaryEntity
import com.bravifen.core.model.WalletSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WalletRepository(
    private val dao: WalletSummaryDao,
) {
    fun observeSummary(): Flow<WalletSummary> {
        // When no row is stored, this emits an unsaved default summary whose time stays 0, so a
        // wallet that was never stored does not count as the install's data.
        return dao.observe().map { entity ->
            entity?.toModel() ?: WalletSummary()
        }
    }

    suspend fun upsert(summary: WalletSummary) {
        // The model's id is written through, so upserting an existing summary targets the same
        // row.
        dao.upsert(
            WalletSummaryEntity(
                id = summary.id,
                projectedBalanceSado = summary.projectedBalanceSado,
                verifiedBalanceSado = summary.verifiedBalanceSado,
                lifetimeProjectedSado = summary.lifetimeProjectedSado,
                lifetimeVerifiedSado = summary.lifetimeVerifiedSado,
                updatedAtEpochMs = summary.updatedAtEpochMs,
            ),
        )
    }

    /**
     * Fields copy one-to-one and must stay in step with upsert.
     */
    private fun WalletSummaryEntity.toModel() = WalletSummary(
        id = id,
        projectedBalanceSado = projectedBalanceSado,
        verifiedBalanceSado = verifiedBalanceSado,
        lifetimeProjectedSado = lifetimeProjectedSado,
        lifetimeVerifiedSado = lifetimeVerifiedSado,
        updatedAtEpochMs = updatedAtEpochMs,
    )
}
