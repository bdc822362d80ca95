/*
 * Immutable value holding one installation's identifier, creation time, app build and device
 * details.
 */
package com.valmevia.bravifen.identity

data class InstallationIdentity(
    val installId: String,
    val installCreatedAtEpochMs: Long,
    val appPackage: String,
    val appVersionCode: Int,
    val deviceLabel: String,
    val manufacturer: String,
    val model: String,
)
