/*
 * Renders a location status row: it picks a status label from the last fix, takes a click action,
 * and hands both with the stored callbacks to IconHelpers.showConditionalSheet. When the
 * composer's T check fails, it calls W instead and renders nothing. The click action is the object
 * returned by composer.Q, replaced with a new StatusClickAction when the callback info or either
 * click handler reports a change.
 */
package unnamed;

public final class LocationStatusContent implements ObjectPairOperation {
    public final ActiveRecording fix;
    public final boolean awaitingFix;
    public final Integer permissionState;
    public final RadarState callbackInfo;
    public final ActionSupplier modifier;
    public final ActionSupplier onClick;
    public final ActionSupplier onLongClick;
    public final ActionSupplier trailing;

    public LocationStatusContent(ActiveRecording fix, boolean awaitingFix, Integer permissionState,
                                 RadarState callbackInfo, ActionSupplier modifier, ActionSupplier onClick,
                                 ActionSupplier onLongClick, ActionSupplier trailing) {
        this.fix = fix;
        this.awaitingFix = awaitingFix;
        this.permissionState = permissionState;
        this.callbackInfo = callbackInfo;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.trailing = trailing;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // Unboxing throws NullPointerException on null and ClassCastException on a non-Integer.
        int changed = (Integer) changedObj;
        // The second argument is false only when the low two bits of changed equal 2; for example
        // changed 2 gives false, changed 3 gives true.
        if (composer.T(changed & 1, (changed & 3) != 2)) {
            String label;
            Number accuracy = this.fix.lastAccuracyMeters;
            if (accuracy != null) {
                // Accuracy takes priority over awaitingFix; its float is truncated toward zero, so
                // 4.7 becomes 4.
                label = DebugStrings.concat((int) accuracy.floatValue(), "±", " m (last fix)");
            } else if (this.awaitingFix) {
                label = "Awaiting fix";
            } else {
                label = "Permission needed";
            }
            RadarState callback = this.callbackInfo;
            String name = callback.name;
            boolean grant = callback.granted;
            boolean keyChanged = composer.i(callback);
            boolean cbChanged = keyChanged | composer.g(this.onClick);
            boolean cb2Changed = cbChanged | composer.g(this.onLongClick);
            Object cached = composer.Q();
            // A new StatusClickAction is also built when the value from Q is
            // TrackDefaults.defaults, and it is then passed to m0.
            if (cb2Changed || cached == TrackDefaults.defaults) {
                cached = new StatusClickAction(callback, this.onClick, this.onLongClick, 0);
                composer.m0(cached);
            }
            ActionSupplier action = (ActionSupplier) cached;
            IconHelpers.showConditionalSheet(label, this.permissionState, name, grant, this.modifier, action, this.trailing, composer, 0);
        } else {
            composer.W();
        }
        return Unit.a;
    }
}
