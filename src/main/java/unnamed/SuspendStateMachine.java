/*
 * Acts as the continuation object for VideoRelaySession.importWorkout. Its public fields give that
 * method typed slots for longs, ints, a double, objects and a flag, plus result and label, and
 * resuming it re-enters importWorkout.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SuspendStateMachine extends BaseContinuation {
    public long J$0;
    public long J$1;
    public long J$2;
    public long J$3;
    public long J$4;
    public int I$0;
    public int I$1;
    public int I$2;
    public double D$5;
    public WorkoutHeader L$0;
    public JSONObject L$1;
    public String L$2;
    public WorkoutGroup L$3;
    public WorkoutSegment L$4;
    public String L$5;
    public String L$6;
    public WorkoutEntry L$7;
    public SegmentList L$8;
    public JSONArray L$9;
    public JSONArray L$10;
    public String L$11;
    public WorkoutEntry L$12;
    public WorkoutEntry L$13;
    public WorkoutSummary L$14;
    public boolean Z$0;
    public Object result;
    public int label;
    public final VideoRelaySession this$0;

    public SuspendStateMachine(VideoRelaySession videoRelaySession, BaseContinuation continuation) {
        super(continuation);
        this.this$0 = videoRelaySession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low bits, so label 3 becomes 0x80000003; it then calls
        // importWorkout with null and false arguments and this as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.importWorkout(null, null, null, null, null, false, null, this);
    }
}
