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
     * LEFT JOIN keeps sessions with no route points; COUNT(p.id) skips the NULL join rows, so such
     * sessions get pointCount 0 rather than 1. GROUP BY s.id gives one row per session, newest
     * start first.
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
            COUNT(p.id) AS pointCount
        FROM recorded_sessions AS s
        LEFT JOIN route_points AS p ON p.sessionId = s.id
        GROUP BY s.id
        ORDER BY s.startTimeEpochMs DESC
        """,
    )
    /**
     * Room re-emits the list whenever recorded_sessions or route_points changes.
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
            COUNT(p.id) AS pointCount
        FROM recorded_sessions AS s
        LEFT JOIN route_points AS p ON p.sessionId = s.id
        WHERE s.sportType = 'WALKING'
          AND s.startTimeEpochMs >= :startEpochMs
          AND s.startTimeEpochMs < :endEpochMs
        GROUP BY s.id
        ORDER BY s.startTimeEpochMs ASC
        """,
    )
    /**
     * Ascending order, unlike observeSummaries. The 'WALKING' literal only matches if sportType is
     * stored as the enum name.
     */
    suspend fun walkingSummariesStartingBetween(
        startEpochMs: Long,
        endEpochMs: Long,
    ): List<ActivitySessionWithCount>

    @Query("SELECT * FROM recorded_sessions WHERE id = :sessionId")
    suspend fun getById(sessionId: Long): ActivitySessionEntity?

    @Insert
    suspend fun insert(entity: ActivitySessionEntity): Long

    @Update
    suspend fun update(entity: ActivitySessionEntity)

    /**
     * Every listed column is overwritten, so passing null clears portalActivityId or
     * verifiedScoreSado. An unknown sessionId updates nothing.
     */
    @Query("UPDATE recorded_sessions SET portalActivityId = :portalActivityId, verifiedScoreSado = :verifiedScoreSado, syncState = :syncState, updatedAtEpochMs = :updatedAtEpochMs WHERE id = :sessionId")
    suspend fun updatePortalSync(
        sessionId: Long,
        portalActivityId: String?,
        verifiedScoreSado: Double?,
        syncState: SyncState,
        updatedAtEpochMs: Long,
    )

    /**
     * All three timestamps are written together; pass the current values for services not being
     * changed, or they are cleared to null.
     */
    @Query("UPDATE recorded_sessions SET uploadedToStravaAtEpochMs = :uploadedToStravaAtEpochMs, uploadedToSmashrunAtEpochMs = :uploadedToSmashrunAtEpochMs, exportedToRunKeeperAtEpochMs = :exportedToRunKeeperAtEpochMs, updatedAtEpochMs = :updatedAtEpochMs WHERE id = :sessionId")
    suspend fun updateUploadState(
        sessionId: Long,
        uploadedToStravaAtEpochMs: Long?,
        uploadedToSmashrunAtEpochMs: Long?,
        exportedToRunKeeperAtEpochMs: Long?,
        updatedAtEpochMs: Long,
    )

    /**
     * verifiedScoreSado is overwritten too, so null clears any verified score.
     */
    @Query("UPDATE recorded_sessions SET projectedScoreSado = :projectedScoreSado, verifiedScoreSado = :verifiedScoreSado, syncState = :syncState, updatedAtEpochMs = :updatedAtEpochMs WHERE id = :sessionId")
    suspend fun updateScores(
        sessionId: Long,
        projectedScoreSado: Double,
        verifiedScoreSado: Double?,
        syncState: SyncState,
        updatedAtEpochMs: Long,
    )

    @Query("DELETE FROM recorded_sessions WHERE id = :sessionId")
    suspend fun deleteById(sessionId: Long)

    /**
     * The updatedSince bound is inclusive, and only DRAFT rows never linked to the portal are
     * returned.
     */
    @Query("SELECT id FROM recorded_sessions WHERE syncState = 'DRAFT' AND updatedAtEpochMs >= :updatedSinceEpochMs AND portalActivityId IS NULL")
    suspend fun localOnlySessionIdsMissingPortalSince(updatedSinceEpochMs: Long): List<Long>

    @Query("SELECT id FROM recorded_sessions WHERE syncState = 'FINISHED' AND portalActivityId IS NULL")
    suspend fun finishedSessionIdsMissingPortal(): List<Long>

    /** Active 세션(미종료)과의 겹침 검사에서 endTimeEpochMs = NULL 세션도 포함(=현재 진행 중). */
    @Query("""
        SELECT * FROM recorded_sessions
        WHERE sportType = :sportType
          AND startTimeEpochMs < :endedAtMs
          AND (endTimeEpochMs IS NULL OR endTimeEpochMs > :startedAtMs - :startToleranceMs)
          AND id != :excludedSessionId
        LIMIT 1
    """)
    /**
     * Example: startedAtMs 10_000 with startToleranceMs 2_000 matches a session ending after
     * 8_000; one ending exactly at 8_000 does not. LIMIT 1 returns an arbitrary match when several
     * overlap.
     */
    suspend fun findOverlappingSession(
        sportType: SportType,
        startedAtMs: Long,
        endedAtMs: Long,
        startToleranceMs: Long,
        excludedSessionId: Long,
    ): ActivitySessionEntity?

    @Query("SELECT id FROM recorded_sessions WHERE syncState = 'FINISHED'")
    suspend fun finishedSessionIds(): List<Long>

    /**
     * EXISTS keeps only sessions with at least one route point, without joining every point row.
     */
    @Query("SELECT id FROM recorded_sessions WHERE (uploadedToStravaAtEpochMs IS NOT NULL OR uploadedToSmashrunAtEpochMs IS NOT NULL OR exportedToRunKeeperAtEpochMs IS NOT NULL) AND EXISTS (SELECT 1 FROM route_points WHERE route_points.sessionId = recorded_sessions.id)")
    suspend fun uploadedSessionIdsWithTrackPoints(): List<Long>

    /**
     * The marker goes into a LIKE pattern, so any % or _ in it acts as a wildcard. SQLite LIKE
     * ignores ASCII case. LIMIT 1 picks an arbitrary row when several match.
     */
    @Query("SELECT * FROM recorded_sessions WHERE stateLabel LIKE '%' || :marker || '%' LIMIT 1")
    suspend fun findByStateLabelMarker(marker: String): ActivitySessionEntity?

    @Query("SELECT * FROM recorded_sessions WHERE portalActivityId = :portalActivityId LIMIT 1")
    suspend fun findByPortalActivityId(portalActivityId: String): ActivitySessionEntity?

    @Query("SELECT id FROM recorded_sessions WHERE stateLabel LIKE '%' || :needle || '%'")
    suspend fun sessionIdsWithStateLabelContaining(needle: String): List<Long>

    @Query("SELECT id FROM recorded_sessions")
    suspend fun allSessionIds(): List<Long>
}
