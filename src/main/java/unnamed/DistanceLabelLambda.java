/*
 * Shows a distance as one text label through LabeledMetric, built by DebugStrings.withSuffix from
 * the meters value and the " m" suffix. The mode chosen at construction picks a switch branch, and
 * both branches draw the same label.
 */
package unnamed;

public final class DistanceLabelLambda implements ComposableFunction3 {
   public final int mode;
   public final int meters;

   public DistanceLabelLambda(int meters, int mode) {
      this.mode = mode;
      this.meters = meters;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      int mode = this.mode;
      Unit unit = Unit.INSTANCE;
      boolean skip = false;
      int meters = this.meters;
      switch (mode) {
         case 0: {
            WeightModifier scope = (WeightModifier) scopeArg;
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            scope.getClass();
            // Since skip is never set, the second argument reduces to (changed & 0x11) != 16. For
            // example, changed = 16 gives 16 & 0x11 = 16, so false, while changed = 0 or 17 gives
            // true. When shouldExecute returns false, skipToGroupEnd keeps the earlier output.
            if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16 ? true : skip)) {
               ChartComposables.LabeledMetric(DebugStrings.withSuffix(meters, " m"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            WeightModifier scope = (WeightModifier) scopeArg;
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            scope.getClass();
            if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16 ? true : skip)) {
               ChartComposables.LabeledMetric(DebugStrings.withSuffix(meters, " m"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
