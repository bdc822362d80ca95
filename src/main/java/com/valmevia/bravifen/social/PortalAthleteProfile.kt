/*
 * Describes an athlete profile where only the id must be given; the other text fields may be null,
 * and isPublic defaults to true.
 */
package com.valmevia.bravifen.social

data class PortalAthleteProfile(
    val id: String,
    val username: String?,
    val displayName: String?,
    val bio: String?,
    val primarySport: String?,
    val isPublic: Boolean = true,
    val relationships: PortalRelationshipState = PortalRelationshipState()
)
