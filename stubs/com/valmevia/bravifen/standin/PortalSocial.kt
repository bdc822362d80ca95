// Stand-in for the BraviFen.top portal's social API, /api/social.php (athlete lookup, relationships, posts,
// feed by scope, likes), and its challenge API, /api/challenges.php (list, join, completed history): posts
// and relationships kept per account, challenge progress counted from the account's uploaded activities and
// the reward credited to the wallet once a joined challenge is complete, with its medal image under /app/medals/.
package com.valmevia.bravifen.standin

import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters
import java.util.Base64
import org.json.JSONObject

private class PortalPost(
    val id: Long,
    val authorId: Long,
    val clientPostId: String,
    val body: String,
    val visibility: String,
    val createdAt: Instant,
    val request: JSONObject,
) {
    val likes = mutableSetOf<Long>()
}

private class PortalChallenge(
    val id: Long,
    val title: String,
    val sportType: String?,
    val targetType: String,
    val targetValue: Double,
    val rewardSado: Double,
    val startAt: Instant,
    val endAt: Instant,
) {
    val joinedAt = mutableMapOf<Long, Instant>()
    val rewardedAt = mutableMapOf<Long, Instant>()
}

internal class PortalSocial(private val server: StandInServer) {
    private val posts = mutableListOf<PortalPost>()
    private val challenges = mutableListOf<PortalChallenge>()
    private var nextPostId = 1L
    private var nextChallengeId = 1L

    init {
        val now = Instant.now().atZone(ZoneOffset.UTC).toLocalDate()
        val weekStart = now.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay().toInstant(ZoneOffset.UTC)
        val monthStart = now.withDayOfMonth(1).atStartOfDay().toInstant(ZoneOffset.UTC)
        val monthEnd = now.withDayOfMonth(1).plusMonths(1).atStartOfDay().toInstant(ZoneOffset.UTC)
        val weekEnd = weekStart.plusSeconds(7 * 86_400L)
        addChallenge("Walk 30 km this week", "walking", "distance_km", 30.0, 7.0, weekStart, weekEnd)
        addChallenge("Five activities this week", null, "activity_count", 5.0, 3.0, weekStart, weekEnd)
        addChallenge("Run 25 km this month", "run", "distance_km", 25.0, 10.0, monthStart, monthEnd)
        addChallenge("Ride 150 km this month", "bike", "distance_km", 150.0, 10.0, monthStart, monthEnd)
        addChallenge("Row 20 km this month", "rowing", "distance_km", 20.0, 10.0, monthStart, monthEnd)
    }

    fun addChallenge(title: String, sportType: String?, targetType: String, targetValue: Double, rewardSado: Double, startAt: Instant, endAt: Instant): Long {
        require(targetType in TARGET_TYPES) { "targetType must be one of $TARGET_TYPES" }
        val challenge = PortalChallenge(nextChallengeId++, title, sportType?.let(::portalSport), targetType, targetValue, rewardSado, startAt, endAt)
        challenges += challenge
        return challenge.id
    }

    fun handleSocial(call: Call): Reply {
        val viewer = server.accounts.requireUser(call)
        return when (call.action) {
            "" -> { call.requireMethod("GET"); lookup(viewer, call.query["username"]) }
            "feed" -> { call.requireMethod("GET"); feed(viewer, call.query["scope"]) }
            "set-relationship" -> { call.requireMethod("POST"); setRelationship(viewer, call.json()) }
            "create-post" -> { call.requireMethod("POST"); createPost(viewer, call.json()) }
            "like-post" -> { call.requireMethod("POST"); likePost(viewer, call.json()) }
            else -> throw ApiError(400, "Unknown action.")
        }
    }

    /** A completed challenge's medal: the same small PNG for every challenge. */
    fun handleMedal(call: Call): Reply {
        call.requireMethod("GET")
        return Reply(200, "image/png", Base64.getDecoder().decode(MEDAL_PNG))
    }

    fun handleChallenges(call: Call): Reply {
        val user = server.accounts.requireUser(call)
        val now = Instant.now()
        return when (call.action) {
            "list" -> {
                call.requireMethod("GET")
                val listed = challenges.filter { it.endAt.isAfter(now) || user.id in it.joinedAt }
                ok("challenges" to jsonArrayOf(listed.map { challengeJson(it, user, now) }))
            }
            "fulfilled", "completed", "history" -> {
                call.requireMethod("GET")
                val views = challenges.map { challengeJson(it, user, now) }.filter { it.optBoolean("completed") }
                ok("challenges" to jsonArrayOf(views))
            }
            "join" -> {
                call.requireMethod("POST")
                val id = call.json().text("challenge_id") ?: throw ApiError(400, "challenge_id is required.")
                val challenge = challenges.firstOrNull { it.id.toString() == id } ?: throw ApiError(404, "Challenge not found.")
                if (user.id !in challenge.joinedAt) {
                    if (!challenge.endAt.isAfter(now)) throw ApiError(409, "This challenge has ended.")
                    challenge.joinedAt[user.id] = now
                }
                ok("challenge" to challengeJson(challenge, user, now))
            }
            else -> throw ApiError(400, "Unknown action.")
        }
    }

    private fun lookup(viewer: PortalUser, query: String?): Reply {
        val key = query?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "username is required.")
        val target = server.accounts.findUser(key) ?: throw ApiError(404, "That athlete was not found on BraviFen.top.")
        val profile = server.accounts.publicUser(target)
            .put("bio", target.profile.text("bio"))
            .put("primary_sport", target.profile.text("primary_sport"))
            .put("is_public", target.profile.optBoolean("is_public", true))
            .put("relationships", relationshipsJson(viewer, target))
        return ok("profile" to profile)
    }

    private fun setRelationship(viewer: PortalUser, body: JSONObject): Reply {
        val target = body.text("target")?.let(server.accounts::findUser) ?: throw ApiError(404, "That athlete was not found on BraviFen.top.")
        val relation = body.text("relation_type")?.lowercase() ?: throw ApiError(400, "relation_type is required.")
        if (relation !in RELATIONS) throw ApiError(400, "Unknown relation_type $relation.")
        if (target.id == viewer.id) throw ApiError(400, "You cannot $relation yourself.")
        val active = body.optBoolean("active", true)
        val targets = viewer.relations.getOrPut(relation) { mutableSetOf() }
        if (active) targets += target.id else targets -= target.id
        return ok(
            "target" to server.accounts.publicUser(target),
            "relation_type" to relation,
            "active" to active,
            "relationships" to relationshipsJson(viewer, target),
        )
    }

    private fun relationshipsJson(viewer: PortalUser, target: PortalUser): JSONObject = JSONObject().apply {
        RELATIONS.forEach { put(it, viewer.has(it, target.id)) }
        put("followed_by", target.follows(viewer))
    }

    private fun createPost(author: PortalUser, body: JSONObject): Reply {
        val text = body.text("body") ?: throw ApiError(400, "Write a post first.")
        val clientPostId = body.text("client_post_id") ?: throw ApiError(400, "client_post_id is required.")
        val visibility = body.text("visibility")?.lowercase() ?: "followers"
        if (visibility !in VISIBILITIES) throw ApiError(400, "Unknown visibility $visibility.")
        val post = posts.firstOrNull { it.authorId == author.id && it.clientPostId == clientPostId }
            ?: PortalPost(nextPostId++, author.id, clientPostId, text, visibility, Instant.now(), body).also { posts += it }
        return ok("post" to postJson(post, author), "post_id" to post.id.toString())
    }

    private fun likePost(viewer: PortalUser, body: JSONObject): Reply {
        val id = body.text("post_id") ?: throw ApiError(400, "post_id is required.")
        val post = posts.firstOrNull { it.id.toString() == id && canSee(viewer, it) } ?: throw ApiError(404, "Post not found.")
        if (!post.likes.remove(viewer.id)) post.likes += viewer.id
        return ok(
            "post_id" to post.id.toString(),
            "counts" to JSONObject().put("likes", post.likes.size).put("comments", 0),
            "viewer_state" to JSONObject().put("liked", viewer.id in post.likes),
        )
    }

    private fun feed(viewer: PortalUser, scope: String?): Reply {
        val normalized = scope?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: "following"
        val here = locationOf(viewer.id)
        val authorFilter: (PortalUser) -> Boolean = when (normalized) {
            "following" -> { author -> author.id == viewer.id || viewer.follows(author) }
            "friends" -> { author -> author.id == viewer.id || (viewer.follows(author) && author.follows(viewer)) }
            "nearby" -> { author ->
                val there = locationOf(author.id)
                here != null && there != null && haversineMeters(here.first, here.second, there.first, there.second) <= NEARBY_METERS
            }
            "global" -> { _ -> true }
            else -> throw ApiError(400, "Unknown feed scope $normalized.")
        }
        val visible = posts
            .filter { canSee(viewer, it) }
            .mapNotNull { post -> server.accounts.userById(post.authorId)?.takeIf(authorFilter)?.let { post to it } }
            .sortedWith(compareByDescending<Pair<PortalPost, PortalUser>> { it.first.createdAt }.thenByDescending { it.first.id })
            .take(FEED_LIMIT)
        return ok("scope" to normalized, "posts" to jsonArrayOf(visible.map { (post, author) -> postJson(post, author, viewer) }))
    }

    private fun canSee(viewer: PortalUser, post: PortalPost): Boolean {
        if (post.authorId == viewer.id) return true
        val author = server.accounts.userById(post.authorId) ?: return false
        return when (post.visibility) {
            "public" -> true
            "followers" -> viewer.follows(author)
            "friends" -> viewer.follows(author) && author.follows(viewer)
            else -> false
        }
    }

    private fun locationOf(userId: Long): Pair<Double, Double>? =
        server.live.lastPosition(userId) ?: server.activities.lastLocation(userId)

    private fun postJson(post: PortalPost, author: PortalUser, viewer: PortalUser = author): JSONObject = JSONObject()
        .put("id", post.id.toString())
        .put("client_post_id", post.clientPostId)
        .put("activity_id", post.request.text("activity_id"))
        .put("post_type", post.request.text("post_type"))
        .put("activity_state", post.request.text("activity_state"))
        .put("sport_type", post.request.text("sport_type"))
        .put("metadata", post.request.optJSONObject("metadata"))
        .put("body", post.body)
        .put("visibility", post.visibility)
        .put("created_at", post.createdAt.iso())
        .put("author", server.accounts.publicUser(author))
        .put("counts", JSONObject().put("likes", post.likes.size).put("comments", 0))
        .put("viewer_state", JSONObject().put("liked", viewer.id in post.likes))

    /** The challenge as [user] sees it; a joined challenge that reaches its target is rewarded here, once. */
    private fun challengeJson(challenge: PortalChallenge, user: PortalUser, now: Instant): JSONObject {
        val joined = user.id in challenge.joinedAt
        val contributions = if (joined) contributions(challenge, user) else emptyList()
        val progress = contributions.sumOf { it.second }
        val completed = joined && progress >= challenge.targetValue
        var justRewarded = false
        if (completed && user.id !in challenge.rewardedAt) {
            challenge.rewardedAt[user.id] = now
            server.accounts.credit(user, challenge.rewardSado, "challenge ${challenge.id}")
            justRewarded = true
        }
        val completedAt = challenge.rewardedAt[user.id]
        val byDay = contributions.groupBy { it.first }.toSortedMap()
        return JSONObject()
            .put("id", challenge.id.toString())
            .put("title", challenge.title)
            .put("subtitle", "${targetLabel(challenge)} between ${challenge.startAt.iso().take(10)} and ${challenge.endAt.minusSeconds(1).iso().take(10)}")
            .put("community", "all")
            .put("entry_fee_sado", 0.0)
            .put("reward_sado", challenge.rewardSado)
            .put("sport_type", challenge.sportType)
            .put("target_type", challenge.targetType)
            .put("target_value", challenge.targetValue)
            .put("progress_value", progress)
            .put("progress_percent", (progress / challenge.targetValue * 100.0).coerceAtMost(100.0).round2())
            .put("start_at", challenge.startAt.iso())
            .put("end_at", challenge.endAt.iso())
            .put("joinable", !joined && challenge.endAt.isAfter(now))
            .put("closed", !challenge.endAt.isAfter(now))
            .put("future", challenge.startAt.isAfter(now))
            .put("joined", joined)
            .put("completed", completed)
            .put("completed_at", completedAt?.iso())
            .put("medal_url", if (completed) "${server.baseUrl}/app/medals/${challenge.id}.png" else null)
            .put("rewarded", completedAt != null)
            .put("rewarded_at", completedAt?.iso())
            .put("just_rewarded", justRewarded)
            .put("activity_count", contributions.count { it.third })
            .put("day_buckets", jsonArrayOf(byDay.map { (day, items) ->
                JSONObject().put("label", day).put("value", items.sumOf { it.second }).put("activity_count", items.count { it.third })
            }))
    }

    /** (UTC day, amount, counts as an activity) for each of the user's activities inside the challenge window. */
    private fun contributions(challenge: PortalChallenge, user: PortalUser): List<Triple<String, Double, Boolean>> {
        val inWindow = server.activities.activitiesOf(user.id).filter {
            !it.startedAt.isBefore(challenge.startAt) && it.startedAt.isBefore(challenge.endAt)
        }
        return inWindow
            .filter { !it.isDailySteps && (challenge.sportType == null || it.sport == challenge.sportType) }
            .map { activity ->
                val amount = when (challenge.targetType) {
                    "distance_km" -> activity.distanceMeters / 1000.0
                    "duration_minutes" -> activity.durationSeconds / 60.0
                    "elevation_m" -> activity.data.number("elevation_gain_m") ?: 0.0
                    "sado" -> activity.data.optDouble("verified_score_sado", 0.0)
                    else -> 1.0
                }
                Triple(activity.startedAt.atZone(ZoneOffset.UTC).toLocalDate().toString(), amount, true)
            }
    }

    private fun targetLabel(challenge: PortalChallenge): String = when (challenge.targetType) {
        "distance_km" -> "${challenge.targetValue.round2()} km"
        "duration_minutes" -> "${challenge.targetValue.round2()} min"
        "elevation_m" -> "${challenge.targetValue.round2()} m"
        "sado" -> "${challenge.targetValue.round2()} SADO"
        else -> "${challenge.targetValue.toLong()} activities"
    }

    private companion object {
        const val FEED_LIMIT = 50
        const val MEDAL_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="
        const val NEARBY_METERS = 50_000.0
        val RELATIONS = listOf("follow", "competitor", "teammate", "coach")
        val VISIBILITIES = setOf("public", "followers", "friends", "private")
        // The target types the app reads (features/challenges/ChallengeDetailMetrics).
        val TARGET_TYPES = setOf("distance_km", "duration_minutes", "elevation_m", "sado", "activity_count")
    }
}
