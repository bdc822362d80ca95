/*
 * Describes one available release; versionCode and summary may be absent.
 */
package com.valmevia.bravifen.update

data class AppUpdateInfo(
    val versionTag: String,
    val versionCode: Int?,
    val releasePageUrl: String,
    val downloadUrl: String,
    val summary: String? = null
)
