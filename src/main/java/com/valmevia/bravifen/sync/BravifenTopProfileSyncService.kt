package com.valmevia.bravifen.sync

import android.util.Log
import com.bravifen.core.model.PortalCapabilities
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.WalletSummary
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BravifenTopProfileSyncService(
    private val authEndpoint: String
) {
    /**
     * Stays null when the first successful snapshot carried no capabilities, so the separate flag
     * below tells "not yet fetched" apart from "fetched as null".
     */
    private var cachedCapabilities: PortalCapabilities? = null
    private var capabilitiesCached = false

    suspend fun syncProfile(
        bearerToken: String,
        settings: UserProfileSettings,
        portalConnection: PortalConnectionState
    ): ProfileSyncResult = withContext(Dispatchers.IO) {
        // Any thrown error, from network or JSON parsing, becomes a failed result marked
        // retryable.
        runCatching {
            // Null when the state fetch fails, yet the sync still posts. The wallet is then null
            // and capabilities come from the cache.
            val serverState = fetchPortalProfileState(bearerToken)
            val mergedSettings = mergePortalProfileIntoLocal(settings, serverState, portalConnection)
            val url = URL("$authEndpoint?action=sync-profile")
            val connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10000
                readTimeout = 20000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }

            connection.outputStream.use { stream ->
                OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                    writer.write(mergedSettings.toPortalPayload(portalConnection, serverState).toString())
                }
            }
            val walletSummary = serverState?.walletSummary

            parseResponse(
                connection = connection,
                walletSummary = walletSummary,
                capabilities = serverState?.capabilities ?: cachedCapabilities,
                fallbackDisplayName = serverState?.displayName ?: portalConnection.displayName,
                mergedSettings = mergedSettings
            )
        }.getOrElse { error ->
            ProfileSyncResult(
                success = false,
                message = error.message ?: "BraviFen.top profile sync failed.",
                retryable = true
            )
        }
    }

    private fun fetchPortalProfileState(bearerToken: String): PortalProfileSnapshot? {
        val url = URL("$authEndpoint?action=portal-state")
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 10000
            readTimeout = 20000
            doInput = true
            setRequestProperty("Authorization", "Bearer $bearerToken")
            setRequestProperty("Accept", "application/json")
        }
        return runCatching {
            val statusCode = connection.responseCode
            // A non-2xx state response yields null without reading the body. The disconnect below
            // still runs.
            if (statusCode !in 200..299) return@runCatching null
            val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val snapshot = JSONObject(body).toPortalProfileSnapshot()
            // Capabilities are negotiated only once per service instance.
            if (!capabilitiesCached) {
                cachedCapabilities = snapshot.capabilities
                capabilitiesCached = true
                Log.i("BraviFenPortal", "Negotiated capabilities: ${snapshot.capabilities?.supports?.sorted() ?: emptyList()}")
            }
            snapshot
        }.getOrNull().also {
            connection.disconnect()
        }
    }

    private fun parseResponse(
        connection: HttpURLConnection,
        walletSummary: WalletSummary?,
        capabilities: PortalCapabilities?,
        fallbackDisplayName: String?,
        mergedSettings: UserProfileSettings
    ): ProfileSyncResult {
        val statusCode = connection.responseCode
        // The error stream can be null, which leaves an empty body, a failed parse and a null
        // json.
        val body = (if (statusCode in 200..299) connection.inputStream else connection.errorStream)
            ?.bufferedReader(Charsets.UTF_8)
            ?.use { reader -> reader.readText() }
            .orEmpty()
        val json = runCatching { JSONObject(body) }.getOrNull()
        // Needs both a 2xx status and "success": true, so a 2xx reply without that flag still
        // counts as a failure.
        val success = json?.optBoolean("success") == true && statusCode in 200..299
        val sbUser = json?.optJSONObject("user")
        // Blank names count as missing, so "display_name", then "displayName", then the fallback
        // is used.
        val displayName = sbUser?.optString("display_name")?.takeIf { it.isNotBlank() }
            ?: sbUser?.optString("displayName")?.takeIf { it.isNotBlank() }
            ?: fallbackDisplayName?.takeIf { it.isNotBlank() }

        // Server-supplied "error" or "message" text takes precedence over the status-code
        // defaults.
        val message = when {
            success -> "Synced profile to BraviFen.top."
            !json?.optString("error").isNullOrBlank() -> json?.optString("error").orEmpty()
            !json?.optString("message").isNullOrBlank() -> json?.optString("message").orEmpty()
            statusCode == 401 -> "BraviFen.top token is invalid. Please sign in again."
            statusCode == 400 -> "BraviFen.top rejected the profile payload."
            statusCode >= 500 -> "BraviFen.top server error ($statusCode)."
            else -> "BraviFen.top profile sync failed ($statusCode)."
        }

        connection.disconnect()
        // Only 5xx is retryable, and 401 flags an expired token. The merged settings are returned
        // only on success.
        return ProfileSyncResult(
            success = success,
            message = message,
            displayName = displayName,
            walletSummary = walletSummary,
            retryable = statusCode >= 500,
            authExpired = statusCode == 401,
            capabilities = capabilities,
            settings = if (success) mergedSettings else null
        )
    }
}
