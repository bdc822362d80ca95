/*
 * Immutable heart-rate reading linked to a session by sessionId. Equality, hashing and toString
 * all cover the same four fields.
 */
package unnamed;

public final class HeartRateSampleEntity {

    public final long id;
    public final long sessionId;
    public final long timestampEpochMs;
    public final int bpm;

    /**
     * Convenience constructor that uses id 0. Its argument order (sessionId, bpm, timestamp)
     * differs from the full constructor's.
     */
    public HeartRateSampleEntity(long sessionId, int bpm, long timestampEpochMs) {
        this(0L, sessionId, timestampEpochMs, bpm);
    }

    public HeartRateSampleEntity(long id, long sessionId, long timestampEpochMs, int bpm) {
        this.id = id;
        this.sessionId = sessionId;
        this.timestampEpochMs = timestampEpochMs;
        this.bpm = bpm;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeartRateSampleEntity)) {
            return false;
        }
        HeartRateSampleEntity heartRateSampleEntity = (HeartRateSampleEntity) obj;
        return this.id == heartRateSampleEntity.id && this.sessionId == heartRateSampleEntity.sessionId && this.timestampEpochMs == heartRateSampleEntity.timestampEpochMs && this.bpm == heartRateSampleEntity.bpm;
    }

    @Override
    public final int hashCode() {
        // id, sessionId and timestampEpochMs are folded with multiplier 31 through
        // Appender.mixHash, then bpm's hash is added. Equal field values always give equal hashes.
        int hash = Appender.mixHash(Appender.mixHash(Long.hashCode(this.id) * 31, 31, this.sessionId), 31, this.timestampEpochMs);
        return Integer.hashCode(this.bpm) + hash;
    }

    @Override
    public final String toString() {
        return "HeartRateSampleEntity(id=" + this.id + ", sessionId=" + this.sessionId + ", timestampEpochMs=" + this.timestampEpochMs + ", bpm=" + this.bpm + ')';
    }
}
