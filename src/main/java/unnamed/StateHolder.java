/*
 * Pairs a fixed ExecutionContext with its own new ArrayQueue, created with argument 2.
 */
package unnamed;

public final class StateHolder {

    public final ExecutionContext source;
    public final ArrayQueue queue;

    public StateHolder(ExecutionContext source) {
        this.source = source;
        this.queue = new ArrayQueue(2);
    }

}
