// Stand-in for the BraviFen.top portal's live-sharing API, /api/live.php (start, update, session, nearby,
// stop), and its saved-segments API, /api/segments.php (list, save, delete): live sessions with their latest
// position, members shown by each owner's visibility scope with their gap, and segments kept per account.
package com.valmevia.bravifen.standin

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs

private class LiveSession(
    val id: Long,
    val userId: Long,
    val localSessionId: String?,
    val sportType: String,
    val title: String?,
    val groupId: String?,
    val scope: String,
    val precision: String,
    val startedAt: Instant,
) {
    var status = "active"
    var lastSeenAt: Instant = startedAt
    var latitude: Double? = null
    var longitude: Double? = null
    var distanceMeters = 0.0
    var speedMps: Double? = null
    var headingDegrees: Double? = null
    var movingDurationSeconds = 0L
}

private class PortalSegment(
    val id: Long,
    val userId: Long,
    val name: String,
    val isPublic: Boolean,
    val distanceMeters: Double,
    val sourceType: String?,
    val points: List<Pair<Double, Double>>,
    val createdAt: Instant,
)

internal class PortalLive(private val server: StandInServer) {
    private val sessions = mutableListOf<LiveSession>()
    private val segments = mutableListOf<PortalSegment>()
    private var nextSessionId = 1L
    private var nextSegmentId = 1L

    /** The latest live position the user shared, while sharing is recent. */
    fun lastPosition(userId: Long): Pair<Double, Double>? = sessions
        .filter { it.userId == userId && it.latitude != null && it.isFresh(Instant.now()) }
        .maxByOrNull { it.lastSeenAt }
        ?.let { it.latitude!! to it.longitude!! }

    fun handleLive(call: Call): Reply {
        val user = server.accounts.requireUser(call)
        val now = Instant.now()
        return when (call.action) {
            "start" -> { call.requireMethod("POST"); start(user, call.json(), now) }
            "update" -> { call.requireMethod("POST"); update(user, call.json(), now) }
            "stop" -> {
                call.requireMethod("POST")
                val session = ownSession(user, call.json().text("live_session_id"))
                session.status = "stopped"
                session.lastSeenAt = now
                ok("live_session_id" to session.id.toString(), "session" to sessionJson(session), "message" to "Live sharing stopped.")
            }
            "session" -> {
                call.requireMethod("GET")
                val session = ownSession(user, call.query["live_session_id"])
                sessionReply(user, session, now)
            }
            "nearby" -> { call.requireMethod("GET"); nearby(user, call.query["sport_type"], now) }
            else -> throw ApiError(400, "Unknown action.")
        }
    }

    fun handleSegments(call: Call): Reply {
        val user = server.accounts.requireUser(call)
        return when (call.action) {
            "list" -> {
                call.requireMethod("GET")
                ok("segments" to jsonArrayOf(segments.filter { it.userId == user.id }.map(::segmentJson)))
            }
            "save" -> { call.requireMethod("POST"); saveSegment(user, call.json()) }
            "delete" -> {
                call.requireMethod("POST")
                val id = call.json().text("segment_id") ?: throw ApiError(400, "segment_id is required.")
                val segment = segments.firstOrNull { it.userId == user.id && it.id.toString() == id } ?: throw ApiError(404, "Segment not found.")
                segments -= segment
                ok("segment_id" to id, "deleted" to true)
            }
            else -> throw ApiError(400, "Unknown action.")
        }
    }

    private fun start(user: PortalUser, body: JSONObject, now: Instant): Reply {
        val sport = body.text("sport_type") ?: throw ApiError(400, "sport_type is required.")
        val scope = body.text("visibility_scope")?.lowercase() ?: "private"
        if (scope !in SCOPES) throw ApiError(400, "Unknown visibility_scope $scope.")
        val precision = body.text("precision_mode")?.lowercase() ?: "exact"
        if (precision !in PRECISIONS) throw ApiError(400, "Unknown precision_mode $precision.")
        val localSessionId = body.text("local_session_id")
        val active = sessions.filter { it.userId == user.id && it.status != "stopped" }
        // Starting again for the same recording resumes its session; a new recording ends the one before.
        val session = active.firstOrNull { localSessionId != null && it.localSessionId == localSessionId }
            ?: LiveSession(nextSessionId++, user.id, localSessionId, portalSport(sport), body.text("title"), body.text("group_id"), scope, precision, now)
                .also { fresh ->
                    active.forEach { it.status = "stopped" }
                    sessions += fresh
                }
        return sessionReply(user, session, now)
    }

    private fun update(user: PortalUser, body: JSONObject, now: Instant): Reply {
        val session = ownSession(user, body.text("live_session_id"))
        if (session.status == "stopped") throw ApiError(409, "This live session has ended.")
        val lat = body.number("lat") ?: throw ApiError(400, "lat is required.")
        val lng = body.number("lng") ?: throw ApiError(400, "lng is required.")
        if (lat !in -90.0..90.0 || lng !in -180.0..180.0) throw ApiError(400, "lat/lng are out of range.")
        session.latitude = lat
        session.longitude = lng
        session.lastSeenAt = now
        body.number("distance_meters")?.let { session.distanceMeters = it }
        session.speedMps = body.number("speed_mps")
        session.headingDegrees = body.number("heading_deg")
        session.movingDurationSeconds = body.optLong("moving_duration_seconds", session.movingDurationSeconds)
        body.text("status")?.lowercase()?.takeIf { it in setOf("active", "paused") }?.let { session.status = it }
        return sessionReply(user, session, now)
    }

    private fun nearby(user: PortalUser, sportType: String?, now: Instant): Reply {
        val mine = sessions.filter { it.userId == user.id && it.status != "stopped" }.maxByOrNull { it.lastSeenAt }
        val here = lastPosition(user.id) ?: server.activities.lastLocation(user.id)
        val sport = sportType?.takeIf { it.isNotBlank() }?.let(::portalSport)
        val others = visibleTo(user, mine, now)
            .filter { sport == null || it.sportType == sport }
            .filter { other ->
                here != null && other.latitude != null &&
                    haversineMeters(here.first, here.second, other.latitude!!, other.longitude!!) <= NEARBY_METERS
            }
        return ok(
            "live_session_id" to mine?.id?.toString(),
            "update_interval_seconds" to UPDATE_INTERVAL_SECONDS,
            "members" to jsonArrayOf(others.map { memberJson(it, mine, now) }),
        )
    }

    private fun sessionReply(user: PortalUser, session: LiveSession, now: Instant): Reply = ok(
        "live_session_id" to session.id.toString(),
        "session" to sessionJson(session),
        "update_interval_seconds" to UPDATE_INTERVAL_SECONDS,
        "members" to jsonArrayOf(visibleTo(user, session, now).map { memberJson(it, session, now) }),
    )

    /** Other athletes' fresh, running sessions whose owner's scope lets [viewer] see them. */
    private fun visibleTo(viewer: PortalUser, viewerSession: LiveSession?, now: Instant): List<LiveSession> =
        sessions.filter { other ->
            other.userId != viewer.id && other.status != "stopped" && other.isFresh(now) && run {
                val owner = server.accounts.userById(other.userId) ?: return@run false
                when (other.scope) {
                    "public", "community" -> true
                    "friends" -> owner.follows(viewer) && viewer.follows(owner)
                    "group" -> other.groupId != null && other.groupId == viewerSession?.groupId
                    else -> false
                }
            }
        }

    private fun memberJson(other: LiveSession, viewerSession: LiveSession?, now: Instant): JSONObject {
        val owner = server.accounts.userById(other.userId)
        val gap = viewerSession?.let { other.distanceMeters - it.distanceMeters }
        return JSONObject()
            .put("user_id", other.userId.toString())
            .put("display_name", owner?.displayName)
            .put("username", owner?.username)
            .put("live_session_id", other.id.toString())
            .put("sport_type", other.sportType)
            .put("distance_meters", other.distanceMeters)
            .put("gap_meters", gap)
            .put("gap_label", gap?.let { "${abs(it).toLong()} m ${if (it >= 0) "ahead" else "behind"}" })
            .put("speed_mps", other.speedMps)
            .put("heading_deg", other.headingDegrees)
            .put("moving_duration_seconds", other.movingDurationSeconds)
            .put("time_gap_seconds", gap?.let { g -> other.speedMps?.takeIf { it > 0.0 }?.let { (g / it).toLong() } })
            .put("last_seen_seconds", now.epochSecond - other.lastSeenAt.epochSecond)
            .put("status", other.status)
    }

    private fun sessionJson(session: LiveSession): JSONObject = JSONObject()
        .put("id", session.id.toString())
        .put("local_session_id", session.localSessionId)
        .put("sport_type", session.sportType)
        .put("title", session.title)
        .put("group_id", session.groupId)
        .put("visibility_scope", session.scope)
        .put("precision_mode", session.precision)
        .put("status", session.status)
        .put("started_at", session.startedAt.iso())
        .put("distance_meters", session.distanceMeters)

    private fun ownSession(user: PortalUser, id: String?): LiveSession {
        val wanted = id ?: throw ApiError(400, "live_session_id is required.")
        return sessions.firstOrNull { it.userId == user.id && it.id.toString() == wanted } ?: throw ApiError(404, "Live session not found.")
    }

    private fun LiveSession.isFresh(now: Instant): Boolean = now.epochSecond - lastSeenAt.epochSecond <= STALE_SECONDS

    private fun saveSegment(user: PortalUser, body: JSONObject): Reply {
        val name = body.text("name") ?: throw ApiError(400, "name is required.")
        val raw = body.optJSONArray("points") ?: body.optJSONArray("polyline") ?: JSONArray()
        val points = (0 until raw.length()).map { index ->
            val pair = raw.optJSONArray(index)
            val lat = pair?.optDouble(0) ?: Double.NaN
            val lng = pair?.optDouble(1) ?: Double.NaN
            if (lat !in -90.0..90.0 || lng !in -180.0..180.0) throw ApiError(400, "Point ${index + 1} is not a [lat, lng] pair.")
            lat to lng
        }
        if (points.size < 2) throw ApiError(400, "A segment needs at least two points.")
        val measured = points.zipWithNext { a, b -> haversineMeters(a.first, a.second, b.first, b.second) }.sum()
        val isPublic = if (body.has("is_public")) body.optBoolean("is_public") else body.text("visibility") == "public"
        val segment = PortalSegment(
            nextSegmentId++, user.id, name, isPublic,
            body.number("distance_meters")?.takeIf { it > 0.0 } ?: measured,
            body.text("source_type"), points, Instant.now(),
        )
        segments += segment
        return ok("segment" to segmentJson(segment))
    }

    private fun segmentJson(segment: PortalSegment): JSONObject = JSONObject()
        .put("portal_segment_id", segment.id.toString())
        .put("id", segment.id.toString())
        .put("name", segment.name)
        .put("is_public", segment.isPublic)
        .put("visibility", if (segment.isPublic) "public" else "private")
        .put("distance_meters", segment.distanceMeters)
        .put("source_type", segment.sourceType)
        .put("points", jsonArrayOf(segment.points.map { JSONArray().put(it.first).put(it.second) }))
        .put("created_at", segment.createdAt.toEpochMilli())

    private companion object {
        const val UPDATE_INTERVAL_SECONDS = 10
        const val STALE_SECONDS = 15 * 60L
        const val NEARBY_METERS = 25_000.0
        val SCOPES = setOf("private", "friends", "group", "community", "public")
        val PRECISIONS = setOf("exact", "coarse", "delayed")
    }
}
