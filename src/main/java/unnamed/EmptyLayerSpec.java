/*
 * Layer spec with no int arguments and one object argument; drawing reads that argument as an
 * ActionSupplier and registers it with the surface handler.
 */
package unnamed;

public final class EmptyLayerSpec extends LayerNodeBase {
   public static final EmptyLayerSpec DEFAULT = new EmptyLayerSpec(0, 1, 1);

   @Override
   public final void draw(DrawContext args, NodeApplier applier, LayoutState layout, SurfaceState surface, LayerParams params) {
      ActionSupplier action = (ActionSupplier)args.argument(0);
      surface.handler.register(action);
   }

   public EmptyLayerSpec(int intCount, int objectCount, int flags) {
      super(intCount, objectCount, flags);
   }
}
