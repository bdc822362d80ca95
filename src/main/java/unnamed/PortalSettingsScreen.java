/*
 * Renders the account and sync settings body as a composable lambda called with a scroll state,
 * the composer and change flags. Form text, mode and status values all live in MutableState
 * objects passed to the constructor, so the handlers built here write back into them and the next
 * recomposition reads the new values. The connected flag from the auth state picks either one
 * action button or a login, register or account-name form, and it also enables the sync and upload
 * buttons. The body ends with the pending-upload count, guidance text and a keyword-filtered error
 * message.
 */
package unnamed;

public final class PortalSettingsScreen implements ComposableFunction3 {
    public final ChallengeStatus authState;
    public final ScreenMode mode;
    public final ValueFunction onOpen;
    public final ActionSupplier onClick;
    public final MutableState emailField;
    public final ObjectPairOperation onLogin;
    public final MutableState accountName;
    /**
     * Holds the form mode as a string: "login" and "register" select those forms, and any other
     * value, null included, shows the account-name form.
     */
    public final MutableState authMode;
    /**
     * Text shown below the form when not blank; statusIsError decides whether it uses the
     * highlight or the muted color.
     */
    public final MutableState statusMessage;
    public final MutableState registerEmail;
    public final MutableState registerUsername;
    public final MutableState registerDisplayName;
    public final MutableState registerPassword;
    public final MutableState registerConfirm;
    public final RegisterHandler registerAction;
    public final CoroutineScope scope;
    /**
     * While this is true the account-name submit button is disabled; the same state also goes to
     * the button's label renderer.
     */
    public final MutableState loading;
    public final ObjectPairOperation onRegister;
    public final MutableState statusIsError;
    public final MutableState syncEnabled;
    public final MutableState uploadEnabled;
    /**
     * Count of unfinished or failed uploads; any value above zero switches both the count's color
     * and the advice text beneath it.
     */
    public final int pendingUploads;
    /**
     * May be null; it is shown only when it contains one of the keywords checked near the end of
     * invoke.
     */
    public final String errorMessage;
    public final ActionSupplier syncToggle;
    public final ActionSupplier uploadToggle;

    public PortalSettingsScreen(ChallengeStatus authState, ScreenMode mode, ValueFunction onOpen, ActionSupplier onClick, MutableState emailField, ObjectPairOperation onLogin, MutableState accountName, MutableState authMode, MutableState statusMessage, MutableState registerEmail, MutableState registerUsername, MutableState registerDisplayName, MutableState registerPassword, MutableState registerConfirm, RegisterHandler registerAction, CoroutineScope scope, MutableState loading, ObjectPairOperation onRegister, MutableState statusIsError, MutableState syncEnabled, MutableState uploadEnabled, int pendingUploads, String errorMessage, ActionSupplier syncToggle, ActionSupplier uploadToggle) {
        this.authState = authState;
        this.mode = mode;
        this.onOpen = onOpen;
        this.onClick = onClick;
        this.emailField = emailField;
        this.onLogin = onLogin;
        this.accountName = accountName;
        this.authMode = authMode;
        this.statusMessage = statusMessage;
        this.registerEmail = registerEmail;
        this.registerUsername = registerUsername;
        this.registerDisplayName = registerDisplayName;
        this.registerPassword = registerPassword;
        this.registerConfirm = registerConfirm;
        this.registerAction = registerAction;
        this.scope = scope;
        this.loading = loading;
        this.onRegister = onRegister;
        this.statusIsError = statusIsError;
        this.syncEnabled = syncEnabled;
        this.uploadEnabled = uploadEnabled;
        this.pendingUploads = pendingUploads;
        this.errorMessage = errorMessage;
        this.syncToggle = syncToggle;
        this.uploadToggle = uploadToggle;
    }

    /**
     * Emits every section in a fixed order and returns Unit. Each startReplaceableGroup below is
     * matched by an endGroup, and the keys differ per branch so the composer can track which
     * branch ran.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        long j;
        ScrollState scrollState = (ScrollState) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // shouldExecute receives the lowest flag bit and whether the flags masked with 17 differ
        // from 16; when it returns false the body is skipped and skipToGroupEnd keeps the previous
        // output.
        if (composer.shouldExecute(intValue & 1, (17 & intValue) != 16)) {
            ChallengeStatus challengeStatus = this.authState;
            boolean z = challengeStatus.connected;
            String str3 = challengeStatus.username;
            String str4 = challengeStatus.email;
            // Connected with a non-blank email gives "Connected: " plus the email. Connected with
            // only a non-blank username gives "Connected: " plus the username. Anything else gives
            // "Not connected". Example: connected, email null, username "runner1" yields
            // "Connected: runner1".
            String str6 = z && str4 != null && !TextUtils2.isBlank(str4) ? Appender.append("Connected: ", str4)
                    : z && str3 != null && !TextUtils2.isBlank(str3) ? Appender.append("Connected: ", str3) : "Not connected";
            // Each branch opens its own keyed group before reading the color, and the single
            // endGroup after the if/else closes whichever one was opened. Connected uses the
            // primary color, otherwise the disabled color.
            if (z) {
                composer.startReplaceableGroup(-2060784522);
                j = ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).primary;
            } else {
                composer.startReplaceableGroup(-2060783272);
                j = ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).disabled;
            }
            composer.endGroup(false);
            ActivityUiHelpers.showCaption(str6, j, composer, 0);
            // The explanation depends only on whether the mode is IMMERSIVE; every other mode gets
            // the offline text.
            String str7 = this.mode == ScreenMode.IMMERSIVE ? "Immersive mode now uses live bearer-token auth and activity upload to portal.example." : "Offline mode stays local-first. Sign in when you want portal sync and verified uploads.";
            ChartComposables.LabeledMetric(str7, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            SuspendUtil.showConnectionStatus(challengeStatus, composer, 0);
            // onOpen is handed to the account section here and reused later for the sync section
            // and for the retry button's action.
            ValueFunction valueFunction = this.onOpen;
            ChannelUtils.showAccountSection(challengeStatus, valueFunction, composer, 0);
            Dimension companion = Dimension.FILL;
            MutableState mutableState = this.statusMessage;
            MutableState mutableState2 = this.statusIsError;
            // Once connected, the whole form is replaced by one full-width outlined button that
            // runs onClick; none of the form states are read in this branch.
            if (z) {
                composer.startReplaceableGroup(540762543);
                ComposeUiHelpers.OutlinedSurface(this.onClick, SizeKt.fillMaxWidth(companion, 1.0f), false, null, null, null, null, Geometry.outlinedOptions, composer, 805306416, 508);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(541346769);
                MutableState mutableState3 = this.authMode;
                String str9 = (String) mutableState3.getValue();
                // authMode is compared by value, so null or any unknown string falls through to
                // the account-name form rather than the login form.
                boolean isEqual = ObjectUtils.isEqual(str9, "login");
                MutableState mutableState4 = this.accountName;
                if (isEqual) {
                    composer.startReplaceableGroup(541123786);
                    // The account name is trimmed only for display; the stored state keeps
                    // whatever whitespace was typed.
                    ChartComposables.LabeledMetric(Appender.append("Account: ", TextUtils2.trim((String) mutableState4.getValue()).toString()), null, ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                    MutableState mutableState5 = this.emailField;
                    String str11 = (String) mutableState5.getValue();
                    // Remember pattern: the FieldUpdater that writes typed text into emailField is
                    // rebuilt only when that state object changes or nothing is cached yet, so the
                    // field keeps the same handler across recompositions.
                    boolean changed = composer.changed(mutableState5);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.Empty) {
                        rememberedValue = new FieldUpdater(mutableState5, 4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    AccountHelper.accountTextField(str11, (ValueFunction) rememberedValue, SizeKt.fillMaxWidth(companion, 1.0f), false, null, Geometry.loginFieldOptions, null, null, new FieldTransform(), new FieldKeyboard(7, 7, 113), null, true, 0, 0, null, null, composer, 1573248, 12582912, 8208312);
                    ObjectPairOperation objectPairOperation = this.onLogin;
                    // The non-short-circuit | makes every changed() call run, so each input is
                    // recorded with the composer. A change to onLogin, accountName or emailField
                    // rebuilds the login action that captures all three.
                    boolean changed2 = composer.changed(objectPairOperation) | composer.changed(mutableState4) | composer.changed(mutableState5);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.Empty) {
                        rememberedValue2 = new FormAction(objectPairOperation, mutableState4, mutableState5, 23);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    // The login button is enabled only while the email text is not blank;
                    // whitespace-only input counts as blank and keeps it disabled.
                    ComposeUiHelpers.ContainerSurface((ActionSupplier) rememberedValue2, SizeKt.fillMaxWidth(companion, 1.0f), !TextUtils2.isBlank((String) mutableState5.getValue()), null, null, null, null, null, Geometry.loginButtonOptions, composer, 805306416, 504);
                    // The switch link's action is built from authMode, emailField and
                    // statusMessage and is rebuilt whenever any of the three changes.
                    boolean changed3 = composer.changed(mutableState3) | composer.changed(mutableState5) | composer.changed(mutableState);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changed3 || rememberedValue3 == Composer.Companion.Empty) {
                        rememberedValue3 = new FormAction(mutableState3, mutableState5, mutableState, 24);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    ComposeUiHelpers.ChallengeHubLink((ActionSupplier) rememberedValue3, null, false, null, null, null, Geometry.loginLinkOptions, composer, 805306368, 510);
                    composer.endGroup(false);
                } else {
                    boolean isRegister = ObjectUtils.isEqual(str9, "register");
                    MutableState mutableState6 = this.registerEmail;
                    MutableState mutableState7 = this.registerUsername;
                    MutableState mutableState8 = this.registerDisplayName;
                    if (isRegister) {
                        composer.startReplaceableGroup(543190773);
                        // Five text fields follow, each bound through its own remembered
                        // FieldUpdater to one register state, in the order email, username,
                        // display name, password, confirm.
                        ChartComposables.LabeledMetric("Create a new portal.example account", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).titleText, composer, 6, 0, 131070);
                        String str12 = (String) mutableState6.getValue();
                        boolean changed4 = composer.changed(mutableState6);
                        Object rememberedValue5 = composer.rememberedValue();
                        if (changed4 || rememberedValue5 == Composer.Companion.Empty) {
                            rememberedValue5 = new FieldUpdater(mutableState6, 5);
                            composer.updateRememberedValue(rememberedValue5);
                        }
                        AccountHelper.accountTextField(str12, (ValueFunction) rememberedValue5, SizeKt.fillMaxWidth(companion, 1.0f), false, null, Geometry.registerEmailOptions, null, null, null, new FieldKeyboard(6, 6, 113), null, true, 0, 0, null, null, composer, 1573248, 12582912, 8224696);
                        String str13 = (String) mutableState7.getValue();
                        boolean changed5 = composer.changed(mutableState7);
                        Object rememberedValue6 = composer.rememberedValue();
                        if (changed5 || rememberedValue6 == Composer.Companion.Empty) {
                            rememberedValue6 = new FieldUpdater(mutableState7, 6);
                            composer.updateRememberedValue(rememberedValue6);
                        }
                        AccountHelper.accountTextField(str13, (ValueFunction) rememberedValue6, SizeKt.fillMaxWidth(companion, 1.0f), false, null, Geometry.registerUsernameOptions, null, null, null, new FieldKeyboard(0, 6, 117), null, true, 0, 0, null, null, composer, 1573248, 12582912, 8224696);
                        String str14 = (String) mutableState8.getValue();
                        boolean changed6 = composer.changed(mutableState8);
                        Object rememberedValue7 = composer.rememberedValue();
                        if (changed6 || rememberedValue7 == Composer.Companion.Empty) {
                            rememberedValue7 = new FieldUpdater(mutableState8, 7);
                            composer.updateRememberedValue(rememberedValue7);
                        }
                        AccountHelper.accountTextField(str14, (ValueFunction) rememberedValue7, SizeKt.fillMaxWidth(companion, 1.0f), false, null, Geometry.registerPasswordOptions, null, null, null, new FieldKeyboard(0, 6, 119), null, true, 0, 0, null, null, composer, 1573248, 12779520, 8224696);
                        MutableState mutableState9 = this.registerPassword;
                        String str15 = (String) mutableState9.getValue();
                        boolean changed7 = composer.changed(mutableState9);
                        Object rememberedValue8 = composer.rememberedValue();
                        if (changed7 || rememberedValue8 == Composer.Companion.Empty) {
                            rememberedValue8 = new FieldUpdater(mutableState9, 8);
                            composer.updateRememberedValue(rememberedValue8);
                        }
                        AccountHelper.accountTextField(str15, (ValueFunction) rememberedValue8, SizeKt.fillMaxWidth(companion, 1.0f), false, null, Geometry.registerConfirmOptions, null, null, new FieldTransform(), new FieldKeyboard(7, 6, 113), null, true, 0, 0, null, null, composer, 1573248, 12582912, 8208312);
                        MutableState mutableState10 = this.registerConfirm;
                        String str16 = (String) mutableState10.getValue();
                        boolean changed8 = composer.changed(mutableState10);
                        Object rememberedValue9 = composer.rememberedValue();
                        if (changed8 || rememberedValue9 == Composer.Companion.Empty) {
                            rememberedValue9 = new FieldUpdater(mutableState10, 9);
                            composer.updateRememberedValue(rememberedValue9);
                        }
                        AccountHelper.accountTextField(str16, (ValueFunction) rememberedValue9, SizeKt.fillMaxWidth(companion, 1.0f), false, null, Geometry.registerSubmitOptions, null, null, new FieldTransform(), new FieldKeyboard(7, 7, 113), null, true, 0, 0, null, null, composer, 1573248, 12582912, 8208312);
                        // Validation runs on every recomposition from the current values of all
                        // five register states. validateSignup returns an error message or null; a
                        // non-null message is shown in the highlight color and disables the submit
                        // button below, which becomes enabled only when the result is null.
                        String str2 = AccountFormValidation.validateSignup(new PortalRegistrationInput((String) mutableState6.getValue(), (String) mutableState7.getValue(), (String) mutableState8.getValue(), (String) mutableState9.getValue(), (String) mutableState10.getValue()));
                        if (str2 != null) {
                            composer.startReplaceableGroup(547133105);
                            ChartComposables.LabeledMetric(str2, null, ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).highlight, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).captionText, composer, 0, 0, 131066);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceableGroup(547411795);
                            composer.endGroup(false);
                        }
                        RegisterHandler registerHandler = this.registerAction;
                        // The submit action captures registerAction and all five register states,
                        // so an edit to any field rebuilds it on the next pass.
                        boolean changed9 = composer.changed(registerHandler) | composer.changed(mutableState6) | composer.changed(mutableState7) | composer.changed(mutableState8) | composer.changed(mutableState9) | composer.changed(mutableState10);
                        Object rememberedValue10 = composer.rememberedValue();
                        if (changed9 || rememberedValue10 == Composer.Companion.Empty) {
                            rememberedValue10 = new RegisterFormLambda(registerHandler, mutableState6, mutableState7, mutableState8, mutableState9, mutableState10);
                            composer.updateRememberedValue(rememberedValue10);
                        }
                        ComposeUiHelpers.ContainerSurface((ActionSupplier) rememberedValue10, SizeKt.fillMaxWidth(companion, 1.0f), str2 == null, null, null, null, null, null, Geometry.registerButtonOptions, composer, 805306416, 504);
                        // The link action is built from authMode, the password and confirm states
                        // and statusMessage, and is rebuilt when any of them changes.
                        boolean changed10 = composer.changed(mutableState3) | composer.changed(mutableState9) | composer.changed(mutableState10) | composer.changed(mutableState);
                        Object rememberedValue11 = composer.rememberedValue();
                        if (changed10 || rememberedValue11 == Composer.Companion.Empty) {
                            rememberedValue11 = new DeferredActionTask(mutableState3, mutableState9, mutableState10, mutableState, 12);
                            composer.updateRememberedValue(rememberedValue11);
                        }
                        ComposeUiHelpers.ChallengeHubLink((ActionSupplier) rememberedValue11, null, false, null, null, null, Geometry.registerLinkOptions, composer, 805306368, 510);
                        composer.endGroup(false);
                    } else {
                        // Fallback for any mode other than login or register: a single
                        // account-name field whose handler, a FormStateUpdater, receives both
                        // accountName and statusMessage.
                        composer.startReplaceableGroup(548822791);
                        String str17 = (String) mutableState4.getValue();
                        boolean changed11 = composer.changed(mutableState4) | composer.changed(mutableState);
                        Object rememberedValue13 = composer.rememberedValue();
                        if (changed11 || rememberedValue13 == Composer.Companion.Empty) {
                            rememberedValue13 = new FormStateUpdater(mutableState4, mutableState, 9);
                            composer.updateRememberedValue(rememberedValue13);
                        }
                        AccountHelper.accountTextField(str17, (ValueFunction) rememberedValue13, SizeKt.fillMaxWidth(companion, 1.0f), false, null, Geometry.accountNameOptions, null, null, null, new FieldKeyboard(0, 7, 117), null, true, 0, 0, null, null, composer, 1573248, 12582912, 8224696);
                        CoroutineScope coroutineScope = this.scope;
                        MutableState mutableState11 = this.loading;
                        ObjectPairOperation objectPairOperation2 = this.onRegister;
                        MutableState mutableState12 = this.syncEnabled;
                        MutableState mutableState13 = this.uploadEnabled;
                        // changedInstance checks the scope and the callback, and changed checks
                        // the eleven state objects... rather, ten state objects; together these
                        // twelve inputs key the cached ErgSetupLauncher, which also receives the
                        // sync and upload states.
                        boolean changed12 = composer.changedInstance(coroutineScope) | composer.changed(mutableState11) | composer.changedInstance(objectPairOperation2) | composer.changed(mutableState4) | composer.changed(mutableState) | composer.changed(mutableState2) | composer.changed(mutableState3) | composer.changed(mutableState6) | composer.changed(mutableState7) | composer.changed(mutableState8) | composer.changed(mutableState12) | composer.changed(mutableState13);
                        Object rememberedValue14 = composer.rememberedValue();
                        if (changed12 || rememberedValue14 == Composer.Companion.Empty) {
                            rememberedValue14 = new ErgSetupLauncher(coroutineScope, objectPairOperation2, mutableState11, mutableState4, mutableState, mutableState2, mutableState3, mutableState6, mutableState7, mutableState8, mutableState12, mutableState13);
                            composer.updateRememberedValue(rememberedValue14);
                        }
                        // Enabled only when the account name is not blank and loading is false, so
                        // the button stays disabled for the whole time loading is true. Its label
                        // comes from an ActionLabelRenderer that reads loading.
                        ComposeUiHelpers.ContainerSurface((ActionSupplier) rememberedValue14, SizeKt.fillMaxWidth(companion, 1.0f), !TextUtils2.isBlank((String) mutableState4.getValue()) && !((Boolean) mutableState11.getValue()).booleanValue(), null, null, null, null, null, FocusUtils2.composableLambda(-573671078, new ActionLabelRenderer(mutableState11, 6), composer), composer, 805306416, 504);
                        composer.endGroup(false);
                    }
                }
                // Closes the not-connected group opened before the mode check, after whichever
                // inner form group has already been closed.
                composer.endGroup(false);
            }
            // The status line is emitted for both connected and disconnected states; blank text
            // emits only an empty group. The text uses the highlight color when statusIsError is
            // true and the muted color otherwise.
            if (TextUtils2.isBlank((String) mutableState.getValue())) {
                composer.startReplaceableGroup(552377747);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(552003918);
                String str18 = (String) mutableState.getValue();
                long j2;
                if (((Boolean) mutableState2.getValue()).booleanValue()) {
                    composer.startReplaceableGroup(552111364);
                    j2 = ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).highlight;
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(552196025);
                    j2 = ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).muted;
                    composer.endGroup(false);
                }
                ChartComposables.LabeledMetric(str18, null, j2, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).captionText, composer, 0, 0, 131066);
                composer.endGroup(false);
            }
            // Layout node for the two toggle buttons. When the composer is inserting, a new node
            // is created; otherwise the existing one is reused. Measure policy, composition
            // locals, key hash and modifier are then applied before the children, and
            // endGroup(true) closes the node.
            Modifier2 fillMaxWidth = SizeKt.fillMaxWidth(companion, 1.0f);
            MeasurePolicy column = LayoutKt.column(new RowParams(8.0f, true, new Preconditions(6)), ScreenshotHelper.START_BIAS, composer, 6);
            int i2 = Long.hashCode(composer.compositeKey);
            PersistentCompositionLocalMap currentCompositionLocals = composer.currentCompositionLocals();
            Modifier2 materializeModifier2 = Rounding.materializeModifier(composer, fillMaxWidth);
            Defaults3.DEFAULT.getClass();
            CompositionKey compositionKey = LayoutNodeKeys.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(compositionKey);
            } else {
                composer.useNode();
            }
            NodeUtils.updateRememberedValue(LayoutNodeKeys.setMeasurePolicy, composer, column);
            NodeUtils.updateRememberedValue(LayoutNodeKeys.setDensity, composer, currentCompositionLocals);
            NodeUtils.updateRememberedValue(LayoutNodeKeys.setCompositeKeyHash, composer, Integer.valueOf(i2));
            NodeUtils.rememberSideEffect(composer, LayoutNodeKeys.reapply);
            NodeUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer, materializeModifier2);
            // Both buttons take weight 1, so they split the available width evenly, and both are
            // enabled only while the auth state is connected.
            ComposeUiHelpers.ContainerSurface(this.syncToggle, WeightModifier.weight(1.0f), z, null, null, null, null, null, Geometry.syncToggleOptions, composer, 805306368, 504);
            ComposeUiHelpers.OutlinedSurface(this.uploadToggle, WeightModifier.weight(1.0f), z, null, null, null, null, Geometry.uploadToggleOptions, composer, 805306368, 504);
            composer.endGroup(true);
            // The retry button's LinkActions, built from onOpen, is cached the same way as the
            // form handlers and is rebuilt only when onOpen changes.
            Geometry.showSyncSection(valueFunction, composer, 0);
            boolean changed13 = composer.changed(valueFunction);
            Object rememberedValue15 = composer.rememberedValue();
            if (changed13 || rememberedValue15 == Composer.Companion.Empty) {
                rememberedValue15 = new LinkActions(valueFunction, 14);
                composer.updateRememberedValue(rememberedValue15);
            }
            ComposeUiHelpers.OutlinedSurface((ActionSupplier) rememberedValue15, SizeKt.fillMaxWidth(companion, 1.0f), false, null, null, null, null, Geometry.retryOptions, composer, 805306416, 508);
            long j3 = ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).muted;
            ChartComposables.LabeledMetric("Two-way sync downloads portal.example changes before uploading local changes. Full archive repair additionally rechecks every finished local activity and daily walking total. Automatic pulls run at most once per 30 minutes.", null, j3, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).captionText, composer, 6, 0, 131066);
            // For example, 3 shows the count label in the highlight color followed by the
            // keep-this-page-open advice, while 0 shows it in the muted color followed by the
            // reinstall checklist.
            int i3 = this.pendingUploads;
            String uploadsText = Appender.appendNumber(i3, "Unfinished or failed portal uploads: ");
            if (i3 > 0) {
                composer.startReplaceableGroup(553912588);
                j = ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).highlight;
            } else {
                composer.startReplaceableGroup(553989313);
                j = ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).muted;
            }
            composer.endGroup(false);
            ChartComposables.LabeledMetric(uploadsText, null, j, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
            String str19 = i3 > 0 ? "Do not uninstall yet. Full archive repair now processes uploads immediately. Keep this page open; retry once only if the number stops decreasing." : "Before reinstalling, also verify your profile and oldest/latest activities on portal.example. Bluetooth pairings and third-party logins must be connected again.";
            ChartComposables.LabeledMetric(str19, null, ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).captionText, composer, 0, 0, 131066);
            String str20 = this.errorMessage;
            // Matching is a case-insensitive substring search against seven keywords. "Sync
            // failed" passes through "sync", while "Timeout" leaves str8 null and nothing is
            // shown; a null error also shows nothing.
            String str8 = null;
            // Only errors about the portal account or sync are shown here.
            if (str20 != null && (TextUtils2.containsIgnoreCase(str20, "BraviFen.top", true) || TextUtils2.containsIgnoreCase(str20, "sync", true) || TextUtils2.containsIgnoreCase(str20, "account", true) || TextUtils2.containsIgnoreCase(str20, "password", true) || TextUtils2.containsIgnoreCase(str20, "email", true) || TextUtils2.containsIgnoreCase(str20, "username", true) || TextUtils2.containsIgnoreCase(str20, "register", true))) {
                str8 = str20;
            }
            // The shown and hidden cases use adjacent group keys, so the composer keeps them
            // distinct while the slot structure stays stable.
            if (str8 == null) {
                composer.startReplaceableGroup(555171218);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(555171219);
                ChartComposables.LabeledMetric(str8, null, ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
