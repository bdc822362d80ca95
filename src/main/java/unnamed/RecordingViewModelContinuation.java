/*
 * Suspension state for RecordingViewModel.syncProfile, keeping four values in L$0 to L$3 plus
 * result and label across suspensions.
 */
package unnamed;

public final class RecordingViewModelContinuation extends Continuation2 {

    public UserProfileSettings L$0;
    public String L$1;
    public UserProfile L$2;
    public ConversationUpdate L$3;
    public Object result;
    public int label;
    public final RecordingViewModel this$0;

    public RecordingViewModelContinuation(RecordingViewModel $receiver, Continuation2 $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object resumeWithResult(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters syncProfile with null for the first argument and this continuation, which
        // carries the saved values.
        return this.this$0.syncProfile(null, this);
    }
}
