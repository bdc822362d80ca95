/*
 * Immutable path command holding a relative line offset, with value equality over both
 * coordinates.
 */
package unnamed;

public final class RelativeLineToCommand extends PathSegment {
    public final float dx;
    public final float dy;

    public RelativeLineToCommand(float dx, float dy) {
        super(3);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeLineToCommand)) {
            return false;
        }
        RelativeLineToCommand relativeLineToCommand = (RelativeLineToCommand) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, so equality
        // stays consistent with Float.hashCode.
        return Float.compare(this.dx, relativeLineToCommand.dx) == 0 && Float.compare(this.dy, relativeLineToCommand.dy) == 0;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination: if dx and dy hash to a and b, the result is 31
        // * a + b.
        return Float.hashCode(this.dy) + (Float.hashCode(this.dx) * 31);
    }

    @Override
    public final String toString() {
        return InlineHelpers.appendAndClose(new StringBuilder("RelativeLineTo(dx=").append(this.dx).append(", dy="), this.dy, ')');
    }
}
