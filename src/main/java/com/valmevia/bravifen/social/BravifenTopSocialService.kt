/*
 * Wraps one social HTTP endpoint to read a feed, look up an athlete, change a relationship,
 * publish a post and toggle a like. Each public suspend call switches to Dispatchers.IO, builds a
 * URL from socialEndpoint plus a query through ServiceEndpoints.resolve, and opens an
 * HttpURLConnection carrying the bearer token. POST calls write a JSON body first, then hand the
 * connection to a matching parse function that reads the status and body. That function maps them
 * to a result with success, message, shouldRetry and unauthorized. Thrown exceptions become failed
 * results marked for retry, and the connection is always disconnected in a finally block.
 */
package com.valmevia.bravifen.social

import java.io.BufferedReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.json.JSONArray
import com.valmevia.bravifen.settings.ServiceEndpoints

/**
 * Holds no mutable state beyond the endpoint, so one instance can serve concurrent calls; every
 * request appends its own query string to socialEndpoint before resolving it.
 */
class BravifenTopSocialService(
    private val socialEndpoint: String
) {

    /**
     * The scope picks which feed the server returns and falls back to "following" for anything
     * outside the four known values.
     */
    suspend fun fetchFeed(
        bearerToken: String,
        scope: String = "following"
    ): PortalFeedResult = withContext(Dispatchers.IO) {
        // Any exception here, such as a connect failure, a timeout or a malformed endpoint,
        // becomes a failed result with shouldRetry = true, so callers may retry it.
        runCatching {
            // Normalizes before checking, so "  Friends " becomes "friends" and is kept, while
            // "local" or "" falls through to "following".
            val normalizedScope = scope
                .trim()
                .lowercase()
                .takeIf { it in setOf("following", "friends", "nearby", "global") }
                ?: "following"
            val url = URL(ServiceEndpoints.resolve("$socialEndpoint?action=feed&scope=${URLEncoder.encode(normalizedScope, Charsets.UTF_8.name())}"))
            val connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Accept", "application/json")
            }
            // Parsing reads the status and body while the connection is still open, and the
            // finally block disconnects even when parsing throws.
            try {
                parseFeedResponse(connection)
            } finally {
                connection.disconnect()
            }
        }.getOrElse { error ->
            PortalFeedResult(
                success = false,
                message = error.message ?: "BraviFen.top feed failed.",
                shouldRetry = true
            )
        }
    }

    /**
     * Returns the server's profile for a username, email or portal id, rejecting a blank query
     * locally without opening a connection.
     */
    suspend fun lookupAthlete(bearerToken: String, query: String): PortalAthleteLookupResult = withContext(Dispatchers.IO) {
        val trimmedQuery = query.trim()
        if (trimmedQuery.isBlank()) {
            return@withContext PortalAthleteLookupResult(
                success = false,
                message = "Enter a username, email, or portal id first."
            )
        }

        runCatching {
            // Encodes the query for the URL, so "a b@c" is sent as "a+b%40c".
            val encodedQuery = URLEncoder.encode(trimmedQuery, Charsets.UTF_8.name())
            // The trimmed query is always sent in the username parameter, whatever kind of
            // identifier it is.
            val url = URL(ServiceEndpoints.resolve("$socialEndpoint?username=$encodedQuery"))
            val connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Accept", "application/json")
            }
            try {
                parseLookupResponse(connection)
            } finally {
                connection.disconnect()
            }
        }.getOrElse { error ->
            PortalAthleteLookupResult(
                success = false,
                message = error.message ?: "BraviFen.top athlete lookup failed.",
                shouldRetry = true
            )
        }
    }

    /**
     * Sends target, relation type and active flag as a JSON body; the result echoes relationType
     * and active on both success and failure so callers can tell which toggle it answers.
     */
    suspend fun setRelationship(
        bearerToken: String,
        target: String,
        relationType: String,
        active: Boolean
    ): PortalRelationshipUpdateResult = withContext(Dispatchers.IO) {
        runCatching {
            val url = URL(ServiceEndpoints.resolve("$socialEndpoint?action=set-relationship"))
            val connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }

            try {
                // The body must be fully written and its writer closed before
                // parseRelationshipResponse reads responseCode, since reading the response ends
                // the request phase of the connection.
                connection.outputStream.use { stream ->
                    OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                        writer.write(
                            JSONObject()
                                .put("target", target)
                                .put("relation_type", relationType)
                                .put("active", active)
                                .toString()
                        )
                    }
                }

                parseRelationshipResponse(connection, relationType = relationType, active = active)
            } finally {
                connection.disconnect()
            }
        }.getOrElse { error ->
            PortalRelationshipUpdateResult(
                success = false,
                message = error.message ?: "BraviFen.top relationship update failed.",
                relationType = relationType,
                active = active,
                shouldRetry = true
            )
        }
    }

    /**
     * Publishes a post whose trimmed body must not be blank; a blank body returns a failure at
     * once and nothing is sent.
     */
    suspend fun createPost(
        bearerToken: String,
        body: String,
        clientPostId: String,
        activityId: String? = null,
        visibility: String = "followers",
        postType: String? = null,
        activityState: String? = null,
        localSessionId: String? = null,
        sportType: String? = null,
        metadata: JSONObject? = null
    ): PortalCreatePostResult = withContext(Dispatchers.IO) {
        val trimmedBody = body.trim()
        if (trimmedBody.isBlank()) {
            return@withContext PortalCreatePostResult(
                success = false,
                message = "Write a post first."
            )
        }

        runCatching {
            val url = URL(ServiceEndpoints.resolve("$socialEndpoint?action=create-post"))
            val connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }

            try {
                // Optional fields are serialized by createPostPayload, which drops blank strings,
                // so the server sees only the fields that carry a value.
                connection.outputStream.use { stream ->
                    OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                        writer.write(createPostPayload(trimmedBody, visibility, clientPostId, activityId, postType, activityState, localSessionId, sportType, metadata))
                    }
                }

                parseCreatePostResponse(connection)
            } finally {
                connection.disconnect()
            }
        }.getOrElse { error ->
            PortalCreatePostResult(
                success = false,
                message = error.message ?: "BraviFen.top post failed.",
                shouldRetry = true
            )
        }
    }

    /**
     * Only the post id is sent; the response decides the resulting liked state and count.
     */
    suspend fun togglePostLike(bearerToken: String, postId: String): PortalPostLikeResult = withContext(Dispatchers.IO) {
        runCatching {
            val url = URL(ServiceEndpoints.resolve("$socialEndpoint?action=like-post"))
            val connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }

            try {
                connection.outputStream.use { stream ->
                    OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                        writer.write(
                            JSONObject()
                                .put("post_id", postId)
                                .toString()
                        )
                    }
                }

                // Passes the requested id so the result still names the post when the response
                // omits "post_id".
                parsePostLikeResponse(connection, postId)
            } finally {
                connection.disconnect()
            }
        }.getOrElse { error ->
            PortalPostLikeResult(
                success = false,
                message = error.message ?: "BraviFen.top like failed.",
                postId = postId,
                shouldRetry = true
            )
        }
    }

    /**
     * Reads the body from inputStream on 2xx and from errorStream otherwise; a missing error
     * stream gives an empty body, and a body that is not a JSON object gives a null json.
     */
    private fun parseLookupResponse(connection: HttpURLConnection): PortalAthleteLookupResult {
        val status = connection.responseCode
        val stream = if (status in 200..299) connection.inputStream else connection.errorStream
        val body = stream?.bufferedReader(Charsets.UTF_8)?.use(BufferedReader::readText).orEmpty()
        val json = runCatching { JSONObject(body) }.getOrNull()

        // Success needs both a 2xx status and "success": true, so a 200 with an unparseable or
        // flagless body counts as a failure.
        val success = json?.optBoolean("success") == true && status in 200..299
        val profile = json?.optJSONObject("profile")?.toProfile()
        // Only 5xx statuses are marked for retry on lookup, unlike create-post and like, which
        // also retry 408, 409 and 429.
        val transientFailure = status >= 500
        val unauthorized = status == 401
        // Display name is preferred over username; with neither present the generic success
        // message is used.
        val resolvedName = profile?.displayName ?: profile?.username
        val message = when {
            success && resolvedName != null -> "Found $resolvedName on BraviFen.top."
            success -> "Found athlete on BraviFen.top."
            // Server-supplied text beats status-based messages, so a 404 with {"error":"gone"}
            // reports "gone" rather than the not-found text.
            json?.optString("error").orEmpty().isNotBlank() -> json?.optString("error").orEmpty()
            json?.optString("message").orEmpty().isNotBlank() -> json?.optString("message").orEmpty()
            unauthorized -> "BraviFen.top token is invalid. Please sign in again."
            status == 404 -> "That athlete was not found on BraviFen.top."
            transientFailure -> "BraviFen.top server error ($status)."
            else -> "BraviFen.top athlete lookup failed ($status)."
        }

        return PortalAthleteLookupResult(
            success = success,
            message = message,
            profile = profile,
            shouldRetry = transientFailure,
            unauthorized = unauthorized
        )
    }

    /**
     * Maps the create-post response, extracting the post id the server assigned in any of three
     * places.
     */
    private fun parseCreatePostResponse(connection: HttpURLConnection): PortalCreatePostResult {
        val status = connection.responseCode
        val stream = if (status in 200..299) connection.inputStream else connection.errorStream
        val body = stream?.bufferedReader(Charsets.UTF_8)?.use(BufferedReader::readText).orEmpty()
        val json = runCatching { JSONObject(body) }.getOrNull()

        val success = json?.optBoolean("success") == true && status in 200..299
        val postJson = json?.optJSONObject("post")
        // Prefer the nested post id, then the top-level "post_id", then "id".
        val postId = postJson?.optString("id").orEmpty().ifBlank {
            json?.optString("post_id").orEmpty()
        }.ifBlank {
            json?.optString("id").orEmpty()
        }
        // Server errors, timeouts, conflicts and rate limits are worth retrying.
        val transientFailure = status >= 500 || status == 408 || status == 409 || status == 429
        // A 401 is reported separately so callers can send the user back to sign-in instead of
        // retrying.
        val unauthorized = status == 401
        val message = when {
            success -> "Posted to BraviFen.top."
            json?.optString("error").orEmpty().isNotBlank() -> json?.optString("error").orEmpty()
            json?.optString("message").orEmpty().isNotBlank() -> json?.optString("message").orEmpty()
            unauthorized -> "BraviFen.top token is invalid. Please sign in again."
            // A 408, 409 or 429 without server text falls to the generic "post failed" message but
            // still has shouldRetry set.
            status >= 500 -> "BraviFen.top server error ($status)."
            else -> "BraviFen.top post failed ($status)."
        }

        // A blank id from all three sources becomes null rather than an empty string.
        return PortalCreatePostResult(
            success = success,
            message = message,
            postId = postId.ifBlank { null },
            shouldRetry = transientFailure,
            unauthorized = unauthorized
        )
    }

    /**
     * Maps the feed response; posts are parsed whenever the body has a "posts" array, even when
     * success is false.
     */
    private fun parseFeedResponse(connection: HttpURLConnection): PortalFeedResult {
        val status = connection.responseCode
        val stream = if (status in 200..299) connection.inputStream else connection.errorStream
        val body = stream?.bufferedReader(Charsets.UTF_8)?.use(BufferedReader::readText).orEmpty()
        val json = runCatching { JSONObject(body) }.getOrNull()

        val success = json?.optBoolean("success") == true && status in 200..299
        // Invalid entries are dropped here, so the count in the message can be smaller than the
        // array length.
        val posts = json?.optJSONArray("posts").toFeedPosts()
        val transientFailure = status >= 500
        val unauthorized = status == 401
        val message = when {
            // The count reflects parsed posts. For example, an array of 3 gives "Loaded 3
            // BraviFen.top post(s)."
            success -> "Loaded ${posts.size} BraviFen.top post(s)."
            json?.optString("error").orEmpty().isNotBlank() -> json?.optString("error").orEmpty()
            json?.optString("message").orEmpty().isNotBlank() -> json?.optString("message").orEmpty()
            unauthorized -> "BraviFen.top token is invalid. Please sign in again."
            transientFailure -> "BraviFen.top server error ($status)."
            else -> "BraviFen.top feed failed ($status)."
        }

        return PortalFeedResult(
            success = success,
            message = message,
            posts = posts,
            shouldRetry = transientFailure,
            unauthorized = unauthorized
        )
    }

    /**
     * Maps the like toggle; the like count and viewer state come from nested "counts" and
     * "viewer_state" objects.
     */
    private fun parsePostLikeResponse(connection: HttpURLConnection, fallbackPostId: String): PortalPostLikeResult {
        val status = connection.responseCode
        val stream = if (status in 200..299) connection.inputStream else connection.errorStream
        val body = stream?.bufferedReader(Charsets.UTF_8)?.use(BufferedReader::readText).orEmpty()
        val json = runCatching { JSONObject(body) }.getOrNull()

        val success = json?.optBoolean("success") == true && status in 200..299
        val counts = json?.optJSONObject("counts")
        val viewerState = json?.optJSONObject("viewer_state")
        // Stays null when "viewer_state" is absent, so callers can tell "unknown" from "not
        // liked".
        val likedByViewer = viewerState?.optBoolean("liked")
        // Null when "counts" is absent, but 0 when "counts" exists without a numeric "likes".
        val likeCount = counts?.optInt("likes")
        // Server errors, timeouts, conflicts and rate limits are worth retrying.
        val transientFailure = status >= 500 || status == 408 || status == 409 || status == 429
        val unauthorized = status == 401
        val message = when {
            success -> "Updated BraviFen.top reaction."
            json?.optString("error").orEmpty().isNotBlank() -> json?.optString("error").orEmpty()
            json?.optString("message").orEmpty().isNotBlank() -> json?.optString("message").orEmpty()
            unauthorized -> "BraviFen.top token is invalid. Please sign in again."
            status >= 500 -> "BraviFen.top server error ($status)."
            else -> "BraviFen.top reaction failed ($status)."
        }

        return PortalPostLikeResult(
            success = success,
            message = message,
            postId = json?.optString("post_id").orEmpty().ifBlank { fallbackPostId },
            likeCount = likeCount,
            viewerLiked = likedByViewer,
            shouldRetry = transientFailure,
            unauthorized = unauthorized
        )
    }

    /**
     * Builds a confirmation from the relation type, the requested state and the target's label as
     * returned by the server.
     */
    private fun parseRelationshipResponse(
        connection: HttpURLConnection,
        relationType: String,
        active: Boolean
    ): PortalRelationshipUpdateResult {
        val status = connection.responseCode
        val stream = if (status in 200..299) connection.inputStream else connection.errorStream
        val body = stream?.bufferedReader(Charsets.UTF_8)?.use(BufferedReader::readText).orEmpty()
        val json = runCatching { JSONObject(body) }.getOrNull()

        val success = json?.optBoolean("success") == true && status in 200..299
        val target = json?.optJSONObject("target")
        // Uses display_name, then username, and null when both are blank so the message omits the
        // "for ..." part.
        val targetLabel = target?.optString("display_name").orEmpty().ifBlank {
            target?.optString("username").orEmpty()
        }.ifBlank { null }
        val transientFailure = status >= 500
        val unauthorized = status == 401
        // Capitalizes only the first character, so relationType "follow" with active true and
        // username "runner1" gives "Follow enabled for runner1."
        val relationLabel = relationType.replaceFirstChar { ch -> ch.uppercase() }
        val toggleLabel = if (active) "enabled" else "removed"
        val message = when {
            success && targetLabel != null -> "$relationLabel $toggleLabel for $targetLabel."
            success -> "$relationLabel $toggleLabel."
            json?.optString("error").orEmpty().isNotBlank() -> json?.optString("error").orEmpty()
            json?.optString("message").orEmpty().isNotBlank() -> json?.optString("message").orEmpty()
            unauthorized -> "BraviFen.top token is invalid. Please sign in again."
            status == 404 -> "That athlete was not found on BraviFen.top."
            transientFailure -> "BraviFen.top server error ($status)."
            else -> "BraviFen.top relationship update failed ($status)."
        }

        return PortalRelationshipUpdateResult(
            success = success,
            message = message,
            relationType = relationType,
            active = active,
            shouldRetry = transientFailure,
            unauthorized = unauthorized
        )
    }
}

/**
 * Serializes a post as a JSON string; body, visibility and client_post_id are always present, and
 * each optional string field is added only when non-null and non-blank.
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
    // Trims again so direct callers that skip createPost still send a trimmed body.
    put("body", body.trim())
    put("visibility", visibility)
    put("client_post_id", clientPostId)
    activityId?.takeIf { it.isNotBlank() }?.let { put("activity_id", it) }
    postType?.takeIf { it.isNotBlank() }?.let { put("post_type", it) }
    activityState?.takeIf { it.isNotBlank() }?.let { put("activity_state", it) }
    localSessionId?.takeIf { it.isNotBlank() }?.let { put("local_session_id", it) }
    sportType?.takeIf { it.isNotBlank() }?.let { put("sport_type", it) }
    // Metadata is nested as an object whenever non-null, including an empty one, unlike the string
    // fields, which are dropped when blank.
    metadata?.let { put("metadata", it) }
}.toString()

/**
 * Converts a profile object, mapping blank strings to null and missing relationship flags to
 * false.
 */
private fun JSONObject.toProfile(): PortalAthleteProfile {
    val relationships = optJSONObject("relationships")
    return PortalAthleteProfile(
        id = optString("user_id").ifBlank { optString("id") },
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
 * A null array yields an empty list; non-object entries and objects rejected by toFeedPost are
 * skipped, so [{"id":"a"}, 5, {}] gives one post.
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
    // The return inside the inline ifBlank exits toFeedPost itself, so a post without an id is
    // discarded rather than given an empty id.
    val id = optString("id").ifBlank { return null }
    val author = optJSONObject("author")
    val counts = optJSONObject("counts")
    val viewerState = optJSONObject("viewer_state")
    return PortalFeedPost(
        id = id,
        // A JSON null comes back from optString as the literal text "null".
        activityId = optString("activity_id").takeIf { it.isNotBlank() && it != "null" },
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
        viewerLiked = viewerState?.optBoolean("liked") == true,
    )
}
