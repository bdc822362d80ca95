/*
 * Drives the Concept2 Logbook OAuth flow: authorizationUrl builds the browser sign-in link, while
 * exchangeCode and refreshAccessToken each build a form parameter map and pass it to
 * performTokenRequest. That method POSTs the form to the token endpoint on the IO dispatcher,
 * parses the JSON reply and returns a Concept2AuthResult carrying a Concept2TokenBundle on
 * success. Failures, including caught exceptions, come back as results with success false instead
 * of being thrown. The class keeps no state, so each call opens and closes its own connection.
 */
package com.valmevia.bravifen.concept2.integrations

import com.valmevia.bravifen.settings.ServiceEndpoints
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.io.OutputStreamWriter
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class Concept2LogbookAuthManager {
    /**
     * Trades the one-time code from the authorization redirect for tokens, sending the redirectUri
     * again with it.
     */
    suspend fun exchangeCode(
        clientId: String,
        clientSecret: String,
        code: String,
        redirectUri: String,
        scope: String,
    ): Concept2AuthResult = performTokenRequest(
        params = mapOf(
            "client_id" to clientId,
            "client_secret" to clientSecret,
            "grant_type" to "authorization_code",
            "redirect_uri" to redirectUri,
            "code" to code,
            "scope" to scope,
        ),
    )

    /**
     * Gets a fresh token bundle from a stored refresh token, sending the scope again.
     */
    suspend fun refreshAccessToken(
        clientId: String,
        clientSecret: String,
        refreshToken: String,
        scope: String,
    ): Concept2AuthResult = performTokenRequest(
        params = mapOf(
            "client_id" to clientId,
            "client_secret" to clientSecret,
            "grant_type" to "refresh_token",
            "refresh_token" to refreshToken,
            "scope" to scope,
        ),
    )

    /**
     * Each value is URL-encoded, so the default scope user:read,results:write is sent as
     * user%3Aread%2Cresults%3Awrite.
     */
    fun authorizationUrl(clientId: String, redirectUri: String, scope: String): String {
        return buildString {
            append(ServiceEndpoints.resolve(AUTHORIZE_URL))
            append("?client_id=")
            append(urlEncode(clientId))
            append("&scope=")
            append(urlEncode(scope))
            append("&response_type=code")
            append("&redirect_uri=")
            append(urlEncode(redirectUri))
        }
    }

    private suspend fun performTokenRequest(params: Map<String, String>): Concept2AuthResult = withContext(Dispatchers.IO) {
        try {
            // Form-encodes the parameters in the map's insertion order and joins the key=value
            // pairs with &.
            val body = params.entries.joinToString("&") { (key, value) ->
                "${urlEncode(key)}=${urlEncode(value)}"
            }
            val connection = (URL(ServiceEndpoints.resolve(TOKEN_URL)).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            }
            try {
                OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer -> writer.write(body) }
                val statusCode = connection.responseCode
                // Error replies are read from errorStream, which can be null, and a null stream
                // leaves the body to parse as an empty object.
                val stream = if (statusCode in 200..299) connection.inputStream else connection.errorStream
                // A missing response body is treated as an empty JSON object.
                val responseText = stream?.bufferedReader()?.use { reader -> reader.readText() }
                val json = JSONObject(responseText.orEmpty().ifBlank { "{}" })
                // The failure message prefers message, then error_description, then error, and
                // finally a generic text with the status code.
                if (statusCode !in 200..299) {
                    return@withContext Concept2AuthResult(
                        success = false,
                        message = json.optString("message").ifBlank {
                            json.optString("error_description").ifBlank {
                                json.optString("error").ifBlank { "Concept2 Logbook auth failed ($statusCode)." }
                            }
                        },
                    )
                }
                // optLong gives 0 when expires_in is absent, so a missing or non-positive value
                // leaves the expiry null.
                val expiresInSeconds = json.optLong("expires_in").takeIf { it > 0 }
                val userObject = json.optJSONObject("user") ?: json.optJSONObject("data")
                // First and last name are joined with a space, skipping blank parts, so a reply
                // with only first_name Ana gives Ana; if both are blank the username is used.
                val athleteName = listOfNotNull(
                    userObject?.optString("first_name").orEmpty().ifBlank { null },
                    userObject?.optString("last_name").orEmpty().ifBlank { null },
                ).joinToString(" ").ifBlank {
                    userObject?.optString("username").orEmpty()
                }
                // The expiry is stored as an absolute time: a clock of 1000 and expires_in 3600
                // give 4600. A reply without a scope keeps the requested one.
                val tokenBundle = Concept2TokenBundle(
                    accessToken = json.optString("access_token"),
                    refreshToken = json.optString("refresh_token"),
                    expiresAtEpochSeconds = expiresInSeconds?.let { Instant.now().epochSecond + it },
                    scope = json.optString("scope").ifBlank { params["scope"].orEmpty() },
                    athleteName = athleteName,
                )
                // A 2xx reply with no access token still counts as a failure.
                if (tokenBundle.accessToken.isBlank()) {
                    return@withContext Concept2AuthResult(
                        success = false,
                        message = "Concept2 Logbook auth response did not include an access token.",
                    )
                }
                Concept2AuthResult(
                    success = true,
                    message = athleteName.takeIf { it.isNotBlank() }?.let { "Connected Concept2 Logbook for $it." } ?: "Connected Concept2 Logbook.",
                    tokenBundle = tokenBundle,
                )
            } finally {
                // Runs on every path, including the early returns inside this block.
                connection.disconnect()
            }
        } catch (exception: Exception) {
            // Any exception, such as a network or JSON parse error, becomes a failed result that
            // uses the exception's message when it has one.
            Concept2AuthResult(success = false, message = exception.message ?: "Concept2 Logbook auth failed.")
        }
    }

    internal fun urlEncode(value: String): String {
        return URLEncoder.encode(value, Charsets.UTF_8.name())
    }

    companion object {
        const val AUTHORIZE_URL = "https://log.concept2.com/oauth/authorize"
        const val TOKEN_URL = "https://log.concept2.com/oauth/access_token"
        const val DEFAULT_SCOPE = "user:read,results:write"
    }
}
