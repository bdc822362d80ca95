/*
 * Precomputes an easing curve as a 101-entry lookup table and samples it by linear interpolation.
 * The static block uses bisection to solve a cubic Bézier with control points (0.175, 0.5) and
 * (0.35, 1.0) at each x from 0 to 0.99, and stores the matching y. evaluate reads the table for
 * any fraction and returns both the value and the local slope.
 */
package unnamed;

public abstract class BezierEasing {
    public static final float[] progressTable = new float[101];

    static {
        float[] inverseTable = new float[101];
        // lowerX and lowerY are not reset for each target. Targets rise and both coordinates
        // increase with the parameter, so the last solution is still a valid lower bound.
        float lowerX = 0.0f;
        float lowerY = 0.0f;
        for (int i = 0; i < 100; i++) {
            float target = i / 100.0f;
            float upperX = 1.0f;
            float t;
            float u;
            float weight;
            float cube;
            // Bisect for the curve parameter whose x matches the target.
            while (true) {
                t = ((upperX - lowerX) / 2.0f) + lowerX;
                u = 1.0f - t;
                weight = t * 3.0f * u;
                cube = t * t * t;
                float x = (((t * 0.35000002f) + (u * 0.175f)) * weight) + cube;
                if (Math.abs(x - target) < 1.0E-5d) {
                    break;
                }
                if (x > target) {
                    upperX = t;
                    continue;
                }
                lowerX = t;
            }
            // The same parameter t, fed through the y polynomial, gives the eased value at x =
            // i/100.
            progressTable[i] = (((u * 0.5f) + t) * weight) + cube;
            float upperY = 1.0f;
            float s;
            float v;
            float weight2;
            float cube2;
            // Bisect for the curve parameter whose y matches the target.
            while (true) {
                s = ((upperY - lowerY) / 2.0f) + lowerY;
                v = 1.0f - s;
                weight2 = s * 3.0f * v;
                cube2 = s * s * s;
                float y = (((v * 0.5f) + s) * weight2) + cube2;
                if (Math.abs(y - target) < 1.0E-5d) {
                    break;
                }
                if (y > target) {
                    upperY = s;
                    continue;
                }
                lowerY = s;
            }
            inverseTable[i] = (((s * 0.35000002f) + (v * 0.175f)) * weight2) + cube2;
        }
        // Index 100 is set directly because the loop stops at 99 and the curve ends at (1, 1).
        inverseTable[100] = 1.0f;
        progressTable[100] = 1.0f;
    }

    public static EasingSample evaluate(float fraction) {
        float slope = 0.0f;
        float value = 1.0f;
        float clamped = ChannelUtils.clamp(fraction, 0.0f, 1.0f);
        // The cast truncates. Fraction 0.257 gives i = 25, start 0.25, slope (table[26] -
        // table[25]) / 0.01 and value table[25] + 0.007 * slope. Fraction 1.0 gives i = 100, which
        // skips interpolation, so value stays 1 and slope stays 0.
        int i = (int) (100.0f * clamped);
        if (i < 100) {
            float start = i / 100.0f;
            int next = i + 1;
            float[] table = progressTable;
            float startValue = table[i];
            slope = (table[next] - startValue) / ((next / 100.0f) - start);
            value = ((clamped - start) * slope) + startValue;
        }
        return new EasingSample(value, slope);
    }
}
