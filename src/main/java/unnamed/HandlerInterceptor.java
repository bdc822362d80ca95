/*
 * Passes each value to the handler, then returns that same value unchanged.
 */
package unnamed;

public final class HandlerInterceptor extends BaseInterceptor {
    public ValueFunction handler;

    @Override
    public final IntrinsicMeasurable process(IntrinsicMeasurable value) {
        this.handler.invoke(value);
        return value;
    }
}
