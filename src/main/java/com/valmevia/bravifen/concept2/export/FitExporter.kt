package com.valmevia.bravifen.concept2.export

import com.bravifen.core.model.WorkoutSession

object FitExporter {
    /**
     * Output is identical to JsonWorkoutExporter's, so any change there changes this too.
     */
    fun toFitBytes(session: WorkoutSession): ByteArray {
        // Emits the JSON export as UTF-8 bytes.
        return JsonWorkoutExporter.toJson(session).encodeToByteArray()
    }
}
