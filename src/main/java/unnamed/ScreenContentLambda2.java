/*
 * Bundles five composable bodies into one TriFunction, and caseNumber picks which body runs when
 * invoke is called: case 0 is a map with route content, case 1 a primary and an outlined button,
 * case 2 a titled card with an optional icon and detail, case 3 a feed post card, and any other
 * number a session card. The constructor stores five captured objects, and each case casts them to
 * its own types. The three invoke arguments are a scope or content lambda, the Composer and an
 * Integer of changed flags. Each case runs its body only when composer.shouldExecute agrees,
 * otherwise it calls skipToGroupEnd, and it returns Unit.INSTANCE. Layout nodes are opened with
 * startReusableNode, filled with measure policy, locals, hash and modifier, and closed with
 * endGroup(true) in the reverse order of opening.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final /* synthetic */ class ScreenContentLambda2 implements TriFunction {
    /**
     * Selects the switch branch in invoke: 0 to 3 match their own cases, and any other value,
     * negatives included, falls through to the session card.
     */
    public final /* synthetic */ int caseNumber;
    /**
     * Typed per case: for example, case 0 reads it as the MapRoute and case 3 as the
     * ActivityAthlete. A value of any other type fails with ClassCastException when invoke casts
     * it.
     */
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;
    public final Object fourthCapture;
    public final Object fifthCapture;

    /**
     * Stores p0 to p4 in order as the five captures and p7 as the case number. Nothing is checked
     * here, so a mismatched capture only fails later, inside invoke.
     */
    public /* synthetic */ ScreenContentLambda2(Object p0, Object p1, Object p2, Object p3, Object p4, int p7) {
        this.caseNumber = p7;
        this.firstCapture = p0;
        this.secondCapture = p1;
        this.thirdCapture = p2;
        this.fourthCapture = p3;
        this.fifthCapture = p4;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Copies the fields and shared constants into locals once, before the switch, so every
        // branch works from the same references.
        int caseNumber = this.caseNumber;
        // Serves as the base modifier that the padding, size, fillMaxWidth and materialize calls
        // start from in case 2, case 3 and the default case.
        CoroutineRunner base = CoroutineRunner.INSTANCE;
        // Sentinel that rememberedValue returns for a slot that was never filled. Each remembered
        // callback below is rebuilt when the slot holds it or when one of its inputs changed.
        StaticValue empty = ComposerKeys.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object fifth = this.fifthCapture;
        Object fourth = this.fourthCapture;
        Object third = this.thirdCapture;
        Object second = this.secondCapture;
        Object first = this.firstCapture;
        switch (caseNumber) {
            case 0:
                {
                    // The captures here are the route, the list of route points, the marker points
                    // and two LatLng points. p0 is the content lambda that the remembered map
                    // handler wraps.
                    MapRoute route = (MapRoute) first;
                    ArrayList routePoints = (ArrayList) second;
                    List markerPoints = (List) third;
                    LatLng firstPoint = (LatLng) fourth;
                    LatLng secondPoint = (LatLng) fifth;
                    ComposableLambda content = (ComposableLambda) p0;
                    Composer composer = (Composer) p1;
                    int changedFlags = (Integer) p2;
                    // When neither bit of mask 6 is set, the flags are completed here from the
                    // content lambda: 4 if changedInstance reports it changed, otherwise 2. For
                    // example, flags 1 with a changed lambda become 5.
                    if ((changedFlags & 6) == 0) {
                        changedFlags |= composer.changedInstance(content) ? 4 : 2;
                    }
                    // The second argument is false only when bits 1 and 4 are set and bit 0 is
                    // clear. For example, 18 & 0x13 = 18 and 22 & 0x13 = 18, while 5 & 0x13 = 1,
                    // so 5 passes true.
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x13) != 18)) {
                        FillModifier fillSize = DimensionFactory.fillMaxSize;
                        ChartOptions options = new ChartOptions(507);
                        // The non-short-circuit | makes all three checks run on every pass.
                        // (changedFlags & 0xe) == 4 holds when the content bits record a change: 5
                        // & 0xe = 4 counts, while 3 & 0xe = 2 does not.
                        boolean changed = composer.changedInstance(routePoints) | composer.changedInstance(route)
                                | ((changedFlags & 0xe) == 4);
                        Object onMapLoaded = composer.rememberedValue();
                        // A new MapActionHandler is built and stored only when the points, the
                        // route or the content changed, or when nothing was remembered yet.
                        // Otherwise the stored handler is reused across recompositions.
                        if (changed || onMapLoaded == empty) {
                            onMapLoaded = new MapActionHandler(routePoints, route, content, 11);
                            composer.updateRememberedValue(onMapLoaded);
                        }
                        // Draws the map at fill-max size with the remembered handler, plus a
                        // composable lambda wrapping RouteMapContent over the route points, the
                        // marker points and the two LatLng points.
                        Color3.mapView(fillSize, route, null, options, null, null, (ComposableLambda) onMapLoaded, null, null,
                                ComposableFactory.composableLambda(-207151995,
                                        new RouteMapContent(routePoints, markerPoints, firstPoint, secondPoint, 2), composer),
                                composer, 518, 100663296, 260058);
                    } else {
                        // Reached when shouldExecute declines: the composer skips the group, so
                        // nothing in it is re-emitted, and Unit is still returned.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    // The captures here are the controller, a text state, a task scope and two
                    // more mutable states that only the second button's task receives.
                    ScreenController controller = (ScreenController) first;
                    State textState = (MutableState) second;
                    TaskScope taskScope = (TaskScope) third;
                    MutableState firstState = (MutableState) fourth;
                    MutableState secondState = (MutableState) fifth;
                    LayoutScope layoutScope = (LayoutScope) p0;
                    Composer composer = (Composer) p1;
                    int changedFlags = (Integer) p2;
                    // False only when bit 4 is set and bit 0 is clear. For example, 16 & 0x11 =
                    // 16, while 17 & 0x11 = 17 passes true.
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        // The controller is compared with changedInstance but the text state with
                        // changed. Both calls always run because of the non-short-circuit |.
                        boolean changed = composer.changedInstance(controller) | composer.changed(textState);
                        Object onSave = composer.rememberedValue();
                        if (changed || onSave == empty) {
                            // ActionSupplier with selector 24, over the controller and the text
                            // state, becomes the primary button's callback. It is rebuilt only
                            // when either input changed or the slot is empty.
                            onSave = new ActionSupplier(24, controller, textState);
                            composer.updateRememberedValue(onSave);
                        }
                        // The primary button is enabled only while TextUtils2.isBlank reports the
                        // text state's current value, cast to String, as not blank. The value is
                        // read again each time this body runs.
                        StatusText.primaryButton((ComposableLambda) onSave, null, !TextUtils2.isBlank((String) textState.getValue()),
                                null, null, null, null, null, CloseUtil.primaryButtonContent, composer, 805306368, 506);
                        boolean changed1 = composer.changedInstance(controller) | composer.changedInstance(taskScope);
                        Object onCancel = composer.rememberedValue();
                        if (changed1 || onCancel == empty) {
                            // The task is stored in the slot before being assigned to onCancel, so
                            // the slot and the outlined button receive the same instance.
                            DeferredActionTask task = new DeferredActionTask(controller, taskScope, firstState, secondState, 1);
                            composer.updateRememberedValue(task);
                            onCancel = task;
                        }
                        StatusText.outlinedButton((ComposableLambda) onCancel, null, false, null, null, null, null,
                                CloseUtil.secondaryButtonContent, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    // The captures here are the title and detail strings, the detail's style, an
                    // optional HeaderInfo and an optional IconImage. Header and icon may each be
                    // null, and each null case has its own branch below.
                    String title = (String) first;
                    String detail = (String) second;
                    TextStyle detailStyle = (TextStyle) third;
                    HeaderInfo header = (HeaderInfo) fourth;
                    IconImage icon = (IconImage) fifth;
                    BoxScope boxScope = (BoxScope) p0;
                    Composer composer = (Composer) p1;
                    int changedFlags = (Integer) p2;
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        // The outer column gets a padding of 14 on the base modifier, a
                        // PaddingSpec of 4 between its children, and start alignment.
                        Modifier paddedModifier = CloseUtil.padding(base, 14.0F);
                        ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(new PaddingSpec(4.0F, true, new Logger2(6)),
                                NodeKeys.alignStart, composer, 6);
                        // The compound key hash and the current locals are read before the node is
                        // started, and are written to it once it exists.
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues locals = composer.currentLocals();
                        Modifier columnModifier = Rounding.materialize(composer, paddedModifier);
                        Defaults3.companion.getClass();
                        NodeFactory constructor = LayoutNodeKeys.constructor;
                        // Opens the column node. While inserting, a node is created from the
                        // shared constructor; otherwise the node already at this position is
                        // reused, so the updates below apply to whichever node is current.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        // The measure policy, locals, composite hash (followed by hashAction) and
                        // modifier are written in this order, and every nested node below repeats
                        // the same sequence.
                        NodeProperty setMeasurePolicy = LayoutNodeKeys.setMeasurePolicy;
                        ComposerExtensions.update(setMeasurePolicy, composer, columnPolicy);
                        NodeProperty setLocals = LayoutNodeKeys.setLocals;
                        ComposerExtensions.update(setLocals, composer, locals);
                        Integer hashValue = hashCode;
                        NodeProperty setCompositeHash = LayoutNodeKeys.setCompositeHash;
                        ComposerExtensions.update(setCompositeHash, composer, hashValue);
                        NodeAction hashAction = LayoutNodeKeys.hashAction;
                        ComposerExtensions.apply(composer, hashAction);
                        NodeProperty setModifier = LayoutNodeKeys.setModifier;
                        ComposerExtensions.update(setModifier, composer, columnModifier);
                        // The inner row sits inside the column with a PaddingSpec of 5 and its
                        // children centered vertically. It holds the optional icon and the title.
                        RowMeasurePolicy rowPolicy = Box.measurePolicy(new PaddingSpec(5.0F, true, new Logger2(6)),
                                NodeKeys.centerVertically, composer, 54);
                        int rowHashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues rowLocals = composer.currentLocals();
                        Modifier rowModifier = Rounding.materialize(composer, base);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerExtensions.update(setMeasurePolicy, composer, rowPolicy);
                        ComposerExtensions.update(setLocals, composer, rowLocals);
                        // Sets the row's hash in one call, using the same property and action that
                        // the column passed in separate update and apply calls.
                        HashCombiner.updateHash(rowHashCode, composer, setCompositeHash, composer, hashAction);
                        ComposerExtensions.update(setModifier, composer, rowModifier);
                        // Both branches open exactly one replace group, each with its own key, so
                        // the group count at this spot does not depend on whether an icon exists.
                        // The null branch leaves its group empty.
                        if (icon == null) {
                            composer.startReplaceGroup(-29387941);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-29387940);
                            // The icon is tinted with the primary colour from the consumed colours
                            // local and sized 16 on the base modifier.
                            ActionButton.draw(432, 0, ((ColorsLocal) composer.consume(CompositionHelper.localColors)).primary,
                                    composer, icon, DimensionFactory.size(base, 16.0F), null);
                            composer.endGroup(false);
                        }
                        CompositionLocalKey typographyKey = LocalColorScheme.localTypography;
                        TextStyle captionStyle = ((ColorScheme) composer.consume(typographyKey)).caption;
                        CompositionLocalKey colorsKey = CompositionHelper.localColors;
                        // The title is drawn in the muted colour with the caption style from the
                        // typography local.
                        ChartComposables.text(title, null, ((ColorsLocal) composer.consume(colorsKey)).muted, null, 0L, null, 0L,
                                null, 0L, 1, false, 1, 0, captionStyle, composer, 0, 28032, 102394);
                        // Closes the row node only. The column stays open, so the detail part
                        // lands below the row.
                        composer.endGroup(true);
                        // The richer layout is used only when isMissing(title) and
                        // isMissingValue(detail) are both false. If either is true, the detail
                        // alone is drawn at size 24 in the detail style.
                        if (!SessionViews.isMissing(title) && !SessionViews.isMissingValue(detail)) {
                            // With a header, its first value is drawn semi-bold in the detail
                            // style and its second bold and muted in the caption style, side by
                            // side in a bottom-aligned row with a PaddingSpec of 3. Without a
                            // header, the detail string is drawn semi-bold instead.
                            if (header != null) {
                                composer.startReplaceGroup(1800103043);
                                RowMeasurePolicy headerPolicy = Box.measurePolicy(new PaddingSpec(3.0F, true, new Logger2(6)),
                                        NodeKeys.alignBottom, composer, 54);
                                int headerHashCode = Long.hashCode(composer.compoundKeyHash);
                                LocalValues headerLocals = composer.currentLocals();
                                Modifier headerModifier = Rounding.materialize(composer, base);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(constructor);
                                } else {
                                    composer.useNode();
                                }
                                ComposerExtensions.update(setMeasurePolicy, composer, headerPolicy);
                                ComposerExtensions.update(setLocals, composer, headerLocals);
                                HashCombiner.updateHash(headerHashCode, composer, setCompositeHash, composer, hashAction);
                                ComposerExtensions.update(setModifier, composer, headerModifier);
                                ChartComposables.text((String) header.first, null, 0L, null, 0L, TextWeight.semiBold, 0L, null, 0L,
                                        0, false, 1, 0, detailStyle, composer, 1572864, 27648, 106430);
                                String secondText = (String) header.second;
                                TextStyle secondStyle = ((ColorScheme) composer.consume(typographyKey)).caption;
                                TextWeight bold = TextWeight.bold;
                                ChartComposables.text(secondText, null, ((ColorsLocal) composer.consume(colorsKey)).muted, null, 0L,
                                        bold, 0L, null, 0L, 0, false, 1, 0, secondStyle, composer, 1572864, 27648, 106426);
                                // Closes the header row node first and then its replace group, the
                                // reverse of the order they were opened in.
                                composer.endGroup(true);
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceGroup(1800946987);
                                ChartComposables.text(detail, null, 0L, null, 0L, TextWeight.semiBold, 0L, null, 0L, 1, false, 1,
                                        0, detailStyle, composer, 1572864, 28032, 102334);
                                composer.endGroup(false);
                            }
                        } else {
                            composer.startReplaceGroup(1799873116);
                            SessionViews.sizedText(detail, detailStyle, 24.0F, null, 0L, composer, 384, 24);
                            composer.endGroup(false);
                        }
                        // Closes the outer column node opened at the top of this case.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    // The captures here are the post, a mutable state that the menu button
                    // toggles, the session state, and the two callbacks passed to the first two
                    // action buttons.
                    ActivityAthlete post = (ActivityAthlete) first;
                    MutableState menuState = (MutableState) second;
                    State sessionState = (MutableState) third;
                    ComposableLambda onLike = (ComposableLambda) fourth;
                    ComposableLambda onShare = (ComposableLambda) fifth;
                    BoxScope boxScope = (BoxScope) p0;
                    Composer composer = (Composer) p1;
                    int changedFlags = (Integer) p2;
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        // The column has a padding of 14 and a PaddingSpec of 8. It holds, in
                        // order, the header row, the post body, the optional report controls and
                        // the actions row.
                        Modifier paddedModifier = CloseUtil.padding(base, 14.0F);
                        PaddingSpec columnSpacing = new PaddingSpec(8.0F, true, new Logger2(6));
                        HorizontalAlignment alignStart = NodeKeys.alignStart;
                        ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(columnSpacing, alignStart, composer, 6);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues locals = composer.currentLocals();
                        Modifier columnModifier = Rounding.materialize(composer, paddedModifier);
                        Defaults3.companion.getClass();
                        NodeFactory constructor = LayoutNodeKeys.constructor;
                        // Same open, create-or-reuse and update sequence as in the other cases.
                        // Every nested node in this case reuses the constructor and the property
                        // keys fetched here.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeProperty setMeasurePolicy = LayoutNodeKeys.setMeasurePolicy;
                        ComposerExtensions.update(setMeasurePolicy, composer, columnPolicy);
                        NodeProperty setLocals = LayoutNodeKeys.setLocals;
                        ComposerExtensions.update(setLocals, composer, locals);
                        Integer hashValue = hashCode;
                        NodeProperty setCompositeHash = LayoutNodeKeys.setCompositeHash;
                        ComposerExtensions.update(setCompositeHash, composer, hashValue);
                        NodeAction hashAction = LayoutNodeKeys.hashAction;
                        ComposerExtensions.apply(composer, hashAction);
                        NodeProperty setModifier = LayoutNodeKeys.setModifier;
                        ComposerExtensions.update(setModifier, composer, columnModifier);
                        // The header row spans the full width, arranged with spaceBetween and
                        // centered vertically. It holds the weighted name column and the optional
                        // time badge.
                        Modifier headerRowModifier = DimensionFactory.fillMaxWidth(base, 1.0F);
                        StaticValue spaceBetween = ComposeDefaults.spaceBetween;
                        VerticalAlignment centerVertically = NodeKeys.centerVertically;
                        RowMeasurePolicy headerPolicy = Box.measurePolicy(spaceBetween, centerVertically, composer, 54);
                        int headerHashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues headerLocals = composer.currentLocals();
                        Modifier headerModifier = Rounding.materialize(composer, headerRowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerExtensions.update(setMeasurePolicy, composer, headerPolicy);
                        ComposerExtensions.update(setLocals, composer, headerLocals);
                        HashCombiner.updateHash(headerHashCode, composer, setCompositeHash, composer, hashAction);
                        ComposerExtensions.update(setModifier, composer, headerModifier);
                        Modifier nameWeight = ActionContext.weight(1.0F);
                        ColumnMeasurePolicy nameColumnPolicy = ColumnLayout.measurePolicy(ComposeDefaults.top, alignStart, composer, 0);
                        int nameHashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues nameLocals = composer.currentLocals();
                        Modifier nameModifier = Rounding.materialize(composer, nameWeight);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerExtensions.update(setMeasurePolicy, composer, nameColumnPolicy);
                        ComposerExtensions.update(setLocals, composer, nameLocals);
                        HashCombiner.updateHash(nameHashCode, composer, setCompositeHash, composer, hashAction);
                        ComposerExtensions.update(setModifier, composer, nameModifier);
                        AthleteProfile athlete = post.athlete;
                        // The timestamp is read once. It is formatted both as the subtitle
                        // fallback and for the badge.
                        String timestamp = post.timestamp;
                        String displayName = athlete.displayName;
                        String athleteId = athlete.id;
                        // Falls back to the username, then to a generic label
                        if (displayName == null) {
                            displayName = athlete.username;
                            if (displayName == null) {
                                displayName = "Runvale athlete";
                            }
                        }
                        ChartComposables.text(displayName, null, 0L, null, 0L, TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 1572864, 0, 262078);
                        String subtitle = post.subtitle;
                        // A blank subtitle is replaced by the formatted timestamp; a non-blank one
                        // is shown as given. Either way it is drawn muted in the caption style.
                        String subtitleText = TextUtils2.isBlank(subtitle) ? FeedFormat.formatTimestamp(timestamp) : subtitle;
                        CompositionLocalKey colorsKey = CompositionHelper.localColors;
                        long mutedColor = ((ColorsLocal) composer.consume(colorsKey)).muted;
                        CompositionLocalKey typographyKey = LocalColorScheme.localTypography;
                        ChartComposables.text(subtitleText, null, mutedColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                ((ColorScheme) composer.consume(typographyKey)).caption, composer, 0, 0, 131066);
                        composer.endGroup(true);
                        // The badge appears only when the formatted timestamp is not blank.
                        // Otherwise an empty group with a different key stands in its place.
                        String timeText = FeedFormat.formatTimestamp(timestamp);
                        if (!TextUtils2.isBlank(timeText)) {
                            composer.startReplaceGroup(63539071);
                            BadgeViews.badge(timeText, ((ColorsLocal) composer.consume(colorsKey)).primary, composer, 0);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(63638054);
                            composer.endGroup(false);
                        }
                        // Closes the header row, so the body text goes straight into the outer
                        // column.
                        composer.endGroup(true);
                        ChartComposables.text(post.body, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                                0, 262142);
                        // Reporting is offered only on posts by other athletes
                        if (!TextUtils2.isBlank(athleteId) && !athleteId.equals(((SessionState) sessionState.getValue()).userId)) {
                            composer.startReplaceGroup(912313439);
                            // The toggle callback depends only on the menu state. It is rebuilt
                            // when that state changes or when nothing is stored yet.
                            boolean changed = composer.changed(menuState);
                            Object onMenuClick = composer.rememberedValue();
                            if (changed || onMenuClick == empty) {
                                onMenuClick = new StateToggle(menuState, 0);
                                composer.updateRememberedValue(onMenuClick);
                            }
                            // The icon button's enabled flag comes from the session state's
                            // menuEnabled and is read again each time this body runs.
                            StatusText.iconButton((ComposableLambda) onMenuClick, null,
                                    ((SessionState) sessionState.getValue()).menuEnabled, null, null, null,
                                    FeedComposables.menuIconContent, composer, 805306368, 506);
                            // Within this branch a post report item is always added, keyed by the
                            // post id. An activity item follows only when activityId is not null.
                            ActionSheetHelper.reportItem("post", post.id, "Report post", composer, 390);
                            String activityId = post.activityId;
                            if (activityId == null) {
                                composer.startReplaceGroup(912517697);
                            } else {
                                composer.startReplaceGroup(912517698);
                                ActionSheetHelper.reportItem("activity", activityId, "Report activity", composer, 390);
                            }
                            // The first endGroup closes the activity group from either branch. The
                            // second closes the replace group opened for the report controls.
                            composer.endGroup(false);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(912593090);
                            composer.endGroup(false);
                        }
                        // The actions row spans the full width with a PaddingSpec of 8, centered
                        // vertically. The like button, the share button and the comment text each
                        // take weight 1.
                        Modifier actionsRowModifier = DimensionFactory.fillMaxWidth(base, 1.0F);
                        RowMeasurePolicy actionsPolicy = Box.measurePolicy(new PaddingSpec(8.0F, true, new Logger2(6)),
                                centerVertically, composer, 54);
                        int actionsHashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues actionsLocals = composer.currentLocals();
                        Modifier actionsModifier = Rounding.materialize(composer, actionsRowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerExtensions.update(setMeasurePolicy, composer, actionsPolicy);
                        ComposerExtensions.update(setLocals, composer, actionsLocals);
                        HashCombiner.updateHash(actionsHashCode, composer, setCompositeHash, composer, hashAction);
                        ComposerExtensions.update(setModifier, composer, actionsModifier);
                        // The first button's label is PostContent with selector 18 over the post,
                        // and its click goes to the captured callback. The share button uses a
                        // fixed content lambda.
                        StatusText.outlinedButton(onLike, ActionContext.weight(1.0F), false, null, null, null, null,
                                ComposableFactory.composableLambda(1994084307, new PostContent(18, post), composer), composer,
                                805306368, 508);
                        StatusText.outlinedButton(onShare, ActionContext.weight(1.0F), false, null, null, null, null,
                                FeedComposables.shareButtonContent, composer, 805306368, 508);
                        // The comment text is built by TextJoin.join from post.commentCount and
                        // the fixed suffix, and drawn muted in the label style.
                        ChartComposables.text(TextJoin.join(post.commentCount, " comments"), ActionContext.weight(1.0F),
                                ((ColorsLocal) composer.consume(colorsKey)).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                ((ColorScheme) composer.consume(typographyKey)).label, composer, 0, 0, 131064);
                        // Closes the actions row and then the outer column, the two nodes still
                        // open at this point.
                        composer.endGroup(true);
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // The captures here are the session record, its sport kind, the pace text, and
                    // two mutable states that drive the two buttons at the bottom.
                    SessionRecord session = (SessionRecord) first;
                    SportKind sportKind = (SportKind) second;
                    String paceText = (String) third;
                    MutableState firstState = (MutableState) fourth;
                    MutableState secondState = (MutableState) fifth;
                    BoxScope boxScope = (BoxScope) p0;
                    Composer composer = (Composer) p1;
                    int changedFlags = (Integer) p2;
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        // The column has a padding of 16 and a PaddingSpec of 10. It holds the
                        // header row, the stats row, the projection row and the buttons row.
                        Modifier paddedModifier = CloseUtil.padding(base, 16.0F);
                        PaddingSpec columnSpacing = new PaddingSpec(10.0F, true, new Logger2(6));
                        HorizontalAlignment alignStart = NodeKeys.alignStart;
                        ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(columnSpacing, alignStart, composer, 6);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues locals = composer.currentLocals();
                        Modifier columnModifier = Rounding.materialize(composer, paddedModifier);
                        Defaults3.companion.getClass();
                        NodeFactory constructor = LayoutNodeKeys.constructor;
                        // Opens the outer column with the same create-or-reuse step. The
                        // constructor and property keys fetched around it are reused by all four
                        // rows below.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeProperty setMeasurePolicy = LayoutNodeKeys.setMeasurePolicy;
                        ComposerExtensions.update(setMeasurePolicy, composer, columnPolicy);
                        NodeProperty setLocals = LayoutNodeKeys.setLocals;
                        ComposerExtensions.update(setLocals, composer, locals);
                        Integer hashValue = hashCode;
                        NodeProperty setCompositeHash = LayoutNodeKeys.setCompositeHash;
                        ComposerExtensions.update(setCompositeHash, composer, hashValue);
                        NodeAction hashAction = LayoutNodeKeys.hashAction;
                        ComposerExtensions.apply(composer, hashAction);
                        NodeProperty setModifier = LayoutNodeKeys.setModifier;
                        ComposerExtensions.update(setModifier, composer, columnModifier);
                        Modifier headerRowModifier = DimensionFactory.fillMaxWidth(base, 1.0F);
                        StaticValue spaceBetween = ComposeDefaults.spaceBetween;
                        VerticalAlignment centerVertically = NodeKeys.centerVertically;
                        RowMeasurePolicy headerPolicy = Box.measurePolicy(spaceBetween, centerVertically, composer, 54);
                        int headerHashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues headerLocals = composer.currentLocals();
                        Modifier headerModifier = Rounding.materialize(composer, headerRowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerExtensions.update(setMeasurePolicy, composer, headerPolicy);
                        ComposerExtensions.update(setLocals, composer, headerLocals);
                        HashCombiner.updateHash(headerHashCode, composer, setCompositeHash, composer, hashAction);
                        ComposerExtensions.update(setModifier, composer, headerModifier);
                        Modifier titleWeight = ActionContext.weight(1.0F);
                        ColumnMeasurePolicy titleColumnPolicy = ColumnLayout.measurePolicy(ComposeDefaults.top, alignStart, composer, 0);
                        int titleHashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues titleLocals = composer.currentLocals();
                        Modifier titleModifier = Rounding.materialize(composer, titleWeight);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerExtensions.update(setMeasurePolicy, composer, titleColumnPolicy);
                        ComposerExtensions.update(setLocals, composer, titleLocals);
                        HashCombiner.updateHash(titleHashCode, composer, setCompositeHash, composer, hashAction);
                        ComposerExtensions.update(setModifier, composer, titleModifier);
                        // The title falls back to the activity label when blank. The projected
                        // value is used both in the badge and in the projection row, and the
                        // activity type decides the third stat's label.
                        String sessionTitle = session.title;
                        double projectedValue = session.projectedValue;
                        ActivityType activityType = session.activityType;
                        String titleText = TextUtils2.isBlank(sessionTitle) ? SessionViews.activityLabel(activityType) : sessionTitle;
                        CompositionLocalKey typographyKey = LocalColorScheme.localTypography;
                        TextStyle titleStyle = ((ColorScheme) composer.consume(typographyKey)).title;
                        ChartComposables.text(titleText, null, 0L, null, 0L, TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                                composer, 1572864, 0, 131006);
                        // Builds a label from the enum name. Lowercasing with Locale.ROOT keeps
                        // the result independent of the device locale, and then the first
                        // character is uppercased. For example, a name ABC_DE becomes abc_de and
                        // then Abc_de, with underscores kept.
                        String kindName = sportKind.name();
                        Locale locale = Locale.ROOT;
                        String kindLabel = kindName.toLowerCase(locale);
                        // Capitalizes the first letter of the sport kind
                        if (kindLabel.length() > 0) {
                            String firstLetter = String.valueOf(kindLabel.charAt(0));
                            String upperFirst = firstLetter.toUpperCase(locale);
                            kindLabel = upperFirst + kindLabel.substring(1);
                        }
                        // The feed label joins the capitalized kind, the fixed separator and the
                        // formatted start date through HashCombiner.concat, and is drawn muted.
                        String feedLabel = HashCombiner.concat(kindLabel, " feed \u00b7 ", FeedFormat.formatDate(session.startedAt));
                        CompositionLocalKey colorsKey = CompositionHelper.localColors;
                        ChartComposables.text(feedLabel, null, ((ColorsLocal) composer.consume(colorsKey)).muted, null, 0L, null, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        // Closes the title column, so the projection badge becomes the header
                        // row's second child.
                        composer.endGroup(true);
                        // The badge shows the formatted projection in a fixed colour value. The
                        // header row is closed right after it.
                        BadgeViews.badge(WorkoutUtilsKt.formatProjection(projectedValue), Color3.color(4294950989L), composer, 48);
                        composer.endGroup(true);
                        // The stats row spans the full width with a PaddingSpec of 12 and top
                        // alignment. It holds three stat items of weight 1 each.
                        Modifier statsRowModifier = DimensionFactory.fillMaxWidth(base, 1.0F);
                        PaddingSpec statsSpacing = new PaddingSpec(12.0F, true, new Logger2(6));
                        VerticalAlignment alignTop = NodeKeys.alignTop;
                        RowMeasurePolicy statsPolicy = Box.measurePolicy(statsSpacing, alignTop, composer, 6);
                        int statsHashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues statsLocals = composer.currentLocals();
                        Modifier statsModifier = Rounding.materialize(composer, statsRowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerExtensions.update(setMeasurePolicy, composer, statsPolicy);
                        ComposerExtensions.update(setLocals, composer, statsLocals);
                        HashCombiner.updateHash(statsHashCode, composer, setCompositeHash, composer, hashAction);
                        ComposerExtensions.update(setModifier, composer, statsModifier);
                        FeedFormat.statItem("Distance", MetricFormat.formatDistance(session.distance), ActionContext.weight(1.0F),
                                composer, 6);
                        FeedFormat.statItem("Time", MetricFormat.formatDuration(session.duration), ActionContext.weight(1.0F),
                                composer, 6);
                        // Only ActivityType.CYCLING labels the third stat Speed. Every other type,
                        // a null type included, gets Pace, while the value shown is always the
                        // captured paceText.
                        FeedFormat.statItem(activityType == ActivityType.CYCLING ? "Speed" : "Pace", paceText,
                                ActionContext.weight(1.0F), composer, 0);
                        composer.endGroup(true);
                        // The projection row holds a muted fixed label, the projection drawn at
                        // size 18 in the headline style, and a muted description prefixed by a
                        // middle dot and a space.
                        Modifier projectionRowModifier = DimensionFactory.fillMaxWidth(base, 1.0F);
                        RowMeasurePolicy projectionPolicy = Box.measurePolicy(new PaddingSpec(6.0F, true, new Logger2(6)),
                                centerVertically, composer, 54);
                        int projectionHashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues projectionLocals = composer.currentLocals();
                        Modifier projectionModifier = Rounding.materialize(composer, projectionRowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerExtensions.update(setMeasurePolicy, composer, projectionPolicy);
                        ComposerExtensions.update(setLocals, composer, projectionLocals);
                        HashCombiner.updateHash(projectionHashCode, composer, setCompositeHash, composer, hashAction);
                        ComposerExtensions.update(setModifier, composer, projectionModifier);
                        ChartComposables.text("Projected", null, ((ColorsLocal) composer.consume(colorsKey)).muted, null, 0L, null,
                                0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                        SessionViews.sizedText(WorkoutUtilsKt.formatProjection(projectedValue),
                                ((ColorScheme) composer.consume(typographyKey)).headline, 18.0F, null,
                                ((ColorsLocal) composer.consume(colorsKey)).muted, composer, 384, 8);
                        // describeProjection receives the session and two null arguments, and its
                        // result is appended after the dot and the space.
                        ChartComposables.text("\u00b7 ".concat(FeedFormat.describeProjection(session, null, null)), null,
                                ((ColorsLocal) composer.consume(colorsKey)).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 0, 0, 262138);
                        composer.endGroup(true);
                        // The buttons row spans the full width with a PaddingSpec of 8 and top
                        // alignment. It holds two outlined buttons of weight 1, each bound to one
                        // of the captured states.
                        Modifier buttonsRowModifier = DimensionFactory.fillMaxWidth(base, 1.0F);
                        RowMeasurePolicy buttonsPolicy = Box.measurePolicy(new PaddingSpec(8.0F, true, new Logger2(6)), alignTop,
                                composer, 6);
                        int buttonsHashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalValues buttonsLocals = composer.currentLocals();
                        Modifier buttonsModifier = Rounding.materialize(composer, buttonsRowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerExtensions.update(setMeasurePolicy, composer, buttonsPolicy);
                        ComposerExtensions.update(setLocals, composer, buttonsLocals);
                        HashCombiner.updateHash(buttonsHashCode, composer, setCompositeHash, composer, hashAction);
                        ComposerExtensions.update(setModifier, composer, buttonsModifier);
                        // Each click callback is a ComposeLambda0 over one state, with selectors
                        // 28 and 29 telling them apart. Each is rebuilt only when its own state
                        // changes or its slot is empty.
                        boolean firstChanged = composer.changed(firstState);
                        Object onFirstClick = composer.rememberedValue();
                        if (firstChanged || onFirstClick == empty) {
                            onFirstClick = new ComposeLambda0(firstState, 28);
                            composer.updateRememberedValue(onFirstClick);
                        }
                        // The label is an ActionButtonLambda over the same state, with selector 1
                        // here and selector 2 for the second button.
                        StatusText.outlinedButton((ComposableLambda) onFirstClick, ActionContext.weight(1.0F), false, null, null, null,
                                null, ComposableFactory.composableLambda(-1059409858, new ActionButtonLambda(firstState, 1), composer),
                                composer, 805306368, 508);
                        boolean secondChanged = composer.changed(secondState);
                        Object onSecondClick = composer.rememberedValue();
                        if (secondChanged || onSecondClick == empty) {
                            onSecondClick = new ComposeLambda0(secondState, 29);
                            composer.updateRememberedValue(onSecondClick);
                        }
                        StatusText.outlinedButton((ComposableLambda) onSecondClick, ActionContext.weight(1.0F), false, null, null,
                                null, null,
                                ComposableFactory.composableLambda(157058997, new ActionButtonLambda(secondState, 2), composer),
                                composer, 805306368, 508);
                        // Closes the buttons row and then the outer column, the last two nodes
                        // still open.
                        composer.endGroup(true);
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
