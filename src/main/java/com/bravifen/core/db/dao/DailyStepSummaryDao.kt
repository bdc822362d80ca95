/*
 * Writes and reads rows of daily_step_summaries by epochDay, and observeAll streams every row,
 * latest day first, re-emitting on change.
 */
package com.bravifen.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bravifen.core.db.entity.DailyStepSummaryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DailyStepSummaryDao {
    /**
     * REPLACE deletes any row that clashes on a key and inserts this one, so a repeated write
     * overwrites instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: DailyStepSummaryEntity)

    @Query("SELECT * FROM daily_step_summaries ORDER BY epochDay DESC")
    fun observeAll(): Flow<List<DailyStepSummaryEntity>>

    @Query("SELECT * FROM daily_step_summaries WHERE epochDay = :epochDay LIMIT 1")
    suspend fun getByEpochDay(epochDay: Long): DailyStepSummaryEntity?

    @Update
    suspend fun update(entity: DailyStepSummaryEntity)
}
