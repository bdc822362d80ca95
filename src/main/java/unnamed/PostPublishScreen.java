/*
 * Composable body that draws a publishing panel inside a padded column. The column holds a title,
 * a subtitle, a text field, a row of two buttons, an optional hint line, an optional attachment
 * line and a second row of two buttons. The constructor captures the states and callbacks, and
 * each invoke reads them while emitting nodes. Each click handler is remembered in the slot table
 * and rebuilt only when an input it captures reports a change. Layout nodes open with startNode
 * and close with end(true) in strict nesting, and the optional lines sit in keyed replace groups.
 */
package unnamed;

import java.util.Locale;

public final class PostPublishScreen implements ComposableFunction3 {

    /**
     * Current text of the field; it is read on each composition and captured by every click
     * handler except the footer one.
     */
    public final MutableValue textState;
    public final ValueFunction footerAction;
    /**
     * Captured together with the text and post id by the text-change handler and the first two
     * buttons; the trailing handler does not capture it.
     */
    public final MutableValue urlState;
    /**
     * Optional session shown as an "Attached:" line; when it is null, that section is only an
     * empty group.
     */
    public final SessionSummary attachment;
    public final PostUploadState uploadState;
    public final SessionSummary linkedAttachment;
    public final ChallengeStatus options;
    public final ObjectPairOperation trailingAction;
    public final ObjectPairOperation leadingAction;
    public final String postId;
    /**
     * When true, the hint line is shown, and the flag is also handed to the upload button's
     * content.
     */
    public final boolean showRetryHint;

    public PostPublishScreen(
            MutableValue textState,
            String postId,
            MutableValue urlState,
            boolean showRetryHint,
            PostUploadState uploadState,
            SessionSummary attachment,
            SessionSummary linkedAttachment,
            ObjectPairOperation leadingAction,
            ChallengeStatus options,
            ObjectPairOperation trailingAction,
            ValueFunction footerAction
    ) {
        this.textState = textState;
        this.postId = postId;
        this.urlState = urlState;
        this.showRetryHint = showRetryHint;
        this.uploadState = uploadState;
        this.attachment = attachment;
        this.linkedAttachment = linkedAttachment;
        this.leadingAction = leadingAction;
        this.options = options;
        this.trailingAction = trailingAction;
        this.footerAction = footerAction;
    }

    @Override
    public Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        ColumnContentScope rowScope = (ColumnContentScope) scopeObj;
        Composer composer = (Composer) composerObj;
        int flags = (Integer) changedObj;

        // getClass() is a null check: a null scope throws NullPointerException before anything is
        // emitted.
        rowScope.getClass();

        // The body runs unless the composer may skip. With flags = 16 the second argument is
        // false, so an unchanged call can be skipped, while flags 0 or 17 force it to run. When
        // skipping, the else branch calls skipToGroupEnd to keep the slot table aligned.
        if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
            Dimension fillMaxSize = Dimension.INSTANCE;

            // Column with 14dp padding and 10dp spacing
            Modifier2 rowSizeModifier = IconHelpers.withPadding(fillMaxSize, 14.0f);
            // Column measure policy with 10dp spacing between children, aligned to START; the same
            // RowParams shape is rebuilt for both button rows.
            Theme vSpace = ThemeProvider.resolve(
                    new RowParams(10.0f, true, new Preconditions(6)),
                    ScreenshotHelper.START,
                    composer, 6
            );

            // The compound key hash, the current locals and the materialized modifier are gathered
            // before startNode because they describe the node about to be emitted.
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals locals = composer.currentLocals();
            Modifier2 layoutModifier = Rounding.materialize(composer, rowSizeModifier);

            // Emit onto the applier
            Defaults3 defaults = Defaults3.DEFAULT;
            defaults.getClass();
            CompositionKey compositionKey = NodeOps.CONSTRUCTOR;
            // On the first composition (inserting) a new layout node is created from CONSTRUCTOR;
            // later passes reuse the existing node. Each startNode needs a matching end(true).
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey);
            } else {
                composer.useNode();
            }
            // These four setters run in the same order for each of the three layout nodes in this
            // method; only the measure policy, locals, hash and modifier values differ.
            NodeProperty nodeProp1 = NodeOps.SET_MEASURE_POLICY;
            NodeUpdater.set(nodeProp1, composer, vSpace);
            NodeProperty nodeProp2 = NodeOps.SET_LOCALS;
            NodeUpdater.set(nodeProp2, composer, locals);
            Integer hashInt = Integer.valueOf(hash);
            NodeProperty nodeProp3 = NodeOps.SET_KEY_HASH;
            NodeUpdater.set(nodeProp3, composer, hashInt);
            // The key-hash action runs after the hash is set so the node sees the new value; the
            // button rows do both steps through LayoutHelpers.setKeyHash.
            NodeAction nodeUpdate = NodeOps.APPLY_KEY_HASH;
            NodeUpdater.applyAction(composer, nodeUpdate);
            NodeProperty nodeProp4 = NodeOps.SET_MODIFIER;
            NodeUpdater.set(nodeProp4, composer, layoutModifier);

            // Title
            LocalKey typographyKey = TypographyKey.LOCAL;
            // Typography comes from a composition local: the heading style is used for the title,
            // and the caption style is consumed again later for the hint and attachment lines.
            Typography typography = (Typography) composer.consume(typographyKey);
            TextStyle titleStyle = typography.heading;

            ChartComposables.LabeledMetric("Post update", null, 0L, null, 0L,
                    TextColors.STRONG, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                    composer, 1572870, 0, 131006);

            // Subtitle
            LocalKey colorsKey = ColorsLocal.LOCAL;
            ChartComposables.LabeledMetric(
                    "Compose from immersive mode and publish directly to your fitlane.example feed.", null,
                    ((ColorScheme4) composer.consume(colorsKey)).mutedText,
                    null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 6, 0, 262138);

            // Text field
            MutableValue textState = this.textState;
            String textValue = (String) textState.getValue();
            Modifier2 contentMod = SizeModifiers.fillWidth(fillMaxSize, 1.0f);
            // The results are joined with | rather than ||, so every changed() call runs. Each
            // call records its argument in the slot table, and short-circuiting would leave later
            // inputs unrecorded and misalign the slots.
            boolean changed1 = composer.changed(textState);
            String postId = this.postId;
            boolean changed2 = changed1 | composer.changed(postId);
            MutableValue urlState = this.urlState;
            boolean changed3 = changed2 | composer.changed(urlState);
            Object rememberedLambda = composer.rememberedValue();
            OAuthConfig composerEmpty = TrackDefaults.defaults;
            // The handler is rebuilt when any captured input changed, or on first composition,
            // when rememberedValue returns the composer's empty marker. Otherwise the stored
            // lambda is reused, so the text field receives the same instance.
            if (changed3 || rememberedLambda == composerEmpty) {
                int fnId = 10;
                rememberedLambda = new WorkoutActionLambda(postId, textState, urlState, fnId);
                composer.updateRememberedValue(rememberedLambda);
            }
            // The remembered lambda becomes the field's change handler; the text shown is the
            // value read from textState above.
            AccountHelper.textInput(
                    textValue, (ValueFunction) rememberedLambda, contentMod,
                    false, null, UiHelpers.INPUT_LABEL, UiHelpers.INPUT_PLACEHOLDER,
                    null, null, null, null, false, 0, 3,
                    null, null, composer, 14156160, 805306368, 7864120
            );

            // Button row
            Modifier2 buttonRowMod = SizeModifiers.fillWidth(fillMaxSize, 1.0f);
            RowParams rowArrange = new RowParams(10.0f, true, new Preconditions(6));
            VerticalBias vCenter = ScreenshotHelper.START_BIAS;
            // Row measure policy with the same 10dp spacing and START_BIAS vertical alignment; it
            // takes the place of the column policy as this node's first property.
            RowPolicy rowMeasure = RowLayouts.rowPolicy(rowArrange, vCenter, composer, 6);
            int hash2 = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals locals2 = composer.currentLocals();
            Modifier2 rowLayout = Rounding.materialize(composer, buttonRowMod);

            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(nodeProp1, composer, rowMeasure);
            NodeUpdater.set(nodeProp2, composer, locals2);
            LayoutHelpers.setKeyHash(hash2, composer, nodeProp3, composer, nodeUpdate);
            NodeUpdater.set(nodeProp4, composer, rowLayout);

            // First button: attaches the linked session
            boolean changed4 = composer.changed(textState) | composer.changed(postId) | composer.changed(urlState);
            SessionSummary linkedRef = this.linkedAttachment;
            // The linked session is compared with changedInstance, while the strings and states
            // use changed.
            boolean changed5 = changed4 | composer.changedInstance(linkedRef);
            Object lambdaRef = composer.rememberedValue();
            if (changed5 || lambdaRef == composerEmpty) {
                // The first button's handler captures the post id, the linked session and both
                // states; its content is a remembered lambda built from the post id.
                lambdaRef = new DeferredActionTask(postId, linkedRef, textState, urlState);
                composer.updateRememberedValue(lambdaRef);
            }
            SurfaceComposables.OutlinedSurface((ActionSupplier) lambdaRef,
                    WeightModifier.weight(1.0f), false,
                    null, null, null, null,
                    FocusUtils2.rememberLambda(-1878528157, new ChartLabelContent(postId, 4), composer),
                    composer, 805306368, 508);

            // Second button: leading action (upload / retry)
            ObjectPairOperation leading = this.leadingAction;
            // Same remember pattern for the leading action; all four changed() calls still run
            // because of the non-short-circuit |.
            boolean changed6 = composer.changed(leading) | composer.changed(textState)
                    | composer.changed(postId) | composer.changed(urlState);
            Object leadingLambda = composer.rememberedValue();
            if (changed6 || leadingLambda == composerEmpty) {
                int btnId1 = 4;
                leadingLambda = new DeferredActionTask(leading, textState, postId, urlState, btnId1);
                composer.updateRememberedValue(leadingLambda);
            }
            ActionSupplier actionSupplier1 = (ActionSupplier) leadingLambda;
            Modifier2 btnMod2 = WeightModifier.weight(1.0f);
            ChallengeStatus options = this.options;
            PostUploadState uploadState = this.uploadState;
            // The upload button is enabled only when the options allow it and no upload is busy:
            // enabled = true with busy = true gives false.
            boolean btnEnabled = options.enabled && !uploadState.busy;
            boolean retryFlag = this.showRetryHint;
            SurfaceComposables.ContainerSurface(
                    actionSupplier1,
                    btnMod2, btnEnabled,
                    null, null, null, null, null,
                    FocusUtils2.rememberLambda(268895457, new UploadButtonContent(2, uploadState, retryFlag), composer),
                    composer, 805306368, 504
            );

            // Close button row
            composer.end(true);

            // Retry hint
            if (retryFlag) {
                // The two branches open replace groups with different keys, so toggling the hint
                // swaps the group instead of reusing slots laid out for the other branch. The
                // empty else group keeps the group structure the same.
                composer.startReplaceGroup(-724369545);
                String hintText = "Retry will reuse the same post id.";
                String errInner = uploadState.errorMessage;
                // The upload's error message takes precedence; when the message is null, the fixed
                // retry hint is shown instead.
                String finalMsg = errInner != null ? errInner : hintText;

                Typography tyoggh = (Typography) composer.consume(typographyKey);
                TextStyle baseline = tyoggh.caption;

                ChartComposables.LabeledMetric(finalMsg, null,
                        ((ColorScheme4) composer.consume(colorsKey)).mutedText, null, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, baseline, composer, 0, 0,
                        131066);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-724107595);
                composer.end(false);
            }

            // Attachment section
            SessionSummary attachRef = this.attachment;
            // Same keyed-group pattern for the attachment: a null attachment emits only an empty
            // group.
            if (attachRef == null) {
                composer.startReplaceGroup(-724058740);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-724058739);
                String attachLabel;
                SessionSummary attachVal = attachRef;
                String sportName = attachVal.title;
                // A blank title falls back to the enum name of the session type. The name is
                // lowercased with Locale.ROOT so the result does not depend on the device locale,
                // then its first character is uppercased: a name ABC_DEF becomes Abc_def, with
                // underscores kept.
                if (TextUtils2.isBlank(sportName)) {
                    // fall back to the capitalized type name
                    String sportType = attachVal.type.name();
                    Locale locale = Locale.ROOT;
                    sportType = sportType.toLowerCase(locale);
                    sportType.getClass();
                    // The length check keeps charAt(0) from running on an empty string.
                    if (sportType.length() > 0) {
                        String charStr = String.valueOf(sportType.charAt(0));
                        charStr.getClass();
                        charStr = charStr.toUpperCase(locale);
                        charStr.getClass();
                        sportType = charStr + sportType.substring(1);
                    }
                    attachLabel = sportType;
                } else {
                    attachLabel = sportName;
                }

                String attachText = "Attached: " + attachLabel;
                Typography tyoggh = (Typography) composer.consume(typographyKey);
                TextStyle baseline2 = tyoggh.caption;

                ChartComposables.LabeledMetric(attachText, null,
                        ((ColorScheme4) composer.consume(colorsKey)).mutedText, null, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, baseline2, composer, 0, 0,
                        131066);
                composer.end(false);
            }

            // Second row: trailing action and footer action
            Modifier2 finalMod = SizeModifiers.fillWidth(fillMaxSize, 1.0f);
            RowParams arrangement3 = new RowParams(10.0f, true, new Preconditions(6));
            VerticalBias vBias3 = ScreenshotHelper.START_BIAS;
            // This third layout node repeats the row setup for the trailing and footer buttons and
            // is closed by the first of the two final end(true) calls.
            RowPolicy rowMeasure3 = RowLayouts.rowPolicy(arrangement3, vBias3, composer, 6);
            int hash3 = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals locals3 = composer.currentLocals();
            Modifier2 rowLayout3 = Rounding.materialize(composer, finalMod);

            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(nodeProp1, composer, rowMeasure3);
            NodeUpdater.set(nodeProp2, composer, locals3);
            LayoutHelpers.setKeyHash(hash3, composer, nodeProp3, composer, nodeUpdate);
            NodeUpdater.set(nodeProp4, composer, rowLayout3);

            ObjectPairOperation trail = this.trailingAction;
            // The trailing handler captures only the action, the text state and the post id, so
            // urlState is not checked here.
            boolean changed7 = composer.changed(trail) | composer.changed(textState)
                    | composer.changed(postId);
            Object trailLambda = composer.rememberedValue();
            if (changed7 || trailLambda == composerEmpty) {
                trailLambda = new ActionBinding(trail, textState, postId, 12);
                composer.updateRememberedValue(trailLambda);
            }
            // Enabled follows options.enabled alone, unlike the upload button, which also checks
            // busy.
            SurfaceComposables.OutlinedSurface(
                    (ActionSupplier) trailLambda,
                    WeightModifier.weight(1.0f), options.enabled,
                    null, null, null, null, UiHelpers.TRAILING_BUTTON_CONTENT,
                    composer, 805306368, 504
            );

            // Footer button
            ValueFunction footer = this.footerAction;
            // The footer handler captures only footerAction, so it is rebuilt only when that
            // reference changes or on first composition.
            boolean changed8 = composer.changed(footer);
            Object footerLambda = composer.rememberedValue();
            if (changed8 || footerLambda == composerEmpty) {
                footerLambda = new LinkActions(footer, 10);
                composer.updateRememberedValue(footerLambda);
            }
            SurfaceComposables.OutlinedSurface(
                    (ActionSupplier) footerLambda,
                    WeightModifier.weight(1.0f), false,
                    null, null, null, null, UiHelpers.FOOTER_BUTTON_CONTENT,
                    composer, 805306368, 508
            );

            // Close second row
            composer.end(true);
            // Close column
            composer.end(true);
        } else {
            // Skipping leaves every node and remembered handler as stored by the last composition.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
