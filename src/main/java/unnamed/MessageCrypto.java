/*
 * Encrypts a message for a set of recipient devices as a JSON envelope. encryptMessage checks its
 * inputs and draws a fresh 32-byte content key and a 12-byte nonce from the shared random. It
 * seals the plaintext with AES-GCM, binding it to the header fields that buildAad joins, then
 * wraps the content key once per device with RSA-OAEP under oaepSpec. parsePublicKey turns a
 * Base64 X.509 key into an RSA key and accepts only a 2048-bit modulus. A failed check reports
 * through Logger2.failRequirement and the method returns null.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageCrypto {
    /**
     * One generator shared by all calls, used for both content keys and nonces.
     */
    public static final SecureRandom random = new SecureRandom();
    public static final OAEPParameterSpec oaepSpec;

    static {
        // Passed explicitly to each RSA cipher, so it sets the padding parameters: SHA-256 as the
        // OAEP digest but SHA-1 inside MGF1, with the default empty label. Unwrapping only
        // succeeds with the same pairing.
        oaepSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
    }

    /**
     * Joins the values of the seven header fields in this fixed order with '|' and encodes the
     * result. These bytes are authenticated but not encrypted, so changing the order, the
     * separator or the field list changes every GCM tag.
     */
    public static byte[] buildAad(JSONObject message) {
        byte[] bytes = CollectionUtils.joinToString(UiHelpers.asListOrEmpty(new String[]{"protocol", "id", "conversation_id", "sender_user_id", "recipient_user_id", "type", "created_at_ms"}), "|", (CharSequence) null, (CharSequence) null, new AadFieldMapper(26, message), 30).getBytes(TextEncodings.DEFAULT);
        bytes.getClass();
        return bytes;
    }

    public static String encodeBase64(byte[] data) {
        data.getClass();
        String encoded = Base64.getEncoder().encodeToString(data);
        encoded.getClass();
        return encoded;
    }

    /**
     * Decodes the Base64 text, which throws IllegalArgumentException if it is malformed. It reads
     * the bytes as an X.509 RSA key and rejects any modulus that is not exactly 2048 bits, so a
     * 4096-bit key also fails.
     */
    public static PublicKey parsePublicKey(String encodedKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Objects.requireNonNull(Base64.getDecoder().decode(encodedKey))));
        key.getClass();
        if (((RSAPublicKey) key).getModulus().bitLength() == 2048) {
            return key;
        }
        Logger2.failRequirement("Failed requirement.");
        return null;
    }

    public static JSONObject encryptMessage(String messageId, String conversationId, String senderUserId, String recipientUserId, String type, byte[] plaintext, List<DeviceKey> deviceKeys, long createdAtMs) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        messageId.getClass();
        conversationId.getClass();
        senderUserId.getClass();
        recipientUserId.getClass();
        // Accepted input is 1 to 262144 bytes of plaintext, type "text" or "voice", and 1 to 10
        // device keys. Anything else falls through to the failure at the end.
        int length = plaintext.length;
        if (1 <= length && length < 262145 && ArrayUtils.setOf(new String[]{"text", "voice"}).contains(type)) {
            int keyCount = deviceKeys.size();
            if (1 <= keyCount && keyCount < 11) {
                // Every identifier must be a canonical UUID string.
                for (String id : (List<String>) UiHelpers.asListOrEmpty(new String[]{messageId, conversationId, senderUserId, recipientUserId})) {
                    // UUID.fromString throws on malformed text. Well-formed text must also
                    // round-trip unchanged, so an id written in upper case fails because toString
                    // prints lower case.
                    if (Equality.areEqual(UUID.fromString(id).toString(), id)) {
                        continue;
                    }
                    Logger2.failRequirement("Failed requirement.");
                    return null;
                }
                byte[] contentKey = new byte[32];
                random.nextBytes(contentKey);
                byte[] nonce = new byte[12];
                random.nextBytes(nonce);
                // The header is complete before buildAad reads it. The nonce, ciphertext and keys
                // are added afterwards and so are not part of the associated data.
                JSONObject message = (new JSONObject()).put("protocol", "sample-pm-v1").put("id", messageId).put("conversation_id", conversationId).put("sender_user_id", senderUserId).put("recipient_user_id", recipientUserId).put("type", type).put("created_at_ms", createdAtMs);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 1 is Cipher.ENCRYPT_MODE. The 128-bit tag is appended to the ciphertext, so
                // 100 plaintext bytes give 116 ciphertext bytes.
                cipher.init(1, new SecretKeySpec(contentKey, "AES"), new GCMParameterSpec(128, nonce));
                cipher.updateAAD(buildAad(message));
                message.put("nonce", encodeBase64(nonce));
                byte[] ciphertext = cipher.doFinal(plaintext);
                ciphertext.getClass();
                message.put("ciphertext", encodeBase64(ciphertext));
                JSONArray keys = new JSONArray();
                for (DeviceKey deviceKey : deviceKeys) {
                    // A new cipher is made per device because each init binds a different public
                    // key. With a 2048-bit key each wrapped key is 256 bytes.
                    Cipher keyCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                    keyCipher.init(1, deviceKey.publicKey, oaepSpec);
                    JSONObject keyEntry = (new JSONObject()).put("device_id", deviceKey.deviceId).put("key_id", deviceKey.keyId);
                    byte[] wrappedKey = keyCipher.doFinal(contentKey);
                    wrappedKey.getClass();
                    keys.put(keyEntry.put("wrapped_key", encodeBase64(wrappedKey)));
                }
                message.put("keys", keys);
                // Zeroed only after the last wrap, because every device's wrap reads contentKey.
                Arrays.fill(contentKey, 0, 32, (byte) 0);
                return message;
            }
        }
        Logger2.failRequirement("Failed requirement.");
        return null;
    }
}
