/*
 * Holds the suspended state of one ResultHolder step: saved locals, the last result and a label.
 * On resume it stores the result, sets the label's sign bit with Integer.MIN_VALUE and re-enters
 * ResultHolder.runStep with itself.
 */
package unnamed;

public final class ResultContinuation extends Continuation2 {
    public Object L$0;
    public Mediator L$1;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final ResultHolder this$0;

    public ResultContinuation(ResultHolder resultHolder, Continuation2 c) {
        super(c);
        this.this$0 = resultHolder;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ResultHolder.runStep(this.this$0, null, null, this);
    }
}
