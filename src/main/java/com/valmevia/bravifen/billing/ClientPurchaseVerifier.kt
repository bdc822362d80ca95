/*
 * Verifies a Play purchase on the device by reducing it to plain facts (product ids, state, token
 * presence) and passing them to verifyPurchaseFacts.
 */
package com.valmevia.bravifen.billing

import com.android.billingclient.api.Purchase

class ClientPurchaseVerifier : PurchaseVerifier {
    override suspend fun verify(
        purchase: Purchase,
        expectedProductId: String,
    ): VerificationResult =
        verifyPurchaseFacts(
            productIds = purchase.products.toSet(),
            purchaseState = purchase.purchaseState,
            hasPurchaseToken = purchase.purchaseToken.isNotBlank(),
            expectedProductId = expectedProductId,
        )
}
