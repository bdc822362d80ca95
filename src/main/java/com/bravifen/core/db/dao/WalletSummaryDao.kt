package com.bravifen.core.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.bravifen.core.db.entity.WalletSummaryEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface WalletSummaryDao {
    /**
     * An aggregate with no GROUP BY always returns exactly one row, even for an empty table.
     * COALESCE turns the NULL sums into 0, so every column is 0 in that case. NULLIF guards the
     * division against zero deposits, and * 1.0 forces real rather than integer division.
     */
    @Query(
        """
        SELECT
            COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) - ${BALANCE_MINOR_SQL} AS totalDepositMinor,
            CASE
                WHEN COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) > 0 THEN
                    (
                        COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) -
                        (
                            COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) -
                            COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) +
                            COALESCE(SUM(CASE WHEN transactionType = 'OTHER_DEDUCTION' THEN amountMinor ELSE 0 END), 0) +
                            COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) -
                            COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) +
                            COALESCE(SUM(CASE WHEN transactionType = 'RUNNING_DEDUCTION' THEN amountMinor ELSE 0 END), 0)
                        )
                    ) * 1.0 / NULLIF(COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0), 0)
                ELSE 0
            END AS runningDeductionRatio,
            0 AS monthlyLimitMinor,
            ${BALANCE_MINOR_SQL} AS availableBalanceMinor,
            COALESCE(SUM(CASE WHEN transactionType = 'RUNNING_DEDUCTION' THEN amountMinor ELSE 0 END), 0) AS totalRunningDeductionMinor,
            COALESCE(SUM(CASE WHEN transactionType = 'OTHER_DEDUCTION' THEN amountMinor ELSE 0 END), 0) AS totalOtherDeductionMinor,
            ${BALANCE_MINOR_SQL} AS currentBalanceMinor
        FROM wallet_transactions
        """
    )
    /**
     * Room re-runs this and emits a new summary whenever wallet_transactions changes.
     */
    fun observe(): Flow<WalletSummaryEntity?>

    @Query(
        """
        SELECT
            COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) - ${BALANCE_MINOR_SQL} AS totalDepositMinor,
            CASE
                WHEN COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) > 0 THEN
                    (
                        COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) -
                        (
                            COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) -
                            COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) +
                            COALESCE(SUM(CASE WHEN transactionType = 'OTHER_DEDUCTION' THEN amountMinor ELSE 0 END), 0) +
                            COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) -
                            COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) +
                            COALESCE(SUM(CASE WHEN transactionType = 'RUNNING_DEDUCTION' THEN amountMinor ELSE 0 END), 0)
                        )
                    ) * 1.0 / NULLIF(COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0), 0)
                ELSE 0
            END AS runningDeductionRatio,
            0 AS monthlyLimitMinor,
            ${BALANCE_MINOR_SQL} AS availableBalanceMinor,
            COALESCE(SUM(CASE WHEN transactionType = 'RUNNING_DEDUCTION' THEN amountMinor ELSE 0 END), 0) AS totalRunningDeductionMinor,
            COALESCE(SUM(CASE WHEN transactionType = 'OTHER_DEDUCTION' THEN amountMinor ELSE 0 END), 0) AS totalOtherDeductionMinor,
            ${BALANCE_MINOR_SQL} AS currentBalanceMinor
        FROM wallet_transactions
        """
    )
    /**
     * Same SQL as observe, read once; the two query strings must be changed together.
     */
    suspend fun get(): WalletSummaryEntity?

    @Upsert
    suspend fun upsert(entity: WalletSummaryEntity)
}

private const val BALANCE_MINOR_SQL =
    "COALESCE(SUM(CASE WHEN transactionType = 'DEPOSIT' THEN amountMinor ELSE 0 END), 0) - " +
        "COALESCE(SUM(CASE WHEN transactionType = 'RUNNING_DEDUCTION' THEN amountMinor ELSE 0 END), 0) - " +
        "COALESCE(SUM(CASE WHEN transactionType = 'OTHER_DEDUCTION' THEN amountMinor ELSE 0 END), 0)"
