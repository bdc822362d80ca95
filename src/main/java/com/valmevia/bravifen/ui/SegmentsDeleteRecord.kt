package com.valmevia.bravifen.ui

import androidx.compose.runtime.MutableState
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.settings.SavedSegmentRecord
import com.valmevia.bravifen.settings.SavedSegmentsStore
import com.bravifen.core.model.PortalConnectionState

internal suspend fun deleteSegmentRecord(
    app: BraviFenApp?,
    record: SavedSegmentRecord,
    portalConnection: PortalConnectionState,
    store: SavedSegmentsStore,
    savedSegmentRecords: MutableState<List<SavedSegmentRecord>>,
) {
    // Without a sync service the record is removed locally; a failed remote delete keeps it as orphaned.
    val stopped = app?.container?.savedSegmentsSyncService?.delete(record, portalConnection) ?: true
    if (stopped) {
        store.delete(record.id)
    } else {
        store.markOrphaned(record)
    }
    // The list is re-read from the store after either branch, so the UI shows what was actually
    // kept or removed.
    savedSegmentRecords.value = store.list()
}
