/*
 * Builds two fixed modifiers once, at class load, from the base c02.a. Each one adds a pointer
 * modifier with its own StyleSpec, then an input modifier with true, then padding. leftEdgeStyle
 * passes 10 as the first padding value, and rightEdgeStyle passes it as the second.
 */
package unnamed;

public abstract class EdgeStyles {

    public static final Modifier2 leftEdgeStyle;
    public static final Modifier2 rightEdgeStyle;

    static {
        StyleSpec styleSpec = new StyleSpec(1);
        c02 base = c02.a;

        Modifier2 createSurfacePointerModifier = Size3.withPointerModifier(base, styleSpec);
        Modifier2 applyInputModifier = StyleBuilder.applyInputModifier(createSurfacePointerModifier, true, new StyleOptions(0));
        leftEdgeStyle = CloseUtil.paddingHorizontalVerticalDefault(applyInputModifier, 10.0f, 0.0f, 2);

        Modifier2 createSurfacePointerModifier2 = Size3.withPointerModifier(base, new StyleSpec(2));
        Modifier2 applyInputModifier2 = StyleBuilder.applyInputModifier(createSurfacePointerModifier2, true, new StyleOptions(0));
        rightEdgeStyle = CloseUtil.paddingHorizontalVerticalDefault(applyInputModifier2, 0.0f, 10.0f, 1);
    }
}
