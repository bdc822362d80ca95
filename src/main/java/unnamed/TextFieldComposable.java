/*
 * Composable callback that captures 34 values. When the host allows composition, it draws a
 * full-size content box whose inner content is a remembered WorkoutCard built from those same
 * values. The constructor stores each argument in a matching field, and invoke forwards them in
 * constructor order. Any change to the field list must therefore be mirrored in the WorkoutCard
 * call. When composition is refused, the host's current group is skipped instead.
 */
package unnamed;

import java.util.List;

public final class TextFieldComposable implements ObjectPairOperation {
    public final ActiveRecording $colors;
    public final Integer $maxWidth;
    public final SportType $textStyle;
    public final ThemeMode $shape;
    public final boolean $enabled;
    public final ActionSupplier $leadingSlot;
    public final ActionSupplier $trailingSlot;
    public final ActionSupplier $prefixSlot;
    public final ActionSupplier $suffixSlot;
    public final ActionSupplier $supportingSlot;
    /**
     * Filled from the StateList constructor argument and passed on as a plain List.
     */
    public final List $items;
    public final boolean $singleLine;
    public final Integer $maxHeight;
    public final VariaRadar $interactionSource;
    public final ActionSupplier $placeholderSlot;
    public final ActionSupplier $labelSlot;
    public final ActionSupplier $containerSlot;
    public final String $placeholder;
    public final String $label;
    public final ActionSupplier $iconSlot;
    public final long $timeoutMillis;
    public final ActionSupplier $slot1;
    public final ActionSupplier $slot2;
    public final ActionSupplier $slot3;
    public final ActionSupplier $slot4;
    public final ActionSupplier $slot5;
    public final ActionSupplier $slot6;
    public final ActionSupplier $slot7;
    public final ActionSupplier $slot8;
    public final ActionSupplier $slot9;
    public final Color2 $textFieldColors;
    public final ItemRenderer $padding;
    public final List $annotations;
    public final boolean $readOnly;

    /**
     * Argument order matches the field order, which in turn matches the WorkoutCard argument order
     * in invoke. Swapping two ActionSupplier arguments would still compile but would move their
     * content to the wrong slots.
     */
    public TextFieldComposable(final ActiveRecording colors, final Integer maxWidth, final SportType textStyle, final ThemeMode shape, final boolean enabled, final ActionSupplier leadingSlot, final ActionSupplier trailingSlot, final ActionSupplier prefixSlot, final ActionSupplier suffixSlot, final ActionSupplier supportingSlot, final StateList items, final boolean singleLine, final Integer maxHeight, final VariaRadar interactionSource, final ActionSupplier placeholderSlot, final ActionSupplier labelSlot, final ActionSupplier containerSlot, final String placeholder, final String label, final ActionSupplier iconSlot, final long timeoutMillis, final ActionSupplier slot1, final ActionSupplier slot2, final ActionSupplier slot3, final ActionSupplier slot4, final ActionSupplier slot5, final ActionSupplier slot6, final ActionSupplier slot7, final ActionSupplier slot8, final ActionSupplier slot9, final Color2 textFieldColors, final ItemRenderer padding, final List annotations, final boolean readOnly) {
        this.$colors = colors;
        this.$maxWidth = maxWidth;
        this.$textStyle = textStyle;
        this.$shape = shape;
        this.$enabled = enabled;
        this.$leadingSlot = leadingSlot;
        this.$trailingSlot = trailingSlot;
        this.$prefixSlot = prefixSlot;
        this.$suffixSlot = suffixSlot;
        this.$supportingSlot = supportingSlot;
        this.$items = items;
        this.$singleLine = singleLine;
        this.$maxHeight = maxHeight;
        this.$interactionSource = interactionSource;
        this.$placeholderSlot = placeholderSlot;
        this.$labelSlot = labelSlot;
        this.$containerSlot = containerSlot;
        this.$placeholder = placeholder;
        this.$label = label;
        this.$iconSlot = iconSlot;
        this.$timeoutMillis = timeoutMillis;
        this.$slot1 = slot1;
        this.$slot2 = slot2;
        this.$slot3 = slot3;
        this.$slot4 = slot4;
        this.$slot5 = slot5;
        this.$slot6 = slot6;
        this.$slot7 = slot7;
        this.$slot8 = slot8;
        this.$slot9 = slot9;
        this.$textFieldColors = textFieldColors;
        this.$padding = padding;
        this.$annotations = annotations;
        this.$readOnly = readOnly;
    }

    @Override
    public final Object invoke(final Object o, Object o2) {
        final ComposeHost composer = (ComposeHost)o;
        // Unboxes the change flags; a second argument that is not an Integer fails here.
        final int intValue = (int)o2;
        // The second argument is false only when the low two bits equal 2. For example, flags 2
        // pass (0, false) and flags 3 pass (1, true).
        if (composer.shouldCompose(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            // rememberLambda ties the WorkoutCard to the fixed key 907800762 and this host. The
            // content box gets a full-size modifier, null in its second argument, and the fixed
            // ints 3078 and 6.
            ActivityUiHelpers.contentBox(SizeModifiers.FULL_SIZE, null, FocusUtils2.rememberLambda(907800762, new WorkoutCard(this.$colors, this.$maxWidth, this.$textStyle, this.$shape, this.$enabled, this.$leadingSlot, this.$trailingSlot, this.$prefixSlot, this.$suffixSlot, this.$supportingSlot, this.$items, this.$singleLine, this.$maxHeight, this.$interactionSource, this.$placeholderSlot, this.$labelSlot, this.$containerSlot, this.$placeholder, this.$label, this.$iconSlot, this.$timeoutMillis, this.$slot1, this.$slot2, this.$slot3, this.$slot4, this.$slot5, this.$slot6, this.$slot7, this.$slot8, this.$slot9, this.$textFieldColors, this.$padding, this.$annotations, this.$readOnly), composer), composer, 3078, 6);
        }
        else {
            // Taken when the gate refuses composition; nothing is drawn in this call.
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
