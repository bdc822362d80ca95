/*
 * Stores each wear activity as its own JSON file in an app-private directory, and each query
 * re-reads and parses every file. Saving writes a temporary file and renames it over the target.
 * Confirm and markSynced find the current record through list, apply a copy transform and write
 * the result back through save. Pending activities are the confirmed ones that are not yet synced.
 */
package com.valmevia.bravifen.wear

import android.content.Context
import com.bravifen.core.model.WearActivityProfile
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class WearActivityStore(context: Context) {
    private val directory = File(context.filesDir, "standalone-activities").apply { mkdirs() }

    fun save(activity: SavedWearActivity) {
        val file = file(activity.id)
        // The temporary name ends in .tmp rather than json, so list skips a half-written file.
        val temporary = File(directory, ".${activity.id}.tmp")
        temporary.writeText(activity.toJson().toString())
        // If the rename fails, the contents are copied straight into the target and the temporary
        // file is removed.
        if (!temporary.renameTo(file)) {
            file.writeText(temporary.readText())
            temporary.delete()
        }
    }

    /**
     * If listFiles returns null, orEmpty turns it into an empty list. Any file that fails to parse
     * is silently dropped, and the newest end time comes first.
     */
    fun list(): List<SavedWearActivity> =
        directory.listFiles { file -> file.extension == "json" }
            .orEmpty()
            .mapNotNull { runCatching { JSONObject(it.readText()).toActivity() }.getOrNull() }
            .sortedByDescending { it.endedAtMs }

    fun pending(): List<SavedWearActivity> = list().filter { it.confirmed && !it.synced }

    fun find(id: String): SavedWearActivity? = list().firstOrNull { it.id == id }

    fun confirm(id: String): SavedWearActivity? = update(id) { it.copy(confirmed = true) }

    fun markSynced(id: String): SavedWearActivity? = update(id) {
        it.copy(confirmed = true, synced = true)
    }

    /**
     * Confirms every unconfirmed record unless it is flagged helperRecovery.
     */
    fun recoverInterruptedConfirmation() {
        list()
            .filter { !it.confirmed && !it.helperRecovery }
            .forEach { confirm(it.id) }
    }

    fun delete(id: String): Boolean = file(id).delete()

    private fun update(
        id: String,
        transform: (SavedWearActivity) -> SavedWearActivity
    ): SavedWearActivity? {
        // Returns null without writing anything when no stored record has this id.
        val current = list().firstOrNull { it.id == id } ?: return null
        val updated = transform(current)
        save(updated)
        return updated
    }

    private fun file(id: String) = File(directory, "$id.json")

    private fun SavedWearActivity.toJson() = JSONObject().apply {
        put("id", id)
        put("profile", profile.name)
        put("started_at", startedAtMs)
        put("ended_at", endedAtMs)
        put("duration_ms", durationMs)
        put("distance_m", distanceMeters)
        put("steps", steps)
        put("calories", calories)
        put("points", route)
        put("heart_rates", heartRates)
        put("phone_session_id", phoneSessionId ?: JSONObject.NULL)
        put("helper_recovery", helperRecovery)
        put("zone_durations_ms", zoneDurationsMs)
        put("confirmed", confirmed)
        put("synced", synced)
    }

    /**
     * A missing id throws, so list skips that file. An unknown profile name becomes OTHER, and a
     * missing distance becomes NaN through optDouble.
     */
    private fun JSONObject.toActivity() = SavedWearActivity(
        id = getString("id"),
        profile = runCatching { WearActivityProfile.valueOf(getString("profile")) }
            .getOrDefault(WearActivityProfile.OTHER),
        startedAtMs = optLong("started_at"),
        endedAtMs = optLong("ended_at"),
        durationMs = optLong("duration_ms"),
        distanceMeters = optDouble("distance_m"),
        steps = optInt("steps"),
        calories = optInt("calories"),
        route = optJSONArray("points") ?: org.json.JSONArray(),
        heartRates = optJSONArray("heart_rates") ?: org.json.JSONArray(),
        phoneSessionId = optLong("phone_session_id").takeIf {
            // A JSON null and a non-positive value both give a null phoneSessionId.
            !isNull("phone_session_id") && it > 0
        },
        helperRecovery = optBoolean("helper_recovery"),
        zoneDurationsMs = optJSONArray("zone_durations_ms") ?: JSONArray(),
        confirmed = optBoolean("confirmed"),
        synced = optBoolean("synced")
    )
}
