/*
 * Parameters for starting a live session tied to a local session id.
 */
package com.valmevia.bravifen.sync

import com.bravifen.core.model.LiveLocationPrecision
import com.bravifen.core.model.LiveLocationScope
import com.bravifen.core.model.SportType

/**
 * Only groupId may be null.
 */
data class LiveStartRequest(
    val localSessionId: Long,
    val sportType: SportType,
    val title: String,
    val groupId: String?,
    val visibilityScope: LiveLocationScope,
    val precisionMode: LiveLocationPrecision
)
