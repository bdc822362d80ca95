/*
 * Holds one ValueProvider, fixed at construction, in a public final field.
 */
package unnamed;

public final class ProviderHolder {
   public final ValueProvider provider;

   public ProviderHolder(ValueProvider provider) {
      this.provider = provider;
   }
}
