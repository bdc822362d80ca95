/*
 * Composable lambda that keeps every argument of a CurveSampler.render call and replays them with
 * the supplied composer each time it is invoked.
 */
package unnamed;

public final class ComposeFlowLambda implements Function2 {
   public final String appId;
   public final FlowStage stage;
   public final long timestamp;
   public final ActivityType sink;
   public final ComposableLambda flowCollector;
   public final int flags;
   public final int mode;

   public ComposeFlowLambda(String appId, FlowStage stage, long timestamp, ActivityType sink, ComposableLambda flowCollector, int flags, int mode) {
      this.appId = appId;
      this.stage = stage;
      this.timestamp = timestamp;
      this.sink = sink;
      this.flowCollector = flowCollector;
      this.flags = flags;
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      // Bit 0 is forced on before the flags go through changedFlags, so stored flags of 6 are
      // passed in as 7. The incoming changed argument is cast but not used.
      int updatedFlags = Geometry.changedFlags(this.flags | 1);
      // mode goes through unchanged, after the composer and the adjusted flags.
      CurveSampler.render(this.appId, this.stage, this.timestamp, this.sink, this.flowCollector, composer, updatedFlags, this.mode);
      return Unit.INSTANCE;
   }
}
