// Stand-in for the partner services: Strava (OAuth authorize, /oauth/token and the app's token proxy
// /app/strava-token.php, /api/v3/uploads and its status), Smashrun (implicit sign-in /oauth2/authenticate,
// /v1/my/activities) and Concept2 Logbook (/oauth/authorize, /oauth/access_token, /api/users/me/results).
// Sign-in is a plain stand-in: the authorize URL answers 302 straight to redirect_uri with code & state (or,
// for Smashrun, the token in the fragment), so a test or launcher can hand that deep link to the app. Codes
// are single-use and bound to client_id and redirect_uri; tokens expire and are checked on every upload.
package com.valmevia.bravifen.standin

import java.security.MessageDigest
import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

private class OAuthCode(val code: String, val clientId: String, val redirectUri: String, val scope: String, val login: String, val expiresAt: Instant) {
    var used = false
}

private class PartnerToken(
    val provider: String,
    val accessToken: String,
    val refreshToken: String?,
    val clientId: String,
    val athlete: PartnerAthlete,
    val scope: String,
    var expiresAt: Instant,
)

private class PartnerAthlete(val id: Long, val login: String) {
    val firstName: String get() = login.replaceFirstChar { it.uppercase() }
}

internal class StravaUpload(
    val id: Long,
    val athleteId: Long,
    val externalId: String?,
    val name: String?,
    val description: String?,
    val dataType: String,
    val activityType: String?,
    val fileName: String?,
    val file: ByteArray,
    val fileHash: String,
    val error: String?,
    val activityId: Long?,
) {
    fun toJson(details: Boolean): JSONObject = JSONObject()
        .put("id", id)
        .put("id_str", id.toString())
        .put("external_id", externalId ?: JSONObject.NULL)
        .put("error", error ?: JSONObject.NULL)
        .put("status", if (error == null) "Your activity is ready." else "There was an error processing your activity.")
        .put("activity_id", activityId ?: JSONObject.NULL)
        .apply {
            if (details) {
                put("name", name).put("description", description).put("data_type", dataType)
                put("activity_type", activityType).put("file_name", fileName).put("file_bytes", file.size)
            }
        }
}

internal class Partners(private val server: StandInServer) {
    private val codes = mutableMapOf<String, OAuthCode>()
    private val tokens = mutableListOf<PartnerToken>()
    private val athletes = mutableListOf<PartnerAthlete>()
    val stravaUploads = mutableListOf<StravaUpload>()
    val smashrunUploads = mutableListOf<JSONObject>()
    val concept2Results = mutableListOf<JSONObject>()
    private var nextId = 1L

    fun expireAll(now: Instant) {
        tokens.forEach { if (it.expiresAt.isAfter(now)) it.expiresAt = now }
    }

    /** Strava and Concept2 sign-in: issues a code for `login` (default "athlete") and sends the browser back to redirect_uri. */
    fun handleAuthorize(call: Call): Reply {
        call.requireMethod("GET")
        val clientId = call.query["client_id"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "client_id is required.")
        val redirectUri = call.query["redirect_uri"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "redirect_uri is required.")
        if (call.query["response_type"] != "code") throw ApiError(400, "response_type must be code.")
        val scope = call.query["scope"].orEmpty()
        val code = OAuthCode(randomToken(16), clientId, redirectUri, scope, login(call), Instant.now().plusSeconds(600))
        codes[code.code] = code
        val params = listOf("code" to code.code, "scope" to scope) + listOfNotNull(call.query["state"]?.let { "state" to it })
        return redirectReply(withQuery(redirectUri, params))
    }

    /** The app's own callback page for its built-in Strava client: hands the sign-in result on to the app's deep link. */
    fun handleStravaCallback(call: Call): Reply = redirectReply(withQuery("bravifen://strava-auth", call.query.toList()))

    fun handleStravaToken(call: Call): Reply {
        call.requireMethod("POST")
        val form = call.form()
        val clientId = form["client_id"]?.takeIf { it.isNotBlank() } ?: throw stravaError(400, "Bad Request", "Application", "client_id", "missing")
        // The app's token proxy adds the client secret itself; Strava's own endpoint needs it from the caller.
        if (call.path == "/oauth/token" && form["client_secret"].isNullOrBlank()) throw stravaError(401, "Authorization Error", "Application", "client_secret", "invalid")
        val token = when (form["grant_type"] ?: "authorization_code") {
            "authorization_code" -> {
                val code = redeem(form, clientId) ?: throw stravaError(400, "Bad Request", "AuthorizationCode", "code", "invalid")
                issue("strava", clientId, athlete(code.login), code.scope, STRAVA_TOKEN_SECONDS)
            }
            "refresh_token" -> refresh("strava", form, clientId, STRAVA_TOKEN_SECONDS)
                ?: throw stravaError(400, "Bad Request", "RefreshToken", "refresh_token", "invalid")
            else -> throw stravaError(400, "Bad Request", "Application", "grant_type", "invalid")
        }
        return jsonReply(
            JSONObject()
                .put("token_type", "Bearer")
                .put("access_token", token.accessToken)
                .put("refresh_token", token.refreshToken)
                .put("expires_at", token.expiresAt.epochSecond)
                .put("expires_in", token.expiresAt.epochSecond - Instant.now().epochSecond)
                .put("scope", token.scope)
                .put("athlete", JSONObject().put("id", token.athlete.id).put("username", token.athlete.login).put("firstname", token.athlete.firstName).put("lastname", "")),
        )
    }

    fun handleStravaUpload(call: Call): Reply {
        call.requireMethod("POST")
        val token = bearerToken(call, "strava") ?: throw stravaError(401, "Authorization Error", "Athlete", "access_token", "invalid")
        if ("activity:write" !in token.scope.split(',', ' ')) throw stravaError(401, "Authorization Error", "AccessToken", "activity:write_permission", "missing")
        val parts = multipart(call)
        val (fileName, file) = parts["file"]?.takeIf { it.second.isNotEmpty() } ?: throw stravaError(400, "Bad Request", "Upload", "file", "empty")
        fun field(name: String) = parts[name]?.second?.toString(Charsets.UTF_8)?.trim()?.takeIf { it.isNotEmpty() }
        val dataType = field("data_type")
            ?: DATA_TYPES.firstOrNull { fileName.orEmpty().lowercase().endsWith(".$it") }
            ?: throw stravaError(400, "Bad Request", "Upload", "data_type", "invalid")
        if (dataType !in DATA_TYPES) throw stravaError(400, "Bad Request", "Upload", "data_type", "invalid")
        val externalId = field("external_id")
        val hash = MessageDigest.getInstance("SHA-256").digest(file).joinToString("") { "%02x".format(it) }
        val duplicate = stravaUploads.firstOrNull {
            it.athleteId == token.athlete.id && it.activityId != null && (it.fileHash == hash || (externalId != null && it.externalId == externalId))
        }
        // Strava processes an upload in the background and at first answers with the status "Your
        // activity is still being processed." and a null activity_id. This stub instead settles
        // the upload at once, either ready with a fresh activity id or marked as a duplicate, so
        // the first poll of the status endpoint already finds the final state.
        val upload = StravaUpload(
            nextId++, token.athlete.id, externalId, field("name"), field("description"), dataType, field("activity_type"), fileName, file, hash,
            error = duplicate?.let { "${externalId ?: fileName} duplicate of activity ${it.activityId}" },
            activityId = if (duplicate == null) nextId++ else null,
        )
        stravaUploads += upload
        return jsonReply(upload.toJson(details = false), 201)
    }

    fun handleStravaUploadStatus(call: Call): Reply {
        call.requireMethod("GET")
        val token = bearerToken(call, "strava") ?: throw stravaError(401, "Authorization Error", "Athlete", "access_token", "invalid")
        val id = call.path.removePrefix("/api/v3/uploads/")
        val upload = stravaUploads.firstOrNull { it.id.toString() == id && it.athleteId == token.athlete.id }
            ?: throw stravaError(404, "Record Not Found", "Upload", "id", "not found")
        return jsonReply(upload.toJson(details = false))
    }

    /** Smashrun's implicit grant: the token goes back in the redirect's fragment. */
    fun handleSmashrunAuthorize(call: Call): Reply {
        call.requireMethod("GET")
        val clientId = call.query["client_id"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "client_id is required.")
        val redirectUri = call.query["redirect_uri"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "redirect_uri is required.")
        if (call.query["response_type"] != "token") throw ApiError(400, "response_type must be token.")
        val token = issue("smashrun", clientId, athlete(login(call)), call.query["scope"].orEmpty(), SMASHRUN_TOKEN_SECONDS, refreshable = false)
        val fragment = listOf(
            "access_token" to token.accessToken,
            "token_type" to "bearer",
            "expires_in" to SMASHRUN_TOKEN_SECONDS.toString(),
        ) + listOfNotNull(call.query["state"]?.let { "state" to it })
        return redirectReply(redirectUri + "#" + fragment.joinToString("&") { (key, value) -> "$key=${formEncode(value)}" })
    }

    fun handleSmashrunUpload(call: Call): Reply {
        call.requireMethod("POST")
        val token = bearerToken(call, "smashrun") ?: throw ApiError(401, "invalid_token", JSONObject().put("error", "invalid_token"))
        if ("write_activity" !in token.scope.split(' ', ',')) throw ApiError(403, "insufficient_scope", JSONObject().put("error", "insufficient_scope"))
        val gpx = call.bodyText
        val points = Regex("<trkpt\\b").findAll(gpx).count()
        if (!gpx.contains("<gpx") || points == 0) {
            throw ApiError(400, "bad_request", JSONObject().put("error", "The body is not a GPX track with track points."))
        }
        val id = nextId++
        smashrunUploads += JSONObject()
            .put("id", id.toString())
            .put("athlete", token.athlete.login)
            .put("name", call.header("X-Activity-Name"))
            .put("notes", call.header("X-Activity-Notes"))
            .put("point_count", points)
            .put("gpx", gpx)
            .put("received_at", Instant.now().iso())
        return jsonReply(JSONObject().put("activityId", id.toString()), 201)
    }

    fun handleConcept2Token(call: Call): Reply {
        call.requireMethod("POST")
        val form = call.form()
        val clientId = form["client_id"]?.takeIf { it.isNotBlank() } ?: throw concept2Error(400, "invalid_request", "client_id is required.")
        if (form["client_secret"].isNullOrBlank()) throw concept2Error(401, "invalid_client", "Client authentication failed.")
        val token = when (form["grant_type"]) {
            "authorization_code" -> {
                val code = redeem(form, clientId) ?: throw concept2Error(400, "invalid_grant", "The authorization code is invalid or expired.")
                issue("concept2", clientId, athlete(code.login), code.scope.ifBlank { form["scope"].orEmpty() }, CONCEPT2_TOKEN_SECONDS)
            }
            "refresh_token" -> refresh("concept2", form, clientId, CONCEPT2_TOKEN_SECONDS)
                ?: throw concept2Error(400, "invalid_grant", "The refresh token is invalid.")
            else -> throw concept2Error(400, "unsupported_grant_type", "grant_type must be authorization_code or refresh_token.")
        }
        return jsonReply(
            JSONObject()
                .put("token_type", "Bearer")
                .put("access_token", token.accessToken)
                .put("refresh_token", token.refreshToken)
                .put("expires_in", token.expiresAt.epochSecond - Instant.now().epochSecond)
                .put("scope", token.scope)
                .put("user", JSONObject().put("id", token.athlete.id).put("username", token.athlete.login).put("first_name", token.athlete.firstName)),
        )
    }

    fun handleConcept2Result(call: Call): Reply {
        call.requireMethod("POST")
        val token = bearerToken(call, "concept2") ?: throw concept2Error(401, "invalid_token", "The access token is invalid or expired.")
        if ("results:write" !in token.scope.split(',', ' ')) throw concept2Error(403, "insufficient_scope", "The token lacks results:write.")
        val body = call.json()
        val errors = JSONObject()
        if (body.text("type") !in ERG_TYPES) errors.put("type", JSONArray().put("The type must be one of ${ERG_TYPES.joinToString()}."))
        if (parseInstant(body.text("date")) == null) errors.put("date", JSONArray().put("The date is not a valid date."))
        if ((body.number("distance") ?: 0.0) <= 0.0) errors.put("distance", JSONArray().put("The distance must be at least 1."))
        if ((body.number("time") ?: 0.0) <= 0.0) errors.put("time", JSONArray().put("The time must be at least 1."))
        if (errors.length() > 0) throw ApiError(422, "invalid", JSONObject().put("message", "The given data was invalid.").put("errors", errors))
        val result = body.copy().put("id", nextId++).put("user_id", token.athlete.id)
        concept2Results += result
        return jsonReply(JSONObject().put("result", result), 201)
    }

    private fun login(call: Call): String = call.query["login"]?.trim()?.takeIf { it.isNotEmpty() } ?: "athlete"

    private fun athlete(login: String): PartnerAthlete =
        athletes.firstOrNull { it.login == login } ?: PartnerAthlete(nextId++, login).also { athletes += it }

    /** A single-use, unexpired code issued to [clientId] for the same redirect_uri, or null. */
    private fun redeem(form: Map<String, String>, clientId: String): OAuthCode? {
        val code = codes[form["code"].orEmpty()] ?: return null
        val redirectUri = form["redirect_uri"]
        if (code.used || code.clientId != clientId || code.expiresAt.isBefore(Instant.now()) || (redirectUri != null && redirectUri != code.redirectUri)) return null
        code.used = true
        return code
    }

    /** Rotates the refresh token; the old access token stops working. */
    private fun refresh(provider: String, form: Map<String, String>, clientId: String, seconds: Long): PartnerToken? {
        // Strava's own token endpoint hands back the current access token unchanged while it still
        // has more than an hour to run. For Strava, this stub instead drops the old token on every
        // refresh and issues a new access token and a new refresh token.
        val old = tokens.firstOrNull { it.provider == provider && it.clientId == clientId && it.refreshToken != null && it.refreshToken == form["refresh_token"] }
            ?: return null
        tokens -= old
        return issue(provider, clientId, old.athlete, old.scope, seconds)
    }

    private fun issue(provider: String, clientId: String, athlete: PartnerAthlete, scope: String, seconds: Long, refreshable: Boolean = true): PartnerToken =
        PartnerToken(provider, randomToken(), if (refreshable) randomToken() else null, clientId, athlete, scope, Instant.now().plusSeconds(seconds))
            .also { tokens += it }

    private fun bearerToken(call: Call, provider: String): PartnerToken? {
        val value = call.bearer() ?: return null
        return tokens.firstOrNull { it.provider == provider && it.accessToken == value && it.expiresAt.isAfter(Instant.now()) }
    }

    private fun stravaError(status: Int, message: String, resource: String, field: String, code: String) = ApiError(
        status, message,
        JSONObject().put("message", message).put("errors", JSONArray().put(JSONObject().put("resource", resource).put("field", field).put("code", code))),
    )

    private fun concept2Error(status: Int, error: String, description: String) = ApiError(
        status, description,
        JSONObject().put("error", error).put("error_description", description).put("message", description),
    )

    /** Parts of a multipart/form-data body by field name: (file name, bytes). */
    private fun multipart(call: Call): Map<String, Pair<String?, ByteArray>> {
        val boundary = call.header("Content-Type").orEmpty().substringAfter("boundary=", "").trim().trim('"')
        if (boundary.isEmpty()) throw stravaError(400, "Bad Request", "Upload", "file", "missing")
        val text = String(call.bodyBytes, Charsets.ISO_8859_1)
        val parts = mutableMapOf<String, Pair<String?, ByteArray>>()
        for (raw in text.split("--$boundary").drop(1)) {
            if (raw.startsWith("--")) break
            val part = raw.removePrefix("\r\n")
            val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
            val headers = part.substring(0, headerEnd)
            val name = Regex(";\\s*name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            parts[name] = fileName to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        return parts
    }

    private companion object {
        const val STRAVA_TOKEN_SECONDS = 6 * 3600L
        const val SMASHRUN_TOKEN_SECONDS = 12 * 7 * 86_400L
        const val CONCEPT2_TOKEN_SECONDS = 7 * 86_400L
        val DATA_TYPES = listOf("fit.gz", "tcx.gz", "gpx.gz", "fit", "tcx", "gpx")
        val ERG_TYPES = setOf("rower", "skierg", "bikeerg")
    }
}
