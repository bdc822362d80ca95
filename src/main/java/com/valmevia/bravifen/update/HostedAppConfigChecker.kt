/*
 * Fetches a hosted JSON config over HTTP and turns the entry for one application id into a
 * BraviFenAppConfig. fetch works on the IO dispatcher and walks APP_CONFIG_URLS in order. For each
 * URL it loads the document with fetchJson and stops at the first one whose "packages" object has
 * a matching or wildcard entry, which parsePackageConfig maps with defaults. An error on one URL
 * is remembered and the next URL is tried. If no URL yields an entry, the Result is a failure with
 * the last error as its cause.
 */
package com.valmevia.bravifen.update

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.valmevia.bravifen.settings.ServiceEndpoints

/**
 * URLs are tried in list order, and the first one with a usable entry wins, so the order sets
 * precedence.
 */
internal val APP_CONFIG_URLS = listOf(
    "https://updates.example/app/app-config.json",
    "https://updates.example/app/app/app-config.json"
)

object HostedAppConfigChecker {
    suspend fun fetch(applicationId: String): Result<BraviFenAppConfig> = withContext(Dispatchers.IO) {
        runCatching {
            var lastError: Throwable? = null
            for (url in APP_CONFIG_URLS) {
                try {
                    val json = fetchJson(url)
                    // A document without "packages" is skipped without recording an error, so
                    // lastError can still be null when the final exception is thrown.
                    val packages = json.optJSONObject("packages") ?: continue
                    // Fall back to the wildcard entry when this package has no own config
                    val pkg = packages.optJSONObject(applicationId)
                        ?: packages.optJSONObject("*")
                        ?: continue
                    // return@runCatching ends the loop with success, so later URLs are never
                    // requested.
                    return@runCatching parsePackageConfig(applicationId, pkg)
                } catch (t: Throwable) {
                    lastError = t
                }
            }
            throw IllegalStateException("No valid BraviFen app config found", lastError)
        }
    }

    // A missing or blank edition becomes "free". registered defaults to true and
    // registration_required to false, and the URL and label fields become empty strings when
    // absent.
    private fun parsePackageConfig(applicationId: String, json: JSONObject): BraviFenAppConfig {
        return BraviFenAppConfig(
            applicationId = applicationId,
            edition = json.optString("edition", "free").ifBlank { "free" },
            registered = json.optBoolean("registered", true),
            paymentUrl = json.optString("payment_url").orEmpty(),
            paymentLabel = json.optString("payment_label").orEmpty(),
            registrationRequired = json.optBoolean("registration_required", false),
            licenseStatusUrl = json.optString("license_status_url").orEmpty()
        )
    }

    private fun fetchJson(url: String): JSONObject {
        // Timestamp parameter defeats intermediate caches
        val cacheBustedUrl = buildString {
            append(url)
            // A URL with no query gets "?ts=" plus the current milliseconds, while a URL that
            // already has a query gets "&ts=" instead.
            append(if (url.contains('?')) '&' else '?')
            append("ts=")
            append(System.currentTimeMillis())
        }
        val connection = (URL(ServiceEndpoints.resolve(cacheBustedUrl)).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Cache-Control", "no-cache")
            setRequestProperty("Pragma", "no-cache")
            setRequestProperty("User-Agent", "BraviFen-Android")
            connectTimeout = 5000
            readTimeout = 5000
            useCaches = false
        }
        // A failing response makes inputStream throw, which fetch catches and records; disconnect
        // runs in finally either way.
        return try {
            connection.inputStream.bufferedReader(Charsets.UTF_8).use { reader ->
                JSONObject(reader.readText())
            }
        } finally {
            connection.disconnect()
        }
    }
}
