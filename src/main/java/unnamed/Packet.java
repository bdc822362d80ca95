/*
 * Holds one typed chunk of bytes plus a flag marking whether it is the last chunk.
 */
package unnamed;

public final class Packet {
    public final byte[] data;
    public final boolean isLast;
    public final int type;

    public Packet(int type, byte[] data, boolean isLast) {
        this.type = type;
        this.data = data;
        this.isLast = isLast;
    }
}
