/*
 * Suspension state for RideSessionUi.runRideSession, holding a throwable slot, the resume result
 * and the label.
 */
package unnamed;

public final class RideSessionContinuation extends Continuation2 {

    public Throwable throwable;
    public Object result;
    public int label;

    @Override
    public final Object resumeWithResult(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // All three leading arguments are null; the state travels in this object.
        return RideSessionUi.runRideSession(null, null, null, this);
    }

    public RideSessionContinuation(CoroutineContinuation $completion) {
        super($completion);
    }
}
