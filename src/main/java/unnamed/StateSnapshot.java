/*
 * Builder wrapper that exposes its current message as state and clones itself by copying the
 * builder.
 */
package unnamed;

public final class StateSnapshot extends MessageBuilderBase implements MessageStateSource {
    @Override
    public final GeneratedMessageBase getState() {
        return this.message;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public StateSnapshot(GeneratedMessageBase message) {
        super(message);
    }
}
