/*
 * Holds six rider-toggle settings and callbacks fixed at construction and, on each invoke, hands
 * them all to RideSessionUi.RiderToggles together with the composer and a key from
 * Geometry.adjustFlags(1), then returns the unit result. The trailing int constructor argument is
 * not stored.
 */
package unnamed;

public final class ConfigFunction implements ObjectPairOperation {
    public final boolean $filterOffCourseAlerts;
    public final boolean $filterWrongWayAlerts;
    public final boolean $app;
    public final boolean $headphones;
    public final ActionSupplier $onSelectApp;
    public final ActionSupplier $onSelectHeadphones;

    public ConfigFunction(boolean z, boolean z2, boolean z3, boolean z4, ActionSupplier actionSupplier, ActionSupplier actionSupplier2, int i) {
        this.$filterOffCourseAlerts = z;
        this.$filterWrongWayAlerts = z2;
        this.$app = z3;
        this.$headphones = z4;
        this.$onSelectApp = actionSupplier;
        this.$onSelectHeadphones = actionSupplier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ComposerHandle and the second an Integer, or the casts
        // throw; a null second argument also throws on the getClass call, but the Integer's value
        // is otherwise unused.
        ComposerHandle composer = (ComposerHandle) obj;
        ((Integer) obj2).getClass();
        int compositeKeyHash = Geometry.adjustFlags(1);
        RideSessionUi.RiderToggles(this.$filterOffCourseAlerts, this.$filterWrongWayAlerts, this.$app, this.$headphones, this.$onSelectApp, this.$onSelectHeadphones, composer, compositeKeyHash);
        return UnitResult.INSTANCE;
    }
}
