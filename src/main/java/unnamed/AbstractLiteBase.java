/*
 * Continuation base whose size is always 2; toString uses the superclass form while completion is
 * non-null and otherwise renders through LambdaRenderer.
 */
package unnamed;

public abstract class AbstractLiteBase extends RestrictedContinuation implements FunctionBase {
    public final int size;

    public AbstractLiteBase(Continuation continuation) {
        super(continuation);
        this.size = 2;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final String toString() {
        if (completion != null) {
            return super.toString();
        }
        return LambdaRenderer.render(this);
    }
}
