/*
 * Base for drawing with a matrix: subclasses implement draw, and each instance owns its own matrix
 * alongside the shared static IDENTITY.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixDrawer {
    public static final Matrix IDENTITY = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix matrix, DrawHelper helper, int value, Canvas canvas);
}
