/*
 * Composable panel body that forwards one PanelState's five sub-states, seven action slots, two
 * click callbacks and two composable slots to StatusText.StatusPanel, or skips when shouldExecute
 * declines.
 */
package unnamed;

public final class RadarStatusContent implements ComposableFunction3 {
    public final PanelState state;
    public final ActionSupplier titleSlot;
    public final ActionSupplier subtitleSlot;
    public final ActionSupplier iconSlot;
    public final ActionSupplier actionSlot;
    public final ActionSupplier footerSlot;
    public final ActionSupplier detailSlot;
    public final ActionSupplier emptySlot;
    public final ValueCallback onClick;
    public final ValueCallback onLongClick;
    public final ComposableFunction2 leadingContent;
    public final ComposableFunction2 trailingContent;

    public RadarStatusContent(PanelState state, ActionSupplier titleSlot, ActionSupplier subtitleSlot, ActionSupplier iconSlot, ActionSupplier actionSlot, ActionSupplier footerSlot, ActionSupplier detailSlot, ActionSupplier emptySlot, ValueCallback onClick, ValueCallback onLongClick, ComposableFunction2 leadingContent, ComposableFunction2 trailingContent) {
        this.state = state;
        this.titleSlot = titleSlot;
        this.subtitleSlot = subtitleSlot;
        this.iconSlot = iconSlot;
        this.actionSlot = actionSlot;
        this.footerSlot = footerSlot;
        this.detailSlot = detailSlot;
        this.emptySlot = emptySlot;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
    }

    @Override
    public final Object renderPanel(Object panelScope, Object composerObject, Object changed) {
        PanelScope scope = (PanelScope) panelScope;
        Composer composer = (Composer) composerObject;
        int changedFlags = (Integer) changed;
        // getClass() only enforces a non-null scope; the scope is not used further.
        scope.getClass();
        // Mask 17 tests bits 0 and 4: changedFlags 16 yields 0 and false, and 17 yields 1 and
        // true. The second argument is false only when bit 4 is set and bit 0 is clear.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
            PanelState state = this.state;
            // After the five parts of state, the slots and callbacks are forwarded in constructor
            // order.
            StatusText.StatusPanel(state.primaryState, state.secondaryState, state.statusState, state.detailState, state.extraState, titleSlot, subtitleSlot, iconSlot, actionSlot, footerSlot, detailSlot, emptySlot, onClick, this.onLongClick, leadingContent, trailingContent, composer, 32768);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.VALUE;
    }
}
