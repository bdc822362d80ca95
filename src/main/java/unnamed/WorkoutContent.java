/*
 * Emits one of three list sections through the Composer, chosen by caseIndex. Case 0 stacks
 * session metric rows separated by thin dividers. Case 1 draws a five-column per-piece table with
 * a header row and an empty-list message. Any other value draws a "Challenge medals" list in which
 * each entry has a medal image, title, medal label and an optional reward. drawContent receives
 * the scope, the Composer and the changed flags. Each branch either skips to its group end or
 * emits layout nodes in a fixed order: start a reusable node, create or reuse it, store the
 * measure policy, density, key hash and modifier, emit the children, then end the group.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class WorkoutContent implements TriFunction {
    /**
     * 0 and 1 select the first two branches; every other value falls through to the medal list.
     */
    public final int caseIndex;
    /**
     * The element type depends on caseIndex (SessionDetailRowData, PieceRecord or
     * ActivitySettings); an element of the wrong type fails with ClassCastException when it is
     * cast.
     */
    public final List items;

    public WorkoutContent(int i, List list) {
        this.caseIndex = i;
        this.items = list;
    }

    /**
     * Returns Unit.INSTANCE from every branch; the useful output is what the branch emits into the
     * composer.
     */
    @Override
    public final Object drawContent(Object p0, Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        List list = this.items;
        ColorSpace colorSpace = ColorSpace.INSTANCE;
        int k = this.caseIndex;
        switch (k) {
            case 0: {
                ComposeScope BoxWithConstraints = (ComposeScope) p0;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;

                // getClass() dereferences the scope, so a null scope throws NullPointerException
                // before anything is emitted.
                BoxWithConstraints.getClass();
                // Bit 0 of changed goes in as 0 or 1, and (changed & 17) != 16 goes in as the
                // second argument. When changed & 17 equals 16, the composer may skip, which lands
                // in skipToGroupEnd below.
                if (composer.shouldExecute((changed & 1) != 0 ? 1 : 0, (changed & 17) != 16)) {
                    // The policy, key hash, density and materialized modifier are computed first
                    // and then stored into the node by the updateRememberedValue calls after it is
                    // started.
                    MeasurePolicy columnMeasurePolicy = ComposeUtils.measurePolicy(CoroutineBridge.CENTER, DefaultValueProvider.TOP_BIAS, composer, 0);
                    int compositeKeyHash = Long.hashCode(composer.compositeKeyHash);
                    Density density = composer.currentDensity();
                    Modifier2 materializeModifier = ChartCore.materialize(composer, colorSpace);
                    ComposeUiNode.Companion.getClass();
                    NodeConstructor ctor = NodeKeys.CONSTRUCTOR;
                    composer.startReusableNode();
                    // On first composition inserting is true and a new node is built from ctor; on
                    // recomposition the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(ctor);
                    } else {
                        composer.useNode();
                    }
                    ComposerExtensions.updateRememberedValue(NodeKeys.MEASURE_POLICY, composer, columnMeasurePolicy);
                    ComposerExtensions.updateRememberedValue(NodeKeys.DENSITY, composer, density);
                    Integer hash0 = compositeKeyHash;
                    ComposerExtensions.updateRememberedValue(NodeKeys.COMPOSITE_KEY_HASH, composer, hash0);
                    ComposerExtensions.rememberSideEffect(composer, NodeKeys.INIT);

                    // Stores the materialized modifier and hands back the iterator over items that
                    // drives the row loop.
                    Iterator iterator = Appender.setModifierAndIterate(composer, materializeModifier, NodeKeys.MODIFIER, 1360016333, list);
                    int itemIndex = 0;
                    while (iterator.hasNext()) {
                        Object row = iterator.next();
                        // itemIndex only goes negative if the int counter wraps past
                        // Integer.MAX_VALUE rows; throw null follows the overflow call, so the
                        // loop cannot continue past it.
                        if (itemIndex < 0) {
                            ListUtils.throwIndexOverflow();
                            throw null;
                        }
                        SessionDetailRowData data = (SessionDetailRowData) row;
                        SessionViews.showMetricRow(data, composer, 0);

                        // A divider follows every row except the last. With 3 rows, indices 0 and
                        // 1 get one and index 2 gets the empty group.
                        if (itemIndex != list.size() - 1) {
                            composer.startReplaceGroup(109188185);

                            Modifier2 fillWidth = DimensionFactory.fillMaxWidth(colorSpace, 1.0f);
                            Modifier2 dividerLine = DimensionFactory.height(fillWidth, 1.0f);
                            ColorScheme2 scheme = (ColorScheme2) composer.consume(CompositionHelper.LocalColors);
                            // onSurface at 12% alpha, drawn as a full-width Surface one unit high.
                            long dividerColor = Color2.withAlpha(0.12f, scheme.onSurface);

                            SurfaceDefaults.Surface(dividerLine, null, dividerColor, 0L, 0.0f, 0.0f, null, CoroutineBridge.EMPTY_CONTENT, composer, 12582918, 122);
                            composer.endGroup(false);
                        } else {
                            // An empty group with its own key keeps the group structure consistent
                            // when a row becomes or stops being the last.
                            composer.startReplaceGroup(109466875);
                            composer.endGroup(false);
                        }

                        itemIndex++;
                    }

                    // Closes the groups still open in reverse order; the final endGroup(true) ends
                    // the node started by startReusableNode.
                    composer.endGroup(false);
                    composer.endGroup(true);
                } else {
                    // Skipped: the composer keeps what this group emitted in the previous
                    // composition.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                ComposeScope BoxWithConstraints2 = (ComposeScope) p0;
                Composer composer2 = (Composer) p1;
                int i2 = (Integer) p2;

                // START_BIAS is passed to the measure policy of the header row and of every piece
                // row.
                HorizontalBias alignment2 = DefaultValueProvider.START_BIAS;
                BoxWithConstraints2.getClass();
                if (composer2.shouldExecute((1 & i2) != 0 ? 1 : 0, (i2 & 17) != 16)) {
                    // The outer container of the table is padded by 14 units on all sides.
                    Modifier2 padded = CloseUtil.paddingAll(colorSpace, 14.0f);

                    MeasurePolicy measurePolicy = ComposeUtils.measurePolicy(new IconOptions(6.0f, true, new Logger2(6)), DefaultValueProvider.TOP_BIAS, composer2, 6);
                    int compositeKeyHash2 = Long.hashCode(composer2.compositeKeyHash);
                    Density density2 = composer2.currentDensity();
                    Modifier2 materializeModifier = ChartCore.materialize(composer2, padded);
                    ComposeUiNode.Companion.getClass();
                    NodeConstructor ctor = NodeKeys.CONSTRUCTOR;
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(ctor);
                    } else {
                        composer2.useNode();
                    }
                    ComposerExtensions.updateRememberedValue(NodeKeys.MEASURE_POLICY, composer2, measurePolicy);
                    ComposerExtensions.updateRememberedValue(NodeKeys.DENSITY, composer2, density2);
                    Integer hash1 = compositeKeyHash2;
                    ComposerExtensions.updateRememberedValue(NodeKeys.COMPOSITE_KEY_HASH, composer2, hash1);
                    ComposerExtensions.rememberSideEffect(composer2, NodeKeys.INIT);
                    Modifier2 modifier2 = materializeModifier;
                    ComposerExtensions.updateRememberedValue(NodeKeys.MODIFIER, composer2, modifier2);
                    // The header row fills the width, and its children are the five column
                    // headings.
                    Modifier2 fillWidth2 = DimensionFactory.fillMaxWidth(colorSpace, 1.0f);
                    Modifier2 modifier3 = fillWidth2;
                    Alignment alignment = Alignment.CENTER;

                    RowPolicy measurePolicy2 = Column.measurePolicy(new IconOptions(8.0f, true, new Logger2(6)), alignment2, composer2, 6);
                    int compositeKeyHash3 = Long.hashCode(composer2.compositeKeyHash);
                    Density density3 = composer2.currentDensity();
                    Modifier2 materializeModifier2 = ChartCore.materialize(composer2, modifier3);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(ctor);
                    } else {
                        composer2.useNode();
                    }
                    ComposerExtensions.updateRememberedValue(NodeKeys.MEASURE_POLICY, composer2, measurePolicy2);
                    ComposerExtensions.updateRememberedValue(NodeKeys.DENSITY, composer2, density3);
                    Appender.initNode(compositeKeyHash3, composer2, NodeKeys.COMPOSITE_KEY_HASH, composer2, NodeKeys.INIT);
                    ComposerExtensions.updateRememberedValue(NodeKeys.MODIFIER, composer2, materializeModifier2);
                    // The header weights 1.1, 0.75, 0.9, 1.0 and 0.65 are repeated in the same
                    // order for each piece row, so the columns line up.
                    Modifier2 weight = ActionContext.weight(1.1f);
                    Alignment alignment3 = alignment;
                    BodyText.LabeledMetric("Piece", weight, 0L, null, 0L, alignment3, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1572870, 0, 262076);
                    BodyText.LabeledMetric("m", ActionContext.weight(0.75f), 0L, null, 0L, alignment3, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1572870, 0, 262076);
                    BodyText.LabeledMetric("Time", ActionContext.weight(0.9f), 0L, null, 0L, alignment3, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1572870, 0, 262076);
                    BodyText.LabeledMetric("/500 m", ActionContext.weight(1.0f), 0L, null, 0L, alignment3, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1572870, 0, 262076);
                    BodyText.LabeledMetric("s/m", ActionContext.weight(0.65f), 0L, null, 0L, alignment3, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1572870, 0, 262076);
                    // Ends the header row node before the per-piece group opens.
                    composer2.endGroup(true);

                    // One replace group wraps all piece rows, and each row inside it is its own
                    // reusable node.
                    composer2.startReplaceGroup(1529198145);
                    Iterator iterator2 = list.iterator();
                    // Numbers only pieces whose completed flag is false, so a completed piece
                    // repeats the number of the last such piece before it. Pieces with completed
                    // false, true, false get labels starting "1.", "1.", "2.", and a completed
                    // first piece shows "0.".
                    int segmentIndex = 0;
                    // Reassigned for every piece in both branches below, so no color carries over
                    // from the previous row.
                    long segmentColor = 0L;
                    while (iterator2.hasNext()) {
                        Object item = iterator2.next();
                        PieceRecord segment = (PieceRecord) item;
                        if (!segment.completed) {
                            segmentIndex++;
                        }

                        // Completed pieces use LocalColors' secondary color and the rest use
                        // Color2.DEFAULT_COLOR. Both branches open and close a replace group, so
                        // either path leaves the same nesting.
                        if (segment.completed) {
                            composer2.startReplaceGroup(-1436321316);
                            long accent = ((ColorScheme2) composer2.consume(CompositionHelper.LocalColors)).secondary;
                            composer2.endGroup(false);
                            segmentColor = accent;
                        } else {
                            composer2.startReplaceGroup(-1436320425);
                            composer2.endGroup(false);
                            segmentColor = Color2.DEFAULT_COLOR;
                        }

                        Modifier2 fillWidth3 = DimensionFactory.fillMaxWidth(colorSpace, 1.0f);
                        Modifier2 modifier4 = fillWidth3;

                        RowPolicy measurePolicy3 = Column.measurePolicy(new IconOptions(8.0f, true, new Logger2(6)), alignment2, composer2, 6);
                        int compositeKeyHash4 = Long.hashCode(composer2.compositeKeyHash);
                        Density density4 = composer2.currentDensity();
                        Modifier2 materializeModifier3 = ChartCore.materialize(composer2, modifier4);
                        ComposeUiNode.Companion.getClass();
                        composer2.startReusableNode();
                        if (composer2.inserting) {
                            composer2.createNode(ctor);
                        } else {
                            composer2.useNode();
                        }
                        ComposerExtensions.updateRememberedValue(NodeKeys.MEASURE_POLICY, composer2, measurePolicy3);
                        ComposerExtensions.updateRememberedValue(NodeKeys.DENSITY, composer2, density4);
                        Integer hash2 = compositeKeyHash4;
                        ComposerExtensions.updateRememberedValue(NodeKeys.COMPOSITE_KEY_HASH, composer2, hash2);
                        ComposerExtensions.rememberSideEffect(composer2, NodeKeys.INIT);
                        Modifier2 modifier5 = materializeModifier3;
                        ComposerExtensions.updateRememberedValue(NodeKeys.MODIFIER, composer2, modifier5);

                        StringBuilder labelBuilder = new StringBuilder();
                        labelBuilder.append(segmentIndex).append(". ");
                        // The label is the running number, ". ", and the normalized piece label;
                        // number 2 with a label that normalizes to "Row" gives "2. Row".
                        labelBuilder.append(ChartMath.normalizeLabel(segment.label));
                        String rowLabel = labelBuilder.toString();

                        BodyText.LabeledMetric(rowLabel, ActionContext.weight(1.1f), segmentColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262136);
                        BodyText.LabeledMetric(String.valueOf(ChartCore.round(segment.distance)), ActionContext.weight(0.75f), segmentColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262136);
                        // duration is multiplied by 1000 and truncated to a long before
                        // formatHoursMinutes, so 95.5 becomes 95500 and 0.0004 becomes 0. The
                        // distance cell above is rounded by ChartCore.round and printed with
                        // String.valueOf.
                        BodyText.LabeledMetric(StatusText.formatHoursMinutes((long) (segment.duration * 1000.0)), ActionContext.weight(0.9f), segmentColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262136);

                        Number pace = segment.pace;
                        // A null pace shows "--"; otherwise it is scaled by 1000 and truncated the
                        // same way before formatClock.
                        String paceLabel = pace != null ? StatusText.formatClock((long) (pace.doubleValue() * 1000.0)) : "--";
                        BodyText.LabeledMetric(paceLabel, ActionContext.weight(1.0f), segmentColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262136);

                        Double cadence = segment.cadence;
                        // Cadence also shows "--" when null; otherwise it is rounded like the
                        // distance.
                        String cadenceLabel2 = "--";
                        if (cadence != null) {
                            cadenceLabel2 = String.valueOf(ChartCore.round(cadence.doubleValue()));
                        }

                        BodyText.LabeledMetric(cadenceLabel2, ActionContext.weight(0.65f), segmentColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262136);

                        // Closes this piece's row node, so each iteration opens and closes exactly
                        // one node.
                        composer2.endGroup(true);
                    }
                    composer2.endGroup(false);

                    // With no pieces, only the header and this message in the secondary color
                    // appear. Otherwise an empty group takes its place so the structure stays
                    // aligned.
                    if (list.isEmpty()) {
                        composer2.startReplaceGroup(161588605);
                        ColorScheme2 emptyColors = (ColorScheme2) composer2.consume(CompositionHelper.LocalColors);
                        BodyText.LabeledMetric("No per-piece data recorded for this workout.", null, emptyColors.secondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262138);
                        composer2.endGroup(false);
                    } else {
                        composer2.startReplaceGroup(161719301);
                        composer2.endGroup(false);
                    }
                    // Closes the outer padded container node.
                    composer2.endGroup(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                ComposeScope BoxWithConstraints3 = (ComposeScope) p0;
                Composer composer3 = (Composer) p1;
                int i3 = (Integer) p2;

                // TOP_BIAS goes into the measure policy of the outer container and of the text
                // column beside each medal.
                VerticalBias alignment4 = DefaultValueProvider.TOP_BIAS;
                BoxWithConstraints3.getClass();
                if (composer3.shouldExecute((i3 & 1) != 0 ? 1 : 0, (i3 & 17) != 16)) {
                    // The whole medal section is padded by 18 units.
                    Modifier2 holder = CloseUtil.paddingAll(colorSpace, 18.0f);

                    MeasurePolicy measurePolicy5 = ComposeUtils.measurePolicy(new IconOptions(12.0f, true, new Logger2(6)), alignment4, composer3, 6);
                    int compositeKeyHash5 = Long.hashCode(composer3.compositeKeyHash);
                    Density density5 = composer3.currentDensity();
                    Modifier2 materializeModifier5 = ChartCore.materialize(composer3, holder);
                    ComposeUiNode.Companion.getClass();
                    NodeConstructor ctor = NodeKeys.CONSTRUCTOR;
                    composer3.startReusableNode();
                    if (composer3.inserting) {
                        composer3.createNode(ctor);
                    } else {
                        composer3.useNode();
                    }
                    ComposerExtensions.updateRememberedValue(NodeKeys.MEASURE_POLICY, composer3, measurePolicy5);
                    ComposerExtensions.updateRememberedValue(NodeKeys.DENSITY, composer3, density5);
                    Integer hash3 = compositeKeyHash5;
                    ComposerExtensions.updateRememberedValue(NodeKeys.COMPOSITE_KEY_HASH, composer3, hash3);
                    ComposerExtensions.rememberSideEffect(composer3, NodeKeys.INIT);
                    Modifier2 modifier6 = materializeModifier5;
                    ComposerExtensions.updateRememberedValue(NodeKeys.MODIFIER, composer3, modifier6);

                    // The heading uses the textStyle of the scheme read through
                    // LocalColorScheme.KEY and is centered.
                    ColorScheme theme = (ColorScheme) composer3.consume(LocalColorScheme.KEY);
                    String section = "Challenge medals";
                    TextStyle section2 = theme.textStyle;
                    BodyText.LabeledMetric(section, null, 0L, null, 0L, Alignment.CENTER, 0L, null, 0L, 0, false, 0, 0, section2, composer3, 1572870, 0, 131006);

                    // One replace group wraps all challenge rows.
                    composer3.startReplaceGroup(1179938269);
                    Iterator iterator3 = list.iterator();
                    int challengeIndex = 0;
                    while (iterator3.hasNext()) {
                        Object item2 = iterator3.next();
                        // Same overflow guard as the session rows: a wrapped negative counter ends
                        // the loop with a throw.
                        if (challengeIndex < 0) {
                            ListUtils.throwIndexOverflow();
                            throw null;
                        }
                        ActivitySettings challenge = (ActivitySettings) item2;

                        Modifier2 fillWidth4 = DimensionFactory.fillMaxWidth(colorSpace, 1.0f);

                        // Each challenge is a full-width row holding the medal image, a column
                        // with the title and medal label, and then the reward when it is positive.
                        RowPolicy measureBlocks6 = Column.measurePolicy(new IconOptions(12.0f, true, new Logger2(6)), DefaultValueProvider.CENTER_HORIZONTAL_BIAS, composer3, 54);
                        int compositeKeyHash6 = Long.hashCode(composer3.compositeKeyHash);
                        Density density6 = composer3.currentDensity();
                        Modifier2 materializeModifier6 = ChartCore.materialize(composer3, fillWidth4);
                        composer3.startReusableNode();
                        if (composer3.inserting) {
                            composer3.createNode(ctor);
                        } else {
                            composer3.useNode();
                        }
                        ComposerExtensions.updateRememberedValue(NodeKeys.MEASURE_POLICY, composer3, measureBlocks6);
                        ComposerExtensions.updateRememberedValue(NodeKeys.DENSITY, composer3, density6);
                        Integer hash6 = compositeKeyHash6;
                        ComposerExtensions.updateRememberedValue(NodeKeys.COMPOSITE_KEY_HASH, composer3, hash6);
                        ComposerExtensions.rememberSideEffect(composer3, NodeKeys.INIT);
                        ComposerExtensions.updateRememberedValue(NodeKeys.MODIFIER, composer3, materializeModifier6);

                        ChallengeViews.MedalImage(challenge, composer3, 48);

                        FloatBooleanElement weightElement = new FloatBooleanElement(1.0f, true);
                        MeasurePolicy measurePolicy7 = ComposeUtils.measurePolicy(new IconOptions(2.0f, true, new Logger2(6)), alignment4, composer3, 6);
                        int compositeKeyHash7 = Long.hashCode(composer3.compositeKeyHash);
                        Density density7 = composer3.currentDensity();
                        Modifier2 materializeModifier7 = ChartCore.materialize(composer3, weightElement);
                        composer3.startReusableNode();
                        if (composer3.inserting) {
                            composer3.createNode(ctor);
                        } else {
                            composer3.useNode();
                        }
                        ComposerExtensions.updateRememberedValue(NodeKeys.MEASURE_POLICY, composer3, measurePolicy7);
                        ComposerExtensions.updateRememberedValue(NodeKeys.DENSITY, composer3, density7);
                        Appender.initNode(compositeKeyHash7, composer3, NodeKeys.COMPOSITE_KEY_HASH, composer3, NodeKeys.INIT);
                        ComposerExtensions.updateRememberedValue(NodeKeys.MODIFIER, composer3, materializeModifier7);

                        String title = challenge.title;
                        double reward = challenge.rewardSado;
                        BodyText.LabeledMetric(title, null, 0L, null, 0L, Alignment.START, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1572864, 0, 262078);

                        // Only the first character is upper-cased, using Locale.ROOT so the result
                        // does not vary with the default locale: "gold" gives "Gold medal". An
                        // empty tier skips the capitalising and yields " medal".
                        String medalLabel;
                        String tier = challenge.medalTier;
                        if (tier != null) {
                            String tierName = tier;
                            String formatted = tierName;
                            if (tierName.length() > 0) {
                                String first = String.valueOf(tierName.charAt(0));
                                first.getClass();
                                String upper = first.toUpperCase(Locale.ROOT);
                                upper.getClass();
                                String tail = tierName.substring(1);
                                formatted = upper + tail;
                            }
                            medalLabel = formatted.concat(" medal");
                        } else {
                            // With no tier, the label is "Completed medal" when rewarded and plain
                            // "Completed" otherwise.
                            medalLabel = challenge.rewarded ? "Completed medal" : "Completed";
                        }

                        // The medal label uses LocalColors' secondary color and the scheme's
                        // labelStyle.
                        ColorScheme2 goldColors = (ColorScheme2) composer3.consume(CompositionHelper.LocalColors);
                        long goldColor = goldColors.secondary;
                        ColorScheme theme2 = (ColorScheme) composer3.consume(LocalColorScheme.KEY);
                        TextStyle labelStyle = theme2.labelStyle;
                        BodyText.LabeledMetric(medalLabel, null, goldColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer3, 0, 0, 131066);

                        // Closes the text column; the reward that follows still sits inside the
                        // row, which closes further down.
                        composer3.endGroup(true);

                        // The reward appears only when rewardSado is positive, while zero or
                        // negative values get an empty group. It is formatted by formatDistance
                        // and drawn with titleStyle, the size argument 20.0f and a fixed color
                        // from Color3.fromLong.
                        if (reward > 0.0) {
                            composer3.startReplaceGroup(623572442);
                            String rewardText = WorkoutUtilsKt.formatDistance(reward);

                            ColorScheme theme3 = (ColorScheme) composer3.consume(LocalColorScheme.KEY);
                            TextStyle rewardStyle = theme3.titleStyle;

                            long rewardColor = Color3.fromLong(4294950989L);
                            SessionViews.showTitle(rewardText, rewardStyle, 20.0f, null, rewardColor, composer3, 24960, 8);
                            composer3.endGroup(false);
                        } else {
                            composer3.startReplaceGroup(623901104);
                            composer3.endGroup(false);
                        }

                        // Closes the row for this challenge.
                        composer3.endGroup(true);

                        // Dividers go only between challenges: with 2 challenges, index 0 gets one
                        // and index 1 does not.
                        if (challengeIndex < list.size() - 1) {
                            composer3.startReplaceGroup(-1032964607);
                            CoroutineUtils.divider(0.0f, 0, 7, 0L, composer3, null);
                            composer3.endGroup(false);
                        } else {
                            composer3.startReplaceGroup(-1957113484);
                            composer3.endGroup(false);
                        }

                        challengeIndex++;
                    }

                    // Closes the loop's replace group and then the padded outer node.
                    composer3.endGroup(false);
                    composer3.endGroup(true);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
