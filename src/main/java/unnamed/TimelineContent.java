/*
 * Draws a daily activity chart from a list of DayEntry items. The parts are stacked in a column: a
 * header with the goal (skipped in compact mode), a row of total-minute labels, a box with a
 * goal-line canvas behind a row of stacked bars, and a row of day names. All three rows walk the
 * same days list in order and give each cell weight 1, so the label, bar and name for a day share
 * one column. Every cell has a remembered DayClickAction that calls onDayClick with that day. The
 * action carries 0, 1 or 2 for the label, bar and name cells. The compact flag shrinks padding,
 * spacing, text sizes and the chart height.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class TimelineContent implements ComposableFunction3 {
    /**
     * When true, the header is hidden and smaller sizes are chosen throughout.
     */
    public final boolean compact;
    /**
     * Used as a number of minutes. It is compared with each day's totalMinutes, shown through
     * StatusText.formatMinutes, and passed to the goal-line drawer.
     */
    public final int goalDays;
    public final long goalColor;
    public final List days;
    public final ValueFunction onDayClick;
    /**
     * The value at which a bar reaches full chart height. Every fraction divides by it.
     */
    public final int maxMinutes;
    /**
     * Drawn at 0.8 or 0.45 alpha for the part of a bar outside activeMinutes.
     */
    public final long barColor;
    /**
     * Drawn at 0.95 or 0.6 alpha for the activeMinutes part of a bar.
     */
    public final long secondaryBarColor;

    public TimelineContent(boolean compact, int goalDays, long goalColor, List days, ValueFunction onDayClick, int maxMinutes, long barColor, long secondaryBarColor) {
        this.compact = compact;
        this.goalDays = goalDays;
        this.goalColor = goalColor;
        this.days = days;
        this.onDayClick = onDayClick;
        this.maxMinutes = maxMinutes;
        this.barColor = barColor;
        this.secondaryBarColor = secondaryBarColor;
    }

    @Override
    public final Object content(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        Alignment2 start = ScreenshotHelper.horizontalStart;
        VerticalBias centerVertically = ScreenshotHelper.verticalCenter;
        // The body runs unless changed & 0x11 equals exactly 16. For example, changed = 16 skips
        // and changed = 17 runs.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            boolean compact = this.compact;
            // Vertical padding is 5 in compact mode and 10 otherwise. Horizontal padding is always
            // 12.
            float verticalPadding = compact ? 5.0F : 10.0F;
            Dimension base = Dimension.INSTANCE;
            Modifier2 padded = IconHelpers.paddingSymmetric(base, 12.0F, verticalPadding);
            float spacing = compact ? 4.0F : 8.0F;
            // The outer column holds the header, labels row, chart box and names row. Its spacing
            // is 4 in compact mode and 8 otherwise.
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(new RowParams(spacing, true, new SpacingAlignment(6)), start, composer, 0);
            // Each layout node is created or reused, then gets its policy, locals, key hash and modifier.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals locals = composer.currentCompositionLocalMap();
            Modifier2 materialized = Rounding.materialize(composer, padded);
            CompositionKey nodeFactory = LayoutNodeKeys.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater setMeasurePolicy = LayoutNodeKeys.setMeasurePolicy;
            NodeUpdaters.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater setLocalMap = LayoutNodeKeys.setLocalMap;
            NodeUpdaters.set(setLocalMap, composer, locals);
            Integer keyHashValue = keyHash;
            NodeUpdater setKeyHash = LayoutNodeKeys.setKeyHash;
            NodeUpdaters.set(setKeyHash, composer, keyHashValue);
            NodeCallback attachCallback = LayoutNodeKeys.attachCallback;
            NodeUpdaters.runSetter(composer, attachCallback);
            NodeUpdater setModifier = LayoutNodeKeys.setModifier;
            NodeUpdaters.set(setModifier, composer, materialized);
            int goal = this.goalDays;
            long goalColor = this.goalColor;
            // In compact mode an empty replace group stands in for the header, so both modes open
            // and close one group here.
            if (compact) {
                composer.startReplaceGroup(1101908292);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1101277876);
                Modifier2 headerModifier = SizeKt.fillMaxWidth(base, 1.0F);
                // The header row spreads its two texts apart: the title on one side and the goal
                // text on the other, both centred vertically.
                RowPolicy headerPolicy = RowLayout.measurePolicy(Arrangements.spaceBetween, centerVertically, composer, 54);
                int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals headerLocals = composer.currentCompositionLocalMap();
                Modifier2 headerMaterialized = Rounding.materialize(composer, headerModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdaters.set(setMeasurePolicy, composer, headerPolicy);
                NodeUpdaters.set(setLocalMap, composer, headerLocals);
                // Takes the key hash together with the setKeyHash updater and the attach callback,
                // which the outer column applies one at a time.
                LongHasher.applyKeyHash(headerKeyHash, composer, setKeyHash, composer, attachCallback);
                NodeUpdaters.set(setModifier, composer, headerMaterialized);
                BillingStyle typographyLocal = TypographyKey.LOCAL;
                ChartComposables.text("Daily timeline", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.consume(typographyLocal)).titleStyle, composer, 6, 0, 131070);
                // The goal text uses goalColor, the same colour the goal line is drawn with.
                ChartComposables.text(LongHasher.concat("Goal ", StatusText.formatMinutes(goal)), null, goalColor, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, ((AppTypography) composer.consume(typographyLocal)).captionStyle, composer, 0, 27648, 106490);
                // end(true) closes the header row node, and end(false) closes the replace group
                // around it.
                composer.end(true);
                composer.end(false);
            }
            // One caption-based style is shared by the minute labels and the day names. Its two sp
            // values are 8 and 9 in compact mode and 10 and 12 otherwise.
            StyleSpec labelStyle = StyleSpec.copy(((AppTypography) composer.consume(TypographyKey.LOCAL)).captionStyle, 0L, TextUnits.sp(compact ? 8 : 10), null, null, 0L, TextUnits.sp(compact ? 9 : 12), null, 16646141);
            // Labels row height is 10 in compact mode and 14 otherwise. The names row below uses
            // the same height and spacing, so the two rows match.
            Modifier2 labelsModifier = SizeKt.height(SizeKt.fillMaxWidth(base, 1.0F), compact ? 10.0F : 14.0F);
            float labelSpacing = compact ? 3.0F : 8.0F;
            RowPolicy labelsPolicy = RowLayout.measurePolicy(new RowParams(labelSpacing, true, new SpacingAlignment(6)), centerVertically, composer, 48);
            int labelsKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals labelsLocals = composer.currentCompositionLocalMap();
            Modifier2 labelsMaterialized = Rounding.materialize(composer, labelsModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdaters.set(setMeasurePolicy, composer, labelsPolicy);
            NodeUpdaters.set(setLocalMap, composer, labelsLocals);
            LongHasher.applyKeyHash(labelsKeyHash, composer, setKeyHash, composer, attachCallback);
            List days = this.days;
            // Applies the row's modifier and returns the iterator the loop walks over days. After
            // the loop, end(false) and then end(true) close what was opened, with end(true)
            // closing the row node.
            Iterator iterator = LongHasher.setModifierAndIterate(composer, labelsMaterialized, setModifier, 893123294, days);
            ValueFunction onDayClick;
            EmptySlot empty;
            // onDayClick and the EMPTY marker are read on each pass and are still set after the
            // break, so the canvas and the bar and name loops can use them.
            while (true) {
                boolean hasNext = iterator.hasNext();
                onDayClick = this.onDayClick;
                empty = ComposerDefaults.EMPTY;
                if (!hasNext) {
                    break;
                }
                DayEntry day = (DayEntry) iterator.next();
                String label = StatusText.formatMinutes(day.totalMinutes);
                FloatBooleanElement weight = new FloatBooleanElement(1.0F, true);
                // The click action is rebuilt only when onDayClick or this day changed, or when
                // the slot is still EMPTY.
                boolean labelInvalid = composer.changed(onDayClick) | composer.changed(day);
                Object labelClick = composer.rememberedValue();
                if (labelInvalid || labelClick == empty) {
                    labelClick = new DayClickAction(onDayClick, day, 0);
                    composer.updateRememberedValue(labelClick);
                }
                Modifier2 clickableLabel = Geometry.clickable(weight, false, null, (ActionSupplier) labelClick, 15);
                long labelColor;
                // A day that meets or exceeds the goal gets the primary colour. For example, with
                // goal 60, a day of 60 minutes is primary and a day of 59 is muted.
                if (day.totalMinutes >= goal) {
                    composer.startReplaceGroup(-48671928);
                    labelColor = ((ColorScheme2) composer.consume(ColorsLocal.LOCAL)).primaryColor;
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-48669903);
                    labelColor = ((ColorScheme2) composer.consume(ColorsLocal.LOCAL)).mutedText;
                    composer.end(false);
                }
                ChartComposables.text(label, clickableLabel, labelColor, null, 0L, null, 0L, new TextAlignValue(3), 0L, 1, false, 1, 0, labelStyle, composer, 0, 28032, 101368);
            }
            composer.end(false);
            composer.end(true);
            // Chart height is 38 in compact mode and 72 otherwise. The bars fill this box.
            float chartHeight = compact ? 38.0F : 72.0F;
            Modifier2 chartModifier = SizeKt.height(SizeKt.fillMaxWidth(base, 1.0F), chartHeight);
            BoxAlign boxPolicy = BoxLayout.measurePolicy(ScreenshotHelper.boxCenter, false);
            int chartKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals chartLocals = composer.currentCompositionLocalMap();
            Modifier2 chartMaterialized = Rounding.materialize(composer, chartModifier);
            CompositionKey chartNodeFactory = LayoutNodeKeys.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(chartNodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater chartSetMeasurePolicy = LayoutNodeKeys.setMeasurePolicy;
            NodeUpdaters.set(chartSetMeasurePolicy, composer, boxPolicy);
            NodeUpdater chartSetLocalMap = LayoutNodeKeys.setLocalMap;
            NodeUpdaters.set(chartSetLocalMap, composer, chartLocals);
            Integer chartKeyHashValue = chartKeyHash;
            NodeUpdater chartSetKeyHash = LayoutNodeKeys.setKeyHash;
            NodeUpdaters.set(chartSetKeyHash, composer, chartKeyHashValue);
            NodeCallback chartAttachCallback = LayoutNodeKeys.attachCallback;
            NodeUpdaters.runSetter(composer, chartAttachCallback);
            NodeUpdater chartSetModifier = LayoutNodeKeys.setModifier;
            NodeUpdaters.set(chartSetModifier, composer, chartMaterialized);
            Modifier2 canvasModifier = ScreenshotHelper.chartFill.modifier();
            // The goal drawer is rebuilt when goal, maxMinutes or goalColor changes. The |
            // operator makes sure all three checks run on every pass.
            boolean goalChanged = composer.changedInt(goal);
            int maxMinutes = this.maxMinutes;
            boolean chartInvalid = goalChanged | composer.changedInt(maxMinutes) | composer.changedLong(goalColor);
            Object goalDrawer = composer.rememberedValue();
            if (chartInvalid || goalDrawer == empty) {
                goalDrawer = new GoalLineDrawer(goal, maxMinutes, goalColor);
                composer.updateRememberedValue(goalDrawer);
            }
            // The canvas is added to the box before the bars row.
            CommonHelpers.drawCanvas(canvasModifier, (ValueFunction) goalDrawer, composer, 0);
            SizeModifier fillSize = SizeKt.fillMaxSizeModifier;
            float barSpacing = compact ? 3.0F : 8.0F;
            // The bars row is aligned to the bottom, so bars of different heights share a
            // baseline.
            RowPolicy barsPolicy = RowLayout.measurePolicy(new RowParams(barSpacing, true, new SpacingAlignment(6)), ScreenshotHelper.verticalBottom, composer, 48);
            int barsKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals barsLocals = composer.currentCompositionLocalMap();
            Modifier2 barsMaterialized = Rounding.materialize(composer, fillSize);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(chartNodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdaters.set(chartSetMeasurePolicy, composer, barsPolicy);
            NodeUpdaters.set(chartSetLocalMap, composer, barsLocals);
            LongHasher.applyKeyHash(barsKeyHash, composer, chartSetKeyHash, composer, chartAttachCallback);
            Iterator barIterator = LongHasher.setModifierAndIterate(composer, barsMaterialized, chartSetModifier, -167988456, days);
            while (barIterator.hasNext()) {
                DayEntry day = (DayEntry) barIterator.next();
                int total = day.totalMinutes;
                int minutes = day.totalMinutes;
                int activeMinutes = day.activeMinutes;
                float max = maxMinutes;
                // Each fraction is clamped to 0..1 of maxMinutes. For example, maxMinutes 120,
                // total 90 and active 30 give barHeight 0.75, activeFraction 0.25 and restFraction
                // 0.5. A total of 150 clamps barHeight to 1.
                float barHeight = ChannelUtils.coerceIn(total / max, 0.0F, 1.0F);
                float activeFraction = ChannelUtils.coerceIn(activeMinutes / max, 0.0F, 1.0F);
                // The rest fraction is total minus active minutes. If active exceeds total, the
                // value is negative, clamps to 0, and no rest segment is drawn.
                float restFraction = ChannelUtils.coerceIn((minutes - activeMinutes) / max, 0.0F, 1.0F);
                boolean reachedGoal = minutes >= goal;
                FloatBooleanElement weight = new FloatBooleanElement(1.0F, true);
                // Sets a minimum bar height, so a day with 0 minutes still shows a stub at 0.08 of
                // the chart height that can be clicked.
                if (barHeight < 0.08F) {
                    barHeight = 0.08F;
                }
                Modifier2 barModifier = SizeKt.fillMaxHeight(weight, barHeight);
                boolean barInvalid = composer.changed(onDayClick) | composer.changed(day);
                Object barClick = composer.rememberedValue();
                if (barInvalid || barClick == empty) {
                    barClick = new DayClickAction(onDayClick, day, 1);
                    composer.updateRememberedValue(barClick);
                }
                Modifier2 clickableBar = Geometry.clickable(barModifier, false, null, (ActionSupplier) barClick, 15);
                // Each bar is a column that holds the rest segment and then the active segment,
                // packed by Arrangements.bottom.
                ColumnPolicy stackPolicy = ColumnLayout.measurePolicy(Arrangements.bottom, start, composer, 6);
                int stackKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals stackLocals = composer.currentCompositionLocalMap();
                Modifier2 stackMaterialized = Rounding.materialize(composer, clickableBar);
                CompositionKey stackNodeFactory = LayoutNodeKeys.nodeFactory;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(stackNodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdaters.set(LayoutNodeKeys.setMeasurePolicy, composer, stackPolicy);
                NodeUpdaters.set(LayoutNodeKeys.setLocalMap, composer, stackLocals);
                Integer stackKeyHashValue = stackKeyHash;
                NodeUpdaters.set(LayoutNodeKeys.setKeyHash, composer, stackKeyHashValue);
                NodeUpdaters.runSetter(composer, LayoutNodeKeys.attachCallback);
                NodeUpdaters.set(LayoutNodeKeys.setModifier, composer, stackMaterialized);
                // The rest segment is drawn only when its fraction is above zero. Small values are
                // raised to 0.03, so 0.01 becomes 0.03.
                if (restFraction > 0.0F) {
                    composer.startReplaceGroup(1799303224);
                    Modifier2 fullWidth = SizeKt.fillMaxWidth(base, 1.0F);
                    if (restFraction < 0.03F) {
                        restFraction = 0.03F;
                    }
                    Modifier2 restModifier = ScrollState.fractionHeight(fullWidth, restFraction);
                    // Reaching the goal makes both segments more opaque: the rest segment goes
                    // from 0.45 to 0.8 alpha.
                    long restColor = Color2.withAlpha(reachedGoal ? 0.8F : 0.45F, barColor);
                    SurfaceDefaults.surface(restModifier, ((ShapeScheme) composer.consume(ShapesLocal.LOCAL)).small, restColor, 0L, 0.0F, 0.0F, null, BarContents.lower, composer, 12582912, 120);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(1799737565);
                    composer.end(false);
                }
                // The active segment follows the same rule as the rest segment: it is skipped at
                // zero and raised to at least 0.03.
                if (activeFraction > 0.0F) {
                    composer.startReplaceGroup(1799837881);
                    Modifier2 activeModifier = ScrollState.fractionHeight(SizeKt.fillMaxWidth(base, 1.0F), activeFraction < 0.03F ? 0.03F : activeFraction);
                    long activeColor = Color2.withAlpha(reachedGoal ? 0.95F : 0.6F, this.secondaryBarColor);
                    SurfaceDefaults.surface(activeModifier, ((ShapeScheme) composer.consume(ShapesLocal.LOCAL)).small, activeColor, 0L, 0.0F, 0.0F, null, BarContents.upper, composer, 12582912, 120);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(1800271261);
                    composer.end(false);
                }
                // Closes this day's stack node before the next day opens its own.
                composer.end(true);
            }
            // end(false) closes what setModifierAndIterate opened. The two end(true) calls then
            // close the bars row and the chart box.
            composer.end(false);
            composer.end(true);
            composer.end(true);
            Modifier2 namesModifier = SizeKt.height(SizeKt.fillMaxWidth(base, 1.0F), compact ? 10.0F : 14.0F);
            float namesSpacing = compact ? 3.0F : 8.0F;
            RowPolicy namesPolicy = RowLayout.measurePolicy(new RowParams(namesSpacing, true, new SpacingAlignment(6)), centerVertically, composer, 48);
            int namesKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals namesLocals = composer.currentCompositionLocalMap();
            Modifier2 namesMaterialized = Rounding.materialize(composer, namesModifier);
            CompositionKey namesNodeFactory = LayoutNodeKeys.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(namesNodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdaters.set(LayoutNodeKeys.setMeasurePolicy, composer, namesPolicy);
            NodeUpdaters.set(LayoutNodeKeys.setLocalMap, composer, namesLocals);
            Integer namesKeyHashValue = namesKeyHash;
            NodeUpdaters.set(LayoutNodeKeys.setKeyHash, composer, namesKeyHashValue);
            NodeUpdaters.runSetter(composer, LayoutNodeKeys.attachCallback);
            // Same pattern as the labels row, but it walks days with its own key.
            Iterator nameIterator = LongHasher.setModifierAndIterate(composer, namesMaterialized, LayoutNodeKeys.setModifier, -373466730, days);
            while (nameIterator.hasNext()) {
                DayEntry day = (DayEntry) nameIterator.next();
                // The cell shows the day's label in the muted colour, whether or not the goal was
                // met.
                String dayLabel = day.label;
                FloatBooleanElement weight = new FloatBooleanElement(1.0F, true);
                boolean nameInvalid = composer.changed(onDayClick) | composer.changed(day);
                Object nameClick = composer.rememberedValue();
                if (nameInvalid || nameClick == empty) {
                    // Index 2 marks the name cell, where 0 marked the minute label and 1 the bar.
                    nameClick = new DayClickAction(onDayClick, day, 2);
                    composer.updateRememberedValue(nameClick);
                }
                ChartComposables.text(dayLabel, Geometry.clickable(weight, false, null, (ActionSupplier) nameClick, 15), ((ColorScheme2) composer.consume(ColorsLocal.LOCAL)).mutedText, null, 0L, null, 0L, new TextAlignValue(3),
                        0L, 1, false, 1, 0, labelStyle, composer, 0, 28032, 101368);
            }
            // The last end(true) closes the outer column that was opened at the start of the body.
            composer.end(false);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
