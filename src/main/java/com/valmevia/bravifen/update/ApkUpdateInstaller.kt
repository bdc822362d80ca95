/*
 * Downloads an update APK into an app-private cache folder and hands it to the system package
 * installer. Callers run downloadUpdate first, which returns the file or null on any failure, then
 * pass that file to installDownloadedApk. Each download first deletes earlier APKs in the folder,
 * so only the new one remains after a success.
 */
package com.valmevia.bravifen.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.core.content.FileProvider

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.valmevia.bravifen.settings.ServiceEndpoints

class ApkUpdateInstaller {
    suspend fun downloadUpdate(
        context: Context,
        update: AppUpdateInfo
    ): File? = withContext(Dispatchers.IO) {
        val cacheDir = updateCacheDir(context)
        cleanupStaleDownloads(cacheDir)
        // Example: tag v1.4.2 becomes BraviFen-1.4.2.apk, and only one leading v is stripped.
        val target = File(cacheDir, "BraviFen-${update.versionTag.removePrefix("v")}.apk")
        // A tag containing path separators or .. could resolve outside the cache folder, so such
        // names are refused before any network call.
        if (target.canonicalFile.parentFile != cacheDir.canonicalFile) {
            return@withContext null
        }
        // The address comes from ServiceEndpoints.resolve, not straight from downloadUrl. Timeouts
        // are in milliseconds.
        val connection = (URL(ServiceEndpoints.resolve(update.downloadUrl)).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 15_000
            readTimeout = 30_000
            setRequestProperty("Accept", "application/vnd.android.package-archive,application/octet-stream")
            setRequestProperty("User-Agent", "BraviFen-Android")
        }

        try {
            // Any status other than 200 yields null and writes nothing.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return@withContext null
            }
            // A failure mid-copy returns null through the catch, and the partial file stays until
            // the next cleanup.
            connection.inputStream.use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
            target
        } catch (e: Exception) {
            // Any failure while talking to the server or writing the file means no download
            null
        } finally {
            // Runs on every path, including the early null return.
            connection.disconnect()
        }
    }

    fun installDownloadedApk(context: Context, file: File): Boolean {
        if (!file.exists()) return false
        // Without the install-unknown-apps permission, this opens that settings page for this app
        // and returns false, so the caller must try again after the user grants it.
        if (!context.packageManager.canRequestPackageInstalls()) {
            context.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:${context.packageName}")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return false
        }
        // The authority must match a FileProvider declared for this app that exposes the updates
        // folder, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The read grant lets the installer open the content URI, and NEW_TASK allows starting
            // from a non-activity context.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(installIntent)
        // True means the installer screen was launched, not that installation finished.
        return true
    }

    fun cleanupCachedUpdates(context: Context) {
        cleanupStaleDownloads(updateCacheDir(context))
    }

    private fun updateCacheDir(context: Context): File {
        return File(context.cacheDir, "updates").also { it.mkdirs() }
    }

    /**
     * Deletes only files ending in .apk, in any case. If the folder is missing, listFiles gives
     * null and nothing happens.
     */
    private fun cleanupStaleDownloads(directory: File) {
        directory.listFiles()
            ?.filter { it.isFile && it.extension.equals("apk", ignoreCase = true) }
            ?.forEach { it.delete() }
    }
}
