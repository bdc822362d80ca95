/*
 * Holds a user's id, which is required, and an optional username and display name.
 */
package com.valmevia.bravifen.auth

data class BravifenTopAuthUser(
    val id: String,
    val username: String?,
    val displayName: String?
)
