/*
 * Immutable billing status snapshot; its defaults describe startup: still connecting, products
 * loading, reconciliation in progress, no entitlement.
 */
package com.valmevia.bravifen.billing

data class BillingState(
    val connectionState: BillingConnectionState = BillingConnectionState.CONNECTING,
    val productState: ProductState = ProductState.Loading,
    val playEntitlement: PlayEntitlement = PlayEntitlement(),
    val reconciliationInProgress: Boolean = true,
    val message: String? = null,
)
