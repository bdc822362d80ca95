/*
 * String values for a saved segment's syncState, with new records starting as UNSYNCED.
 */
package com.valmevia.bravifen.settings

object SavedSegmentSyncState {
    const val UNSYNCED = "unsynced"
    const val SYNCED = "synced"
    const val FAILED = "failed"
    const val ORPHANED = "orphaned"
}
