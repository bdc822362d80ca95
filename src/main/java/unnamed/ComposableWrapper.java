/*
 * Packs fourteen different composable calls into one two-argument function object, chosen by the
 * integer kind set at construction. Each constructor stores up to three arbitrary objects plus a
 * flags word. invoke casts the first argument to the composer, then casts the stored objects back
 * to the types that kind expects and forwards them, with the composer and a recomputed
 * changed-flags value, to one composable function. Every branch returns VoidResult.INSTANCE.
 */
package unnamed;

public final class ComposableWrapper implements BinaryFunction {

    /**
     * Selects the branch in invoke: 0 to 12 each have their own case, and any other value falls to
     * the default branch, which uses MultiKeyHost.
     */
    public final int kind;
    public final Object third;
    public final Object first;
    /**
     * The role of first, second and third changes with kind; for example, kind 6 holds two strings
     * and a Modifier2 in third, while kind 13 holds a host and an Object[] of keys.
     */
    public final Object second;
    /**
     * Most kinds pass this to Geometry.updateChangedFlags after OR-ing in 1, but kinds 3 and 7
     * pass it as a separate argument instead.
     */
    public final int flags;

    /**
     * Fixes kind to 2, the branch that calls content.render(first, second, ...), so third must be
     * the ComposableOptions that does the rendering.
     */
    public ComposableWrapper(ComposableOptions third, Object first, Object second, int flags) {
        this.kind = 2;
        this.third = third; this.first = first; this.second = second; this.flags = flags;
    }

    /**
     * General constructor: the caller supplies kind, so the stored objects must match the casts in
     * that kind's case or invoke throws ClassCastException.
     */
    public ComposableWrapper(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first; this.second = second; this.third = third; this.flags = flags;
    }

    /**
     * The second argument is unboxed as an Integer in every branch, so a non-Integer value throws
     * even though the unboxed value is not forwarded.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        SlotComposer composer = (SlotComposer) composerObj;
        switch (this.kind) {
            case 0: {
                ContainerState state = (ContainerState) this.first;
                ContainerAlignment alignment = (ContainerAlignment) this.second;
                ComposableOptions content = (ComposableOptions) this.third;
                int intValue = (Integer) changedObj;
                ComposableFactory.container(state, alignment, content, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
            case 1: {
                Modifier2 modifier = (Modifier2) this.first;
                androidx.compose.runtime.e runtimeValue = (androidx.compose.runtime.e) this.second;
                ComposableOptions content = (ComposableOptions) this.third;
                int intValue = (Integer) changedObj;
                StatusText.statusRow(modifier, runtimeValue, content, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
            case 2: {
                ComposableOptions content = (ComposableOptions) this.third;
                int intValue = (Integer) changedObj;
                // Unlike the other branches, 1 is OR-ed into the result of updateChangedFlags here
                // instead of into flags before the call.
                content.render(this.first, this.second, composer, Geometry.updateChangedFlags(this.flags) | 1);
                return VoidResult.INSTANCE;
            }
            case 3: {
                Modifier2 modifier = (Modifier2) this.first;
                ContainerStyle style = (ContainerStyle) this.second;
                ValueFunction content = (ValueFunction) this.third;
                int intValue = (Integer) changedObj;
                // flags goes unchanged as the last argument, and only the constant 1 passes
                // through updateChangedFlags.
                StyledContainers.styledBox(modifier, style, content, composer, Geometry.updateChangedFlags(1), this.flags);
                return VoidResult.INSTANCE;
            }
            case 4: {
                ContainerStyle style = (ContainerStyle) this.first;
                Modifier2 modifier = (Modifier2) this.second;
                ComposableOptions content = (ComposableOptions) this.third;
                int intValue = (Integer) changedObj;
                StyledContainers.styledContent(style, modifier, content, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
            case 5: {
                SessionState session = (SessionState) this.first;
                BlockedUserTarget target = (BlockedUserTarget) this.second;
                ContentLambda content = (ContentLambda) this.third;
                int intValue = (Integer) changedObj;
                BlockedUserViews.blockedUserContent(session, target, content, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
            case 6: {
                String label = (String) this.first;
                String value = (String) this.second;
                Modifier2 modifier = (Modifier2) this.third;
                int intValue = (Integer) changedObj;
                LabelViews.labeledText(label, value, modifier, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
            case 7: {
                ItemRegistry registry = (ItemRegistry) this.first;
                int intValue = (Integer) changedObj;
                // As with kind 3, the changed value comes from the constant 1, and flags is passed
                // separately as the third argument.
                int changed = Geometry.updateChangedFlags(1);
                CommonHelpers.itemContent(registry, this.second, this.flags, this.third, composer, changed);
                return VoidResult.INSTANCE;
            }
            case 8: {
                SlotHost host = (SlotHost) this.first;
                ComposableOptions content = (ComposableOptions) this.third;
                int intValue = (Integer) changedObj;
                // The host is taken from first and the key object from second; kind 12 uses the
                // same layout with a KeyedHost.
                host.content(this.second, content, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
            case 9: {
                ListState state = (ListState) this.first;
                ListSpec spec = (ListSpec) this.second;
                ValueFunction content = (ValueFunction) this.third;
                int intValue = (Integer) changedObj;
                MiscOps.layoutContent(state, spec, content, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
            case 10: {
                ProfileState profile = (ProfileState) this.first;
                UserProfileSettings settings = (UserProfileSettings) this.second;
                ContentLambda content = (ContentLambda) this.third;
                int intValue = (Integer) changedObj;
                ProfileViews.settingsContent(profile, settings, content, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
            case 11: {
                ContentLambda content = (ContentLambda) this.first;
                IconPainter painter = (IconPainter) this.second;
                String label = (String) this.third;
                int intValue = (Integer) changedObj;
                IconViews.iconContent(content, painter, label, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
            case 12: {
                KeyedHost host = (KeyedHost) this.first;
                ComposableOptions content = (ComposableOptions) this.third;
                int intValue = (Integer) changedObj;
                host.content(this.second, content, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
            // Catches every kind not listed above, including any value below 0 or above 12.
            default: {
                MultiKeyHost host = (MultiKeyHost) this.first;
                Object[] keys = (Object[]) this.second;
                ValueFunction content = (ValueFunction) this.third;
                int intValue = (Integer) changedObj;
                host.content(keys, content, composer, Geometry.updateChangedFlags(this.flags | 1));
                return VoidResult.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind to 7; extraFlags is accepted but not stored.
     */
    public ComposableWrapper(ItemRegistry first, Object second, int flags, Object third, int extraFlags) {
        this.kind = 7;
        this.first = first; this.second = second; this.flags = flags; this.third = third;
    }

    /**
     * Fixes kind to 3 and stores the last parameter as flags; the fourth parameter, extraFlags, is
     * not stored.
     */
    public ComposableWrapper(Modifier2 first, ContainerStyle second, ValueFunction third, int extraFlags, int flags) {
        this.kind = 3;
        this.first = first; this.second = second; this.third = third; this.flags = flags;
    }
}
