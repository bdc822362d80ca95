/*
 * Count of queue items a drain processed, and whether another attempt is needed.
 */
package com.valmevia.bravifen.sync

data class SyncDrainResult(
    val processedCount: Int,
    val needsRetry: Boolean
)
