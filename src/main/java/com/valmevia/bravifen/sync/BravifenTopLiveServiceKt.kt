/*
 * Converts live start and update requests into JSON payloads, maps member objects from server
 * replies into LiveMember values, and URL-encodes query values. The member mapper tolerates
 * alternate key names by trying one key and falling back to another, and gives defaults for a
 * blank name or status.
 */
@file:JvmName("BravifenTopLiveServiceKt")

package com.valmevia.bravifen.sync

import java.net.URLEncoder
import java.time.Instant
import org.json.JSONObject

internal fun LiveStartRequest.toJson(): JSONObject = JSONObject().apply {
    put("local_session_id", localSessionId)
    put("sport_type", sportType.toPortalSportType())
    put("title", title)
    put("group_id", groupId)
    // Enum constants are sent as their names in lowercase.
    put("visibility_scope", visibilityScope.name.lowercase())
    put("precision_mode", precisionMode.name.lowercase())
}

internal fun LiveUpdateRequest.toJson(): JSONObject = JSONObject().apply {
    put("live_session_id", liveSessionId)
    put("local_session_id", localSessionId)
    // Epoch milliseconds become an ISO-8601 UTC instant, e.g. 0 gives "1970-01-01T00:00:00Z".
    put("recorded_at", Instant.ofEpochMilli(recordedAtEpochMs).toString())
    put("lat", latitude)
    put("lng", longitude)
    put("accuracy_m", accuracyMeters)
    put("distance_meters", distanceMeters)
    put("moving_duration_seconds", movingDurationSeconds)
    // Speed and heading keys are omitted when unknown instead of sent as null.
    speedMps?.let { put("speed_mps", it) }
    headingDegrees?.let { put("heading_deg", it) }
    put("status", status)
}

internal fun JSONObject.toLiveMember(): LiveMember = LiveMember(
    userId = optString("user_id").ifBlank { optString("id") },
    displayName = optString("display_name").ifBlank { optString("username").ifBlank { "Athlete" } },
    username = optString("username").takeIf { it.isNotBlank() },
    distanceMeters = optDoubleOrNull("distance_meters"),
    gapMeters = optDoubleOrNull("gap_meters"),
    gapLabel = optString("gap_label").takeIf { it.isNotBlank() },
    speedMps = optDoubleOrNull("speed_mps") ?: optDoubleOrNull("speed"),
    headingDegrees = optDoubleOrNull("heading_deg") ?: optDoubleOrNull("heading_degrees"),
    movingDurationSeconds = optLongOrNull("moving_duration_seconds"),
    timeGapSeconds = optLongOrNull("time_gap_seconds") ?: optLongOrNull("gap_seconds"),
    lastSeenSeconds = optLong("last_seen_seconds").takeIf { it > 0 },
    status = optString("status").ifBlank { "active" },
)

/**
 * Returns null only for a missing or JSON-null key, so an explicit 0 stays 0 instead of being
 * lost.
 */
private fun JSONObject.optLongOrNull(name: String): Long? =
    if (has(name) && !isNull(name)) optLong(name) else null

/**
 * Uses form encoding, so a space becomes "+" and & becomes "%26".
 */
internal fun String.urlParam(): String = URLEncoder.encode(this, Charsets.UTF_8.name())
