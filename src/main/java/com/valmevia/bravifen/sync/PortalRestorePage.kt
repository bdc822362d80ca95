/*
 * One page of activities, with total, optional next offset, message, and success and unauthorized
 * flags.
 */
package com.valmevia.bravifen.sync

internal data class PortalRestorePage(
    val success: Boolean,
    val activities: List<PortalActivity> = emptyList(),
    val total: Int = 0,
    val nextOffset: Int? = null,
    val message: String = "",
    val unauthorized: Boolean = false,
)
