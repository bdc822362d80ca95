/*
 * Stores the resumed value, sets the top bit of label and re-enters MessagingClient.execute with
 * itself as the continuation and null for every other argument.
 */
package unnamed;

import org.json.JSONException;

public final class ContinuationWrapper extends Continuation2 {
    public Object value;
    public int label;
    public final MessagingClient this$0;

    public ContinuationWrapper(MessagingClient messagingClient, Continuation2 continuation) {
        super(continuation);
        this.this$0 = messagingClient;
    }

    @Override
    public final Object resolve(Object obj) throws JSONException {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, null, null, null, null, null, this);
    }
}
