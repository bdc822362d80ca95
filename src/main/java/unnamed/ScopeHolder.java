/*
 * Holder subclass that only keeps a reference to the Task it was made from.
 */
package unnamed;

public final class ScopeHolder extends Holder {
    public final Task source;

    public ScopeHolder(Task task) {
        this.source = task;
    }
}
