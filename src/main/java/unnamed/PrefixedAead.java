/*
 * Presents a keyset of AEAD primitives as one AEAD. Encryption uses the primary entry and puts its
 * output prefix in front of the inner ciphertext. Decryption first tries the entries whose 5-byte
 * prefix matches the ciphertext start, then the entries under the raw prefix on the whole input.
 * Both monitor fields are set to Geometry.defaultMonitor.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class PrefixedAead implements AeadPrimitive {
  public final MultiRoleHolder primitiveSet;
  public final ProfileInstallerHelper encryptMonitor;
  public final ProfileInstallerHelper decryptMonitor;

  public PrefixedAead(MultiRoleHolder primitiveSet) {
    ProfileInstallerHelper monitor = Geometry.defaultMonitor;
    this.primitiveSet = primitiveSet;
    // The monitor registry is looked up only when the set's annotation entries are non-empty; a
    // missing client falls back to doNothing.
    if(!((AnnotationSet)primitiveSet.tertiary).entries.isEmpty()) {
      MonitorClient client = (MonitorClient)MonitorRegistry.globalInstance.clientRef.get();
      if(client == null) {
        client = MonitorRegistry.doNothing;
      }
      Geometry.keysetInfo(primitiveSet);
      client.getClass();
    }
    this.encryptMonitor = monitor;
    this.decryptMonitor = monitor;
  }

  @Override
  public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
    ProfileInstallerHelper monitor = this.encryptMonitor;
    KeyedPrimitive primary = (KeyedPrimitive)this.primitiveSet.secondary;
    try {
      byte[] prefix = primary.outputPrefix;
      // The output is the prefix followed by the inner ciphertext, for example 5 + N bytes. The
      // prefix is copied so the stored array is not shared, and a null prefix is passed on as
      // null.
      byte[] ciphertext = AccountHelper.concat((prefix == null ? null : Arrays.copyOf(prefix, prefix.length)), ((AeadPrimitive)primary.primitive).encrypt(plaintext, associatedData));
      int keyId = primary.keyId;
      int length = plaintext.length;
      monitor.getClass();
      return ciphertext;
    }
    catch(GeneralSecurityException e) {
      monitor.getClass();
      // The original exception reaches the caller unchanged.
      throw e;
    }
  }

  @Override
  public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) {
    ProfileInstallerHelper monitor = this.decryptMonitor;
    // The check is strictly greater than 5, so a 5-byte input skips the prefixed lookup and goes
    // straight to the raw keys.
    if(ciphertext.length > 5) {
      byte[] prefix = Arrays.copyOf(ciphertext, 5);
      byte[] payload = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
      for(Object entry: ((List)this.primitiveSet.lookupByKey(prefix))) {
        try {
          byte[] plaintext = ((AeadPrimitive)((KeyedPrimitive)entry).primitive).decrypt(payload, associatedData);
          monitor.getClass();
          return plaintext;
        }
        catch(GeneralSecurityException e) {
          // A failure on a key with a matching prefix is logged, and the next candidate is tried.
          MessageLiteSerializer.LOG.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
        }
      }
    }
    // Raw-prefix keys add no prefix, so they receive the full ciphertext.
    for(Object entry: ((List)this.primitiveSet.lookupByKey(Rounding.rawPrefix))) {
      try {
        byte[] plaintext = ((AeadPrimitive)((KeyedPrimitive)entry).primitive).decrypt(ciphertext, associatedData);
        monitor.getClass();
        return plaintext;
      }
      catch(GeneralSecurityException ignored) {
      }
    }
    monitor.getClass();
    // Reached when no candidate matched or every candidate failed.
    Assertions.fail("decryption failed");
    return null;
  }
}
