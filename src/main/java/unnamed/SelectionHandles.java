package unnamed;

public abstract class SelectionHandles {
    public static final AccessibilityKey selectionHandleInfo = new AccessibilityKey("SelectionHandleInfo");

    // The offset packs x in the high 32 bits and y in the low 32 bits; y is moved up by one.
    public static final long adjustHandleOffset(long offset) {
        float x = Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) (offset & 0xffffffffL)) - 1.0f;
        long xBits = Float.floatToRawIntBits(x);
        return Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
    }
}
