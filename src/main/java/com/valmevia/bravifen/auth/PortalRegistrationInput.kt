/*
 * Carries registration fields, holding the password and its confirmation separately.
 */
package com.valmevia.bravifen.auth

data class PortalRegistrationInput(
    val email: String,
    val username: String,
    val displayName: String,
    val password: String,
    val passwordConfirmation: String
)
