/*
 * A value wrapper around one string key. Equality, hashing and the printed form all derive from
 * that key alone.
 */
package unnamed;

public final class OpaqueKey {
   public final String key;

   public OpaqueKey(String key) {
      this.key = key;
   }

   @Override
   public final boolean equals(final Object other) {
      if (this != other) {
         if (other instanceof OpaqueKey) {
            OpaqueKey otherKey = (OpaqueKey) other;
            if (this.key.equals(otherKey.key)) {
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
      return this.key.hashCode();
   }

   @Override
   public final String toString() {
      // Prints as OpaqueKey(key=abc) for key "abc".
      return new StringBuilder("OpaqueKey(key=").append(this.key).append(')').toString();
   }
}
