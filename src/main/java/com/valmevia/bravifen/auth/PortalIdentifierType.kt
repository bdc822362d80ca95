/*
 * Tells whether a portal identifier is an email address or a username.
 */
package com.valmevia.bravifen.auth

enum class PortalIdentifierType {
    EMAIL,
    USERNAME
}
