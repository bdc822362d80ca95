/*
 * Adapts the held FrameScheduler's scheduleFrameEndCallback method to a function interface;
 * equality and hashing both go through a freshly built reference naming that method on the
 * scheduler.
 */
package unnamed;

public final class FrameEndCallbackAdapter implements SamAdapter, ReferenceProvider {
    public final FrameScheduler frameScheduler;

    public FrameEndCallbackAdapter(FrameScheduler frameScheduler) {
        this.frameScheduler = frameScheduler;
    }

    @Override
    public final FunctionRef asFunctionReference() {
        return new LambdaReference(1, this.frameScheduler, FrameScheduler.class, "scheduleFrameEndCallback", "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;", 0, 0);
    }

    public final boolean equals(Object obj) {
        // Objects lacking either interface are unequal; otherwise the two function references are
        // compared.
        if (!(obj instanceof SamAdapter) || !(obj instanceof ReferenceProvider)) {
            return false;
        }
        return asFunctionReference().equals(((ReferenceProvider) obj).asFunctionReference());
    }

    public final int hashCode() {
        return asFunctionReference().hashCode();
    }
}
