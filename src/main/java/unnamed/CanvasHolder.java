/*
 * Provides a shared blank Canvas and unwraps the Canvas held inside an AndroidCanvasSink.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasHolder {
    public static final Canvas placeholderCanvas = new Canvas();

    public static final Canvas getCanvas(PathSink paths) {
        return ((AndroidCanvasSink) paths).canvas;
    }
}
