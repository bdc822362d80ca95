/*
 * Continuation holding the saved locals of a suspended parse. On resume it stores the result, sets
 * the sign bit of flags and calls owner.parse again with null and zero arguments, passing itself
 * so parse can pick up its saved state.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

public final class ParseContinuation extends Continuation2 {
    public String name;
    public SensorArchive reader;
    public String token;
    public final PageSource owner;
    public Object input;
    public int length;
    public int flags;
    public int index;

    public ParseContinuation(PageSource owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, JSONException {
        this.input = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.parse(null, null, null, 0, 0, this);
    }
}
