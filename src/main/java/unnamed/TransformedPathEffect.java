/*
 * Maps the path back through the inverse of the given matrix, adds a line to (lineX, lineY), then
 * reapplies the matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class TransformedPathEffect extends MatrixPathTransform {

    public float lineX;
    public float lineY;

    @Override
    public final void transformPath(Matrix matrix, Path path) {
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(lineX,lineY);
        path.transform(matrix);
    }
}
