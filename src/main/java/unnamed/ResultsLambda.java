/*
 * Acts as a composable three-argument function (scroll scope, composer, change bits) with two
 * layouts, chosen by which constructor set kind. Kind 0 draws a padded column: a header row with a
 * fixed label and the discipline name, then an indicator built with JsonNumbers.show, then a lazy
 * list of discipline content. Kind 1 draws a participant card: a name row with an optional
 * direction icon above a row of Pace, Distance, Gap and Time stats. Both kinds first ask the
 * composer whether to compose and skip the group if not, and both open layout nodes that they must
 * close in reverse order.
 */
package unnamed;

import java.util.List;
import java.util.Locale;

public final class ResultsLambda implements ComposableFunction3 {
    /**
     * kind is 0 from the list constructor and 1 from the participant constructor. invoke switches
     * on it, and any value other than 0 takes the participant path.
     */
    public final int kind;
    /**
     * data, state, list and options are untyped slots whose meaning depends on kind; invoke casts
     * them back to the types its constructor stored.
     */
    public final Object data;
    public final Object state;
    /**
     * timeMs goes to LabeledMetric in the argument position where the header label passes
     * Color2.ACCENT, and to DisciplineHeaderContent. In kind 1 it goes to TintedIcon.
     */
    public final long timeMs;
    public final Object list;
    public final Object options;

    public ResultsLambda(ScrollableListState style, QrInput density, long param, List children, CoroutineScope scope) {
        this.kind = 0;
        this.data = style;
        this.state = density;
        this.timeMs = param;
        this.list = children;
        this.options = scope;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        int flags = this.kind;
        Unit unit = Unit.INSTANCE;
        Dimension fillFraction = Dimension.INSTANCE;
        Object options = this.options;
        Object list = this.list;
        Object state = this.state;
        Object data = this.data;
        
        switch (flags) {
            case 0:
                LazyListScrollState style = (LazyListScrollState) data;
                QrInput density = (QrInput) state;
                List children = (List) list;
                CoroutineScope scope2 = (CoroutineScope) options;
                ScrollState scrollState = (ScrollState) scope;
                Composer composer2 = (Composer) composer;
                int changedVal = (Integer) changed;
                
                // In this branch the scroll scope is only checked for null, which throws if it is
                // missing.
                scrollState.getClass();
                // The second argument is false only when bit 16 is set and bit 1 is clear: changed
                // 16 gives (0, false) and changed 17 gives (1, true). When shouldCompose returns
                // false, the whole group is skipped and nothing is emitted.
                if (!composer2.shouldCompose(changedVal & 1, (changedVal & 17) != 16)) {
                    composer2.skipGroup();
                    return unit;
                }
                
                // The outer column gets a theme made from IconOptions with TOP_BIAS and a padding
                // of 10 on the fill modifier.
                IconOptions iconOpts = new IconOptions(8.0f, true, new Preconditions(6));
                Modifier2 mod = IconHelpers.paddingAll(SizeKt.FILL_MODIFIER, 10.0f);
                Theme theme = ThemeProvider.provide(iconOpts, ScreenshotHelper.TOP_BIAS, composer2, 6);
                
                // The composite key hash and the current locals are read before startNode, then
                // written onto the new node through SET_HASH and SET_LOCALS.
                int key = Long.hashCode(composer2.compositeKey);
                CompositionLocals local = composer2.currentLocals();
                Modifier2 modifier = Rounding.composeModifier(composer2, mod);
                
                Defaults3.DEFAULT.getClass();
                CompositionKey initialComposition = LayoutNodeKeys.NODE_FACTORY;
                // The property updates below apply to the node opened here. They must follow
                // startNode and the create-or-reuse step, which creates the node only while the
                // composer is inserting.
                composer2.startNode();
                if (composer2.inserting) {
                    composer2.createNode(initialComposition);
                } else {
                    composer2.reuseNode();
                }
                
                NodeProperty setThemeKey = LayoutNodeKeys.SET_POLICY;
                BravifenUtils.updateRememberedValue(setThemeKey, composer2, theme);
                NodeProperty densityKey = LayoutNodeKeys.SET_LOCALS;
                BravifenUtils.updateRememberedValue(densityKey, composer2, local);
                Integer pos = key;
                NodeProperty positionKey = LayoutNodeKeys.SET_HASH;
                BravifenUtils.updateRememberedValue(positionKey, composer2, pos);
                NodeAction stateKey = LayoutNodeKeys.APPLY_HASH;
                // APPLY_HASH runs as a side effect after the hash property has been set.
                BravifenUtils.rememberSideEffect(composer2, stateKey);
                NodeProperty layoutKey = LayoutNodeKeys.SET_MODIFIER;
                BravifenUtils.updateRememberedValue(layoutKey, composer2, modifier);
                
                // The inner header row fills the width and is measured with the SPACED arrangement
                // and START_BIAS.
                Modifier2 fillMod = SizeKt.fillWidth(fillFraction, 1.0f);
                MeasurePolicy rowLayout = LayoutKt.measurePolicy(CoroutineBridge.SPACED, ScreenshotHelper.START_BIAS, composer2, 6);
                int neighborKey = Long.hashCode(composer2.compositeKey);
                CompositionLocals neighborLocal = composer2.currentLocals();
                Modifier2 neighborMod = Rounding.composeModifier(composer2, fillMod);
                composer2.startNode();
                if (composer2.inserting) {
                    composer2.createNode(initialComposition);
                } else {
                    composer2.reuseNode();
                }
                
                BravifenUtils.updateRememberedValue(setThemeKey, composer2, rowLayout);
                BravifenUtils.updateRememberedValue(densityKey, composer2, neighborLocal);
                // applyKeyHash takes the same hash, hash key, composer and APPLY_HASH action as
                // the separate SET_HASH and side-effect steps of the outer node.
                Appender.applyKeyHash(neighborKey, composer2, positionKey, composer2, stateKey);
                BravifenUtils.updateRememberedValue(layoutKey, composer2, neighborMod);
                // The fixed header label uses Color2.ACCENT and TextColors.EMPHASIS, and the
                // trailing integers are passed on unchanged to LabeledMetric.
                ChartComposables.LabeledMetric("Erg analytics", null, Color2.ACCENT, null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1573254, 0, 262074);
                
                // Locale.ROOT keeps the lower-casing independent of the device locale, so a
                // constant named FOO_BAR always shows as foo_bar.
                String disciplineName = density.discipline.name().toLowerCase(Locale.ROOT);
                disciplineName.getClass();
                // The discipline label uses labelStyle from the Typography read through
                // TypographyKey.KEY.
                TextStyle style2 = ((Typography) composer2.consume(TypographyKey.KEY)).labelStyle;
                long localTimeMs = this.timeMs;
                ChartComposables.LabeledMetric(disciplineName, null, localTimeMs, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style2, composer2, 0, 0, 131066);
                
                // This end closes only the header row. The column stays open for the indicator and
                // the list, and it is closed further down.
                composer2.end(true);
                // The content lambda carries children, the list state and the coroutine scope in a
                // ComposeLambda2 of kind 7, under composer key -394523433.
                JsonNumbers.show(style.indicatorState(), null, 0L, 0L, 0.0f, null, null, FocusUtils2.lambda(-394523433, new ComposeLambda2(children, style, scope2, 7), composer2), composer2, 12607488);
                
                Modifier2 finalFill = SizeKt.fillWidth(new FloatBooleanElement(1.0f, true), 1.0f);
                // The lazy list fills the width, shares the same list state as the indicator, and
                // draws DisciplineHeaderContent built from the input and timeMs.
                CoroutineBridge.lazyList(0, 16380, null, null, FocusUtils2.lambda(-1525488874, new DisciplineHeaderContent(density, localTimeMs), composer2), composer2, finalFill, null, null, null, null, style, null, false);
                
                // This closes the outer column opened at the start of the branch.
                composer2.end(true);
                return unit;
            
            default:
                // In kind 1, data is the ParticipantMetrics, state the pace, list the SportType
                // and options the elapsed seconds.
                ParticipantMetrics data2 = (ParticipantMetrics) data;
                String nameLabel = data2.name;
                Double paceVal = (Double) state;
                SportType sportEnum = (SportType) list;
                Number timeSeconds = (Long) options;
                ScrollState scrollSt = (ScrollState) scope;
                Composer comp = (Composer) composer;
                int changeId = (Integer) changed;
                
                scrollSt.getClass();
                if (!comp.shouldCompose(changeId & 1, (changeId & 17) != 16)) {
                    comp.skipGroup();
                    return unit;
                }
                
                // The card column is padded by 14 and gets the same theme construction as kind 0.
                Modifier2 padStart = IconHelpers.paddingAll(fillFraction, 14.0f);
                Theme colScheme = ThemeProvider.provide(new IconOptions(8.0f, true, new Preconditions(6)), ScreenshotHelper.TOP_BIAS, comp, 6);
                
                int colHash = Long.hashCode(comp.compositeKey);
                CompositionLocals colContext = comp.currentLocals();
                Modifier2 colMod = Rounding.composeModifier(comp, padStart);
                
                Defaults3.DEFAULT.getClass();
                CompositionKey compKey = LayoutNodeKeys.NODE_FACTORY;
                comp.startNode();
                if (comp.inserting) {
                    comp.createNode(compKey);
                } else {
                    comp.reuseNode();
                }
                
                NodeProperty themeSlot = LayoutNodeKeys.SET_POLICY;
                BravifenUtils.updateRememberedValue(themeSlot, comp, colScheme);
                NodeProperty contextSlot = LayoutNodeKeys.SET_LOCALS;
                BravifenUtils.updateRememberedValue(contextSlot, comp, colContext);
                Integer hashSlot = colHash;
                NodeProperty idSlot = LayoutNodeKeys.SET_HASH;
                BravifenUtils.updateRememberedValue(idSlot, comp, hashSlot);
                NodeAction whenSlot = LayoutNodeKeys.APPLY_HASH;
                BravifenUtils.rememberSideEffect(comp, whenSlot);
                NodeProperty modSlot = LayoutNodeKeys.SET_MODIFIER;
                BravifenUtils.updateRememberedValue(modSlot, comp, colMod);
                
                Modifier2 rowMod = SizeKt.fillWidth(fillFraction, 1.0f);
                // The name row is measured with the START arrangement and CENTER_HORIZONTAL_BIAS.
                MeasurePolicy layoutPolicy = LayoutKt.measurePolicy(CoroutineBridge.START, ScreenshotHelper.CENTER_HORIZONTAL_BIAS, comp, 48);
                int layoutHash = Long.hashCode(comp.compositeKey);
                CompositionLocals layoutContext = comp.currentLocals();
                Modifier2 layoutMod = Rounding.composeModifier(comp, rowMod);
                comp.startNode();
                if (comp.inserting) {
                    comp.createNode(compKey);
                } else {
                    comp.reuseNode();
                }
                
                BravifenUtils.updateRememberedValue(themeSlot, comp, layoutPolicy);
                BravifenUtils.updateRememberedValue(contextSlot, comp, layoutContext);
                Appender.applyKeyHash(layoutHash, comp, idSlot, comp, whenSlot);
                BravifenUtils.updateRememberedValue(modSlot, comp, layoutMod);
                
                String metricName = nameLabel;
                TextColors style3 = TextColors.EMPHASIS;
                // The name gets weight 1.0, so it takes the row's spare width next to the optional
                // icon.
                ChartComposables.LabeledMetric(metricName, WeightModifier.weight(1.0f), 0L, null, 0L, style3, 0L, null, 0L, 0, false, 0, 0, null, comp, 1572864, 0, 262076);
                
                Number dir = data2.heading;
                // Separate group keys for the null and non-null heading let the composer tell the
                // two shapes apart; with no heading, an empty group is emitted.
                if (dir == null) {
                    comp.startGroup(-172197057);
                    comp.end(false);
                } else {
                    comp.startGroup(-172197056);
                    double progress = dir.doubleValue();
                    IconPainter iconPainter = ArrayQueue.directionIcon();
                    String labelStr = nameLabel.concat(" direction");
                    // The heading is passed as a float to withOptionalPadding on a 24-size
                    // modifier, and the content description adds " direction" to the name, so
                    // "Boat 3" becomes "Boat 3 direction".
                    Modifier2 mod2 = AppUtils.withOptionalPadding(SizeKt.size(fillFraction, 24.0f), (float) progress);
                    IconComposables.TintedIcon(0, 0, this.timeMs, comp, iconPainter, mod2, labelStr);
                    comp.end(false);
                }
                
                // This closes the name row before the stats row opens as a second child of the
                // card column.
                comp.end(true);
                Modifier2 contentMod = SizeKt.fillWidth(fillFraction, 1.0f);
                MeasurePolicy contentPolicy = LayoutKt.measurePolicy(new IconOptions(8.0f, true, new Preconditions(6)), ScreenshotHelper.START_BIAS, comp, 6);
                int contentHash = Long.hashCode(comp.compositeKey);
                CompositionLocals contentContext = comp.currentLocals();
                Modifier2 contentFinalMod = Rounding.composeModifier(comp, contentMod);
                comp.startNode();
                if (comp.inserting) {
                    comp.createNode(compKey);
                } else {
                    comp.reuseNode();
                }
                
                BravifenUtils.updateRememberedValue(themeSlot, comp, contentPolicy);
                BravifenUtils.updateRememberedValue(contextSlot, comp, contentContext);
                Appender.applyKeyHash(contentHash, comp, idSlot, comp, whenSlot);
                BravifenUtils.updateRememberedValue(modSlot, comp, contentFinalMod);
                
                String paceText;
                // The pace text depends on the sport's ordinal: 2 and 5 use km/h speed, 3 uses
                // pace per 500 m, and 4 or any other ordinal uses pace per km.
                switch (sportEnum.ordinal()) {
                    case 2:
                        paceText = FitnessUtils.formatSpeedKmh(paceVal);
                        break;
                    case 3:
                        paceText = FitnessUtils.formatPacePer500m(paceVal);
                        break;
                    case 4:
                    default:
                        paceText = FitnessUtils.formatPacePerKm(paceVal);
                        break;
                    case 5:
                        paceText = FitnessUtils.formatSpeedKmh(paceVal);
                        break;
                }
                CoroutineUtils.statItem("Pace", paceText, WeightModifier.weight(1.0f), comp, 6);
                
                // A missing distance shows as "--".
                Number distNum = data2.distance;
                String distStr = "--";
                if (distNum != null) {
                    distStr = FitnessUtils.formatDistance(distNum.doubleValue());
                }
                CoroutineUtils.statItem("Distance", distStr, WeightModifier.weight(1.0f), comp, 6);
                
                // A ready-made gapText wins. Otherwise gapMeters is shown as an absolute value
                // followed by "ahead" for zero or more and "behind" for less, so -12.5 gives
                // formatMeters(12.5) + " m behind". With neither value the text is "--".
                String gapData = data2.gapText;
                if (gapData == null) {
                    Number gapNum = data2.gapMeters;
                    if (gapNum != null) {
                        double val = gapNum.doubleValue();
                        double absVal = Math.abs(val);
                        String directionStr = val >= 0.0 ? "ahead" : "behind";
                        gapData = Rounding.formatMeters(absVal) + " m " + directionStr;
                    } else {
                        gapData = null;
                    }
                    if (gapData == null) {
                        gapData = "--";
                    }
                }
                CoroutineUtils.statItem("Gap", gapData, WeightModifier.weight(1.0f), comp, 6);
                
                // Under 60 seconds (including negative values) the time shows as seconds, so 45
                // gives "45s". Otherwise it shows minutes and padded seconds, so 125 gives "2:"
                // followed by padSeconds("5"). A null time shows as "--".
                String formattedTime = "--";
                if (timeSeconds != null) {
                    long secs = timeSeconds.longValue();
                    if (secs < 60) {
                        formattedTime = secs + "s";
                    } else {
                        String secStr = String.valueOf(secs % 60);
                        formattedTime = (secs / 60) + ":" + TextUtils2.padSeconds(secStr);
                    }
                }
                CoroutineUtils.statItem("Time", formattedTime, WeightModifier.weight(1.0f), comp, 6);
                
                // These two ends close the stats row and then the card column, in the reverse of
                // the order they were opened.
                comp.end(true);
                comp.end(true);
                return unit;
        }
    }

    public ResultsLambda(ParticipantMetrics metrics, long time, Double pace, SportType sport, Long timeSeconds) {
        this.kind = 1;
        this.data = metrics;
        this.timeMs = time;
        this.state = pace;
        this.list = sport;
        this.options = timeSeconds;
    }
}
