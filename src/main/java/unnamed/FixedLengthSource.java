package unnamed;

import java.io.IOException;

/**
 * A `Source` that counts the bytes read from the wrapped source against an expected length.
 */
public final class FixedLengthSource implements Source {

    public long bytesRead;

    public final Source source;

    public final long expectedSize;

    public final boolean enforceLimit;

    public FixedLengthSource(Source source, long expectedSize, boolean enforceLimit) {
        this.source = source;
        this.expectedSize = expectedSize;
        this.enforceLimit = enforceLimit;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        sink.getClass();

        // Once past the expected size, further reads request 0 bytes before the check below
        // throws.
        if (this.bytesRead > this.expectedSize) {
            byteCount = 0;
        } else if (this.enforceLimit) {
            // Limit the amount read to the remaining bytes expected from the source
            long remaining = this.expectedSize - this.bytesRead;
            // Under enforceLimit, end of stream is reported exactly when expectedSize bytes have
            // been counted.
            if (remaining == 0) {
                return -1;
            }
            byteCount = Math.min(byteCount, remaining);
        }

        // A -1 result means the source is exhausted and adds nothing to the count.
        long read = source.read(sink, byteCount);
        if (read != -1) {
            this.bytesRead += read;
        }

        if ((this.bytesRead < this.expectedSize && read == -1) || this.bytesRead > this.expectedSize) {
            // Either the stream ended before expectedSize bytes were received, or more than expectedSize
            // bytes were received.
            if (read > 0 && (this.bytesRead > this.expectedSize)) {
                // Example: expected 100 and read 130 give 30 surplus bytes.
                long bytesToClear = this.bytesRead - this.expectedSize;
                long bytesRemainingInSink = sink.size - bytesToClear;

                Buffer buffer = new Buffer();
                // Drain the sink into the scratch buffer
                while (sink.read(buffer, 8192L) != -1) {
                }
                buffer.read(sink, bytesRemainingInSink);
                buffer.skip(buffer.size);
            }
            // The message reports the running total, including bytes delivered by earlier reads.
            throw new IOException(
                    "expected " + this.expectedSize + " bytes but got " + this.bytesRead);
        }
        // Returns the byte count, or -1 only when exactly expectedSize bytes were received, since
        // a short stream throws above.
        return read;
    }

    @Override
    public final String toString() {
        return FixedLengthSource.class.getSimpleName() + "(" + source + ")";
    }
}
