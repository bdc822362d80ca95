/*
 * Sends a feedback note as JSON over HttpURLConnection on the IO dispatcher. submit trims and
 * checks the text, then writes the body built by feedbackPayload. It reads either the response or
 * the error stream and turns the status and JSON reply into a result message.
 */
package com.valmevia.bravifen.feedback

import android.os.Build
import android.util.Base64
import com.valmevia.bravifen.settings.ServiceEndpoints
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Posts one feedback note, with an optional image, to the feedback endpoint. Network and parse
 * failures become an unsuccessful result instead of a thrown exception.
 */
class FeedbackSubmissionService(
    private val endpoint: String,
) {
    /**
     * The trimmed text is what gets sent; source, installId, appMode and attachment pass straight
     * through to feedbackPayload.
     */
    suspend fun submit(
        message: String,
        source: String,
        installId: String?,
        appMode: String,
        attachment: FeedbackAttachment? = null,
    ): FeedbackSubmissionResult = withContext(Dispatchers.IO) {
        // Blank notes return here, before any connection is opened.
        val text = message.trim()
        if (text.isBlank()) {
            return@withContext FeedbackSubmissionResult(success = false, message = "Write a short feedback note first.")
        }
        // Any exception, from a bad URL to a timeout or an I/O error, ends in getOrElse and
        // becomes a failed result carrying the exception's message.
        runCatching {
            // The constructor's endpoint goes through ServiceEndpoints.resolve before use.
            // Connecting may take up to 10 s and reading up to 20 s.
            val connection = (URL(ServiceEndpoints.resolve(endpoint)).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }
            try {
                // Closing the writer flushes the whole body before responseCode is read.
                connection.outputStream.use { stream ->
                    OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                        writer.write(feedbackPayload(text, source, installId, appMode, attachment).toString())
                    }
                }
                val status = connection.responseCode
                // Non-2xx bodies come from errorStream, which may be null; an empty body leaves json null.
                val body = (if (status in 200..299) connection.inputStream else connection.errorStream)
                    ?.bufferedReader(Charsets.UTF_8)
                    ?.use { it.readText() }
                    .orEmpty()
                val json = runCatching { JSONObject(body) }.getOrNull()
                // A 200 reply with {"success":false,"error":"Busy"} gives success false and the
                // message "Busy". A 500 reply with an empty body gives "Feedback send failed
                // (500)."
                val success = status in 200..299 && json?.optBoolean("success") == true
                val resultMessage = when {
                    // On success, a non-blank server message wins over the default thanks text.
                    success -> json?.optString("message").orEmpty().ifBlank { "Feedback sent. Thank you." }
                    json?.optString("error").orEmpty().isNotBlank() -> json?.optString("error").orEmpty()
                    json?.optString("message").orEmpty().isNotBlank() -> json?.optString("message").orEmpty()
                    else -> "Feedback send failed ($status)."
                }
                FeedbackSubmissionResult(success = success, message = resultMessage)
            } finally {
                // The connection is disconnected whether reading succeeded or threw.
                connection.disconnect()
            }
        }.getOrElse { error ->
            FeedbackSubmissionResult(success = false, message = error.message ?: "Feedback send failed.")
        }
    }
}

/**
 * The image fields are sent only when an attachment is given; the bytes go out as one Base64 line.
 */
internal fun feedbackPayload(
    message: String,
    source: String,
    installId: String?,
    appMode: String,
    attachment: FeedbackAttachment?,
): JSONObject = JSONObject().apply {
    put("app", "BraviFen")
    put("message", message)
    put("source", source)
    put("version", "1.4.20")
    put("build", 378)
    put("package_name", "com.valmevia.bravifen")
    // install_id is left out when it is null or blank.
    installId?.takeIf { it.isNotBlank() }?.let { put("install_id", it) }
    put("app_mode", appMode)
    // The device string takes the form "BRAND MODEL / Android RELEASE".
    put("device", "${Build.BRAND} ${Build.MODEL} / Android ${Build.VERSION.RELEASE}")
    attachment?.let {
        put("screenshot_name", it.fileName)
        put("screenshot_mime", it.mimeType)
        // The whole image is encoded in memory and sent inside this single JSON body.
        put("screenshot_base64", Base64.encodeToString(it.bytes, Base64.NO_WRAP))
    }
}
