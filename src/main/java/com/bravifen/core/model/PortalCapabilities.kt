/*
 * Portal-reported payload versions plus the set of feature names it supports.
 */
package com.bravifen.core.model

data class PortalCapabilities(
    val payloadVersion: String? = null,
    val minSupportedVersion: String? = null,
    val sportVocabularyVersion: String? = null,
    val supports: Set<String> = emptySet(),
) {
    /**
     * Exact, case-sensitive match; with the default empty set every name answers false.
     */
    fun supports(name: String): Boolean = supports.contains(name)
}
