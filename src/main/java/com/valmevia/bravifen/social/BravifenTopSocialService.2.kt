package com.valmevia.bravifen.social

import org.json.JSONArray
import org.json.JSONObject

/**
 * Blank or null optional fields are left out of the payload rather than sent as empty strings. The
 * body is trimmed. Metadata is included whenever it is non-null, even if empty.
 */
fun createPostPayload(
    body: String,
    visibility: String,
    clientPostId: String,
    activityId: String?,
    postType: String? = null,
    activityState: String? = null,
    localSessionId: String? = null,
    sportType: String? = null,
    metadata: JSONObject? = null,
): String = JSONObject().apply {
    put("body", body.trim())
    put("visibility", visibility)
    put("client_post_id", clientPostId)
    activityId?.takeIf { it.isNotBlank() }?.let { put("activity_id", it) }
    postType?.takeIf { it.isNotBlank() }?.let { put("post_type", it) }
    activityState?.takeIf { it.isNotBlank() }?.let { put("activity_state", it) }
    localSessionId?.takeIf { it.isNotBlank() }?.let { put("local_session_id", it) }
    sportType?.takeIf { it.isNotBlank() }?.let { put("sport_type", it) }
    metadata?.let { put("metadata", it) }
}.toString()

/**
 * If "user_id" is missing or blank, "id" is used instead. isPublic defaults to true when absent.
 * Each relationship flag is false when the relationships object is missing.
 */
private fun JSONObject.toProfile(): PortalAthleteProfile {
    val relationships = optJSONObject("relationships")
    return PortalAthleteProfile(
        userId = optString("user_id").ifBlank { optString("id") },
        username = optString("username").ifBlank { null },
        displayName = optString("display_name").ifBlank { null },
        bio = optString("bio").ifBlank { null },
        primarySport = optString("primary_sport").ifBlank { null },
        isPublic = optBoolean("is_public", true),
        relationships = PortalRelationshipState(
            follow = relationships?.optBoolean("follow") == true,
            competitor = relationships?.optBoolean("competitor") == true,
            teammate = relationships?.optBoolean("teammate") == true,
            coach = relationships?.optBoolean("coach") == true,
        ),
    )
}

/**
 * A null array gives an empty list. Entries that are not objects, or that have no id, are skipped,
 * so the result can be shorter than the array.
 */
private fun JSONArray?.toFeedPosts(): List<PortalFeedPost> {
    if (this == null) return emptyList()
    return buildList {
        for (index in 0 until length()) {
            optJSONObject(index)?.toFeedPost()?.let(::add)
        }
    }
}

private fun JSONObject.toFeedPost(): PortalFeedPost? {
    // A post without an id is dropped.
    val id = optString("id").ifBlank { return null }
    val author = optJSONObject("author")
    val counts = optJSONObject("counts")
    val viewerState = optJSONObject("viewer_state")
    // When fields are missing, visibility falls back to "followers", counts to 0 and the author id
    // to an empty string.
    return PortalFeedPost(
        id = id,
        // A JSON null comes back from optString as the literal text "null".
        eventId = optString("activity_id").takeIf { it.isNotBlank() && it != "null" },
        body = optString("body"),
        visibility = optString("visibility").ifBlank { "followers" },
        createdAt = optString("created_at"),
        author = PortalFeedAuthor(
            userId = author?.optString("user_id").orEmpty(),
            username = author?.optString("username").takeUnless { it.isNullOrBlank() },
            displayName = author?.optString("display_name").takeUnless { it.isNullOrBlank() },
        ),
        likeCount = counts?.optInt("likes") ?: 0,
        commentCount = counts?.optInt("comments") ?: 0,
        isLikedByMe = viewerState?.optBoolean("liked") == true,
    )
}
