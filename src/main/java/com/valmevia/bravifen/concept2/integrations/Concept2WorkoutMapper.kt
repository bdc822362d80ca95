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
            // The Logbook counts time in tenths of a second, so 480 s is sent as 4800.
            .put("time", session.durationSec * 10)
            .put("distance", session.distanceMeters.toInt())
            // Required by the Logbook; the app records no lightweight declaration, so results go
            // in the open (heavyweight) class.
            .put("weight_class", "H")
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
