/*
 * Composable callback over a style, a settings object and a content supplier, where variant picks
 * the behaviour. Variant 0 draws a settings header followed by a settings section when the host
 * allows composition, and otherwise skips the group. Variant 1 draws only the section, with flags
 * derived from 385.
 */
package unnamed;

public final class ContentLambda6 implements ObjectPairOperation {
    /**
     * 0 comes from the three-argument constructor and 1 from the four-argument one.
     */
    public final int variant;
    public final SportType $style;
    public final UserProfileSettings $state;
    public final ActionSupplier $content;

    public ContentLambda6(final SportType style, final UserProfileSettings state, final ActionSupplier content) {
        this.variant = 0;
        this.$style = style;
        this.$state = state;
        this.$content = content;
    }

    /**
     * The extra int only selects variant 1; its value is not read.
     */
    public ContentLambda6(final SportType style, final UserProfileSettings state, final ActionSupplier content, final int marker) {
        this.variant = 1;
        this.$style = style;
        this.$state = state;
        this.$content = content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            default: {
                final ComposeHost composer = (ComposeHost)o;
                ((Integer)o2).getClass();
                CoroutineUtils.settingsSection(this.$style, this.$state, this.$content, composer, Geometry.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            case 0: {
                final ComposeHost composer = (ComposeHost)o;
                final int intValue2 = (int)o2;
                // The second argument is false only when the low two bits equal 2. For example,
                // flags 2 give shouldCompose(0, false) and flags 3 give shouldCompose(1, true).
                if (composer.shouldCompose(intValue2 & 0x1, (intValue2 & 0x3) != 0x2)) {
                    ActivityUiHelpers.settingsHeader(this.$style, this.$state, composer, 0x0);
                    CoroutineUtils.settingsSection(this.$style, this.$state, this.$content, composer, 0x180);
                }
                else {
                    composer.skipGroup();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
