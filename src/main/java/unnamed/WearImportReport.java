/*
 * Immutable report of importing workouts from watches, holding an optional request id, a message
 * and a map from key to SyncResponse. withEntry returns a new report with one entry added or
 * merged into the earlier one for the same key, going through copy$default so the request id
 * carries over. summary turns the entries into two lines of status counts and sample totals, or
 * returns the message when there are none.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class WearImportReport {
    public final String requestId;
    public final String message;
    public final Map entries;

    public WearImportReport(String requestId, String message, Map entries) {
        // message must be non-null; requestId may be null, and entries is stored as given.
        message.getClass();
        this.requestId = requestId;
        this.message = message;
        this.entries = entries;
    }

    // Bit 0 of defaultsMask drops the request id, bit 1 selects the default message.
    public WearImportReport(int defaultsMask, String requestId, String message) {
        this((defaultsMask & 1) != 0 ? null : requestId,
                (defaultsMask & 2) != 0 ? "Pull saved BraviFen workouts from paired watches. Phone data stays authoritative." : message,
                EmptyMap.INSTANCE);
    }

    /**
     * Mask bit 2 keeps the report's message and bit 4 keeps its entries, while the request id is
     * always copied. withEntry passes 3, so the message is kept and, with bit 4 clear, the new
     * entries are used.
     */
    public static WearImportReport copy$default(WearImportReport report, String message, Map entries, int mask) {
        String requestId = report.requestId;
        if ((mask & 2) != 0) {
            message = report.message;
        }
        if ((mask & 4) != 0) {
            entries = report.entries;
        }
        message.getClass();
        entries.getClass();
        return new WearImportReport(requestId, message, entries);
    }

    public final String summary() {
        Map entries = this.entries;
        if (entries.isEmpty()) {
            return message;
        }
        Iterable results = (Iterable) entries.values();
        // Counts entries per status; a status no entry has is absent from the map and is read as 0
        // below.
        Map counts = Geometry.countByKey(new LocationAdapter(results));
        Integer addedCount = (Integer) counts.get(ImportStatus.ADDED);
        int gpsPoints = 0;
        int added = addedCount != null ? addedCount.intValue() : 0;
        Integer matchedCount = (Integer) counts.get(ImportStatus.MATCHED);
        int matched = matchedCount != null ? matchedCount.intValue() : 0;
        Integer updatedCount = (Integer) counts.get(ImportStatus.UPDATED);
        int updated = updatedCount != null ? updatedCount.intValue() : 0;
        Integer duplicateCount = (Integer) counts.get(ImportStatus.DUPLICATE);
        int duplicates = duplicateCount != null ? duplicateCount.intValue() : 0;
        Iterable allResults = (Iterable) entries.values();
        int notSucceeded;
        // notSucceeded counts responses whose isSuccess is false, so three entries with one
        // failure give 1; wrapping past Integer.MAX_VALUE throws through throwCountOverflow.
        if (allResults instanceof Collection && ((Collection) allResults).isEmpty()) {
            notSucceeded = 0;
        } else {
            notSucceeded = 0;
            for (SyncResponse response : (Iterable<SyncResponse>) allResults) {
                if (!response.isSuccess() && ++notSucceeded < 0) {
                    UiHelpers.throwCountOverflow();
                    throw null;
                }
            }
        }
        // HR samples and GPS points are summed over all entries, failed ones included.
        int hrSamples = 0;
        for (SyncResponse response : (Collection<SyncResponse>) entries.values()) {
            hrSamples += response.hrSamples;
        }
        for (SyncResponse response : (Collection<SyncResponse>) entries.values()) {
            gpsPoints += response.gpsPoints;
        }
        // The text lists the added, matched, updated and already-present counts, then the
        // not-succeeded count labeled deferred / skipped / failed, and on a second line the HR and
        // GPS totals, each prefixed by +.
        StringBuilder sb = new StringBuilder();
        sb.append(added);
        sb.append(" added • ");
        sb.append(matched);
        sb.append(" matched • ");
        sb.append(updated);
        Appender.appendLabeled(sb, " updated • ", duplicates, " already present • ", notSucceeded);
        Appender.appendLabeled(sb, " deferred / skipped / failed\n+", hrSamples, " HR samples • +", gpsPoints);
        return sb.append(" GPS points").toString();
    }

    /**
     * response must be non-null; this report is left unchanged and a new one is returned.
     */
    public final WearImportReport withEntry(String key, SyncResponse response) {
        response.getClass();
        Map entries = this.entries;
        SyncResponse previous = (SyncResponse) entries.get(key);
        // Entries are merged only when the earlier and the new response both succeed; otherwise
        // the new response replaces the old one.
        if (previous != null && previous.isSuccess() && response.isSuccess()) {
            Set keptStatuses = ArrayLists.setOf(new ImportStatus[]{ImportStatus.ADDED, ImportStatus.MATCHED});
            ImportStatus status = previous.status;
            // An ADDED or MATCHED status is kept; any other earlier status takes the new one
            // unless that is DUPLICATE. For example, UPDATED then ADDED gives ADDED, and UPDATED
            // then DUPLICATE stays UPDATED.
            if (!keptStatuses.contains(status)) {
                ImportStatus newStatus = response.status;
                if (newStatus != ImportStatus.DUPLICATE) {
                    status = newStatus;
                }
            }
            // Totals add up, so 10 and 5 GPS points give 15; id, label and detail come from the
            // new response.
            int gpsPoints = previous.gpsPoints + response.gpsPoints;
            int hrSamples = previous.hrSamples + response.hrSamples;
            int count = previous.count + response.count;
            Long id = response.id;
            String label = response.label;
            String detail = response.detail;
            status.getClass();
            label.getClass();
            detail.getClass();
            response = new SyncResponse(status, id, gpsPoints, hrSamples, count, label, detail);
        }
        Map updated;
        if (entries.isEmpty()) {
            // The first entry goes into an immutable singleton map and later ones into a
            // LinkedHashMap copy, where an existing key keeps its position.
            updated = Collections.singletonMap(key, response);
            updated.getClass();
        } else {
            AbstractMap copy = new LinkedHashMap<>(entries);
            copy.put(key, response);
            updated = copy;
        }
        return copy$default(this, null, updated, 3);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WearImportReport)) {
            return false;
        }
        WearImportReport other = (WearImportReport) obj;
        if (!ObjectUtils.areEqual(this.requestId, other.requestId)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.message, other.message)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.entries, other.entries)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String requestId = this.requestId;
        int partial = HashMixer.mixString((requestId == null ? 0 : requestId.hashCode()) * 31, 31, this.message);
        return this.entries.hashCode() + partial;
    }

    @Override
    public final String toString() {
        return Appender.startBuilder("WearImportReport(requestId=", this.requestId, ", message=", this.message, ", entries=").append(this.entries).append(")").toString();
    }
}
