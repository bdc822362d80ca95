/*
 * Display details of a product you can buy, with the price already formatted as text.
 */
package com.valmevia.bravifen.billing

data class BillingProduct(
    val id: String,
    val title: String,
    val description: String,
    val formattedPrice: String
)
