/*
 * Asks a license status endpoint whether a user holds an active license and maps the JSON reply to
 * BraviFenProLicenseStatus. fetch appends the URL-encoded user id as a user_id query parameter and
 * does a GET on the IO dispatcher with five-second timeouts and caching off. It then hands the
 * body to parse. A blank URL or user id returns a default status without any request, and I/O or
 * JSON errors become a failed Result.
 */
package com.valmevia.bravifen.update

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.valmevia.bravifen.settings.ServiceEndpoints

object HostedProLicenseChecker {
    suspend fun fetch(statusUrl: String, userId: String): Result<BraviFenProLicenseStatus> = withContext(Dispatchers.IO) {
        runCatching {
            if (statusUrl.isBlank() || userId.isBlank()) {
                return@runCatching BraviFenProLicenseStatus()
            }
            val encodedUserId = URLEncoder.encode(userId, "UTF-8")
            val url = statusUrl + (if (statusUrl.contains('?')) "&" else "?") + "user_id=" + encodedUserId
            val connection = (URL(ServiceEndpoints.resolve(url)).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Cache-Control", "no-cache")
                setRequestProperty("Pragma", "no-cache")
                setRequestProperty("User-Agent", "BraviFen-Android")
                connectTimeout = 5000
                readTimeout = 5000
                useCaches = false
            }
            try {
                val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                parse(JSONObject(body))
            } finally {
                connection.disconnect()
            }
        }
    }

    private fun parse(json: JSONObject): BraviFenProLicenseStatus {
        // The first key present decides: "active", then "pro", then "licensed". A present key that
        // can't be read as a boolean gives false and does not fall through. Only when none of them
        // exists is "status" compared to "paid" or "active", ignoring case.
        val isPro = when {
            json.has("active") -> json.optBoolean("active", false)
            json.has("pro") -> json.optBoolean("pro", false)
            json.has("licensed") -> json.optBoolean("licensed", false)
            else -> {
                val status = json.optString("status")
                status.equals("paid", ignoreCase = true) || status.equals("active", ignoreCase = true)
            }
        }
        // Takes the first non-blank value among registration_code, license_code and registration,
        // or an empty string if all are missing.
        val registrationCode = json.optString("registration_code")
            .ifBlank { json.optString("license_code") }
            .ifBlank { json.optString("registration").orEmpty() }
        // "ref" takes precedence, and "reference" is used only when "ref" is blank or absent.
        val orderRef = json.optString("ref")
            .ifBlank { json.optString("reference").orEmpty() }
        val message = json.optString("message").orEmpty()
        return BraviFenProLicenseStatus(
            active = isPro,
            registrationCode = registrationCode,
            reference = orderRef,
            message = message
        )
    }
}
