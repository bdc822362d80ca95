/*
 * Draws one of three settings sections into a composer when called with a section scope, a
 * composer and change flags: the account bike-setup column, the live-location sharing controls, or
 * the Strava connection status, chosen by the mode that the constructor fixes. Each section reads
 * a few state holders, writes user edits back through remembered setter objects, and passes the
 * whole set of holders to a save or connect action object. Every remembered object is rebuilt when
 * a changed() check fires or its slot is empty, and is reused otherwise. The composer calls must
 * therefore come in the same order on every pass, with conditional parts fenced in keyed replace
 * groups.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;

/**
 * Every field is final and set once by a constructor. Only the contents of the MutableValue
 * holders change between passes, through the setters and actions built in invoke.
 */
public final class ActivitySharingSettings implements TriFunction {
   // Selects which settings section invoke renders: 0 bike setup, 1 live location, 2 Strava connection.
   public final int mode;
   /**
    * Stored profile snapshot. The live section copies it into a preview for the status caption,
    * and the Strava branch reads its token, scope, athlete name and expiry fields directly. Each
    * invalidation list checks it with changedInstance rather than changed.
    */
   public final UserProfileSettings settings;
   /**
    * Handed to every save or connect action built here and included in each invalidation list, so
    * a new callback instance causes those actions to be rebuilt.
    */
   public final ValueFunction onDismiss;
   public final MutableValue sharing;
   /**
    * Along with the gearing, sensor, Strava, live-group and sport filter, preview, default, limit
    * and query holders, this holder is never read in this class. It is only compared in the
    * invalidation lists and forwarded to the action objects.
    */
   public final MutableValue chainringsSaved;
   public final MutableValue profileUploads;
   public final MutableValue stravaToken;
   public final MutableValue precision;
   public final MutableValue stravaUploadPhotos;
   public final MutableValue liveGroupPrivacy;
   public final MutableValue autoStart;
   public final MutableValue gearingSaved;
   public final MutableValue unitsImperial;
   public final MutableValue groupName;
   public final MutableValue stravaUploadLaps;
   public final MutableValue sportFilter;
   public final MutableValue stravaUploadNotes;
   /**
    * Typed SegmentStore, like stravaExpiry and liveGroupMode, rather than MutableValue. In this
    * class it is only compared and forwarded.
    */
   public final SegmentStore stravaUploadSplits;
   public final MutableValue stravaUploadPrivacy;
   public final MutableValue sportQuery;
   public final SegmentStore liveGroupMode;
   public final MutableValue stravaUploadDesc;
   public final MutableValue useDeviceSetup;
   public final MutableValue liveGroupRoster;
   public final MutableValue stravaUploadRoute;
   public final MutableValue stravaScope;
   public final MutableValue stravaUploadTags;
   public final MutableValue liveGroupAllowed;
   public final MutableValue stravaUploadPower;
   public final MutableValue liveGroupShare;
   /**
    * A plain boolean, so the invalidation lists check it with changedFlag. The Strava branch also
    * passes it to the connect button.
    */
   public final boolean darkTheme;
   public final MutableValue sportDefault;
   public final MutableValue liveGroupJoin;
   public final MutableValue wheelSaved;
   public final MutableValue stravaUploadGear;
   public final MutableValue stravaConnected;
   public final MutableValue stravaUploadSpeed;
   public final MutableValue stravaUploadCadence;
   public final MutableValue liveGroupSharing;
   public final SegmentStore stravaExpiry;
   public final MutableValue groupMode;
   public final MutableValue gearSelected;
   /**
    * Its type depends on the mode. Modes 0 and 1 hold a ChallengeStatus, and mode 2 holds the
    * MutableValue with the connect message. The constructor that sets the mode also fixes this
    * type, which is what the unchecked casts in invoke rely on.
    */
   public final Object owner;
   public final MutableValue sportPreview;
   public final MutableValue liveGroupInvite;
   public final MutableValue sportLimit;
   public final MutableValue sportSelection;
   public final MutableValue immersiveMode;
   public final MutableValue stravaUploadTitle;
   /**
    * Holds the close callback (an ActionSupplier) in modes 0 and 2, and a ScreenMode in mode 1,
    * whose constructor takes no close callback.
    */
   public final Object action;
   public final MutableValue sensorsPaired;
   public final MutableValue cassetteSaved;
   public final MutableValue liveGroupTimer;
   public final MutableValue liveGroupSharingAuto;
   public final MutableValue liveGroupLocation;
   public final MutableValue stravaUploadMode;
   public final MutableValue stravaUploadHeartRate;

   /**
    * Builds the Strava-connection section. owner is the holder whose text appears under the
    * connect button, and action is the close callback handed to ShareMessageState.
    */
   public ActivitySharingSettings(ValueFunction onDismiss, UserProfileSettings settings, ActionSupplier action, boolean darkTheme, MutableValue immersiveMode, MutableValue autoStart, MutableValue sharing, MutableValue precision, MutableValue groupMode, MutableValue groupName, MutableValue gearingSaved, MutableValue chainringsSaved, MutableValue cassetteSaved, MutableValue wheelSaved, MutableValue gearSelected, MutableValue sensorsPaired, MutableValue useDeviceSetup, MutableValue profileUploads, MutableValue stravaScope, MutableValue stravaToken, MutableValue stravaConnected, SegmentStore stravaExpiry, MutableValue liveGroupSharing, MutableValue liveGroupSharingAuto, MutableValue liveGroupPrivacy, MutableValue liveGroupAllowed, MutableValue liveGroupLocation, SegmentStore liveGroupMode, MutableValue liveGroupShare, MutableValue liveGroupTimer, MutableValue liveGroupRoster, MutableValue liveGroupInvite, MutableValue liveGroupJoin, MutableValue sportFilter, MutableValue sportSelection, MutableValue sportPreview, MutableValue sportDefault, MutableValue sportLimit, MutableValue sportQuery, MutableValue unitsImperial, MutableValue stravaUploadMode, MutableValue stravaUploadTitle, MutableValue stravaUploadDesc, MutableValue stravaUploadPrivacy, MutableValue stravaUploadTags, MutableValue stravaUploadGear, MutableValue stravaUploadRoute, MutableValue stravaUploadLaps, MutableValue stravaUploadPhotos, SegmentStore stravaUploadSplits, MutableValue stravaUploadNotes, MutableValue stravaUploadHeartRate, MutableValue stravaUploadPower, MutableValue stravaUploadCadence, MutableValue stravaUploadSpeed, MutableValue owner) {
      this.mode = 2;
      this.settings = settings;
      this.darkTheme = darkTheme;
      this.immersiveMode = immersiveMode;
      this.autoStart = autoStart;
      this.sharing = sharing;
      this.precision = precision;
      this.groupMode = groupMode;
      this.groupName = groupName;
      this.gearingSaved = gearingSaved;
      this.chainringsSaved = chainringsSaved;
      this.cassetteSaved = cassetteSaved;
      this.wheelSaved = wheelSaved;
      this.gearSelected = gearSelected;
      this.sensorsPaired = sensorsPaired;
      this.useDeviceSetup = useDeviceSetup;
      this.profileUploads = profileUploads;
      this.stravaScope = stravaScope;
      this.stravaToken = stravaToken;
      this.stravaConnected = stravaConnected;
      this.liveGroupSharing = liveGroupSharing;
      this.liveGroupSharingAuto = liveGroupSharingAuto;
      this.liveGroupPrivacy = liveGroupPrivacy;
      this.liveGroupAllowed = liveGroupAllowed;
      this.liveGroupLocation = liveGroupLocation;
      this.stravaExpiry = stravaExpiry;
      this.liveGroupShare = liveGroupShare;
      this.liveGroupTimer = liveGroupTimer;
      this.liveGroupRoster = liveGroupRoster;
      this.liveGroupInvite = liveGroupInvite;
      this.liveGroupJoin = liveGroupJoin;
      this.liveGroupMode = liveGroupMode;
      this.sportFilter = sportFilter;
      this.sportSelection = sportSelection;
      this.sportPreview = sportPreview;
      this.sportDefault = sportDefault;
      this.sportLimit = sportLimit;
      this.sportQuery = sportQuery;
      this.unitsImperial = unitsImperial;
      this.stravaUploadMode = stravaUploadMode;
      this.stravaUploadTitle = stravaUploadTitle;
      this.stravaUploadDesc = stravaUploadDesc;
      this.stravaUploadPrivacy = stravaUploadPrivacy;
      this.stravaUploadTags = stravaUploadTags;
      this.stravaUploadGear = stravaUploadGear;
      this.stravaUploadRoute = stravaUploadRoute;
      this.stravaUploadLaps = stravaUploadLaps;
      this.stravaUploadPhotos = stravaUploadPhotos;
      this.stravaUploadSplits = stravaUploadSplits;
      this.stravaUploadNotes = stravaUploadNotes;
      this.stravaUploadHeartRate = stravaUploadHeartRate;
      this.stravaUploadPower = stravaUploadPower;
      this.stravaUploadCadence = stravaUploadCadence;
      this.stravaUploadSpeed = stravaUploadSpeed;
      this.owner = owner;
      this.onDismiss = onDismiss;
      this.action = action;
   }

   /**
    * Draws mode 1 in this order: a status caption built from the unsaved edits, the enable and
    * auto-start rows, three single-choice lists, an optional group-name field, one checkbox row
    * per sport, and a button wired to a ShareSheetState that receives every holder. It returns
    * Unit whether it draws or skips.
    */
   private final Object buildLiveSection(Object scopeArg, Object composerArg, Object flagsArg) {
      // These casts hold because the mode-1 constructor stores a ScreenMode in action and a
      // ChallengeStatus in owner.
      ScreenMode screenMode = (ScreenMode)this.action;
      ChallengeStatus status = (ChallengeStatus)this.owner;
      SectionScope scope = (SectionScope)scopeArg;
      UiComposer composer = (UiComposer)composerArg;
      int flags = (Integer)flagsArg;
      // One vertical alignment, shared by the enable row, the auto-start row and every sport row.
      VerticalAlignment centerVertically = ScreenshotHelper.CENTER_HORIZONTAL_BIAS;
      // Called only for its side effect: a null scope throws NullPointerException before anything
      // is drawn.
      scope.getClass();
      // Bit 0 and the bit pair 0 and 4 of flags decide whether to draw. Flags 16 gives (16 & 17)
      // == 16, so the second argument is false and bit 0 is 0. Flags 17 gives 17 != 16, which is
      // true. When shouldExecute returns false, the else branch calls skipToGroupEnd instead of
      // drawing.
      if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
         boolean enabled = (Boolean)this.immersiveMode.getValue();
         LiveLocationScope shareWith = (LiveLocationScope)this.sharing.getValue();
         LiveLocationPrecision locationPrecision = (LiveLocationPrecision)this.precision.getValue();
         Set selectedSports = (Set)this.sportSelection.getValue();
         boolean autoStartEnabled = (Boolean)this.autoStart.getValue();
         LiveGroupMode currentGroupMode = (LiveGroupMode)this.groupMode.getValue();
         // Only the preview uses the trimmed name. The text field further down shows and edits the
         // untouched groupName value.
         String trimmedGroupName = TextUtils2.trim((String)this.groupName.getValue()).toString();
         // Builds a preview profile from the stored settings plus the seven unsaved live values:
         // enabled, scope, precision, sports, auto-start, group mode and trimmed group name. This
         // lets the caption describe the edits before they are saved. Every other position gets
         // null, false or 0, and the trailing integer arguments are passed as they stand.
         UserProfileSettings preview = UserProfileSettings.copy(this.settings, null, null, null, null, null, null, null, null, null, null, null, null, false, 0, null, false, null, null, null, false, 0, false, false, enabled, shareWith, locationPrecision, selectedSports, autoStartEnabled, currentGroupMode, trimmedGroupName, null, false, null, null, 0.0, 0, 0, null, null, null, null, null, false, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, 0, null, null, null, null, null, 536870911, -16, 16383);
         RecordingState recording = RecordingState.Recording;
         SportType cycling = SportType.CYCLING;
         // The status is computed as if a cycling recording were in progress, using the fixed
         // CYCLING and Recording values with the screen mode and challenge status from the
         // constructor.
         String sharingStatus = StatusText.getSharingStatus(preview, screenMode, status, cycling, recording);
         long statusColor;
         // The caption uses the accent colour while live sharing is on and the muted colour
         // otherwise. Each branch opens its own keyed replace group so the two consume calls keep
         // separate slots, and the single endGroup(false) below closes whichever one was opened.
         if ((Boolean)this.immersiveMode.getValue()) {
            composer.startReplaceGroup(984539705);
            statusColor = ((ColorScheme2)composer.consume(CompositionHelper.LocalColors)).accent;
         } else {
            composer.startReplaceGroup(984541024);
            statusColor = ((ColorScheme2)composer.consume(CompositionHelper.LocalColors)).muted;
         }

         composer.endGroup(false);
         StatusText.showCaption(sharingStatus, statusColor, composer, 0);
         ChartComposables.LabeledMetric("Live group location only runs in Immersive mode with a connected Pacevane.example account. Auto-start begins sharing when a supported recording starts.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
         Dimension base = Dimension.BASE;
         // The whole row is clickable. A tap runs a remembered ValueToggler on immersiveMode,
         // while the switch inside the row writes the value it reports through a ValueSetter. Both
         // paths change the same holder.
         UiModifier enableWidth = Sizing.fillWidth(base, 1.0F);
         boolean enableChanged = composer.changed(this.immersiveMode);
         Object enableToggle = composer.rememberedValue();
         // rememberedValue returns this sentinel for a slot that has never been written. Every
         // remember check below compares against it to detect the first composition.
         EmptyMarker empty = RememberSentinel.EMPTY;
         // The toggler is rebuilt when the holder instance changed or the slot is still empty;
         // otherwise the stored one is reused. rememberedValue takes no key, so this read must
         // stay at the same place in the call sequence on every pass.
         if (enableChanged || enableToggle == empty) {
            enableToggle = new ValueToggler(this.immersiveMode, 28);
            composer.updateRememberedValue(enableToggle);
         }

         UiModifier enableRow = Geometry.onClick(enableWidth, false, null, (ActionSupplier)enableToggle, 15);
         // Row layout with 8.0 spacing and the shared alignment. The auto-start row and each sport
         // row rebuild the same measure parameters.
         RowMeasure enableMeasure = RowLayouts.rowMeasurePolicy(new RowParams(8.0F, true, new SpacingAlignment(6)), centerVertically, composer, 54);
         // The key hash, locals and modifier are captured before startNode, then written to the
         // node through the SET_* properties once it is created or reused.
         int enableKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocals enableLocals = composer.currentLocals();
         UiModifier enableModifier = Rounding.materializeModifier(composer, enableRow);
         Defaults3.DEFAULT.getClass();
         CompositionKey nodeFactory = LayoutNodeKeys.CONSTRUCTOR;
         composer.startNode();
         // inserting is true when no node exists yet at this position, so a new one is made from
         // the factory. On later passes the existing node is reused and only its properties are
         // updated.
         if (composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         NodeProperty setMeasurePolicy = LayoutNodeKeys.SET_MEASURE_POLICY;
         ComposeNodeUtils.updateRememberedValue(setMeasurePolicy, composer, enableMeasure);
         NodeProperty setLocals = LayoutNodeKeys.SET_LOCALS;
         ComposeNodeUtils.updateRememberedValue(setLocals, composer, enableLocals);
         Integer enableKeyHashValue = enableKeyHash;
         NodeProperty setKeyHash = LayoutNodeKeys.SET_KEY_HASH;
         ComposeNodeUtils.updateRememberedValue(setKeyHash, composer, enableKeyHashValue);
         NodeAction applyNodeCheck = LayoutNodeKeys.APPLY_NODE_CHECK;
         ComposeNodeUtils.rememberSideEffect(composer, applyNodeCheck);
         NodeProperty setModifier = LayoutNodeKeys.SET_MODIFIER;
         ComposeNodeUtils.updateRememberedValue(setModifier, composer, enableModifier);
         boolean enableChecked = (Boolean)this.immersiveMode.getValue();
         boolean enableSetterChanged = composer.changed(this.immersiveMode);
         Object enableSetter = composer.rememberedValue();
         if (enableSetterChanged || enableSetter == empty) {
            enableSetter = new ValueSetter(this.immersiveMode, 10);
            composer.updateRememberedValue(enableSetter);
         }

         ToggleSwitch.show(enableChecked, (ValueFunction)enableSetter, null, false, null, composer, 0, 124);
         ChartComposables.LabeledMetric("Enable live location sharing", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
         // Closes the enable-row node opened by startNode. Its children are the switch and its
         // label.
         composer.endGroup(true);
         UiModifier autoStartWidth = Sizing.fillWidth(base, 1.0F);
         boolean autoStartChanged = composer.changed(this.autoStart);
         Object autoStartToggle = composer.rememberedValue();
         if (autoStartChanged || autoStartToggle == empty) {
            autoStartToggle = new ValueToggler(this.autoStart, 29);
            composer.updateRememberedValue(autoStartToggle);
         }

         UiModifier autoStartRow = Geometry.onClick(autoStartWidth, false, null, (ActionSupplier)autoStartToggle, 15);
         RowMeasure autoStartMeasure = RowLayouts.rowMeasurePolicy(new RowParams(8.0F, true, new SpacingAlignment(6)), centerVertically, composer, 54);
         int autoStartKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocals autoStartLocals = composer.currentLocals();
         UiModifier autoStartModifier = Rounding.materializeModifier(composer, autoStartRow);
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         ComposeNodeUtils.updateRememberedValue(setMeasurePolicy, composer, autoStartMeasure);
         ComposeNodeUtils.updateRememberedValue(setLocals, composer, autoStartLocals);
         // Given both the key-hash property and the apply-check action, which the enable row
         // applied in two separate calls.
         NodeHelpers.setKeyHashAndApply(autoStartKeyHash, composer, setKeyHash, composer, applyNodeCheck);
         ComposeNodeUtils.updateRememberedValue(setModifier, composer, autoStartModifier);
         boolean autoStartChecked = (Boolean)this.autoStart.getValue();
         boolean autoStartSetterChanged = composer.changed(this.autoStart);
         Object autoStartSetter = composer.rememberedValue();
         if (autoStartSetterChanged || autoStartSetter == empty) {
            autoStartSetter = new ValueSetter(this.autoStart, 11);
            composer.updateRememberedValue(autoStartSetter);
         }

         // Auto-start uses a checkbox rather than a switch. As with the enable row, a tap anywhere
         // on its row also toggles the holder.
         CoroutineUtils.checkbox(autoStartChecked, (ValueFunction)autoStartSetter, null, false, null, composer, 0, 60);
         ChartComposables.LabeledMetric("Auto-start when recording starts", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
         composer.endGroup(true);
         LiveLocationScope currentScope = (LiveLocationScope)this.sharing.getValue();
         // The label function is remembered once with no change check, because ScopeLabel.INSTANCE
         // is one shared object. Only the setter is rebuilt when the sharing holder changes.
         Object scopeLabels = composer.rememberedValue();
         if (scopeLabels == empty) {
            scopeLabels = ScopeLabel.INSTANCE;
            composer.updateRememberedValue(scopeLabels);
         }

         ValueFunction scopeLabel = (ValueFunction)(LambdaReference)scopeLabels;
         boolean scopeChanged = composer.changed(this.sharing);
         Object scopeSetter = composer.rememberedValue();
         if (scopeChanged || scopeSetter == empty) {
            scopeSetter = new ValueSetter(this.sharing, 12);
            composer.updateRememberedValue(scopeSetter);
         }

         // Single-choice list over LiveLocationScope.OPTIONS. A choice is written into sharing,
         // and the next pass builds the caption preview from that new value.
         StatusText.SelectableList("Share with", LiveLocationScope.OPTIONS, currentScope, scopeLabel, (ValueFunction)scopeSetter, composer, 3078);
         LiveLocationPrecision currentPrecision = (LiveLocationPrecision)this.precision.getValue();
         Object precisionLabels = composer.rememberedValue();
         if (precisionLabels == empty) {
            precisionLabels = PrecisionLabel.INSTANCE;
            composer.updateRememberedValue(precisionLabels);
         }

         ValueFunction precisionLabel = (ValueFunction)(LambdaReference)precisionLabels;
         boolean precisionChanged = composer.changed(this.precision);
         Object precisionSetter = composer.rememberedValue();
         if (precisionChanged || precisionSetter == empty) {
            precisionSetter = new ValueSetter(this.precision, 13);
            composer.updateRememberedValue(precisionSetter);
         }

         // Precision and then group mode follow the same label-then-setter remember order.
         // Swapping these blocks would change which slot each rememberedValue call reads.
         StatusText.SelectableList("Precision", LiveLocationPrecision.OPTIONS, currentPrecision, precisionLabel, (ValueFunction)precisionSetter, composer, 3078);
         LiveGroupMode selectedGroupMode = (LiveGroupMode)this.groupMode.getValue();
         Object groupModeLabels = composer.rememberedValue();
         if (groupModeLabels == empty) {
            groupModeLabels = GroupModeLabel.INSTANCE;
            composer.updateRememberedValue(groupModeLabels);
         }

         ValueFunction groupModeLabel = (ValueFunction)(LambdaReference)groupModeLabels;
         boolean groupModeChanged = composer.changed(this.groupMode);
         Object groupModeSetter = composer.rememberedValue();
         if (groupModeChanged || groupModeSetter == empty) {
            groupModeSetter = new ValueSetter(this.groupMode, 14);
            composer.updateRememberedValue(groupModeSetter);
         }

         StatusText.SelectableList("Group mode", LiveGroupMode.OPTIONS, selectedGroupMode, groupModeLabel, (ValueFunction)groupModeSetter, composer, 3078);
         // The group-name field appears for every group mode except SOLO. Both branches open
         // replace groups with different keys, and the SOLO branch leaves its group empty, so
         // switching mode drops the field's slots instead of reading them in the wrong place.
         if ((LiveGroupMode)this.groupMode.getValue() != LiveGroupMode.SOLO) {
            composer.startReplaceGroup(458206200);
            String currentGroupName = (String)this.groupName.getValue();
            boolean groupNameChanged = composer.changed(this.groupName);
            Object groupNameSetter = composer.rememberedValue();
            if (groupNameChanged || groupNameSetter == empty) {
               groupNameSetter = new ValueSetter(this.groupName, 15);
               composer.updateRememberedValue(groupNameSetter);
            }

            // The field also gets a remembered lambda built from the groupMode holder, so its
            // extra content is tied to the current mode.
            AccountHelper.textField(currentGroupName, (ValueFunction)groupNameSetter, Sizing.fillWidth(base, 1.0F), false, null, FocusUtils2.rememberLambda(-1340024933, new ScreenContentLambda3(this.groupMode, 21), composer), null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(458784722);
            composer.endGroup(false);
         }

         ChartComposables.LabeledMetric("Allowed sports", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles)composer.consume(TypographyKey.LOCAL)).labelStyle, composer, 6, 0, 131070);
         // Keeps all sport-row slots together inside one keyed group, closed after the loop.
         composer.startReplaceGroup(984636154);
         // The four sports are fixed and drawn in this order: run, walking, cycling, rowing. The
         // cycling value is the same one used for the status preview.
         SportType[] sports = new SportType[4];
         SportType walking = SportType.WALKING;
         SportType rowing = SportType.ROWING;
         sports[0] = SportType.RUN;
         sports[1] = walking;
         sports[2] = cycling;
         sports[3] = rowing;
         // Each iteration draws one clickable row node, closed by the endGroup(true) at the end of
         // the loop body.
         for (SportType sport : (List<SportType>)UiHelpers.asListOrEmpty(sports)) {
            UiModifier sportWidth = Sizing.fillWidth(base, 1.0F);
            // The toggle is keyed on both the selection holder and the sport's ordinal, so each
            // row's toggle stays bound to its own sport. The non-short-circuit | makes both checks
            // run in every row.
            boolean rowToggleChanged = composer.changed(this.sportSelection) | composer.changedInt(sport.ordinal());
            Object rowToggle = composer.rememberedValue();
            if (rowToggleChanged || rowToggle == empty) {
               rowToggle = new SportRowToggle(sport, this.sportSelection, 1);
               composer.updateRememberedValue(rowToggle);
            }

            UiModifier sportRow = Geometry.onClick(sportWidth, false, null, (ActionSupplier)rowToggle, 15);
            RowMeasure sportMeasure = RowLayouts.rowMeasurePolicy(new RowParams(8.0F, true, new SpacingAlignment(6)), centerVertically, composer, 54);
            int sportKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals sportLocals = composer.currentLocals();
            UiModifier sportModifier = Rounding.materializeModifier(composer, sportRow);
            Defaults3.DEFAULT.getClass();
            CompositionKey sportFactory = LayoutNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
               composer.createNode(sportFactory);
            } else {
               composer.useNode();
            }

            ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer, sportMeasure);
            ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer, sportLocals);
            Integer sportKeyHashValue = sportKeyHash;
            ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer, sportKeyHashValue);
            ComposeNodeUtils.rememberSideEffect(composer, LayoutNodeKeys.APPLY_NODE_CHECK);
            ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer, sportModifier);
            // A row is checked when the current selection set contains its sport. An empty set
            // leaves every box unchecked.
            boolean selected = ((Set)this.sportSelection.getValue()).contains(sport);
            boolean checkChanged = composer.changed(this.sportSelection) | composer.changedInt(sport.ordinal());
            Object checkSetter = composer.rememberedValue();
            if (checkChanged || checkSetter == empty) {
               // The checkbox writes through a TransactionRunner bound to this sport and the
               // selection holder, while a tap on the row uses the SportRowToggle built above.
               // Both act on the same set.
               checkSetter = new TransactionRunner(9, sport, this.sportSelection);
               composer.updateRememberedValue(checkSetter);
            }

            CoroutineUtils.checkbox(selected, (ValueFunction)checkSetter, null, false, null, composer, 0, 60);
            IconPainter sportIcon = StatusText.getActivityIcon(sport);
            String sportName = StatusText.activityShortName(sport);
            // The icon uses the sport's own colour at a 20.0 square, with the short name as its
            // description. The same name is then drawn as the label text.
            IconComposables.TintedIcon(384, 0, StatusText.activityColor(sport, composer), composer, sportIcon, Sizing.square(base, 20.0F), sportName);
            ChartComposables.LabeledMetric(StatusText.activityShortName(sport), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            composer.endGroup(true);
         }

         // Closes the sport-list replace group opened before the loop.
         composer.endGroup(false);
         // The non-short-circuit | runs every changed() call on every pass, so the composer sees
         // the same call sequence whichever holder changed. Any change, including a new settings
         // instance or theme flag, rebuilds the ShareSheetState.
         boolean invalid = composer.changed(this.immersiveMode) | composer.changed(this.gearingSaved) | composer.changed(this.chainringsSaved) | composer.changed(this.cassetteSaved) | composer.changed(this.wheelSaved) | composer.changed(this.gearSelected) | composer.changed(this.sensorsPaired) | composer.changed(this.useDeviceSetup) | composer.changed(this.profileUploads) | composer.changed(this.stravaScope) | composer.changed(this.stravaToken) | composer.changed(this.stravaConnected) | composer.changed(this.liveGroupSharing) | composer.changed(this.liveGroupSharingAuto) | composer.changed(this.liveGroupPrivacy) | composer.changed(this.liveGroupAllowed) | composer.changed(this.liveGroupLocation) | composer.changed(this.liveGroupShare) | composer.changed(this.stravaExpiry) | composer.changed(this.liveGroupTimer) | composer.changed(this.liveGroupRoster) | composer.changedInstance(this.settings) | composer.changed(this.liveGroupInvite) | composer.changed(this.liveGroupJoin) | composer.changed(this.sportFilter) | composer.changed(this.liveGroupMode) | composer.changed(this.sharing) | composer.changed(this.precision) | composer.changed(this.sportSelection) | composer.changed(this.autoStart) | composer.changed(this.groupMode) | composer.changed(this.groupName) | composer.changed(this.sportPreview) | composer.changed(this.sportDefault) | composer.changed(this.sportLimit) | composer.changedFlag(this.darkTheme) | composer.changed(this.sportQuery) | composer.changed(this.unitsImperial) | composer.changed(this.stravaUploadMode) | composer.changed(this.stravaUploadTitle) | composer.changed(this.stravaUploadDesc) | composer.changed(this.stravaUploadPrivacy) | composer.changed(this.stravaUploadTags) | composer.changed(this.stravaUploadGear) | composer.changed(this.stravaUploadRoute) | composer.changed(this.stravaUploadLaps) | composer.changed(this.stravaUploadPhotos) | composer.changed(this.stravaUploadSplits) | composer.changed(this.stravaUploadNotes) | composer.changed(this.stravaUploadHeartRate) | composer.changed(this.stravaUploadPower) | composer.changed(this.stravaUploadCadence) | composer.changed(this.stravaUploadSpeed) | composer.changed(this.onDismiss);
         Object saveAction = composer.rememberedValue();
         if (invalid || saveAction == empty) {
            ShareSheetState sheetState = new ShareSheetState(this.onDismiss, this.immersiveMode, this.settings, this.darkTheme, this.gearingSaved, this.chainringsSaved, this.cassetteSaved, this.wheelSaved, this.gearSelected, this.sensorsPaired, this.useDeviceSetup, this.profileUploads, this.stravaScope, this.stravaToken, this.stravaConnected, this.liveGroupSharing, this.liveGroupSharingAuto, this.liveGroupPrivacy, this.liveGroupAllowed, this.liveGroupLocation, this.liveGroupShare, this.stravaExpiry, this.liveGroupTimer, this.liveGroupRoster, this.liveGroupInvite, this.liveGroupJoin, this.sportFilter, this.liveGroupMode, this.sharing, this.precision, this.sportSelection, this.autoStart, this.groupMode, this.groupName, this.sportPreview, this.sportDefault, this.sportLimit, this.sportQuery, this.unitsImperial, this.stravaUploadMode, this.stravaUploadTitle, this.stravaUploadDesc, this.stravaUploadPrivacy, this.stravaUploadTags, this.stravaUploadGear, this.stravaUploadRoute, this.stravaUploadLaps, this.stravaUploadPhotos, this.stravaUploadSplits, this.stravaUploadNotes, this.stravaUploadHeartRate, this.stravaUploadPower, this.stravaUploadCadence, this.stravaUploadSpeed);
            composer.updateRememberedValue(sheetState);
            saveAction = sheetState;
         }

         // The button has empty content, and its third argument is the current immersiveMode
         // value, so it follows the enable switch.
         Buttons.secondaryButton((ActionSupplier)saveAction, Sizing.fillWidth(base, 1.0F), (Boolean)this.immersiveMode.getValue(), null, null, null, null, Geometry.EMPTY_CONTENT, composer, 805306416, 504);
      } else {
         // Reached when shouldExecute returns false. No holder is read on this path.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
      int mode = this.mode;
      Unit unit = Unit.INSTANCE;
      EmptyMarker empty = RememberSentinel.EMPTY;
      // Only the Strava branch uses this flag. It starts at 1 and is cleared when no token or
      // athlete name is stored.
      int connected = 1;
      Object action = this.action;
      Object owner = this.owner;
      switch (mode) {
         case 0: {
            // The mode-0 constructor stores the challenge status in owner and the close callback
            // in action.
            ChallengeStatus status = (ChallengeStatus)owner;
            ActionSupplier onClose = (ActionSupplier)action;
            SectionScope scope = (SectionScope)scopeArg;
            UiComposer composer = (UiComposer)composerArg;
            int flags = (Integer)flagsArg;
            scope.getClass();
            if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
               Dimension base = Dimension.BASE;
               // The outer column has 16.0 padding on every side, 8.0 spacing and start alignment.
               // Its node stays open until the endGroup(true) after the save button.
               UiModifier padded = IconHelpers.paddingAll(base, 16.0F);
               ColumnMeasure columnMeasure = ThemeProvider.columnMeasurePolicy(new RowParams(8.0F, true, new SpacingAlignment(6)), ScreenshotHelper.START_ALIGNMENT, composer, 6);
               int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
               CompositionLocals columnLocals = composer.currentLocals();
               UiModifier columnModifier = Rounding.materializeModifier(composer, padded);
               Defaults3.DEFAULT.getClass();
               CompositionKey nodeFactory = LayoutNodeKeys.CONSTRUCTOR;
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(nodeFactory);
               } else {
                  composer.useNode();
               }

               NodeProperty setMeasurePolicy = LayoutNodeKeys.SET_MEASURE_POLICY;
               ComposeNodeUtils.updateRememberedValue(setMeasurePolicy, composer, columnMeasure);
               NodeProperty setLocals = LayoutNodeKeys.SET_LOCALS;
               ComposeNodeUtils.updateRememberedValue(setLocals, composer, columnLocals);
               Integer columnKeyHashValue = columnKeyHash;
               NodeProperty setKeyHash = LayoutNodeKeys.SET_KEY_HASH;
               ComposeNodeUtils.updateRememberedValue(setKeyHash, composer, columnKeyHashValue);
               NodeAction applyNodeCheck = LayoutNodeKeys.APPLY_NODE_CHECK;
               ComposeNodeUtils.rememberSideEffect(composer, applyNodeCheck);
               NodeProperty setModifier = LayoutNodeKeys.SET_MODIFIER;
               ComposeNodeUtils.updateRememberedValue(setModifier, composer, columnModifier);
               ChartComposables.LabeledMetric("Account bike setup", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles)composer.consume(TypographyKey.LOCAL)).titleStyle, composer, 6, 0, 131070);
               VerticalAlignment centerVertically = ScreenshotHelper.CENTER_HORIZONTAL_BIAS;
               // Inner row with the default arrangement and centred children. It groups the
               // checkbox with its label and is closed right after them.
               RowMeasure rowMeasure = RowLayouts.rowMeasurePolicy(CoroutineBridge.DEFAULT_ARRANGEMENT, centerVertically, composer, 48);
               int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
               CompositionLocals rowLocals = composer.currentLocals();
               UiModifier rowModifier = Rounding.materializeModifier(composer, base);
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(nodeFactory);
               } else {
                  composer.useNode();
               }

               ComposeNodeUtils.updateRememberedValue(setMeasurePolicy, composer, rowMeasure);
               ComposeNodeUtils.updateRememberedValue(setLocals, composer, rowLocals);
               NodeHelpers.setKeyHashAndApply(rowKeyHash, composer, setKeyHash, composer, applyNodeCheck);
               ComposeNodeUtils.updateRememberedValue(setModifier, composer, rowModifier);
               boolean useDevice = (Boolean)this.useDeviceSetup.getValue();
               boolean setupChanged = composer.changed(this.useDeviceSetup);
               Object setupSetter = composer.rememberedValue();
               if (setupChanged || setupSetter == empty) {
                  setupSetter = new ValueSetter(this.useDeviceSetup, 19);
                  composer.updateRememberedValue(setupSetter);
               }

               // Checking the box writes into useDeviceSetup. The same holder drives the button
               // label through ActionLabelRenderer and is forwarded to the save action.
               CoroutineUtils.checkbox(useDevice, (ValueFunction)setupSetter, null, false, null, composer, 0, 60);
               ChartComposables.LabeledMetric("Use this device's bike setup for profile uploads", new FloatBooleanElement(1.0F, true), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262140);
               composer.endGroup(true);
               ChartComposables.LabeledMetric("Off: load saved account gearing. On: save this device's chainrings, cassette, wheel and selected gear. Sensor pairings stay on this device.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
               // Read fresh on each pass and passed as the save button's third argument.
               boolean active = status.active;
               // Same invalidation scheme as the live section, but this list also includes onClose
               // because BikeSetupSaveAction receives it. A new close callback produces a fresh
               // action.
               boolean invalid = composer.changed(this.immersiveMode) | composer.changed(this.autoStart) | composer.changed(this.sharing) | composer.changed(this.precision) | composer.changed(this.groupMode) | composer.changed(this.groupName) | composer.changed(this.gearingSaved) | composer.changed(this.chainringsSaved) | composer.changed(this.cassetteSaved) | composer.changed(this.wheelSaved) | composer.changed(this.gearSelected) | composer.changed(this.sensorsPaired) | composer.changed(this.useDeviceSetup) | composer.changed(this.profileUploads) | composer.changed(this.stravaScope) | composer.changed(this.stravaToken) | composer.changed(this.stravaConnected) | composer.changed(this.stravaExpiry) | composer.changed(this.liveGroupSharing) | composer.changed(this.liveGroupSharingAuto) | composer.changedInstance(this.settings) | composer.changed(this.liveGroupPrivacy) | composer.changed(this.liveGroupAllowed) | composer.changed(this.liveGroupLocation) | composer.changed(this.liveGroupMode) | composer.changed(this.liveGroupShare) | composer.changed(this.liveGroupTimer) | composer.changed(this.liveGroupRoster) | composer.changed(this.liveGroupInvite) | composer.changed(this.liveGroupJoin) | composer.changed(this.sportFilter) | composer.changed(this.sportSelection) | composer.changed(this.sportPreview) | composer.changed(this.sportDefault) | composer.changed(this.sportLimit) | composer.changedFlag(this.darkTheme) | composer.changed(this.sportQuery) | composer.changed(this.unitsImperial) | composer.changed(this.stravaUploadMode) | composer.changed(this.stravaUploadTitle) | composer.changed(this.stravaUploadDesc) | composer.changed(this.stravaUploadPrivacy) | composer.changed(this.stravaUploadTags) | composer.changed(this.stravaUploadGear) | composer.changed(this.stravaUploadRoute) | composer.changed(this.stravaUploadLaps) | composer.changed(this.stravaUploadPhotos) | composer.changed(this.stravaUploadSplits) | composer.changed(this.stravaUploadNotes) | composer.changed(this.stravaUploadHeartRate) | composer.changed(this.stravaUploadPower) | composer.changed(this.stravaUploadCadence) | composer.changed(this.stravaUploadSpeed) | composer.changed(this.onDismiss) | composer.changed(onClose);
               Object saveAction = composer.rememberedValue();
               if (invalid || saveAction == empty) {
                  saveAction = new BikeSetupSaveAction(this.onDismiss, onClose, this.settings, this.darkTheme, this.immersiveMode, this.autoStart, this.sharing, this.precision, this.groupMode, this.groupName, this.gearingSaved, this.chainringsSaved, this.cassetteSaved, this.wheelSaved, this.gearSelected, this.sensorsPaired, this.useDeviceSetup, this.profileUploads, this.stravaScope, this.stravaToken, this.stravaConnected, this.stravaExpiry, this.liveGroupSharing, this.liveGroupSharingAuto, this.liveGroupPrivacy, this.liveGroupAllowed, this.liveGroupLocation, this.liveGroupMode, this.liveGroupShare, this.liveGroupTimer, this.liveGroupRoster, this.liveGroupInvite, this.liveGroupJoin, this.sportFilter, this.sportSelection, this.sportPreview, this.sportDefault, this.sportLimit, this.sportQuery, this.unitsImperial, this.stravaUploadMode, this.stravaUploadTitle, this.stravaUploadDesc, this.stravaUploadPrivacy, this.stravaUploadTags, this.stravaUploadGear, this.stravaUploadRoute, this.stravaUploadLaps, this.stravaUploadPhotos, this.stravaUploadSplits, this.stravaUploadNotes, this.stravaUploadHeartRate, this.stravaUploadPower, this.stravaUploadCadence, this.stravaUploadSpeed);
                  composer.updateRememberedValue(saveAction);
               }

               // The label is a remembered lambda built with the useDeviceSetup holder, so the
               // button text is tied to the checkbox state.
               Buttons.primaryButton((ActionSupplier)saveAction, null, active, null, null, null, null, null, FocusUtils2.rememberLambda(1467494082, new ActionLabelRenderer(this.useDeviceSetup, 7), composer), composer, 805306368, 506);
               // Closes the padded column opened at the start of this branch.
               composer.endGroup(true);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 1:
            // The live section has its own method. It reads the same three arguments and also
            // returns Unit.
            return this.buildLiveSection(scopeArg, composerArg, flagsArg);
         default: {
            // In this branch owner is the holder of the message text and action is the close
            // callback, as the first constructor stores them.
            MutableValue message = (MutableValue)owner;
            ActionSupplier onClose = (ActionSupplier)action;
            SectionScope scope = (SectionScope)scopeArg;
            UiComposer composer = (UiComposer)composerArg;
            int flags = (Integer)flagsArg;
            scope.getClass();
            if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
               UserProfileSettings settings = this.settings;
               String accessToken = settings.stravaAccessToken;
               String grantedScope = settings.stravaGrantedScope;
               String athleteName = settings.stravaAthleteName;
               // The account counts as connected when any one of access token, refresh token or
               // athlete name is non-blank; only all three blank gives 0. For example, a blank
               // access token with a stored refresh token still counts as connected.
               if (TextUtils2.isBlank(accessToken) && TextUtils2.isBlank(settings.stravaRefreshToken) && TextUtils2.isBlank(athleteName)) {
                  connected = 0;
               }

               Number expiresAt = settings.stravaTokenExpiry;
               String expiry;
               // The expiry is read as epoch seconds, converted in the device's default zone and
               // formatted to the minute. A Number with a fraction is truncated by longValue. A
               // null expiry leaves expiry null, which hides the expiry line below.
               if (expiresAt != null) {
                  expiry = Instant.ofEpochSecond(expiresAt.longValue()).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
               } else {
                  expiry = null;
               }

               // There are three outcomes. Not connected gives "Not connected". Connected with a
               // non-blank name gives "Connected: " plus the name. Connected with a blank name
               // gives just "Connected".
               String connectionStatus = connected != 0 ? (!TextUtils2.isBlank(athleteName) ? "Connected: ".concat(athleteName) : "Connected") : "Not connected";
               LocalKey colorsKey = CompositionHelper.LocalColors;
               StatusText.showCaption(connectionStatus, ((ColorScheme2)composer.consume(colorsKey)).statusColor, composer, 0);
               String detail;
               if (connected != 0) {
                  // A blank name becomes null so the detail line, joined from three parts, leaves
                  // out the " for " part. With a name N the line ends " for N.".
                  if (TextUtils2.isBlank(athleteName)) {
                     athleteName = null;
                  }

                  detail = NodeHelpers.join3("Strava authorization is stored locally", athleteName != null ? " for ".concat(athleteName) : "", ".");
               } else {
                  detail = "Connect Strava and approve activity uploads to send selected Pacevane activities.";
               }

               ChartComposables.LabeledMetric(detail, null, ((ColorScheme2)composer.consume(colorsKey)).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
               composer.startReplaceGroup(711302709);
               composer.endGroup(false);
               // The granted-scope line and the expiry line are each shown only when present. Each
               // branch sits in its own keyed replace group so showing or hiding one does not
               // shift the other's slots.
               if (!TextUtils2.isBlank(grantedScope)) {
                  composer.startReplaceGroup(711363872);
                  ChartComposables.LabeledMetric("Granted scope: ".concat(grantedScope), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                  composer.endGroup(false);
               } else {
                  composer.startReplaceGroup(711445557);
                  composer.endGroup(false);
               }

               if (expiry != null) {
                  composer.startReplaceGroup(711489422);
                  ChartComposables.LabeledMetric("Token expires: ".concat(expiry), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                  composer.endGroup(false);
               } else {
                  composer.startReplaceGroup(711557653);
                  composer.endGroup(false);
               }

               composer.startReplaceGroup(712193525);
               composer.endGroup(false);
               // This list also covers message and onClose, both handed to ShareMessageState, so
               // the connect action is rebuilt if either holder instance changes.
               boolean invalid = composer.changed(this.groupName) | composer.changed(this.gearingSaved) | composer.changed(this.chainringsSaved) | composer.changed(this.cassetteSaved) | composer.changed(this.wheelSaved) | composer.changed(this.gearSelected) | composer.changed(this.sensorsPaired) | composer.changed(this.useDeviceSetup) | composer.changed(this.profileUploads) | composer.changed(this.stravaScope) | composer.changed(this.stravaToken) | composer.changed(this.stravaConnected) | composer.changed(this.liveGroupSharing) | composer.changed(this.liveGroupSharingAuto) | composer.changed(this.liveGroupPrivacy) | composer.changed(this.liveGroupAllowed) | composer.changed(this.liveGroupLocation) | composer.changed(this.stravaExpiry) | composer.changed(this.liveGroupShare) | composer.changed(this.liveGroupTimer) | composer.changedInstance(settings) | composer.changed(this.liveGroupRoster) | composer.changed(this.liveGroupInvite) | composer.changed(this.liveGroupJoin) | composer.changed(this.liveGroupMode) | composer.changed(this.sportFilter) | composer.changed(this.sportSelection) | composer.changed(this.sportPreview) | composer.changed(this.sportDefault) | composer.changed(this.sportLimit) | composer.changed(this.sportQuery) | composer.changed(this.unitsImperial) | composer.changed(this.immersiveMode) | composer.changed(this.autoStart) | composer.changed(this.sharing) | composer.changedFlag(this.darkTheme) | composer.changed(this.precision) | composer.changed(this.groupMode) | composer.changed(this.stravaUploadMode) | composer.changed(this.stravaUploadTitle) | composer.changed(this.stravaUploadDesc) | composer.changed(this.stravaUploadPrivacy) | composer.changed(this.stravaUploadTags) | composer.changed(this.stravaUploadGear) | composer.changed(this.stravaUploadRoute) | composer.changed(this.stravaUploadLaps) | composer.changed(this.stravaUploadPhotos) | composer.changed(this.stravaUploadSplits) | composer.changed(this.stravaUploadNotes) | composer.changed(this.stravaUploadHeartRate) | composer.changed(this.stravaUploadPower) | composer.changed(this.stravaUploadCadence) | composer.changed(this.stravaUploadSpeed) | composer.changed(message) | composer.changed(this.onDismiss) | composer.changed(onClose);
               Object connectAction = composer.rememberedValue();
               if (invalid || connectAction == empty) {
                  ShareMessageState messageState = new ShareMessageState(this.darkTheme, this.onDismiss, settings, onClose, this.groupName, this.gearingSaved, this.chainringsSaved, this.cassetteSaved, this.wheelSaved, this.gearSelected, this.sensorsPaired, this.useDeviceSetup, this.profileUploads, this.stravaScope, this.stravaToken, this.stravaConnected, this.liveGroupSharing, this.liveGroupSharingAuto, this.liveGroupPrivacy, this.liveGroupAllowed, this.liveGroupLocation, this.stravaExpiry, this.liveGroupShare, this.liveGroupTimer, this.liveGroupRoster, this.liveGroupInvite, this.liveGroupJoin, this.liveGroupMode, this.sportFilter, this.sportSelection, this.sportPreview, this.sportDefault, this.sportLimit, this.sportQuery, this.unitsImperial, this.immersiveMode, this.autoStart, this.sharing, this.precision, this.groupMode, this.stravaUploadMode, this.stravaUploadTitle, this.stravaUploadDesc, this.stravaUploadPrivacy, this.stravaUploadTags, this.stravaUploadGear, this.stravaUploadRoute, this.stravaUploadLaps, this.stravaUploadPhotos, this.stravaUploadSplits, this.stravaUploadNotes, this.stravaUploadHeartRate, this.stravaUploadPower, this.stravaUploadCadence, this.stravaUploadSpeed, message);
                  composer.updateRememberedValue(messageState);
                  connectAction = messageState;
               }

               // The remembered ShareMessageState is the press action, and darkTheme is passed to
               // the connect button.
               ComposeNodeUtils.drawConnectStravaButton((ActionSupplier)connectAction, null, this.darkTheme, composer, 0, 2);
               ChartComposables.LabeledMetric("Pacevane opens Strava in a browser-style web tab and returns through the hosted callback page.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
               String messageText = (String)message.getValue();
               // The message line is shown whenever the holder's value is non-null, even if it is
               // an empty string. The two branches use adjacent but distinct group keys.
               if (messageText == null) {
                  composer.startReplaceGroup(713751460);
                  composer.endGroup(false);
               } else {
                  composer.startReplaceGroup(713751461);
                  ChartComposables.LabeledMetric(messageText, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                  composer.endGroup(false);
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
      }
   }

   /**
    * Builds the bike-setup section. owner is the challenge status whose active flag goes to the
    * save button, and action is the close callback passed to BikeSetupSaveAction.
    */
   public ActivitySharingSettings(ChallengeStatus owner, MutableValue immersiveMode, MutableValue autoStart, MutableValue sharing, MutableValue precision, MutableValue groupMode, MutableValue groupName, MutableValue gearingSaved, MutableValue chainringsSaved, MutableValue cassetteSaved, MutableValue wheelSaved, MutableValue gearSelected, MutableValue sensorsPaired, MutableValue useDeviceSetup, MutableValue profileUploads, MutableValue stravaScope, MutableValue stravaToken, MutableValue stravaConnected, SegmentStore stravaExpiry, MutableValue liveGroupSharing, MutableValue liveGroupSharingAuto, UserProfileSettings settings, MutableValue liveGroupPrivacy, MutableValue liveGroupAllowed, MutableValue liveGroupLocation, SegmentStore liveGroupMode, MutableValue liveGroupShare, MutableValue liveGroupTimer, MutableValue liveGroupRoster, MutableValue liveGroupInvite, MutableValue liveGroupJoin, MutableValue sportFilter, MutableValue sportSelection, MutableValue sportPreview, MutableValue sportDefault, MutableValue sportLimit, boolean darkTheme, MutableValue sportQuery, MutableValue unitsImperial, MutableValue stravaUploadMode, MutableValue stravaUploadTitle, MutableValue stravaUploadDesc, MutableValue stravaUploadPrivacy, MutableValue stravaUploadTags, MutableValue stravaUploadGear, MutableValue stravaUploadRoute, MutableValue stravaUploadLaps, MutableValue stravaUploadPhotos, SegmentStore stravaUploadSplits, MutableValue stravaUploadNotes, MutableValue stravaUploadHeartRate, MutableValue stravaUploadPower, MutableValue stravaUploadCadence, MutableValue stravaUploadSpeed, ValueFunction onDismiss, ActionSupplier action) {
      this.mode = 0;
      this.owner = owner;
      this.immersiveMode = immersiveMode;
      this.autoStart = autoStart;
      this.sharing = sharing;
      this.precision = precision;
      this.groupMode = groupMode;
      this.groupName = groupName;
      this.gearingSaved = gearingSaved;
      this.chainringsSaved = chainringsSaved;
      this.cassetteSaved = cassetteSaved;
      this.wheelSaved = wheelSaved;
      this.gearSelected = gearSelected;
      this.sensorsPaired = sensorsPaired;
      this.useDeviceSetup = useDeviceSetup;
      this.profileUploads = profileUploads;
      this.stravaScope = stravaScope;
      this.stravaToken = stravaToken;
      this.stravaConnected = stravaConnected;
      this.stravaExpiry = stravaExpiry;
      this.liveGroupSharing = liveGroupSharing;
      this.liveGroupSharingAuto = liveGroupSharingAuto;
      this.settings = settings;
      this.liveGroupPrivacy = liveGroupPrivacy;
      this.liveGroupAllowed = liveGroupAllowed;
      this.liveGroupLocation = liveGroupLocation;
      this.liveGroupMode = liveGroupMode;
      this.liveGroupShare = liveGroupShare;
      this.liveGroupTimer = liveGroupTimer;
      this.liveGroupRoster = liveGroupRoster;
      this.liveGroupInvite = liveGroupInvite;
      this.liveGroupJoin = liveGroupJoin;
      this.sportFilter = sportFilter;
      this.sportSelection = sportSelection;
      this.sportPreview = sportPreview;
      this.sportDefault = sportDefault;
      this.sportLimit = sportLimit;
      this.darkTheme = darkTheme;
      this.sportQuery = sportQuery;
      this.unitsImperial = unitsImperial;
      this.stravaUploadMode = stravaUploadMode;
      this.stravaUploadTitle = stravaUploadTitle;
      this.stravaUploadDesc = stravaUploadDesc;
      this.stravaUploadPrivacy = stravaUploadPrivacy;
      this.stravaUploadTags = stravaUploadTags;
      this.stravaUploadGear = stravaUploadGear;
      this.stravaUploadRoute = stravaUploadRoute;
      this.stravaUploadLaps = stravaUploadLaps;
      this.stravaUploadPhotos = stravaUploadPhotos;
      this.stravaUploadSplits = stravaUploadSplits;
      this.stravaUploadNotes = stravaUploadNotes;
      this.stravaUploadHeartRate = stravaUploadHeartRate;
      this.stravaUploadPower = stravaUploadPower;
      this.stravaUploadCadence = stravaUploadCadence;
      this.stravaUploadSpeed = stravaUploadSpeed;
      this.onDismiss = onDismiss;
      this.action = action;
   }

   /**
    * Builds the live-location section. action holds the ScreenMode and owner the ChallengeStatus,
    * both used for the status caption. There is no close callback, so the live save action gets
    * only onDismiss.
    */
   public ActivitySharingSettings(UserProfileSettings settings, ScreenMode action, ChallengeStatus owner, MutableValue immersiveMode, MutableValue autoStart, MutableValue sharing, MutableValue precision, MutableValue groupMode, MutableValue groupName, MutableValue gearingSaved, MutableValue chainringsSaved, MutableValue cassetteSaved, MutableValue wheelSaved, MutableValue gearSelected, MutableValue sensorsPaired, MutableValue useDeviceSetup, MutableValue profileUploads, MutableValue stravaScope, MutableValue stravaToken, MutableValue stravaConnected, MutableValue liveGroupSharing, MutableValue liveGroupSharingAuto, MutableValue liveGroupPrivacy, MutableValue liveGroupAllowed, MutableValue liveGroupLocation, MutableValue liveGroupShare, SegmentStore stravaExpiry, MutableValue liveGroupTimer, MutableValue liveGroupRoster, MutableValue liveGroupInvite, MutableValue liveGroupJoin, MutableValue sportFilter, SegmentStore liveGroupMode, MutableValue sportSelection, MutableValue sportPreview, MutableValue sportDefault, MutableValue sportLimit, boolean darkTheme, MutableValue sportQuery, MutableValue unitsImperial, MutableValue stravaUploadMode, MutableValue stravaUploadTitle, MutableValue stravaUploadDesc, MutableValue stravaUploadPrivacy, MutableValue stravaUploadTags, MutableValue stravaUploadGear, MutableValue stravaUploadRoute, MutableValue stravaUploadLaps, MutableValue stravaUploadPhotos, SegmentStore stravaUploadSplits, MutableValue stravaUploadNotes, MutableValue stravaUploadHeartRate, MutableValue stravaUploadPower, MutableValue stravaUploadCadence, MutableValue stravaUploadSpeed, ValueFunction onDismiss) {
      this.mode = 1;
      this.settings = settings;
      this.action = action;
      this.owner = owner;
      this.immersiveMode = immersiveMode;
      this.autoStart = autoStart;
      this.sharing = sharing;
      this.precision = precision;
      this.groupMode = groupMode;
      this.groupName = groupName;
      this.gearingSaved = gearingSaved;
      this.chainringsSaved = chainringsSaved;
      this.cassetteSaved = cassetteSaved;
      this.wheelSaved = wheelSaved;
      this.gearSelected = gearSelected;
      this.sensorsPaired = sensorsPaired;
      this.useDeviceSetup = useDeviceSetup;
      this.profileUploads = profileUploads;
      this.stravaScope = stravaScope;
      this.stravaToken = stravaToken;
      this.stravaConnected = stravaConnected;
      this.liveGroupSharing = liveGroupSharing;
      this.liveGroupSharingAuto = liveGroupSharingAuto;
      this.liveGroupPrivacy = liveGroupPrivacy;
      this.liveGroupAllowed = liveGroupAllowed;
      this.liveGroupLocation = liveGroupLocation;
      this.liveGroupShare = liveGroupShare;
      this.stravaExpiry = stravaExpiry;
      this.liveGroupTimer = liveGroupTimer;
      this.liveGroupRoster = liveGroupRoster;
      this.liveGroupInvite = liveGroupInvite;
      this.liveGroupJoin = liveGroupJoin;
      this.sportFilter = sportFilter;
      this.liveGroupMode = liveGroupMode;
      this.sportSelection = sportSelection;
      this.sportPreview = sportPreview;
      this.sportDefault = sportDefault;
      this.sportLimit = sportLimit;
      this.darkTheme = darkTheme;
      this.sportQuery = sportQuery;
      this.unitsImperial = unitsImperial;
      this.stravaUploadMode = stravaUploadMode;
      this.stravaUploadTitle = stravaUploadTitle;
      this.stravaUploadDesc = stravaUploadDesc;
      this.stravaUploadPrivacy = stravaUploadPrivacy;
      this.stravaUploadTags = stravaUploadTags;
      this.stravaUploadGear = stravaUploadGear;
      this.stravaUploadRoute = stravaUploadRoute;
      this.stravaUploadLaps = stravaUploadLaps;
      this.stravaUploadPhotos = stravaUploadPhotos;
      this.stravaUploadSplits = stravaUploadSplits;
      this.stravaUploadNotes = stravaUploadNotes;
      this.stravaUploadHeartRate = stravaUploadHeartRate;
      this.stravaUploadPower = stravaUploadPower;
      this.stravaUploadCadence = stravaUploadCadence;
      this.stravaUploadSpeed = stravaUploadSpeed;
      this.onDismiss = onDismiss;
   }
}
