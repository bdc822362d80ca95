/*
 * Fixed-size byte buffer linked into a circular doubly linked ring, with readable bytes from pos
 * up to limit. The no-argument constructor makes an owner over a fresh 8192-byte array. Segments
 * built over an existing array are never owners. share() marks the source shared and returns a
 * non-owner view of the same bytes. remove and insertBefore splice segments out of and into the
 * ring, and writeTo moves bytes from this segment's front into an owning sink.
 */
package unnamed;

public final class ByteSegment {
    public final byte[] data;
    /**
     * One past the last readable byte. pos is the first readable byte.
     */
    public int limit;
    public final boolean owner;
    public int pos;
    public ByteSegment prev;
    /**
     * Set once this segment's array is also seen by a view made with share(). writeTo then refuses
     * to compact it.
     */
    public boolean shared;
    public ByteSegment next;

    public ByteSegment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public ByteSegment(byte[] data, int pos, int limit, boolean shared) {
        data.getClass();
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = false;
    }

    public final ByteSegment remove() {
        ByteSegment before;
        ByteSegment prev = this.prev;
        // A segment whose prev is itself is alone in the ring, so removing it leaves no
        // predecessor to return.
        if (prev == this) {
            before = null;
        } else {
            before = prev;
        }
        ByteSegment after = this.next;
        after.getClass();
        after.prev = this.prev;
        ByteSegment prev2 = this.prev;
        prev2.getClass();
        prev2.next = this.next;
        this.prev = null;
        this.next = null;
        return before;
    }

    public final void insertBefore(ByteSegment segment) {
        segment.getClass();
        segment.next = this;
        segment.prev = this.prev;
        ByteSegment prev = this.prev;
        prev.getClass();
        prev.next = segment;
        this.prev = segment;
    }

    public final ByteSegment share() {
        this.shared = true;
        return new ByteSegment(this.data, this.pos, this.limit, true);
    }

    // Moves byteCount bytes into sink, compacting sink first when they would not fit.
    public final void writeTo(ByteSegment sink, int byteCount) {
        sink.getClass();
        byte[] sinkData = sink.data;
        if (sink.owner) {
            int i = sink.limit;
            // Example: limit 8000, pos 500 and 400 bytes gives 8400, which exceeds 8192. But 8400
            // - 500 = 7900 fits, so the readable bytes shift to index 0 first, leaving pos 0 and
            // limit 7500.
            if (i + byteCount > 8192) {
                if (sink.shared) {
                    ProtoAssert.fail();
                    return;
                } else if ((i + byteCount) - sink.pos > 8192) {
                    ProtoAssert.fail();
                    return;
                } else {
                    ArrayLists.copyInto(0, sink.pos, i, sinkData, sinkData);
                    sink.limit -= sink.pos;
                    sink.pos = 0;
                }
            }
            int i2 = sink.limit;
            int i3 = this.pos;
            ArrayLists.copyInto(i2, i3, i3 + byteCount, this.data, sinkData);
            sink.limit += byteCount;
            this.pos += byteCount;
            return;
        }
        // Only segments that allocated their own array accept writes.
        Preconditions.illegalState("only owner can write");
    }
}
