/*
 * Converts packed colors between two color spaces: the output space turns red, green and blue into
 * three components, an optional per-channel scale multiplies them, and the intermediate space
 * packs the result with the input space as target. The three-argument constructor replaces any
 * space whose model equals 12884901888L with ArrayQueue.toSrgb of it, and computes the scale only
 * for intent 3.
 */
package unnamed;

public class ColorTransform {
    public final ColorSpaceModel inputSpace;
    public final ColorSpaceModel outputSpace;
    public final ColorSpaceModel intermediateSpace;
    public final float[] scale;

    public ColorTransform(ColorSpaceModel colorSpace, ColorSpaceModel colorSpace2, int intent) {
        // The destination goes unconverted into inputSpace, the possibly converted source into
        // outputSpace and the possibly converted destination into intermediateSpace.
        this(colorSpace2,
                CommonHelpers.isSameLong(colorSpace.model, 12884901888L) ? ArrayQueue.toSrgb(colorSpace) : colorSpace,
                CommonHelpers.isSameLong(colorSpace2.model, 12884901888L) ? ArrayQueue.toSrgb(colorSpace2) : colorSpace2,
                intent == 3 ? adaptationScale(colorSpace, colorSpace2) : null);
    }

    // Per-channel white point ratio, only when exactly one of the two spaces is RGB.
    private static float[] adaptationScale(ColorSpaceModel colorSpace, ColorSpaceModel colorSpace2) {
        float[] referenceWhite = Geometry.whitePoint;
        boolean sourceIsRgb = CommonHelpers.isSameLong(colorSpace.model, 12884901888L);
        boolean destinationIsRgb = CommonHelpers.isSameLong(colorSpace2.model, 12884901888L);
        // When both or neither match, null is returned and transformColor skips scaling.
        if ((!sourceIsRgb || !destinationIsRgb) && (sourceIsRgb || destinationIsRgb)) {
            ReferenceWhite white = ((RgbColorSpace) (!sourceIsRgb ? colorSpace2 : colorSpace)).whitePoint;
            float[] sourceWhite;
            if (sourceIsRgb) {
                sourceWhite = white.toXyz();
            } else {
                sourceWhite = referenceWhite;
            }
            if (destinationIsRgb) {
                referenceWhite = white.toXyz();
            }
            // A matching source divides its white by Geometry.whitePoint; a matching destination
            // divides Geometry.whitePoint by its white.
            return new float[]{sourceWhite[0] / referenceWhite[0], sourceWhite[1] / referenceWhite[1], sourceWhite[2] / referenceWhite[2]};
        }
        return null;
    }

    public long transformColor(long color) {
        float red = PackedColor.getRed(color);
        float green = PackedColor.getGreen(color);
        float blue = PackedColor.getBlue(color);
        float alpha = PackedColor.getAlpha(color);
        long xy = this.outputSpace.convertXy(red, green, blue);
        // convertXy returns x in the high 32 bits and y in the low 32 bits as float bit patterns.
        float x = Float.intBitsToFloat((int) (xy >> 32));
        float y = Float.intBitsToFloat((int) (xy & 4294967295L));
        float z = this.outputSpace.convertZ(red, green, blue);
        float[] scaleFactors = this.scale;
        if (scaleFactors != null) {
            x *= scaleFactors[0];
            y *= scaleFactors[1];
            z *= scaleFactors[2];
        }
        return this.intermediateSpace.packColor(x, y, z, alpha, this.inputSpace);
    }

    public ColorTransform(ColorSpaceModel colorSpace, ColorSpaceModel colorSpace2, ColorSpaceModel colorSpace3, float[] scale) {
        this.inputSpace = colorSpace;
        this.outputSpace = colorSpace2;
        this.intermediateSpace = colorSpace3;
        this.scale = scale;
    }
}
