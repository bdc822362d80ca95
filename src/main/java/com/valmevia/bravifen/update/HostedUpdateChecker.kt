/*
 * Asks hosted JSON manifests, one by one on the IO dispatcher, whether a newer release exists, and
 * returns the first AppUpdateInfo found. Each request carries a timestamp query against caching.
 * An update is built only when the remote version code or dotted version tag beats the current
 * one. HTTP or parsing failures yield null, so the next URL is tried.
 */
package com.valmevia.bravifen.update

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.valmevia.bravifen.settings.ServiceEndpoints

class HostedUpdateChecker(
    private val manifestUrls: List<String>
) {
    suspend fun checkForUpdate(currentVersionName: String, currentVersionCode: Int): AppUpdateInfo? = withContext(Dispatchers.IO) {
        // Blank and duplicate URLs are dropped after trimming; order is kept, so earlier URLs win,
        // and null means none reported an update.
        manifestUrls
            .map(String::trim)
            .filter(String::isNotEmpty)
            .distinct()
            .firstNotNullOfOrNull { manifestUrl ->
                fetchUpdateFromManifest(
                    manifestUrl = manifestUrl,
                    currentVersionName = currentVersionName,
                    currentVersionCode = currentVersionCode
                )
            }
    }

    private fun fetchUpdateFromManifest(
        manifestUrl: String,
        currentVersionName: String,
        currentVersionCode: Int
    ): AppUpdateInfo? {
        val connection = (URL(ServiceEndpoints.resolve(cacheBustedUrl(manifestUrl))).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 5000
            readTimeout = 5000
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Cache-Control", "no-cache")
            setRequestProperty("Pragma", "no-cache")
            setRequestProperty("User-Agent", "BraviFen-Android")
            useCaches = false
        }
        return try {
            // Any non-200 status means no update; the finally block still disconnects.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            val payload = connection.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(payload)
            // A missing version_tag is built from version_name, so version_name "2.1" becomes
            // "v2.1"; both blank leaves it empty.
            val versionTag = json.optString("version_tag").ifBlank {
                json.optString("version_name").takeIf { it.isNotBlank() }?.let { "v$it" }.orEmpty()
            }
            val downloadUrl = json.optString("download_url").orEmpty()
            // optInt gives 0 for a missing or unparsable code, which becomes null here.
            val versionCode = json.optInt("version_code").takeIf { it > 0 }
            // Without an explicit release page, fall back to the directory holding the manifest
            val releasePageUrl = json.optString("release_page_url").ifBlank {
                manifestUrl.substringBeforeLast('/') + "/"
            }
            if (versionTag.isBlank() || downloadUrl.isBlank()) return null
            // Either signal suffices: a higher code with an unchanged tag still counts as newer.
            val newerByCode = versionCode != null && versionCode > currentVersionCode
            val newerByVersionName = isNewerVersion(versionTag, currentVersionName)
            if (!newerByCode && !newerByVersionName) return null
            AppUpdateInfo(
                versionTag = versionTag,
                versionCode = versionCode,
                releasePageUrl = releasePageUrl,
                downloadUrl = downloadUrl,
                summary = json.optString("summary").takeIf { it.isNotBlank() }
            )
        } catch (_: Exception) {
            null
        } finally {
            connection.disconnect()
        }
    }

    private fun cacheBustedUrl(url: String): String {
        // Appends ts=<current millis>, using & when a query already exists, so "m.json?x=1"
        // becomes "m.json?x=1&ts=...".
        val separator = if ('?' in url) '&' else '?'
        return "$url${separator}ts=${System.currentTimeMillis()}"
    }

    /**
     * Compares numeric parts left to right, padding with zeros: "v1.10" beats "1.9" since 10 > 9,
     * while "1.2" equals "1.2.0", so false.
     */
    private fun isNewerVersion(remoteTag: String, currentVersion: String): Boolean {
        val remote = normalize(remoteTag)
        val local = normalize(currentVersion)
        val length = maxOf(remote.size, local.size)
        for (index in 0 until length) {
            val remotePart = remote.getOrElse(index) { 0 }
            val localPart = local.getOrElse(index) { 0 }
            if (remotePart > localPart) return true
            if (remotePart < localPart) return false
        }
        return false
    }

    /**
     * Parts that are not plain integers, such as "2-beta", are dropped, not zeroed.
     */
    private fun normalize(version: String): List<Int> {
        return version
            .trim()
            .removePrefix("v")
            .split(".")
            .mapNotNull { it.toIntOrNull() }
    }
}
