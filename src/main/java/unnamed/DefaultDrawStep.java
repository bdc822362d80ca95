/*
 * Shared layer node whose draw step only asks the density scope to draw its content, leaving
 * target, projection, size and state untouched.
 */
package unnamed;

public final class DefaultDrawStep extends LayerNodeBase {
    public static final DefaultDrawStep DEFAULT = new DefaultDrawStep(0, 0, 3);

    @Override
    public final void draw(DrawTarget target, Projection projection, DensityScope density, LayerSize layerSize, LayerState layerState) {
        density.drawContent();
    }

    public DefaultDrawStep(int firstValue, int secondValue, int thirdValue) {
        super(firstValue, secondValue, thirdValue);
    }
}
