/*
 * Exposes the internal byte array of a ByteArrayOutputStream. Only its first size() bytes hold
 * written data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class BufferAccessStream extends ByteArrayOutputStream {
    public BufferAccessStream(int i) {
        super(i);
    }

    /**
     * Returns the live array itself, not a copy, so later writes can change it or leave it behind
     * when the buffer grows.
     */
    public final byte[] getBuffer() {
        return this.buf;
    }
}
