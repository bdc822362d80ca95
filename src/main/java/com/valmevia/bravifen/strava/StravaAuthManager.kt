/*
 * Obtains Strava OAuth tokens, either by trading an authorization code or by refreshing an
 * existing token. Both public calls build a form parameter map and hand it to one shared request
 * routine. That routine posts the map to the token endpoint on the IO dispatcher, parses the JSON
 * reply and wraps it in a StravaAuthResult. Exceptions raised along the way come back as an
 * unsuccessful result instead of propagating.
 */
package com.valmevia.bravifen.strava

import java.io.OutputStreamWriter
import java.net.URL
import java.net.URLEncoder
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.text.Charsets
import com.valmevia.bravifen.settings.ServiceEndpoints

class StravaAuthManager {
    /**
     * The tokenUrl passes through ServiceEndpoints.resolve before use, so callers may override the
     * default.
     */
    suspend fun exchangeCode(
        clientId: String,
        clientSecret: String,
        code: String,
        redirectUri: String,
        tokenUrl: String = TOKEN_URL,
    ): StravaAuthResult = performTokenRequest(
        tokenUrl,
        mapOf(
            "client_id" to clientId,
            "client_secret" to clientSecret,
            "code" to code,
            "grant_type" to "authorization_code",
            "redirect_uri" to redirectUri,
        ),
    )

    suspend fun refreshAccessToken(
        clientId: String,
        clientSecret: String,
        refreshToken: String,
        tokenUrl: String = TOKEN_URL,
    ): StravaAuthResult = performTokenRequest(
        tokenUrl,
        mapOf(
            "client_id" to clientId,
            "client_secret" to clientSecret,
            "grant_type" to "refresh_token",
            "refresh_token" to refreshToken,
        ),
    )

    private suspend fun performTokenRequest(tokenUrl: String, params: Map<String, String>): StravaAuthResult = withContext(Dispatchers.IO) {
        try {
            // Keys and values are form-encoded separately, so a value such as "a b&c" is sent as
            // a+b%26c and cannot split into extra parameters.
            val requestBody = params.entries.joinToString("&") { (key, value) ->
                "${urlEncode(key)}=${urlEncode(value)}"
            }
            val connection = (URL(ServiceEndpoints.resolve(tokenUrl)).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            }
            try {
                OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer ->
                    writer.write(requestBody)
                }
                // A non-2xx reply may have a null errorStream. The body then becomes "", and
                // JSONObject("") throws, which ends in the outer catch.
                val stream = if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream
                val body = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
                val json = JSONObject(body)
                when (connection.responseCode) {
                    in 200..299 -> {
                        val athlete = json.optJSONObject("athlete")
                        // First and last names are kept only when non-blank. For example, "Ada"
                        // and "" give "Ada", while two blanks give "" and the plain "Connected
                        // Strava." message.
                        val athleteName = buildList {
                            athlete?.optString("firstname")?.takeIf { it.isNotBlank() }?.let(::add)
                            athlete?.optString("lastname")?.takeIf { it.isNotBlank() }?.let(::add)
                        }.joinToString(" ")
                        StravaAuthResult(
                            success = true,
                            message = if (athleteName.isBlank()) "Connected Strava." else "Connected Strava for $athleteName.",
                            tokenBundle = StravaTokenBundle(
                                accessToken = json.optString("access_token"),
                                refreshToken = json.optString("refresh_token"),
                                expiresAtEpochSeconds = json.optLong("expires_at").takeIf { it > 0L },
                                scope = json.optString("scope"),
                                athleteName = athleteName,
                            ),
                        ).takeIf { it.tokenBundle?.accessToken?.isNotBlank() == true }
                            ?: StravaAuthResult(false, "Strava auth response did not include an access token.")
                    }
                    else -> StravaAuthResult(
                        success = false,
                        message = json.optString("message").ifBlank { "Strava auth failed (${connection.responseCode})." },
                    )
                }
            } finally {
                // This runs in finally, so the connection is released even when writing, reading
                // or parsing throws.
                connection.disconnect()
            }
        } catch (error: Exception) {
            StravaAuthResult(
                success = false,
                message = error.message ?: "Strava auth failed.",
            )
        }
    }

    private fun urlEncode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())

    companion object {
        const val TOKEN_URL = "https://www.strava.com/oauth/token"
    }
}
