/*
 * Composable lambda body that casts its untyped arguments and records whether each one changed. It
 * then renders a LabeledSlot with the fixed Dimension modifier, or skips the group.
 */
package unnamed;

public final class ComposableContentWrapper implements SlotContent2 {
    @Override
    public final Object invoke(Object labelArg, Boolean enabledArg, Object styleArg, Object contentArg, Object onClickArg, Composer composer, Integer changedArg) {
        String label = (String) labelArg;
        boolean enabled = enabledArg;
        ContentStyle style = (ContentStyle) styleArg;
        ComposableFunction3 content = (ComposableFunction3) contentArg;
        ActionSupplier onClick = (ActionSupplier) onClickArg;
        int intValue = changedArg;
        Dimension mod = Dimension.INSTANCE;
        // Collect the changed-flags for every argument that the caller left undecided.
        int flags = intValue;
        // Each argument has its own bit field. When the caller leaves a field zero, the composer
        // is asked and either the changed or the unchanged bit is set, for example 4 or 2 for the
        // modifier.
        if ((intValue & 6) == 0) {
            flags |= composer.changed(mod) ? 4 : 2;
        }
        if ((intValue & 48) == 0) {
            flags |= composer.changed(label) ? 32 : 16;
        }
        if ((intValue & 384) == 0) {
            flags = composer.changedBoolean(enabled) ? flags | 256 : flags | 128;
        }
        if ((intValue & 3072) == 0) {
            flags = composer.changed(style) ? flags | 2048 : flags | 1024;
        }
        if ((intValue & 24576) == 0) {
            flags = composer.changedInstance(content) ? flags | 16384 : flags | 8192;
        }
        if ((intValue & 196608) == 0) {
            flags = composer.changedInstance(onClick) ? flags | 131072 : flags | 65536;
        }
        // shouldExecute gets bit 0 and whether the masked flags differ from 599186. When it
        // declines, the previous output is kept by skipping to the group end.
        if (composer.shouldExecute(flags & 1, (599187 & flags) != 599186)) {
            // The flags are reordered to match render's parameters. Label, enabled and style bits
            // shift down by three, the modifier bits move up by nine into the 7168 field, and the
            // content and onClick fields stay where they are.
            LabeledSlot.render(label, enabled, style, mod, content, onClick, composer, (458752 & flags) | (((flags >> 3) & 1022) | ((flags << 9) & 7168) | (57344 & flags)));
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
