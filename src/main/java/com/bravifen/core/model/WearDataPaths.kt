/*
 * Collects the fixed path strings for settings, telemetry, phone activity, sync requests,
 * acknowledgements, completed activities and pings. The two prefix values end in a slash; the rest
 * are complete paths.
 */
package com.bravifen.core.model

object WearDataPaths {
    const val SETTINGS = "/bravifen/settings"
    const val TELEMETRY = "/bravifen/helper/telemetry"
    const val TELEMETRY_MESSAGE = "/bravifen/helper/telemetry-message"
    const val PHONE_ACTIVITY = "/bravifen/helper/phone-activity"
    const val PHONE_ACTIVITY_MESSAGE = "/bravifen/helper/phone-activity-message"
    const val ACTIVITY_SYNC_REQUEST = "/bravifen/activity-sync-request"
    const val ACTIVITY_ACK_PREFIX = "/bravifen/activity-ack/"
    const val COMPLETED_ACTIVITY_PREFIX = "/bravifen/activity/"
    const val HELPER_PING = "/bravifen/helper/ping"
    const val HELPER_ACK = "/bravifen/helper/ack"
}
