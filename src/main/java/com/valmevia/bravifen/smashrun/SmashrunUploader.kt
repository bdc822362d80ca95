/*
 * Uploads a GPX file to Smashrun's activities endpoint with a bearer token and reports the outcome
 * as a SmashrunUploadResult instead of throwing. uploadGpx runs on the IO dispatcher, checks the
 * token and file first, then streams the file as the POST body and maps the HTTP status to a
 * result. Status 401 and 403 set requiresReauth so the caller can send the user back to connect;
 * other failures carry the server's text or the exception message.
 */
package com.valmevia.bravifen.smashrun

import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.valmevia.bravifen.settings.ServiceEndpoints

class SmashrunUploader {
    companion object {
        private const val UPLOAD_URL = "https://api.smashrun.com/v1/my/activities"
    }

    suspend fun uploadGpx(
        accessToken: String,
        file: File,
        activityName: String,
        notes: String,
    ): SmashrunUploadResult = withContext(Dispatchers.IO) {
        // Both checks return before any connection is opened, so nothing is sent without a token
        // and an existing file.
        if (accessToken.isBlank()) {
            return@withContext SmashrunUploadResult(
                success = false,
                message = "Connect Smashrun in Settings first.",
                requiresReauth = false,
            )
        }
        if (!file.exists()) {
            return@withContext SmashrunUploadResult(
                success = false,
                message = "GPX file is missing.",
                requiresReauth = false,
            )
        }

        // The fixed URL is passed through ServiceEndpoints.resolve before opening; timeouts are 10
        // s to connect and 20 s per read.
        val connection = (URL(ServiceEndpoints.resolve(UPLOAD_URL)).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = 10_000
            readTimeout = 20_000
            doInput = true
            doOutput = true
            useCaches = false
            setRequestProperty("Authorization", "Bearer $accessToken")
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Content-Type", "application/gpx+xml")
        }

        try {
            // Headers must be set before outputStream is requested, because HttpURLConnection
            // rejects request properties once it has connected.
            connection.setRequestProperty("X-Activity-Name", activityName)
            connection.setRequestProperty("X-Activity-Notes", notes)
            // The file is copied into the request body, and closing the stream completes it before
            // the status is read.
            connection.outputStream.use { output ->
                file.inputStream().use { input -> input.copyTo(output) }
                output.flush()
            }

            val code = connection.responseCode
            // Non-2xx responses are read from errorStream, which may be null; the body then
            // becomes an empty string.
            val stream: InputStream? = if (code in 200..299) connection.inputStream else connection.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() }.orEmpty()

            when {
                // Auth failures are checked before the general range so a 403 asks for
                // reconnecting instead of showing the server's body.
                code == 401 || code == 403 -> SmashrunUploadResult(
                    success = false,
                    message = "Smashrun token expired or was rejected. Please connect again.",
                    requiresReauth = true,
                )

                // For example, a 500 with an empty body gives "Smashrun upload failed (500).".
                code !in 200..299 -> SmashrunUploadResult(
                    success = false,
                    message = body.ifBlank { "Smashrun upload failed ($code)." },
                    requiresReauth = false,
                )

                else -> SmashrunUploadResult(
                    success = true,
                    message = "Uploaded to Smashrun.",
                    requiresReauth = false,
                )
            }
        } catch (error: Exception) {
            // Network and I/O errors, including timeouts, become a failed result carrying the
            // exception's message or a fixed fallback.
            SmashrunUploadResult(
                success = false,
                message = error.message ?: "Smashrun upload failed.",
                requiresReauth = false,
            )
        } finally {
            // Runs after success, HTTP failure or exception alike, releasing the connection.
            connection.disconnect()
        }
    }
}
