/*
 * Three live group modes; reordering them changes each constant's ordinal.
 */
package com.bravifen.core.model

enum class LiveGroupMode {
    SOLO,
    NEARBY_TEMP,
    SCHEDULED_GROUP,
}
