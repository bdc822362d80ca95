/*
 * Queues one invalidateNodes task on the context's scheduled-task list and records that it did so;
 * while scheduled stays true, further calls do nothing. pendingA and pendingB start as new empty
 * sets.
 */
package unnamed;

public final class NodeInvalidator {
    public final NodeOwner owner;
    public final FocusOwnerView context;
    public final NodeSet pendingA;
    public final NodeSet pendingB;
    public boolean scheduled;

    public NodeInvalidator(NodeOwner owner, FocusOwnerView context) {
        this.owner = owner;
        this.context = context;
        NodeSet sharedSet = NodeSets.instance;
        this.pendingA = new NodeSet();
        this.pendingB = new NodeSet();
    }

    public final void scheduleInvalidate() {
        if (!this.scheduled) {
            MainActionTask task = new MainActionTask(0, this, NodeInvalidator.class, "invalidateNodes", "invalidateNodes()V", 0, 0, 4);
            MultiValueList queue = this.context.scheduledTasks;
            // The indexOf check also keeps an equal task from being added to the queue twice.
            if (queue.indexOf(task) < 0) {
                queue.add(task);
            }
            this.scheduled = true;
        }
    }
}
