/*
 * Carries a Pro license lookup result, defaulting to inactive and empty fields.
 */
package com.valmevia.bravifen.update

data class BraviFenProLicenseStatus(
    val active: Boolean = false,
    val registrationCode: String = "",
    val reference: String = "",
    val message: String = ""
)
