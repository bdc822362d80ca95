/*
 * Holds the product id string used for the Pro purchase.
 */
package com.valmevia.bravifen.billing

object BillingProducts {
    const val BRAVIFEN_PRO = "bravifen_pro"
}
