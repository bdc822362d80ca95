/*
 * Replays one stored InputFieldKt.InputField call. The instance holds every argument of that call,
 * and when invoked with a Composer and an Integer it issues the call again with updated change
 * flags and returns Unit.
 */
package unnamed;

public final class ComposableInvoker implements ObjectPairOperation {
    /**
     * The fields keep the arguments as captured; invoke only reads them, so one instance can be
     * invoked any number of times.
     */
    public final ModifierSpec modifier;
    public final ValueFunction state;
    public final Modifier2 focusManager;
    public final TextStyleSpec content;
    public final Converter measurePolicy;
    public final ValueFunction onDismiss;
    public final Emitter layoutDirection;
    public final SolidColorSpec density;
    public final boolean enabled;
    public final int flags;
    public final int depth;
    public final ShapeSpec shape;
    public final ColorsSpec colors;
    public final boolean visible;
    public final ComposableOptions insets;
    public final int changed;
    public final int changedRetry;

    public ComposableInvoker(ModifierSpec modifier, ValueFunction state, Modifier2 focusManager, TextStyleSpec content, Converter measurePolicy, ValueFunction onDismiss, Emitter layoutDirection, SolidColorSpec density, boolean enabled, int flags, int depth, ShapeSpec shape, ColorsSpec colors, boolean visible, ComposableOptions insets, int changed, int changedRetry) {
        this.modifier = modifier;
        this.state = state;
        this.focusManager = focusManager;
        this.content = content;
        this.measurePolicy = measurePolicy;
        this.onDismiss = onDismiss;
        this.layoutDirection = layoutDirection;
        this.density = density;
        this.enabled = enabled;
        this.flags = flags;
        this.depth = depth;
        this.shape = shape;
        this.colors = colors;
        this.visible = visible;
        this.insets = insets;
        this.changed = changed;
        this.changedRetry = changedRetry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the Composer the call runs in; the Integer second argument is only
        // null-checked through getClass() and otherwise ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on in changed before updating, while changedRetry is updated as stored;
        // both pass through Geometry.updateChangedFlags before reaching InputField.
        int updatedChanged = Geometry.updateChangedFlags(this.changed | 1);
        int updatedChangedRetry = Geometry.updateChangedFlags(this.changedRetry);
        InputFieldKt.InputField(this.modifier, this.state, this.focusManager, this.content, this.measurePolicy, this.onDismiss, this.layoutDirection, this.density, this.enabled, this.flags, this.depth, this.shape, this.colors, this.visible, this.insets, composer, updatedChanged, updatedChangedRetry);
        return Unit.INSTANCE;
    }
}
