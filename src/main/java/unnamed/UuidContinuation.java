package unnamed;

import java.util.UUID;

/**
 * Suspension frame for ActivitySyncClient.resolveExecutionId, holding the resume value, a state
 * word and two UUID slots between calls.
 */
public final class UuidContinuation extends ContinuationFrame {
    public UUID id;
    public UUID otherId;
    public int state;
    public Object input;
    public final ActivitySyncClient client;

    public UuidContinuation(ActivitySyncClient client, ContinuationFrame completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The top bit of state is set before calling back in; the callee receives this same frame
        // as its continuation, with a null first argument.
        this.state |= Integer.MIN_VALUE;
        return client.resolveExecutionId(null, this);
    }
}
