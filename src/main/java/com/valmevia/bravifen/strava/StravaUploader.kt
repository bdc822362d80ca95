/*
 * Uploads one GPX file to Strava: uploadGpx first checks the token and the file, then opens a POST
 * to the upload endpoint and writes the form. Text fields go through writeFormField, followed by
 * the file part and the closing boundary. The status code and JSON body are then turned into a
 * StravaUploadResult. Any exception becomes a failed result carrying its message, and the
 * connection is disconnected on every path. The work runs on Dispatchers.IO.
 */
package com.valmevia.bravifen.strava

import com.valmevia.bravifen.settings.ServiceEndpoints
import java.io.DataOutputStream
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Sends one GPX file to Strava's upload endpoint as a multipart form.
 */
class StravaUploader {
    companion object {
        private const val UPLOAD_URL = "https://www.strava.com/api/v3/uploads"
    }

    suspend fun uploadGpx(
        accessToken: String,
        file: File,
        activityName: String,
        description: String,
    ): StravaUploadResult = withContext(Dispatchers.IO) {
        // A blank token returns before any connection is opened, so nothing is sent.
        if (accessToken.isBlank()) {
            return@withContext StravaUploadResult(success = false, message = "Connect Strava in Settings first.")
        }
        if (!file.exists()) {
            return@withContext StravaUploadResult(success = false, message = "GPX file is missing.")
        }

        // The boundary is built from the current time in milliseconds, so each upload gets its own
        // marker between parts.
        val boundary = "----BraviFenBoundary${System.currentTimeMillis()}"
        // ServiceEndpoints.resolve keeps the /api/v3/uploads path and swaps only the scheme, host
        // and port when a base URL is configured.
        val connection = (URL(ServiceEndpoints.resolve(UPLOAD_URL)).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            // The connect timeout is 10 seconds and the read timeout 20 seconds; either one raises
            // an exception that the catch turns into a failed result.
            connectTimeout = 10_000
            readTimeout = 20_000
            doInput = true
            doOutput = true
            useCaches = false
            setRequestProperty("Authorization", "Bearer $accessToken")
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        }

        try {
            // Closing the stream completes the request before responseCode is read.
            DataOutputStream(connection.outputStream).use { output ->
                output.writeFormField(boundary, "data_type", "gpx")
                output.writeFormField(boundary, "name", activityName)
                output.writeFormField(boundary, "description", description)
                // The file name doubles as the external id, so Strava can tell a repeated upload.
                output.writeFormField(boundary, "external_id", file.name)
                output.write("--$boundary\r\n".toByteArray(Charsets.UTF_8))
                output.write(
                    "Content-Disposition: form-data; name=\"file\"; filename=\"${file.name}\"\r\n".toByteArray(Charsets.UTF_8)
                )
                output.write("Content-Type: application/gpx+xml\r\n\r\n".toByteArray(Charsets.UTF_8))
                file.inputStream().use { input -> input.copyTo(output) }
                // The leading CRLF ends the file bytes, and the trailing "--" marks this boundary
                // as the last one.
                output.write("\r\n--$boundary--\r\n".toByteArray(Charsets.UTF_8))
                output.flush()
            }

            val code = connection.responseCode
            // The error stream can be null, which leaves the body empty and json null, so only the
            // status code decides the message.
            val stream: InputStream? = if (code in 200..299) connection.inputStream else connection.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            val json = runCatching { JSONObject(body) }.getOrNull()
            // A blank error, or the text "null" that optString gives for a JSON null, means no error.
            val error = json?.optString("error")?.takeIf { it.isNotBlank() && it != "null" }

            when {
                // This is checked before the general non-2xx case, so a rejected token always gets
                // the reconnect message.
                code == 401 || code == 403 -> StravaUploadResult(
                    success = false,
                    message = "Strava token expired or was rejected. Please connect Strava again.",
                )
                // The message falls back from the error field to the message field, then to the
                // status code.
                code !in 200..299 -> StravaUploadResult(
                    success = false,
                    message = error ?: json?.optString("message")?.takeIf { it.isNotBlank() }
                        ?: "Strava upload failed ($code).",
                )
                // A 2xx reply that carries an error still counts as a failure.
                error != null -> StravaUploadResult(success = false, message = "Strava import failed: $error.")
                // A positive activity_id means Strava has already imported it; otherwise the file is
                // queued for processing on Strava's side.
                (json?.optLong("activity_id") ?: 0L) > 0L -> StravaUploadResult(success = true, message = "Imported into Strava.")
                else -> StravaUploadResult(success = true, message = "Uploaded to Strava. Strava is processing the activity.")
            }
        } catch (error: Exception) {
            StravaUploadResult(success = false, message = error.message ?: "Strava upload failed.")
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Each field is written as a boundary line, a disposition header, a blank line, the UTF-8
     * value and a CRLF, so the next boundary starts on its own line.
     */
    private fun DataOutputStream.writeFormField(boundary: String, name: String, value: String) {
        write("--$boundary\r\n".toByteArray(Charsets.UTF_8))
        write("Content-Disposition: form-data; name=\"$name\"\r\n\r\n".toByteArray(Charsets.UTF_8))
        write(value.toByteArray(Charsets.UTF_8))
        write("\r\n".toByteArray(Charsets.UTF_8))
    }
}
