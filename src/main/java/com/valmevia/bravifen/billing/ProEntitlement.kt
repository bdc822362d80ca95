/*
 * Combined Pro entitlement across sources, plus Play pending and reconciliation flags.
 */
package com.valmevia.bravifen.billing

data class ProEntitlement(
    val active: Boolean = false,
    val sources: Set<EntitlementSource> = setOf(EntitlementSource.NONE),
    val playPending: Boolean = false,
    val playReconciliationInProgress: Boolean = true,
) {
    /**
     * First non-NONE source in set order, so {NONE, WEB} gives WEB, and an empty set gives NONE.
     */
    val primarySource: EntitlementSource
        get() = sources.firstOrNull { it != EntitlementSource.NONE } ?: EntitlementSource.NONE
}
