/*
 * Value type that names a public key by device id and key id. Equality and hashing cover all three
 * fields.
 */
package unnamed;

import java.security.PublicKey;

public final class DeviceKey {
   public final String deviceId;
   public final String keyId;
   public final PublicKey publicKey;

   public DeviceKey(String deviceId, String keyId, PublicKey publicKey) {
      this.deviceId = deviceId;
      this.keyId = keyId;
      this.publicKey = publicKey;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         boolean same;
         if (other instanceof DeviceKey) {
            DeviceKey key = (DeviceKey)other;
            // Two keys are equal only when device id, key id and public key all match. Fields are
            // dereferenced directly, so they must be non-null.
            if (this.deviceId.equals(key.deviceId) && this.keyId.equals(key.keyId) && this.publicKey.equals(key.publicKey)) {
               same = true;
            } else {
               same = false;
            }

            if (same) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The usual multiply-by-31 combination. Hashes 1, 2 and 3 give (1*31 + 2)*31 + 3 = 1026.
      int combined = (this.deviceId.hashCode() * 31 + this.keyId.hashCode()) * 31;
      return this.publicKey.hashCode() + combined;
   }

   @Override
   public final String toString() {
      return new StringBuilder("PmPublicKey(deviceId=").append(this.deviceId).append(", keyId=").append(this.keyId).append(", publicKey=").append(this.publicKey).append(")").toString();
   }
}
