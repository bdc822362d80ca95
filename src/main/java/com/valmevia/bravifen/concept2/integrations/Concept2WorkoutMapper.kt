package com.valmevia.bravifen.concept2.integrations

import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSession
import org.json.JSONObject

object Concept2WorkoutMapper {
    fun toLogbookPayload(session: WorkoutSession): JSONObject {
        // Any fractional metres are dropped by toInt, so 1999.7 is sent as 1999.
        return JSONObject()
            .put("type", toConcept2Type(session.ergMachineType))
            .put("date", session.startedAt.toString())
            .put("time", session.durationSec)
            .put("distance", session.distanceMeters.toInt())
            .put("calories", session.calories)
            .put("heart_rate", session.avgHeartRate)
            .put("watts", session.avgPowerWatts)
            .put("stroke_rate", session.avgCadence)
    }

    /**
     * Null and any other machine type are sent as "unknown".
     */
    private fun toConcept2Type(type: ErgMachineType?): String = when (type) {
        ErgMachineType.ROW_ERG -> "rower"
        ErgMachineType.SKI_ERG -> "skierg"
        ErgMachineType.BIKE_ERG -> "bikeerg"
        else -> "unknown"
    }
}
