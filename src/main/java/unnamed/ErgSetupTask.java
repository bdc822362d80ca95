/*
 * Puts the ERG screen back into its setup state when called as a no-argument callback. invoke has
 * two branches chosen by variant. Variant 0 clears the controller's pending handler work, stops
 * its session and posts a status line. Any other variant calls endSession instead. Both branches
 * then run the same reset: ChartMath.resetSetup on the setup states, ChartMath.clearMetrics on the
 * metric states, four more states cleared directly, and the activity's orientation lock released
 * when an activity is present. Most fields exist only to be passed to those two helpers.
 */
package unnamed;

import android.app.Activity;

public final class ErgSetupTask implements NullaryFunction {
    // Selects which action invoke() performs.
    public final int variant;
    public final ErgController controller;
    public final Activity activity;
    public final ObservableState controllerState;
    public final ObservableState contextState;
    public final BinaryFunction enabledStringState;
    public final EquipmentType distStringState;
    public final ErgCallbacks avgRateState;
    public final ObservableState avgPowerState;
    public final ObservableState extCounterState;
    public final ObservableState extScheduleState;
    public final ObservableState dragFactorState;
    public final ContentSlot handleForceSlot;
    public final ObservableState avgSplitState;
    public final ContentSlot swimPowerSlot;
    public final ContentSlot elapsedTimeSlot;
    public final CounterHolder timeState;
    public final CounterHolder distanceState;
    public final ObservableState estimatedWorkSlot;
    public final CounterHolder powerSlot;
    public final ObservableState restTimeState;
    public final ObservableState cadenceState;
    public final ObservableState strokeTimeState;
    public final ObservableState paceState;

    public ErgSetupTask(ErgController controller, Activity activity, ObservableState controllerState, ObservableState contextState, BinaryFunction enabledStringState, EquipmentType distStringState, ErgCallbacks avgRateState, ObservableState avgPowerState, ObservableState extCounterState, ObservableState extScheduleState, ObservableState dragFactorState, ContentSlot handleForceSlot, ObservableState avgSplitState, ContentSlot swimPowerSlot, ContentSlot elapsedTimeSlot, CounterHolder timeState, CounterHolder distanceState, ObservableState estimatedWorkSlot, CounterHolder powerSlot, ObservableState restTimeState, ObservableState cadenceState, ObservableState strokeTimeState, ObservableState paceState, int variant) {
        this.variant = variant;
        this.controller = controller;
        this.activity = activity;
        this.controllerState = controllerState;
        this.contextState = contextState;
        this.enabledStringState = enabledStringState;
        this.distStringState = distStringState;
        this.avgRateState = avgRateState;
        this.avgPowerState = avgPowerState;
        this.extCounterState = extCounterState;
        this.extScheduleState = extScheduleState;
        this.dragFactorState = dragFactorState;
        this.handleForceSlot = handleForceSlot;
        this.avgSplitState = avgSplitState;
        this.swimPowerSlot = swimPowerSlot;
        this.elapsedTimeSlot = elapsedTimeSlot;
        this.timeState = timeState;
        this.distanceState = distanceState;
        this.estimatedWorkSlot = estimatedWorkSlot;
        this.powerSlot = powerSlot;
        this.restTimeState = restTimeState;
        this.cadenceState = cadenceState;
        this.strokeTimeState = strokeTimeState;
        this.paceState = paceState;
    }

    @Override
    public final Object invoke() {
        // Only 0 is matched; every other value, including negative ones, takes the default branch.
        switch (this.variant) {
            case 0:
                ErgController c = this.controller;
                // A null token makes removeCallbacksAndMessages drop every pending callback and
                // message on this handler. Doing this before stop means nothing queued earlier
                // runs against the stopped session.
                c.handler.removeCallbacksAndMessages(null);
                c.session.stop();
                c.postStatus("Returned to ERG setup.");
                // Setup states are reset before metrics are cleared, and the default branch uses
                // the same order.
                ChartMath.resetSetup(this.controllerState, this.contextState, this.enabledStringState, this.distStringState, this.avgRateState, this.avgPowerState, this.extCounterState, this.extScheduleState);
                // contextState and controllerState are passed in the opposite order from
                // resetSetup. Keep each helper's own argument order when editing.
                ChartMath.clearMetrics(this.contextState, this.controllerState, this.dragFactorState, this.handleForceSlot, this.avgSplitState, this.swimPowerSlot, this.elapsedTimeSlot, this.timeState, this.distanceState, this.estimatedWorkSlot, this.powerSlot, this.extCounterState, this.restTimeState, this.cadenceState);
                // These four states are reset outside the helpers. restTimeState and cadenceState
                // were also passed to clearMetrics and are set to null again here.
                this.strokeTimeState.setValue(Boolean.FALSE);
                this.paceState.setValue(null);
                this.restTimeState.setValue(null);
                this.cadenceState.setValue(null);
                Activity activity = this.activity;
                if (activity != null) {
                    // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which hands orientation
                    // back to the system. The step is skipped when no activity was supplied.
                    activity.setRequestedOrientation(-1);
                }
                return UnitValue.INSTANCE;
            default:
                ErgController c2 = this.controller;
                // Unlike variant 0, teardown here is left to endSession, and this branch posts no
                // status message itself.
                c2.endSession();
                // From here on, the reset matches variant 0 step for step.
                ChartMath.resetSetup(this.controllerState, this.contextState, this.enabledStringState, this.distStringState, this.avgRateState, this.avgPowerState, this.extCounterState, this.extScheduleState);
                ChartMath.clearMetrics(this.contextState, this.controllerState, this.dragFactorState, this.handleForceSlot, this.avgSplitState, this.swimPowerSlot, this.elapsedTimeSlot, this.timeState, this.distanceState, this.estimatedWorkSlot, this.powerSlot, this.extCounterState, this.restTimeState, this.cadenceState);
                this.strokeTimeState.setValue(Boolean.FALSE);
                this.paceState.setValue(null);
                this.restTimeState.setValue(null);
                this.cadenceState.setValue(null);
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    activity2.setRequestedOrientation(-1);
                }
                return UnitValue.INSTANCE;
        }
    }
}
