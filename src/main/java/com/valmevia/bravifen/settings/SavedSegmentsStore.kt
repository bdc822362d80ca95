/*
 * Keeps saved segments as one JSON array string under a single key in private SharedPreferences,
 * and turns it back into SavedSegmentRecord objects. Every change reads the whole array through
 * list(), edits it in memory, and writes the full array back, so each write replaces everything
 * stored. save merges the incoming record with the stored one of the same id before writing,
 * keeping a known portal id and a synced state, and markOrphaned goes through that same path. Read
 * errors of any kind give an empty list rather than an exception.
 */
package com.valmevia.bravifen.settings

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONArray
import org.json.JSONObject

class SavedSegmentsStore(context: Context) {
    companion object {
        private const val PREFS_NAME = "bravifen_saved_segments"
        private const val KEY_SEGMENTS = "segments_v1"
        /**
         * Upper bound on points written per segment by save; a 300-point track is stored with only
         * its first 120 points.
         */
        private const val MAX_POINTS = 120
    }

    /**
     * Using the application context means the store holds no reference to the caller's Activity or
     * Service.
     */
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun list(): List<SavedSegmentRecord> {
        // Any failure while parsing, such as malformed JSON, makes the whole read return an empty
        // list, not a partial one.
        return runCatching {
            val raw = prefs.getString(KEY_SEGMENTS, null) ?: return emptyList()
            val arr = JSONArray(raw)
            buildList {
                for (index in 0 until arr.length()) {
                    // Entries that are not objects are skipped, so one bad entry does not drop the
                    // others.
                    val obj = arr.optJSONObject(index) ?: continue
                    val pointsArr = obj.optJSONArray("points") ?: JSONArray()
                    // A missing portal id reads as a blank string, which becomes null here; save
                    // relies on null to mean no portal id is known.
                    val portalId = obj.optString("portal_id").takeIf { it.isNotBlank() }
                    // A missing or blank sync state reads as "unsynced", and a missing source type
                    // as "segment".
                    val syncState = obj.optString("sync_state", "unsynced").ifBlank { "unsynced" }
                    val sourceType = obj.optString("source_type", "segment").ifBlank { "segment" }
                    add(
                        SavedSegmentRecord(
                            id = obj.optString("id"),
                            name = obj.optString("name"),
                            isPublic = obj.optBoolean("is_public"),
                            distanceMeters = obj.optDouble("distance_meters", 0.0),
                            createdAtEpochMs = obj.optLong("created_at", 0L),
                            points = buildList {
                                for (pointIndex in 0 until pointsArr.length()) {
                                    // Each point is a two-element array of latitude then
                                    // longitude; a non-array entry is skipped, and a missing
                                    // coordinate reads as NaN.
                                    val point = pointsArr.optJSONArray(pointIndex) ?: continue
                                    add(point.optDouble(0) to point.optDouble(1))
                                }
                            },
                            portalId = portalId,
                            syncState = syncState,
                            sourceType = sourceType,
                        )
                    )
                }
            }
        }.getOrDefault(emptyList())
    }

    fun save(record: SavedSegmentRecord) {
        // The stored copy with the same id is removed and the new one appended at the end, so
        // updating B in [A, B, C] gives [A, C, B].
        val current = list().filterNot { it.id == record.id }.toMutableList()
        val existing = list().firstOrNull { it.id == record.id }
        // A record saved without a portal id keeps the one already stored.
        val effectivePortalId = record.portalId ?: existing?.portalId
        // An incoming "unsynced" never replaces a stored "synced"; any other state, such as
        // "orphaned", is stored as given.
        val effectiveSyncState = if (record.syncState == "unsynced" && existing?.syncState == "synced") "synced" else record.syncState
        val normalizedRecord = record.copy(portalId = effectivePortalId, syncState = effectiveSyncState)
        current += normalizedRecord
        val arr = JSONArray()
        current.forEach { item ->
            arr.put(
                JSONObject().apply {
                    put("id", item.id)
                    put("name", item.name)
                    put("is_public", item.isPublic)
                    put("distance_meters", item.distanceMeters)
                    put("created_at", item.createdAtEpochMs)
                    // org.json drops a key put with a null value, so a null portal id is simply
                    // absent and reads back as null.
                    put("portal_id", item.portalId)
                    put("sync_state", item.syncState)
                    put("source_type", item.sourceType)
                    put(
                        "points",
                        JSONArray().apply {
                            item.points.take(MAX_POINTS).forEach { (lat, lon) ->
                                put(
                                    JSONArray().apply {
                                        put(lat)
                                        put(lon)
                                    }
                                )
                            }
                        }
                    )
                }
            )
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following list() already sees the change.
        prefs.edit().putString(KEY_SEGMENTS, arr.toString()).apply()
    }

    fun delete(id: String) {
        // Deleting an id that is not stored leaves the list unchanged but still rewrites it.
        val current = list().filterNot { it.id == id }
        val arr = JSONArray()
        // Unlike save, toJson writes every point with no MAX_POINTS cut.
        current.forEach { item ->
            arr.put(item.toJson())
        }
        prefs.edit().putString(KEY_SEGMENTS, arr.toString()).apply()
    }

    fun markOrphaned(record: SavedSegmentRecord) {
        // Going through save keeps the stored portal id when record has none; the synced-keeping
        // rule does not apply because the state is not "unsynced".
        save(record.copy(syncState = "orphaned"))
    }

    private fun SavedSegmentRecord.toJson(): JSONObject {
        return JSONObject().apply {
            put("id", id)
            put("name", name)
            put("is_public", isPublic)
            put("distance_meters", distanceMeters)
            put("created_at", createdAtEpochMs)
            put("portal_id", portalId)
            put("sync_state", syncState)
            put("source_type", sourceType)
            put(
                "points",
                JSONArray().apply {
                    points.forEach { (lat, lon) ->
                        put(
                            JSONArray().apply {
                                put(lat)
                                put(lon)
                            }
                        )
                    }
                }
            )
        }
    }
}
