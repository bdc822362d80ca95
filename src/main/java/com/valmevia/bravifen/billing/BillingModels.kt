/*
 * Combines Play billing state and web license flags into one ProEntitlement, and maps each
 * entitlement source to a display label.
 */
package com.valmevia.bravifen.billing

fun resolveProEntitlement(
    billingState: BillingState,
    hostedLicenseActive: Boolean,
    packageEditionPro: Boolean
): ProEntitlement {
    val sources = buildSet<EntitlementSource> {
        if (billingState.playEntitlement.active) add(EntitlementSource.GOOGLE_PLAY)
        if (hostedLicenseActive || packageEditionPro) add(EntitlementSource.WEB)
    }.ifEmpty { setOf(EntitlementSource.NONE) }

    return ProEntitlement(
        active = sources.any { it != EntitlementSource.NONE },
        sources = sources,
        playPending = billingState.playEntitlement.pending,
        playReconciliationInProgress = billingState.reconciliationInProgress
    )
}

fun entitlementSourceLabel(source: EntitlementSource): String =
    when (source) {
        EntitlementSource.GOOGLE_PLAY -> "Google Play"
        EntitlementSource.WEB -> "BraviFen account"
        EntitlementSource.PROMO -> "Promotion"
        EntitlementSource.ADMIN -> "Administrator"
        EntitlementSource.LEGACY -> "Legacy license"
        EntitlementSource.NONE -> "None"
    }
