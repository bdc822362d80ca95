/*
 * A two-argument composable callback that casts its first argument to the composer and ignores the
 * second. Kind picks one of two UI helpers, and each receives the stored time and a different
 * string resource.
 */
package unnamed;

public final class TimedInvoker implements ObjectPairOperation {
    public final int kind;
    public final long timeMillis;

    public TimedInvoker(int ordinal, int kind, long timeMillis)
    {
        this.kind = kind;
        this.timeMillis = timeMillis;
    }

    @Override
    public final Object invoke(Object pattern, Object mask) {
        ComposeContext composer = (ComposeContext) pattern;
        switch (kind) {
            case 0:
                CoroutineUtils.showLabel(timeMillis, composer, Geometry.getStringResource(391));
                return UnitValue.INSTANCE;
            default:
                ComposeUiHelpers.ViewAllLink(timeMillis, composer, Geometry.getStringResource(1));
                return UnitValue.INSTANCE;
        }
    }
}
