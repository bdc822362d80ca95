/*
 * Pure check of purchase facts that returns Invalid with the first failing reason, or Valid.
 */
@file:JvmName("PurchaseVerifierKt")

package com.valmevia.bravifen.billing

import com.android.billingclient.api.Purchase

fun verifyPurchaseFacts(
    productIds: Set<String>,
    purchaseState: Int,
    hasPurchaseToken: Boolean,
    expectedProductId: String,
): VerificationResult =
    when {
        // Checks run in order (product, then state, then token), so a pending purchase of the
        // wrong product reports Unexpected product.
        expectedProductId !in productIds -> VerificationResult.Invalid("Unexpected product")
        // Only PURCHASED passes; PENDING fails here.
        purchaseState != Purchase.PurchaseState.PURCHASED -> VerificationResult.Invalid("Purchase is not complete")
        !hasPurchaseToken -> VerificationResult.Invalid("Missing purchase token")
        else -> VerificationResult.Valid
    }
