/*
 * Immutable set of four relationship flags, changed only by returning modified copies.
 */
package com.valmevia.bravifen.social

data class PortalRelationshipState(
    val follow: Boolean = false,
    val competitor: Boolean = false,
    val teammate: Boolean = false,
    val coach: Boolean = false
) {
    fun withRelation(relationType: String, active: Boolean): PortalRelationshipState {
        // Matching is exact and case-sensitive, so any other string returns this instance
        // unchanged.
        return when (relationType) {
            "follow" -> copy(follow = active)
            "competitor" -> copy(competitor = active)
            "teammate" -> copy(teammate = active)
            "coach" -> copy(coach = active)
            else -> this
        }
    }
}
