/*
 * Puts ten drawing routines and one text search behind a single two-argument invoke, chosen by the
 * variant fixed at construction; every branch reads the same list. Variants 0 to 9 take a Composer
 * and boxed change flags. Some of them build their own column node and text rows, and the rest
 * pass the list to another view function. Any other variant takes a CharSequence and a start index
 * and returns the earliest match of any list string as a Pair of position and length, or null.
 * Drawing variants return Unit.INSTANCE.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class WorkoutComposables implements TwoArgFunction {
    /**
     * Selects the branch of invoke: 0 to 9 draw, and every other value runs the text search.
     */
    public final int variant;
    /**
     * The element type depends on the variant: Strings for 0, 8 and the search, Pairs of Strings
     * for 4, ErgWorkout for 6; the delegating variants pass the list on unchanged.
     */
    public final List items;

    public WorkoutComposables(int variant, List items) {
        this.variant = variant;
        this.items = items;
    }

    /**
     * The int mask is accepted but not stored; only the list and the variant are kept, given here
     * in the opposite order to the other constructor.
     */
    public WorkoutComposables(List list, int mask, int variant) {
        this.variant = variant;
        this.items = list;
    }

    /**
     * Dispatches on the stored variant; each cast below throws ClassCastException when the
     * arguments do not fit what that branch expects.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int variant = this.variant;
        Dimension dimension = Dimension.INSTANCE;
        Unit unit = Unit.INSTANCE;
        List list = this.items;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                // The body runs only when shouldExecute agrees, given the low flag bit and whether
                // the two low bits differ from 2 (flags 2 passes false, flags 0, 1 or 3 passes
                // true); otherwise skipToGroupEnd leaves the group's earlier output in place.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    Modifier padded = IconHelpers.padding(dimension, 10.0F);
                    // Column with 4 spacing between children, aligned by ScreenshotHelper.start.
                    LayoutPolicy policy = ThemeProvider.columnPolicy(new SpacedArrangement(4.0F, true, new Preconditions(6)), ScreenshotHelper.start, composer, 6);
                    // Long.hashCode folds the 64-bit compound key into an int by XOR of its high
                    // and low halves.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    Density locals = composer.currentLocals();
                    Modifier modifier = Rounding.materialize(composer, padded);
                    Defaults.COMPANION.getClass();
                    CompositionKey factory = LayoutNodeKeys.FACTORY;
                    // Node setup runs in this order: open the node, create it on first insertion
                    // or reuse the existing one, then push policy, locals, key hash, the attach
                    // effect and the modifier; endGroup(true) further down closes the node.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_POLICY, composer, policy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer, locals);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer, Integer.valueOf(keyHash));
                    BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.ON_ATTACH);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer, modifier);
                    TextStyle textStyle = ((Typography) composer.consume(TypographyKey.LOCAL)).sectionTitle;
                    ChartComposables.LabeledMetric("Workout pieces", null, 0L, null, 0L, TextColors.sectionWeight, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 1572870, 0, 131006);
                    // The rows sit in their own replace group, which endGroup(false) closes before
                    // endGroup(true) closes the column node; the closes must mirror the opens.
                    composer.startReplaceGroup(-1214010232);
                    // At most the first four pieces are listed: a list of seven shows items 0 to
                    // 3, and an empty list shows only the header.
                    Iterator iterator = ListUtils.take(4, list).iterator();
                    while (iterator.hasNext()) {
                        String piece = (String) iterator.next();
                        // Typography and colours are read through composer.consume inside the
                        // loop, once per row.
                        TextStyle body = ((Typography) composer.consume(TypographyKey.LOCAL)).body;
                        ChartComposables.LabeledMetric(piece, null, ((ColorScheme) composer.consume(ColorsLocal.LOCAL)).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, body, composer, 0, 0, 131066);
                    }
                    composer.endGroup(false);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // The flag value is unboxed but not used; the called view receives
            // Geometry.changedFlags(1) instead.
            case 1:
                ((Integer) second).intValue();
                SessionViews.showStatsGrid(list, (Composer) first, Geometry.changedFlags(1));
                return unit;
            case 2:
                ((Integer) second).intValue();
                WorkoutListViews.showBadges(list, (Composer) first, Geometry.changedFlags(1));
                return unit;
            case 3:
                ((Integer) second).intValue();
                WorkoutListViews.PeriodRows(list, (Composer) first, Geometry.changedFlags(1));
                return unit;
            case 4: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                HorizontalAlign start = ScreenshotHelper.start;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Unpadded column using the CoroutineBridge.top arrangement; rows are
                    // separated only by their own padding and the dividers drawn below.
                    LayoutPolicy policy = ThemeProvider.columnPolicy(CoroutineBridge.top, start, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    Density locals = composer.currentLocals();
                    Modifier modifier = Rounding.materialize(composer, dimension);
                    Defaults.COMPANION.getClass();
                    CompositionKey factory = LayoutNodeKeys.FACTORY;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_POLICY, composer, policy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer, locals);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer, Integer.valueOf(keyHash));
                    BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.ON_ATTACH);
                    // Appender.setModifierAndIterate receives the modifier, the SET_MODIFIER key,
                    // a group key and the list, and returns the iterator over the Pair rows that
                    // the loop walks.
                    Iterator iterator = Appender.setModifierAndIterate(composer, modifier, LayoutNodeKeys.SET_MODIFIER, 922564929, list);
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        // index turns negative only after more than Integer.MAX_VALUE items, and
                        // then UiHelpers.throwIndexOverflow is called instead of drawing.
                        if (index < 0) {
                            UiHelpers.throwIndexOverflow();
                            throw null;
                        }
                        // Each element must be a Pair of two Strings, with the title first and the
                        // value second.
                        Pair pair = (Pair) next;
                        String title = (String) pair.first;
                        String value = (String) pair.second;
                        // Full-width row padded by 14 and 12 that stacks the title over the muted
                        // value with 4 spacing.
                        Modifier rowPadding = IconHelpers.paddingSymmetric(SizeKt.fillMaxWidth(dimension, 1.0F), 14.0F, 12.0F);
                        LayoutPolicy rowPolicy = ThemeProvider.columnPolicy(new SpacedArrangement(4.0F, true, new Preconditions(6)), start, composer, 6);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        Density rowLocals = composer.currentLocals();
                        Modifier rowModifier = Rounding.materialize(composer, rowPadding);
                        Defaults.COMPANION.getClass();
                        CompositionKey rowFactory = LayoutNodeKeys.FACTORY;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(rowFactory);
                        } else {
                            composer.useNode();
                        }
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_POLICY, composer, rowPolicy);
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer, rowLocals);
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer, Integer.valueOf(rowKeyHash));
                        BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.ON_ATTACH);
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer, rowModifier);
                        TextStyle titleStyle = ((Typography) composer.consume(TypographyKey.LOCAL)).title;
                        ChartComposables.LabeledMetric(title, null, 0L, null, 0L, TextColors.titleWeight, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131006);
                        LocalKey colorsKey = ColorsLocal.LOCAL;
                        ChartComposables.LabeledMetric(value, null, ((ColorScheme) composer.consume(colorsKey)).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        // The row node is closed before the divider is decided, so the divider is
                        // placed in the outer column and not inside the row.
                        composer.endGroup(true);
                        // Divider between rows, not after the last one
                        if (index < list.size() - 1) {
                            // Both branches open a replace group with its own key, so the group
                            // layout stays consistent whether or not a divider is drawn; for three
                            // rows, dividers follow rows 0 and 1 only.
                            composer.startReplaceGroup(1364971076);
                            ArrayQueue.HorizontalDivider(0.0F, 0, 3, ((ColorScheme) composer.consume(colorsKey)).divider, composer, null);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1365073903);
                            composer.endGroup(false);
                        }
                        index = nextIndex;
                    }
                    // Closes the rows group and then the column node, in the reverse order of
                    // opening.
                    composer.endGroup(false);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5:
                ((Integer) second).intValue();
                ActivityUiHelpers.ListContent(list, (Composer) first, Geometry.changedFlags(1));
                return unit;
            case 6: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Index 1 is read as the finished workout and index 0 as the previous one;
                    // getOrNull yields null for a shorter list, and a missing workout or ergType
                    // falls back to the text ERG.
                    ErgWorkout finished = (ErgWorkout) ListUtils.getOrNull(1, list);
                    String previousType = "ERG";
                    ErgType ergType;
                    String finishedType;
                    if (finished != null && (ergType = finished.ergType) != null) {
                        finishedType = TextNormalizer.displayName(ergType);
                    } else {
                        finishedType = "ERG";
                    }
                    ErgWorkout previous = (ErgWorkout) ListUtils.getOrNull(0, list);
                    if (previous != null) {
                        ErgType previousErgType = previous.ergType;
                        if (previousErgType != null) {
                            previousType = TextNormalizer.displayName(previousErgType);
                        }
                    }
                    // Example: with a one-element list the finished part reads ERG, while the
                    // previous part uses the display name of element 0's ergType, or ERG if that
                    // is null.
                    ChartComposables.LabeledMetric(Appender.concat("Merge the finished ", finishedType, " workout with the previous ", previousType, " workout?"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7:
                ((Integer) second).intValue();
                BravifenUtils.drawEntryList(list, (Composer) first, Geometry.changedFlags(1));
                return unit;
            case 8: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Same layout as variant 0, but padded by 12, titled Debug log and listing at
                    // most ten lines.
                    Modifier padded = IconHelpers.padding(dimension, 12.0F);
                    LayoutPolicy policy = ThemeProvider.columnPolicy(new SpacedArrangement(4.0F, true, new Preconditions(6)), ScreenshotHelper.start, composer, 6);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    Density locals = composer.currentLocals();
                    Modifier modifier = Rounding.materialize(composer, padded);
                    Defaults.COMPANION.getClass();
                    CompositionKey factory = LayoutNodeKeys.FACTORY;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_POLICY, composer, policy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer, locals);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer, Integer.valueOf(keyHash));
                    BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.ON_ATTACH);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer, modifier);
                    ChartComposables.LabeledMetric("Debug log", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).title, composer, 6, 0, 131070);
                    composer.startReplaceGroup(1973529009);
                    Iterator iterator = ListUtils.take(10, list).iterator();
                    while (iterator.hasNext()) {
                        String line = (String) iterator.next();
                        TextStyle body = ((Typography) composer.consume(TypographyKey.LOCAL)).body;
                        ChartComposables.LabeledMetric(line, null, ((ColorScheme) composer.consume(ColorsLocal.LOCAL)).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, body, composer, 0, 0, 131066);
                    }
                    composer.endGroup(false);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9:
                ((Integer) second).intValue();
                BravifenUtils.drawEntryList(list, (Composer) first, Geometry.changedFlags(1));
                return unit;
            // Text search: finds where any list string first occurs in the text at or after the
            // given index, and returns Pair(position, length) or null.
            default: {
                CharSequence charSequence = (CharSequence) first;
                int startIndex = (Integer) second;
                // Throws NullPointerException right away when the text is null.
                charSequence.getClass();
                Pair match = null;
                // A single-element list goes through TextUtils.indexOf with the start index as
                // given, without clamping, and a negative result leaves match null.
                if (list.size() == 1) {
                    String single = (String) ListUtils.single(list);
                    int found = TextUtils.indexOf(charSequence, single, startIndex, false, 4);
                    if (found >= 0) {
                        match = new Pair(Integer.valueOf(found), single);
                    }
                } else {
                    // Negative starts are clamped to 0. Positions are then tried from startIndex
                    // up to range.last; if startIndex is past range.last, nothing is searched and
                    // the result is null. An empty list walks every position without a match and
                    // also ends with null.
                    startIndex = startIndex < 0 ? 0 : startIndex;
                    IndexProgression range = new IndexRange(startIndex, charSequence.length(), 1);
                    // A String uses String.regionMatches, and any other CharSequence goes through
                    // TextUtils.regionMatches; apart from that, the two loops are the same.
                    if (charSequence instanceof String) {
                        int last = range.last;
                        if (startIndex <= last) {
                            search:
                            while (true) {
                                // Each position tries every candidate in list order, so the
                                // earliest position wins, and within one position the first listed
                                // candidate wins. Example: text a-bc, list [bc, b], start 0:
                                // positions 0 and 1 match nothing, and at 2 bc matches before b is
                                // tried, giving Pair(2, bc).
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    Object candidate = iterator.next();
                                    String text = (String) candidate;
                                    // Compares the whole candidate with the text starting at
                                    // startIndex, and is false when the candidate would run past
                                    // the text's end.
                                    if (text.regionMatches(0, (String) charSequence, startIndex, text.length())) {
                                        String found = (String) candidate;
                                        if (found != null) {
                                            match = new Pair(Integer.valueOf(startIndex), found);
                                            break search;
                                        }
                                        break;
                                    }
                                }
                                // Checking for last before the increment stops the scan at the
                                // last position in the range.
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex++;
                            }
                        }
                    } else {
                        int last = range.last;
                        if (startIndex <= last) {
                            search:
                            while (true) {
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    Object candidate = iterator.next();
                                    String text = (String) candidate;
                                    if (TextUtils.regionMatches(text, 0, charSequence, startIndex, text.length(), false)) {
                                        String found = (String) candidate;
                                        if (found != null) {
                                            match = new Pair(Integer.valueOf(startIndex), found);
                                            break search;
                                        }
                                        break;
                                    }
                                }
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex++;
                            }
                        }
                    }
                }
                if (match != null) {
                    // Replaces the matched string with its length, so the example above returns
                    // Pair(2, 2).
                    return new Pair(match.first, Integer.valueOf(((String) match.second).length()));
                }
                return null;
            }
        }
    }
}
