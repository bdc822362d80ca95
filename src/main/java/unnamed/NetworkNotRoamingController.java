/*
 * Constraint controller with id 7: a work spec falls under it when its network type equals 4, and
 * a NetworkState counts as constrained unless it is both connected and not roaming.
 */
package unnamed;

public final class NetworkNotRoamingController extends ConstraintController {
    public final int constraintId;

    public NetworkNotRoamingController(ObservableStateHolder mConstraintCtrlr) {
        super(mConstraintCtrlr);
        mConstraintCtrlr.getClass();
        this.constraintId = 7;
    }

    static {
        WorkLogger.createTag("NetworkNotRoamingCtrlr");
    }

    @Override // unnamed.ConstraintController
    public final boolean isConstraintMet(WorkSpec workSpec) {
        int i = workSpec.constraints.networkType;
        return i == 4;
    }

    @Override // unnamed.ConstraintController
    public final int getConstraintId() {
        return this.constraintId;
    }

    @Override // unnamed.ConstraintController
    public final boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        state.getClass();
        // Example: connected and roaming gives true, so the constraint holds; only connected with
        // isNotRoaming true gives false.
        return !state.isConnected || !state.isNotRoaming;
    }
}
