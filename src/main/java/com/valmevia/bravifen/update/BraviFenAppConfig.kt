/*
 * Holds per-app edition and registration settings, with derived edition flags and a factory for an
 * unregistered free configuration.
 */
package com.valmevia.bravifen.update

data class BraviFenAppConfig(
    val applicationId: String,
    val edition: String,
    val registered: Boolean,
    val paymentUrl: String = "",
    val paymentLabel: String = "",
    val registrationRequired: Boolean = false,
    val licenseStatusUrl: String = ""
) {
    val editionLabel: String
        get() = if (isPro) "Pro" else "Free"

    /**
     * Matches "pro" in any letter case, so "PRO" counts; any other edition string reads as Free in
     * editionLabel.
     */
    val isPro: Boolean
        get() = edition.equals("pro", ignoreCase = true)

    companion object {
        fun defaults(applicationId: String): BraviFenAppConfig =
            BraviFenAppConfig(
                applicationId = applicationId,
                edition = "free",
                registered = false,
                paymentUrl = "",
                paymentLabel = "",
                registrationRequired = false,
                licenseStatusUrl = ""
            )
    }
}
