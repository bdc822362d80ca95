/*
 * Composable body that draws a surface and lays out its content in a single box node. It derives a
 * color from seed and spacing, converts elevation to pixels with the current density, and builds a
 * border modifier. It then adds an input modifier and a pointer-input modifier whose handlers are
 * kept across recompositions. Finally it emits or reuses the layout node, pushes the measure
 * policy, locals, key hash and modifier into it, and runs content inside it.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputLayout implements ObjectPairOperation {
    public final Modifier2 modifier;
    public final Provider2 alignment;
    public final long seed;
    public final float spacing;
    public final Shape shape;
    public final float elevation;
    public final ObjectPairOperation content;

    public PointerInputLayout(Modifier2 modifier, Provider2 alignment, long seed, float spacing, Shape shape, float elevation, ObjectPairOperation content) {
        this.modifier = modifier;
        this.alignment = alignment;
        this.seed = seed;
        this.spacing = spacing;
        this.shape = shape;
        this.elevation = elevation;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        boolean execute = composer.shouldExecute(changed & 1, (changed & 3) != 2);
        Unit unit = Unit.INSTANCE;
        if (execute) {
            // The overlay color is computed first because surfaceBorder takes it as an argument.
            long elevated = SurfaceDefaults.applyElevationOverlay(this.seed, this.spacing, composer);
            Object density = composer.consume(CompositionLocalDefaults.LocalDensity);
            float elevationPx = ((Density2) density).toPx(this.elevation);
            Modifier2 modifier = SurfaceDefaults.surfaceBorder(this.modifier, this.alignment, elevated, this.shape, elevationPx);
            // Remembered handlers are created only on the first composition.
            Object inputHandler = composer.rememberedValue();
            OAuthConfig empty = TrackDefaults.defaults;
            // The sentinel is compared by identity, so only the exact default object triggers
            // creation.
            if (inputHandler == empty) {
                inputHandler = new EntryFormatter(18);
                composer.updateRemembered(inputHandler);
            }
            Modifier2 inputModifier = InputModifierUtils.applyInputModifier(modifier, false, (ValueFunction) inputHandler);
            Object pointerHandler = composer.rememberedValue();
            if (pointerHandler == empty) {
                pointerHandler = PointerEventHandlers.INSTANCE;
                composer.updateRemembered(pointerHandler);
            }
            Modifier2 pointerModifier = PointerInputs.pointerInput(inputModifier, unit, (PointerInputEventHandler) pointerHandler);
            MeasurePolicy measurePolicy = Image.boxMeasurePolicy(ScreenshotHelper.TOP_LEFT, true);
            int keyHash = CoroutineUtils.currentCompositeKeyHash(composer);
            CompositionLocalMap currentLocals = composer.currentLocals();
            Modifier2 composedModifier = Rounding.withLayout(composer, pointerModifier);
            Defaults3.DEFAULT.getClass();
            NodeConstructor constructor = LayoutNodeKeys.constructor;
            composer.startReusableNode();
            // A node is created only while inserting; on recomposition the existing node is
            // reused, and it must be open before the setters below write into it.
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setMeasurePolicy, composer, measurePolicy);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setLocals, composer, currentLocals);
            CompositeKeyHashSetter setKeyHash = LayoutNodeKeys.setCompositeKeyHash;
            // The key hash is pushed only for a new node or when the stored value differs from the
            // current one.
            if (composer.inserting || !ObjectUtils.equal(composer.rememberedValue(), keyHash)) {
                Appender.emitNode(keyHash, composer, keyHash, setKeyHash);
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer, composedModifier);
            Integer integer = 0;
            // content runs with changed flags of 0 while the node is open, so anything it emits
            // becomes a child of this node before endNode closes it.
            this.content.invoke(composer, integer);
            composer.endNode(true);
            return unit;
        }
        // Skipping leaves the node emitted earlier and its children untouched.
        composer.skipToGroupEnd();
        return unit;
    }
}
