/*
 * Models the decay of a fling. The constructor folds screen density into a single coefficient, and
 * step turns a velocity into a FlingInfo holding distance and a duration in milliseconds. Both of
 * those outputs come from the same logFactor.
 */
package unnamed;

public final class DecayModel {
    public final float startValue;
    public final float coefficient;

    public DecayModel(float startValue, Density2 density2) {
        this.startValue = startValue;
        float densityValue = density2.getDensity();
        float decelerationRate = FlingPhysics.DECELERATION_RATE;
        // For density 2.0, this gives 2.0 × 386.0878 × 160 × 0.84 ≈ 103780.
        this.coefficient = densityValue * 386.0878f * 160.0f * 0.84f;
    }

    public final FlingInfo step(float velocity) {
        double logFactor = logFactor(velocity);
        double rate = FlingPhysics.DECELERATION_RATE;
        double rateMinusOne = rate - 1.0;
        double scale = this.startValue * this.coefficient;
        // The distance uses exp(rate/(rate−1) × logFactor), while the duration uses
        // exp(logFactor/(rate−1)) in seconds, scaled by 1000 to milliseconds.
        float distance = (float) (Math.exp(rate / rateMinusOne * logFactor) * scale);
        long time = (long) (Math.exp(logFactor / rateMinusOne) * 1000.0);
        return new FlingInfo(velocity, distance, time);
    }

    public final double logFactor(float velocity) {
        float[] progressTable = BezierEasing.progressTable;
        float distance = this.startValue * this.coefficient;
        // Only the speed matters because of the absolute value, and a zero velocity makes Math.log
        // return negative infinity.
        return Math.log((double) (0.35f * Math.abs(velocity)) / distance);
    }
}
