/*
 * Holds one service's account, display name, tokens, expiry time and required update time; only
 * serviceName and updatedAtEpochMs are non-null.
 */
package com.bravifen.core.db.entity

data class ConnectedServiceEntity(
    val serviceName: String,
    val accountId: String?,
    val displayName: String?,
    val accessToken: String?,
    val refreshToken: String?,
    val expiresAtEpochMs: Long?,
    val updatedAtEpochMs: Long,
)
