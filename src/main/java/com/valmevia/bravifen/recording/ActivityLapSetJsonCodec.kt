/*
 * Converts lap sets to and from a JSON array string. encode writes each set's label, average
 * distance, laps and optional active lap under snake_case keys, and returns null for an empty
 * list. decode reads the same keys back. It fills defaults for missing fields and skips entries
 * that are not objects or that end up with no laps. Null, blank or unparseable input gives an
 * empty list instead of an exception.
 */
package com.valmevia.bravifen.recording

import com.bravifen.core.model.ActivityLap
import com.bravifen.core.model.ActivityLapProgress
import com.bravifen.core.model.ActivityLapSet
import org.json.JSONArray
import org.json.JSONObject

object ActivityLapSetJsonCodec {
    /**
     * An empty list encodes to null rather than an empty array, and decode maps null back to an
     * empty list, so an empty round trip holds.
     */
    fun encode(sets: List<ActivityLapSet>): String? = if (sets.isEmpty()) {
        null
    } else {
        JSONArray().apply {
            sets.forEach { lapSet ->
                put(
                    JSONObject().apply {
                        put("label", lapSet.label)
                        put("average_distance_meters", lapSet.averageDistanceMeters)
                        put(
                            "laps",
                            JSONArray().apply {
                                lapSet.laps.forEach { lap ->
                                    put(
                                        JSONObject().apply {
                                            put("index", lap.index)
                                            put("start_point_index", lap.startPointIndex)
                                            put("end_point_index", lap.endPointIndex)
                                            put("distance_meters", lap.distanceMeters)
                                            put("duration_millis", lap.durationMillis)
                                            put("closure_error_meters", lap.closureErrorMeters)
                                            put("closure_tolerance_meters", lap.closureToleranceMeters)
                                        },
                                    )
                                }
                            },
                        )
                        // active_lap is written only when the set has one, and decode reads its
                        // absence as no active lap.
                        lapSet.activeLap?.let { active ->
                            put(
                                "active_lap",
                                JSONObject().apply {
                                    put("start_point_index", active.startPointIndex)
                                    put("current_point_index", active.currentPointIndex)
                                    put("distance_meters", active.distanceMeters)
                                    put("duration_millis", active.durationMillis)
                                    put("progress_fraction", active.progressFraction)
                                },
                            )
                        }
                    },
                )
            }
        }.toString()
    }

    fun decode(json: String?): List<ActivityLapSet> {
        if (json.isNullOrBlank()) return emptyList()
        // A failure anywhere inside discards the whole decoded list, not just the set that caused
        // it.
        return runCatching {
            val root = JSONArray(json)
            buildList {
                repeat(root.length()) { setIndex ->
                    val item = root.optJSONObject(setIndex) ?: return@repeat
                    // A missing laps array counts as empty, which makes the set be dropped further
                    // down.
                    val laps = item.optJSONArray("laps") ?: JSONArray()
                    val lapList = buildList {
                        repeat(laps.length()) { lapIndex ->
                            val lap = laps.optJSONObject(lapIndex) ?: return@repeat
                            // A missing index defaults to the 1-based array position. Other
                            // missing fields get org.json defaults: 0 for optInt and optLong, NaN
                            // for optDouble.
                            add(
                                ActivityLap(
                                    index = lap.optInt("index", lapIndex + 1),
                                    startPointIndex = lap.optInt("start_point_index"),
                                    endPointIndex = lap.optInt("end_point_index"),
                                    distanceMeters = lap.optDouble("distance_meters"),
                                    durationMillis = lap.optLong("duration_millis"),
                                    closureErrorMeters = lap.optDouble("closure_error_meters"),
                                    closureToleranceMeters = lap.optDouble("closure_tolerance_meters"),
                                ),
                            )
                        }
                    }
                    // Skipped sets still use up their array position, so default labels of later
                    // sets follow the JSON position, not the output position.
                    if (lapList.isEmpty()) return@repeat
                    val activeLap = item.optJSONObject("active_lap")?.let { active ->
                        ActivityLapProgress(
                            startPointIndex = active.optInt("start_point_index"),
                            currentPointIndex = active.optInt("current_point_index"),
                            distanceMeters = active.optDouble("distance_meters"),
                            durationMillis = active.optLong("duration_millis"),
                            progressFraction = active.optDouble("progress_fraction"),
                        )
                    }
                    // A blank or missing label falls back to labelForIndex of the array position.
                    // A missing or non-numeric average is recomputed as the mean of the decoded
                    // lap distances.
                    add(
                        ActivityLapSet(
                            label = item.optString("label").ifBlank { labelForIndex(setIndex) },
                            averageDistanceMeters = item.optDouble(
                                "average_distance_meters",
                                lapList.map { it.distanceMeters }.average(),
                            ),
                            laps = lapList,
                            activeLap = activeLap,
                        ),
                    )
                }
            }
        }.getOrElse { emptyList() }
    }

    /**
     * Maps positions to A through Z, then repeats them with a numeric suffix: 0 gives A, 25 gives
     * Z, 26 gives A1, and 53 gives B2.
     */
    private fun labelForIndex(index: Int): String {
        val letter = ('A' + (index % 26)).toString()
        val suffix = index / 26
        return if (suffix == 0) letter else "$letter$suffix"
    }
}
