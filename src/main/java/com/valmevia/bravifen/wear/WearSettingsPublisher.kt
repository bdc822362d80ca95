package com.valmevia.bravifen.wear

import android.content.Context
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.WearDataPaths
import com.bravifen.core.model.heartRateZones
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

/**
 * Phone side: writes the heart-rate settings of the user's profile to /bravifen/settings, which the
 * watch reads for its zones and calories. The maximum heart rate is the profile's, else 220 minus a
 * plausible age, else 190; absent values go as 0, and the zone bounds as two lists of one entry per
 * zone. updated_at makes every write a change, so the watch is told even when nothing differs.
 */
fun publishWearSettings(context: Context, settings: UserProfileSettings) {
    val maxHeartRate = settings.maxHeartRate?.takeIf { it > 0 }
        ?: settings.ageYears?.takeIf { it in 1 until 120 }?.let { 220 - it }
        ?: 190
    val zones = heartRateZones(maxHeartRate, settings.restingHeartRate)
    val request = PutDataMapRequest.create(WearDataPaths.SETTINGS).apply {
        dataMap.putLong("updated_at", System.currentTimeMillis())
        dataMap.putInt("max_heart_rate", maxHeartRate)
        dataMap.putInt("resting_heart_rate", settings.restingHeartRate?.takeIf { it > 0 } ?: 0)
        dataMap.putInt("age_years", settings.ageYears?.takeIf { it > 0 } ?: 0)
        dataMap.putInt("height_cm", settings.heightCm?.takeIf { it > 0 } ?: 0)
        dataMap.putDouble("weight_kg", settings.weightKg?.takeIf { it > 0.0 } ?: 0.0)
        dataMap.putIntegerArrayList("heart_rate_zone_min_bpm", ArrayList(zones.map { it.minBpm }))
        dataMap.putIntegerArrayList("heart_rate_zone_max_bpm", ArrayList(zones.map { it.maxBpm }))
    }
    Wearable.getDataClient(context.applicationContext).putDataItem(request.asPutDataRequest().setUrgent())
}
