/*
 * Plain holder pairing a layout node with an ActivityUiHelpers value. Both fields are final and
 * set once.
 */
package unnamed;

public final class LayoutPair {
    public final LayoutNode first;
    public final ActivityUiHelpers second;

    public LayoutPair(LayoutNode layoutNode, ActivityUiHelpers legacyTextFieldState) {
        this.first = layoutNode;
        this.second = legacyTextFieldState;
    }
}
