/*
 * Draws a detail view as a column padded by 12 on every side. The column holds a row with an index
 * selector and page controls, a full-width surface with a DetailCardContent card, and an action
 * row that ends in a column of two text lines. Each container is opened with the same node
 * sequence on the composer. The timestamp goes to the selector, the page controls, the card and
 * the action row, and the headerState string becomes the second text line.
 */
package unnamed;

public final class DetailContent implements TriFunction {
    public final int index;
    public final Callback onLeft;
    public final Callback onRight;
    public final Callback onNext;
    public final Callback onPrevious;
    public final int columns;
    public final int rows;
    public final BikeSetup summary;
    /**
     * May be null; it is one of the four keys that decide whether the index callback is rebuilt.
     */
    public final Integer selectedId;
    public final long timestamp;
    public final String titleText;
    public final String subtitleText;
    public final String bodyText;
    public final String footerText;
    public final String hintText;
    public final String labelText;
    /**
     * Its value is read during composition as the second text line, and a remembered StateLambda
     * wrapping it is handed to the action row.
     */
    public final MutableState headerState;
    public final String valueText;

    public DetailContent(int index, Integer selectedId, long timestamp, Callback onPrevious, Callback onNext, int columns, int rows, BikeSetup summary, Callback onLeft, Callback onRight, String titleText, String subtitleText, String bodyText, String footerText, String hintText, String labelText, MutableState headerState, String valueText) {
        this.index = index;
        this.selectedId = selectedId;
        this.timestamp = timestamp;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.columns = columns;
        this.rows = rows;
        this.summary = summary;
        this.onLeft = onLeft;
        this.onRight = onRight;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.headerState = headerState;
        this.valueText = valueText;
    }

    @Override
    public final Object content(Object obj, Object obj2, Object obj3) {
        ComposeScope scope = (ComposeScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // Throws NullPointerException if the scope is null; the scope is not otherwise used in
        // this body.
        scope.getClass();
        // Skips the body when the composer reports that nothing needs recomposing.
        if (composer.T(intValue & 1, (intValue & 17) != 16)) {
            ModifierBase baseModifier = ModifierBase.INSTANCE;
            Modifier2 paddedModifier = CloseUtil.paddingAll(baseModifier, 12.0f);
            IconOptions iconOptions = new IconOptions(8.0f, true, new Logger2(6));
            VerticalBias columnAlignment = ScreenshotHelper.TOP_BIAS;
            ColumnPolicy policy = ComposeUtils.a(iconOptions, columnAlignment, composer, 6);
            int keyHash = Long.hashCode(composer.T);
            LocalValueMap localMap = composer.m();
            Modifier2 composed = ChartCore.C(composer, paddedModifier);
            NodeFactory nodeFactory = NodeKeys.b;
            // Every container below repeats this sequence: take a hash and a local map from the
            // composer, build the composed modifier, call f0, call l with the node factory or p0
            // depending on S, then write policy, local map, key hash, action and modifier through
            // the NodeKeys properties.
            composer.f0();
            if (composer.S) composer.l(nodeFactory);
            else composer.p0();
            NodeProperty setPolicy = NodeKeys.f;
            ComposerExtensions.x(setPolicy, composer, policy);
            NodeProperty setLocalMap = NodeKeys.e;
            ComposerExtensions.x(setLocalMap, composer, localMap);
            Integer keyHashValue = Integer.valueOf(keyHash);
            NodeProperty setKeyHash = NodeKeys.g;
            ComposerExtensions.x(setKeyHash, composer, keyHashValue);
            NodeAction nodeAction = NodeKeys.h;
            ComposerExtensions.w(composer, nodeAction);
            NodeProperty setModifier = NodeKeys.d;
            ComposerExtensions.x(setModifier, composer, composed);
            Modifier2 fullWidth = DimensionFactory.e(baseModifier, 1.0f);
            IconOptions iconOptions2 = new IconOptions(10.0f, true, new Logger2(6));
            HorizontalBias rowAlignment = ScreenshotHelper.CENTER_HORIZONTAL_BIAS;
            RowPolicy rowPolicy = RowLayouts.a(iconOptions2, rowAlignment, composer, 54);
            int rowKeyHash = Long.hashCode(composer.T);
            LocalValueMap rowLocalMap = composer.m();
            Modifier2 rowComposed = ChartCore.C(composer, fullWidth);
            composer.f0();
            if (composer.S) composer.l(nodeFactory);
            else composer.p0();
            ComposerExtensions.x(setPolicy, composer, rowPolicy);
            ComposerExtensions.x(setLocalMap, composer, rowLocalMap);
            // LongHasher.p takes the place of the separate key-hash and action writes used for the
            // outer column.
            LongHasher.p(rowKeyHash, composer, setKeyHash, composer, nodeAction);
            ComposerExtensions.x(setModifier, composer, rowComposed);
            Modifier2 weighted = ActionContext.a(1.0f);
            Integer num = this.selectedId;
            boolean changed = composer.g(num);
            // The non-short-circuit | makes every g and e comparison run on each pass, even after
            // an earlier one has already reported a change.
            boolean changed2 = changed | composer.e(this.index);
            Callback previous = this.onPrevious;
            boolean changed3 = changed2 | composer.g(previous);
            Callback next = this.onNext;
            boolean changed4 = changed3 | composer.g(next);
            Object remembered = composer.Q();
            ApiOptionsFactory emptyMarker = ComposerKeys.a;
            // A new IndexSelectCallback is stored when selectedId, index, onPrevious or onNext
            // differs from the last pass, or when the slot still holds the empty marker on the
            // first pass.
            if (changed4 || remembered == emptyMarker) {
                remembered = new IndexSelectCallback(num, this.index, previous, next);
                composer.m0(remembered);
            }
            Callback selectCallback = (Callback) remembered;
            long delay = this.timestamp;
            AppFunctions.indexSelector(this.index, num, delay, weighted, selectCallback, composer, 0);
            BikeSetup summary = this.summary;
            int size = summary.d();
            Modifier2 weighted2 = ActionContext.a(1.0f);
            int position = summary.e;
            // With e at 0 the back flag is false. The forward flag stays true only while e is
            // below UiHelpers.P of summary.b, so e equal to that value makes it false.
            boolean canGoBack = position > 0;
            boolean canGoForward = position < UiHelpers.P(summary.b);
            int columns = this.columns;
            int rows = this.rows;
            Callback left = this.onLeft;
            Callback right = this.onRight;
            AppFunctions.pageControls(columns, rows, size, delay, weighted2, canGoBack, canGoForward, left, right, composer, 0);
            // The only q(true) before the surface; three more follow the two text lines, giving
            // four in all to match the four f0 calls.
            composer.q(true);
            Modifier2 surfaceModifier = DimensionFactory.e(baseModifier, 1.0f);
            LocalKey colorsKey = CompositionHelper.LocalColors;
            long surfaceColor = ((ColorScheme2) composer.k(colorsKey)).p;
            // The surface takes shape c from ShapeLocals and colour p from LocalColors. Its
            // content is a DetailCardContent built from the title, subtitle, body, footer, hint
            // and label texts, the timestamp and the summary.
            SurfaceDefaults.a(surfaceModifier, ((ShapeSet) composer.k(ShapeLocals.a)).c, surfaceColor, 0L, 0.0f, 0.0f, null, ComposableFactory.S(-1005271733, new DetailCardContent(this.titleText, delay, this.subtitleText, this.bodyText, summary, this.footerText, this.hintText, this.labelText), composer), composer, 12582918, 120);
            Modifier2 actionRowModifier = DimensionFactory.e(baseModifier, 1.0f);
            RowPolicy rowPolicy2 = RowLayouts.a(new IconOptions(8.0f, true, new Logger2(6)), rowAlignment, composer, 54);
            int rowKeyHash2 = Long.hashCode(composer.T);
            LocalValueMap rowLocalMap2 = composer.m();
            Modifier2 rowComposed2 = ChartCore.C(composer, actionRowModifier);
            composer.f0();
            if (composer.S) composer.l(nodeFactory);
            else composer.p0();
            ComposerExtensions.x(setPolicy, composer, rowPolicy2);
            ComposerExtensions.x(setLocalMap, composer, rowLocalMap2);
            LongHasher.p(rowKeyHash2, composer, setKeyHash, composer, nodeAction);
            ComposerExtensions.x(setModifier, composer, rowComposed2);
            Object rememberedSetter = composer.Q();
            MutableState headerState = this.headerState;
            // Unlike the index callback, this has no change keys: it is built once, when the slot
            // is empty, and reused afterwards, so it keeps the headerState captured on the first
            // pass.
            if (rememberedSetter == emptyMarker) {
                rememberedSetter = new StateLambda(headerState, 19);
                composer.m0(rememberedSetter);
            }
            ValueFunction headerSetter = (ValueFunction) rememberedSetter;
            KeyState state = headerState;
            AppFunctions.actionRow(delay, left, right, previous, next, null, headerSetter, composer, 1572864, 32);
            Modifier2 textModifier = ActionContext.a(1.0f);
            ColumnPolicy textPolicy = ComposeUtils.a(CoroutineBridge.c, columnAlignment, composer, 0);
            int textKeyHash = Long.hashCode(composer.T);
            LocalValueMap textLocalMap = composer.m();
            Modifier2 textComposed = ChartCore.C(composer, textModifier);
            composer.f0();
            if (composer.S) composer.l(nodeFactory);
            else composer.p0();
            ComposerExtensions.x(setPolicy, composer, textPolicy);
            ComposerExtensions.x(setLocalMap, composer, textLocalMap);
            LongHasher.p(textKeyHash, composer, setKeyHash, composer, nodeAction);
            ComposerExtensions.x(setModifier, composer, textComposed);
            LocalKey typeScaleKey = TypeScaleLocals.a;
            TextStyle bodySmall = ((TypeScale) composer.k(typeScaleKey)).n;
            long textColor = ((ColorScheme2) composer.k(colorsKey)).s;
            BodyText.b(this.valueText, null, textColor, null, 0L, null, 0L, null, 0L, 2, false, 1, 0, bodySmall, composer, 0, 24960, 110586);
            // Cast to String, so any other value type throws ClassCastException. It is drawn with
            // style o, while valueText above uses n, both in colour s.
            String stateText = (String) state.getValue();
            TextStyle lineStyle = ((TypeScale) composer.k(typeScaleKey)).o;
            BodyText.b(stateText, null, ((ColorScheme2) composer.k(colorsKey)).s, null, 0L, null, 0L, null, 0L, 2, false, 1, 0, lineStyle, composer, 0, 24960, 110586);
            composer.q(true);
            composer.q(true);
            composer.q(true);
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }
}
