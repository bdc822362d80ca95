/*
 * Authenticated encryption built from a counter-mode cipher and a MAC. encrypt puts a random IV at
 * the front of the output and encrypts into the bytes after it. It then appends a MAC over the
 * associated data, the IV-plus-ciphertext and the bit length of the associated data. decrypt
 * splits off a tag of tagSize bytes and verifies it before decrypting anything, then reads the IV
 * from the front and decrypts the rest. Null associated data counts as empty in both directions,
 * so the two MAC inputs match.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class EncryptThenMacAead implements AeadPrimitive {
    public final CtrCipher ctrCipher;
    public final MacPrimitive macPrimitive;
    public final int tagSize;

    public EncryptThenMacAead(CtrCipher ctrCipher, MacPrimitive macPrimitive, int tagSize) {
        this.ctrCipher = ctrCipher;
        this.macPrimitive = macPrimitive;
        this.tagSize = tagSize;
    }

    @Override // unnamed.AeadPrimitive
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        CtrCipher cipher = this.ctrCipher;
        cipher.getClass();
        int length = plaintext.length;
        int ivSize = cipher.ivSize;
        // Keeps the plaintext length plus ivSize within int range; with a 16-byte IV, any
        // plaintext longer than Integer.MAX_VALUE minus 16 is refused.
        int maxLength = Integer.MAX_VALUE - ivSize;
        if (length > maxLength) {
            throw new GeneralSecurityException(Appender.concat(maxLength, "plaintext length can not exceed "));
        }
        byte[] ciphertext = new byte[plaintext.length + ivSize];
        byte[] iv = RandomBytes.randomBytes(ivSize);
        System.arraycopy(iv, 0, ciphertext, 0, ivSize);
        cipher.process(plaintext, 0, plaintext.length, ciphertext, cipher.ivSize, iv, true);
        if (associatedData == null) {
            associatedData = new byte[0];
        }
        // MAC input: associated data, ciphertext, then the associated data length in bits.
        byte[] aadLengthBits = Arrays.copyOf(ByteBuffer.allocate(8).putLong(associatedData.length * 8L).array(), 8);
        // Here ciphertext still begins with the IV, so the IV is covered by the MAC too.
        byte[] macInput = AccountHelper.concat(associatedData, ciphertext, aadLengthBits);
        return AccountHelper.concat(ciphertext, this.macPrimitive.computeMac(macInput));
    }

    @Override // unnamed.AeadPrimitive
    public final byte[] decrypt(byte[] input, byte[] associatedData) {
        int tagSize = this.tagSize;
        // Input shorter than the tag fails; for example, with tagSize 16, an input of 40 bytes
        // splits into 24 bytes of IV plus ciphertext and a 16-byte tag.
        if (input.length >= tagSize) {
            byte[] ciphertext = Arrays.copyOfRange(input, 0, input.length - tagSize);
            byte[] tag = Arrays.copyOfRange(input, input.length - tagSize, input.length);
            if (associatedData == null) {
                associatedData = new byte[0];
            }
            byte[] aadLengthBits = Arrays.copyOf(ByteBuffer.allocate(8).putLong(associatedData.length * 8L).array(), 8);
            // The tag is checked before any decryption; the cipher runs only after verify returns.
            this.macPrimitive.verify(tag, AccountHelper.concat(associatedData, ciphertext, aadLengthBits));
            CtrCipher cipher = this.ctrCipher;
            cipher.getClass();
            int ivSize = cipher.ivSize;
            // Once the tag is removed, the rest must still hold a full IV; an empty plaintext
            // leaves exactly ivSize bytes.
            if (ciphertext.length >= ivSize) {
                byte[] iv = new byte[ivSize];
                System.arraycopy(ciphertext, 0, iv, 0, ivSize);
                byte[] plaintext = new byte[ciphertext.length - ivSize];
                cipher.process(ciphertext, ivSize, ciphertext.length - ivSize, plaintext, 0, iv, false);
                return plaintext;
            }
            ProtoAssert.fail("ciphertext too short");
            return null;
        }
        ProtoAssert.fail("ciphertext too short");
        return null;
    }
}
