/*
 * A callback that takes a composer and an integer of flags, and either builds and hands on a
 * content group or skips the current group. The choice is made by composer.shouldExecute, given
 * bit 0 of the flags and whether the low two bits differ from 2. On the run path, a ComposeLambda3
 * is created from the seventeen captured values other than content. It is wrapped through
 * FocusUtils2.composableAllowNonSkippableGroup and passed to content.apply together with the
 * composer and the constant 6. Both paths return UnitValue.INSTANCE.
 */
package unnamed;

public final class ComposeContentLambda implements BinaryFunction {
    public final ComposableOptions content;
    public final ContentModel model;
    public final LabelStyle style;
    public final int firstValue;
    public final int secondValue;
    public final ScrollOffsetState scrollState;
    public final LayoutSpec layoutSpec;
    public final PrimitiveMetadata metadata;
    public final Modifier2 firstModifier;
    public final Modifier2 secondModifier;
    public final Modifier2 thirdModifier;
    public final Modifier2 fourthModifier;
    public final StyleSet styleSet;
    public final TimeSource2 timeSource;
    public final boolean enabled;
    public final ValueFunction valueFunction;
    public final Mapper mapper;
    public final Density2 density;

    /**
     * Each argument is stored unchanged. Content receives the built group, and the other seventeen
     * values are forwarded to a new ComposeLambda3 on every invoke call that takes the run path.
     */
    public ComposeContentLambda(ComposableOptions content, ContentModel model, LabelStyle style, int firstValue,
            int secondValue, ScrollOffsetState scrollState, LayoutSpec layoutSpec, PrimitiveMetadata metadata,
            Modifier2 firstModifier, Modifier2 secondModifier, Modifier2 thirdModifier, Modifier2 fourthModifier,
            StyleSet styleSet, TimeSource2 timeSource, boolean enabled, ValueFunction valueFunction, Mapper mapper,
            Density2 density) {
        this.content = content;
        this.model = model;
        this.style = style;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.scrollState = scrollState;
        this.layoutSpec = layoutSpec;
        this.metadata = metadata;
        this.firstModifier = firstModifier;
        this.secondModifier = secondModifier;
        this.thirdModifier = thirdModifier;
        this.fourthModifier = fourthModifier;
        this.styleSet = styleSet;
        this.timeSource = timeSource;
        this.enabled = enabled;
        this.valueFunction = valueFunction;
        this.mapper = mapper;
        this.density = density;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int intValue = (Integer) obj2;
        // For example, flags 2 give bit 0 = 0, and the low two bits equal 2, so the second
        // argument is false. Flags 3 give bit 0 = 1, and the low bits are 3, so the second
        // argument is true.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            ComposableOptions composable = FocusUtils2.composableAllowNonSkippableGroup(-44346382,
                    new ComposeLambda3(model, style, firstValue, secondValue, scrollState, layoutSpec, metadata,
                            firstModifier, secondModifier, thirdModifier, fourthModifier, styleSet, timeSource,
                            enabled, valueFunction, mapper, density),
                    composer);
            // The 6 is boxed here because content.apply takes its third argument as an object.
            Integer num = 6;
            content.apply(composable, composer, num);
        } else {
            // On the skip path, content is not called and no ComposeLambda3 is created.
            composer.skipCurrentGroup();
        }
        return UnitValue.INSTANCE;
    }
}
