/*
 * Node for a checkable control that publishes its checked state to semantics and autofill. The
 * constructor hands the base class a BooleanToggleTask built from the callback and the initial
 * state. It also keeps a NodeCallback tied to this node.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class ToggleNode extends BooleanToggleTaskBase {
    public boolean checked;
    public ChartState onCheckedChange;
    public final NodeCallback clickHandler;

    public ToggleNode(boolean checked, Emitter remoteSource, boolean viewModelScope, SemanticRole uiStateFlow, ChartState onCheckedChange) {
        super(remoteSource, null, false, viewModelScope, null, uiStateFlow, new BooleanToggleTask(onCheckedChange, checked, 2));
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.clickHandler = new NodeCallback(11, this);
    }

    @Override
    public final void applySemantics(ValueReceiver pendingMessages) {
        // Reports On or Off, marks the data type as toggle, and supplies an autofill toggle value
        // matching checked. It then registers an AutofillToggleListener as the action.
        SemanticsSetters.setToggleState(pendingMessages, this.checked ? ToggleValue.On : ToggleValue.Off);
        DefaultValueProvider contentType = ContentDataTypes.TOGGLE;
        AccessibilityKey AccessibilityKey = SemanticsKeys.dataTypeKey;
        PropertyRef property0 = SemanticsSetters.PROPERTY_REFS[9];
        pendingMessages.deliver(AccessibilityKey, contentType);
        final boolean checked = this.checked;
        AutofillValueHolder stateDescriptionProperty = new AutofillValueHolder(AutofillValue.forToggle(checked));
        AccessibilityKey AccessibilityKey2 = SemanticsKeys.dataValueKey;
        PropertyRef property1 = SemanticsSetters.PROPERTY_REFS[10];
        pendingMessages.deliver(AccessibilityKey2, stateDescriptionProperty);
        SemanticsSetters.setAction(pendingMessages, new AutofillToggleListener(pendingMessages, 0));
    }
}
