/*
 * Holds one shared DataBuffer, built from BufferSpec(15) when the class loads.
 */
package unnamed;

public abstract class DefaultBufferHolder {
    public static final DataBuffer defaultBuffer;

    static {
        DataBuffer buffer = new DataBuffer(new BufferSpec(15));
        defaultBuffer = buffer;
    }
}
