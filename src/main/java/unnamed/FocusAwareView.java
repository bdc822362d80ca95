/*
 * Reports accessibility state from the root view found for this node: focusable only when focus is
 * enabled and that view holds something focusable, plus the focused view's bounds relative to it.
 */
package unnamed;

import android.view.View;

public final class FocusAwareView extends ModifierNode implements FocusDelegate {
    @Override // unnamed.FocusDelegate
    public void onInitializeAccessibilityNodeInfo(NodeInfo info) {
        View view = FocusUtils2.findRoot(this);
        info.setFocusable(Modifiers.focusEnabled && FocusUtils2.findRoot(this).hasFocusable());
        View focused = view.findFocus();
        if (focused != null) {
            info.setBounds(FocusUtils.relativeBounds(focused, view));
        }
    }
}
