/*
 * Contract for checking a Play purchase against the expected product; suspending, so
 * implementations may work asynchronously.
 */
package com.valmevia.bravifen.billing

import com.android.billingclient.api.Purchase

interface PurchaseVerifier {
    suspend fun verify(
        purchase: Purchase,
        expectedProductId: String,
    ): VerificationResult
}
