/*
 * Holds the suspended state of RideSession.handleSignal: the signal, sender, type, result and
 * label fields keep its progress between resumptions.
 */
package unnamed;

import org.json.JSONObject;

public final class HandleSignalContinuation extends Continuation2 {
    public JSONObject signal;
    public String senderId;
    public String signalType;
    public Object result;
    public int label;
    public final RideSession rideSession;

    public HandleSignalContinuation(RideSession rideSession, Continuation2 continuation2) {
        super(continuation2);
        this.rideSession = rideSession;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering handleSignal with a null first argument and
        // this object.
        this.label |= Integer.MIN_VALUE;
        return RideSession.handleSignal(this.rideSession, null, this);
    }
}
