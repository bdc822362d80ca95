/*
 * Outcome of an account lookup; exists and identifierType default to null.
 */
package com.valmevia.bravifen.auth

data class BravifenTopAccountLookupResult(
    val success: Boolean,
    val exists: Boolean? = null,
    val identifierType: PortalIdentifierType? = null,
    val message: String
)
