/*
 * Starts an asynchronous ERG setup run when called as a no-argument callback. invoke packs the
 * config function and ten observable states into an ErgSetupCoroutine and hands it to
 * Launchers.launch on the stored scope, then returns the unit value. The states are passed by
 * reference, so whatever the coroutine writes to them is seen by every other holder of the same
 * objects.
 */
package unnamed;

public final class ErgSetupLauncher implements NullaryFunction {
    public final TaskScope scope;
    public final BinaryFunction config;
    public final ObservableState phaseState;
    public final ObservableState calorieState;
    public final ObservableState distanceState;
    public final ObservableState statusState;
    public final ObservableState timeState;
    public final ObservableState powerState;
    public final ObservableState cadenceState;
    public final ObservableState strokeState;
    public final ObservableState pacerState;
    public final ObservableState paceState;

    public ErgSetupLauncher(TaskScope scope, BinaryFunction config, ObservableState phaseState, ObservableState calorieState, ObservableState distanceState, ObservableState statusState, ObservableState timeState, ObservableState powerState, ObservableState cadenceState, ObservableState strokeState, ObservableState pacerState, ObservableState paceState) {
        this.scope = scope;
        this.config = config;
        this.phaseState = phaseState;
        this.calorieState = calorieState;
        this.distanceState = distanceState;
        this.statusState = statusState;
        this.timeState = timeState;
        this.powerState = powerState;
        this.cadenceState = cadenceState;
        this.strokeState = strokeState;
        this.pacerState = pacerState;
        this.paceState = paceState;
    }

    @Override
    public final Object invoke() {
        // A new coroutine is built on each call, so calling invoke twice starts two separate runs
        // that share the same config and states.
        ErgSetupCoroutine ergSetupCoroutine = new ErgSetupCoroutine(this.config, this.phaseState, this.calorieState, this.distanceState, this.statusState, this.timeState, this.powerState, this.cadenceState, this.strokeState, this.pacerState, this.paceState, null);
        Launchers.launch(this.scope, null, null, ergSetupCoroutine, 3);
        return UnitValue.INSTANCE;
    }
}
