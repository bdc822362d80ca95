/*
 * A three-argument callback that takes a slot function, a composer and an integer of flags, and
 * draws an expandable card or skips the current group. When bits 1 and 2 of the flags are both
 * clear, it first records whether the slot changed, using bit 2 for changed and bit 1 for
 * unchanged. On the run path it builds a ButtonContent group from expanded, the click emitter, the
 * container color and the shape. It then passes that group, the slot and the other captured fields
 * to EqualityPolicy.drawCard.
 */
package unnamed;

public final class ExpandableSheetContent implements TriFunction {
    public final String title;
    public final boolean expanded;
    public final boolean enabled;
    public final PrimitiveMetadata metadata;
    public final Emitter headerClickEmitter;
    public final BinaryFunction header;
    public final BinaryFunction content;
    public final BinaryFunction expandedContent;
    public final ContainerColor containerColor;
    public final Provider2 shape;

    public ExpandableSheetContent(String title, boolean expanded, boolean enabled, PrimitiveMetadata metadata,
            Emitter headerClickEmitter, BinaryFunction header, BinaryFunction content, BinaryFunction expandedContent,
            ContainerColor containerColor, Provider2 shape) {
        this.title = title;
        this.expanded = expanded;
        this.enabled = enabled;
        this.metadata = metadata;
        this.headerClickEmitter = headerClickEmitter;
        this.header = header;
        this.content = content;
        this.expandedContent = expandedContent;
        this.containerColor = containerColor;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BinaryFunction slot = (BinaryFunction) obj;
        UiComposer composer = (UiComposer) obj2;
        int intValue = ((Number) obj3).intValue();
        // For example, incoming flags 0 become 4 if composer.changed(slot) is true and 2 if it is
        // false. Flags that already have bit 1 or 2 set are left as they are.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(slot) ? 4 : 2;
        }
        // 0x13 keeps bits 0, 1 and 4. The comparison with 18 is false only when bits 1 and 4 are
        // set and bit 0 is clear.
        if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
            EqualityPolicy policy = EqualityPolicy.INSTANCE;
            Provider2 shape = this.shape;
            boolean expanded = this.expanded;
            Emitter emitter = this.headerClickEmitter;
            ContainerColor containerColor = this.containerColor;
            ComposableOptions buttonContent = FocusUtils2.composableAllowNonSkippableGroup(-656940872,
                    new ButtonContent(expanded, emitter, containerColor, shape), composer);
            // The last argument moves the original bits 1 to 3 into bits 4 to 6. For example,
            // flags 4 become 32, and flags 2 become 16. The null fills the argument slot between
            // containerColor and buttonContent.
            policy.drawCard(title, slot, expanded, enabled, metadata, emitter, header, content, expandedContent,
                    containerColor, null, buttonContent, composer, intValue << 3 & 0x70);
        } else {
            composer.skipCurrentGroup();
        }
        return UnitValue.INSTANCE;
    }
}
