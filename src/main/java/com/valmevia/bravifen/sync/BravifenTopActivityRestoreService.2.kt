package com.valmevia.bravifen.sync

import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import org.json.JSONObject

/**
 * Only the exception type picks the message; the error text itself is never shown.
 */
internal fun portalRestoreNetworkFailureMessage(error: IOException): String {
    return when (error) {
        is UnknownHostException ->
            "portal.example could not be reached. Check your internet connection and try syncing again."
        is SocketTimeoutException ->
            "portal.example did not respond in time. Your local data is safe; try syncing again later."
        else ->
            "The portal.example connection was interrupted. Your local data is safe; try syncing again later."
    }
}

/**
 * Appends each non-blank marker in brackets to the trimmed base label, unless it is already present.
 */
internal fun appendPortalStateMarkers(base: String, vararg markers: String?): String {
    var result = base.trim()

    markers.filterNotNull().filter { it.isNotBlank() }.forEach { marker ->
        val bracketed = "[$marker]"
        // Markers already present are not added again, so repeated restores leave the label
        // stable.
        if (result.contains(bracketed)) return@forEach
        // Dropping blanks avoids a leading space when the base label is empty.
        result = listOf(result, bracketed)
            .filter { it.isNotBlank() }
            .joinToString(" ")
    }

    return result
}

/**
 * Merges portal summary fields into a local activity.
 *
 * Summary fields (title, sport type, start/end time, duration, distance, step count and
 * elevation) are only taken from the portal when [applyPortalSummary] is set and the local
 * activity has no pending local changes; a missing portal step count keeps the local value.
 * The stored projected score is raised to the portal verified value when that is larger.
 * `updatedAtEpochMs` is set to [nowEpochMs] only when the merge changes the entity.
 */
internal fun mergePortalActivitySummary(
    existing: ActivitySessionEntity,
    activity: PortalActivity,
    applyPortalSummary: Boolean,
    nowEpochMs: Long = System.currentTimeMillis(),
): ActivitySessionEntity {
    // Activities in these states hold local data not yet confirmed by the portal, so portal
    // summary fields must not overwrite them.
    val pendingLocalSport = existing.syncState == SyncState.LOCAL_ONLY ||
        existing.syncState == SyncState.PENDING_UPLOAD ||
        existing.syncState == SyncState.SYNCING ||
        existing.syncState == SyncState.FAILED
    val applySummary = applyPortalSummary && !pendingLocalSport
    val originMarker = activity.originMarker()
    val externalId = activity.externalId?.takeIf { it.isNotBlank() }
    val externalMarker = externalId?.let { "portal-external=$it" }
    val stateLabel = appendPortalStateMarkers(
        existing.stateLabel,
        originMarker,
        externalMarker,
        "portal-restored",
    )
    // Order matters: a positive portal score promotes to VERIFIED, an already VERIFIED entity is
    // never downgraded, and pending local states survive.
    val syncState = when {
        activity.verifiedScoreSado > 0.0 -> SyncState.VERIFIED
        existing.syncState == SyncState.VERIFIED -> SyncState.VERIFIED
        pendingLocalSport -> existing.syncState
        else -> SyncState.SYNCED
    }
    val updated = existing.copy(
        title = if (applySummary) activity.title else existing.title,
        sportType = if (applySummary) activity.sportType else existing.sportType,
        startTimeEpochMs = if (applySummary) activity.startedAtMs else existing.startTimeEpochMs,
        endTimeEpochMs = if (applySummary) activity.endedAtMs else existing.endTimeEpochMs,
        durationMillis = if (applySummary) activity.durationMs else existing.durationMillis,
        distanceMeters = if (applySummary) activity.distanceMeters else existing.distanceMeters,
        stepCount = if (applySummary) activity.stepCount ?: existing.stepCount else existing.stepCount,
        elevationGainMeters = if (applySummary) activity.elevationGainMeters else existing.elevationGainMeters,
        elevationLossMeters = if (applySummary) activity.elevationLossMeters else existing.elevationLossMeters,
        projectedScoreSado = maxOf(existing.projectedScoreSado, activity.verifiedScoreSado),
        verifiedScoreSado = activity.verifiedScoreSado.takeIf { it > 0.0 }
            ?: existing.verifiedScoreSado,
        portalActivityId = activity.id,
        syncState = syncState,
        stateLabel = stateLabel,
    )
    // An unchanged entity is returned as-is; otherwise the update time is stamped.
    return if (updated == existing) existing else updated.copy(updatedAtEpochMs = nowEpochMs)
}

/**
 * A clock moving backwards forces a pull instead of silently waiting out the interval.
 */
internal fun isPortalActivityPullDue(
    lastSuccessfulPullAtEpochMs: Long,
    nowEpochMs: Long,
    minimumIntervalMs: Long = 30 * 60 * 1_000L,
): Boolean {
    // Zero or negative means never pulled. With the default 1,800,000 ms interval, a last pull at
    // 1,000,000 is due from 2,800,000 on.
    return lastSuccessfulPullAtEpochMs <= 0L ||
        nowEpochMs < lastSuccessfulPullAtEpochMs ||
        nowEpochMs - lastSuccessfulPullAtEpochMs >= minimumIntervalMs
}

internal fun JSONObject.toPortalActivity(): PortalActivity? {
    // Without an id or a parseable start the whole activity is dropped and null is returned.
    val id = optString("id").takeIf { it.isNotBlank() } ?: return null
    val startedAtMs = optInstantMs("started_at") ?: return null
    // Negative durations clamp to zero before converting seconds to ms, e.g. 90 becomes 90,000.
    val durationMs = optLong("duration_seconds", 0L).coerceAtLeast(0L) * 1_000L
    // Without ended_at, the end is derived from start plus duration.
    val endedAtMs = optInstantMs("ended_at") ?: (startedAtMs + durationMs)
    val trackPoints = buildList {
        val array = optJSONArray("track_points") ?: return@buildList
        for (index in 0 until array.length()) {
            // A malformed point is skipped rather than failing the whole activity.
            val point = array.optJSONObject(index) ?: continue
            val recordedAtMs = point.optInstantMs("recorded_at") ?: continue
            // NaN defaults make a missing or non-numeric coordinate drop the point.
            val latitude = point.optDouble("lat", Double.NaN)
            val longitude = point.optDouble("lng", Double.NaN)
            if (!latitude.isFinite() || !longitude.isFinite()) continue
            add(
                PortalTrackPoint(
                    recordedAtEpochMs = recordedAtMs,
                    latitude = latitude,
                    longitude = longitude,
                    elevationMeters = point.optNullableDouble("elevation_m"),
                    heartRateBpm = point.optInt("hr", 0).takeIf { it > 0 },
                    cadenceRpm = point.optNullableDouble("cadence"),
                    powerWatts = point.optNullableDouble("power_w"),
                )
            )
        }
    }

    // A blank title is replaced with a fixed label.
    return PortalActivity(
        id = id,
        externalId = optString("external_id").takeIf { it.isNotBlank() },
        sportType = portalSportType(optString("sport_type"), optString("title")),
        sourceApp = optString("source_app"),
        sourceMode = optString("source_mode"),
        title = optString("title").ifBlank { "Restored activity" },
        startedAtMs = startedAtMs,
        endedAtMs = endedAtMs,
        durationMs = durationMs,
        distanceMeters = optDouble("distance_meters", 0.0).coerceAtLeast(0.0),
        stepCount = optInt("step_count", 0).takeIf { it > 0 },
        elevationGainMeters = optDouble("elevation_gain_m", 0.0).coerceAtLeast(0.0),
        elevationLossMeters = optDouble("elevation_loss_m", 0.0).coerceAtLeast(0.0),
        verifiedScoreSado = optDouble("verified_score_sado", 0.0).coerceAtLeast(0.0),
        createdAtMs = optInstantMs("created_at") ?: startedAtMs,
        trackPoints = trackPoints,
    )
}

private fun JSONObject.optInstantMs(name: String): Long? {
    val value = optString(name).takeIf { it.isNotBlank() } ?: return null
    return parsePortalInstantMs(value)
}

internal fun parsePortalInstantMs(value: String): Long? {
    val raw = value.trim()
    if (raw.isBlank()) return null
    // Strict ISO instants with a Z or offset parse here; other forms fall through to the
    // normalised parses below.
    runCatching { return Instant.parse(raw).toEpochMilli() }
    // Portal times may use a space instead of T and compact offsets, e.g. "+05" becomes "+05:00"
    // and "+0530" becomes "+05:30".
    val normalized = raw
        .replaceFirst(' ', 'T')
        .let { candidate ->
            when {
                Regex("[+-]\\d{2}$").containsMatchIn(candidate) -> "$candidate:00"
                Regex("[+-]\\d{4}$").containsMatchIn(candidate) ->
                    "${candidate.dropLast(2)}:${candidate.takeLast(2)}"
                else -> candidate
            }
        }
    runCatching { return OffsetDateTime.parse(normalized).toInstant().toEpochMilli() }
    runCatching {
        // A value with no offset at all is read as UTC.
        return LocalDateTime.parse(normalized).toInstant(ZoneOffset.UTC).toEpochMilli()
    }
    return null
}

/**
 * JSON null, non-numeric text and infinite values all become null.
 */
private fun JSONObject.optNullableDouble(name: String): Double? =
    opt(name)
        ?.takeUnless { it == JSONObject.NULL }
        ?.toString()
        ?.toDoubleOrNull()
        ?.takeIf { it.isFinite() }

/**
 * The title is consulted only for the bare "erg" token.
 */
internal fun portalSportType(token: String, title: String = ""): SportType {
    val normalized = token.trim().lowercase()
    val titleToken = title.trim().lowercase()
    return when {
        normalized == "run" || normalized == "running" -> SportType.RUN
        normalized == "walk" || normalized == "walking" || normalized == "hike" -> SportType.WALKING
        normalized in setOf("bike", "cycling", "ride", "mtb", "road", "gravel", "bikeerg") ->
            SportType.CYCLING
        normalized in setOf("xcski", "xc_ski", "xc_skiing", "skierg", "ski_erg") ->
            SportType.XC_SKI
        // Bike is checked before ski, so a title containing both maps to CYCLING; a plain erg
        // falls back to ROWING.
        normalized == "erg" && titleToken.contains("bike") -> SportType.CYCLING
        normalized == "erg" && titleToken.contains("ski") -> SportType.XC_SKI
        normalized == "erg" ||
            normalized in setOf("row", "rowing", "rowerg", "row_erg", "rowing_erg") ||
            normalized.startsWith("row_") -> SportType.ROWING
        else -> SportType.GENERIC
    }
}
