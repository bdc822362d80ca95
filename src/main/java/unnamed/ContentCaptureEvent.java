/*
 * Immutable value for one content capture event: an id, a timestamp, an event type and an optional
 * structure object. Equality, hashing and the string form all go by these values.
 */
package unnamed;

public final class ContentCaptureEvent {
    public final int id;
    public final long timestamp;
    public final ContentCaptureEventType type;
    public final LocationAdapter structureCompat;

    public ContentCaptureEvent(int id, long timestamp, ContentCaptureEventType type, LocationAdapter structureCompat) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.structureCompat = structureCompat;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ContentCaptureEvent)) {
            return false;
        }

        ContentCaptureEvent contentCaptureEvent = (ContentCaptureEvent) other;

        // The type is compared by reference, so events match only when they share the same type
        // instance; the structure is compared last through areEqual.
        if (this.id == contentCaptureEvent.id && this.timestamp == contentCaptureEvent.timestamp && this.type == contentCaptureEvent.type) {
            return ObjectUtils.areEqual(this.structureCompat, contentCaptureEvent.structureCompat);
        }

        return false;
    }

    public final int hashCode() {
        int i = this.id;
        int b = Appender.mixHash(Integer.hashCode(i) * 31, 31, this.timestamp);
        // A null structure contributes 0, which keeps hashCode consistent with equals for events
        // that have none.
        return (this.type.hashCode() + b) * 31 + (this.structureCompat == null ? 0 : this.structureCompat.hashCode());
    }

    public final String toString() {
        return "ContentCaptureEvent(id=" + this.id + ", timestamp=" + this.timestamp + ", type=" + this.type + ", structureCompat=" + this.structureCompat + ')';
    }
}
