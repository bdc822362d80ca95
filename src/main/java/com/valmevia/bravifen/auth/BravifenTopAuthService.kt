/*
 * Sends JSON POST requests to an auth endpoint to check an account, log in, register and create
 * tokens, and turns each reply into a result object. Every public call runs on the IO dispatcher
 * and opens a connection with the action in the query string. It writes the JSON body, reads the
 * status and body, and disconnects in a finally block. Thrown exceptions are caught and returned
 * as failed results. Login, register and createToken all go through parseAuthResponse, which
 * combines the status code with the JSON fields. When an identity store is given, request bodies
 * carry the current installation identity, and the parsed install id can fall back to the local
 * one.
 */
package com.valmevia.bravifen.auth

import com.valmevia.bravifen.identity.InstallationIdentityStore
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.valmevia.bravifen.settings.ServiceEndpoints

class BravifenTopAuthService(
    private val authEndpoint: String,
    private val installationIdentityStore: InstallationIdentityStore? = null
) {
    /**
     * The identifier is trimmed before sending. This call reads the body itself and hands the
     * status code and raw text to parseAccountLookupResponse. Any thrown error becomes a result
     * with success and exists both false, carrying the exception message or a fallback text.
     */
    suspend fun checkAccount(identifier: String): BravifenTopAccountLookupResult = withContext(Dispatchers.IO) {
        runCatching {
            val connection = (URL(ServiceEndpoints.resolve("$authEndpoint?action=check-account")).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                // A connect timeout of ten seconds and a read timeout of twenty seconds; a timeout
                // throws, and runCatching turns it into a failed result.
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }

            try {
                // The body must be fully written and the writer closed before responseCode is
                // read, because reading the status sends the request and ends the output phase.
                connection.outputStream.use { stream ->
                    OutputStreamWriter(stream, Charsets.UTF_8).use { output ->
                        output.write(
                            JSONObject()
                                .put("identifier", identifier.trim())
                                .toString()
                        )
                    }
                }

                val responseCode = connection.responseCode
                // inputStream throws for non-2xx statuses, so the error stream is read instead;
                // when the error stream is null, the body becomes an empty string.
                val body = (if (responseCode in 200..299) connection.inputStream else connection.errorStream)
                    ?.bufferedReader(Charsets.UTF_8)
                    ?.use { it.readText() }
                    .orEmpty()
                parseAccountLookupResponse(responseCode, body)
            } finally {
                // Disconnect runs both on success and on any exception, so the connection is
                // released before runCatching maps the error.
                connection.disconnect()
            }
        }.getOrElse { error ->
            BravifenTopAccountLookupResult(
                success = false,
                exists = false,
                message = error.message ?: "BraviFen.top account check failed."
            )
        }
    }

    /**
     * The login body carries the credentials as given, without trimming, plus the installation
     * identity when a store exists; unlike register, it sends no token name.
     */
    suspend fun login(login: String, password: String): BravifenTopAuthResult {
        val body = JSONObject()
            .put("login", login)
            .put("password", password)
            .appendInstallationIdentity()
        return postAuth("login", body)
    }

    suspend fun register(
        email: String,
        username: String,
        displayName: String,
        password: String
    ): BravifenTopAuthResult {
        val body = JSONObject()
            .put("email", email)
            .put("username", username)
            .put("display_name", displayName)
            .put("password", password)
            .put("token_name", "BraviFen Android")
            .appendInstallationIdentity()
        return postAuth("register", body)
    }

    /**
     * The caller's bearer token goes in the Authorization header instead of credentials in the
     * body, and the token name and scopes string are sent unchanged.
     */
    suspend fun createToken(bearerToken: String, tokenName: String, scopes: String): BravifenTopAuthResult = withContext(Dispatchers.IO) {
        runCatching {
            val connection = (URL(ServiceEndpoints.resolve("$authEndpoint?action=create-token")).openConnection() as HttpURLConnection).apply {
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
                    OutputStreamWriter(stream, Charsets.UTF_8).use { output ->
                        output.write(
                            JSONObject()
                                .put("token_name", tokenName)
                                .put("scopes", scopes)
                            .appendInstallationIdentity()
                            .toString()
                        )
                    }
                }
                parseAuthResponse(connection)
            } finally {
                connection.disconnect()
            }
        }.getOrElse { error ->
            BravifenTopAuthResult(
                success = false,
                message = error.message ?: "BraviFen.top token request failed."
            )
        }
    }

    /**
     * Shared by login and register: the caller builds the body, and this method only picks the
     * action and handles the transport; an exception without a message falls back to the generic
     * auth-failed text.
     */
    private suspend fun postAuth(action: String, body: JSONObject): BravifenTopAuthResult = withContext(Dispatchers.IO) {
        runCatching {
            val connection = (URL(ServiceEndpoints.resolve("$authEndpoint?action=$action")).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }

            try {
                connection.outputStream.use { stream ->
                    OutputStreamWriter(stream, Charsets.UTF_8).use { output ->
                        output.write(body.toString())
                    }
                }

                parseAuthResponse(connection)
            } finally {
                connection.disconnect()
            }
        }.getOrElse { error ->
            BravifenTopAuthResult(
                success = false,
                message = error.message ?: "BraviFen.top auth failed."
            )
        }
    }

    private fun parseAuthResponse(connection: HttpURLConnection): BravifenTopAuthResult {
        val responseCode = connection.responseCode
        val body = (if (responseCode in 200..299) connection.inputStream else connection.errorStream)
            ?.bufferedReader(Charsets.UTF_8)
            ?.use { it.readText() }
            .orEmpty()
        // A body that is empty or not a JSON object leaves json null, so every field below ends
        // null or empty and ok is false.
        val json = runCatching { JSONObject(body) }.getOrNull()
        // Success needs both a 2xx status and success true in the body, so a 200 reply without
        // that flag still counts as a failure.
        val ok = json?.optBoolean("success") == true && connection.responseCode in 200..299
        val pendingVerification = json?.optBoolean("pending_verification") == true
        val user = json?.optJSONObject("user")?.let { userJson ->
            BravifenTopAuthUser(
                id = userJson.optString("id"),
                username = userJson.optString("username").takeIf { it.isNotBlank() },
                displayName = userJson.optString("display_name").takeIf { it.isNotBlank() }
                    ?: userJson.optString("displayName").takeIf { it.isNotBlank() }
            )
        }
        val scopes = json?.optJSONArray("scopes").toStringList()
        // The first of device, installation and portal_device that is present serves as a later
        // fallback for installId and portalDeviceId. installId's last fallback is the local
        // store's current install id, so with a store present it is filled even when the server
        // returns no id.
        val registeredInstall = json?.optJSONObject("device")
            ?: json?.optJSONObject("installation")
            ?: json?.optJSONObject("portal_device")
        // Pending verification is checked first, so it sets the message even when ok is true. A
        // failure prefers the body's error, then its message, then a text based on the status.
        val message = when {
            pendingVerification -> json?.optString("message").orEmpty().ifBlank {
                "Check your email and open the activation link before logging in."
            }
            // The display name is preferred over the username. For example, a user with both shows
            // "Connected to BraviFen.top as <display name>."
            ok && user?.displayName != null -> "Connected to BraviFen.top as ${user.displayName}."
            ok && user?.username != null -> "Connected to BraviFen.top as ${user.username}."
            ok -> "Connected to BraviFen.top."
            else -> json?.optString("error").orEmpty().ifBlank {
                json?.optString("message").orEmpty().ifBlank {
                    // Example: a 401 with an empty body gives null json, both optString lookups
                    // give empty strings, and the message becomes the login-failed text.
                    when (connection.responseCode) {
                        401 -> "BraviFen.top login failed. Check username/email and password."
                        400 -> "BraviFen.top rejected the submitted fields."
                        else -> "BraviFen.top auth failed (${connection.responseCode})."
                    }
                }
            }
        }
        // For each id the first non-blank candidate wins, in the listed order.
        return BravifenTopAuthResult(
            success = ok,
            message = message,
            user = user,
            token = json?.optString("token")?.takeIf { it.isNotBlank() },
            scopes = scopes,
            installId = listOf(
                json?.optString("install_id"),
                json?.optString("client_install_id"),
                registeredInstall?.optString("install_id"),
                installationIdentityStore?.current()?.installId
            ).firstOrNull { !it.isNullOrBlank() },
            portalDeviceId = listOf(
                json?.optString("portal_device_id"),
                json?.optString("device_id"),
                json?.optString("installation_id"),
                registeredInstall?.optString("id"),
                registeredInstall?.optString("device_id")
            ).firstOrNull { !it.isNullOrBlank() },
            tokenId = listOf(
                json?.optString("token_id"),
                json?.optString("auth_token_id")
            ).firstOrNull { !it.isNullOrBlank() }
        )
    }

    /**
     * Returns the same receiver, so it can sit at the end of a put chain; with no store, or when
     * current() returns null, the object is left unchanged.
     */
    private fun JSONObject.appendInstallationIdentity(): JSONObject {
        installationIdentityStore?.current()?.let { appendInstallationIdentity(it) }
        return this
    }
}
