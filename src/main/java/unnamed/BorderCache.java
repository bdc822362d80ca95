/*
 * A mutable holder for a bitmap, a canvas, a draw state and a path, any of which may be null, with
 * value equality over all four fields. equals and hashCode read the same four fields, so an
 * instance used as a map or set key must not be changed while it is stored.
 */
package unnamed;

public final class BorderCache {
    public BitmapImage imageBitmap = null;
    public CanvasSurface canvas = null;
    public DrawState canvasDrawScope = null;
    public Path2 borderPath = null;

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise the other object must be a BorderCache,
        // and each field pair must pass Equality.same, checked in declaration order.
        if (this != obj) {
            if (!(obj instanceof BorderCache)) {
                return false;
            }

            BorderCache borderCache = (BorderCache) obj;

            if (!Equality.same(this.imageBitmap, borderCache.imageBitmap)
                || !Equality.same(this.canvas, borderCache.canvas)
                || !Equality.same(this.canvasDrawScope, borderCache.canvasDrawScope)
                || !Equality.same(this.borderPath, borderCache.borderPath)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        BitmapImage bitmapImage = this.imageBitmap;

        int result = 0;
        // Fields are folded in declaration order with multiplier 31, and a null field adds 0. For
        // example, with every field null the result is ((0*31+0)*31+0)*31+0 = 0.
        int i = (bitmapImage == null ? 0 : bitmapImage.hashCode()) * 31;

        CanvasSurface canvasSurface = this.canvas;
        int hashCode = (i + (canvasSurface == null ? 0 : canvasSurface.hashCode())) * 31;

        DrawState drawState = this.canvasDrawScope;
        hashCode = ((hashCode + (drawState == null ? 0 : drawState.hashCode())) * 31);

        // The path is added last without a trailing multiply, so it only shifts the final sum.
        if (this.borderPath != null)
            result = this.borderPath.hashCode();

        return hashCode + result;
    }

    @Override
    public final String toString() {
        // String.valueOf turns a null field into the text "null" rather than throwing.
        String imageBitmap = String.valueOf(this.imageBitmap);
        String canvas = String.valueOf(this.canvas);
        String canvasDrawScope = String.valueOf(this.canvasDrawScope);
        String borderPath = String.valueOf(this.borderPath);

        StringBuilder arr = new StringBuilder();
        arr.append("BorderCache(");
        arr.append("imageBitmap=");
        arr.append(imageBitmap);
        arr.append(", ");
        arr.append("canvas=");
        arr.append(canvas);
        arr.append(", ");
        arr.append("canvasDrawScope=");
        arr.append(canvasDrawScope);
        arr.append(", ");
        arr.append("borderPath=");
        arr.append(borderPath);
        arr.append(")");

        return arr.toString();
    }
}
