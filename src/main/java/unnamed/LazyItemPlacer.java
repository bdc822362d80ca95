/*
 * Callbacks that decide whether focus-related items can be moved, removed, reused or newly placed,
 * and that place an item at a packed long position; canPlaceNew allows placement by default.
 */
package unnamed;

public interface LazyItemPlacer {
    boolean canMove(PlacementContext placementContext, FocusModifier focusModifier);

    boolean canRemove(FocusModifier focusModifier);

    boolean canReuse(ModifierNode modifierNode);

    int getSize();

    void placeItem(FocusModifier focusModifier, long j, PlacementContext placementContext, int i, boolean z);

    default boolean canPlaceNew(ModifierNode modifierNode) {
        return true;
    }
}
