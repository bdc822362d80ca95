package com.bravifen.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState
import kotlinx.coroutines.flow.Flow

@Dao
interface ActivitySessionDao {
    /**
     * The correlated subquery counts track points per session, so a session with none gets
     * pointCount 0. One row per session, newest start first.
     */
    @Query(
        """
        SELECT
            s.id,
            s.title,
            s.sportType,
            s.startTimeEpochMs,
            s.endTimeEpochMs,
            s.durationMillis,
            s.distanceMeters,
            s.stepCount,
            s.elevationGainMeters,
            s.elevationLossMeters,
            s.projectedScoreSado,
            s.verifiedScoreSado,
            s.portalActivityId,
            s.uploadedToStravaAtEpochMs,
            s.uploadedToSmashrunAtEpochMs,
            s.exportedToRunKeeperAtEpochMs,
            s.syncState,
            s.stateLabel,
            s.lapSetsJson,
            s.createdAtEpochMs,
            s.updatedAtEpochMs,
            (
                SELECT COUNT(*) FROM track_points tp WHERE tp.sessionId = s.id
            ) AS pointCount
        FROM activity_sessions s
        ORDER BY s.startTimeEpochMs DESC
        """,
    )
    /**
     * Room re-emits the list whenever activity_sessions or track_points changes.
     */
    fun observeSummaries(): Flow<List<ActivitySessionWithCount>>

    /** Walking-only summaries with start in [startEpochMs, endEpochMs). */
    @Query(
        """
        SELECT
            s.id,
            s.title,
            s.sportType,
            s.startTimeEpochMs,
            s.endTimeEpochMs,
            s.durationMillis,
            s.distanceMeters,
            s.stepCount,
            s.elevationGainMeters,
            s.elevationLossMeters,
            s.projectedScoreSado,
            s.verifiedScoreSado,
            s.portalActivityId,
            s.uploadedToStravaAtEpochMs,
            s.uploadedToSmashrunAtEpochMs,
            s.exportedToRunKeeperAtEpochMs,
            s.syncState,
            s.stateLabel,
            s.lapSetsJson,
            s.createdAtEpochMs,
            s.updatedAtEpochMs,
            (
                SELECT COUNT(*) FROM track_points tp WHERE tp.sessionId = s.id
            ) AS pointCount
        FROM activity_sessions s
        WHERE s.sportType IN ('WALKING', 'WALK')
          AND s.startTimeEpochMs >= :startEpochMs
          AND s.startTimeEpochMs < :endEpochMs
        ORDER BY s.startTimeEpochMs DESC
        """,
    )
    /**
     * Newest start first, like observeSummaries. 'WALK' is the older stored name that the
     * converter maps to WALKING.
     */
    suspend fun walkingSummariesStartingBetween(
        startEpochMs: Long,
        endEpochMs: Long,
    ): List<ActivitySessionWithCount>

    @Query("SELECT * FROM activity_sessions WHERE id = :sessionId LIMIT 1")
    suspend fun getById(sessionId: Long): ActivitySessionEntity?

    @Insert
    suspend fun insert(entity: ActivitySessionEntity): Long

    @Update
    suspend fun update(entity: ActivitySessionEntity)

    /**
     * A null argument keeps the stored portalActivityId, verifiedScoreSado or syncState through
     * COALESCE. An unknown sessionId updates nothing.
     */
    @Query("UPDATE activity_sessions SET portalActivityId = COALESCE(:portalActivityId, portalActivityId), verifiedScoreSado = COALESCE(:verifiedScoreSado, verifiedScoreSado), syncState = COALESCE(:syncState, syncState), updatedAtEpochMs = :updatedAtEpochMs WHERE id = :sessionId")
    suspend fun updatePortalSync(
        sessionId: Long,
        portalActivityId: String?,
        verifiedScoreSado: Double?,
        syncState: SyncState?,
        updatedAtEpochMs: Long,
    )

    /**
     * A null timestamp keeps the stored one through COALESCE, so services not being changed are
     * passed as null.
     */
    @Query("UPDATE activity_sessions SET uploadedToStravaAtEpochMs = COALESCE(:uploadedToStravaAtEpochMs, uploadedToStravaAtEpochMs), uploadedToSmashrunAtEpochMs = COALESCE(:uploadedToSmashrunAtEpochMs, uploadedToSmashrunAtEpochMs), exportedToRunKeeperAtEpochMs = COALESCE(:exportedToRunKeeperAtEpochMs, exportedToRunKeeperAtEpochMs), updatedAtEpochMs = :updatedAtEpochMs WHERE id = :sessionId")
    suspend fun updateUploadState(
        sessionId: Long,
        uploadedToStravaAtEpochMs: Long?,
        uploadedToSmashrunAtEpochMs: Long?,
        exportedToRunKeeperAtEpochMs: Long?,
        updatedAtEpochMs: Long,
    )

    /**
     * A null verifiedScoreSado or syncState keeps the stored value through COALESCE.
     */
    @Query("UPDATE activity_sessions SET projectedScoreSado = :projectedScoreSado, verifiedScoreSado = COALESCE(:verifiedScoreSado, verifiedScoreSado), syncState = COALESCE(:syncState, syncState), updatedAtEpochMs = :updatedAtEpochMs WHERE id = :sessionId")
    suspend fun updateScores(
        sessionId: Long,
        projectedScoreSado: Double,
        verifiedScoreSado: Double?,
        syncState: SyncState?,
        updatedAtEpochMs: Long,
    )

    @Query("DELETE FROM activity_sessions WHERE id = :sessionId")
    suspend fun deleteById(sessionId: Long)

    /**
     * The updatedSince bound is inclusive, and only finished LOCAL_ONLY rows never linked to the
     * portal (NULL or empty id) are returned.
     */
    @Query("SELECT id FROM activity_sessions WHERE syncState = 'LOCAL_ONLY' AND (portalActivityId IS NULL OR portalActivityId = '') AND endTimeEpochMs IS NOT NULL AND updatedAtEpochMs >= :updatedSinceEpochMs ORDER BY startTimeEpochMs DESC")
    suspend fun localOnlySessionIdsMissingPortalSince(updatedSinceEpochMs: Long): List<Long>

    @Query("SELECT id FROM activity_sessions WHERE (portalActivityId IS NULL OR portalActivityId = '') AND endTimeEpochMs IS NOT NULL AND syncState NOT IN ('PENDING_UPLOAD', 'SYNCING') ORDER BY startTimeEpochMs DESC")
    suspend fun finishedSessionIdsMissingPortal(): List<Long>

    /** Active 세션(미종료)과의 겹침 검사에서 endTimeEpochMs = NULL 세션은 시작 + durationMillis 를 끝으로 본다. */
    @Query("""
        SELECT * FROM activity_sessions
        WHERE sportType = :sportType
          AND id != :excludedSessionId
          AND ABS(startTimeEpochMs - :startedAtMs) <= :startToleranceMs
          AND COALESCE(endTimeEpochMs, startTimeEpochMs + durationMillis) >= :startedAtMs
          AND startTimeEpochMs <= :endedAtMs
        ORDER BY ABS(startTimeEpochMs - :startedAtMs)
        LIMIT 1
    """)
    /**
     * Example: startedAtMs 1_000_000 with startToleranceMs 60_000 matches a session starting
     * between 940_000 and 1_060_000 that reaches startedAtMs; the closest start wins.
     */
    suspend fun findOverlappingSession(
        sportType: SportType,
        startedAtMs: Long,
        endedAtMs: Long,
        startToleranceMs: Long,
        excludedSessionId: Long,
    ): ActivitySessionEntity?

    @Query("SELECT id FROM activity_sessions WHERE endTimeEpochMs IS NOT NULL ORDER BY startTimeEpochMs DESC")
    suspend fun finishedSessionIds(): List<Long>

    /**
     * Sessions on the portal (non-empty portalActivityId); EXISTS keeps only those with at least
     * one track point, without joining every point row.
     */
    @Query("SELECT s.id FROM activity_sessions s WHERE s.portalActivityId IS NOT NULL AND s.portalActivityId != '' AND EXISTS (SELECT 1 FROM track_points tp WHERE tp.sessionId = s.id) ORDER BY s.startTimeEpochMs DESC")
    suspend fun uploadedSessionIdsWithTrackPoints(): List<Long>

    /**
     * The marker goes into a LIKE pattern, so any % or _ in it acts as a wildcard. SQLite LIKE
     * ignores ASCII case. The highest id wins when several match.
     */
    @Query("SELECT * FROM activity_sessions WHERE stateLabel LIKE '%' || :marker || '%' ORDER BY id DESC LIMIT 1")
    suspend fun findByStateLabelMarker(marker: String): ActivitySessionEntity?

    @Query("SELECT * FROM activity_sessions WHERE portalActivityId = :portalActivityId LIMIT 1")
    suspend fun findByPortalActivityId(portalActivityId: String): ActivitySessionEntity?

    @Query("SELECT id FROM activity_sessions WHERE stateLabel LIKE '%' || :needle || '%' ORDER BY startTimeEpochMs DESC")
    suspend fun sessionIdsWithStateLabelContaining(needle: String): List<Long>

    @Query("SELECT id FROM activity_sessions ORDER BY startTimeEpochMs DESC")
    suspend fun allSessionIds(): List<Long>
}
