/*
 * Load states of the purchasable product: loading, available with its product, unavailable, or
 * failed with a message.
 */
package com.valmevia.bravifen.billing

sealed interface ProductState {
    data object Loading : ProductState

    data class Available(
        val product: BillingProduct,
    ) : ProductState

    data object Unavailable : ProductState

    data class Error(
        val message: String,
    ) : ProductState
}
