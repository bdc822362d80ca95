/*
 * Holds a success flag and message, plus an optional user, token, scope list and identifiers;
 * sourceClientId is the only optional field with a non-null default.
 */
package com.valmevia.bravifen.auth

data class BravifenTopAuthResult(
    val success: Boolean,
    val message: String,
    val user: BravifenTopAuthUser? = null,
    val token: String? = null,
    val scopes: List<String> = emptyList(),
    val installId: String? = null,
    val portalDeviceId: String? = null,
    val tokenId: String? = null,
    val sourceClientId: String = "bravifen_android"
)
