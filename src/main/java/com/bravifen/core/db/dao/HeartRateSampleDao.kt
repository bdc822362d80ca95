/*
 * Room DAO for heart-rate samples: it inserts batches that replace conflicting rows, and it reads
 * one session either as full samples or as timestamps only, both in ascending time order.
 */
package com.bravifen.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.bravifen.core.db.entity.HeartRateSampleEntity

@Dao
interface HeartRateSampleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(samples: List<HeartRateSampleEntity>)

    @Query(
        "SELECT * FROM heart_rate_samples " +
            "WHERE sessionId = :sessionId ORDER BY timestampEpochMs ASC",
    )
    suspend fun samplesForSession(sessionId: Long): List<HeartRateSampleEntity>

    @Query(
        "SELECT timestampEpochMs FROM heart_rate_samples " +
            "WHERE sessionId = :sessionId ORDER BY timestampEpochMs ASC",
    )
    /**
     * Selects a single column, so callers get times without mapping whole rows; an unknown session
     * yields an empty list.
     */
    suspend fun timestampsForSession(sessionId: Long): List<Long>

}
