/*
 * Decides feature access from a Pro entitlement; full cloud backup only needs it to be active.
 */
package com.valmevia.bravifen.billing

object FeatureAccess {
    fun canUse(
        feature: AppFeature,
        entitlement: ProEntitlement,
    ): Boolean =
        when (feature) {
            AppFeature.FULL_CLOUD_BACKUP -> entitlement.active
        }
}
