/*
 * Holds a message's default instance, its info string and its object array, and decodes an integer
 * flags value from the start of info.
 */
package unnamed;

public final class RawMessageInfo {
    public final MessageBase defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(MessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        
        // info must not be empty, because charAt(0) throws otherwise. A first char below 0xD800 is
        // the whole flags value.
        char charValue = info.charAt(0);
        if (charValue < '\ud800') {
            this.flags = charValue;
            return;
        }

        // Values at or above 0xD800 carry 13 bits each and continue into the next char.
        int pivotChar = charValue & 0x1fff;
        int shiftAmount = 13;

        int currentIndex = 1;
        char nextChar;
        while (true) {
            nextChar = info.charAt(currentIndex++);
            if (nextChar < '\ud800') {
                break;
            }
            pivotChar |= (nextChar & 0x1fff) << shiftAmount;
            shiftAmount += 13;
        }

        // The first char below 0xD800 ends the loop and supplies the top bits. For example, 0xE001
        // followed by 0x0002 gives 1 | (2 << 13) = 16385.
        int combinedStat = pivotChar | (nextChar << shiftAmount);
        this.flags = combinedStat;
    }
}
