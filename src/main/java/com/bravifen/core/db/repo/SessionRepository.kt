/*
 * Gives the rest of the app one entry point for stored activity sessions, their GPS track points
 * and their heart-rate samples, wrapping three DAOs. Reads turn database rows into model types:
 * summary rows map directly, and a detail load joins a session with its points and samples. Writes
 * either pass entities straight to a DAO or call narrow update queries, most of which stamp the
 * current wall-clock time as the update time. No state is kept between calls, so methods can be
 * called in any order; each is a suspend function apart from the flow-returning observer.
 */
package com.bravifen.core.db.repo

import com.bravifen.core.db.dao.ActivitySessionDao
import com.bravifen.core.db.dao.HeartRateSampleDao
import com.bravifen.core.db.dao.TrackPointDao
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.entity.HeartRateSampleEntity
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.model.HeartRateSample
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState
import com.bravifen.core.model.TrackPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds no cache or mutable state of its own; every call goes to the injected DAOs, so results
 * always reflect the database at the moment of the query.
 */
class SessionRepository(
    private val sessionDao: ActivitySessionDao,
    private val trackPointDao: TrackPointDao,
    private val heartRateSampleDao: HeartRateSampleDao
) {
    /**
     * Each time the DAO flow emits a new list of summary rows, it is rebuilt field for field into
     * model summaries, so collectors see a fresh list on every change; pointCount here is whatever
     * the DAO row carries, not a count taken by this class.
     */
    fun observeSessions(): Flow<List<SessionSummary>> {
        return sessionDao.observeSummaries().map { summaries ->
            summaries.map { summary ->
                SessionSummary(
                    id = summary.id,
                    title = summary.title,
                    sportType = summary.sportType,
                    startTimeEpochMs = summary.startTimeEpochMs,
                    endTimeEpochMs = summary.endTimeEpochMs,
                    durationMillis = summary.durationMillis,
                    distanceMeters = summary.distanceMeters,
                    pointCount = summary.pointCount,
                    stepCount = summary.stepCount,
                    elevationGainMeters = summary.elevationGainMeters,
                    elevationLossMeters = summary.elevationLossMeters,
                    projectedScoreSado = summary.projectedScoreSado,
                    verifiedScoreSado = summary.verifiedScoreSado,
                    portalActivityId = summary.portalActivityId,
                    uploadedToStravaAtEpochMs = summary.uploadedToStravaAtEpochMs,
                    uploadedToSmashrunAtEpochMs = summary.uploadedToSmashrunAtEpochMs,
                    exportedToRunKeeperAtEpochMs = summary.exportedToRunKeeperAtEpochMs,
                    syncState = summary.syncState,
                    stateLabel = summary.stateLabel,
                    lapSetsJson = summary.lapSetsJson,
                    createdAtEpochMs = summary.createdAtEpochMs,
                    updatedAtEpochMs = summary.updatedAtEpochMs
                )
            }
        }
    }

    /**
     * Returns the Long that the DAO insert gives back, unchanged; no fields of the entity are
     * filled in or checked here.
     */
    suspend fun createSession(entity: ActivitySessionEntity): Long {
        return sessionDao.insert(entity)
    }

    /**
     * Gives the raw entity, or null when the DAO finds no row, for callers that need to change it
     * and pass it back to updateSession.
     */
    suspend fun sessionEntity(sessionId: Long): ActivitySessionEntity? {
        return sessionDao.getById(sessionId)
    }

    suspend fun findByPortalActivityId(portalActivityId: String): ActivitySessionEntity? {
        return sessionDao.findByPortalActivityId(portalActivityId)
    }

    /**
     * The default start tolerance is 10 × 60 × 1000 = 600,000 ms, i.e. ten minutes; both defaults,
     * including an excludedSessionId of -1L, are forwarded to the DAO query as they stand.
     */
    suspend fun findOverlappingSession(
        sportType: SportType,
        startedAtMs: Long,
        endedAtMs: Long,
        startToleranceMs: Long = 10 * 60 * 1000L,
        excludedSessionId: Long = -1L
    ): ActivitySessionEntity? {
        return sessionDao.findOverlappingSession(
            sportType = sportType,
            startedAtMs = startedAtMs,
            endedAtMs = endedAtMs,
            startToleranceMs = startToleranceMs,
            excludedSessionId = excludedSessionId
        )
    }

    suspend fun findSessionByStateMarker(marker: String): ActivitySessionEntity? {
        return sessionDao.findByStateLabelMarker(marker)
    }

    /**
     * Writes the whole entity as given; unlike the score, portal and upload updates below, this
     * method stamps no update time, so the entity's own updatedAtEpochMs is what gets stored.
     */
    suspend fun updateSession(entity: ActivitySessionEntity) {
        sessionDao.update(entity)
    }

    suspend fun uploadedSessionIdsWithTrackPoints(): List<Long> {
        return sessionDao.uploadedSessionIdsWithTrackPoints()
    }

    suspend fun finishedSessionIds(): List<Long> {
        return sessionDao.finishedSessionIds()
    }

    /**
     * The cutoff is handed to the DAO unchanged; the filtering on local-only state and missing
     * portal id happens in that query.
     */
    suspend fun localOnlySessionIdsMissingPortalSince(updatedSinceEpochMs: Long): List<Long> {
        return sessionDao.localOnlySessionIdsMissingPortalSince(updatedSinceEpochMs)
    }

    suspend fun finishedSessionIdsMissingPortal(): List<Long> {
        return sessionDao.finishedSessionIdsMissingPortal()
    }

    suspend fun sessionIdsWithStateLabelContaining(needle: String): List<Long> {
        return sessionDao.sessionIdsWithStateLabelContaining(needle)
    }

    /**
     * Same row-to-model mapping as observeSessions, but a single query result rather than a flow,
     * so later database changes are not seen.
     */
    suspend fun walkingSessionSummariesStartingBetween(
        startEpochMs: Long,
        endEpochMs: Long
    ): List<SessionSummary> {
        return sessionDao.walkingSummariesStartingBetween(startEpochMs, endEpochMs).map { summary ->
            SessionSummary(
                id = summary.id,
                title = summary.title,
                sportType = summary.sportType,
                startTimeEpochMs = summary.startTimeEpochMs,
                endTimeEpochMs = summary.endTimeEpochMs,
                durationMillis = summary.durationMillis,
                distanceMeters = summary.distanceMeters,
                pointCount = summary.pointCount,
                stepCount = summary.stepCount,
                elevationGainMeters = summary.elevationGainMeters,
                elevationLossMeters = summary.elevationLossMeters,
                projectedScoreSado = summary.projectedScoreSado,
                verifiedScoreSado = summary.verifiedScoreSado,
                portalActivityId = summary.portalActivityId,
                uploadedToStravaAtEpochMs = summary.uploadedToStravaAtEpochMs,
                uploadedToSmashrunAtEpochMs = summary.uploadedToSmashrunAtEpochMs,
                exportedToRunKeeperAtEpochMs = summary.exportedToRunKeeperAtEpochMs,
                syncState = summary.syncState,
                stateLabel = summary.stateLabel,
                lapSetsJson = summary.lapSetsJson,
                createdAtEpochMs = summary.createdAtEpochMs,
                updatedAtEpochMs = summary.updatedAtEpochMs
            )
        }
    }

    /**
     * The update time is taken from the system clock at call time; the nullable score and sync
     * state are forwarded as null when omitted, and what the query does with a null is decided
     * there.
     */
    suspend fun updateSessionScores(
        sessionId: Long,
        projectedScoreSado: Double,
        verifiedScoreSado: Double? = null,
        syncState: SyncState? = null
    ) {
        sessionDao.updateScores(
            sessionId = sessionId,
            projectedScoreSado = projectedScoreSado,
            verifiedScoreSado = verifiedScoreSado,
            syncState = syncState,
            updatedAtEpochMs = System.currentTimeMillis()
        )
    }

    /**
     * Follows the same pattern as updateSessionScores: optional values go through as given, and
     * the update time is the current system time.
     */
    suspend fun updatePortalSync(
        sessionId: Long,
        portalActivityId: String? = null,
        verifiedScoreSado: Double? = null,
        syncState: SyncState? = null
    ) {
        sessionDao.updatePortalSync(
            sessionId = sessionId,
            portalActivityId = portalActivityId,
            verifiedScoreSado = verifiedScoreSado,
            syncState = syncState,
            updatedAtEpochMs = System.currentTimeMillis()
        )
    }

    /**
     * One timestamp serves both the upload field and the update time, so calling with 1,000 writes
     * 1,000 to each; the other two upload fields are sent as null.
     */
    suspend fun markUploadedToStrava(
        sessionId: Long,
        uploadedAtEpochMs: Long = System.currentTimeMillis()
    ) {
        sessionDao.updateUploadState(
            sessionId = sessionId,
            uploadedToStravaAtEpochMs = uploadedAtEpochMs,
            uploadedToSmashrunAtEpochMs = null,
            exportedToRunKeeperAtEpochMs = null,
            updatedAtEpochMs = uploadedAtEpochMs
        )
    }

    /**
     * Mirror of markUploadedToStrava with only the Smashrun field carrying the timestamp; the
     * Strava and RunKeeper fields are passed as null.
     */
    suspend fun markUploadedToSmashrun(
        sessionId: Long,
        uploadedAtEpochMs: Long = System.currentTimeMillis()
    ) {
        sessionDao.updateUploadState(
            sessionId = sessionId,
            uploadedToStravaAtEpochMs = null,
            uploadedToSmashrunAtEpochMs = uploadedAtEpochMs,
            exportedToRunKeeperAtEpochMs = null,
            updatedAtEpochMs = uploadedAtEpochMs
        )
    }

    /**
     * Only the RunKeeper export field gets the timestamp, which is also used as the update time;
     * the two upload fields are passed as null.
     */
    suspend fun markExportedToRunKeeper(
        sessionId: Long,
        exportedAtEpochMs: Long = System.currentTimeMillis()
    ) {
        sessionDao.updateUploadState(
            sessionId = sessionId,
            uploadedToStravaAtEpochMs = null,
            uploadedToSmashrunAtEpochMs = null,
            exportedToRunKeeperAtEpochMs = exportedAtEpochMs,
            updatedAtEpochMs = exportedAtEpochMs
        )
    }

    suspend fun insertTrackPoints(points: List<TrackPointEntity>) {
        // An empty list returns without touching the DAO, so callers can pass a batch that may be
        // empty without causing an empty insert call.
        if (points.isNotEmpty()) {
            trackPointDao.insertAll(points)
        }
    }

    suspend fun insertHeartRateSamples(samples: List<HeartRateSampleEntity>) {
        // Same empty-list guard as insertTrackPoints.
        if (samples.isNotEmpty()) {
            heartRateSampleDao.insertAll(samples)
        }
    }

    /**
     * Returns only the timestamps, letting a caller check which samples are already stored without
     * loading full rows.
     */
    suspend fun heartRateSampleTimestamps(sessionId: Long): List<Long> {
        return heartRateSampleDao.timestampsForSession(sessionId)
    }

    suspend fun sessionDetail(sessionId: Long): SessionDetail? {
        // A missing session ends the call early, before the points or samples are queried.
        val session = sessionDao.getById(sessionId) ?: return null
        // The row order from the DAO is kept; no sorting is done here.
        val trackPoints =
            trackPointDao
                .pointsForSession(sessionId)
                .map { point ->
                    TrackPoint(
                        sessionId = point.sessionId,
                        timestampEpochMs = point.timestampEpochMs,
                        latitude = point.latitude,
                        longitude = point.longitude,
                        altitudeMeters = point.altitudeMeters,
                        accuracyMeters = point.accuracyMeters,
                        speedMps = point.speedMps,
                        cadenceRpm = point.cadenceRpm,
                        powerWatts = point.powerWatts
                    )
                }
        val heartRateSamples =
            heartRateSampleDao
                .samplesForSession(sessionId)
                .map { sample ->
                    HeartRateSample(
                        sessionId = sample.sessionId,
                        timestampEpochMs = sample.timestampEpochMs,
                        bpm = sample.bpm
                    )
                }
        // pointCount is set from the number of points just loaded, not from a stored column, so it
        // always matches the size of the points list returned beside it.
        return SessionDetail(
            summary =
                SessionSummary(
                    id = session.id,
                    title = session.title,
                    sportType = session.sportType,
                    startTimeEpochMs = session.startTimeEpochMs,
                    endTimeEpochMs = session.endTimeEpochMs,
                    durationMillis = session.durationMillis,
                    distanceMeters = session.distanceMeters,
                    pointCount = trackPoints.size,
                    stepCount = session.stepCount,
                    elevationGainMeters = session.elevationGainMeters,
                    elevationLossMeters = session.elevationLossMeters,
                    projectedScoreSado = session.projectedScoreSado,
                    verifiedScoreSado = session.verifiedScoreSado,
                    portalActivityId = session.portalActivityId,
                    uploadedToStravaAtEpochMs = session.uploadedToStravaAtEpochMs,
                    uploadedToSmashrunAtEpochMs = session.uploadedToSmashrunAtEpochMs,
                    exportedToRunKeeperAtEpochMs = session.exportedToRunKeeperAtEpochMs,
                    syncState = session.syncState,
                    stateLabel = session.stateLabel,
                    lapSetsJson = session.lapSetsJson,
                    createdAtEpochMs = session.createdAtEpochMs,
                    updatedAtEpochMs = session.updatedAtEpochMs
                ),
            points = trackPoints,
            heartRateSamples = heartRateSamples
        )
    }

    /**
     * Only the session DAO is called; nothing here removes track points or heart-rate samples
     * directly.
     */
    suspend fun deleteSession(sessionId: Long) {
        sessionDao.deleteById(sessionId)
    }

    /**
     * Runs one id query and then a full sessionDetail load per id, three queries each, so 50
     * sessions cost 151 queries; mapNotNull drops any id whose row is gone by the time its detail
     * is read.
     */
    suspend fun allSessionDetails(): List<SessionDetail> {
        return sessionDao.allSessionIds().mapNotNull { sessionId -> sessionDetail(sessionId) }
    }
}
