/*
 * Three constants in the order START, DRAG, END, with ordinals 0, 1 and 2.
 */
package unnamed;

public enum DragPhase {
    START,
    DRAG,
    END
}
