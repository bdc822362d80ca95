package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class TransformedPathEffect extends MatrixPathTransform {

    public float lineX;
    public float lineY;

    @Override
    public final void transformPath(Matrix getter1, Path getter) {
        Matrix matrix = this.matrix;
        getter1.invert(matrix);
        getter.transform(matrix);
        getter.lineTo(lineX,lineY);
        getter.transform(getter1);
    }
}
