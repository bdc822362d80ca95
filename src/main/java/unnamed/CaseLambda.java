/*
 * Provides one composable callback whose behaviour is chosen by the integer tag fixed at
 * construction. invoke casts the composer and the changed flags, then runs the branch for that tag
 * with the two object payloads and the long color captured by a constructor. Some branches only
 * forward the payloads to another composable. The others build layout nodes directly: open each
 * node with startReusableNode, create or reuse it, write its properties in a fixed order, emit its
 * children and close it with endGroup(true). Every branch returns the same unit value.
 */
package unnamed;

import java.util.List;

/**
 * An immutable closure. All four fields are final and are set once by one of the constructors. tag
 * alone decides which branch of invoke runs and how first and second are cast.
 */
public final class CaseLambda implements ObjectPairOperation {
    /**
     * Branch selector for invoke. Values 0 through 13 have dedicated cases, and any other value
     * falls through to the lap-table branch in default.
     */
    public final int tag;
    /**
     * Payload whose runtime type must match the branch. It is a String for tags 0, 7, 8, 9, 11 and
     * 13, a List for 5, 6 and default, and a TimeSource for 1. A mismatch throws
     * ClassCastException at the cast in invoke.
     */
    public final Object first;
    /**
     * Second payload, cast per branch. Several branches read it as a Modifier2, others as a List,
     * String, DeviceKind, ForecastResult or Group. Tag 13 and the default branch check it for
     * null.
     */
    public final Object second;
    /**
     * Long handed to the child composables as their color or tint argument. In tag 13 it is also
     * one of the keys that decide whether the remembered chart style is rebuilt.
     */
    public final long color;

    /**
     * Always builds a tag 0 instance. The string becomes the second label of the left column, and
     * second is the content invoked inside the box on the right.
     */
    public CaseLambda(String first, long color, ComposableOptions second) {
        this.tag = 0;
        this.first = first;
        this.color = color;
        this.second = second;
    }

    /**
     * Runs the branch for tag against the given composer. changed must be a boxed Integer, or the
     * cast or unboxing fails. Its low two bits drive the skip check in the node-building branches,
     * while the forwarding branches only unbox it. Always returns UnitValue.INSTANCE.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        Object obj = this.second;
        int tag = this.tag;
        Object obj2 = this.first;
        // Dimension.DEFAULT is the base modifier that many of the padding, weight and size calls
        // below extend.
        Dimension dimension = Dimension.DEFAULT;
        UnitValue unit = UnitValue.INSTANCE;
        long j = this.color;
        switch (tag) {
            case 0:
                String str = (String) obj2;
                ComposableOptions composableOptions = (ComposableOptions) obj;
                UiComposer composer2 = (UiComposer) composer;
                int intValue = (Integer) changed;
                // Skip test shared by the node-building branches. The first argument is bit 0 of
                // changed; the second is true unless bits 0 and 1 equal exactly 2. With changed =
                // 2 it is false, and with 0 or 3 it is true. When shouldExecute returns false, the
                // branch calls skipToGroupEnd and emits nothing.
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The outer node gets 10 of padding on all sides around the fill-width
                    // modifier.
                    Modifier2 paddingAll = IconHelpers.paddingAll(SizeModifiers.FILL_WIDTH, 10.0f);
                    // Builds the outer node's layout value from 8 spacing and top alignment. It is
                    // written later through SET_MODIFIER.
                    Theme themeForPlatform = ThemeProvider.provide(new RowParams(8.0f, true, new SpacingAlignment(6)), BiasAlignments.TOP_BIAS, composer2, 6);
                    // Long.hashCode folds the 64-bit composite key into an int by XORing its high
                    // and low halves, so a key of 0x0000000100000002 gives 3. The result is stored
                    // on the node through SET_HASH.
                    int compositeHash = Long.hashCode(composer2.compositeKey);
                    CompositionLocals currentCompositionLocals = composer2.currentCompositionLocals();
                    // Materializes the padding modifier against the composer before the node is
                    // opened, so it is ready for SET_MEASURE_POLICY below.
                    Modifier2 materialize = Rounding.materialize(composer2, paddingAll);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey = LayoutNodeKeys.NODE_FACTORY;
                    // Opens the outer node's group. It stays open until the last endGroup(true) of
                    // this branch, and every nested node opened in between must be closed first.
                    composer2.startReusableNode();
                    // While inserting, the composer needs a fresh node from NODE_FACTORY;
                    // otherwise the node already at this position is reused. The calls must
                    // therefore run in the same order on every pass.
                    if (composer2.inserting) {
                        composer2.createNode(compositionKey);
                    } else {
                        composer2.useNode();
                    }
                    // Each node built in this class gets its properties in the same order:
                    // SET_MODIFIER, SET_DENSITY, SET_HASH, the SET_ACTION side effect, then
                    // SET_MEASURE_POLICY. In some nested nodes, Appender.setCompositeHash takes
                    // the place of the hash and action steps.
                    NodeProperty nodeProperty = LayoutNodeKeys.SET_MODIFIER;
                    BravifenUtils.setProperty(nodeProperty, composer2, themeForPlatform);
                    NodeProperty nodeProperty2 = LayoutNodeKeys.SET_DENSITY;
                    BravifenUtils.setProperty(nodeProperty2, composer2, currentCompositionLocals);
                    Integer valueOf = compositeHash;
                    NodeProperty nodeProperty3 = LayoutNodeKeys.SET_HASH;
                    BravifenUtils.setProperty(nodeProperty3, composer2, valueOf);
                    NodeAction nodeAction = LayoutNodeKeys.SET_ACTION;
                    BravifenUtils.rememberSideEffect(composer2, nodeAction);
                    NodeProperty nodeProperty4 = LayoutNodeKeys.SET_MEASURE_POLICY;
                    BravifenUtils.setProperty(nodeProperty4, composer2, materialize);
                    // The left column is a child weighted with factor 1, laid out by a column
                    // measure policy aligned to start.
                    Modifier2 weight = SizeModifiers.weight(dimension, 1.0f);
                    LinePolicy columnMeasurePolicy = LinePolicies.columnMeasurePolicy(CoroutineBridge.FILL, BiasAlignments.START_BIAS, composer2, 6);
                    int compositeHash2 = Long.hashCode(composer2.compositeKey);
                    CompositionLocals currentCompositionLocals2 = composer2.currentCompositionLocals();
                    Modifier2 materialize2 = Rounding.materialize(composer2, weight);
                    // Nested column node. It is closed by the endGroup(true) after the two labels,
                    // before the box node starts.
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(compositionKey);
                    } else {
                        composer2.useNode();
                    }
                    BravifenUtils.setProperty(nodeProperty, composer2, columnMeasurePolicy);
                    BravifenUtils.setProperty(nodeProperty2, composer2, currentCompositionLocals2);
                    // Receives the hash together with the hash property, the composer and the
                    // action that the outer node passed through separate calls.
                    Appender.setCompositeHash(compositeHash2, composer2, nodeProperty3, composer2, nodeAction);
                    BravifenUtils.setProperty(nodeProperty4, composer2, materialize2);
                    LocalKey typographyKey = TypographyKey.LOCAL;
                    // Typography and colors are read from composition locals at each use rather
                    // than kept in fields, so each read reflects the current locals.
                    TextStyleSpec textStyle = ((Typography) composer2.consume(typographyKey)).labelStyle;
                    TextColors textColors = TextColors.ACCENT;
                    // Fixed "ROUTE" caption in the primary color from ColorsLocal with accent text
                    // colors. The label below shows the constructor string in this instance's
                    // color.
                    ChartUtils.LabeledMetric("ROUTE", null, ((ColorScheme2) composer2.consume(ColorsLocal.LOCAL)).primary, null, 0L, textColors, 0L, null, 0L, 0, false, 0, 0, textStyle, composer2, 1572870, 0, 131002);
                    TextStyleSpec textStyle2 = ((Typography) composer2.consume(typographyKey)).labelStyle;
                    ChartUtils.LabeledMetric(str, null, j, null, 0L, textColors, 0L, null, 0L, 0, false, 0, 0, textStyle2, composer2, 1572864, 0, 131002);
                    // Closes the left column node, which must happen before the sibling box is
                    // opened.
                    composer2.endGroup(true);
                    // The right-hand box is weighted with factor 1 on top of a FloatBooleanElement
                    // and uses top-left alignment.
                    Modifier2 weight2 = SizeModifiers.weight(new FloatBooleanElement(1.0f, true), 1.0f);
                    Alignment2 boxAlignment = BoxLayouts.boxAlignment(BiasAlignments.TOP_LEFT, false);
                    int compositeHash3 = Long.hashCode(composer2.compositeKey);
                    CompositionLocals currentCompositionLocals3 = composer2.currentCompositionLocals();
                    Modifier2 materialize3 = Rounding.materialize(composer2, weight2);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(compositionKey);
                    } else {
                        composer2.useNode();
                    }
                    BravifenUtils.setProperty(nodeProperty, composer2, boxAlignment);
                    BravifenUtils.setProperty(nodeProperty2, composer2, currentCompositionLocals3);
                    Appender.setCompositeHash(compositeHash3, composer2, nodeProperty3, composer2, nodeAction);
                    BravifenUtils.setProperty(nodeProperty4, composer2, materialize3);
                    // Delegates the box contents to the stored ComposableOptions, passing 0 as its
                    // changed flags.
                    composableOptions.invoke(composer2, 0);
                    // Closes the box node and then the outer node opened at the start of the
                    // branch. Dropping or reordering either call would unbalance the group
                    // nesting.
                    composer2.endGroup(true);
                    composer2.endGroup(true);
                } else {
                    // Lets the composer move past this group unchanged when shouldExecute reports
                    // that there is nothing to do.
                    composer2.skipToGroupEnd();
                }
                return unit;
            // Forwarding branch. The incoming flags are unboxed, but the flags passed to
            // ElapsedTimeText.show come from Geometry.updateChangedFlags(1), along with the time
            // source, the modifier and the color.
            case 1:
                TimeSource timeSource = (TimeSource) obj2;
                Modifier2 modifier2 = (Modifier2) obj;
                UiComposer composer3 = (UiComposer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags = Geometry.updateChangedFlags(1);
                ElapsedTimeText.show(timeSource, modifier2, j, composer3, updateChangedFlags);
                return unit;
            // Splits panel: a node padded by 14, holding a heading built from the setup mode,
            // followed by either a placeholder line or one bar per list entry.
            case 2:
                Concept2WorkoutSetup concept2WorkoutSetup = (Concept2WorkoutSetup) obj2;
                List list = (List) obj;
                UiComposer composer4 = (UiComposer) composer;
                int intValue2 = (Integer) changed;
                if (composer4.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    Modifier2 paddingAll2 = IconHelpers.paddingAll(dimension, 14.0f);
                    Theme themeForPlatform2 = ThemeProvider.provide(new RowParams(8.0f, true, new SpacingAlignment(6)), BiasAlignments.TOP_BIAS, composer4, 6);
                    int compositeHash4 = Long.hashCode(composer4.compositeKey);
                    CompositionLocals currentCompositionLocals4 = composer4.currentCompositionLocals();
                    Modifier2 materialize4 = Rounding.materialize(composer4, paddingAll2);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey2 = LayoutNodeKeys.NODE_FACTORY;
                    composer4.startReusableNode();
                    if (composer4.inserting) {
                        composer4.createNode(compositionKey2);
                    } else {
                        composer4.useNode();
                    }
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_MODIFIER, composer4, themeForPlatform2);
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_DENSITY, composer4, currentCompositionLocals4);
                    Integer valueOf4 = compositeHash4;
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_HASH, composer4, valueOf4);
                    BravifenUtils.rememberSideEffect(composer4, LayoutNodeKeys.SET_ACTION);
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_MEASURE_POLICY, composer4, materialize4);
                    // Uses String.concat, so a mode of "Free" gives "Free splits". A null mode
                    // would throw NullPointerException here.
                    String splitsTitle = concept2WorkoutSetup.mode.concat(" splits");
                    long white = Color2.WHITE;
                    TextStyleSpec headingStyle = ((Typography) composer4.consume(TypographyKey.LOCAL)).headingStyle;
                    ChartUtils.LabeledMetric(splitsTitle, null, white, null, 0L, TextColors.STRONG, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer4, 1573248, 0, 131002);
                    // The two outcomes open replace groups under different keys, and each closes
                    // its own with endGroup(false). This keeps the group structure of the
                    // placeholder separate from that of the bar list.
                    if (list.isEmpty()) {
                        composer4.startReplaceGroup(-1888450447);
                        ChartUtils.LabeledMetric("Splits will appear as PM5 distance samples arrive.", null, KeyEventUtils.color(4290299862L), null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 390, 0, 262138);
                        composer4.endGroup(false);
                    } else {
                        composer4.startReplaceGroup(-1888305615);
                        // Each entry's index and value must be Numbers and its ratio a Double or
                        // null, or the casts below fail.
                        for (Labelled labelled : (List<Labelled>) list) {
                            int intValue3 = ((Number) labelled.index).intValue();
                            double doubleValue = ((Number) labelled.value).doubleValue();
                            Double ratio = (Double) labelled.ratio;
                            // Each bar is a Surface weighted with factor 1 and chained with a
                            // FloatBooleanElement. Its content is a SplitBar capturing the index,
                            // this instance's color, the value and the ratio.
                            Modifier2 barModifier = SizeModifiers.weight(dimension, 1.0f).then(new FloatBooleanElement(1.0f, true));
                            long barColor = KeyEventUtils.color(4279316298L);
                            // Surface gets the chart surface color from LocalChartColors and the
                            // fixed bar color. The SplitBar content is wrapped under a fixed key
                            // through FocusUtils2.composableLambda.
                            SurfaceDefaults.Surface(barModifier, ((ChartColors) composer4.consume(LocalChartColors.LOCAL)).surface, barColor, 0L, 0.0f, 0.0f, null, FocusUtils2.composableLambda(1019513442, new SplitBar(intValue3, j, doubleValue, ratio), composer4), composer4, 12583296, 120);
                        }
                        composer4.endGroup(false);
                    }
                    // Closes the panel node opened at the top of the branch.
                    composer4.endGroup(true);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            // Forwarding branch. renderLabel gets the Integer payload, the color and the modifier,
            // with flags from Geometry.updateChangedFlags(49) rather than from changed.
            case 3:
                Integer num = (Integer) obj2;
                Modifier2 modifier3 = (Modifier2) obj;
                UiComposer composer5 = (UiComposer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags2 = Geometry.updateChangedFlags(49);
                TextNormalizer.renderLabel(num, j, modifier3, composer5, updateChangedFlags2);
                return unit;
            // Forwarding branch. HintTabs gets the QrInput, the modifier and the color, with flags
            // from Geometry.updateChangedFlags(57).
            case 4:
                QrInput qrInput = (QrInput) obj2;
                Modifier2 modifier4 = (Modifier2) obj;
                UiComposer composer6 = (UiComposer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags3 = Geometry.updateChangedFlags(57);
                StatusText.HintTabs(qrInput, modifier4, j, composer6, updateChangedFlags3);
                return unit;
            // Forwarding branch. showMapPreview gets the list, the color and the modifier, with
            // flags from Geometry.updateChangedFlags(1).
            case 5:
                List list2 = (List) obj2;
                Modifier2 modifier5 = (Modifier2) obj;
                UiComposer composer7 = (UiComposer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags4 = Geometry.updateChangedFlags(1);
                SessionViews.showMapPreview(list2, j, modifier5, composer7, updateChangedFlags4);
                return unit;
            // Forwarding branch with two lists and no modifier, because the second payload here is
            // the second list passed to showRouteOverlay.
            case 6:
                List list3 = (List) obj2;
                List list4 = (List) obj;
                UiComposer composer8 = (UiComposer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags5 = Geometry.updateChangedFlags(1);
                SessionViews.showRouteOverlay(list3, list4, j, composer8, updateChangedFlags5);
                return unit;
            // Device badge: a node built from a column measure policy with 4 spacing and vertical
            // centering. It holds one or two icons sized 14 and a caption.
            case 7:
                DeviceKind deviceKind = (DeviceKind) obj;
                String str4 = (String) obj2;
                UiComposer composer9 = (UiComposer) composer;
                int intValue4 = (Integer) changed;
                if (composer9.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    // Adds 7 of horizontal and 4 of vertical padding around the default modifier.
                    Modifier2 paddingHorizontalVertical = IconHelpers.paddingHorizontalVertical(dimension, 7.0f, 4.0f);
                    VerticalBias centerBias = BiasAlignments.CENTER_VERTICAL_BIAS;
                    LinePolicy columnMeasurePolicy2 = LinePolicies.columnMeasurePolicy(new RowParams(4.0f, true, new SpacingAlignment(6)), centerBias, composer9, 54);
                    int compositeHash5 = Long.hashCode(composer9.compositeKey);
                    CompositionLocals currentCompositionLocals5 = composer9.currentCompositionLocals();
                    Modifier2 materialize5 = Rounding.materialize(composer9, paddingHorizontalVertical);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey3 = LayoutNodeKeys.NODE_FACTORY;
                    composer9.startReusableNode();
                    if (composer9.inserting) {
                        composer9.createNode(compositionKey3);
                    } else {
                        composer9.useNode();
                    }
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_MODIFIER, composer9, columnMeasurePolicy2);
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_DENSITY, composer9, currentCompositionLocals5);
                    Integer valueOf5 = compositeHash5;
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_HASH, composer9, valueOf5);
                    BravifenUtils.rememberSideEffect(composer9, LayoutNodeKeys.SET_ACTION);
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_MEASURE_POLICY, composer9, materialize5);
                    IconPainter deviceIcon;
                    // WATCH shows only the watch icon. Every other kind, PHONE_AND_WATCH included,
                    // starts with the phone icon.
                    if (deviceKind == DeviceKind.WATCH) {
                        deviceIcon = IconCatalog.getWatchIcon();
                    } else {
                        deviceIcon = TextNormalizer.phoneIcon;
                        // The phone icon is built once and cached for later calls
                        if (deviceIcon == null) {
                            IconBuilder iconBuilder = new IconBuilder("Filled.PhoneAndroid", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = PathFillTypes.DEFAULT;
                            SolidFill iconFill = new SolidFill(Color2.ICON_FILL);
                            // Three closed subpaths follow. The first is the body spanning x 5 to
                            // 19 and y 1 to 23, with corners from cubic curves. The second is a 4
                            // by 1 bar at y 20 to 21. The third is a 10.5 by 14 rectangle from x
                            // 6.75 to 17.25 and y 4 to 18.
                            PathCommands phonePath = new PathCommands();
                            phonePath.moveTo(16.0f, 1.0f);
                            phonePath.lineTo(8.0f, 1.0f);
                            phonePath.curveTo(6.34f, 1.0f, 5.0f, 2.34f, 5.0f, 4.0f);
                            phonePath.verticalLineBy(16.0f);
                            phonePath.curveBy(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f);
                            phonePath.horizontalLineBy(8.0f);
                            phonePath.curveBy(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f);
                            phonePath.lineTo(19.0f, 4.0f);
                            phonePath.curveBy(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f);
                            phonePath.close();
                            phonePath.moveTo(14.0f, 21.0f);
                            phonePath.horizontalLineBy(-4.0f);
                            phonePath.verticalLineBy(-1.0f);
                            phonePath.horizontalLineBy(4.0f);
                            phonePath.verticalLineBy(1.0f);
                            phonePath.close();
                            phonePath.moveTo(17.25f, 18.0f);
                            phonePath.lineTo(6.75f, 18.0f);
                            phonePath.lineTo(6.75f, 4.0f);
                            phonePath.horizontalLineBy(10.5f);
                            phonePath.verticalLineBy(14.0f);
                            phonePath.close();
                            // Adds the path nodes with the solid icon fill and the remaining
                            // arguments as given. build() then produces the icon stored in the
                            // static field.
                            IconBuilder.addPath(iconBuilder, phonePath.nodes, iconFill, null, 1.0f, 0, 2, 1.0f);
                            deviceIcon = iconBuilder.build();
                            TextNormalizer.phoneIcon = deviceIcon;
                        }
                    }
                    Modifier2 iconSize = SizeModifiers.size(dimension, 14.0f);
                    long j4 = j;
                    // The first icon is tinted with this instance's color at size 14.
                    IconComposables.TintedIcon(432, 0, j4, composer9, deviceIcon, iconSize, null);
                    // PHONE_AND_WATCH adds a watch icon after the phone icon. Other kinds open and
                    // close an empty replace group under a different key, so each outcome has its
                    // own group at this position.
                    if (deviceKind == DeviceKind.PHONE_AND_WATCH) {
                        composer9.startReplaceGroup(-336390393);
                        IconComposables.TintedIcon(432, 0, j4, composer9, IconCatalog.getWatchIcon(), SizeModifiers.size(dimension, 14.0f), null);
                        composer9.endGroup(false);
                    } else {
                        composer9.startReplaceGroup(-336158792);
                        composer9.endGroup(false);
                    }
                    // Caption text in the same color as the icons, using the caption style.
                    ChartUtils.LabeledMetric(str4, null, j4, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer9.consume(TypographyKey.LOCAL)).captionStyle, composer9, 0, 0, 131066);
                    // Closes the badge node.
                    composer9.endGroup(true);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            // Forecast card: a node padded by 12 with 4 spacing. It shows the title in strong
            // colors, the subtitle in the primary body style and an optional third line.
            case 8:
                ForecastResult forecastResult = (ForecastResult) obj;
                String str5 = (String) obj2;
                UiComposer composer11 = (UiComposer) composer;
                int intValue5 = (Integer) changed;
                if (composer11.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    Modifier2 paddingAll3 = IconHelpers.paddingAll(dimension, 12.0f);
                    Theme themeForPlatform3 = ThemeProvider.provide(new RowParams(4.0f, true, new SpacingAlignment(6)), BiasAlignments.TOP_BIAS, composer11, 6);
                    int compositeHash6 = Long.hashCode(composer11.compositeKey);
                    CompositionLocals currentCompositionLocals6 = composer11.currentCompositionLocals();
                    Modifier2 materialize6 = Rounding.materialize(composer11, paddingAll3);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey4 = LayoutNodeKeys.NODE_FACTORY;
                    composer11.startReusableNode();
                    if (composer11.inserting) {
                        composer11.createNode(compositionKey4);
                    } else {
                        composer11.useNode();
                    }
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_MODIFIER, composer11, themeForPlatform3);
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_DENSITY, composer11, currentCompositionLocals6);
                    Integer valueOf6 = compositeHash6;
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_HASH, composer11, valueOf6);
                    BravifenUtils.rememberSideEffect(composer11, LayoutNodeKeys.SET_ACTION);
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_MEASURE_POLICY, composer11, materialize6);
                    String forecastTitle = forecastResult.title;
                    TextColors strongColors = TextColors.STRONG;
                    ChartUtils.LabeledMetric(forecastTitle, null, j, null, 0L, strongColors, 0L, null, 0L, 0, false, 0, 0, null, composer11, 1572864, 0, 262074);
                    String forecastSubtitle = forecastResult.subtitle;
                    LocalKey colorsKey = ColorsLocal.LOCAL;
                    long subtitleColor = ((ColorScheme2) composer11.consume(colorsKey)).primary;
                    LocalKey typographyKey2 = TypographyKey.LOCAL;
                    ChartUtils.LabeledMetric(forecastSubtitle, null, subtitleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer11.consume(typographyKey2)).bodyStyle, composer11, 0, 0, 131066);
                    String str6 = str5;
                    // A null or blank note is normalized to null, so "  " produces no third line.
                    // Only a non-blank string gets the extra label group.
                    if (str6 == null || TextUtils2.isBlank(str6)) {
                        str6 = null;
                    }
                    // The empty and filled outcomes use replace-group keys that differ by one and
                    // are closed the same way.
                    if (str6 == null) {
                        composer11.startReplaceGroup(1491129303);
                        composer11.endGroup(false);
                    } else {
                        composer11.startReplaceGroup(1491129304);
                        ChartUtils.LabeledMetric(str6, null, ((ColorScheme2) composer11.consume(colorsKey)).primary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer11.consume(typographyKey2)).labelStyle, composer11, 0, 0, 131066);
                        composer11.endGroup(false);
                    }
                    composer11.endGroup(true);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            // Forwarding branch. StyledTitle gets the string, the modifier and the color, with
            // flags from Geometry.updateChangedFlags(1).
            case 9:
                String str7 = (String) obj2;
                Modifier2 modifier6 = (Modifier2) obj;
                UiComposer composer12 = (UiComposer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags6 = Geometry.updateChangedFlags(1);
                CurveSampler.StyledTitle(str7, modifier6, j, composer12, updateChangedFlags6);
                return unit;
            // Draws the route overlay from the trip's recording route and the second list with
            // flags 0, but only when the skip check allows. Otherwise the group is skipped.
            case 10:
                TripState tripState = (TripState) obj2;
                List list5 = (List) obj;
                UiComposer composer13 = (UiComposer) composer;
                int intValue6 = (Integer) changed;
                if (composer13.shouldExecute(intValue6 & 1, (intValue6 & 3) != 2)) {
                    SessionViews.showRouteOverlay(tripState.recordingRoute, list5, j, composer13, 0);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            // Value tile: a node padded by 9 and 10 with 3 spacing, showing a weighted label above
            // a large value.
            case 11:
                String str8 = (String) obj2;
                String str9 = (String) obj;
                UiComposer composer14 = (UiComposer) composer;
                int intValue7 = (Integer) changed;
                if (composer14.shouldExecute(intValue7 & 1, (intValue7 & 3) != 2)) {
                    Modifier2 paddingHorizontalVertical2 = IconHelpers.paddingHorizontalVertical(dimension, 9.0f, 10.0f);
                    Theme columnMeasurePolicy3 = ThemeProvider.provide(new RowParams(3.0f, true, new SpacingAlignment(6)), BiasAlignments.TOP_BIAS, composer14, 6);
                    int compositeHash7 = Long.hashCode(composer14.compositeKey);
                    CompositionLocals currentCompositionLocals7 = composer14.currentCompositionLocals();
                    Modifier2 materialize7 = Rounding.materialize(composer14, paddingHorizontalVertical2);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey5 = LayoutNodeKeys.NODE_FACTORY;
                    composer14.startReusableNode();
                    if (composer14.inserting) {
                        composer14.createNode(compositionKey5);
                    } else {
                        composer14.useNode();
                    }
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_MODIFIER, composer14, columnMeasurePolicy3);
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_DENSITY, composer14, currentCompositionLocals7);
                    Integer valueOf7 = compositeHash7;
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_HASH, composer14, valueOf7);
                    BravifenUtils.rememberSideEffect(composer14, LayoutNodeKeys.SET_ACTION);
                    BravifenUtils.setProperty(LayoutNodeKeys.SET_MEASURE_POLICY, composer14, materialize7);
                    Modifier2 weight3 = SizeModifiers.weight(dimension, 1.0f);
                    LocalKey typographyKey3 = TypographyKey.LOCAL;
                    // Copies the label style with sp(12) and sp(13) in two of its slots, keeping
                    // the other arguments exactly as passed.
                    TextStyleSpec textStyle3 = TextStyleSpec.copy(((Typography) composer14.consume(typographyKey3)).labelStyle, 0L, SpUnits.sp(12), null, null, 0L, SpUnits.sp(13), null, 16646141);
                    ChartUtils.LabeledMetric(str8, weight3, 0L, null, 0L, null, 0L, new TextOverflowMode(6), 0L, 2, false, 1, 0, textStyle3, composer14, 48, 24960, 109564);
                    // Chooses the title rendering when either the label or the value passes the
                    // SessionViews checks; otherwise a SpeedValueText is used.
                    boolean z = SessionViews.isSadoBrand(str8) || SessionViews.isSadoLabel(str9);
                    long j5 = j;
                    if (z) {
                        composer14.startReplaceGroup(938287494);
                        SessionViews.showTitle(str9, TextStyleSpec.copy(((Typography) composer14.consume(typographyKey3)).largeValueStyle, 0L, SpUnits.sp(24), null, null, 0L, SpUnits.sp(26), null, 16646141), 22.0f, null, j5, composer14, 384, 8);
                        composer14.endGroup(false);
                    } else {
                        composer14.startReplaceGroup(938584629);
                        // Values of six or more characters drop from 24 sp to 22 sp, so "12.5"
                        // keeps 24 and "123.45" gets 22.
                        StatusText.SpeedValueText(str9, j5, ((ColorScheme2) composer14.consume(ColorsLocal.LOCAL)).primary, SpUnits.sp(str9.length() >= 6 ? 22 : 24), SpUnits.sp(8), 0.0f, composer14, 221184);
                        composer14.endGroup(false);
                    }
                    composer14.endGroup(true);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            // Forwarding branch. renderRouteGuide gets the guide, the color and the modifier, with
            // flags from Geometry.updateChangedFlags(1).
            case 12:
                RouteGuide routeGuide = (RouteGuide) obj2;
                Modifier2 modifier7 = (Modifier2) obj;
                UiComposer composer15 = (UiComposer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags7 = Geometry.updateChangedFlags(1);
                CoroutineUtils.renderRouteGuide(routeGuide, j, modifier7, composer15, updateChangedFlags7);
                return unit;
            // Altitude strip: a status line while the sample list is null, otherwise a chart
            // followed by a column of min, optional marker and max labels.
            case 13:
                List list6 = (List) obj;
                String str10 = (String) obj2;
                UiComposer composer16 = (UiComposer) composer;
                int intValue8 = (Integer) changed;
                if (composer16.shouldExecute(intValue8 & 1, (intValue8 & 3) != 2)) {
                    if (list6 == null) {
                        composer16.startReplaceGroup(207133584);
                        TextStyleSpec textStyle4 = ((Typography) composer16.consume(TypographyKey.LOCAL)).statusStyle;
                        ChartUtils.LabeledMetric("Recording altitude\u2026", null, ((ColorScheme2) composer16.consume(ColorsLocal.LOCAL)).primary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle4, composer16, 6, 0, 131066);
                        composer16.endGroup(false);
                    } else {
                        // Opens and immediately closes an empty group under the other key, so both
                        // outcomes have a replace group at this position. The chart and labels are
                        // then emitted after it.
                        composer16.startReplaceGroup(207369990);
                        composer16.endGroup(false);
                        double minAltitude = ListUtils.minValue(list6);
                        double maxAltitude = ListUtils.maxValue(list6);
                        // The range passed on falls back to 1.0 unless it is greater than 1.0. Min
                        // 100 and max 150 give 50, while min 100 and max 100.5 give 1.0. The
                        // negated test also turns a NaN range into 1.0.
                        double altitudeRange = maxAltitude - minAltitude;
                        Double valueOf8 = altitudeRange;
                        double doubleValue2 = 1.0d;
                        if (!(altitudeRange > 1.0d)) {
                            valueOf8 = null;
                        }
                        if (valueOf8 != null) {
                            doubleValue2 = valueOf8;
                        }
                        Modifier2 chartModifier = SizeModifiers.height(SizeModifiers.weight(dimension, 1.0f), 64.0f);
                        // The non-short-circuit | ensures all four changed checks are called on
                        // every pass, whatever the earlier ones returned.
                        boolean inputsChanged = composer16.changedInstance(list6) | composer16.changedDouble(minAltitude) | composer16.changedDouble(doubleValue2);
                        boolean anyChanged = composer16.changedLong(j) | inputsChanged;
                        // Reuses the cached ChartStyleCompat unless the list, the minimum, the
                        // range or the color changed, or nothing has been remembered yet. In those
                        // cases a new instance is built and stored.
                        Object remembered = composer16.rememberedValue();
                        if (anyChanged || remembered == RememberSentinel.EMPTY) {
                            ChartStyleCompat chartStyle = new ChartStyleCompat(list6, j, minAltitude, doubleValue2);
                            composer16.updateRememberedValue(chartStyle);
                            remembered = chartStyle;
                        }
                        // The remembered value is cast to ValueFunction, so whatever is stored in
                        // this slot must implement it.
                        CommonHelpers.renderContent(chartModifier, (ValueFunction) remembered, composer16, 6);
                        Modifier2 weight4 = SizeModifiers.weight(dimension, 1.0f);
                        LinePolicy columnMeasurePolicy4 = LinePolicies.columnMeasurePolicy(CoroutineBridge.FILL, BiasAlignments.START_BIAS, composer16, 6);
                        int compositeHash8 = Long.hashCode(composer16.compositeKey);
                        CompositionLocals currentCompositionLocals8 = composer16.currentCompositionLocals();
                        Modifier2 materialize8 = Rounding.materialize(composer16, weight4);
                        Defaults3.DEFAULT.getClass();
                        CompositionKey compositionKey6 = LayoutNodeKeys.NODE_FACTORY;
                        composer16.startReusableNode();
                        if (composer16.inserting) {
                            composer16.createNode(compositionKey6);
                        } else {
                            composer16.useNode();
                        }
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_MODIFIER, composer16, columnMeasurePolicy4);
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_DENSITY, composer16, currentCompositionLocals8);
                        Integer valueOf9 = compositeHash8;
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_HASH, composer16, valueOf9);
                        BravifenUtils.rememberSideEffect(composer16, LayoutNodeKeys.SET_ACTION);
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_MEASURE_POLICY, composer16, materialize8);
                        // The min and max labels are the rounded altitude followed by " m". The
                        // optional marker string sits between them in accent colors.
                        String minLabel = DebugStrings.withSuffix(Rounding.roundDistance(minAltitude), " m");
                        LocalKey typographyKey4 = TypographyKey.LOCAL;
                        TextStyleSpec textStyle5 = ((Typography) composer16.consume(typographyKey4)).captionStyle;
                        LocalKey colorsKey2 = ColorsLocal.LOCAL;
                        ChartUtils.LabeledMetric(minLabel, null, ((ColorScheme2) composer16.consume(colorsKey2)).primary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle5, composer16, 0, 0, 131066);
                        // The null and non-null marker cases use replace-group keys that differ by
                        // one.
                        if (str10 == null) {
                            composer16.startReplaceGroup(-1048420456);
                            composer16.endGroup(false);
                        } else {
                            composer16.startReplaceGroup(-1048420455);
                            TextStyleSpec textStyle6 = ((Typography) composer16.consume(typographyKey4)).captionStyle;
                            TextColors accentColors = TextColors.ACCENT;
                            ChartUtils.LabeledMetric(str10, null, ((ColorScheme2) composer16.consume(colorsKey2)).primary, null, 0L, accentColors, 0L, null, 0L, 0, false, 0, 0, textStyle6, composer16, 1572864, 0, 131002);
                            composer16.endGroup(false);
                        }
                        String maxLabel = DebugStrings.withSuffix(Rounding.roundDistance(maxAltitude), " m");
                        TextStyleSpec textStyle7 = ((Typography) composer16.consume(typographyKey4)).captionStyle;
                        ChartUtils.LabeledMetric(maxLabel, null, ((ColorScheme2) composer16.consume(colorsKey2)).primary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle7, composer16, 0, 0, 131066);
                        // Closes the label column node. The chart above is emitted outside it, as
                        // a sibling.
                        composer16.endGroup(true);
                    }
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            // Lap table: inside one outer node there are a header column, a row per lap taken from
            // the list, and a current-lap block when the group has one.
            default:
                List list7 = (List) obj2;
                Group group = (Group) obj;
                UiComposer composer19 = (UiComposer) composer;
                int intValue9 = (Integer) changed;
                VerticalBias verticalBias = BiasAlignments.START_BIAS;
                OAuthConfig oAuthConfig = CoroutineBridge.FILL;
                if (composer19.shouldExecute(intValue9 & 1, (intValue9 & 3) != 2)) {
                    // The outer node uses 5 spacing with top alignment and the default modifier
                    // without padding.
                    Theme themeForPlatform4 = ThemeProvider.provide(new RowParams(5.0f, true, new SpacingAlignment(6)), BiasAlignments.TOP_BIAS, composer19, 6);
                    int compositeHash10 = Long.hashCode(composer19.compositeKey);
                    CompositionLocals currentCompositionLocals10 = composer19.currentCompositionLocals();
                    Modifier2 materialize10 = Rounding.materialize(composer19, dimension);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey7 = LayoutNodeKeys.NODE_FACTORY;
                    composer19.startReusableNode();
                    if (composer19.inserting) {
                        composer19.createNode(compositionKey7);
                    } else {
                        composer19.useNode();
                    }
                    NodeProperty nodeProperty25 = LayoutNodeKeys.SET_MODIFIER;
                    BravifenUtils.setProperty(nodeProperty25, composer19, themeForPlatform4);
                    NodeProperty nodeProperty26 = LayoutNodeKeys.SET_DENSITY;
                    BravifenUtils.setProperty(nodeProperty26, composer19, currentCompositionLocals10);
                    Integer valueOf11 = compositeHash10;
                    NodeProperty nodeProperty27 = LayoutNodeKeys.SET_HASH;
                    BravifenUtils.setProperty(nodeProperty27, composer19, valueOf11);
                    NodeAction nodeAction7 = LayoutNodeKeys.SET_ACTION;
                    BravifenUtils.rememberSideEffect(composer19, nodeAction7);
                    NodeProperty nodeProperty28 = LayoutNodeKeys.SET_MEASURE_POLICY;
                    BravifenUtils.setProperty(nodeProperty28, composer19, materialize10);
                    Modifier2 weight5 = SizeModifiers.weight(dimension, 1.0f);
                    LinePolicy columnMeasurePolicy5 = LinePolicies.columnMeasurePolicy(oAuthConfig, verticalBias, composer19, 6);
                    int compositeHash11 = Long.hashCode(composer19.compositeKey);
                    CompositionLocals currentCompositionLocals11 = composer19.currentCompositionLocals();
                    Modifier2 materialize11 = Rounding.materialize(composer19, weight5);
                    composer19.startReusableNode();
                    if (composer19.inserting) {
                        composer19.createNode(compositionKey7);
                    } else {
                        composer19.useNode();
                    }
                    BravifenUtils.setProperty(nodeProperty25, composer19, columnMeasurePolicy5);
                    BravifenUtils.setProperty(nodeProperty26, composer19, currentCompositionLocals11);
                    Appender.setCompositeHash(compositeHash11, composer19, nodeProperty27, composer19, nodeAction7);
                    BravifenUtils.setProperty(nodeProperty28, composer19, materialize11);
                    // The three header captions are emitted in a loop inside one replace group,
                    // each in the primary color.
                    composer19.startReplaceGroup(-1324439534);
                    for (String str11 : (List<String>) UiHelpers.asListOrEmpty(new String[]{"Lap", "Distance", "Time"})) {
                        TextStyleSpec headerStyle = ((Typography) composer19.consume(TypographyKey.LOCAL)).captionStyle;
                        ChartUtils.LabeledMetric(str11, null, ((ColorScheme2) composer19.consume(ColorsLocal.LOCAL)).primary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, headerStyle, composer19, 0, 0, 131066);
                    }
                    composer19.endGroup(false);
                    // Closes the header column node after closing its replace group.
                    composer19.endGroup(true);
                    composer19.startReplaceGroup(-1170367166);
                    // Rows come from ListUtils.takeFirst(3, list7), and each row is a node with
                    // vertical centering.
                    for (ActivityLap activityLap : (List<ActivityLap>) ListUtils.takeFirst(3, list7)) {
                        Modifier2 weight6 = SizeModifiers.weight(dimension, 1.0f);
                        LinePolicy lapRowPolicy = LinePolicies.columnMeasurePolicy(oAuthConfig, BiasAlignments.CENTER_VERTICAL_BIAS, composer19, 54);
                        int compositeHash12 = Long.hashCode(composer19.compositeKey);
                        CompositionLocals currentCompositionLocals12 = composer19.currentCompositionLocals();
                        Modifier2 materialize12 = Rounding.materialize(composer19, weight6);
                        Defaults3.DEFAULT.getClass();
                        CompositionKey compositionKey8 = LayoutNodeKeys.NODE_FACTORY;
                        composer19.startReusableNode();
                        if (composer19.inserting) {
                            composer19.createNode(compositionKey8);
                        } else {
                            composer19.useNode();
                        }
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_MODIFIER, composer19, lapRowPolicy);
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_DENSITY, composer19, currentCompositionLocals12);
                        Integer valueOf13 = compositeHash12;
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_HASH, composer19, valueOf13);
                        BravifenUtils.rememberSideEffect(composer19, LayoutNodeKeys.SET_ACTION);
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_MEASURE_POLICY, composer19, materialize12);
                        // A round badge of size 20, filled with the lap color at 0.15 alpha, hosts
                        // a LapIndicator for the lap.
                        Modifier2 badgeSize = SizeModifiers.size(dimension, 20.0f);
                        RoundShape roundShape = Shapes.ROUND;
                        long lapColor = j;
                        SurfaceDefaults.Surface(badgeSize, roundShape, Color2.withAlpha(0.15f, lapColor), 0L, 0.0f, 0.0f, null, FocusUtils2.composableLambda(-1663766517, new LapIndicator(activityLap, lapColor, 4), composer19), composer19, 12582918, 120);
                        // Distance and duration are formatted from the lap's meters and
                        // milliseconds. Only the duration uses strong text colors.
                        String lapDistance = FitnessUtils.formatDistance(activityLap.distanceMeters);
                        LocalKey lapTypographyKey = TypographyKey.LOCAL;
                        ChartUtils.LabeledMetric(lapDistance, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer19.consume(lapTypographyKey)).labelStyle, composer19, 0, 0, 131070);
                        String lapDuration = FitnessUtils.formatDuration(activityLap.durationMillis);
                        TextStyleSpec lapDurationStyle = ((Typography) composer19.consume(lapTypographyKey)).labelStyle;
                        ChartUtils.LabeledMetric(lapDuration, null, 0L, null, 0L, TextColors.STRONG, 0L, null, 0L, 0, false, 0, 0, lapDurationStyle, composer19, 1572864, 0, 131006);
                        // Closes this lap's row node. Each iteration opens and closes exactly one
                        // node.
                        composer19.endGroup(true);
                    }
                    // Closes the replace group that wraps all lap rows.
                    composer19.endGroup(false);
                    ActivityLapProgress activityLapProgress;
                    // A null group is handled like a group without a current lap: only an empty
                    // replace group is emitted.
                    if (group != null) {
                        activityLapProgress = group.currentLap;
                    } else {
                        activityLapProgress = null;
                    }
                    if (activityLapProgress == null) {
                        composer19.startReplaceGroup(-1920323580);
                        composer19.endGroup(false);
                    } else {
                        composer19.startReplaceGroup(-1920323579);
                        LocalKey currentTypographyKey = TypographyKey.LOCAL;
                        TextStyleSpec currentLapStyle = ((Typography) composer19.consume(currentTypographyKey)).captionStyle;
                        ChartUtils.LabeledMetric("Current lap", null, ((ColorScheme2) composer19.consume(ColorsLocal.LOCAL)).primary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, currentLapStyle, composer19, 6, 0, 131066);
                        Modifier2 weight7 = SizeModifiers.weight(dimension, 1.0f);
                        LinePolicy columnMeasurePolicy6 = LinePolicies.columnMeasurePolicy(oAuthConfig, verticalBias, composer19, 6);
                        int compositeHash13 = Long.hashCode(composer19.compositeKey);
                        CompositionLocals currentCompositionLocals13 = composer19.currentCompositionLocals();
                        Modifier2 materialize13 = Rounding.materialize(composer19, weight7);
                        Defaults3.DEFAULT.getClass();
                        CompositionKey compositionKey9 = LayoutNodeKeys.NODE_FACTORY;
                        composer19.startReusableNode();
                        if (composer19.inserting) {
                            composer19.createNode(compositionKey9);
                        } else {
                            composer19.useNode();
                        }
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_MODIFIER, composer19, columnMeasurePolicy6);
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_DENSITY, composer19, currentCompositionLocals13);
                        Integer valueOf14 = compositeHash13;
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_HASH, composer19, valueOf14);
                        BravifenUtils.rememberSideEffect(composer19, LayoutNodeKeys.SET_ACTION);
                        BravifenUtils.setProperty(LayoutNodeKeys.SET_MEASURE_POLICY, composer19, materialize13);
                        String currentDistance = FitnessUtils.formatDistance(activityLapProgress.distanceMeters);
                        TextStyleSpec currentDistanceStyle = ((Typography) composer19.consume(currentTypographyKey)).labelStyle;
                        TextColors currentColors = TextColors.STRONG;
                        ChartUtils.LabeledMetric(currentDistance, null, 0L, null, 0L, currentColors, 0L, null, 0L, 0, false, 0, 0, currentDistanceStyle, composer19, 1572864, 0, 131006);
                        ChartUtils.LabeledMetric(FitnessUtils.formatDuration(activityLapProgress.durationMillis), null, 0L, null, 0L, currentColors, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer19.consume(currentTypographyKey)).labelStyle, composer19, 1572864, 0, 131006);
                        // Closes the current-lap node and then its replace group.
                        composer19.endGroup(true);
                        composer19.endGroup(false);
                    }
                    // Closes the outer node opened at the top of this branch.
                    composer19.endGroup(true);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit;
        }
    }

    /**
     * Builds a forwarding-style instance: origin becomes first, tint becomes the color, and
     * modifier becomes the second payload read by branches that take a Modifier2.
     */
    public CaseLambda(Object origin, long tint, Modifier2 modifier, int delegateRole, int tag) {
        this.tag = tag;
        this.first = origin;
        this.color = tint;
        this.second = modifier;
    }

    /**
     * The argument order differs from the field order. second comes first and the String for first
     * comes third, matching branches such as 7 and 8 that read first as a String.
     */
    public CaseLambda(Object second, long color, String first, int tag) {
        this.tag = tag;
        this.second = second;
        this.color = color;
        this.first = first;
    }

    /**
     * General form with both payloads as plain objects. The caller must supply types that match
     * the branch chosen by tag.
     */
    public CaseLambda(Object first, Object second, long color, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.color = color;
    }

    /**
     * Assigns the same fields as the previous constructor, with the integers leading the argument
     * list.
     */
    public CaseLambda(int delegateRole, int tag, long color, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.color = color;
    }
}
