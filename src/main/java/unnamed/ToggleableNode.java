/*
 * A clickable node, built entirely by ClickNodeBase's constructor, that adds toggle semantics. On
 * each call applySemantics reads the current state field and sends the receiver that state, a
 * role, a toggled value wrapping an autofill toggle, and an action. Changing state therefore
 * alters what the next semantics pass reports.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class ToggleableNode extends ClickNodeBase {

    public ToggleState state;

    @Override
    public final void applySemantics(ValueReceiver receiver) {
        SemanticsHelper.setState(receiver, state);
        Ordinal role = ScreenshotHelper.PRIORITY_2;
        AccessibilityKey data = AccessibilityKeys.ROLE;
        SemanticsProperty[] properties = SemanticsHelper.PROPERTIES;
        SemanticsProperty roleProperty = properties[9];
        // The role goes out before the toggled value and the action.
        receiver.deliver(data, role);
        boolean toggledOn = false;
        // The autofill toggle value is true only for On. Every other state is reported
        // as false.
        if (state == ToggleState.On) {
            toggledOn = true;
        }
        ToggleValue toggleableState = new ToggleValue(AutofillValue.forToggle(toggledOn));
        AccessibilityKey toggled = AccessibilityKeys.TOGGLED;
        SemanticsProperty toggledProperty = properties[10];
        receiver.deliver(toggled, toggleableState);
        // The action is handed the same receiver.
        SemanticsHelper.setAction(receiver, new AutofillToggleListener(receiver, 1));
    }

    public ToggleableNode(Emitter emitter, ParentDescriptor parent, boolean firstFlag, boolean secondFlag, String label,
                          NodeConfig nodeConfig, ActionSupplier onClick) {
        super(emitter, parent, firstFlag,
                secondFlag, label, nodeConfig, onClick);
    }
}
