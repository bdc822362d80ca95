/*
 * Keeps a per-identifier key pair, a secret key and an encrypted file. The identifier string is
 * hashed with SHA-256 and hex-joined, and that one hash names the RSA alias, the AES alias and the
 * file in the no-backup directory. The constructor creates either key in AndroidKeyStore only when
 * its alias is missing, so reopening with the same identifier reuses existing keys.
 * encryptAndStore encrypts JSON with the AES key and atomically replaces the file.
 * computeKeyFingerprint hashes the RSA public key.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.util.AtomicFile;

import com.valmevia.bravifen.BraviFenApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.json.JSONObject;

public final class SecureKeyVault {
    public final String aesAlias;
    public final String rsaAlias;
    public final KeyStore keyStore;
    public final AtomicFile storageFile;

    public SecureKeyVault(BraviFenApp braviFenApp, String str) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        byte[] digest = instance.digest(bytes);
        String hash = ArrayUtils.joinToString(digest, "", new HexFormatter(10), 30);
        KeyStore instance2 = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded before aliases can be queried; it takes no stream.
        instance2.load(null);
        this.keyStore = instance2;
        this.rsaAlias = "bravifen.pm.rsa.".concat(hash);
        this.aesAlias = "bravifen.pm.local.".concat(hash);
        this.storageFile = new AtomicFile(new File(braviFenApp.getNoBackupFilesDir(), Appender.join("pm-", hash, ".bin")));
        if (!this.keyStore.containsAlias(this.rsaAlias)) {
            KeyPairGenerator instance3 = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            // RSA-2048 key pair with SHA-256 digests and OAEP padding. Purpose 2 is decrypt, so
            // the private key can only decrypt.
            instance3.initialize(new KeyGenParameterSpec.Builder(this.rsaAlias, 2).setKeySize(2048).setDigests("SHA-256").setEncryptionPaddings("OAEPPadding").build());
            instance3.generateKeyPair();
        }
        if (!this.keyStore.containsAlias(this.aesAlias)) {
            KeyGenerator instance4 = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // AES-256 key for GCM without padding. Purpose 3 allows both encrypt and decrypt.
            instance4.init(new KeyGenParameterSpec.Builder(this.aesAlias, 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build());
            instance4.generateKey();
        }
    }

    /**
     * Hex form of the SHA-256 digest of the RSA public key's encoding. It changes only when the
     * key pair is regenerated under the same alias.
     */
    public final String computeKeyFingerprint() throws KeyStoreException, NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        Key publicKey = this.keyStore.getCertificate(this.rsaAlias).getPublicKey();
        byte[] digest = instance.digest(publicKey.getEncoded());
        return ArrayUtils.joinToString(digest, "", new HexFormatter(11), 30);
    }

    public final void encryptAndStore(JSONObject jSONObject) {
        try {
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            Key key = this.keyStore.getKey(this.aesAlias, null);
            // Mode 1 is encryption. No IV is passed, so the provider generates one, and getIV
            // returns it.
            instance.init(1, (SecretKey) key);
            byte[] iv = instance.getIV();
            String jSONObject2 = jSONObject.toString();
            byte[] bytes = jSONObject2.getBytes(Charsets.UTF_8);
            byte[] doFinal = instance.doFinal(bytes);
            // The IV is written before the ciphertext because decryption needs it and it is not
            // stored elsewhere.
            byte[] payload = ArrayUtils.concat(iv, doFinal);
            // The limit is 40 × 1024 × 1024 = 41943040 bytes for IV plus ciphertext. A larger
            // payload is not written, and the existing file is left as it was.
            if (payload.length <= 41943040) {
                AtomicFile atomicFile = this.storageFile;
                FileOutputStream startWrite = atomicFile.startWrite();
                try {
                    startWrite.write(payload);
                    atomicFile.finishWrite(startWrite);
                    return;
                } catch (Exception e) {
                    // On a failed write, failWrite discards the partial data, so the previous file
                    // contents stay in place before the exception is rethrown.
                    atomicFile.failWrite(startWrite);
                    throw e;
                }
            }
            ErrorHelper.fail("Private message storage is full. Saved history is unchanged. Manage message history in Settings before retrying.");
        } catch (Throwable th) {
            // Every failure, checked or not, leaves through rethrow unchanged rather than being
            // wrapped.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original throwable is thrown as is;
        // returning RuntimeException lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
