/*
 * Builds a no-argument callback that marks the recorder's activity state inactive, stamps it with
 * the captured start and end times, and then hands that same state object to the listener the
 * holder references at call time.
 */
package unnamed;

public final class ActivityStateUpdater extends BaseLambda implements ActionSupplier
{
    public final ActivityRecorder recorder;
    public final long startTime;
    public final long endTime;
    public final StateHolder holder;

    public ActivityStateUpdater(ActivityRecorder recorder, long startTime, long endTime, StateHolder holder)
    {
        super(0);
        this.recorder = recorder;
        this.startTime = startTime;
        this.endTime = endTime;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        recorder.getActivityState().active = false;
        recorder.getActivityState().startTime = startTime;
        recorder.getActivityState().endTime = endTime;

        // Reading the reference here, not in the constructor, means a listener set later still
        // gets the update; a null reference just skips notification.
        ValueFunction inputStateListener = this.holder.ref.get();

        if (inputStateListener != null)
        {
            inputStateListener.invoke(this.recorder.getActivityState());
        }

        return UnitValue.INSTANCE;
    }
}
