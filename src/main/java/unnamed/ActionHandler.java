/*
 * Turns a two-argument callback into a call to TableObserver.show. It casts the first argument to
 * a Composer, passes it along with the stored view model and trip state, and then returns Unit.
 * The id given at construction picks a switch branch, but every branch makes the same call with
 * the same flags value.
 */
package unnamed;

public final class ActionHandler implements ObjectPairOperation {
    public final int id;
    public final RecordingViewModel scope;
    public final TripState target;

    public ActionHandler(RecordingViewModel recordingViewModel, TripState tripState, int flags, int id) {
        this.id = id;
        this.scope = recordingViewModel;
        this.target = tripState;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        switch (this.id) {
            case 0:
                TableObserver.show(this.scope, this.target, composer, Geometry.changedFlags(73));
                return Unit.INSTANCE;
            case 1:
                TableObserver.show(this.scope, this.target, composer, Geometry.changedFlags(73));
                return Unit.INSTANCE;
            default:
                TableObserver.show(this.scope, this.target, composer, Geometry.changedFlags(73));
                return Unit.INSTANCE;
        }
    }
}
