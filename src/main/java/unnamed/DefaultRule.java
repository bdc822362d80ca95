package unnamed;

/**
 * Rule that hands its first two arguments unchanged to the target.
 */
public final class DefaultRule extends LayerNodeBase {
    /**
     * Shared instance built with the arguments 2, 0 and 2.
     */
    public static final DefaultRule DEFAULT = new DefaultRule(2, 0, 2);

    public DefaultRule(int w,int a,int b) {
        super(w,a,b);
    }

    @Override
    public final void draw(CommandArgs scope, PointSink canvas, RenderContext context, DrawParams params, DrawState state) {
        // Argument 0 becomes x and argument 1 becomes y; nothing else is read.
        canvas.addPoint(scope.getValue(0),scope.getValue(1));
    }
}
