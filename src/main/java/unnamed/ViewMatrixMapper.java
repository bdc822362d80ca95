/*
 * Contract for transforming an array of point coordinates relative to a given view.
 */
package unnamed;

import android.view.View;

public interface ViewMatrixMapper {
    void mapPoints(View view, float[] points);
}
