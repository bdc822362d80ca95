/*
 * A singleton two-argument function reference that returns the smaller of two Numbers after
 * narrowing each with intValue.
 */
package unnamed;

public final class MinIntFunction extends FunctionRefBase implements ObjectPairOperation {
   public static final MinIntFunction MIN;

   static {
      MIN = new MinIntFunction(2, Rounding.class, "min", "min(II)I", 1);
   }

   public MinIntFunction(final int arity, final Class owner, final String name, final String signature, final int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(final Object first, final Object second) {
      return Math.min(((Number) first).intValue(), ((Number) second).intValue());
   }
}
