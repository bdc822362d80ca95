/*
 * Composable content for a portal user search screen. It emits one padded column holding, in
 * order: a heading, a row with back and navigate buttons, the group's status message, a row per
 * athlete in the group, help text, a search field, a row with search and navigate buttons, the
 * lookup message, and, when an athlete and the current user id are both set, an athlete card. Each
 * layout node follows the same sequence: compute policy, hash, locals and modifier, start the
 * node, create or reuse it, apply the setters, then end the group. Callback objects are cached in
 * the composer's remembered slots and rebuilt only when their inputs change.
 */
package unnamed;

import java.util.Iterator;

public final class PortalUserSearchContent implements ComposableFunction3 {
   public final LiveGroup group;
   public final ChallengeStatus status;
   public final SocialLookup lookup;
   public final StateValue query;
   public final PortalAthlete selectedAthlete;
   public final String currentUserId;
   public final ActionSupplier onBack;
   public final ValueFunction onNavigate;
   public final ValueFunction onAction;
   public final ObjectPairOperation onTag;
   public final boolean actionsEnabled;
   public final ComposableFunction3 relationshipContent;

   public PortalUserSearchContent(LiveGroup group, ChallengeStatus status, SocialLookup lookup, StateValue query, PortalAthlete selectedAthlete, String currentUserId, ActionSupplier onBack, ValueFunction onNavigate, ValueFunction onAction, ObjectPairOperation onTag, boolean actionsEnabled, ComposableFunction3 relationshipContent) {
      this.group = group;
      this.status = status;
      this.lookup = lookup;
      this.query = query;
      this.selectedAthlete = selectedAthlete;
      this.currentUserId = currentUserId;
      this.onBack = onBack;
      this.onNavigate = onNavigate;
      this.onAction = onAction;
      this.onTag = onTag;
      this.actionsEnabled = actionsEnabled;
      this.relationshipContent = relationshipContent;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
      UiComposer composer = (UiComposer) composerArg;
      int flags = (Integer) flagsArg;
      VerticalAlignment top = AlignmentDefaults.rowTop;
      // When the composer decides the content may be skipped, the else branch calls skipToGroupEnd
      // instead. The second argument is false only when the low bits of flags in 0x11 equal
      // exactly 16; for example, flags 16 gives false and flags 17 gives true.
      if (composer.shouldRender(flags & 1, (flags & 0x11) != 16)) {
         EmptyModifier modifier = EmptyModifier.INSTANCE;
         UiModifier padded = PaddingModifiers.padding(modifier, 14.0F);
         ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(new SpacedArrangement(10.0F, true, new AlignmentLambda(6)), AlignmentDefaults.columnStart, composer, 6);
         // The compound hash of the current position is folded to an int and stored on the node
         // through hashSetter.
         int columnHash = Long.hashCode(composer.compoundHash);
         LocalMap columnLocals = composer.currentLocalMap();
         UiModifier columnModifier = Rounding.materialize(composer, padded);
         NodeFactory factory = NodeSetters.nodeFactory;
         composer.startNode();
         // While the composer is inserting, a new node is built from the factory; otherwise the
         // node already in the slot table is reused.
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         // The setters are applied in the same order for every node here: measure policy, local
         // map, hash (followed by applyHash), then modifier.
         NodeSetter policySetter = NodeSetters.measurePolicySetter;
         UiSupport.applySetter(policySetter, composer, columnPolicy);
         NodeSetter localsSetter = NodeSetters.localMapSetter;
         UiSupport.applySetter(localsSetter, composer, columnLocals);
         Integer boxedColumnHash = columnHash;
         NodeSetter hashSetter = NodeSetters.hashSetter;
         UiSupport.applySetter(hashSetter, composer, boxedColumnHash);
         HashSetter hashApplier = NodeSetters.hashApplier;
         UiSupport.applyHash(composer, hashApplier);
         NodeSetter modifierSetter = NodeSetters.modifierSetter;
         UiSupport.applySetter(modifierSetter, composer, columnModifier);
         TextAppearance headingStyle = ((TypeScale) composer.consume(TypeScaleLocals.LOCAL)).headingStyle;
         // The heading's style comes from the TypeScale read from the composition locals.
         TextViews.text("Find athletes", null, 0L, null, 0L, TextWeight.BOLD, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer, 1572870, 0, 131006);
         UiModifier topRowWidth = SizeModifiers.fillWidth(modifier, 1.0F);
         RowPolicy topRowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(10.0F, true, new AlignmentLambda(6)), top, composer, 6);
         int topRowHash = Long.hashCode(composer.compoundHash);
         LocalMap topRowLocals = composer.currentLocalMap();
         UiModifier topRowModifier = Rounding.materialize(composer, topRowWidth);
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         UiSupport.applySetter(policySetter, composer, topRowPolicy);
         UiSupport.applySetter(localsSetter, composer, topRowLocals);
         // Does the hash setting and hash applying in one call for the top row, in place of the
         // separate steps used for the column.
         InlineHelpers.applyHashSetters(topRowHash, composer, hashSetter, composer, hashApplier);
         UiSupport.applySetter(modifierSetter, composer, topRowModifier);
         UiModifier backWeight = WeightModifiers.weight(1.0F);
         UiLambda primaryLabel = PortalLambdas.primaryButtonLabel;
         ButtonViews.filledButton(onBack, backWeight, false, null, null, null, null, null, primaryLabel, composer, 805306368, 508);
         ValueFunction onNavigate = this.onNavigate;
         // The callback is rebuilt when onNavigate has changed or the slot still holds the EMPTY
         // sentinel. Otherwise the remembered instance is reused, so the button sees a stable
         // callback across recompositions.
         boolean navigateChanged = composer.changed(onNavigate);
         Object navigateAction = composer.rememberedValue();
         EmptyMarker empty = RememberSentinel.EMPTY;
         if (navigateChanged || navigateAction == empty) {
            navigateAction = new CallbackLambda(onNavigate, 6);
            composer.updateRememberedValue(navigateAction);
         }

         ButtonViews.outlinedButton((ActionSupplier) navigateAction, WeightModifiers.weight(1.0F), false, null, null, null, null, PortalLambdas.outlinedButtonLabel, composer, 805306368, 508);
         // Closes the top row node opened by the second startNode.
         composer.endGroup(true);
         LiveGroup group = this.group;
         String groupMessage = group.statusMessage;
         // The two branches use different group keys, so switching between "message" and "no
         // message" replaces the group rather than reusing mismatched slots.
         if (groupMessage == null) {
            composer.startGroup(-1152683449);
            composer.endGroup(false);
         } else {
            composer.startGroup(-1152683448);
            TextViews.text(groupMessage, null, ((ColorScheme2) composer.consume(ColorSchemeLocals.LOCAL)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                  262138);
            composer.endGroup(false);
         }

         composer.startGroup(-1007010969);
         // The loop rereads onAction on every pass, including the pass that exits, so onAction is
         // set when it is used by the search button after the loop.
         Iterator iterator = group.athletes.iterator();
         ValueFunction onAction;
         while (true) {
            boolean hasNext = iterator.hasNext();
            onAction = this.onAction;
            if (!hasNext) {
               break;
            }

            PortalUserItem item = (PortalUserItem) iterator.next();
            UiModifier itemWidth = SizeModifiers.fillWidth(modifier, 1.0F);
            VerticalAlignment center = AlignmentDefaults.rowCenter;
            RowPolicy itemPolicy = RowLayouts.rowPolicy(StartArrangement.INSTANCE, center, composer, 48);
            int itemHash = Long.hashCode(composer.compoundHash);
            LocalMap itemLocals = composer.currentLocalMap();
            UiModifier itemModifier = Rounding.materialize(composer, itemWidth);
            NodeFactory itemFactory = NodeSetters.nodeFactory;
            composer.startNode();
            if (composer.inserting) {
               composer.createNode(itemFactory);
            } else {
               composer.useNode();
            }

            UiSupport.applySetter(NodeSetters.measurePolicySetter, composer, itemPolicy);
            UiSupport.applySetter(NodeSetters.localMapSetter, composer, itemLocals);
            Integer boxedItemHash = itemHash;
            UiSupport.applySetter(NodeSetters.hashSetter, composer, boxedItemHash);
            UiSupport.applyHash(composer, NodeSetters.hashApplier);
            UiSupport.applySetter(NodeSetters.modifierSetter, composer, itemModifier);
            String itemName = item.displayName;
            TextWeight medium = TextWeight.MEDIUM;
            TextViews.text(itemName, new WeightElement(1.0F, true), 0L, null, 0L, medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0,
                  262076);
            // The per-item action is keyed on both onAction and the item instance, so each row
            // keeps its own callback bound to its item.
            boolean itemChanged = composer.changed(onAction) | composer.changedInstance(item);
            Object itemAction = composer.rememberedValue();
            if (itemChanged || itemAction == empty) {
               itemAction = new PairCallbackLambda(26, onAction, item);
               composer.updateRememberedValue(itemAction);
            }

            ButtonViews.textButton((ActionSupplier) itemAction, null, false, null, null, null, PortalLambdas.itemButtonLabel, composer, 805306368, 510);
            composer.endGroup(true);
         }

         // Closes the athlete-list group started before the loop.
         composer.endGroup(false);
         LocalKey colorsLocal = ColorSchemeLocals.LOCAL;
         TextViews.text("Look up a portal user by username, email, or id, then add them as a friend or tag the relationship.",
               null, ((ColorScheme2) composer.consume(colorsLocal)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
         StateValue query = this.query;
         String queryText = (String) query.getValue();
         UiModifier fieldWidth = SizeModifiers.fillWidth(modifier, 1.0F);
         ChallengeStatus status = this.status;
         boolean canSearch = status.canSearch;
         SocialLookup lookup = this.lookup;
         boolean fieldEnabled;
         // The field is editable only when the status allows searching and no lookup is in flight.
         if (canSearch && !lookup.loading) {
            fieldEnabled = true;
         } else {
            fieldEnabled = false;
         }

         boolean queryChanged = composer.changed(query);
         Object onQueryChange = composer.rememberedValue();
         if (queryChanged || onQueryChange == empty) {
            onQueryChange = new QueryChangeLambda(query, 0);
            composer.updateRememberedValue(onQueryChange);
         }

         TextFields.outlinedField(queryText, (ValueFunction) onQueryChange, fieldWidth, fieldEnabled, null, PortalLambdas.searchFieldLabel, PortalLambdas.searchFieldPlaceholder, null, null, null, null, false, 0, 0, null, null, composer,
               14156160, 0, 8388400);
         UiModifier actionsWidth = SizeModifiers.fillWidth(modifier, 1.0F);
         RowPolicy actionsPolicy = RowLayouts.rowPolicy(new SpacedArrangement(10.0F, true, new AlignmentLambda(6)), top, composer, 6);
         int actionsHash = Long.hashCode(composer.compoundHash);
         LocalMap actionsLocals = composer.currentLocalMap();
         UiModifier actionsModifier = Rounding.materialize(composer, actionsWidth);
         NodeFactory actionsFactory = NodeSetters.nodeFactory;
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(actionsFactory);
         } else {
            composer.useNode();
         }

         UiSupport.applySetter(NodeSetters.measurePolicySetter, composer, actionsPolicy);
         UiSupport.applySetter(NodeSetters.localMapSetter, composer, actionsLocals);
         Integer boxedActionsHash = actionsHash;
         UiSupport.applySetter(NodeSetters.hashSetter, composer, boxedActionsHash);
         UiSupport.applyHash(composer, NodeSetters.hashApplier);
         UiSupport.applySetter(NodeSetters.modifierSetter, composer, actionsModifier);
         boolean searchEnabled;
         // Search additionally requires a non-blank query. For example, a query of three spaces
         // disables the button even when searching is allowed and nothing is loading.
         if (status.canSearch && !TextHelpers.isBlank((String) query.getValue()) && !lookup.loading) {
            searchEnabled = true;
         } else {
            searchEnabled = false;
         }

         UiModifier searchWeight = WeightModifiers.weight(1.0F);
         // The search callback captures both onAction and query, so a change to either rebuilds
         // it.
         boolean searchChanged = composer.changed(onAction) | composer.changed(query);
         Object searchAction = composer.rememberedValue();
         if (searchChanged || searchAction == empty) {
            searchAction = new StateCallbackLambda(onAction, query, 1);
            composer.updateRememberedValue(searchAction);
         }

         // The button label is remembered under a fixed key and built from lookup, so it can
         // reflect the lookup's current state.
         ButtonViews.filledButton((ActionSupplier) searchAction, searchWeight, searchEnabled, null, null, null, null, null, LambdaFactory.remember(1138947489, new ContentLambda(15, lookup), composer), composer, 805306368,
               504);
         boolean secondNavigateChanged = composer.changed(onNavigate);
         Object secondNavigateAction = composer.rememberedValue();
         if (secondNavigateChanged || secondNavigateAction == empty) {
            // Built like the top-row navigate callback but with variant 7 instead of 6, so the two
            // buttons produce different actions from the same onNavigate.
            secondNavigateAction = new CallbackLambda(onNavigate, 7);
            composer.updateRememberedValue(secondNavigateAction);
         }

         ButtonViews.outlinedButton((ActionSupplier) secondNavigateAction, WeightModifiers.weight(1.0F), false, null, null, null, null, PortalLambdas.secondOutlinedButtonLabel, composer, 805306368, 508);
         // Closes the search-actions row node.
         composer.endGroup(true);
         String lookupMessage = lookup.message;
         // Same keyed-group pattern as the group status message.
         if (lookupMessage == null) {
            composer.startGroup(-1150591693);
            composer.endGroup(false);
         } else {
            composer.startGroup(-1150591692);
            TextViews.text(lookupMessage, null, ((ColorScheme2) composer.consume(colorsLocal)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                  262138);
            composer.endGroup(false);
         }

         PortalAthlete athlete = this.selectedAthlete;
         String userId;
         // userId is assigned inside the condition. The card is shown only when both the selected
         // athlete and the current user id are non-null; otherwise an empty group keeps the slot
         // structure stable.
         if (athlete != null && (userId = this.currentUserId) != null) {
            composer.startGroup(-1150249669);
            String athleteName = athlete.displayName;
            // The display name falls back to username, then to "Portal athlete".
            if (athleteName == null) {
               athleteName = athlete.username;
               if (athleteName == null) {
                  athleteName = "Portal athlete";
               }
            }

            // The card background is the scheme's cardSurface at half alpha. Its content is
            // remembered under a fixed key and receives the athlete, lookup, tag callback, user
            // id, the actions flag and the relationship content.
            Cards.card(SizeModifiers.fillWidth(modifier, 1.0F), null, CardStyles.colors(ColorMath.withAlpha(0.5F, ((ColorScheme2) composer.consume(colorsLocal)).cardSurface), composer, 24576), null, null,
                  LambdaFactory.remember(-572794781, new AthleteCardContent(athleteName, athlete, lookup, this.onTag, userId, this.actionsEnabled, this.relationshipContent), composer), composer, 196614, 26);
            composer.endGroup(false);
         } else {
            composer.startGroup(-1145405268);
            composer.endGroup(false);
         }

         // Closes the outer column node.
         composer.endGroup(true);
      } else {
         composer.skipToGroupEnd();
      }

      return NoResult.INSTANCE;
   }
}
