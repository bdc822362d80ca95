/*
 * Handles a failed watch sync. It reads manual_sync_id from settings and asks SyncRequestStore
 * whether that request is still active for this service and node. If it is, the request is
 * completed with a REJECTED response saying the copy is retained for retry; otherwise nothing
 * happens.
 */
package unnamed;

import com.valmevia.bravifen.wear.WearDataListenerService;

public final class WatchSyncFailureHandler implements FailureListener {
    public final SyncDataMap settings;
    public final WearDataListenerService service;
    public final String nodeId;
    public final String sessionId;


    public WatchSyncFailureHandler(SyncDataMap settings, WearDataListenerService service, String nodeId, String sessionId) {
        this.settings = settings;
        this.service = service;
        this.nodeId = nodeId;
        this.sessionId = sessionId;
    }

    @Override
    public final void onFailure(Exception e) {
        int StateDefault = WearDataListenerService.DEFAULT_STATE;
        String requestId = settings.getString("manual_sync_id");
        SyncRequestStore store = SyncRequestStore.INSTANCE;
        if (store.isActive(service, requestId, nodeId)) {
            // The completion key is built from nodeId, a colon and sessionId through
            // Appender.join3.
            store.complete(requestId, Appender.join3(nodeId, ":", sessionId), new SyncResponse(ImportStatus.REJECTED, null, 0, 0, 0, null, "could not read watch samples; copy retained for retry", 62));
        }

    }
}
