/*
 * Draws the PM5 dashboard as a padded, vertically scrolling column built from the state holders
 * and callbacks captured in the constructor. Its header row shows a title, a subtitle, a status
 * caption and a connect button. Below it come the connection panel, an optional status message and
 * an optional erg switch card, then, only while not recording, the workout setup card with a hint.
 * Each callback passed down is cached in a remembered slot and rebuilt only when a captured value
 * reports a change or the slot still holds the TrackDefaults.defaults sentinel. Layout nodes open
 * with startReusableNode and close with endGroup(true) in nesting order.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class Pm5DashboardLambda implements ComposableFunction3 {
   public final ErgType ergType;
   public final SportType sportType;
   public final Context context;
   public final Clock clock;
   public final Clock altClock;
   public final Pm5BleScanner scanner;
   public final Pm5Manager connector;
   /**
    * The five selection states (power, speed, rate, stroke, cadence) are captured together by the
    * connect, status, setup and apply lambdas, and each appears in all four of their change keys.
    */
   public final MutableValue selectedPower;
   public final MutableValue selectedSpeed;
   public final MutableValue selectedRate;
   public final MutableValue selectedStroke;
   public final MutableValue selectedCadence;
   public final ObjectPairOperation onAction;
   public final RecoveryStore callbacks;
   /**
    * Boolean state read on every pass. When true, it switches the subtitle to the landscape text,
    * makes the status caption read "Recording", and replaces the workout setup section with an
    * empty group.
    */
   public final MutableValue isRecording;
   /**
    * Nullable string state. While recording, a null value makes the subtitle fall back to
    * TextNormalizer.displayName of the erg type.
    */
   public final MutableValue landscapeLabel;
   public final MutableValue lapsState;
   public final MutableValue splitsState;
   /**
    * Holds a Pm5ConnectionState whose connected and connecting flags choose the status caption and
    * its color and gate canSetup for the setup card.
    */
   public final MutableValue connectionState;
   /**
    * Nullable string. When it is null, no message line is drawn below the connection panel.
    */
   public final MutableValue statusMessage;
   public final Concept2WorkoutSetup concept2Setup;
   /**
    * Nullable. When it is set, an erg switch card is shown and canSetup is forced to false.
    */
   public final ErgType secondaryErgType;
   public final ValueFunction secondaryAction;
   public final MutableValue primaryLabel;
   public final MutableValue secondaryLabel;
   public final MutableValue tertiaryLabel;
   public final MutableValue unitLabel;
   public final MutableValue distanceLabel;
   public final MutableValue timeLabel;
   public final MutableValue paceLabel;
   public final MutableValue intervalLabel;
   /**
    * Passed unchanged to WorkoutSetupCard; it is not read anywhere else here.
    */
   public final List sections;
   public final MutableValue selectedMetric;
   /**
    * The SegmentStore and DashStore fields, together with selectedMetric and the distance, pace,
    * time, rest, repeat, loop and setup value states, are read only by the ActionsLambda built for
    * the setup card's apply action. Each of them is part of that lambda's change key.
    */
   public final SegmentStore segmentsA;
   public final MutableValue distanceValue;
   public final SegmentStore segmentsB;
   public final MutableValue paceValue;
   public final DashStore dashA;
   public final DashStore dashB;
   public final DashStore dashC;
   public final MutableValue timeValue;
   public final SegmentStore segmentsC;
   public final SegmentStore segmentsD;
   public final MutableValue restValue;
   public final MutableValue repeatValue;
   public final SegmentStore segmentsE;
   public final MutableValue loopValue;
   public final MutableValue loopLength;
   public final MutableValue setupA;
   public final MutableValue setupB;
   public final SegmentStore segmentsF;
   public final ActionSupplier onRetry;
   /**
    * Read as a ScanState. Its scanning flag yields the "Scanning" caption when no earlier status
    * condition holds, and its snapshot is handed to the connection panel.
    */
   public final KeyState keyState;
   /**
    * Used only as the last argument when building the BleReadyLambda for the panel's scan-start
    * action.
    */
   public final MutableValue extraValue;

   /**
    * Stores every argument as given, with no checks or copies, so each composition reads whatever
    * the state holders contain at that moment.
    */
   public Pm5DashboardLambda(
      ErgType ergType,
      SportType sportType,
      Context context,
      Clock clock,
      Clock altClock,
      Pm5BleScanner scanner,
      Pm5Manager connector,
      MutableValue selectedPower,
      MutableValue selectedSpeed,
      MutableValue selectedRate,
      MutableValue selectedStroke,
      MutableValue selectedCadence,
      ObjectPairOperation onAction,
      RecoveryStore callbacks,
      MutableValue isRecording,
      MutableValue landscapeLabel,
      MutableValue lapsState,
      MutableValue splitsState,
      MutableValue connectionState,
      MutableValue statusMessage,
      Concept2WorkoutSetup concept2Setup,
      ErgType secondaryErgType,
      ValueFunction secondaryAction,
      MutableValue primaryLabel,
      MutableValue secondaryLabel,
      MutableValue tertiaryLabel,
      MutableValue unitLabel,
      MutableValue distanceLabel,
      MutableValue timeLabel,
      MutableValue paceLabel,
      MutableValue intervalLabel,
      List sections,
      MutableValue selectedMetric,
      SegmentStore segmentsA,
      MutableValue distanceValue,
      SegmentStore segmentsB,
      MutableValue paceValue,
      DashStore dashA,
      DashStore dashB,
      DashStore dashC,
      MutableValue timeValue,
      SegmentStore segmentsC,
      SegmentStore segmentsD,
      MutableValue restValue,
      MutableValue repeatValue,
      SegmentStore segmentsE,
      MutableValue loopValue,
      MutableValue loopLength,
      MutableValue setupA,
      MutableValue setupB,
      SegmentStore segmentsF,
      ActionSupplier onRetry,
      MutableValue keyState,
      MutableValue extraValue
   ) {
      this.ergType = ergType;
      this.sportType = sportType;
      this.context = context;
      this.clock = clock;
      this.altClock = altClock;
      this.scanner = scanner;
      this.connector = connector;
      this.selectedPower = selectedPower;
      this.selectedSpeed = selectedSpeed;
      this.selectedRate = selectedRate;
      this.selectedStroke = selectedStroke;
      this.selectedCadence = selectedCadence;
      this.onAction = onAction;
      this.callbacks = callbacks;
      this.isRecording = isRecording;
      this.landscapeLabel = landscapeLabel;
      this.lapsState = lapsState;
      this.splitsState = splitsState;
      this.connectionState = connectionState;
      this.statusMessage = statusMessage;
      this.concept2Setup = concept2Setup;
      this.secondaryErgType = secondaryErgType;
      this.secondaryAction = secondaryAction;
      this.primaryLabel = primaryLabel;
      this.secondaryLabel = secondaryLabel;
      this.tertiaryLabel = tertiaryLabel;
      this.unitLabel = unitLabel;
      this.distanceLabel = distanceLabel;
      this.timeLabel = timeLabel;
      this.paceLabel = paceLabel;
      this.intervalLabel = intervalLabel;
      this.sections = sections;
      this.selectedMetric = selectedMetric;
      this.segmentsA = segmentsA;
      this.distanceValue = distanceValue;
      this.segmentsB = segmentsB;
      this.paceValue = paceValue;
      this.dashA = dashA;
      this.dashB = dashB;
      this.dashC = dashC;
      this.timeValue = timeValue;
      this.segmentsC = segmentsC;
      this.segmentsD = segmentsD;
      this.restValue = restValue;
      this.repeatValue = repeatValue;
      this.segmentsE = segmentsE;
      this.loopValue = loopValue;
      this.loopLength = loopLength;
      this.setupA = setupA;
      this.setupB = setupB;
      this.segmentsF = segmentsF;
      this.onRetry = onRetry;
      this.keyState = keyState;
      this.extraValue = extraValue;
   }

   /**
    * Receives the scroll scope, the composer and the changed bitmask. It either emits the whole
    * dashboard or calls skipToGroupEnd when shouldExecute returns false, for example when changed
    * is 16, since 16 & 0x11 equals 16. It always returns Unit.INSTANCE.
    */
   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      ScrollState scope = (ScrollState) scopeArg;
      Composer composer = (Composer) composerArg;
      int changed = (Integer) changedArg;
      // getClass() throws NullPointerException if the scope is null; the scope is not used
      // otherwise.
      scope.getClass();
      if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
         // Scrollable root column
         Modifier4 rootModifier = IconHelpers.paddingAll(
            Rounding.verticalScroll(SizeKt.FILL_WHOLE_WIDTH, Rounding.rememberScroll(composer), true), 12.0F);
         // Puts 10 units of spacing between the root column's children; the status column below
         // uses the same RowParams shape with 6.
         RowParams columnSpacing = new RowParams(10.0F, true, new Preconditions(6));
         VerticalBias startAlignment = ScreenshotHelper.TOP_BIAS;
         Theme columnPolicy = ThemeProvider.create(columnSpacing, startAlignment, composer, 6);
         // The key hash, the current locals and the materialized modifier are read before the node
         // starts and are then written into it through the SET_* properties. The same pattern
         // repeats for every layout node below.
         int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocals columnLocals = composer.currentLocals();
         Modifier4 columnModifier = Rounding.materializeModifier(composer, rootModifier);
         Defaults3.DEFAULT.getClass();
         CompositionKey nodeConstructor = LayoutNodeKeys.CONSTRUCTOR;
         // Opens the root column node, which the final endGroup(true) of this branch closes. When
         // inserting, a node is created from CONSTRUCTOR; otherwise the existing node is reused
         // and only its properties are refreshed.
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(nodeConstructor);
         } else {
            composer.useNode();
         }

         NodeProperty setMeasurePolicy = LayoutNodeKeys.SET_MEASURE_POLICY;
         BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, columnPolicy);
         NodeProperty setLocals = LayoutNodeKeys.SET_LOCALS;
         BravifenUtils.updateRememberedValue(setLocals, composer, columnLocals);
         Integer columnKeyHashValue = columnKeyHash;
         NodeProperty setKeyHash = LayoutNodeKeys.SET_KEY_HASH;
         BravifenUtils.updateRememberedValue(setKeyHash, composer, columnKeyHashValue);
         NodeAction applyKeyHash = LayoutNodeKeys.APPLY_KEY_HASH;
         // Runs the key-hash node action after the hash value is set. The nested nodes below
         // perform this pair through Appender.updateKeyHash with the same two keys.
         BravifenUtils.rememberSideEffect(composer, applyKeyHash);
         NodeProperty setModifier = LayoutNodeKeys.SET_MODIFIER;
         BravifenUtils.updateRememberedValue(setModifier, composer, columnModifier);

         // Header row
         Dimension emptyModifier = Dimension.EMPTY;
         // The header row spans the full width. emptyModifier is also the base for the status
         // column and for the button height.
         Modifier4 headerModifier = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
         MeasurePolicy headerPolicy = LayoutKt.rowMeasurePolicy(
            CoroutineBridge.ROW_ARRANGEMENT, ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer, 54);
         int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocals headerLocals = composer.currentLocals();
         Modifier4 headerMaterialized = Rounding.materializeModifier(composer, headerModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(nodeConstructor);
         } else {
            composer.useNode();
         }

         BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, headerPolicy);
         BravifenUtils.updateRememberedValue(setLocals, composer, headerLocals);
         Appender.updateKeyHash(headerKeyHash, composer, setKeyHash, composer, applyKeyHash);
         BravifenUtils.updateRememberedValue(setModifier, composer, headerMaterialized);

         // Title column, weighted to fill the row
         FloatBooleanElement titleWeight = new FloatBooleanElement(1.0F, true);
         // The title column stacks the title and subtitle with the shared column arrangement and
         // the top alignment reused from the root column.
         Theme titlePolicy = ThemeProvider.create(CoroutineBridge.COLUMN_ARRANGEMENT, startAlignment, composer, 0);
         int titleKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocals titleLocals = composer.currentLocals();
         Modifier4 titleModifier = Rounding.materializeModifier(composer, titleWeight);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(nodeConstructor);
         } else {
            composer.useNode();
         }

         BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, titlePolicy);
         BravifenUtils.updateRememberedValue(setLocals, composer, titleLocals);
         Appender.updateKeyHash(titleKeyHash, composer, setKeyHash, composer, applyKeyHash);
         BravifenUtils.updateRememberedValue(setModifier, composer, titleModifier);
         SportType sportType = this.sportType;
         // Maps the sport ordinal to a title: 2 gives BikeErg, 3 gives RowErg, 4 gives SkiErg, and
         // any other ordinal gives "Concept2 PM5". For example, ordinal 3 passes != 2, fails != 3,
         // and yields "Concept2 RowErg".
         int sportOrdinal = sportType.ordinal();
         String title = sportOrdinal != 2
            ? sportOrdinal != 3 ? sportOrdinal != 4 ? "Concept2 PM5" : "Concept2 SkiErg" : "Concept2 RowErg"
            : "Concept2 BikeErg";
         TextStyle titleStyle = CommonHelpers.getTypographyLocal(composer).titleStyle;
         ChartComposables.LabeledMetric(title, null, 0L, null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131006);
         MutableValue isRecording = this.isRecording;
         boolean recording = (Boolean) isRecording.getValue();
         ErgType ergType = this.ergType;
         MutableValue landscapeLabel = this.landscapeLabel;
         String subtitle;
         // While recording, the subtitle is the landscape label, or the display name when that
         // label is null, followed by a fixed suffix. Otherwise a sport-specific line chosen by
         // the same ordinals 2, 3 and 4 is joined with the connect-then-setup instruction.
         if (recording) {
            String label = (String) landscapeLabel.getValue();
            subtitle = (label == null ? TextNormalizer.displayName(ergType) : label).concat(" live in landscape holder mode.");
         } else {
            int subtitleOrdinal = sportType.ordinal();
            subtitle = (subtitleOrdinal != 2
                  ? subtitleOrdinal != 3 ? subtitleOrdinal != 4 ? "PM5 indoor workout." : "XC Ski submenu for PM5 SkiErg."
                  : "Rowing submenu for PM5 indoor rowing."
                  : "Bike submenu for PM5 BikeErg; outdoor MTB/Road/Gravel stays separate.")
               .concat(" Connect PM5 and choose workout setup before the holder dashboard opens.");
         }

         ChartComposables.LabeledMetric(
            subtitle,
            null,
            CommonHelpers.getShapesLocal(composer).secondaryText,
            null,
            0L,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            0,
            0,
            262138
         );
         // Closes the title column node, so the status column that follows becomes its sibling
         // inside the header row.
         composer.endGroup(true);

         // Status column with connect button
         VerticalBias centerAlignment = ScreenshotHelper.CENTER_VERTICAL_BIAS;
         // The status column stacks the caption and the button with spacing 6, aligned by
         // CENTER_VERTICAL_BIAS.
         Theme statusPolicy = ThemeProvider.create(new RowParams(6.0F, true, new Preconditions(6)), centerAlignment, composer, 54);
         int statusKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocals statusLocals = composer.currentLocals();
         Modifier4 statusModifier = Rounding.materializeModifier(composer, emptyModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(nodeConstructor);
         } else {
            composer.useNode();
         }

         BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, statusPolicy);
         BravifenUtils.updateRememberedValue(setLocals, composer, statusLocals);
         Appender.updateKeyHash(statusKeyHash, composer, setKeyHash, composer, applyKeyHash);
         BravifenUtils.updateRememberedValue(setModifier, composer, statusModifier);
         boolean recordingNow = (Boolean) isRecording.getValue();
         MutableValue connectionState = this.connectionState;
         KeyState keyState = this.keyState;
         // The caption takes the first condition that holds, in the order recording, connected,
         // connecting, scanning, and is "PM5 off" otherwise. For example, not recording and not
         // connected, with both connecting and scanning true, gives "Connecting".
         String status = recordingNow ? "Recording"
            : ((Pm5ConnectionState) connectionState.getValue()).connected ? "PM5 ready"
            : ((Pm5ConnectionState) connectionState.getValue()).connecting ? "Connecting"
            : ((ScanState) keyState.getValue()).scanning ? "Scanning" : "PM5 off";
         long statusColor;
         // Each branch opens its own replace group with a distinct key, and the shared
         // endGroup(false) closes it. A change in connection state then swaps groups instead of
         // reusing the other branch's slots.
         if (((Pm5ConnectionState) connectionState.getValue()).connected) {
            composer.startReplaceGroup(-1477853337);
            statusColor = StatusText.activityColor(sportType, composer);
         } else {
            composer.startReplaceGroup(-1477851336);
            statusColor = CommonHelpers.getShapesLocal(composer).secondaryText;
         }

         composer.endGroup(false);
         StatusText.showCaption(status, statusColor, composer, 0);
         MutableValue selectedPower = this.selectedPower;
         // The connect action's key ORs changed() over every value ScanLambda captures, with
         // ergType compared by ordinal. The non-short-circuit | means every check still runs after
         // one has reported a change.
         boolean connectChanged = composer.changed(selectedPower);
         MutableValue selectedSpeed = this.selectedSpeed;
         connectChanged |= composer.changed(selectedSpeed);
         MutableValue selectedRate = this.selectedRate;
         connectChanged |= composer.changed(selectedRate);
         MutableValue selectedStroke = this.selectedStroke;
         connectChanged |= composer.changed(selectedStroke);
         MutableValue selectedCadence = this.selectedCadence;
         connectChanged |= composer.changed(selectedCadence);
         ObjectPairOperation onAction = this.onAction;
         connectChanged |= composer.changed(onAction) | composer.changedInt(ergType.ordinal());
         RecoveryStore callbacks = this.callbacks;
         connectChanged |= composer.changedInstance(callbacks);
         ActionSupplier onRetry = this.onRetry;
         connectChanged |= composer.changed(onRetry);
         Object connectAction = composer.rememberedValue();
         OAuthConfig empty = TrackDefaults.defaults;
         // Rebuilds the ScanLambda when any key changed or when the slot still holds the sentinel,
         // as on a first pass. It is then stored so later passes reuse the same instance.
         if (connectChanged || connectAction == empty) {
            ScanLambda scanLambda = new ScanLambda(onRetry, selectedStroke, selectedCadence, onAction, ergType, callbacks, selectedPower, selectedSpeed, selectedRate);
            composer.storeRememberedValue(scanLambda);
            connectAction = scanLambda;
         }

         // The connect button is 54 tall and uses the accent color at 0.75 alpha with the onAccent
         // content color. Tapping it runs the remembered connect action.
         RideSessionUi.MetricTile(
            (ActionSupplier) connectAction,
            SizeKt.height(emptyModifier, 54.0F),
            false,
            null,
            AccountHelper.buttonColors(
               Color2.copyAlpha(0.75F, CommonHelpers.getShapesLocal(composer).accent),
               CommonHelpers.getShapesLocal(composer).onAccent,
               0L,
               0L,
               composer,
               24576,
               12
            ),
            TextNormalizer.BUTTON_CONTENT,
            composer,
            1572912,
            44
         );
         // These two calls close the status column and then the header row, in that order, before
         // the root column's next children.
         composer.endGroup(true);
         composer.endGroup(true);

         // PM5 connection panel
         ScanState scanState = (ScanState) keyState.getValue();
         Pm5ConnectionState connection = (Pm5ConnectionState) connectionState.getValue();
         long accentColor = StatusText.activityColor(sportType, composer);
         Context context = this.context;
         boolean readyChanged = composer.changedInstance(context);
         Clock clock = this.clock;
         readyChanged |= composer.changedInstance(clock);
         Clock altClock = this.altClock;
         readyChanged |= composer.changedInstance(altClock);
         Pm5BleScanner scanner = this.scanner;
         readyChanged |= composer.changedInstance(scanner);
         Object readyAction = composer.rememberedValue();
         // BleReadyLambda is keyed on the context, both clocks and the scanner, all compared by
         // instance.
         if (readyChanged || readyAction == empty) {
            BleReadyLambda bleReady = new BleReadyLambda(context, clock, altClock, scanner, this.extraValue);
            composer.storeRememberedValue(bleReady);
            readyAction = bleReady;
         }

         // The remembered value is stored as an Object, so it is cast back to the callback type
         // the panel expects.
         ActionSupplier onStartScan = (ActionSupplier) (LambdaReference) readyAction;
         boolean scannerChanged = composer.changedInstance(scanner);
         Object stopAction = composer.rememberedValue();
         // The stop action wraps a reference to the scanner's stopScan method and is rebuilt only
         // when the scanner instance changes.
         if (scannerChanged || stopAction == empty) {
            stopAction = new MainActionTask(0, scanner, Pm5BleScanner.class, "stopScan", "stopScan()V", 0, 0, 2);
            composer.storeRememberedValue(stopAction);
         }

         ActionSupplier onStopScan = (ActionSupplier) (LambdaReference) stopAction;
         boolean workoutChanged = composer.changedInstance(scanner);
         Pm5Manager connector = this.connector;
         workoutChanged |= composer.changedInstance(connector) | composer.changedInt(ergType.ordinal());
         Object workoutAction = composer.rememberedValue();
         // The connect handler is keyed on the scanner, the connector and the erg ordinal, the
         // three values WorkoutActionLambda receives.
         if (workoutChanged || workoutAction == empty) {
            workoutAction = new WorkoutActionLambda(scanner, connector, ergType, 2);
            composer.storeRememberedValue(workoutAction);
         }

         ValueFunction onConnect = (ValueFunction) workoutAction;
         // This key covers each of the thirteen values StatusLambda captures, with ergType
         // compared by ordinal, so any of them changing rebuilds the action.
         boolean statusChanged = composer.changed(selectedPower) | composer.changed(selectedSpeed) | composer.changed(selectedRate)
            | composer.changed(selectedStroke) | composer.changed(selectedCadence) | composer.changed(onAction)
            | composer.changedInt(ergType.ordinal()) | composer.changedInstance(callbacks) | composer.changed(isRecording)
            | composer.changed(landscapeLabel);
         MutableValue lapsState = this.lapsState;
         statusChanged |= composer.changed(lapsState);
         MutableValue splitsState = this.splitsState;
         statusChanged |= composer.changed(splitsState) | composer.changedInstance(connector);
         Object statusAction = composer.rememberedValue();
         if (statusChanged || statusAction == empty) {
            statusAction = new StatusLambda(
               connector,
               selectedStroke,
               selectedCadence,
               onAction,
               ergType,
               callbacks,
               selectedPower,
               selectedSpeed,
               selectedRate,
               isRecording,
               landscapeLabel,
               lapsState,
               splitsState
            );
            composer.storeRememberedValue(statusAction);
         }

         ActionSupplier onStatus = (ActionSupplier) statusAction;
         // StatusLambdaTwo captures the setup object, the connection and message states, and the
         // shared selections; all eleven of its captures feed this key.
         boolean setupChanged = composer.changed(connectionState);
         MutableValue statusMessage = this.statusMessage;
         setupChanged |= composer.changed(statusMessage);
         Concept2WorkoutSetup concept2Setup = this.concept2Setup;
         setupChanged |= composer.changed(concept2Setup) | composer.changed(selectedStroke) | composer.changed(selectedRate)
            | composer.changed(selectedPower) | composer.changed(selectedSpeed) | composer.changed(selectedCadence)
            | composer.changed(onAction) | composer.changedInt(ergType.ordinal()) | composer.changedInstance(callbacks);
         Object setupAction = composer.rememberedValue();
         if (setupChanged || setupAction == empty) {
            StatusLambdaTwo statusLambdaTwo = new StatusLambdaTwo(concept2Setup, selectedStroke, connectionState, statusMessage, selectedRate, selectedPower, selectedSpeed, selectedCadence, onAction, ergType, callbacks);
            composer.storeRememberedValue(statusLambdaTwo);
            setupAction = statusLambdaTwo;
         }

         TextNormalizer.ConnectionPanel(ergType, scanState, connection, accentColor, onStartScan, onStopScan, onConnect, onStatus, (ActionSupplier) (LambdaReference) setupAction, composer, 576);
         String message = (String) statusMessage.getValue();
         // A null message still opens and closes an empty replace group, so both branches occupy a
         // group at the same position.
         if (message == null) {
            composer.startReplaceGroup(620568924);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(620568925);
            ChartComposables.LabeledMetric(
               message,
               null,
               CommonHelpers.getShapesLocal(composer).secondaryText,
               null,
               0L,
               null,
               0L,
               null,
               0L,
               0,
               false,
               0,
               0,
               CommonHelpers.getTypographyLocal(composer).captionStyle,
               composer,
               0,
               0,
               131066
            );
            composer.endGroup(false);
         }

         ErgType secondaryErgType = this.secondaryErgType;
         // With a secondary erg type, a switch card receives a ResultHandler keyed on the
         // secondary action and that type's ordinal. Without one, an empty group keeps the
         // structure aligned.
         if (secondaryErgType != null) {
            composer.startReplaceGroup(620756072);
            long secondaryColor = StatusText.activityColor(sportType, composer);
            ValueFunction secondaryAction = this.secondaryAction;
            boolean secondaryChanged = composer.changed(secondaryAction) | composer.changedInt(secondaryErgType.ordinal());
            Object switchAction = composer.rememberedValue();
            if (secondaryChanged || switchAction == empty) {
               switchAction = new ResultHandler(14, secondaryAction, secondaryErgType);
               composer.storeRememberedValue(switchAction);
            }

            TextNormalizer.ErgSwitchCard(ergType, secondaryErgType, secondaryColor, (ActionSupplier) switchAction, composer, 0);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(621064553);
            composer.endGroup(false);
         }

         // Workout setup is only offered while not recording
         if (!(Boolean) isRecording.getValue()) {
            composer.startReplaceGroup(621183128);
            long formColor = StatusText.activityColor(sportType, composer);
            // Setup is enabled only when connected and no secondary erg type is offered. For
            // example, a connected PM5 with secondaryErgType set gives false.
            boolean canSetup = ((Pm5ConnectionState) connectionState.getValue()).connected && secondaryErgType == null;
            MutableValue primaryLabel = this.primaryLabel;
            // Each text field follows the same steps: read the current string, then remember a
            // change callback keyed on the state or states that callback writes.
            String primaryText = (String) primaryLabel.getValue();
            boolean primaryChanged = composer.changed(primaryLabel);
            Object primaryObject = composer.rememberedValue();
            if (primaryChanged || primaryObject == empty) {
               primaryObject = new StateLambda(primaryLabel, 17);
               composer.storeRememberedValue(primaryObject);
            }

            ValueFunction onPrimaryChange = (ValueFunction) primaryObject;
            MutableValue secondaryLabel = this.secondaryLabel;
            String secondaryText = (String) secondaryLabel.getValue();
            boolean secondaryLabelChanged = composer.changed(secondaryLabel);
            Object secondaryObject = composer.rememberedValue();
            if (secondaryLabelChanged || secondaryObject == empty) {
               secondaryObject = new StateLambda(secondaryLabel, 18);
               composer.storeRememberedValue(secondaryObject);
            }

            ValueFunction onSecondaryChange = (ValueFunction) secondaryObject;
            MutableValue tertiaryLabel = this.tertiaryLabel;
            String tertiaryText = (String) tertiaryLabel.getValue();
            boolean tertiaryChanged = composer.changed(tertiaryLabel);
            Object tertiaryObject = composer.rememberedValue();
            if (tertiaryChanged || tertiaryObject == empty) {
               tertiaryObject = new StateLambda(tertiaryLabel, 19);
               composer.storeRememberedValue(tertiaryObject);
            }

            ValueFunction onTertiaryChange = (ValueFunction) tertiaryObject;
            MutableValue unitLabel = this.unitLabel;
            String unitText = (String) unitLabel.getValue();
            boolean unitChanged = composer.changed(unitLabel);
            MutableValue distanceLabel = this.distanceLabel;
            unitChanged |= composer.changed(distanceLabel);
            Object unitObject = composer.rememberedValue();
            if (unitChanged || unitObject == empty) {
               // The unit callback receives both distanceLabel and unitLabel, so its key checks
               // both. The distance toggle and the time and pace callbacks below use the same
               // two-state keys.
               unitObject = new FormStateUpdater(distanceLabel, unitLabel, 6);
               composer.storeRememberedValue(unitObject);
            }

            ValueFunction onUnitChange = (ValueFunction) unitObject;
            String distanceText = (String) distanceLabel.getValue();
            boolean distanceChanged = composer.changed(distanceLabel) | composer.changed(unitLabel);
            Object distanceObject = composer.rememberedValue();
            if (distanceChanged || distanceObject == empty) {
               distanceObject = new FieldLambda(distanceLabel, unitLabel, 0);
               composer.storeRememberedValue(distanceObject);
            }

            ActionSupplier onDistanceToggle = (ActionSupplier) distanceObject;
            MutableValue timeLabel = this.timeLabel;
            String timeText = (String) timeLabel.getValue();
            boolean timeChanged = composer.changed(timeLabel);
            MutableValue paceLabel = this.paceLabel;
            timeChanged |= composer.changed(paceLabel);
            Object timeObject = composer.rememberedValue();
            if (timeChanged || timeObject == empty) {
               timeObject = new FieldLambda(timeLabel, paceLabel, 1);
               composer.storeRememberedValue(timeObject);
            }

            ActionSupplier onTimeToggle = (ActionSupplier) timeObject;
            String paceText = (String) paceLabel.getValue();
            boolean paceChanged = composer.changed(paceLabel) | composer.changed(timeLabel);
            Object paceObject = composer.rememberedValue();
            if (paceChanged || paceObject == empty) {
               paceObject = new FormStateUpdater(timeLabel, paceLabel, 5);
               composer.storeRememberedValue(paceObject);
            }

            ValueFunction onPaceChange = (ValueFunction) paceObject;
            MutableValue intervalLabel = this.intervalLabel;
            String intervalText = (String) intervalLabel.getValue();
            boolean intervalChanged = composer.changed(intervalLabel);
            Object intervalObject = composer.rememberedValue();
            if (intervalChanged || intervalObject == empty) {
               intervalObject = new StateLambda(intervalLabel, 15);
               composer.storeRememberedValue(intervalObject);
            }

            ValueFunction onIntervalChange = (ValueFunction) intervalObject;
            boolean landscapeChanged = composer.changed(landscapeLabel);
            Object landscapeObject = composer.rememberedValue();
            if (landscapeChanged || landscapeObject == empty) {
               landscapeObject = new StateLambda(landscapeLabel, 16);
               composer.storeRememberedValue(landscapeObject);
            }

            ValueFunction onLandscapeLabelChange = (ValueFunction) landscapeObject;
            // The apply key ORs changed() over all forty values ActionsLambda captures, with
            // ergType by ordinal and the connector and callbacks by instance. Any new capture must
            // be added to this key as well.
            boolean applyChanged = composer.changed(connectionState) | composer.changed(selectedSpeed) | composer.changedInstance(connector)
               | composer.changed(primaryLabel) | composer.changed(tertiaryLabel) | composer.changed(secondaryLabel)
               | composer.changed(timeLabel) | composer.changed(distanceLabel) | composer.changed(unitLabel)
               | composer.changed(paceLabel) | composer.changed(statusMessage) | composer.changed(selectedCadence)
               | composer.changed(landscapeLabel);
            MutableValue selectedMetric = this.selectedMetric;
            applyChanged |= composer.changed(selectedMetric);
            SegmentStore segmentsA = this.segmentsA;
            applyChanged |= composer.changed(segmentsA);
            MutableValue distanceValue = this.distanceValue;
            applyChanged |= composer.changed(distanceValue);
            SegmentStore segmentsB = this.segmentsB;
            applyChanged |= composer.changed(segmentsB);
            MutableValue paceValue = this.paceValue;
            applyChanged |= composer.changed(paceValue);
            DashStore dashA = this.dashA;
            applyChanged |= composer.changed(dashA);
            DashStore dashB = this.dashB;
            applyChanged |= composer.changed(dashB);
            DashStore dashC = this.dashC;
            applyChanged |= composer.changed(dashC);
            MutableValue timeValue = this.timeValue;
            applyChanged |= composer.changed(timeValue);
            SegmentStore segmentsC = this.segmentsC;
            applyChanged |= composer.changed(segmentsC) | composer.changed(selectedRate) | composer.changed(selectedPower)
               | composer.changedInstance(callbacks) | composer.changedInt(ergType.ordinal()) | composer.changed(lapsState)
               | composer.changed(splitsState);
            SegmentStore segmentsD = this.segmentsD;
            applyChanged |= composer.changed(segmentsD);
            MutableValue restValue = this.restValue;
            applyChanged |= composer.changed(restValue);
            MutableValue repeatValue = this.repeatValue;
            applyChanged |= composer.changed(repeatValue);
            SegmentStore segmentsE = this.segmentsE;
            applyChanged |= composer.changed(segmentsE);
            MutableValue loopValue = this.loopValue;
            applyChanged |= composer.changed(loopValue);
            MutableValue loopLength = this.loopLength;
            applyChanged |= composer.changed(loopLength);
            MutableValue setupA = this.setupA;
            applyChanged |= composer.changed(setupA);
            MutableValue setupB = this.setupB;
            applyChanged |= composer.changed(setupB);
            SegmentStore segmentsF = this.segmentsF;
            applyChanged |= composer.changed(segmentsF) | composer.changed(concept2Setup) | composer.changed(isRecording);
            Object applyObject = composer.rememberedValue();
            if (applyChanged || applyObject == empty) {
               applyObject = new ActionsLambda(connector, selectedCadence, concept2Setup, connectionState, selectedSpeed, primaryLabel, tertiaryLabel, secondaryLabel, timeLabel, distanceLabel, unitLabel, paceLabel, statusMessage, landscapeLabel, selectedMetric, segmentsA, distanceValue, segmentsB, paceValue, dashA, dashB, dashC, timeValue, segmentsC, selectedRate, selectedPower, callbacks, ergType, lapsState, splitsState, segmentsD, restValue, repeatValue, segmentsE, loopValue, loopLength, setupA, setupB, segmentsF, isRecording);
               composer.storeRememberedValue(applyObject);
            }

            ValueFunction onApply = (ValueFunction) (LambdaReference) applyObject;
            // WorkoutSetupCard receives each field's current text paired with its cached callback,
            // along with the sections list, the landscape label callback, the apply action, and
            // canSetup as computed above.
            TextNormalizer.WorkoutSetupCard(ergType, formColor, canSetup, primaryText, onPrimaryChange, secondaryText, onSecondaryChange, tertiaryText, onTertiaryChange, unitText, onUnitChange, distanceText, onDistanceToggle, timeText, onTimeToggle, paceText, onPaceChange, intervalText, onIntervalChange, this.sections, onLandscapeLabelChange, onApply, composer, 0);
            // A caption under the form explains that setup follows the PM5 connection and comes
            // before the dashboard rotates.
            ChartComposables.LabeledMetric(
               "Set Just Row/Ski/Ride, single distance, single time, or intervals here after PM5 is connected. The dashboard rotates only after this step.",
               null,
               CommonHelpers.getShapesLocal(composer).secondaryText,
               null,
               0L,
               null,
               0L,
               null,
               0L,
               0,
               false,
               0,
               0,
               CommonHelpers.getTypographyLocal(composer).captionStyle,
               composer,
               6,
               0,
               131066
            );
            composer.endGroup(false);
         } else {
            // While recording, an empty replace group stands in for the setup section so both
            // branches keep one group here.
            composer.startReplaceGroup(623967145);
            composer.endGroup(false);
         }

         // Closes the root column node opened first in this branch.
         composer.endGroup(true);
      } else {
         // On a skip, the composer jumps past this group and keeps the previously emitted content.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
