/*
 * Composable lambda that keeps the arguments of a ChartCore.render call and replays them with the
 * supplied composer. The changed value given at construction and the one given at invocation do
 * not affect the flags it passes.
 */
package unnamed;

public final class FlowLambda extends AbstractLambda implements Function2 {
   public final boolean enabled;
   public final Modifier2 scanFilter;
   public final ActionCallback callback;
   public final ResultListener onResult;
   public final String deviceId;
   public final ComposableOptions context;

   public FlowLambda(boolean enabled, Modifier2 scanFilter, ActionCallback callback, ResultListener onResult, String deviceId, ComposableOptions context, int changed) {
      // Arity 2 matches the composer and changed arguments that invoke receives.
      super(2);
      this.enabled = enabled;
      this.scanFilter = scanFilter;
      this.callback = callback;
      this.onResult = onResult;
      this.deviceId = deviceId;
      this.context = context;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // A fixed value goes through changedFlags instead of the incoming argument, so every render
      // call gets the same flags.
      int flags = Geometry.changedFlags(196657);
      ChartCore.render(this.enabled, this.scanFilter, this.callback, this.onResult, this.deviceId, this.context, composer, flags);
      return Unit.INSTANCE;
   }
}
