/*
 * Wraps StatusText.liveLocationPrecisionLabel as a one-argument ValueFunction. The shared INSTANCE
 * gives FunctionRef the function's name and signature.
 */
package unnamed;

public final class LiveLocationPrecisionFunction extends FunctionRef implements ValueFunction {
    public static final LiveLocationPrecisionFunction INSTANCE = new LiveLocationPrecisionFunction(1, StatusText.class, "liveLocationPrecisionLabel", "liveLocationPrecisionLabel(Lcom/bravifen/core/model/LiveLocationPrecision;)Ljava/lang/String;", 1);

    public LiveLocationPrecisionFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // unnamed.ValueFunction
    public final Object invoke(Object obj) {
        LiveLocationPrecision precision = (LiveLocationPrecision) obj;
        // A null argument fails here with a NullPointerException; an argument of another type
        // fails at the cast above.
        precision.getClass();
        return StatusText.liveLocationPrecisionLabel(precision);
    }
}
