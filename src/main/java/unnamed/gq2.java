/*
 * Fills a new array of the requested length from the SecureRandom that a supplies.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class gq2 {
    public static final k6 a = new k6(7);

    public static byte[] a(int length) {
        byte[] bArr = new byte[length];
        ((SecureRandom) a.get()).nextBytes(bArr);
        return bArr;
    }
}
