/*
 * Verification outcome: Valid, or Invalid carrying a readable reason.
 */
package com.valmevia.bravifen.billing

sealed interface VerificationResult {
    data object Valid : VerificationResult

    data class Invalid(
        val reason: String,
    ) : VerificationResult
}
