/*
 * Holds a key byte array and an IV byte array together, storing the references as passed.
 */
package unnamed;

public final class CipherPair {
   public final byte[] keyBytes;
   public final byte[] ivBytes;

   public CipherPair(byte[] keyBytes, byte[] ivBytes) {
      this.keyBytes = keyBytes;
      this.ivBytes = ivBytes;
   }
}
