/*
 * Lists the possible sync states of a record, including a failure state.
 */
package com.bravifen.core.model

enum class SyncState {
    LOCAL_ONLY,
    PENDING_UPLOAD,
    SYNCING,
    SYNCED,
    VERIFIED,
    FAILED
}
