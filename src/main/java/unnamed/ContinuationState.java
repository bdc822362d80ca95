/*
 * Two shared continuation objects, told apart by kind. ALREADY_COMPLETE (0) rejects both f and
 * getContext with IllegalStateException and prints that same message. NO_OP (1) ignores any result
 * passed to f and reports ro0.f as its context.
 */
package unnamed;

public final class ContinuationState implements ia0 {

    public static final ContinuationState ALREADY_COMPLETE = new ContinuationState(0);
    public static final ContinuationState NO_OP = new ContinuationState(1);

    public final int kind;

    public ContinuationState(int kind) {
        this.kind = kind;
    }

    private void discard(Object result) {
    }

    /**
     * Any kind other than 0 returns without reading the result.
     */
    @Override
    public void f(Object result) {
        switch (kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return;
        }
    }

    @Override
    public fb0 getContext() {
        switch (kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return ro0.f;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }
}
