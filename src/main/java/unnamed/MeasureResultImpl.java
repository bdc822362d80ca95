/*
 * Holds the outcome of measuring one layout: its size, alignment lines, rulers and a placement
 * function. Children are placed later through placeChildren, using the owner's layout state.
 */
package unnamed;

import java.util.Map;

public final class MeasureResultImpl implements MeasureResult {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final ValueFunction rulers;
    public final ValueFunction placement;
    public final LayoutHolder owner;

    public MeasureResultImpl(int width, int height, Map alignmentLines, ValueFunction rulers, ValueFunction placement, LayoutHolder owner) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.rulers = rulers;
        this.placement = placement;
        this.owner = owner;
    }

    @Override
    public final Map getAlignmentLines() {
        return this.alignmentLines;
    }

    /**
     * Reads the owner's layoutState at call time rather than at construction. Placement therefore
     * always works on the owner's current state.
     */
    @Override
    public final void placeChildren() {
        LayoutState layoutState = this.owner.layoutState;
        this.placement.invoke(layoutState);
    }

    @Override
    public final ValueFunction getRulers() {
        return this.rulers;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
