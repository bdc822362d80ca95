@file:JvmName("WearActivityStoreKt")

package com.valmevia.bravifen.wear

/** Confirmed activities; when a phone session is requested, only those recorded for that session. */
fun activitiesForPhoneSync(
    activities: List<SavedWearActivity>,
    requestedPhoneSessionId: Long
): List<SavedWearActivity> = activities.filter { activity ->
    activity.confirmed &&
        (requestedPhoneSessionId <= 0 || activity.phoneSessionId == requestedPhoneSessionId)
}
