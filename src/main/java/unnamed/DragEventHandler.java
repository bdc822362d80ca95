/*
 * Receives Android drag events for a view and routes them to a root DragTargetNode. A NodeSet of
 * pending nodes is notified when a drag starts and is emptied when it ends. Each action returns
 * false except a start, which reports the visitor's acceptance result, and a drop, which reports
 * the node's result.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

public final class DragEventHandler implements View.OnDragListener, DragDropOwner {
    public final DragTargetNode session;
    public final NodeSet pendingDrags;
    public final DragAndDropElement dragListener;

    public DragEventHandler() {
        DragTargetNode node = new DragTargetNode();
        // A fresh node starts with size 0.
        node.size = 0L;
        this.session = node;
        this.pendingDrags = new NodeSet(0);
        this.dragListener = new DragAndDropElement(this);
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        DropEvent event = new DropEvent(dragEvent);
        int action = dragEvent.getAction();
        TraverseDecision continueTraversal = TraverseDecision.ContinueTraversal;
        NodeSet nodeSet = this.pendingDrags;
        DragTargetNode node = this.session;
        switch (action) {
            // ACTION_DRAG_STARTED. The root is visited first, and its descendants are visited only
            // if the visitor says to continue. The value the visitor leaves in the holder is
            // returned, which decides whether this view keeps receiving drag events.
            case 1: {
                BooleanHolder booleanHolder = new BooleanHolder();
                StartVisitor visitor = new StartVisitor(event, node, booleanHolder);
                if (visitor.invoke(node) == continueTraversal) {
                    NodeTraversal.traverseDescendants(node, visitor);
                }
                boolean accepted = booleanHolder.value;
                nodeSet.getClass();
                NodeSetIterator iterator = new NodeSetIterator(nodeSet);
                while (iterator.hasNext()) {
                    ((DragTargetNode) iterator.next()).onStarted();
                }
                return accepted;
            }
            // ACTION_DRAG_LOCATION is passed on as a move.
            case 2:
                node.onMoved(event);
                return false;
            // ACTION_DROP: the root's result decides whether the drop counts as handled.
            case 3:
                return node.onDrop();
            // ACTION_DRAG_ENDED is visited the same way, then the pending set is emptied so the
            // next drag starts with none.
            case 4: {
                FocusLambda endVisitor = new FocusLambda(12, event);
                if (endVisitor.invoke(node) == continueTraversal) {
                    NodeTraversal.traverseDescendants(node, endVisitor);
                }
                nodeSet.clear();
                return false;
            }
            // ACTION_DRAG_ENTERED and ACTION_DRAG_EXITED go straight to the root node.
            case 5:
                node.onEntered();
                return false;
            case 6:
                node.onExited();
                return false;
            default:
                return false;
        }
    }
}
