// Stand-in for the BraviFen.top portal's activity API, /api/activities.php (upload of recorded sessions and
// daily step totals with their profile_sync, idempotent by install-scoped external id / idempotency key;
// route repair through portal_activity_id; paged restore) and its workout API (create, start, save-effort,
// upload-samples, upload-events, finish), served at /api/workouts.php and, by action, at /api/activities.php.
// Uploads are scored and credited to the wallet here, as the portal verifies them.
package com.valmevia.bravifen.standin

import java.time.Instant
import java.time.ZoneOffset
import org.json.JSONArray
import org.json.JSONObject

internal class PortalActivity(
    val id: Long,
    val userId: Long,
    /** The upload payloads merged into one, with the server's fields (verified_score_sado). */
    val data: JSONObject,
    val createdAt: Instant,
    val matchKey: String?,
) {
    var creditedSado = 0.0
    var rewardedSteps = 0

    val startedAt: Instant get() = parseInstant(data.text("started_at")) ?: createdAt
    val sport: String get() = portalSport(data.text("sport_type").orEmpty())
    val isDailySteps: Boolean get() = data.text("source_mode").equals("general-steps", ignoreCase = true)
    val distanceMeters: Double get() = data.number("distance_meters") ?: 0.0
    val durationSeconds: Long get() = data.optLong("duration_seconds", 0L)
    val stepCount: Int get() = data.optInt("step_count", 0)
}

private class PortalWorkout(val id: Long, val userId: Long, val clientWorkoutId: String, val data: JSONObject) {
    var status = "created"
    val efforts = linkedMapOf<String, JSONObject>()
    val samples = sortedMapOf<Int, JSONObject>()
    val events = linkedMapOf<String, JSONObject>()
    var activityId: Long? = null
}

/** The portal's sport vocabulary: run, walk, bike, rowing, xcski, gym (the clients send several spellings). */
internal fun portalSport(token: String): String = when (token.trim().lowercase()) {
    "run", "running" -> "run"
    "walk", "walking", "hike", "hiking" -> "walk"
    "bike", "ride", "cycling", "mtb", "road", "gravel", "bike_outdoor", "bike_erg", "bikeerg" -> "bike"
    "rowing", "row", "erg", "row_erg", "rowerg", "rowing_erg" -> "rowing"
    "xcski", "xc_ski", "xc_skiing", "ski", "skiing", "ski_erg", "skierg" -> "xcski"
    else -> "gym"
}

internal class PortalActivities(private val server: StandInServer) {
    private val activities = mutableListOf<PortalActivity>()
    private val workouts = mutableListOf<PortalWorkout>()
    private var nextActivityId = 1L
    private var nextWorkoutId = 1L

    fun activitiesOf(userId: Long): List<PortalActivity> = activities.filter { it.userId == userId }

    /** Where the user's latest activity with a route ended. */
    fun lastLocation(userId: Long): Pair<Double, Double>? = activitiesOf(userId)
        .sortedByDescending { it.startedAt }
        .firstNotNullOfOrNull { activity ->
            val lat = activity.data.firstNumber("end_lat", "start_lat")
            val lng = activity.data.firstNumber("end_lng", "start_lng")
            if (lat != null && lng != null) lat to lng else null
        }

    fun handleActivities(call: Call): Reply = when (call.action) {
        "" -> { call.requireMethod("POST"); upload(server.accounts.requireUser(call), call.json()) }
        "restore" -> { call.requireMethod("GET"); restore(server.accounts.requireUser(call), call) }
        in WORKOUT_ACTIONS -> handleWorkouts(call)
        else -> throw ApiError(400, "Unknown action.")
    }

    fun handleWorkouts(call: Call): Reply {
        call.requireMethod("POST")
        val user = server.accounts.requireUser(call)
        val body = call.json()
        val clientWorkoutId = body.text("client_workout_id") ?: throw ApiError(400, "client_workout_id is required.")
        if (call.action == "create") return createWorkout(user, clientWorkoutId, body)
        val workout = workouts.firstOrNull { it.userId == user.id && it.clientWorkoutId == clientWorkoutId }
            ?: throw ApiError(404, "Workout $clientWorkoutId was not created.")
        // Every step may come again (the app resends the whole upload after a failure), so each one is idempotent.
        when (call.action) {
            "start" -> {
                body.text("started_at")?.let { workout.data.put("started_at", it) }
                if (workout.status != "finished") workout.status = "started"
            }
            "save-effort" -> {
                val effortId = body.text("client_effort_id") ?: throw ApiError(400, "client_effort_id is required.")
                workout.efforts[effortId] = body
            }
            "upload-samples" -> {
                val samples = body.optJSONArray("samples").objects()
                if (samples.any { it.optInt("seq", 0) <= 0 }) throw ApiError(400, "Every sample needs a seq of 1 or more.")
                samples.forEach { workout.samples[it.optInt("seq")] = it }
            }
            "upload-events" -> {
                val events = body.optJSONArray("events").objects()
                if (events.any { it.text("client_event_id") == null }) throw ApiError(400, "Every event needs a client_event_id.")
                events.forEach { workout.events[it.text("client_event_id")!!] = it }
            }
            "finish" -> return finishWorkout(user, workout, body)
            else -> throw ApiError(400, "Unknown action.")
        }
        return ok("workout" to workoutJson(workout), "workout_id" to workout.id.toString())
    }

    private fun upload(user: PortalUser, body: JSONObject): Reply {
        body.text("sport_type") ?: throw ApiError(400, "sport_type is required.")
        parseInstant(body.text("started_at")) ?: throw ApiError(400, "started_at is required as an ISO-8601 time.")
        if (body.has("ended_at") && parseInstant(body.text("ended_at")) == null) throw ApiError(400, "ended_at is not an ISO-8601 time.")
        if (body.optLong("duration_seconds", 0L) < 0L) throw ApiError(400, "duration_seconds must not be negative.")
        server.accounts.registerDevice(user, body)
        body.optJSONObject("profile_sync")?.let { server.accounts.applyProfile(user, it) }
        val portalActivityId = body.text("portal_activity_id")
        val matchKey = body.firstText("install_scoped_external_id", "idempotency_key", "external_id")
        val existing = if (portalActivityId != null) {
            activities.firstOrNull { it.userId == user.id && it.id.toString() == portalActivityId }
                ?: throw ApiError(404, "Activity $portalActivityId was not found.")
        } else {
            matchKey?.let { key -> activities.firstOrNull { it.userId == user.id && it.matchKey == key } }
        }
        val activity = existing ?: PortalActivity(nextActivityId++, user.id, JSONObject(), Instant.now(), matchKey).also { activities += it }
        body.keys().forEach { key -> activity.data.put(key, body.get(key)) }
        val reward = if (activity.isDailySteps) rewardSteps(user, activity) else rewardActivity(user, activity)
        return ok(
            "message" to if (existing == null) "Activity stored." else "Activity updated.",
            "activity" to JSONObject()
                .put("id", activity.id.toString())
                .put("external_id", activity.data.text("external_id"))
                .put("verified_score_sado", activity.data.optDouble("verified_score_sado", 0.0)),
            "reward" to reward,
            "wallet" to server.accounts.walletJson(user),
        )
    }

    /**
     * Daily totals earn 1 SADO per 1,000 background steps, at most 15,000 steps per user and day over all installs.
     * The wallet is credited with what this upload adds; the reply gives the day's rewarded steps and amount.
     */
    private fun rewardSteps(user: PortalUser, activity: PortalActivity): JSONObject {
        val day = activity.startedAt.atZone(ZoneOffset.UTC).toLocalDate()
        val basis = (activity.data.firstNumber("background_step_count", "step_count") ?: 0.0).toInt()
        val eligible = basis.coerceIn(0, DAILY_STEP_CAP)
        val alreadyRewarded = activitiesOf(user.id)
            .filter { it.isDailySteps && it.startedAt.atZone(ZoneOffset.UTC).toLocalDate() == day }
            .sumOf { it.rewardedSteps }
        val netSteps = (eligible - alreadyRewarded).coerceAtLeast(0)
        val amount = netSteps / 1000.0
        activity.rewardedSteps += netSteps
        activity.creditedSado += amount
        activity.data.put("verified_score_sado", (activity.rewardedSteps / 1000.0).round2())
        server.accounts.credit(user, amount, "steps $day")
        return JSONObject().put("net_rewarded_steps", activity.rewardedSteps).put("amount_sado", activity.creditedSado.round2())
    }

    /** A re-upload (route repair, enrichment) credits only what its score adds. */
    private fun rewardActivity(user: PortalUser, activity: PortalActivity): JSONObject {
        val score = score(activity).round2()
        val amount = (score - activity.creditedSado).coerceAtLeast(0.0).round2()
        activity.creditedSado += amount
        activity.data.put("verified_score_sado", score)
        server.accounts.credit(user, amount, "activity ${activity.id}")
        return JSONObject().put("net_rewarded_steps", 0).put("amount_sado", amount)
    }

    /**
     * The portal verifies an activity only with evidence (a GPS track, erg samples, or steps for a walk); then
     * it scores by distance per sport (SADO per km: run 1.0, walk 1.3 or 1 per 1,000 steps, bike 0.25,
     * rowing 1.0, xcski 0.8) or, for other sports, 0.05 per minute.
     */
    private fun score(activity: PortalActivity): Double {
        val data = activity.data
        val trackPoints = data.optJSONArray("track_points").objects().count { it.has("lat") && it.has("lng") }
        val ergSamples = (data.optJSONArray("erg_samples") ?: data.optJSONArray("workout_samples"))?.length() ?: 0
        val steps = activity.stepCount
        val evidence = trackPoints >= 2 || ergSamples >= 2 || (activity.sport == "walk" && steps > 0)
        if (!evidence) return 0.0
        val km = activity.distanceMeters / 1000.0
        return when (activity.sport) {
            "run" -> km
            "walk" -> if (steps > 0) steps.coerceAtMost(30_000) / 1000.0 else km * 1.3
            "bike" -> km * 0.25
            "rowing" -> km
            "xcski" -> km * 0.8
            else -> activity.durationSeconds / 60.0 * 0.05
        }
    }

    private fun restore(user: PortalUser, call: Call): Reply {
        val limit = (call.query["limit"]?.toIntOrNull() ?: 10).coerceIn(1, 50)
        val offset = (call.query["offset"]?.toIntOrNull() ?: 0).coerceAtLeast(0)
        val all = activitiesOf(user.id).sortedWith(compareByDescending<PortalActivity> { it.startedAt }.thenByDescending { it.id })
        val page = all.drop(offset).take(limit)
        val nextOffset = (offset + page.size).takeIf { page.isNotEmpty() && it < all.size }
        return ok(
            "activities" to jsonArrayOf(page.map(::restoreJson)),
            "total" to all.size,
            "offset" to offset,
            "limit" to limit,
            "next_offset" to nextOffset,
        )
    }

    private fun restoreJson(activity: PortalActivity): JSONObject {
        val data = activity.data
        val started = activity.startedAt
        val points = data.optJSONArray("track_points").objects().mapNotNull { point ->
            val recordedAt = point.firstText("recorded_at", "ts", "time") ?: return@mapNotNull null
            val lat = point.number("lat") ?: return@mapNotNull null
            val lng = point.firstNumber("lng", "lon") ?: return@mapNotNull null
            JSONObject()
                .put("recorded_at", recordedAt)
                .put("lat", lat)
                .put("lng", lng)
                .put("elevation_m", point.firstNumber("elevation_m", "altitude_m", "ele"))
                .put("hr", point.number("hr")?.toInt())
                .put("cadence", point.number("cadence"))
                .put("power_w", point.number("power_w"))
                .put("speed_mps", point.number("speed_mps"))
        }
        return JSONObject()
            .put("id", activity.id.toString())
            .put("external_id", data.text("external_id"))
            .put("sport_type", activity.sport)
            .put("source_app", data.text("source_app"))
            .put("source_mode", data.text("source_mode"))
            .put("title", data.text("title"))
            .put("started_at", started.iso())
            .put("ended_at", data.text("ended_at")?.let(::parseInstant)?.iso() ?: started.plusSeconds(activity.durationSeconds).iso())
            .put("duration_seconds", activity.durationSeconds)
            .put("distance_meters", activity.distanceMeters)
            .put("step_count", activity.stepCount)
            .put("elevation_gain_m", data.number("elevation_gain_m") ?: 0.0)
            .put("elevation_loss_m", data.number("elevation_loss_m") ?: 0.0)
            .put("verified_score_sado", data.optDouble("verified_score_sado", 0.0))
            .put("created_at", activity.createdAt.iso())
            .put("track_points", JSONArray(points))
    }

    private fun createWorkout(user: PortalUser, clientWorkoutId: String, body: JSONObject): Reply {
        parseInstant(body.text("started_at")) ?: throw ApiError(400, "started_at is required as an ISO-8601 time.")
        val workout = workouts.firstOrNull { it.userId == user.id && it.clientWorkoutId == clientWorkoutId }
            ?: PortalWorkout(nextWorkoutId++, user.id, clientWorkoutId, JSONObject()).also { workouts += it }
        body.keys().forEach { key -> workout.data.put(key, body.get(key)) }
        return ok("workout" to workoutJson(workout), "workout_id" to workout.id.toString())
    }

    /** Finishing files the workout as a portal activity (scored and credited like an upload); finishing again updates it. */
    private fun finishWorkout(user: PortalUser, workout: PortalWorkout, body: JSONObject): Reply {
        body.keys().forEach { key -> workout.data.put(key, body.get(key)) }
        val sport = workout.efforts.values.firstNotNullOfOrNull { it.text("sport_type") }?.let(::portalSport)
            ?.takeIf { it != "gym" } ?: "rowing"
        val activity = workout.activityId?.let { id -> activities.firstOrNull { it.id == id } }
            ?: PortalActivity(nextActivityId++, user.id, JSONObject(), Instant.now(), "workout:${workout.clientWorkoutId}").also {
                activities += it
                workout.activityId = it.id
            }
        activity.data
            .put("sport_type", sport)
            .put("title", workout.data.text("title") ?: "Erg workout")
            .put("source_app", workout.data.text("source_app"))
            .put("source_mode", "erg")
            .put("external_id", workout.data.text("external_id"))
            .put("started_at", workout.data.text("started_at"))
            .put("ended_at", workout.data.text("ended_at"))
            .put("duration_seconds", workout.data.optLong("duration_seconds", 0L))
            .put("distance_meters", workout.data.optDouble("distance_meters", 0.0))
            .put("concept2_logbook_result_id", workout.data.text("concept2_logbook_result_id"))
            .put("erg_samples", JSONArray(workout.samples.values.toList()))
            .put("workout_segments", JSONArray(workout.efforts.values.toList()))
        workout.status = "finished"
        val reward = rewardActivity(user, activity)
        return ok(
            "workout" to workoutJson(workout),
            "workout_id" to workout.id.toString(),
            "activity" to JSONObject().put("id", activity.id.toString()).put("verified_score_sado", activity.data.optDouble("verified_score_sado", 0.0)),
            "portal_activity_id" to activity.id.toString(),
            "reward" to reward,
            "wallet" to server.accounts.walletJson(user),
        )
    }

    private fun workoutJson(workout: PortalWorkout): JSONObject = JSONObject()
        .put("id", workout.id.toString())
        .put("client_workout_id", workout.clientWorkoutId)
        .put("status", workout.status)
        .put("effort_count", workout.efforts.size)
        .put("sample_count", workout.samples.size)
        .put("event_count", workout.events.size)

    private companion object {
        const val DAILY_STEP_CAP = 15_000
        val WORKOUT_ACTIONS = setOf("create", "start", "save-effort", "upload-samples", "upload-events", "finish")
    }
}
