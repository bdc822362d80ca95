/*
 * A slot operation that rewinds a slot writer to its start. After marks are recalculated, the
 * group cursor goes to 0 and the group end to capacity minus the group gap length. The slot
 * cursors and the node count are zeroed. The operation fails when inserts are pending.
 */
package unnamed;

public final class ResetSlotReducer extends LayerNodeBase {
    public static final ResetSlotReducer instance = new ResetSlotReducer(0, 0, 3);

    @Override
    public final void draw(OperationArgs args, NodeApplier applier, SlotWriter slots, RememberManager rememberManager, ErrorContext errorContext) {
        if (slots.insertCount != 0) {
            RuntimeErrors.fail("Cannot reset when inserting");
        }
        slots.recalculateMarks();
        slots.currentGroup = 0;
        slots.currentGroupEnd = slots.capacity() - slots.groupGapLength;
        slots.currentSlot = 0;
        slots.currentSlotEnd = 0;
        slots.nodeCount = 0;
    }

    public ResetSlotReducer(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
