package com.valmevia.bravifen.concept2.integrations

/**
 * Holds the outcome of a Concept2 sign-in attempt. tokenBundle defaults to null.
 */
data class Concept2AuthResult(
    val success: Boolean,
    val message: String,
    val tokenBundle: Concept2TokenBundle? = null,
)
