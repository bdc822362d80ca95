/*
 * Resumes a suspended mergeSessions call on the outer EqualityPolicy. invokeSuspend saves the
 * delivered value in result, sets the sign bit of label, and calls mergeSessions again with null
 * and zero arguments and this object last.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public final class ResumeContinuation2 extends Continuation2 {
    public SessionSource L$0;
    public SessionEntry L$1;
    public String L$2;
    public JSONArray L$3;
    public JSONArray L$4;
    public SessionSummary L$5;
    public Set L$6;
    public List L$7;
    public HashSet L$8;
    public ArrayList L$9;
    public Object result;
    public long J$0;
    public long J$1;
    public long J$2;
    public long J$3;
    public double D$0;
    public int I$0;
    public int I$1;
    public int I$2;
    public boolean Z$0;
    public boolean Z$1;
    public int label;

    public final EqualityPolicy this$0;

    public ResumeContinuation2(EqualityPolicy outer, Continuation2 completion) {
        super(completion);
        this.this$0 = outer;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing in the sign bit keeps the low bits of label, so mergeSessions receives both the
        // flag and the earlier label value.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.mergeSessions(null, null, null, 0L, 0L, 0.0D, 0, null, null, false, this);
    }
}
