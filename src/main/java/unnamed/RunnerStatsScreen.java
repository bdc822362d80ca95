/*
 * Renders a stats body: a header with a tinted surface holding the title, the name and a handle
 * line, three fixed captions, an action card, two rows of metrics and the challenge hub. Each
 * layout block creates or reuses a node, applies measure policy, locals, key hash and modifier,
 * emits its children and closes with endGroup(true). Every block sits inside the outer node opened
 * first. Values come from the constructor fields, except the hub state, which is read from
 * trackState on each pass.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class RunnerStatsScreen implements ComposableFunction3 {
    public final String title;
    public final ChallengeStatus authState;
    public final ActivityRow totals;
    public final ChallengeHubActions onAction;
    public final MutableState trackState;
    public final AvailableUpdate shareAction;
    public final String subtitle;
    public final ActionSupplier onRetry;
    public final ValueFunction onOpen;
    /**
     * Shown with one decimal place through String.format.
     */
    public final double totalKm;
    /**
     * Only the list's size is read, as the activity count.
     */
    public final List activities;
    /**
     * Shown as the number with "m" appended.
     */
    public final int elevation;
    /**
     * May be null, in which case "--" is shown in place of a duration.
     */
    public final SessionSummary bestRun;

    public RunnerStatsScreen(String title, ChallengeStatus authState, ActivityRow totals, ChallengeHubActions onAction, MutableState trackState, AvailableUpdate shareAction, String subtitle, ActionSupplier onRetry, ValueFunction onOpen, double totalKm, List activities, int elevation, SessionSummary bestRun) {
        this.title = title;
        this.authState = authState;
        this.totals = totals;
        this.onAction = onAction;
        this.trackState = trackState;
        this.shareAction = shareAction;
        this.subtitle = subtitle;
        this.onRetry = onRetry;
        this.onOpen = onOpen;
        this.totalKm = totalKm;
        this.activities = activities;
        this.elevation = elevation;
        this.bestRun = bestRun;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ScrollState scrollState = (ScrollState) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // Same skip test as the settings screen; when it fails, skipToGroupEnd keeps the previous
        // output.
        if (composer.shouldExecute(intValue & 1, (17 & intValue) != 16)) {
            Dimension companion = Dimension.FILL;
            // Outer node with 18 padding on all sides and 12 spacing between children. It stays
            // open until the last endGroup(true), so every block below nests inside it.
            Modifier2 paddingAll = IconHelpers.paddingAll(companion, 18.0f);
            Theme rowPolicy = ThemeProvider.rowPolicy(new RowParams(12.0f, true, new Preconditions(6)), ScreenshotHelper.CENTER_VERTICAL_BIAS, composer, 54);
            int i = Long.hashCode(composer.compositeKey);
            PersistentCompositionLocalMap currentCompositionLocals = composer.currentCompositionLocals();
            Modifier2 materializeModifier2 = Rounding.materializeModifier(composer, paddingAll);
            Defaults3.DEFAULT.getClass();
            CompositionKey compositionKey = LayoutNodeKeys.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(compositionKey);
            } else {
                composer.useNode();
            }
            NodeProperty nodeProperty = LayoutNodeKeys.setMeasurePolicy;
            NodeUtils.updateRememberedValue(nodeProperty, composer, rowPolicy);
            NodeProperty nodeProperty2 = LayoutNodeKeys.setDensity;
            NodeUtils.updateRememberedValue(nodeProperty2, composer, currentCompositionLocals);
            NodeProperty nodeProperty3 = LayoutNodeKeys.setCompositeKeyHash;
            NodeUtils.updateRememberedValue(nodeProperty3, composer, Integer.valueOf(i));
            NodeAction nodeAction = LayoutNodeKeys.reapply;
            NodeUtils.rememberSideEffect(composer, nodeAction);
            NodeProperty nodeProperty4 = LayoutNodeKeys.setModifier;
            NodeUtils.updateRememberedValue(nodeProperty4, composer, materializeModifier2);
            // An 84-unit surface in the medium shape, filled with the primary color at 20% alpha;
            // its content lambda receives the title.
            SurfaceDefaults.Surface(SizeKt.size(companion, 84.0f), ((ShapeValues) composer.consume(ShapeLocals.shapes)).medium, Color2.withAlpha(0.2f, ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).primary), 0L, 0.0f, 0.0f, null, FocusUtils2.composableLambda(265362817, new TitleContent(this.title, 9), composer), composer, 12582918, 120);
            TextStyle textStyle = ((Typography) composer.consume(TypographyKey.LOCAL)).bodyText;
            ChartComposables.LabeledMetric(this.title, null, 0L, null, 0L, TextColors.CENTER, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 1572864, 0, 131006);
            String str3 = this.authState.username;
            // The handle is "@" plus the username when it is non-null, so "runner1" becomes
            // "@runner1" and an empty username still shows "@". A null username falls back to the
            // fixed tagline.
            ChartComposables.LabeledMetric(str3 != null ? "@".concat(str3) : "Trail runner and cyclist", null, ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
            MeasurePolicy column = LayoutKt.column(new RowParams(8.0f, true, new Preconditions(6)), ScreenshotHelper.START_BIAS, composer, 6);
            int i2 = Long.hashCode(composer.compositeKey);
            PersistentCompositionLocalMap currentCompositionLocals2 = composer.currentCompositionLocals();
            Modifier2 materializeModifier3 = Rounding.materializeModifier(composer, companion);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(compositionKey);
            } else {
                composer.useNode();
            }
            NodeUtils.updateRememberedValue(nodeProperty, composer, column);
            NodeUtils.updateRememberedValue(nodeProperty2, composer, currentCompositionLocals2);
            // Receives the key hash, the setCompositeKeyHash property and the reapply action,
            // which the first node applied with separate calls.
            Appender.applyCompositeKey(i2, composer, nodeProperty3, composer, nodeAction);
            NodeUtils.updateRememberedValue(nodeProperty4, composer, materializeModifier3);
            composer.startReplaceableGroup(1150551352);
            // One primary-colored caption is emitted per label inside a replaceable group; the
            // endGroup(true) that follows closes the caption node.
            Iterator iterator = CollectionHelpers.listOf(new String[]{"Runner", "Cyclist", "Athlete"}).iterator();
            while (iterator.hasNext()) {
                ActivityUiHelpers.showCaption((String) iterator.next(), ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).primary, composer, 0);
            }
            composer.endGroup(false);
            composer.endGroup(true);
            // The card background is the accent color at 65% alpha; its content lambda receives
            // shareAction, subtitle, onRetry and onOpen.
            CardComposables.Card(SizeKt.fillMaxWidth(companion, 1.0f), null, ChannelUtils.cardColors(Color2.withAlpha(0.65f, ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).accent), composer, 24576), null, null, FocusUtils2.composableLambda(1945541194, new ComposeLambda(this.shareAction, this.subtitle, this.onRetry, this.onOpen, 3), composer), composer, 196614, 26);
            Modifier2 fillMaxWidth = SizeKt.fillMaxWidth(companion, 1.0f);
            MeasurePolicy column2 = LayoutKt.column(new RowParams(10.0f, true, new Preconditions(6)), ScreenshotHelper.START_BIAS, composer, 6);
            int i3 = Long.hashCode(composer.compositeKey);
            PersistentCompositionLocalMap currentCompositionLocals3 = composer.currentCompositionLocals();
            Modifier2 materializeModifier4 = Rounding.materializeModifier(composer, fillMaxWidth);
            Defaults3.DEFAULT.getClass();
            CompositionKey compositionKey2 = LayoutNodeKeys.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(compositionKey2);
            } else {
                composer.useNode();
            }
            NodeProperty nodeProperty5 = LayoutNodeKeys.setMeasurePolicy;
            NodeUtils.updateRememberedValue(nodeProperty5, composer, column2);
            NodeProperty nodeProperty6 = LayoutNodeKeys.setDensity;
            NodeUtils.updateRememberedValue(nodeProperty6, composer, currentCompositionLocals3);
            NodeProperty nodeProperty7 = LayoutNodeKeys.setCompositeKeyHash;
            NodeUtils.updateRememberedValue(nodeProperty7, composer, Integer.valueOf(i3));
            NodeAction nodeAction2 = LayoutNodeKeys.reapply;
            NodeUtils.rememberSideEffect(composer, nodeAction2);
            NodeProperty nodeProperty8 = LayoutNodeKeys.setModifier;
            NodeUtils.updateRememberedValue(nodeProperty8, composer, materializeModifier4);
            // String.format uses the default locale, so 12.345 shows as "12.3" in English but
            // "12,3" where a comma is the decimal separator. Both metrics take weight 1 and share
            // the row width evenly.
            ChallengeComposables.LabeledMetricPlaceholder("Total km", String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(this.totalKm)}, 1)), WeightModifier.weight(1.0f), null, composer, 6, 8);
            ChallengeComposables.LabeledMetricPlaceholder("Activities", String.valueOf(this.activities.size()), WeightModifier.weight(1.0f), null, composer, 6, 8);
            composer.endGroup(true);
            // The lifetime distance sits between the two metric rows and spans the full width on
            // its own.
            ChallengeComposables.LabeledMetricPlaceholder("Lifetime SADO", TextUtils.formatDistance(this.totals.lifetimeDistance), SizeKt.fillMaxWidth(companion, 1.0f), null, composer, 390, 8);
            Modifier2 fillMaxWidth2 = SizeKt.fillMaxWidth(companion, 1.0f);
            MeasurePolicy column3 = LayoutKt.column(new RowParams(10.0f, true, new Preconditions(6)), ScreenshotHelper.START_BIAS, composer, 6);
            int i4 = Long.hashCode(composer.compositeKey);
            PersistentCompositionLocalMap currentCompositionLocals4 = composer.currentCompositionLocals();
            Modifier2 materializeModifier5 = Rounding.materializeModifier(composer, fillMaxWidth2);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(compositionKey2);
            } else {
                composer.useNode();
            }
            NodeUtils.updateRememberedValue(nodeProperty5, composer, column3);
            NodeUtils.updateRememberedValue(nodeProperty6, composer, currentCompositionLocals4);
            Appender.applyCompositeKey(i4, composer, nodeProperty7, composer, nodeAction2);
            NodeUtils.updateRememberedValue(nodeProperty8, composer, materializeModifier5);
            StringBuilder sb = new StringBuilder();
            // Built by appending 'm' to the integer, so 250 becomes "250m".
            sb.append(this.elevation);
            sb.append('m');
            ChallengeComposables.LabeledMetricPlaceholder("Elevation", sb.toString(), WeightModifier.weight(1.0f), null, composer, 6, 8);
            SessionSummary sessionSummary = this.bestRun;
            // A non-null best run shows its duration formatted by FitnessUtils; null shows "--".
            ChallengeComposables.LabeledMetricPlaceholder("Best run", sessionSummary != null ? FitnessUtils.formatDuration(sessionSummary.durationMillis) : "--", WeightModifier.weight(1.0f), null, composer, 6, 8);
            composer.endGroup(true);
            MutableState mutableState = this.trackState;
            // The hub receives the current state value plus a HubStateLambda over trackState,
            // which is cached and rebuilt only when that state object changes.
            ChallengeHubState challengeHubState = (ChallengeHubState) mutableState.getValue();
            boolean changed = composer.changed(mutableState);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = new HubStateLambda(mutableState, 29);
                composer.updateRememberedValue(rememberedValue);
            }
            ChallengeComposables.ChallengeHub(this.onAction, challengeHubState, (ValueFunction) rememberedValue, composer, 0);
            // Closes the outer node opened at the start, which contains every block above.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
