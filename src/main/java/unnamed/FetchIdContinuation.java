/*
 * Resume object for RecordingViewModel.fetchSessionSamples: t saves the incoming value, sets the
 * sign bit of label and calls fetchSessionSamples with owner, null and itself. id, name and source
 * are set nowhere in this class.
 */
package unnamed;

import java.util.UUID;

public final class FetchIdContinuation extends Continuation2 {
    public final RecordingViewModel owner;
    public Object value;
    public int label;

    public UUID id;
    public String name;
    public d93 source;


    public FetchIdContinuation(RecordingViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object t(Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return RecordingViewModel.fetchSessionSamples(owner, null, this);
    }
}
