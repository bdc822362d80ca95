/*
 * Holds a message descriptor, an encoded string and its object table, and decodes a flags integer
 * from the start of the string at construction. A first char below 0xD800 is the flags value
 * itself; otherwise the value spans several chars.
 */
package unnamed;

public final class EncodedLayout {
    public final MessageType descriptor;
    public final String encoded;
    public final Object[] objects;
    public final int flags;

    public EncodedLayout(MessageTypeImpl descriptor, String encoded, Object[] objects) {
        this.descriptor = descriptor;
        this.encoded = encoded;
        this.objects = objects;
        // An empty string throws StringIndexOutOfBoundsException here.
        char first = encoded.charAt(0);
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // Chars at or above 0xD800 each carry 13 more low bits; the first smaller char ends the value.
        int value = first & 8191;
        int shift = 13;
        int index = 1;
        while (true) {
            int nextIndex = index + 1;
            char next = encoded.charAt(index);
            if (next >= 55296) {
                value |= (next & 8191) << shift;
                shift += 13;
                index = nextIndex;
            } else {
                // Example: chars 0xE001 then 'A' (65) give 1 | 65 << 13 = 532481; a string that
                // ends before any char below 0xD800 makes charAt throw.
                this.flags = value | (next << shift);
                return;
            }
        }
    }
}
