/*
 * Single-argument function that places a stored node on the Measurer it is given, always at offset
 * 0,0. Variants 0, 2, 3 and 4 call applyStart, variants 1 and 5 call applyEnd, and any other
 * number falls back to applyCenter. The target must be a Measurer, or the cast throws.
 */
package unnamed;

public final class MeasurerDispatchAction extends AbstractLambda implements ValueFunction {
   public final int variant;

   public final RenderNode2 placeable;

   public MeasurerDispatchAction(RenderNode2 placeable, int variant) {
      super(1);
      this.variant = variant;
      this.placeable = placeable;
   }

   @Override
   public final Object invoke(Object target) {
      switch(this.variant) {
         case 0:
            Measurer.applyStart((Measurer)target, this.placeable, 0, 0);
            return Unit.INSTANCE;
         case 1:
            Measurer.applyEnd((Measurer)target, this.placeable, 0, 0);
            return Unit.INSTANCE;
         case 2:
            Measurer.applyStart((Measurer)target, this.placeable, 0, 0);
            return Unit.INSTANCE;
         case 3:
            Measurer.applyStart((Measurer)target, this.placeable, 0, 0);
            return Unit.INSTANCE;
         case 4:
            Measurer.applyStart((Measurer)target, this.placeable, 0, 0);
            return Unit.INSTANCE;
         case 5:
            Measurer.applyEnd((Measurer)target, this.placeable, 0, 0);
            return Unit.INSTANCE;
         default:
            Measurer.applyCenter((Measurer)target, this.placeable, 0, 0);
            return Unit.INSTANCE;
      }
   }
}
