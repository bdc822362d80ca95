/*
 * A singleton function reference that maps a CadenceSensorMode to a fixed display label, chosen by
 * the enum's ordinal.
 */
package unnamed;

public final class CadenceModeLabelFunction extends FunctionRefBase implements ValueFunction {
   public static final CadenceModeLabelFunction LABEL;

   static {
      // Registered with arity 1, pointing at cadenceModeLabel in ActivityUiHelpers.
      LABEL = new CadenceModeLabelFunction(1, ActivityUiHelpers.class, "cadenceModeLabel", "cadenceModeLabel(Lcom/bravifen/core/model/CadenceSensorMode;)Ljava/lang/String;", 1);
   }

   public CadenceModeLabelFunction(final int arity, final Class owner, final String name, final String signature, final int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object value) {
      CadenceSensorMode mode = (CadenceSensorMode) value;
      int ordinal = mode.ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal == 3) {
                  return "ANT+ cadence sensor";
               }

               ProtoAssert.noMatchingBranch();
               return null;
            }

            return "BLE cadence sensor";
         }

         return "Phone step sensor";
      }

      return "No cadence sensor";
   }
}
