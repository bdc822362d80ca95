/*
 * Continuation that records a resumed result and re-enters RideSession.load, passing itself along
 * with its stored result and label.
 */
package unnamed;

import org.json.JSONException;

public final class ResumeState extends Continuation2 {

    public final RideSession session;
    public Object result;
    public int label;

    public ResumeState(RideSession session, Continuation2 completion ) {
        super(completion);

        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.result = result;
        // Sets only the sign bit of label; the lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return RideSession.load(this.session, null, null, this);
    }
}
