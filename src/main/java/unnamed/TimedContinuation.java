/*
 * Holds the state of a paused ComponentHost.loadRange call. t saves the delivered result, sets
 * label's high bit, and calls loadRange again with two zeros and this object.
 */
package unnamed;

public final class TimedContinuation extends ja0 {
    public Object result;
    public final ComponentHost owner;
    public int label;

    public TimedContinuation(ComponentHost owner, ja0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object t(Object result) {
        this.result = result;
        // the high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadRange(0L, 0L, this);
    }
}
