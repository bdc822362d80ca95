/*
 * Describes one watch node: its id, shown name and reachability flags.
 */
package com.valmevia.bravifen.wear

data class WearDeviceInfo(
    val nodeId: String,
    val displayName: String,
    val isReachable: Boolean,
    val isNearby: Boolean
)
