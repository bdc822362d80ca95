/*
 * Turns a WorkoutSession into a pretty-printed JSON string with snake_case keys: the summary
 * fields go on a root object, and each sample becomes an object in a "samples" array. Enum values
 * are written by their name. Instants and the id are written with toString.
 */
package com.valmevia.bravifen.concept2.export

import com.bravifen.core.model.WorkoutSession
import org.json.JSONArray
import org.json.JSONObject

object JsonWorkoutExporter {
    fun toJson(session: WorkoutSession): String {
        // org.json drops a key when it is put with a null value, so nullable fields such as
        // bike_subtype, ended_at or avg_heart_rate are missing from the output rather than written
        // as null.
        val root = JSONObject()
            .put("id", session.id.toString())
            .put("user_id", session.userId)
            .put("activity_type", session.activityType.name)
            .put("bike_subtype", session.bikeSubtype?.name)
            .put("erg_machine_type", session.ergMachineType?.name)
            .put("source", session.source.name)
            .put("started_at", session.startedAt.toString())
            .put("ended_at", session.endedAt?.toString())
            .put("duration_sec", session.durationSec)
            .put("distance_meters", session.distanceMeters)
            .put("calories", session.calories)
            .put("avg_heart_rate", session.avgHeartRate)
            .put("max_heart_rate", session.maxHeartRate)
            .put("avg_power_watts", session.avgPowerWatts)
            .put("max_power_watts", session.maxPowerWatts)
            .put("avg_cadence", session.avgCadence)
            .put("max_cadence", session.maxCadence)
            .put("avg_pace_sec_per_500m", session.avgPaceSecPer500m)

        // Keeps the order of session.samples. An empty sample list still gives an empty "samples"
        // array.
        val samplesJson = session.samples.map { sample ->
            JSONObject()
                .put("timestamp", sample.timestamp.toString())
                .put("elapsed_sec", sample.elapsedSec)
                .put("distance_meters", sample.distanceMeters)
                .put("speed_mps", sample.speedMps)
                .put("pace_sec_per_500m", sample.paceSecPer500m)
                .put("power_watts", sample.powerWatts)
                .put("cadence", sample.cadence)
                .put("stroke_rate", sample.strokeRate)
                .put("heart_rate", sample.heartRate)
                .put("calories", sample.calories)
        }

        root.put("samples", JSONArray(samplesJson))
        // An indent factor of 2 nests each level by two spaces.
        return root.toString(2)
    }
}
