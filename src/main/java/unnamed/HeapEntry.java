/*
 * Entry registered under an int key in an EntryRegistry that pairs a UI node with a callback. fire
 * builds a BoundsSnapshot for the node and hands it to the callback, but does nothing for a
 * detached node. Entries sharing a key form a singly linked chain through next, and the chain's
 * head is stored in the registry's table. Entries not found in the table are kept in a separate
 * list that starts at registry.head. remove unlinks the entry from whichever structure holds it.
 */
package unnamed;

public final class HeapEntry {
    public final EntryRegistry owner;
    public final int key;
    public final UiElementNode node;
    public final TaskAdapter callback;
    public long lastInvokeTime;
    public HeapEntry next;
    public long throttleTime;
    public long debounceTime;

    public HeapEntry(EntryRegistry owner, int key, UiElementNode node, TaskAdapter callback) {
        this.owner = owner;
        this.key = key;
        this.node = node;
        this.callback = callback;
        // Starts at Long.MIN_VALUE before any invocation time is recorded.
        this.lastInvokeTime = 0x8000000000000000L;
    }

    public final void fire(long topLeft, long bottomRight, long windowOffset, long screenOffset, float[] matrix) {
        BoundsSnapshot snapshot;
        long time = this.owner.currentTime;
        UiElementNode elementNode = this.node;
        PlacementCoordinator coordinator = FocusUtils2.requireCoordinator(elementNode, 2);
        UiNode uiNode = FocusUtils2.requireNode(elementNode);
        // A detached node produces no snapshot, so the callback is not called.
        if(!uiNode.isAttached()) {
            snapshot = null;
        }
        else {
            CoordinatorChain chain = uiNode.nodes;
            // When the node's coordinator is not the outermost one, the position is converted into
            // the outer coordinator's local space. The given bottomRight is then ignored and
            // recomputed from measuredSize.
            if(chain.outerCoordinator != coordinator) {
                // Integer offset components widened to floats
                long position = (long)Float.floatToRawIntBits((float)(int)(topLeft >> 0x20)) << 0x20 | Float.floatToRawIntBits((float)(int)(topLeft & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
                long size = coordinator.measuredSize;
                PlacementCoordinator outer = chain.outerCoordinator;
                outer.getClass();
                long rounded = ActivityUiHelpers.roundOffset(outer.localPositionOf(coordinator, position));
                // bottomRight = rounded position + measured size; for example, a position of (10,
                // 20) and a size of (100, 50) give (110, 70).
                snapshot = new BoundsSnapshot(rounded, (long)((int)(rounded >> 0x20) + (int)(size >> 0x20)) << 0x20 | (long)((int)(rounded & 0xFFFFFFFFL) + (int)(size & 0xFFFFFFFFL)) & 0xFFFFFFFFL, windowOffset, screenOffset, time, matrix, elementNode);
            }
            else {
                // The coordinator is already the outermost one, so the bounds are passed through
                // unchanged.
                snapshot = new BoundsSnapshot(topLeft, bottomRight, windowOffset, screenOffset, time, matrix, elementNode);
            }
        }
        if(snapshot != null) {
            this.callback.invoke(snapshot);
        }
    }

    public final void remove() {
        EntryRegistry registry = this.owner;
        IntKeyHashTable table = registry.entries;
        int key = this.key;
        HeapEntry head = (HeapEntry)table.get(key);
        searchLooseEntries: {
            if(head != null) {
                // This entry is not the chain head. The slot is rewritten with the same head, then
                // the chain is walked, and a match is spliced out by linking its predecessor to
                // its successor.
                if(head != this) {
                    int index = table.findIndex(key);
                    Object[] values = table.values;
                    Object previous = values[index];
                    table.keys[index] = key;
                    values[index] = head;
                    while(true) {
                        HeapEntry following = head.next;
                        if(following == null) {
                            // The entry is not in this key's chain, so the search continues in the
                            // list that starts at registry.head.
                            break searchLooseEntries;
                        }
                        if(following == this) {
                            head.next = this.next;
                            this.next = null;
                            return;
                        }
                        head = following;
                    }
                }
                // This entry is the chain head, so its successor is promoted into the table slot.
                HeapEntry following = this.next;
                this.next = null;
                if(following != null) {
                    int index = table.findIndex(key);
                    Object[] values = table.values;
                    Object previous = values[index];
                    table.keys[index] = key;
                    values[index] = following;
                    return;
                }
                // No successor exists for this key. For a tracked node, the owner's rect manager
                // marks the node's rect as updated.
                UiNode uiNode = FocusUtils2.requireNode(this.node.node);
                if(uiNode.isTracked) {
                    ((OwnerView)OwnerLookup.ownerOf(uiNode)).getRectManager().rects.markUpdated(uiNode.id, false);
                }
                return;
            }
        }
        // Search of the list that starts at registry.head, used when the key has no table entry or
        // the chain does not contain this entry.
        HeapEntry current = registry.head;
        if(current == this) {
            registry.head = current.next;
            this.next = null;
            return;
        }
        HeapEntry following = current == null ? null : current.next;
        HeapEntry previousEntry = current;
        HeapEntry candidate = following;
        // previousEntry trails one step behind so a match can be unlinked; if the entry is never
        // found, nothing changes.
        while(true) {
            current = candidate;
            if(current == null) {
                break;
            }
            if(current == this) {
                if(previousEntry != null) {
                    previousEntry.next = current.next;
                }
                this.next = null;
                return;
            }
            candidate = current.next;
            previousEntry = current;
        }
    }
}
