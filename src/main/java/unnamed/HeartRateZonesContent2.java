/*
 * Composable body that lays out a heart-rate zone screen inside a box. A padded column holds a
 * heading and then one of two contents: a prompt to set max heart rate, or, when a max and at
 * least one zone exist, a title row, a rest/max summary, an optional live-rate row and one colored
 * card per zone. Every layout node is emitted the same way: open a restart group, create or reuse
 * the node depending on composer.inserting, then store policy, locals, key hash, side effect and
 * modifier through the node keys. Each branch sits in a replace group with its own key, and the
 * branch not taken still opens and closes an empty group. After the column, a dialog is shown at
 * the box bottom while zoneState.overlayVisible is set.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HeartRateZonesContent2 implements ComposableFunction3 {
    /**
     * Read here only for overlayVisible and handed whole to the dialog.
     */
    public final RadarState zoneState;
    public final ActionSupplier onConfirm;
    public final ActionSupplier onDismiss;
    /**
     * Null replaces the whole zones section with the settings prompt.
     */
    public final Integer maxHeartRate;
    public final List zones;
    public final String title;
    public final long titleColor;
    public final Integer restHeartRate;
    public final Integer currentHeartRate;
    /**
     * Minutes keyed by zone name; a name with no entry counts as zero.
     */
    public final Map minutesByZone;
    /**
     * Divisor for each zone's share; zero or a negative value leaves every share at 0.
     */
    public final long totalMinutes;
    /**
     * Divisor for the relative value; only a positive value takes effect, otherwise relative stays
     * 0.
     */
    public final long maxMinutes;
    /**
     * Must not be empty, since zone colors are picked by index modulo its size.
     */
    public final List zoneColors;
    public final long textColor;

    public HeartRateZonesContent2(RadarState zoneState, ActionSupplier onConfirm, ActionSupplier onDismiss,
            Integer maxHeartRate, List zones, String title, long titleColor, Integer restHeartRate,
            Integer currentHeartRate, Map minutesByZone, long totalMinutes, long maxMinutes, List zoneColors,
            long textColor) {
        this.zoneState = zoneState;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.maxHeartRate = maxHeartRate;
        this.zones = zones;
        this.title = title;
        this.titleColor = titleColor;
        this.restHeartRate = restHeartRate;
        this.currentHeartRate = currentHeartRate;
        this.minutesByZone = minutesByZone;
        this.totalMinutes = totalMinutes;
        this.maxMinutes = maxMinutes;
        this.zoneColors = zoneColors;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ContentScope scope = (ContentScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        // The body runs only when shouldExecute agrees, given bit 1 of changed and whether bits
        // 0x11 differ from 16. Otherwise the else branch skips the whole group.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            // outer box
            MeasurePolicy boxPolicy = Image.measurePolicyFor(ScreenshotHelper.TOP_LEFT, false);
            // The composite key hash is folded to an int and stored on the node below.
            int boxKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals boxLocals = composer.currentLocals();
            Dimension modifier = Dimension.DEFAULT;
            Modifier2 boxModifier = Rounding.resolveModifier(composer, modifier);
            Defaults3.DEFAULT.getClass();
            NodeFactory nodeFactory = LayoutNodeKeys.createNodeKey;
            // Opens the box node; it is closed by the last endGroup(true), after the dialog.
            composer.startRestartGroup();
            // On first composition the node is created, and on recomposition the existing one is
            // reused. The value updates that follow run in both cases.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeProperty setModifierKey = LayoutNodeKeys.setModifierKey;
            // The box measure policy is stored through setModifierKey. The same five keyed steps,
            // in the same order, repeat for the column and the row.
            BravifenUtils.updateRememberedValue(setModifierKey, composer, boxPolicy);
            NodeProperty densityKey = LayoutNodeKeys.densityKey;
            BravifenUtils.updateRememberedValue(densityKey, composer, boxLocals);
            Integer boxKeyHashValue = boxKeyHash;
            NodeProperty layoutDirectionKey = LayoutNodeKeys.layoutDirectionKey;
            BravifenUtils.updateRememberedValue(layoutDirectionKey, composer, boxKeyHashValue);
            NodeAction nodeAction = LayoutNodeKeys.nodeAction;
            BravifenUtils.rememberSideEffect(composer, nodeAction);
            NodeProperty viewConfigurationKey = LayoutNodeKeys.viewConfigurationKey;
            BravifenUtils.updateRememberedValue(viewConfigurationKey, composer, boxModifier);
            // The box scope is kept so the dialog modifier can later be aligned to the box's
            // bottom center.
            ScreenshotHelper boxScope = ScreenshotHelper.BOX_SCOPE;

            // column with the zone content
            Modifier2 columnPadding = IconHelpers.paddingAll(modifier, 16.0F);
            // The column gets 8 spacing between children, aligned to the top bias.
            RowPolicy columnPolicy = ThemeProvider.rememberRowPolicy(new RowParams(8.0F, true, new Preconditions(6)),
                    ScreenshotHelper.TOP_BIAS, composer, 6);
            int columnKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals columnLocals = composer.currentLocals();
            Modifier2 columnModifier = Rounding.resolveModifier(composer, columnPadding);
            composer.startRestartGroup();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(setModifierKey, composer, columnPolicy);
            BravifenUtils.updateRememberedValue(densityKey, composer, columnLocals);
            // One call passes the key hash, layoutDirection key and node action, covering the two
            // separate steps used for the box.
            Appender.update(columnKeyHash, composer, layoutDirectionKey, composer, nodeAction);
            BravifenUtils.updateRememberedValue(viewConfigurationKey, composer, columnModifier);
            // The heading is always emitted, whichever branch follows, in the theme's
            // headingStyle.
            Metric.LabeledMetric("Heart-rate zones", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    ((Typography) composer.consume(TypographyKey.LOCAL)).headingStyle, composer, 6, 0, 131070);
            Integer maxHeartRate = this.maxHeartRate;
            // An empty zone list falls to the settings prompt even when a max heart rate is set.
            if (maxHeartRate != null && !this.zones.isEmpty()) {
                composer.startReplaceGroup(1293180792);
                String title = this.title;
                long titleColor = this.titleColor;
                StatusText.titleRow(title, titleColor, composer, 0);
                Integer restHeartRate = this.restHeartRate;
                // For example, rest 52 and max 188 give "Rest HR: 52 bpm • Max HR: 188 bpm". With
                // no rest rate, only the max part is shown.
                String summary = restHeartRate != null
                        ? "Rest HR: " + restHeartRate + " bpm  \u2022  Max HR: " + maxHeartRate + " bpm"
                        : "Max HR: " + maxHeartRate + " bpm";
                Iterable zoneList = this.zones;
                Metric.LabeledMetric(summary, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                        0, 262142);
                Integer currentHeartRate = this.currentHeartRate;
                if (currentHeartRate != null) {
                    composer.startReplaceGroup(1293468069);
                    int liveHeartRate = currentHeartRate.intValue();
                    // first zone whose range contains the live heart rate
                    Iterator iterator = zoneList.iterator();
                    Object match;
                    while (true) {
                        if (!iterator.hasNext()) {
                            match = null;
                            break;
                        }
                        match = iterator.next();
                        HeartRateZone candidate = (HeartRateZone) match;
                        int minBpm = candidate.minBpm;
                        // Both bounds are inclusive, so with zones 120–140 and 141–160 a rate of
                        // 140 matches the first. Overlapping zones resolve to whichever comes
                        // first in the list.
                        if (liveHeartRate <= candidate.maxBpm && minBpm <= liveHeartRate) {
                            break;
                        }
                    }
                    HeartRateZone currentZone = (HeartRateZone) match;
                    // A rate in no zone, including one below the lowest zone, is labeled "Above
                    // zones".
                    String zoneName = currentZone != null ? currentZone.name : "Above zones";
                    Modifier2 rowFill = SizeModifiers.fraction(modifier, 1.0F);
                    ColumnMeasure rowPolicy = LayoutPolicies.rememberColumnMeasure(
                            new RowParams(8.0F, true, new Preconditions(6)), ScreenshotHelper.START_BIAS, composer, 6);
                    int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocals rowLocals = composer.currentLocals();
                    Modifier2 rowModifier = Rounding.resolveModifier(composer, rowFill);
                    Defaults3.DEFAULT.getClass();
                    NodeFactory rowFactory = LayoutNodeKeys.createNodeKey;
                    composer.startRestartGroup();
                    if (composer.inserting) {
                        composer.createNode(rowFactory);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifierKey, composer, rowPolicy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.densityKey, composer, rowLocals);
                    Integer rowKeyHashValue = rowKeyHash;
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.layoutDirectionKey, composer, rowKeyHashValue);
                    BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.nodeAction);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.viewConfigurationKey, composer, rowModifier);
                    // Both cards take weight 1, so they split the row width evenly.
                    StatusText.infoCard("Live HR", liveHeartRate + " bpm", WeightModifier.weight(1.0F), 0L, composer, 6, 8);
                    StatusText.infoCard("Zone", zoneName, WeightModifier.weight(1.0F), 0L, composer, 6, 8);
                    // Closes the row node first, then the replace group opened for the live rate.
                    composer.endGroup(true);
                    composer.endGroup(false);
                } else {
                    // Without a live rate, an empty group with a neighbouring key keeps the group
                    // structure matched across recompositions.
                    composer.startReplaceGroup(1293468068);
                    composer.endGroup(false);
                }
                int index = 0;
                for (Object item : zoneList) {
                    int nextIndex = index + 1;
                    // index can only go negative after int overflow; the helper is called and the
                    // throw stops the loop.
                    if (index < 0) {
                        UiHelpers.throwIndexOverflow();
                        throw null;
                    }
                    HeartRateZone zone = (HeartRateZone) item;
                    String zoneKey = zone.name;
                    // Minutes are looked up by zone name, so two zones with the same name show the
                    // same minutes.
                    Long storedMinutes = (Long) this.minutesByZone.get(zoneKey);
                    long minutes;
                    if (storedMinutes != null) {
                        minutes = storedMinutes;
                    } else {
                        minutes = 0L;
                    }
                    float minutesValue = minutes;
                    // Share stays 0 unless totalMinutes is positive. Example: 30 of 120
                    // minutes gives a share of 0.25.
                    float share = totalMinutes > 0L ? minutesValue / totalMinutes : 0.0F;
                    float relative = 0.0F;
                    // The share is clamped to 0–1 before it is passed on, while relative is passed
                    // unclamped.
                    float clampedShare = ChannelUtils.clamp(share, 0.0F, 1.0F);
                    long maxMinutes = this.maxMinutes;
                    // Relative compares against the largest zone total; for example, 30 minutes
                    // with maxMinutes 60 gives 0.5.
                    if (maxMinutes > 0L) {
                        relative = minutesValue / maxMinutes;
                    }
                    List colors = this.zoneColors;
                    // Colors repeat: with 3 colors, the zone at index 4 uses colors[1].
                    long zoneColor = ((Color2) colors.get(index % colors.size())).value;
                    // dark content on light zone colors, light content otherwise
                    long contentColor = Color3.luminance(zoneColor) > 0.65F ? Color3.fromArgb(4279309335L) : Color2.LIGHT;
                    // Secondary content uses the content color at 0.78 alpha.
                    long secondaryColor = Color2.withAlpha(0.78F, contentColor);
                    // The card fills the width and uses the theme's card shape in the zone color.
                    // Its contents come from a remembered lambda keyed 1270132728 that receives
                    // the share, relative value, minutes, colors and live rate.
                    SurfaceDefaults.Surface(SizeModifiers.fraction(modifier, 1.0F),
                            ((ShapeSet) composer.consume(ShapeSetKey.LOCAL)).cardShape, zoneColor, 0L, 0.0F, 0.0F, null,
                            FocusUtils2.rememberLambda(1270132728, new ZoneRowContent(clampedShare, secondaryColor, zone,
                                    contentColor, relative, minutes, this.textColor, currentHeartRate, titleColor),
                                    composer),
                            composer, 12582918, 120);
                    index = nextIndex;
                }
                // Closes the zones replace group opened with key 1293180792.
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1292912518);
                // The prompt shown when the max heart rate is missing or no zones exist.
                Metric.LabeledMetric("Set max heart rate in Settings to see sport zones.", null, 0L, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                composer.endGroup(false);
            }
            // Closes the column node opened after the box.
            composer.endGroup(true);
            RadarState radarState = this.zoneState;
            if (radarState.overlayVisible) {
                composer.startReplaceGroup(1939609272);
                // The dialog is aligned to the box's bottom center with 28 bottom padding, minimum
                // width 88 and maximum height 420. The confirm and dismiss actions are passed
                // straight through.
                CoroutineUtils.showDialog(radarState,
                        SizeModifiers.maxHeight(SizeModifiers.minWidth(IconHelpers.paddingLtrbDefault(
                                boxScope.align(modifier, ScreenshotHelper.BOTTOM_CENTER), 0.0F, 0.0F, 0.0F, 28.0F, 7),
                                88.0F), 420.0F),
                        true, this.onConfirm, this.onDismiss, composer, 384, 0);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1940076318);
                composer.endGroup(false);
            }
            // Closes the outer box node.
            composer.endGroup(true);
        } else {
            // When the body is not run, the previously emitted content for this group is kept as
            // is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
