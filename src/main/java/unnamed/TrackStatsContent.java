/*
 * Composable content for the track-stats screen, drawn inside a box whose maximum size decides a
 * wide layout. invoke emits one padded outer layout node that holds a status header, a row of
 * three equal-weight info cards, a stats row, and a controls row. The controls row holds a
 * state-dependent button, a tinted surface and a Stop button. Each node opened with startNode is
 * closed by a matching endGroup(true), so the nested nodes close in reverse order of opening.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TrackStatsContent implements ComposableFunction3 {
    public final ActiveRecording context;
    public final Integer sessionId;
    public final boolean active;
    public final long startTime;
    public final UserProfileSettings tripData;
    public final ActionSupplier startIcon;
    public final ActionSupplier pauseIcon;
    public final ActionSupplier resumeIcon;
    public final ActionSupplier stopIcon;
    public final ActionSupplier shareIcon;
    public final int width;
    public final int height;
    public final int padding;
    public final float scale;
    public final List items;
    public final Integer rank;
    public final long minValue;
    public final long maxValue;
    public final long totalValue;
    public final ArrayList points;
    public final String title;
    public final String unitLabel;
    public final String caloriesLabel;
    public final long durationMs;
    public final double distanceKm;
    public final ActionSupplier startButton;
    public final ActionSupplier pauseButton;
    public final ActionSupplier resumeButton;
    public final ActionSupplier stopButton;

    public TrackStatsContent(ActiveRecording context, Integer sessionId, boolean active, long startTime, UserProfileSettings tripData, ActionSupplier startIcon, ActionSupplier pauseIcon, ActionSupplier resumeIcon, ActionSupplier stopIcon, ActionSupplier shareIcon, int width, int height, int padding, float scale, List items, Integer rank, long minValue, long maxValue, long totalValue, ArrayList points, String title, String unitLabel, String caloriesLabel, long durationMs, double distanceKm, ActionSupplier startButton, ActionSupplier pauseButton, ActionSupplier resumeButton, ActionSupplier stopButton) {
        this.context = context;
        this.sessionId = sessionId;
        this.active = active;
        this.startTime = startTime;
        this.tripData = tripData;
        this.startIcon = startIcon;
        this.pauseIcon = pauseIcon;
        this.resumeIcon = resumeIcon;
        this.stopIcon = stopIcon;
        this.shareIcon = shareIcon;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.scale = scale;
        this.items = items;
        this.rank = rank;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.totalValue = totalValue;
        this.points = points;
        this.title = title;
        this.unitLabel = unitLabel;
        this.caloriesLabel = caloriesLabel;
        this.durationMs = durationMs;
        this.distanceKm = distanceKm;
        this.startButton = startButton;
        this.pauseButton = pauseButton;
        this.resumeButton = resumeButton;
        this.stopButton = stopButton;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        BoxConstraintsScope scope = (BoxConstraintsScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // When the caller has not supplied the scope's change state (bits 6 clear), the composer
        // is asked, and bit 4 is set for changed or bit 2 for unchanged.
        if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
        }
        // The body runs unless the composer reports that it can skip; the check combines the
        // lowest bit with whether bits 0x13 equal 18.
        if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            // The box's maxima are truncated to int. For example, 720 by 400 is wide, while 500 by
            // 900 and 600 by 600 are not; the last fails because it is not strictly landscape.
            int maxWidth = (int) scope.maxWidth();
            int maxHeight = (int) scope.maxHeight();
            // Wide layout when the box is at least 600 wide and landscape.
            boolean isWide = maxWidth >= 600 && maxWidth > maxHeight;
            // The outer node fills the box, with 12 horizontal and 10 vertical padding.
            Modifier paddedModifier = PaddingHelpers.paddingHorizontalVertical(SizeKt.fillMaxSize, 12.0F, 10.0F);
            // The outer policy comes from rememberRowPolicy with spacing 10 and TOP_BIAS; the
            // composite key hash and the locals are captured before the node starts.
            Theme columnPolicy = ComposeUtils.rememberRowPolicy(new RowParams(10.0F, true, new Preconditions(6)), TextStyles.TOP_BIAS, composer, 6);
            int columnHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals columnLocals = composer.currentLocals();
            Modifier columnModifier = IconHelpers.constrainedLayout(composer, paddedModifier);
            NodeFactory nodeFactory = LayoutNodeKeys.applierKey;
            // startNode pairs with the last endGroup(true). A new node is created only while
            // inserting; otherwise the existing node is reused.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter measurePolicyKey = LayoutNodeKeys.measurePolicy;
            // Node properties are applied in a fixed order: measure policy, locals, composite
            // hash, the node action side effect, then the modifier.
            BravifenUtils.updateRememberedValue(measurePolicyKey, composer, columnPolicy);
            NodeSetter localsKey = LayoutNodeKeys.density;
            BravifenUtils.updateRememberedValue(localsKey, composer, columnLocals);
            Integer boxedHash = columnHash;
            NodeSetter hashKey = LayoutNodeKeys.hashCode;
            BravifenUtils.updateRememberedValue(hashKey, composer, boxedHash);
            NodeAction nodeAction = LayoutNodeKeys.nodeAction;
            BravifenUtils.rememberSideEffect(composer, nodeAction);
            NodeSetter modifierKey = LayoutNodeKeys.modifierKey;
            BravifenUtils.updateRememberedValue(modifierKey, composer, columnModifier);
            ActiveRecording activeRecording = this.context;
            RecordingState recordingState = activeRecording.state;
            // The header label combines the recording state's enum name with the session id.
            String label = CoroutineUtils.formatLabel(recordingState.name(), this.sessionId);
            UserProfileSettings userProfileSettings = this.tripData;
            DisplayUnits displayUnits = userProfileSettings.displayUnits;
            // The header always uses WALKING as its activity type.
            CoroutineUtils.drawStatusHeader(label, ActivityType.WALKING, this.active, this.startTime, displayUnits, this.startIcon, this.pauseIcon, this.resumeIcon, this.stopIcon, this.shareIcon, composer, 48);
            Dimension baseModifier = Dimension.FILL;
            Modifier statsModifier = SizeKt.fillWidth(baseModifier, 1.0F);
            // The second node, a full-width info card row, repeats the same emission sequence;
            // setCompositeHash bundles the hash and node action steps.
            ColumnPolicy statsPolicy = LayoutPolicies.rememberColumnPolicy(new RowParams(10.0F, true, new Preconditions(6)), TextStyles.START_BIAS, composer, 6);
            int statsHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals statsLocals = composer.currentLocals();
            Modifier statsLayout = IconHelpers.constrainedLayout(composer, statsModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(measurePolicyKey, composer, statsPolicy);
            BravifenUtils.updateRememberedValue(localsKey, composer, statsLocals);
            NodeUpdater.setCompositeHash(statsHash, composer, hashKey, composer, nodeAction);
            BravifenUtils.updateRememberedValue(modifierKey, composer, statsLayout);
            // Each card gets weight 1, so the three share the row's width equally.
            Modifier caloriesWeight = WeightModifier.weight(1.0F);
            StatusText.InfoCard("Calories", this.caloriesLabel, caloriesWeight, this.durationMs, composer, 6, 0);
            // Distance is formatted with one decimal in the default locale; for example, 3.456
            // becomes 3.5 km.
            String formatKm = String.format("%.1f km", Arrays.copyOf(new Object[]{Double.valueOf(this.distanceKm)}, 1));
            Modifier distanceWeight = WeightModifier.weight(1.0F);
            LocalKey colorsLocal = ColorsLocal.LocalColors;
            StatusText.InfoCard("Distance", formatKm, distanceWeight, ((ThemeColors) composer.consume(colorsLocal)).primary, composer, 6, 0);
            StatusText.InfoCard("Vert gain", StatusText.formatMeters(activeRecording.elevationGainMeters), WeightModifier.weight(1.0F), ((ThemeColors) composer.consume(colorsLocal)).secondary, composer, 6, 0);
            // Closes the info card row, so the stats row below is its sibling inside the outer
            // node.
            composer.endGroup(true);
            FloatBooleanElement rowElement = new FloatBooleanElement(1.0F, true);
            boolean allDaySteps = userProfileSettings.walkingAllDayStepTracking;
            String pace = FitnessUtils.formatPacePerKm(activeRecording.currentSpeedMps);
            // The stats row receives the fill-width element, the chart inputs, the all-day step
            // setting, the wide flag and the pace from currentSpeedMps.
            CoroutineUtils.drawStatsRow(rowElement, this.width, this.height, this.padding, this.scale, this.items, allDaySteps, this.rank, this.minValue, this.maxValue, this.totalValue, this.points, isWide, pace, this.title, this.unitLabel, composer, 0);
            Modifier controlsModifier = SizeKt.fillWidth(baseModifier, 1.0F);
            // The third node is the horizontally centred controls row, and it stays open until
            // after the Stop button.
            ColumnPolicy controlsPolicy = LayoutPolicies.rememberColumnPolicy(new RowParams(10.0F, true, new Preconditions(6)), TextStyles.CENTER_HORIZONTAL_BIAS, composer, 54);
            int controlsHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals controlsLocals = composer.currentLocals();
            Modifier controlsLayout = IconHelpers.constrainedLayout(composer, controlsModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(measurePolicyKey, composer, controlsPolicy);
            BravifenUtils.updateRememberedValue(localsKey, composer, controlsLocals);
            NodeUpdater.setCompositeHash(controlsHash, composer, hashKey, composer, nodeAction);
            BravifenUtils.updateRememberedValue(modifierKey, composer, controlsLayout);
            // The primary button is chosen by the state's ordinal, so reordering the
            // RecordingState constants changes which button shows. Ordinals 0 and 5 show an
            // enabled Start, 2 shows Pause, 3 shows Resume, and any other ordinal draws nothing.
            switch (recordingState.ordinal()) {
                case 0:
                case 5:
                    // Each case opens its own keyed group, so the composer can tell which button
                    // held the slot on the previous pass.
                    composer.startGroup(-845035280);
                    CoroutineUtils.drawActionButton(this.startButton, IconHelpers.playIcon(), "Start", this.startTime, true, composer, 24960, 0);
                    composer.endGroup(false);
                    break;
                case 2:
                    composer.startGroup(-845024128);
                    CoroutineUtils.drawActionButton(this.pauseButton, ComposeHelpers.pauseIcon(), "Pause", this.startTime, false, composer, 384, 16);
                    composer.endGroup(false);
                    break;
                case 3:
                    composer.startGroup(-845014554);
                    CoroutineUtils.drawActionButton(this.resumeButton, IconHelpers.playIcon(), "Resume", this.startTime, false, composer, 384, 16);
                    composer.endGroup(false);
                    break;
                default:
                    // An empty group keeps the group structure the same shape when no button is
                    // shown.
                    composer.startGroup(-845005589);
                    composer.endGroup(false);
                    break;
            }
            Modifier surfaceWeight = WeightModifier.weight(1.0F);
            // The surface colour is the startTime value given alpha 0.12, and the surface takes
            // weight 1 in the controls row.
            long surfaceColor = ColorUtils.withAlpha(0.12F, this.startTime);
            // The surface content is a composable lambda that wraps RecordingContent over the
            // active recording; the medium value of LocalSpacing is also passed.
            SurfaceDefaults.Surface(surfaceWeight, ((Spacing) composer.consume(SpacingLocals.LocalSpacing)).medium, surfaceColor, 0L, 0.0F, 0.0F, null, ComposeHelpers.composableLambda(-900025758, new RecordingContent(23, activeRecording), composer), composer, 12582912, 120);
            // Stop is enabled in every state except Idle, unlike the state-dependent primary
            // button.
            boolean canStop = recordingState != RecordingState.Idle;
            CoroutineUtils.drawActionButton(this.stopButton, MediaIcons.stopIcon(), "Stop", this.startTime, canStop, composer, 384, 0);
            // This endGroup(true) closes the controls node, and the next one closes the outer
            // node.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            // Skipping bypasses all node emission.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
