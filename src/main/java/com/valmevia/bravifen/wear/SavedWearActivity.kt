package com.valmevia.bravifen.wear

import com.bravifen.core.model.WearActivityProfile
import org.json.JSONArray

/**
 * One activity recorded on the watch, as WearActivityStore keeps it. route holds the GPS fixes
 * ({t, lat, lon, alt, acc, speed}), heartRates the [epoch ms, bpm] pairs and zoneDurationsMs one
 * duration per heart-rate zone. A helper recovery is the watch's copy of a phone session
 * (phoneSessionId); it is confirmed only when the phone session ends.
 */
data class SavedWearActivity(
    val id: String,
    val profile: WearActivityProfile,
    val startedAtMs: Long,
    val endedAtMs: Long,
    val durationMs: Long,
    val distanceMeters: Double,
    val steps: Int,
    val calories: Int,
    val route: JSONArray,
    val heartRates: JSONArray,
    val phoneSessionId: Long? = null,
    val helperRecovery: Boolean = false,
    val zoneDurationsMs: JSONArray,
    val confirmed: Boolean,
    val synced: Boolean,
)
