/*
 * Captures the full argument list of ActivityUiHelpers.renderShareSheet when built and replays it
 * each time it is invoked with a composer and a changed value. The constructor only stores its
 * arguments. invoke turns the five flag words, flags and extraA to extraD, into changed flags
 * through Geometry.updateChangedFlags and passes everything positionally, the composer just before
 * the flags. All fields are final, so repeated invocations render from identical inputs and return
 * Unit.a.
 */
package unnamed;

import java.util.List;

public final class PanelContent implements ObjectPairOperation {
    public final ChallengeStatus scope;
    public final SportType textStyle;
    public final boolean enabled;
    public final AvailableUpdate shape;
    public final String label;
    public final UserProfileSettings colors;
    public final List items;
    public final ActivityRow insets;
    public final List actions;
    /**
     * Passed through as a plain argument, unlike the five int fields at the end, which become flag
     * words.
     */
    public final int maxLines;
    /**
     * Boxed, so null can be stored and is forwarded as is.
     */
    public final Long timeout;
    public final SocialLookup leading;
    public final SocialPost trailing;
    public final LiveGroup border;
    public final PortalStream padding;
    public final PortalChallenges alignment;
    /**
     * ValueFunction handlers take one argument through invoke(Object), as MultiAction shows;
     * ActionSupplier handlers are called with none.
     */
    public final ValueFunction onClick;
    public final ValueFunction onLongClick;
    public final ValueFunction onFocus;
    public final ActionSupplier onHover;
    public final ActionSupplier onDrag;
    public final ActionSupplier onDrop;
    public final ActionSupplier onEnter;
    public final ActionSupplier onExit;
    public final ActionSupplier onScroll;
    public final NavigationTab transform;
    public final ValueFunction onSwipe;
    public final ActionSupplier onPress;
    public final ActionSupplier onRelease;
    public final ValueFunction onKey;
    public final ActionSupplier onChange;
    public final ActionSupplier onInput;
    public final ValueFunction onSubmit;
    public final ValueFunction onCancel;
    public final ValueFunction onReset;
    /**
     * ObjectPairOperation values such as header, onDismiss, sidebar and toolbar are two-argument
     * callables, the same type this class implements.
     */
    public final ObjectPairOperation header;
    public final ValueFunction onSelect;
    public final ActionSupplier onToggle;
    public final ObjectPairOperation onDismiss;
    public final ComposableFunction3 overlay;
    public final ObjectPairOperation sidebar;
    public final ValueFunction onOpen;
    public final ValueFunction onClose;
    public final ActionSupplier onRefresh;
    public final ValueFunction onScrollEnd;
    public final ObjectPairOperation toolbar;
    /**
     * First flag word; invoke forces its bit 0 on before conversion, so flags 4 becomes 5.
     */
    public final int flags;
    /**
     * Remaining flag words, each converted unchanged and passed in order after the first.
     */
    public final int extraA;
    public final int extraB;
    public final int extraC;
    public final int extraD;

    /**
     * Stores every argument as given, without copying the lists or checking for null; items and
     * actions keep the caller's list objects, so later changes to those lists show up in the next
     * render.
     */
    public PanelContent(ChallengeStatus scope, SportType textStyle, boolean enabled, AvailableUpdate shape,
                        String label, UserProfileSettings colors, List items, ActivityRow insets, List actions,
                        int maxLines, Long timeout, SocialLookup leading, SocialPost trailing, LiveGroup border,
                        PortalStream padding, PortalChallenges alignment, ValueFunction onClick,
                        ValueFunction onLongClick, ValueFunction onFocus, ActionSupplier onHover,
                        ActionSupplier onDrag, ActionSupplier onDrop, ActionSupplier onEnter,
                        ActionSupplier onExit, ActionSupplier onScroll, NavigationTab transform,
                        ValueFunction onSwipe, ActionSupplier onPress, ActionSupplier onRelease,
                        ValueFunction onKey, ActionSupplier onChange, ActionSupplier onInput,
                        ValueFunction onSubmit, ValueFunction onCancel, ValueFunction onReset,
                        ObjectPairOperation header, ValueFunction onSelect, ActionSupplier onToggle,
                        ObjectPairOperation onDismiss, ComposableFunction3 overlay, ObjectPairOperation sidebar,
                        ValueFunction onOpen, ValueFunction onClose, ActionSupplier onRefresh,
                        ValueFunction onScrollEnd, ObjectPairOperation toolbar, int flags, int extraA,
                        int extraB, int extraC, int extraD) {
        this.scope = scope;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.shape = shape;
        this.label = label;
        this.colors = colors;
        this.items = items;
        this.insets = insets;
        this.actions = actions;
        this.maxLines = maxLines;
        this.timeout = timeout;
        this.leading = leading;
        this.trailing = trailing;
        this.border = border;
        this.padding = padding;
        this.alignment = alignment;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onHover = onHover;
        this.onDrag = onDrag;
        this.onDrop = onDrop;
        this.onEnter = onEnter;
        this.onExit = onExit;
        this.onScroll = onScroll;
        this.transform = transform;
        this.onSwipe = onSwipe;
        this.onPress = onPress;
        this.onRelease = onRelease;
        this.onKey = onKey;
        this.onChange = onChange;
        this.onInput = onInput;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.onReset = onReset;
        this.header = header;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.onDismiss = onDismiss;
        this.overlay = overlay;
        this.sidebar = sidebar;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRefresh = onRefresh;
        this.onScrollEnd = onScrollEnd;
        this.toolbar = toolbar;
        this.flags = flags;
        this.extraA = extraA;
        this.extraB = extraB;
        this.extraC = extraC;
        this.extraD = extraD;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Throws ClassCastException if composer is not a Composer; intValue on the cast throws
        // NullPointerException when changed is null, and its result is unused.
        Composer typedComposer = (Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed value does not feed these flags; only the stored words do.
        int changed0 = Geometry.updateChangedFlags(this.flags | 1);
        int changed1 = Geometry.updateChangedFlags(this.extraA);
        int changed2 = Geometry.updateChangedFlags(this.extraB);
        int changed3 = Geometry.updateChangedFlags(this.extraC);
        int changed4 = Geometry.updateChangedFlags(this.extraD);
        // Every argument is positional; reordering here without matching renderShareSheet's
        // parameter list would hand values to the wrong parameters, and swaps among the many
        // ValueFunction and ActionSupplier handlers would still compile.
        ActivityUiHelpers.renderShareSheet(this.scope, this.textStyle, this.enabled, this.shape, this.label,
                this.colors, this.items, this.insets, this.actions, this.maxLines, this.timeout, this.leading,
                this.trailing, this.border, this.padding, this.alignment, this.onClick, this.onLongClick,
                this.onFocus, this.onHover, this.onDrag, this.onDrop, this.onEnter, this.onExit, this.onScroll,
                this.transform, this.onSwipe, this.onPress, this.onRelease, this.onKey, this.onChange,
                this.onInput, this.onSubmit, this.onCancel, this.onReset, this.header, this.onSelect,
                this.onToggle, this.onDismiss, this.overlay, this.sidebar, this.onOpen, this.onClose,
                this.onRefresh, this.onScrollEnd, this.toolbar, typedComposer, changed0, changed1, changed2, changed3, changed4);
        return Unit.a;
    }
}
