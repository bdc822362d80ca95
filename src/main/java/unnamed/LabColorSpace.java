/*
 * Color space with a lightness component clamped to [0, 1] and two opponent components clamped to
 * [-0.5, 0.5]. toXy and toZ go from this space to XYZ: clamp, multiply by the inverse of
 * lmsToXyzMatrix, cube each channel, then multiply by the inverse of xyzToLmsMatrix. xyzaToColor
 * goes the other way, with a cube root between the two forward matrices.
 */
package unnamed;

public final class LabColorSpace extends BaseColorSpace {

    public LabColorSpace(long id, String name, int index) {
        super(id, name, index);
    }

    @Override
    public float maxValue(int component) {
        // Component 0 is lightness; every other index is treated as an opponent component,
        // matching the clamp ranges used in the conversions.
        if (component == 0) {
            return 1.0f;
        }
        return 0.5f;
    }

    @Override
    public float minValue(int component) {
        if (component == 0) {
            return 0.0f;
        }
        return -0.5f;
    }

    @Override
    public long toXy(float x, float a, float b) {
        float y;
        float l = x < 0.0f ? 0.0f : (x > 1.0f ? 1.0f : x);
        float aClamped = a < -0.5f ? -0.5f : (a > 0.5f ? 0.5f : a);
        float z = b < -0.5f ? -0.5f : (b > 0.5f ? 0.5f : b);

        float[] inv = lmsToXyzInverse;
        // Matrices are 3x3 arrays in column-major order, so output row r uses indices r, r+3 and
        // r+6; z is assigned last because the two rows before it still read its clamped value.
        x = l * inv[0] + aClamped * inv[3] + z * inv[6];
        y = l * inv[1] + aClamped * inv[4] + z * inv[7];
        z = l * inv[2] + aClamped * inv[5] + z * inv[8];

        // Cubing undoes the cube root taken in xyzaToColor.
        float xv = x * x * x;
        float xy = y * y * y;
        float xz = z * z * z;

        float[] lms = xyzToLmsInverse;
        float X = lms[0] * xv + lms[3] * xy + lms[6] * xz;
        float Y = lms[1] * xv + lms[4] * xy + lms[7] * xz;

        // X in the high 32 bits, Y in the low 32 bits
        return ((long) Float.floatToRawIntBits(X) << 32)
                | (Float.floatToRawIntBits(Y) & 0xFFFFFFFFL);
    }

    /**
     * Same path as toXy, but only the third output row is kept, so a change to one method must be
     * mirrored in the other.
     */
    @Override
    public float toZ(float x, float y, float z) {
        float xv = x < 0.0f ? 0.0f : (x > 1.0f ? 1.0f : x);
        float yv = y < -0.5f ? -0.5f : (y > 0.5f ? 0.5f : y);
        float zv = z < -0.5f ? -0.5f : (z > 0.5f ? 0.5f : z);

        float[] inv = lmsToXyzInverse;
        float l = xv * inv[0] + yv * inv[3] + zv * inv[6];
        float m = xv * inv[1] + yv * inv[4] + zv * inv[7];
        float s = xv * inv[2] + yv * inv[5] + zv * inv[8];

        float lv = l * l * l;
        float mv = m * m * m;
        float sv = s * s * s;

        return xyzToLmsInverse[2] * lv + xyzToLmsInverse[5] * mv + xyzToLmsInverse[8] * sv;
    }

    @Override
    public long xyzaToColor(float x, float y, float z, float alpha, BaseColorSpace colorSpace) {
        float l = xyzToLmsMatrix[0] * x + xyzToLmsMatrix[3] * y + xyzToLmsMatrix[6] * z;
        float m = xyzToLmsMatrix[1] * x + xyzToLmsMatrix[4] * y + xyzToLmsMatrix[7] * z;
        float s = xyzToLmsMatrix[2] * x + xyzToLmsMatrix[5] * y + xyzToLmsMatrix[8] * z;

        float lr = ArrayQueue.cubeRoot(l);
        float mr = ArrayQueue.cubeRoot(m);
        float sr = ArrayQueue.cubeRoot(s);

        float outX = lmsToXyzMatrix[0] * lr + lmsToXyzMatrix[3] * mr + lmsToXyzMatrix[6] * sr;
        float outY = lmsToXyzMatrix[1] * lr + lmsToXyzMatrix[4] * mr + lmsToXyzMatrix[7] * sr;
        float outZ = lmsToXyzMatrix[2] * lr + lmsToXyzMatrix[5] * mr + lmsToXyzMatrix[8] * sr;

        return KeyEventUtils.colorOf(outX, outY, outZ, alpha, colorSpace);
    }

    /**
     * Combines the fixed matrix with a Bradford chromatic adaptation between the two given
     * triples, computed once when the class loads.
     */
    public static final float[] xyzToLmsMatrix = ArrayQueue.multiply(
            new float[]{
                    0.818933f, 0.032984544f, 0.0482003f,
                    0.36186674f, 0.9293119f, 0.26436627f,
                    -0.12885971f, 0.03614564f, 0.6338517f
            },
            ArrayQueue.adapt(
                    ChromaticAdaptation.BRADFORD.transform,
                    new float[]{0.964212f, 1.0f, 0.8251883f},
                    new float[]{0.95042855f, 1.0f, 1.0889004f}
            )
    );

    public static final float[] lmsToXyzMatrix = new float[]{
            0.21045426f, 1.9779985f, 0.025904037f,
            0.7936178f, -2.4285922f, 0.78277177f,
            -0.004072047f, 0.4505937f, -0.80867577f
    };

    /**
     * Static fields initialize in source order, so these inverses must stay below the matrices
     * they invert; otherwise inverse would receive null.
     */
    public static final float[] xyzToLmsInverse = ArrayQueue.inverse(xyzToLmsMatrix);
    public static final float[] lmsToXyzInverse = ArrayQueue.inverse(lmsToXyzMatrix);
}
