/*
 * Node element that stores a callback and writes it, with a fixed position constant, into a
 * PositionChangeNode, both when it creates the node and when it updates one. Two elements are
 * equal only when they hold the same callback object.
 */
package unnamed;

final class CallbackState extends NodeElement {
    public final ChartState callback;

    public CallbackState(ChartState chartState) {
        this.callback = chartState;
    }

    @Override
    public final BaseView getRecord() {
        PositionChangeNode pointerInputEventHandler = new PositionChangeNode();
        pointerInputEventHandler.listener = this.callback;
        pointerInputEventHandler.position = -9223372034707292160L;
        return pointerInputEventHandler;
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallbackState)) {
            return false;
        }
        // This compares by identity, not equals, so equal but distinct callbacks count as
        // different elements; hashCode stays consistent because one object gives one hash.
        return this.callback == ((CallbackState) other).callback;
    }

    @Override
    public final void setRecord(BaseView recorder) {
        PositionChangeNode node = (PositionChangeNode) recorder;
        node.listener = this.callback;
        node.position = -9223372034707292160L;
    }
}
