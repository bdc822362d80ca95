/*
 * Resume object for RecordingViewModel.G: t stores the value, sets the sign bit of label and calls
 * owner.G with null, false and itself.
 */
package unnamed;

public final class RecordingContinuation extends Continuation2 {
    public final RecordingViewModel owner;
    public Object value;
    public int label;

    public boolean flag;
    public long timestamp;

    public RecordingContinuation(RecordingViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object t(Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return owner.G(null, false, this);
    }
}
