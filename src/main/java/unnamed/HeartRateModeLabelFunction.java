/*
 * Maps a HeartRateMonitorMode to the text shown for the heart-rate sensor; callers share the
 * single INSTANCE wherever a ValueFunction is expected.
 */
package unnamed;

/**
 * Function reference to heartRateModeLabel: maps a HeartRateMonitorMode
 * to the label shown for the heart-rate sensor.
 */
public final class HeartRateModeLabelFunction extends LambdaReference implements ValueFunction {

    public static final HeartRateModeLabelFunction INSTANCE =
            new HeartRateModeLabelFunction(1, ActivityUiHelpers.class, "heartRateModeLabel",
                    "heartRateModeLabel(Lcom/bravifen/core/model/HeartRateMonitorMode;)Ljava/lang/String;", 1);

    public HeartRateModeLabelFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object mode) {
        HeartRateMonitorMode monitorMode = (HeartRateMonitorMode) mode;
        // getClass() acts as a null check, so a null mode throws NullPointerException before the
        // switch.
        monitorMode.getClass();

        // Labels are picked by ordinal, so reordering the HeartRateMonitorMode constants changes
        // which text each mode gets; ordinals 0 to 3 have labels.
        switch (monitorMode.ordinal()) {
            case 0:
                return "No heart-rate monitor";
            case 1:
                return "BLE heart-rate monitor";
            case 2:
                return "Fitlane Wear helper";
            case 3:
                return "ANT+ heart-rate monitor";
            default:
                ProtoAssert.unreachable();
                return null;
        }
    }
}
