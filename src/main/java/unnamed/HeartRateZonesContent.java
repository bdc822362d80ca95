/*
 * Composable body for a heart-rate zone card inside a padded outer layout. A header row holds a
 * weighted column with the title and a summary line, and beside it a column showing the max heart
 * rate. Below the header comes either an empty panel or a row with one colored tile per zone.
 * Every layout node follows the same order: build a policy, read the compound key hash and locals,
 * resolve the modifier, create or reuse the node, then set policy, locals, key hash and modifier.
 * Each tile gets its zone's time, its share of the total and whether the max heart rate falls
 * inside it.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HeartRateZonesContent implements ObjectPairOperation {
    public final List zones;
    /**
     * Supplies the resting and max heart rate used in the summary line.
     */
    public final UserProfileSettings restingHr;
    public final SportType profile;
    public final Integer maxHeartRate;
    /**
     * Time per zone, looked up by zone name.
     */
    public final Map zoneTimes;
    public final long totalDuration;
    /**
     * Tile background colors, reused in a cycle when there are more zones than colors.
     */
    public final List zoneColors;
    public final long accent;

    public HeartRateZonesContent(List zones, UserProfileSettings restingHr, SportType profile, Integer maxHeartRate, Map zoneTimes, long totalDuration, List zoneColors, long accent) {
        this.zones = zones;
        this.restingHr = restingHr;
        this.profile = profile;
        this.maxHeartRate = maxHeartRate;
        this.zoneTimes = zoneTimes;
        this.totalDuration = totalDuration;
        this.zoneColors = zoneColors;
        this.accent = accent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // Renders only when the composer agrees to execute. Otherwise the whole group is skipped
        // and its previous output kept.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Dimension dimension = Dimension.INSTANCE;
            Modifier2 padded = FocusedBounds.padding(dimension, 12.0f);
            RowParams flowRowScopeInstance = new RowParams(10.0f, true, new Preconditions(6));
            VerticalBias verticalBias = ScreenshotHelper.TOP_BIAS;
            Theme flowRow = ThemeProvider.columnPolicy(flowRowScopeInstance, verticalBias, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKey);
            CompositionLocals locals = composer.currentLocals();
            Modifier2 resolved = Rounding.resolve(composer, padded);
            Defaults3.INSTANCE.getClass();
            NodeFactory factory = LayoutNodeKeys.factory;
            // When inserting, the node is created from the factory. Otherwise the existing node is
            // reused. The updates that follow apply to whichever node was started.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setPolicy, composer, flowRow);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setLocals, composer, locals);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setKeyHash, composer, Integer.valueOf(keyHash));
            BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.onAttach);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer, resolved);
            Modifier2 fullWidth = SizeKt.fillWidth(dimension, 1.0f);
            OAuthConfig weight = Arrangements.rowSpacing;
            HorizontalBias horizontalBias = ScreenshotHelper.END_BIAS;
            RowPolicy headerPolicy = LayoutKt.rowPolicy(weight, horizontalBias, composer, 54);
            int headerKeyHash = Long.hashCode(composer.compoundKey);
            CompositionLocals headerLocals = composer.currentLocals();
            Modifier2 headerModifier = Rounding.resolve(composer, fullWidth);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setPolicy, composer, headerPolicy);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setLocals, composer, headerLocals);
            Appender.applyKeyAndAttach(headerKeyHash, composer, LayoutNodeKeys.setKeyHash, composer, LayoutNodeKeys.onAttach);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer, headerModifier);
            // Weight 1 lets the title column take the header width left over by the max-rate
            // column built after it.
            Modifier2 weighted = ActionContext.weight(1.0f);
            Theme column = ThemeProvider.columnPolicy(Arrangements.columnSpacing, verticalBias, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKey);
            CompositionLocals localsView = composer.currentLocals();
            Modifier2 columnModifier = Rounding.resolve(composer, weighted);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setPolicy, composer, column);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setLocals, composer, localsView);
            Appender.applyKeyAndAttach(columnKeyHash, composer, LayoutNodeKeys.setKeyHash, composer, LayoutNodeKeys.onAttach);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer, columnModifier);
            long white = Color2.WHITE;
            LocalKey typographyKey = TypographyKey.LOCAL;
            TextStyle titleStyle = ((Typography) composer.consume(typographyKey)).title;
            TextColors textColors = TextColors.EMPHASIZED;
            UiHelpers.LabeledMetric("Heart-rate zones", null, white, null, 0L, textColors, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1573254, 0, 131002);
            UserProfileSettings userProfileSettings = this.restingHr;
            Integer restRate = userProfileSettings.restingHeartRate;
            Integer settingsMax;
            String concat;
            // The rest summary needs both the resting and the max value from the settings. If
            // either is null, the profile's summary from FitnessUtils is shown instead.
            if (restRate != null && (settingsMax = userProfileSettings.maxHeartRate) != null) {
                concat = "Rest HR: " + restRate + "" + settingsMax + "";
            } else {
                concat = FitnessUtils.summary(this.profile);
            }
            UiHelpers.LabeledMetric(concat, null, KeyEventUtils.color(4290299862L), null, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((Typography) composer.consume(typographyKey)).caption, composer, 384, 24960, 110586);
            // Closes the title column, so the max-rate column becomes its sibling inside the
            // header row.
            composer.end(true);
            Theme row = ThemeProvider.columnPolicy(Arrangements.columnSpacing, ScreenshotHelper.BOTTOM_BIAS, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKey);
            CompositionLocals localsView2 = composer.currentLocals();
            Modifier2 rowModifier = Rounding.resolve(composer, dimension);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setPolicy, composer, row);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setLocals, composer, localsView2);
            Appender.applyKeyAndAttach(rowKeyHash, composer, LayoutNodeKeys.setKeyHash, composer, LayoutNodeKeys.onAttach);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer, rowModifier);
            Integer maxRate = this.maxHeartRate;
            // A missing max heart rate is shown as "--".
            String valueOf = maxRate != null ? String.valueOf(maxRate.intValue()) : "--";
            long valueColor = KeyEventUtils.color(4293216333L);
            TextStyle displayStyle = ((Typography) composer.consume(typographyKey)).display;
            // The same max value later decides which zone tile is highlighted.
            Number currentRate = maxRate;
            UiHelpers.LabeledMetric(valueOf, null, valueColor, null, 0L, textColors, 0L, null, 0L, 0, false, 0, 0, displayStyle, composer, 1573248, 0, 131002);
            UiHelpers.LabeledMetric("", null, KeyEventUtils.color(4290299862L), null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).caption, composer, 390, 0, 131066);
            // The first end closes the max-rate column, and the next one closes the header row.
            composer.end(true);
            composer.end(true);
            List list = this.zones;
            // With no zones, a single full-width surface is drawn in place of tiles, using the
            // panel shape and white at 8% alpha for its styling argument.
            if (list.isEmpty()) {
                // Each branch opens a group with its own key, so switching between the empty and
                // the filled layout replaces content instead of reusing it.
                composer.startGroup(2005796853);
                SizeModifier fillWidth = SizeKt.FILL_WIDTH;
                long emptyColor = KeyEventUtils.color(4279316298L);
                SurfaceDefaults.Surface(fillWidth, ((Shapes) composer.consume(ShapesKey.LOCAL)).panelShape, emptyColor, 0L, 0.0f, 0.0f, SessionUtils.createScrollState(1.0f, Color2.withAlpha(0.08f, white)), TextNormalizer.EMPTY_CONTENT, composer, 14156166, 56);
                composer.end(false);
            } else {
                composer.startGroup(2006708470);
                SizeModifier fillWidth = SizeKt.FILL_WIDTH;
                RowPolicy zonesPolicy = LayoutKt.rowPolicy(new RowParams(8.0f, true, new Preconditions(6)), horizontalBias, composer, 54);
                int zonesKeyHash = Long.hashCode(composer.compoundKey);
                CompositionLocals localsView3 = composer.currentLocals();
                Modifier2 zonesModifier = Rounding.resolve(composer, fillWidth);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.setPolicy, composer, zonesPolicy);
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.setLocals, composer, localsView3);
                Appender.applyKeyAndAttach(zonesKeyHash, composer, LayoutNodeKeys.setKeyHash, composer, LayoutNodeKeys.onAttach);
                Iterator it = Appender.applyModifierAndIterate(composer, zonesModifier, LayoutNodeKeys.setModifier, -565700297, list);
                int index = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    int nextIndex = index + 1;
                    // A negative index means the count passed Integer.MAX_VALUE and overflowed.
                    if (index < 0) {
                        IndexChecks.throwIndexOverflow();
                        throw null;
                    }
                    HeartRateZone heartRateZone = (HeartRateZone) next;
                    // The zone is highlighted when the shown heart rate lies inside its bounds.
                    boolean inZone;
                    if (currentRate != null) {
                        int rate = currentRate.intValue();
                        int lower = heartRateZone.lowerBound;
                        // Both bounds are inclusive. For example, with a 140 to 150 zone, rate 150
                        // is highlighted and 151 is not. A null max rate highlights no zone.
                        if (rate <= heartRateZone.upperBound && lower <= rate) {
                            inZone = true;
                        } else {
                            inZone = false;
                        }
                    } else {
                        inZone = false;
                    }
                    Long time = (Long) this.zoneTimes.get(heartRateZone.name);
                    // A zone missing from the map counts as zero time.
                    long longValue = time != null ? time.longValue() : 0L;
                    long total = this.totalDuration;
                    // Example: 300 of a 1200 total gives 0.25. A total of zero or less gives 0
                    // rather than dividing by it.
                    float share = total > 0L ? (float) longValue / total : 0.0f;
                    List colors = this.zoneColors;
                    // With 3 colors, zone index 4 uses color 1, since 4 % 3 = 1. The list must be
                    // non-empty, because modulo by zero throws.
                    long background = ((Color2) colors.get(index % colors.size())).value;
                    // Backgrounds with luminance above 0.65 get dark text and the rest get white.
                    // Secondary text uses the same color at 78% alpha.
                    long textColor = KeyEventUtils.luminance(background) > 0.65f ? KeyEventUtils.color(4279309335L) : Color2.WHITE;
                    long secondaryColor = Color2.withAlpha(0.78f, textColor);
                    // Each tile has weight 1 and fills the row height, so all zones share the
                    // width equally.
                    SurfaceDefaults.Surface(SizeKt.fillHeight(ActionContext.weight(1.0f), 1.0f), ((Shapes) composer.consume(ShapesKey.LOCAL)).tileShape, background, 0L, 0.0f, 0.0f, null, FocusUtils2.composableLambda(-56587614, new ZoneRowContent(heartRateZone, textColor, secondaryColor, longValue, total, share, inZone, this.accent), composer), composer, 12582912, 120);
                    index = nextIndex;
                }
                composer.end(false);
                // Closes the zone row node, and then the group opened for the filled branch.
                composer.end(true);
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
