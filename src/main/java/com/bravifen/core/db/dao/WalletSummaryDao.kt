package com.bravifen.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.bravifen.core.db.entity.WalletSummaryEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface WalletSummaryDao {
    /**
     * The summary is the single row with id 1; null until it is first stored.
     */
    @Query("SELECT * FROM wallet_summaries WHERE id = 1 LIMIT 1")
    /**
     * Room re-runs this and emits a new summary whenever wallet_summaries changes.
     */
    fun observe(): Flow<WalletSummaryEntity?>

    @Query("SELECT * FROM wallet_summaries WHERE id = 1 LIMIT 1")
    /**
     * Same SQL as observe, read once; the two query strings must be changed together.
     */
    suspend fun get(): WalletSummaryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: WalletSummaryEntity)
}
