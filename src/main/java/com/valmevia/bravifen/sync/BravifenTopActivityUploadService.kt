package com.valmevia.bravifen.sync

import com.valmevia.bravifen.identity.InstallationIdentityStore
import com.bravifen.core.model.DailyStepSummary
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.UserProfileSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets

internal class BravifenTopActivityUploadService(
    private val endpoint: String,
    private val installationIdentityStore: InstallationIdentityStore? = null,
) {
    suspend fun uploadActivity(
        bearerToken: String,
        detail: SessionDetail,
        sourceApp: String = "BraviFen Android",
        sourceMode: String = detail.defaultSourceMode(),
        profileSettings: UserProfileSettings? = null,
        portalConnection: PortalConnectionState? = null,
    ): ActivityUploadResult = withContext(Dispatchers.IO) {
        // Any exception while connecting, writing or reading becomes an unacknowledged, retryable
        // result instead of propagating.
        runCatching {
            val connection = (URL(endpoint).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }
            // Closing the writer completes the request body; the response is read only afterwards
            // in parseUploadResponse.
            connection.outputStream.use { output ->
                OutputStreamWriter(output, Charsets.UTF_8).use { writer ->
                    writer.write(
                        detail.toUploadPayload(
                            sourceApp = sourceApp,
                            sourceMode = sourceMode,
                            installId = installationIdentityStore?.current()?.installId,
                            profileSettings = profileSettings,
                            portalConnection = portalConnection,
                        ).toString()
                    )
                }
            }

            connection.parseUploadResponse()
        }.getOrElse { throwable ->
            ActivityUploadResult(
                acknowledged = false,
                message = throwable.message ?: "BraviFen.top upload failed.",
                retryable = true,
            )
        }
    }

    suspend fun uploadDailyStepSummary(
        bearerToken: String,
        summary: DailyStepSummary,
        profileSettings: UserProfileSettings? = null,
        portalConnection: PortalConnectionState? = null,
        sourceApp: String = "BraviFen Android",
        trackedWalkingStepsToExclude: Int = 0,
    ): ActivityUploadResult = withContext(Dispatchers.IO) {
        runCatching {
            val connection = (URL(endpoint).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }
            connection.outputStream.use { output ->
                OutputStreamWriter(output, Charsets.UTF_8).use { writer ->
                    writer.write(
                        summary.toDailyStepUploadPayload(
                            sourceApp = sourceApp,
                            profileSettings = profileSettings,
                            portalConnection = portalConnection,
                            trackedWalkingStepsToExclude = trackedWalkingStepsToExclude,
                        ).toString()
                    )
                }
            }

            connection.parseUploadResponse()
        }.getOrElse { throwable ->
            ActivityUploadResult(
                acknowledged = false,
                message = throwable.message ?: "BraviFen.top daily steps sync failed.",
                retryable = true,
            )
        }
    }

    private fun HttpURLConnection.parseUploadResponse(): ActivityUploadResult {
        val statusCode = responseCode
        // Non-2xx responses carry their body on errorStream, which can be null, so a missing body
        // reads as an empty string.
        val stream = if (statusCode in 200..299) inputStream else errorStream
        val responseBody = stream?.bufferedReader(Charsets.UTF_8).use { reader ->
            reader?.readText().orEmpty()
        }
        // An empty or non-JSON body leaves json null, so every remote field is null and the upload
        // is never acknowledged.
        val json = runCatching { JSONObject(responseBody) }.getOrNull()

        val activity = json?.optJSONObject("activity")
        // The id may be numeric in the JSON, so it is converted to text; a blank id becomes null.
        val activityId = activity?.opt("id")?.toString()?.takeIf { it.isNotBlank() }
        val reward = json?.optJSONObject("reward")
        val wallet = json?.optJSONObject("wallet")
        // Both the JSON "success" flag and a 2xx status are required; a 2xx reply without
        // "success": true counts as not acknowledged.
        val success = json?.optBoolean("success") == true && statusCode in 200..299
        val messageFromServer = json?.optString("message")?.takeIf { it.isNotBlank() }
        // The "score" fallback is used only when "activity" is absent; an activity object without
        // the key gives NaN, which is dropped below.
        val verifiedScoreSadoRaw = activity?.optDouble("verified_score_sado")
            ?: json?.optJSONObject("score")?.optDouble("total_sado")
        // Missing, NaN, zero or negative scores all become null.
        val verifiedScoreSado = verifiedScoreSadoRaw
            ?.takeIf { !it.isNaN() && it > 0.0 }
        // 5xx, timeout, conflict and rate-limit replies may be retried; 401 and other 4xx are not,
        // and 401 is reported through authExpired instead.
        val retryable = statusCode >= 500 ||
            statusCode == 408 ||
            statusCode == 409 ||
            statusCode == 429
        val authExpired = statusCode == 401
        return ActivityUploadResult(
            acknowledged = success,
            message = when {
                success -> "Synced to BraviFen.top."
                messageFromServer != null -> messageFromServer
                statusCode == 401 -> "BraviFen.top token is invalid. Please sign in again."
                statusCode == 400 -> "BraviFen.top rejected this activity payload."
                statusCode >= 500 -> "BraviFen.top server error ($statusCode)."
                else -> "BraviFen.top upload failed ($statusCode)."
            },
            remoteActivityId = activityId,
            remoteVerifiedScoreSado = verifiedScoreSado,
            remoteNetRewardedSteps = reward?.optIntOrNull("net_rewarded_steps"),
            creditedSado = reward?.optDoubleOrNull("amount_sado"),
            walletBalanceSado = wallet?.optDoubleOrNull("balance_sado"),
            walletTodaySado = wallet?.optDoubleOrNull("today_sado"),
            retryable = retryable,
            authExpired = authExpired,
        ).also {
            // The connection is released only after the body has been read and the result built.
            disconnect()
        }
    }
}
