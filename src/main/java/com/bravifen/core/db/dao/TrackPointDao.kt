/*
 * Declares how track points are saved and read: insertAll writes a batch and aborts on a
 * conflicting row, and pointsForSession returns one session's points, oldest timestamp first.
 */
package com.bravifen.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.bravifen.core.db.entity.TrackPointEntity

@Dao
interface TrackPointDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(points: List<TrackPointEntity>)

    @Query("SELECT * FROM track_points WHERE sessionId = :sessionId ORDER BY timestampEpochMs ASC")
    suspend fun pointsForSession(sessionId: Long): List<TrackPointEntity>
}
