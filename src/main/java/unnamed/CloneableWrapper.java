/*
 * Holds a GeneratedMessageBase in the inherited instance field, returns it as the delegate, and
 * makes clone() return duplicate().
 */
package unnamed;

public final class CloneableWrapper extends AbstractWrapper implements Duplicable {

    @Override
    public final GeneratedMessageBase getDelegate() {
        return this.instance;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public CloneableWrapper(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
