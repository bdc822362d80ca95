/*
 * Composable body of a recording control panel, built from layout nodes nested inside one root
 * node. A header node shows the label in upper case and, for cycling with an available radar, a
 * radar status text. A value node splits the trimmed value text at its first whitespace run into a
 * caption and a smaller muted remainder. It then adds a start, pause or resume button picked by
 * the recording state, followed by a stop button. A stats node shows the average and, for cycling
 * only, the maximum and a control bar.
 */
package unnamed;

import java.util.List;

public final class TimerControlsContent implements ObjectPairOperation {
 public final SportType sportType;
 public final RadarState radarState;
 public final String label;
 public final String valueText;
 /**
  * Its state chooses the buttons and whether Stop is enabled; it also supplies the average and,
  * for cycling, the maximum.
  */
 public final ActiveRecording recording;
 public final ActionSupplier onStart;
 /**
  * Colors the start and resume buttons and the control bar; pause and stop use fixed colors.
  */
 public final long accentColor;
 public final ActionSupplier onPause;
 public final ActionSupplier onResume;
 public final ActionSupplier onStop;
 public final ActionSupplier onFirstBarAction;
 public final ActionSupplier onSecondBarAction;
 public final ActionSupplier onThirdBarAction;
 public final ActionSupplier onFourthBarAction;

 public TimerControlsContent(SportType sportType, RadarState radarState, String label, String valueText, ActiveRecording recording, ActionSupplier onStart, long accentColor, ActionSupplier onPause, ActionSupplier onResume, ActionSupplier onStop, ActionSupplier onFirstBarAction, ActionSupplier onSecondBarAction, ActionSupplier onThirdBarAction, ActionSupplier onFourthBarAction) {
  this.sportType = sportType;
  this.radarState = radarState;
  this.label = label;
  this.valueText = valueText;
  this.recording = recording;
  this.onStart = onStart;
  this.accentColor = accentColor;
  this.onPause = onPause;
  this.onResume = onResume;
  this.onStop = onStop;
  this.onFirstBarAction = onFirstBarAction;
  this.onSecondBarAction = onSecondBarAction;
  this.onThirdBarAction = onThirdBarAction;
  this.onFourthBarAction = onFourthBarAction;
 }

 @Override
 public final Object invoke(Object o, Object o2) {
  final ActiveRecording recording = this.recording;
  // Read once before composing, so every button below sees the same state.
  final RecordingState recordingState = recording.state;
  final Composer composer = (Composer) o;
  final int i = (Integer) o2;
  // The second argument is false when i & 3 equals 2, e.g. i = 2 or 6, and the composer may then
  // skip the whole panel.
  if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
   Modifier2 rootModifier = IconHelpers.padding(SizeKt.fillMaxWidthModifier, 10.0F);
   RowParams rootSpacing = new RowParams(4.0F, true, new Preconditions(6));
   final HorizontalBias topBias = ScreenshotHelper.TOP_BIAS;
   MeasurePolicy rootPolicy = ThemeProvider.rowMeasurePolicy(rootSpacing, topBias, composer, 6);
   // The hash, the locals and the materialized modifier are read just before each node starts.
   // These variables are reassigned for every later node, so each node gets the values current at
   // its own position.
   int keyHash = Long.hashCode(composer.compositeKeyHash);
   CompositionLocals locals = composer.currentCompositionLocals();
   Modifier2 materialized = Rounding.materialize(composer, rootModifier);
   Defaults3.DEFAULT.getClass();
   CompositionKey constructor = LayoutNodeKeys.CONSTRUCTOR;
   composer.startReusableNode();
   // While inserting, a new node is created from the constructor key; otherwise the node already
   // at this position is reused.
   if (composer.inserting) {
    composer.createNode(constructor);
   } else {
    composer.useNode();
   }
   NodeProperty setMeasurePolicy = LayoutNodeKeys.SET_MEASURE_POLICY;
   BravifenUtils.setNodeValue(setMeasurePolicy, composer, rootPolicy);
   NodeProperty setLocals = LayoutNodeKeys.SET_COMPOSITION_LOCALS;
   BravifenUtils.setNodeValue(setLocals, composer, locals);
   NodeProperty setKeyHash = LayoutNodeKeys.SET_COMPOSITE_KEY_HASH;
   BravifenUtils.setNodeValue(setKeyHash, composer, keyHash);
   NodeAction applyKeyHash = LayoutNodeKeys.APPLY_COMPOSITE_KEY_HASH;
   // The root writes the hash and records the apply action in two calls; later nodes hand both to
   // NodeUpdater.setCompositeKeyHash in one call.
   BravifenUtils.rememberSideEffect(composer, applyKeyHash);
   NodeProperty setModifier = LayoutNodeKeys.SET_MODIFIER;
   BravifenUtils.setNodeValue(setModifier, composer, materialized);
   final VerticalBias centerVertically = ScreenshotHelper.CENTER_VERTICALLY;
   // Header node; the label box inside it closes before the radar group is emitted.
   LinearMeasurePolicy headerPolicy = LayoutKt.Column(LinearArrangements.START, centerVertically, composer, 48);
   keyHash = Long.hashCode(composer.compositeKeyHash);
   locals = composer.currentCompositionLocals();
   final Dimension fill = Dimension.FILL;
   materialized = Rounding.materialize(composer, fill);
   composer.startReusableNode();
   if (composer.inserting) {
    composer.createNode(constructor);
   } else {
    composer.useNode();
   }
   BravifenUtils.setNodeValue(setMeasurePolicy, composer, headerPolicy);
   BravifenUtils.setNodeValue(setLocals, composer, locals);
   NodeUpdater.setCompositeKeyHash(keyHash, composer, setKeyHash, composer, applyKeyHash);
   BravifenUtils.setNodeValue(setModifier, composer, materialized);
   Modifier2 labelBoxModifier = WeightModifier.weight(1.0F);
   final BoxMeasurePolicy labelBoxPolicy = Image.boxMeasurePolicy(ScreenshotHelper.CENTER, false);
   keyHash = Long.hashCode(composer.compositeKeyHash);
   locals = composer.currentCompositionLocals();
   materialized = Rounding.materialize(composer, labelBoxModifier);
   composer.startReusableNode();
   if (composer.inserting) {
    composer.createNode(constructor);
   } else {
    composer.useNode();
   }
   BravifenUtils.setNodeValue(setMeasurePolicy, composer, labelBoxPolicy);
   BravifenUtils.setNodeValue(setLocals, composer, locals);
   NodeUpdater.setCompositeKeyHash(keyHash, composer, setKeyHash, composer, applyKeyHash);
   BravifenUtils.setNodeValue(setModifier, composer, materialized);
   final String label = this.label;
   // The label appears in upper case in the box node, which the endGroup(true) right after it
   // closes.
   IconHelpers.showUpperCaseLabel(label, null, composer, 0, 2);
   composer.endGroup(true);
   final SportType sportType = this.sportType;
   final SportType cycling = SportType.CYCLING;
   final RadarState radarState = this.radarState;
   // The radar text needs both cycling and an available radar; its color comes from statusColor
   // applied to the radar status.
   if (sportType == cycling && radarState.available) {
    composer.startReplaceableGroup(-1596706361);
    // Text built by Formatters.formatElevationAndSpeed from the radar state.
    final String radarText = Formatters.formatElevationAndSpeed(radarState);
    final long radarColor = CoroutineUtils.statusColor(radarState.status);
    final TextStyle textStyle = ((Typography) composer.consume(TypographyKey.LocalTypography)).labelMedium;
    ChartComposables.LabeledMetric(radarText, null, radarColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066);
    composer.endGroup(false);
   } else {
    // This empty group under its own key keeps a group in place when no radar text is shown, so
    // the composer can tell the two branches apart.
    composer.startReplaceableGroup(-1596481487);
    composer.endGroup(false);
   }
   // Closes the header node.
   composer.endGroup(true);
   Modifier2 valueRowModifier = ScrollState.weight(SizeKt.fillMaxWidth(fill, 1.0F), 1.0F);
   final LinearMeasurePolicy valueRowPolicy = LayoutKt.Column(new RowParams(6.0F, true, new Preconditions(6)), centerVertically, composer, 54);
   keyHash = Long.hashCode(composer.compositeKeyHash);
   locals = composer.currentCompositionLocals();
   materialized = Rounding.materialize(composer, valueRowModifier);
   composer.startReusableNode();
   if (composer.inserting) {
    composer.createNode(constructor);
   } else {
    composer.useNode();
   }
   BravifenUtils.setNodeValue(setMeasurePolicy, composer, valueRowPolicy);
   BravifenUtils.setNodeValue(setLocals, composer, locals);
   NodeUpdater.setCompositeKeyHash(keyHash, composer, setKeyHash, composer, applyKeyHash);
   BravifenUtils.setNodeValue(setModifier, composer, materialized);
   String valueText = this.valueText;
   // Only the trimmed text is split; the untrimmed valueText still goes to the placeholder lookup
   // below.
   final String trimmed = TextUtils2.trim(valueText).toString();
   // Splits the value into its leading part and an optional remainder.
   RegexWrapper regexWrapper = new RegexWrapper("\\s+");
   // Limit 2 splits only at the first whitespace run: "10 km h" gives ["10", "km h"], while "10"
   // gives one part.
   final List parts = regexWrapper.split(trimmed, 2);
   Modifier2 valueColumnModifier = SizeKt.fillMaxHeight(WeightModifier.weight(1.0F), 1.0F);
   final VerticalArrangement top = LinearArrangements.TOP;
   MeasurePolicy valueColumnPolicy = ThemeProvider.rowMeasurePolicy(top, topBias, composer, 0);
   keyHash = Long.hashCode(composer.compositeKeyHash);
   locals = composer.currentCompositionLocals();
   materialized = Rounding.materialize(composer, valueColumnModifier);
   composer.startReusableNode();
   if (composer.inserting) {
    composer.createNode(constructor);
   } else {
    composer.useNode();
   }
   BravifenUtils.setNodeValue(setMeasurePolicy, composer, valueColumnPolicy);
   BravifenUtils.setNodeValue(setLocals, composer, locals);
   NodeUpdater.setCompositeKeyHash(keyHash, composer, setKeyHash, composer, applyKeyHash);
   BravifenUtils.setNodeValue(setModifier, composer, materialized);
   final String firstPart = (String) ListUtils.first(parts);
   // Derived from the label and the untrimmed value text, then passed to the caption together with
   // the first part.
   String placeholderValue = IconHelpers.getPlaceholderValue(label, valueText);
   Modifier2 captionModifier = ScrollState.weight(SizeKt.fillMaxWidth(fill, 1.0F), 1.0F);
   IconHelpers.showCaption(firstPart, placeholderValue, captionModifier, 0L, 0.74F, composer, 24576, 8);
   // Null when the split produced a single part; then no remainder text is emitted, only an empty
   // group.
   final String secondPart = (String) ListUtils.getOrNull(1, parts);
   if (secondPart == null) {
    composer.startReplaceableGroup(1345995587);
    composer.endGroup(false);
   } else {
    composer.startReplaceableGroup(1345995588);
    // The remainder uses a size packed from 12 and the scheme's muted text color.
    final long fontSize = AppUtils.packInt(12);
    final ColorScheme2 colorScheme = (ColorScheme2) composer.consume(ColorsLocal.LocalColors);
    ChartComposables.LabeledMetric(secondPart, null, colorScheme.mutedTextColor, null, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
    composer.endGroup(false);
   }
   // Closes the value column; the buttons are added after it inside the value node.
   composer.endGroup(true);
   // Ordinals 0 and 5 show Start, 2 shows Pause and 3 shows Resume; any other ordinal emits only
   // an empty group, so no action button appears.
   int ordinal = recordingState.ordinal();
   final long accentColor = this.accentColor;
   if (ordinal != 0 && ordinal != 5) {
    if (ordinal != 2) {
     if (ordinal != 3) {
      composer.startReplaceableGroup(952983486);
      composer.endGroup(false);
     } else {
      composer.startReplaceableGroup(952979752);
      IconPainter resumeIcon = Rounding.playIcon();
      // Resume and Start share the play icon and accentColor; they differ only in action and
      // label.
      CoroutineUtils.ControlButton(this.onResume, resumeIcon, "Resume", accentColor, false, composer, 384, 16);
      composer.endGroup(false);
     }
    } else {
     composer.startReplaceableGroup(952975400);
     IconPainter pauseIcon = FocusUtils2.pauseIcon();
     // Pause uses this fixed color instead of accentColor.
     long pauseColor = Color3.fromLong(4292915795L);
     CoroutineUtils.ControlButton(this.onPause, pauseIcon, "Pause", pauseColor, false, composer, 3456, 16);
     composer.endGroup(false);
    }
   } else {
    composer.startReplaceableGroup(952971014);
    final IconPainter startIcon = Rounding.playIcon();
    CoroutineUtils.ControlButton(this.onStart, startIcon, "Start", accentColor, false, composer, 384, 16);
    composer.endGroup(false);
   }
   // Stop uses its own icon and a fixed color.
   IconPainter stopIcon = StopIcon.get();
   long stopColor = Color3.fromLong(4292238693L);
   // Stop is always emitted, but it is enabled only while the state is not Idle.
   final boolean stopEnabled = recordingState != RecordingState.Idle;
   CoroutineUtils.ControlButton(this.onStop, stopIcon, "Stop", stopColor, stopEnabled, composer, 3456, 0);
   // Closes the value node.
   composer.endGroup(true);
   Modifier2 statsRowModifier = SizeKt.fillMaxWidth(fill, 1.0F);
   // Stats node; the average block, the optional maximum block and the control bar all sit inside
   // it.
   LinearMeasurePolicy statsRowPolicy = LayoutKt.Column(new RowParams(16.0F, true, new Preconditions(6)), centerVertically, composer, 54);
   keyHash = Long.hashCode(composer.compositeKeyHash);
   locals = composer.currentCompositionLocals();
   materialized = Rounding.materialize(composer, statsRowModifier);
   composer.startReusableNode();
   if (composer.inserting) {
    composer.createNode(constructor);
   } else {
    composer.useNode();
   }
   BravifenUtils.setNodeValue(setMeasurePolicy, composer, statsRowPolicy);
   BravifenUtils.setNodeValue(setLocals, composer, locals);
   NodeUpdater.setCompositeKeyHash(keyHash, composer, setKeyHash, composer, applyKeyHash);
   BravifenUtils.setNodeValue(setModifier, composer, materialized);
   Modifier2 averageModifier = WeightModifier.weight(1.0F);
   final MeasurePolicy averagePolicy = ThemeProvider.rowMeasurePolicy(top, topBias, composer, 0);
   keyHash = Long.hashCode(composer.compositeKeyHash);
   locals = composer.currentCompositionLocals();
   materialized = Rounding.materialize(composer, averageModifier);
   composer.startReusableNode();
   if (composer.inserting) {
    composer.createNode(constructor);
   } else {
    composer.useNode();
   }
   BravifenUtils.setNodeValue(setMeasurePolicy, composer, averagePolicy);
   BravifenUtils.setNodeValue(setLocals, composer, locals);
   NodeUpdater.setCompositeKeyHash(keyHash, composer, setKeyHash, composer, applyKeyHash);
   BravifenUtils.setNodeValue(setModifier, composer, materialized);
   long labelSize = AppUtils.packInt(10);
   final CompositionLocal localColors = ColorsLocal.LocalColors;
   ChartComposables.LabeledMetric("AVG", null, ((ColorScheme2) composer.consume(localColors)).mutedTextColor, null, labelSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122);
   // Text from ActivityUiHelpers.formatValue applied to the whole recording, shown with a size
   // packed from 20.
   String average = ActivityUiHelpers.formatValue(recording);
   final TextColors center = TextColors.CENTER;
   ChartComposables.LabeledMetric(average, null, 0L, null, AppUtils.packInt(20), center, 0L, null, 0L, 0, false, 1, 0, null, composer, 1597440, 24576, 245678);
   // Closes the average node.
   composer.endGroup(true);
   // The maximum block exists only for cycling; its node closes first, then the replaceable group
   // around it.
   if (sportType == cycling) {
    composer.startReplaceableGroup(-38446160);
    Modifier2 maxModifier = WeightModifier.weight(1.0F);
    final MeasurePolicy maxPolicy = ThemeProvider.rowMeasurePolicy(top, topBias, composer, 0);
    keyHash = Long.hashCode(composer.compositeKeyHash);
    locals = composer.currentCompositionLocals();
    materialized = Rounding.materialize(composer, maxModifier);
    composer.startReusableNode();
    if (composer.inserting) {
     composer.createNode(constructor);
    } else {
     composer.useNode();
    }
    BravifenUtils.setNodeValue(setMeasurePolicy, composer, maxPolicy);
    BravifenUtils.setNodeValue(setLocals, composer, locals);
    NodeUpdater.setCompositeKeyHash(keyHash, composer, setKeyHash, composer, applyKeyHash);
    BravifenUtils.setNodeValue(setModifier, composer, materialized);
    final long maxLabelSize = AppUtils.packInt(10);
    ChartComposables.LabeledMetric("MAX", null, ((ColorScheme2) composer.consume(localColors)).mutedTextColor, null, maxLabelSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122);
    // Formats recording.maxValue with Formatters.formatNumber and styles it like the average
    // value.
    ChartComposables.LabeledMetric(Formatters.formatNumber(recording.maxValue), null, 0L, null, AppUtils.packInt(20), center, 0L, null, 0L, 0, false, 1, 0, null, composer, 1597440, 24576, 245678);
    composer.endGroup(true);
    composer.endGroup(false);
   } else {
    composer.startReplaceableGroup(-1191532087);
    composer.endGroup(false);
   }
   // The control bar is also cycling-only, and it lands inside the stats node, which closes only
   // after it.
   if (sportType == cycling) {
    composer.startReplaceableGroup(-38434109);
    // Receives accentColor and the four bar actions; the two nulls are passed as given.
    CoroutineUtils.ControlBar(accentColor, onFirstBarAction, this.onSecondBarAction, onThirdBarAction, this.onFourthBarAction, null, null, composer, 0, 96);
    composer.endGroup(false);
   } else {
    composer.startReplaceableGroup(-1191232503);
    composer.endGroup(false);
   }
   // Closes the stats node, then the root; the number of endGroup(true) calls must equal the
   // startReusableNode calls above, or the composer's groups fall out of balance.
   composer.endGroup(true);
   composer.endGroup(true);
  } else {
   composer.skipToGroupEnd();
  }
  return Unit.INSTANCE;
 }
}
