/*
 * Runs one of 29 code paths picked by a kind code fixed at construction, using two captured values
 * and the two arguments passed to invoke. Most paths are composable bodies: the first argument is
 * a Composer and the second an Integer of change flags, and they either emit UI or delegate to a
 * render function. Other paths measure a layout (2, 16), forget slot contents (8), start a
 * background upload (19) or move a float offset (25, 27). Case 2 builds a kind-1 instance of this
 * class as the content it subcomposes, so the class calls itself. The three final fields are the
 * only state.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.valmevia.bravifen.MainActivity;

import java.util.ArrayList;
import java.util.List;

// Runs one of several two-argument lambda bodies, chosen by kind.
public final class LambdaDispatcher2 implements ObjectPairOperation {
   /**
    * Picks the switch branch in invoke. Any value outside 0 to 28, including negatives, runs the
    * default branch. Nothing is checked at construction, so a kind paired with values of the wrong
    * types only fails when invoke casts them.
    */
   public final int kind;
   /**
    * The first captured value. Its type depends on kind and is checked only by the cast in the
    * matching branch.
    */
   public final Object primary;
   /**
    * The second captured value, cast the same way as primary. It is a plain String in cases 12 and
    * 13 and a state holder or lambda in most others.
    */
   public final Object secondary;

   /**
    * The caller must pair kind with values of the types that branch casts to. For example, kind 1
    * needs a ComposableOptions and a ConstrainedScope, which is exactly what case 2 passes.
    */
   public LambdaDispatcher2(int kind, Object primary, Object secondary) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Always builds kind 12, the initials badge. Status goes into primary and name into secondary,
    * which matches the casts in case 12. The order of the assignments has no effect.
    */
   public LambdaDispatcher2(ChallengeStatus status, String name) {
      this.kind = 12;
      this.secondary = name;
      this.primary = status;
   }

   /**
    * The first int is dropped. Otherwise this matches the three-argument constructor.
    */
   public LambdaDispatcher2(int ignored, int kind, Object primary, Object secondary) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // These locals are read once before the switch. modifier is the base modifier that cases 12,
      // 14, 20 and 21 build on. empty is the sentinel compared with rememberedValue to tell that
      // nothing has been stored yet in a slot.
      int kind = this.kind;
      Dimension modifier = Dimension.INSTANCE;
      OAuthConfig empty = EmptyDefaults.empty;
      Unit unit = Unit.INSTANCE;
      Object secondary = this.secondary;
      Object primary = this.primary;
      // Composable branches share one gate. shouldExecute gets the low bit of changed and a flag
      // that is false only when the two low bits are exactly binary 10. For changed = 2 the flag
      // is false; for 0, 1 or 3 it is true. When shouldExecute returns false, the branch calls
      // skipToGroupEnd and emits nothing.
      switch(kind) {
      case 0: {
         ChallengeStatus status = (ChallengeStatus)primary;
         ValueFunction function = (ValueFunction)secondary;
         Composer composer = (Composer)first;
         // This branch, and the other pure delegate branches, ignore the incoming second argument
         // and pass changedFlags(1) instead. Cases 26 and 28 pass changedFlags(49).
         ChannelUtils.render(status, function, composer, ObjectUtils.changedFlags(1));
         return unit;
      }
      case 1: {
         ComposableOptions content = (ComposableOptions)primary;
         ConstrainedScope scope = (ConstrainedScope)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         // Case 1 is the body that case 2 wraps for subcomposition. It renders content into the
         // captured ConstrainedScope with changed set to 0.
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            content.render(scope, composer, 0);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 2: {
         Alignment2 policy = (Alignment2)primary;
         ComposableOptions content = (ComposableOptions)secondary;
         MeasureScope scope = (MeasureScope)first;
         Constraints constraints = (Constraints)second;
         // The measure scope and the raw constraints.value are combined so the content can see the
         // incoming constraints. Those constraints are then passed again to policy.measure.
         ConstrainedScope constrained = new ConstrainedScope(scope, constraints.value);
         // This wraps content in a kind-1 dispatcher, then in a ComposableOptions with a fixed
         // key. It is subcomposed with unit as the slot id, and the measurables that come back are
         // measured by policy. The MeasureResult is returned instead of Unit.
         LambdaDispatcher2 body = new LambdaDispatcher2(1, content, constrained);
         return policy.measure(scope, scope.subcompose(new ComposableOptions(-431986394, body, true), unit), constraints.value);
      }
      case 3: {
         ActionHolder holder = (ActionHolder)primary;
         ActionScope scope = (ActionScope)secondary;
         Composer composer = (Composer)first;
         holder.render(scope, composer, ObjectUtils.changedFlags(1));
         return unit;
      }
      case 4: {
         String text = (String)primary;
         Modifier2 textModifier = (Modifier2)secondary;
         Composer composer = (Composer)first;
         StatusText.render(text, textModifier, composer, ObjectUtils.changedFlags(1));
         return unit;
      }
      case 5: {
         ContentSection section = (ContentSection)primary;
         ComponentHost host = (ComponentHost)secondary;
         Composer composer = (Composer)first;
         section.render(host, composer, ObjectUtils.changedFlags(1));
         return unit;
      }
      case 6: {
         BlockedUserTarget target = (BlockedUserTarget)primary;
         ContextMenuSession session = (ContextMenuSession)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The remembered value is rebuilt only when target has changed or the slot holds
            // nothing. Otherwise the same KeyState, built from a property reference to target's
            // data, is reused.
            boolean targetChanged = composer.changed(target);
            Object remembered = composer.rememberedValue();
            if(targetChanged || remembered == empty) {
               remembered = androidx.compose.runtime.d.d(new PropertyReference(0, target, BlockedUserTarget.class, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 0, 3));
               composer.updateRememberedValue(remembered);
            }

            // getValue is read on every pass, so the menu always renders the current data even
            // when the KeyState itself is reused.
            ContextMenuUi.render(session, (ContextMenuData)((KeyState)remembered).getValue(), composer, 0);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 7: {
         ContextMenuSession session = (ContextMenuSession)primary;
         ContextMenuData data = (ContextMenuData)secondary;
         Composer composer = (Composer)first;
         ContextMenuUi.render(session, data, composer, ObjectUtils.changedFlags(1));
         return unit;
      }
      case 8: {
         ForgetDispatcher dispatcher = (ForgetDispatcher)primary;
         SlotWriter writer = (SlotWriter)secondary;
         // first is the slot index and second is the slot's content. The type of that content
         // decides what happens to it.
         int slot = (Integer)first;
         // A NodeCallback is only collected; its slot is not removed here. A ReusableMarker is
         // left untouched. A RememberObserverHolder is removed from the slot and then forgotten. A
         // ScopeUpdate is removed and then released. Any other content is ignored.
         if(second instanceof NodeCallback) {
            NodeCallback callback = (NodeCallback)second;
            dispatcher.nodeCallbacks.add(callback);
         } else if(!(second instanceof ReusableMarker)) {
            if(second instanceof RememberObserverHolder) {
               Color3.removeSlot(writer, slot, second);
               dispatcher.forget((RememberObserverHolder)second);
            } else if(second instanceof ScopeUpdate) {
               Color3.removeSlot(writer, slot, second);
               ((ScopeUpdate)second).release();
            }
         }
         return unit;
      }
      case 9: {
         MapNodeState state = (MapNodeState)primary;
         // The camera state is read twice below: once for the map node's property and once,
         // wrapped, for the map content.
         MutableState cameraState = state.cameraState;
         // The content lambda is handed on unchanged to mapContent after the node is emitted.
         ObjectPairOperation content = (ObjectPairOperation)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         boolean execute = composer.shouldExecute(changed & 1, (changed & 3) != 2);
         Applier applier = composer.applier;
         if(execute) {
            composer.startReplaceGroup(-1929097700);
            MapApplier mapApplier = (MapApplier)applier;
            MapController map = mapApplier.map;
            View mapView = mapApplier.mapView;
            // A value of 4 is Android's IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS. It is
            // only set when the flag is true; nothing here resets it when the flag is false.
            if((Boolean)((MutableState2)state.hiddenFromAccessibility).getValue()) {
               mapView.setImportantForAccessibility(4);
            }

            ScreenDensity density = (ScreenDensity)composer.consume(CompositionLocals.density);
            LayoutDirection layoutDirection = (LayoutDirection)composer.consume(CompositionLocals.layoutDirection);
            // The non-short-circuit | makes every changed call run and record its slot even after
            // one returns true. With || the later comparisons would be skipped and the slot table
            // would drift.
            boolean inputsChanged = composer.changed(state) | composer.changedInstance(map) | composer.changed(density) | composer.changedInt(layoutDirection.ordinal());
            Object remembered = composer.rememberedValue();
            if(inputsChanged || remembered == empty) {
               // The node factory is rebuilt when the state, the map instance, the density or the
               // layout direction changes; otherwise the stored one is reused.
               remembered = new MapNodeFactory(state, map, density, layoutDirection);
               composer.updateRememberedValue(remembered);
            }

            ComposableLambda factory = (ComposableLambda)remembered;
            if(!(applier instanceof MapApplier)) {
               CoroutineUtils.invalidApplier();
               throw null;
            }

            // Emit the map node, then push the current properties into it.
            composer.start(125, 1, null, null);
            // On first insertion the node is created from the factory. On later passes the
            // existing node is reused and only the properties below are pushed to it.
            composer.nodeExpected = true;
            if(composer.inserting) {
               composer.createNode(factory);
            } else {
               composer.useNode();
            }

            ComposerExtensions.update(MapSetters.density, composer, density);
            ComposerExtensions.update(MapSetters.layoutDirection, composer, layoutDirection);
            String description = (String)((MutableState2)state.contentDescription).getValue();
            ComposerExtensions.update(MapSetters.contentDescription, composer, description);
            Density stateDensity = (Density)((MutableState2)state.densityState).getValue();
            ComposerExtensions.update(new MapPropertySetter(map, 16), composer, stateDensity);
            // The long chain of map properties is pushed only when overlayState holds null.
            // Otherwise reportMissing runs and this branch returns null instead of Unit.
            if(((MutableState2)state.overlayState).getValue() == null) {
               ComposerExtensions.set(new MapPropertySetter(map, 17), composer, null);
               // Each getClass call on properties() or uiSettings() dereferences the result, so a
               // null there throws NullPointerException before the matching setter runs.
               state.properties().getClass();
               Boolean disabled = Boolean.FALSE;
               // The setter tag selects the map property. Tags 18, 19 and 21 get a fixed FALSE;
               // 17, 0 and 1 get null; 20 and 2 to 5 take values read from the state; 6 to 15
               // below get a fixed TRUE.
               ComposerExtensions.set(new MapPropertySetter(map, 18), composer, disabled);
               state.properties().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 19), composer, disabled);
               Boolean enabled = state.properties().enabled;
               ComposerExtensions.set(new MapPropertySetter(map, 20), composer, enabled);
               state.properties().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 21), composer, disabled);
               state.properties().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 0), composer, null);
               state.properties().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 1), composer, null);
               MapStyle style = state.properties().style;
               ComposerExtensions.set(new MapPropertySetter(map, 2), composer, style);
               Float minValue = state.properties().minValue;
               ComposerExtensions.set(new MapPropertySetter(map, 3), composer, minValue);
               Float maxValue = state.properties().maxValue;
               ComposerExtensions.set(new MapPropertySetter(map, 4), composer, maxValue);
               Integer colorScheme = (Integer)((MutableState2)state.colorScheme).getValue();
               ComposerExtensions.set(new MapPropertySetter(map, 5), composer, colorScheme);
               state.uiSettings().getClass();
               Boolean on = Boolean.TRUE;
               ComposerExtensions.set(new MapPropertySetter(map, 6), composer, on);
               state.uiSettings().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 7), composer, on);
               state.uiSettings().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 8), composer, on);
               state.uiSettings().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 9), composer, on);
               state.uiSettings().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 10), composer, on);
               state.uiSettings().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 11), composer, on);
               state.uiSettings().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 12), composer, on);
               state.uiSettings().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 13), composer, on);
               state.uiSettings().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 14), composer, on);
               state.uiSettings().getClass();
               ComposerExtensions.set(new MapPropertySetter(map, 15), composer, on);
               // The camera value is pushed last, after the properties above, so the node gets its
               // camera after its settings.
               CameraSnapshot camera = (CameraSnapshot)((MutableState2)cameraState).getValue();
               ComposerExtensions.update(MapSetters.cameraState, composer, camera);
               composer.endGroup(true);
               composer.endGroup(false);
               CoroutineUtils.endNode(0, composer);
               // The map content sees a snapshot of the camera state wrapped by CameraSnapshots,
               // and runs only after the node's groups are closed.
               LocationActions.mapContent(CameraSnapshots.INSTANCE.wrap((CameraSnapshot)((MutableState2)cameraState).getValue()), content, composer, 8);
            } else {
               Logger2.reportMissing();
               // Setting unit to null makes invoke return null for this path rather than Unit.
               unit = null;
            }
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 10: {
         List points = (List)primary;
         List groups = (List)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The polyline is drawn from every point in the list before any marker is added.
            RideSessionUi.polyline(points, 0L, null, null, false, 8.0F, null, composer, 0, 7166);
            // The lap marker position is found by following a chain: first group, then its first
            // lap, then the point at that lap's startIndex. A null at any step leaves lapStart
            // null. For example, an empty groups list gives no lap marker.
            Group firstGroup = (Group)ListUtils.firstOrNull(groups);
            Lap firstLap;
            LatLng lapStart;
            if(firstGroup != null && (firstLap = (Lap)ListUtils.firstOrNull(firstGroup.laps)) != null) {
               lapStart = (LatLng)ListUtils.getOrNull(firstLap.startIndex, points);
            } else {
               lapStart = null;
            }

            if(lapStart == null) {
               // The absent and present cases use different replace-group keys, so switching
               // between them replaces the group instead of reusing it.
               composer.startReplaceGroup(-248900405);
               composer.endGroup(false);
            } else {
               composer.startReplaceGroup(-248900404);
               LocationActions.marker(LocationActions.rememberMarkerState(lapStart, composer, 0), null, 0.0F, 0L, CommonHelpers.hueMarker(120.0F), 0L, null, "Lap start/end", false, null, null, null, null, composer, 0, 48, 260030);
               composer.endGroup(false);
            }

            // The first and last points get fixed markers. The first reuses the lap marker hue of
            // 120; "Now" passes null for that argument and a different trailing flag value.
            LocationActions.marker(LocationActions.rememberMarkerState((LatLng)ListUtils.first(points), composer, 0), null, 0.0F, 0L, CommonHelpers.hueMarker(120.0F), 0L, null, "Start / lap origin", false, null, null, null, null, composer, 0, 48, 260030);
            LocationActions.marker(LocationActions.rememberMarkerState((LatLng)ListUtils.last(points), composer, 0), null, 0.0F, 0L, null, 0L, null, "Now", false, null, null, null, null, composer, 0, 48, 260094);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 11: {
         Iterable labels = (List)primary;
         SegmentStore selection = (SegmentStore)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            int index = 0;
            // The tabs are numbered by hand from 0. Each tab is selected only when
            // selection.intValue() equals its index. For example, with labels A, B, C and
            // selection 1, only B is selected.
            for(Object item : labels) {
               int nextIndex = index + 1;
               // The index goes negative only after int overflow past Integer.MAX_VALUE. In that
               // case indexOverflow runs and the throw stops the loop.
               if(index < 0) {
                  IndexChecks.indexOverflow();
                  throw null;
               }

               String label = (String)item;
               boolean selected = selection.intValue() == index;
               // Each tab gets its own remembered click action, keyed on the selection store and
               // that tab's index. Both changed calls must run on every pass to keep the slots
               // aligned.
               boolean inputsChanged = composer.changed(selection) | composer.changedInt(index);
               Object remembered = composer.rememberedValue();
               if(inputsChanged || remembered == empty) {
                  // SelectIndexAction captures the index and the store. Clicking the tab
                  // presumably sets the store to this index, though that class's code is not shown
                  // here.
                  remembered = new SelectIndexAction(index, selection, 1);
                  composer.updateRememberedValue(remembered);
               }

               TabRowItems.tab(selected, (ComposableLambda)remembered, null, false, FocusUtils2.composableLambda(920756620, new TextLabel(label, 8), composer), null, 0L, 0L, composer, 24576, 492);
               index = nextIndex;
            }
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 12: {
         String name = (String)secondary;
         ChallengeStatus status = (ChallengeStatus)primary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // This opens a reusable layout node with the usual setters in order: measure policy,
            // locals, composite key hash, reuse check, then modifier. endGroup(true) after the
            // text closes the node.
            Alignment2 boxPolicy = Image.boxMeasurePolicy(TrackDefaults.center, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            Density2 locals = composer.currentLocals();
            Modifier2 materialized = ChartCore.materialize(composer, modifier);
            CompositionKey constructor = NodeKeys.constructor;
            composer.startReusableNode();
            if(composer.inserting) {
               composer.createNode(constructor);
            } else {
               composer.useNode();
            }

            ComposerExtensions.set(NodeKeys.setMeasurePolicy, composer, boxPolicy);
            ComposerExtensions.set(NodeKeys.setLocals, composer, locals);
            Integer hash = keyHash;
            ComposerExtensions.set(NodeKeys.setCompositeKeyHash, composer, hash);
            ComposerExtensions.reconcile(composer, NodeKeys.reuseCheck);
            ComposerExtensions.set(NodeKeys.setModifier, composer, materialized);
            // Initials: first letter of each word, upper-cased, at most two.
            Iterable words = StringUtils.split(name, new String[]{" "}, 6);
            ArrayList<Character> initials = new ArrayList<>();
            // Splitting on single spaces can produce empty words. Those yield null and are
            // skipped. For example, "ada lovelace byron" gives A, L, B, which is joined as "ALB"
            // and cut to "AL".
            for(String word : (Iterable<String>)words) {
               Character firstChar;
               if(word.length() == 0) {
                  firstChar = null;
               } else {
                  firstChar = word.charAt(0);
               }

               Character upper;
               if(firstChar != null) {
                  upper = Character.toUpperCase(firstChar.charValue());
               } else {
                  upper = null;
               }

               if(upper != null) {
                  initials.add(upper);
               }
            }

            String shown = StringUtils.take(2, ListUtils.joinToString(initials, "", null, null, null, 62));
            Alignment bold = Alignment.bold;
            long color;
            // Active status uses the fixed highlight colour. Inactive status reads the secondary
            // text colour from LocalColors inside its own replace group.
            if(status.active) {
               composer.startReplaceGroup(11394575);
               composer.endGroup(false);
               color = Color2.highlight;
            } else {
               composer.startReplaceGroup(11395770);
               color = ((ColorScheme2)composer.consume(LocalColors.current)).secondaryText;
               composer.endGroup(false);
            }

            // The trailing flag 1572864 matches the one passed with the bold weight in the title
            // text of case 21.
            ChartComposables.text(shown, null, color, null, 0L, bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262074);
            composer.endGroup(true);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 13: {
         ForecastResult forecast = (ForecastResult)primary;
         String label = (String)secondary;
         Composer composer = (Composer)first;
         ForecastViews.render(forecast, label, composer, ObjectUtils.changedFlags(1));
         return unit;
      }
      case 14: {
         HintState hint = (HintState)primary;
         KeyState selected = (MutableState)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The label shown is exactly hint.name(), with no formatting applied.
            String label = hint.name();
            Modifier2 padded = StatusText.paddingSymmetric(modifier, 14.0F, 8.0F);
            long color;
            // Selection is tested by reference equality against the value held in the shared
            // state. Only the matching hint gets the fixed colour; every other hint uses the
            // theme's secondary text colour.
            if((HintState)selected.getValue() == hint) {
               composer.startReplaceGroup(324083567);
               composer.endGroup(false);
               color = Color3.color(4290223103L);
            } else {
               composer.startReplaceGroup(324085134);
               color = ((ColorScheme2)composer.consume(LocalColors.current)).secondaryText;
               composer.endGroup(false);
            }

            ChartComposables.text(label, padded, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 15: {
         SegmentHolder holder = (SegmentHolder)primary;
         ActiveManualSegment segment = (ActiveManualSegment)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // itemProvider is invoked on every pass, so the adapter, its size and its keys are
            // re-read each time.
            ListAdapter adapter = (ListAdapter)holder.itemProvider.invoke();
            int index = segment.startPointIndex;
            Object label = segment.label;
            // Re-resolve the index when the stored one no longer points at this key.
            if(index >= adapter.size2() || !adapter.getKey(index).equals(label)) {
               // If the key moved, the stored startPointIndex is updated to its new index. If the
               // key is gone, indexOf returns -1; the stored index is kept and nothing is
               // rendered. For example, stored index 5 with an adapter of size 3 forces a lookup
               // by label.
               index = adapter.indexOf(label);
               if(index != -1) {
                  segment.startPointIndex = index;
               }
            }

            if(index != -1) {
               composer.startReplaceGroup(-1664741271);
               CommonHelpers.itemContent(adapter, holder.scope, index, segment.label, composer, 0);
               composer.endGroup(false);
            } else {
               composer.startReplaceGroup(-1664505826);
               composer.endGroup(false);
            }

            // The dispose action is rebuilt only for a new segment instance. The effect itself is
            // keyed on label, so a label change disposes the old effect and starts a new one.
            boolean segmentChanged = composer.changedInstance(segment);
            Object remembered = composer.rememberedValue();
            if(segmentChanged || remembered == empty) {
               remembered = new DisposeAction(18, segment);
               composer.updateRememberedValue(remembered);
            }

            ObjectUtils.disposableEffect(label, (ValueFunction)remembered, composer);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 16: {
         SegmentHolder holder = (SegmentHolder)primary;
         LayoutProvider layout = (LayoutProvider)secondary;
         MeasureScope scope = (MeasureScope)first;
         Constraints constraints = (Constraints)second;
         // ScopedMeasure wraps the holder and the measure scope for the layout, and its
         // MeasureResult is returned directly.
         return layout.measure(new ScopedMeasure(holder, scope), constraints.value);
      }
      case 17: {
         ComposableOptions content = (ComposableOptions)primary;
         ItemScope scope = (ItemScope)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // This works like case 1, but for an ItemScope.
            content.render(scope, composer, 0);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 18: {
         MainActivity activity = (MainActivity)primary;
         KeyState tripState = (MutableState)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // Reading tripState inside the body ties this composable to that state, so a new trip
            // value causes it to run again.
            UiHelpers.mainScreen(activity.getViewModel(), (TripState)tripState.getValue(), composer, 72);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 19: {
         RecordingViewModel viewModel = (RecordingViewModel)primary;
         Context context = (Context)secondary;
         Long activityId = (Long)first;
         long id = activityId;
         String name = (String)second;
         // A false result from add means the id was already present, so only a log line is posted
         // and no second job starts. Ids are never removed here, so a repeated call for the same
         // id is refused from then on.
         if(!viewModel.notifiedIds.add(activityId)) {
            DebugLog log = viewModel.statusLog;
            log.post(null, "Strava upload/status check is already running.");
         } else {
            // The upload task runs in the view model's scope with the id, the name and the context
            // captured from this dispatcher.
            CoroutineUtils.launch(ObjectUtils.viewModelScope(viewModel), null, null, new StravaUploadTask(viewModel, id, name, context, null), 3);
         }
         return unit;
      }
      case 20: {
         MutableState noteState = (MutableState)primary;
         ValueFunction onAction = (ValueFunction)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // This builds two nested column nodes: an outer one with 14 of padding and 10 of
            // spacing, and an inner one for the buttons with 8 of spacing. The two endGroup(true)
            // calls at the end close the inner node, then the outer one.
            Modifier2 padded = StatusText.paddingAll(DimensionFactory.fillMaxWidth(modifier, 1.0F), 14.0F);
            UserProfileSettings spacing = new UserProfileSettings(10.0F, true, new Logger2(6));
            HorizontalAlignment start = TrackDefaults.start;
            MeasurePolicy columnPolicy = ComposeUtils.columnMeasurePolicy(spacing, start, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            Density2 locals = composer.currentLocals();
            Modifier2 materialized = ChartCore.materialize(composer, padded);
            CompositionKey constructor = NodeKeys.constructor;
            composer.startReusableNode();
            if(composer.inserting) {
               composer.createNode(constructor);
            } else {
               composer.useNode();
            }

            NodeProperty setMeasurePolicy = NodeKeys.setMeasurePolicy;
            ComposerExtensions.set(setMeasurePolicy, composer, columnPolicy);
            NodeProperty setLocals = NodeKeys.setLocals;
            ComposerExtensions.set(setLocals, composer, locals);
            Integer hash = keyHash;
            NodeProperty setKeyHash = NodeKeys.setCompositeKeyHash;
            ComposerExtensions.set(setKeyHash, composer, hash);
            NodeAction reuseCheck = NodeKeys.reuseCheck;
            ComposerExtensions.reconcile(composer, reuseCheck);
            NodeProperty setModifier = NodeKeys.setModifier;
            ComposerExtensions.set(setModifier, composer, materialized);
            ChartComposables.text("Send a note straight from the app and attach a screenshot you copied to the clipboard. The same inbox is also available on feedback.example/app.", null, ((ColorScheme2)composer.consume(LocalColors.current)).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
            Modifier2 buttonsFill = DimensionFactory.fillMaxWidth(modifier, 1.0F);
            MeasurePolicy buttonsPolicy = ComposeUtils.columnMeasurePolicy(new UserProfileSettings(8.0F, true, new Logger2(6)), start, composer, 6);
            int buttonsHash = Long.hashCode(composer.compoundKeyHash);
            Density2 buttonsLocals = composer.currentLocals();
            Modifier2 buttonsModifier = ChartCore.materialize(composer, buttonsFill);
            composer.startReusableNode();
            if(composer.inserting) {
               composer.createNode(constructor);
            } else {
               composer.useNode();
            }

            ComposerExtensions.set(setMeasurePolicy, composer, buttonsPolicy);
            ComposerExtensions.set(setLocals, composer, buttonsLocals);
            // The inner node sets its key hash and runs the reuse check through
            // updateCompositeKeyHash. The outer node and case 12 do this with separate set and
            // reconcile calls.
            NodeHelpers.updateCompositeKeyHash(buttonsHash, composer, setKeyHash, composer, reuseCheck);
            ComposerExtensions.set(setModifier, composer, buttonsModifier);
            // Each button's action is remembered in its own slot. The first is keyed on noteState
            // and the second on onAction, so these two remember blocks must stay in this order.
            boolean stateChanged = composer.changed(noteState);
            Object remembered = composer.rememberedValue();
            if(stateChanged || remembered == empty) {
               remembered = new ButtonAction(noteState, 13);
               composer.updateRememberedValue(remembered);
            }

            TextContextMenu.filledButton((ComposableLambda)remembered, DimensionFactory.fillMaxWidth(modifier, 1.0F), false, null, null, null, null, null, CommonHelpers.firstButtonLabel, composer, 805306416, 508);
            boolean actionChanged = composer.changed(onAction);
            Object rememberedAction = composer.rememberedValue();
            if(actionChanged || rememberedAction == empty) {
               rememberedAction = new LinkActions(onAction, 12);
               composer.updateRememberedValue(rememberedAction);
            }

            TextContextMenu.outlinedButton((ComposableLambda)rememberedAction, DimensionFactory.fillMaxWidth(modifier, 1.0F), false, null, null, null, null, CommonHelpers.secondButtonLabel, composer, 805306416, 508);
            composer.endGroup(true);
            composer.endGroup(true);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 21: {
         UpdateInfo update = (UpdateInfo)primary;
         ValueFunction onUpdate = (ValueFunction)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            Modifier2 padded = StatusText.paddingAll(modifier, 12.0F);
            MeasurePolicy columnPolicy = ComposeUtils.columnMeasurePolicy(new UserProfileSettings(8.0F, true, new Logger2(6)), TrackDefaults.start, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            Density2 locals = composer.currentLocals();
            Modifier2 materialized = ChartCore.materialize(composer, padded);
            CompositionKey constructor = NodeKeys.constructor;
            composer.startReusableNode();
            if(composer.inserting) {
               composer.createNode(constructor);
            } else {
               composer.useNode();
            }

            ComposerExtensions.set(NodeKeys.setMeasurePolicy, composer, columnPolicy);
            ComposerExtensions.set(NodeKeys.setLocals, composer, locals);
            Integer hash = keyHash;
            ComposerExtensions.set(NodeKeys.setCompositeKeyHash, composer, hash);
            ComposerExtensions.reconcile(composer, NodeKeys.reuseCheck);
            ComposerExtensions.set(NodeKeys.setModifier, composer, materialized);
            // removePrefix strips one leading "v" from the version if there is one. For example,
            // "v2.1" becomes "Update available: 2.1", and "2.1" stays as it is.
            String title = "Update available: ".concat(StringUtils.removePrefix(update.version, "v"));
            CompositionLocalKey typographyKey = TypographyKey.current;
            TextStyle titleStyle = ((Typography)composer.consume(typographyKey)).titleStyle;
            Alignment semiBold = Alignment.semiBold;
            CompositionLocalKey colorsKey = LocalColors.current;
            ChartComposables.text(title, null, ((ColorScheme2)composer.consume(colorsKey)).primaryText, null, 0L, semiBold, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131002);
            String notes = update.notes;
            // Missing notes leave an empty replace group. Present notes use a different key, so
            // switching between the two replaces the group.
            if(notes == null) {
               composer.startReplaceGroup(-959009709);
               composer.endGroup(false);
            } else {
               composer.startReplaceGroup(-959009708);
               TextStyle bodyStyle = ((Typography)composer.consume(typographyKey)).bodyStyle;
               ChartComposables.text(notes, null, ((ColorScheme2)composer.consume(colorsKey)).primaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
               composer.endGroup(false);
            }

            // The update action is rebuilt when either the callback or the update instance
            // changes, so a click always acts on the update currently shown.
            boolean inputsChanged = composer.changed(onUpdate) | composer.changedInstance(update);
            Object remembered = composer.rememberedValue();
            if(inputsChanged || remembered == empty) {
               remembered = new UpdateAction(onUpdate, update, 3);
               composer.updateRememberedValue(remembered);
            }

            TextContextMenu.filledButton((ComposableLambda)remembered, DimensionFactory.fillMaxWidth(modifier, 1.0F), false, null, null, null, null, null, CommonHelpers.updateButtonLabel, composer, 805306416, 508);
            composer.endGroup(true);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 22: {
         SheetState sheetState = (SheetState)primary;
         SheetContent sheetContent = (SheetContent)secondary;
         Composer composer = (Composer)first;
         SheetViews.render(sheetState, sheetContent, composer, ObjectUtils.changedFlags(1));
         return unit;
      }
      case 23: {
         RowModel row = (RowModel)primary;
         ComposableLambda onClick = (ComposableLambda)secondary;
         Composer composer = (Composer)first;
         CoroutineUtils.composeEntry(row, onClick, composer, ObjectUtils.changedFlags(1));
         return unit;
      }
      case 24: {
         ComposableLambda firstAction = (ComposableLambda)primary;
         ComposableLambda secondAction = (ComposableLambda)secondary;
         Composer composer = (Composer)first;
         ObjectUtils2.render(firstAction, secondAction, composer, ObjectUtils.changedFlags(1));
         return unit;
      }
      case 25: {
         FloatRef offset = (FloatRef)primary;
         ScrollHandler handler = (ScrollHandler)secondary;
         float target = (Float)first;
         // The handler's transform returns how much of the requested delta was used, and only that
         // amount moves the offset. For example, offset 10 and target 25 give a delta of 15; if 12
         // is used, the offset becomes 22.
         float delta = target - offset.value;
         float consumed = ((FloatTransform)handler.transform).apply(delta);
         offset.value += consumed;
         return unit;
      }
      case 26: {
         List items = (List)primary;
         ValueFunction function = (ValueFunction)secondary;
         Composer composer = (Composer)first;
         CoroutineUtils.composeList(items, function, composer, ObjectUtils.changedFlags(49));
         return unit;
      }
      case 27: {
         FloatRef offset = (FloatRef)primary;
         FloatTransform transform = (FloatTransform)secondary;
         float target = (Float)first;
         float current = offset.value;
         // This is the same step as case 25, but with the transform captured directly rather than
         // read from a handler. For example, current 4 and target 10 give a delta of 6, and a
         // result of 6 puts the offset at 10.
         offset.value = transform.apply(target - current) + current;
         return unit;
      }
      case 28: {
         Modifier2 barsModifier = (Modifier2)primary;
         ComposableOptions content = (ComposableOptions)secondary;
         Composer composer = (Composer)first;
         SystemBarsController.render(barsModifier, content, composer, ObjectUtils.changedFlags(49));
         return unit;
      }
      default: {
         ChallengeStatus status = (ChallengeStatus)primary;
         SegmentStore store = (SegmentStore)secondary;
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The count comes from the store's current int value and is shown in the message as it
            // is.
            int count = store.intValue();
            // When username is null, the message falls back to the display name after the @ sign.
            String username = status.username;
            ChartComposables.text("Assign " + count + " unassigned local records and the unassigned training profile to @"
                  + (username == null ? status.displayName : username)
                  + "? This allows upload to this account. Existing account assignments and local activities are preserved. Only confirm if these records belong to you.",
                  null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      }
   }
}
