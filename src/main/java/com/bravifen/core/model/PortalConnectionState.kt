/*
 * Immutable snapshot of a portal link: account identity, auth token, device and token identifiers,
 * and optional capabilities. The all-default value is a disconnected state with no credentials.
 */
package com.bravifen.core.model

data class PortalConnectionState(
    val isConnected: Boolean = false,
    val accountId: String? = null,
    val username: String? = null,
    val displayName: String? = null,
    val authToken: String? = null,
    val installId: String? = null,
    val portalDeviceId: String? = null,
    val tokenId: String? = null,
    val sourceClientId: String = "bravifen_android",
    val capabilities: PortalCapabilities? = null,
)
