/*
 * Renders the settings section that links the Logbook account over OAuth, reading the stored
 * tokens on the given UserProfile to decide whether the account is connected. It shows a status
 * caption, help text, a connect button, and text fields bound to four MutableState inputs.
 * Optional granted-scope and token-expiry lines follow, then two more fields shown only while
 * disconnected, a save button and a closing note. Every click and field handler is remembered in
 * the composer and rebuilt only when its inputs change. The save handler, a SubmitAction, captures
 * the profile, the save callbacks and every form state passed to the constructor.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class Concept2ConnectScreen implements TriFunction {
    /**
     * Source of the access token, refresh token, scope, athlete name and expiry read on each pass;
     * it is also passed to SubmitAction and tracked with changedInstance.
     */
    public final UserProfile profile;
    /**
     * Callback behind the connect button, wrapped in an ActionLambda that is rebuilt only when
     * this reference changes.
     */
    public final ChartState connectAction;
    /**
     * Backing state of the first text field; the same object is also handed to SubmitAction, so
     * the save handler gets the state the field edits.
     */
    public final MutableState clientIdState;
    public final MutableState clientSecretState;
    public final MutableState thirdInputState;
    public final MutableState fourthInputState;
    /**
     * The fifth and sixth inputs are bound to fields that appear only while the profile is not
     * connected, but they are forwarded to SubmitAction in either case.
     */
    public final MutableState fifthInputState;
    public final MutableState sixthInputState;
    /**
     * Other form states: this class only tracks them for changes and forwards them to
     * SubmitAction, and never reads their values here.
     */
    public final MutableState formState01;
    public final MutableState formState02;
    public final MutableState formState03;
    public final MutableState formState04;
    public final MutableState formState05;
    public final MutableState formState06;
    public final MutableState formState07;
    public final MutableState formState08;
    public final MutableState formState09;
    public final MutableState formState10;
    public final MutableState formState11;
    public final MutableState formState12;
    public final MutableState formState13;
    public final MutableState formState14;
    public final MutableState formState15;
    public final MutableState formState16;
    public final MutableState formState17;
    public final CounterHolder counterHolder1;
    public final MutableState formState18;
    public final MutableState formState19;
    public final MutableState formState20;
    public final MutableState formState21;
    public final MutableState formState22;
    public final CounterHolder counterHolder2;
    public final MutableState formState23;
    public final MutableState formState24;
    public final MutableState formState25;
    public final MutableState formState26;
    public final MutableState formState27;
    public final MutableState formState28;
    public final MutableState formState29;
    public final MutableState formState30;
    public final MutableState formState31;
    public final MutableState formState32;
    /**
     * Forwarded to SubmitAction and tracked with changedFlag because it is a primitive boolean,
     * not a state object.
     */
    public final boolean enabledFlag;
    public final MutableState formState33;
    public final MutableState formState34;
    public final MutableState formState35;
    public final MutableState formState36;
    public final MutableState formState37;
    public final CounterHolder counterHolder3;
    public final MutableState formState38;
    public final MutableState formState39;
    public final MutableState formState40;
    public final MutableState formState41;
    public final MutableState formState42;
    public final MutableState formState43;
    /**
     * The save callback and the completion lambda, both forwarded to SubmitAction and both part of
     * the change check that rebuilds it.
     */
    public final ChartState saveAction;
    public final ComposableLambda onSaved;

    /**
     * Assigns every argument to its field as given, with no validation.
     */
    public Concept2ConnectScreen(UserProfile profile, ChartState connectAction, MutableState clientIdState, MutableState clientSecretState, MutableState thirdInputState, MutableState fourthInputState, MutableState fifthInputState, MutableState sixthInputState, MutableState formState01, MutableState formState02, MutableState formState03, MutableState formState04, MutableState formState05, MutableState formState06, MutableState formState07, MutableState formState08, MutableState formState09, MutableState formState10, MutableState formState11, MutableState formState12, MutableState formState13, MutableState formState14, MutableState formState15, MutableState formState16, MutableState formState17, CounterHolder counterHolder1, MutableState formState18, MutableState formState19, MutableState formState20, MutableState formState21, MutableState formState22, CounterHolder counterHolder2, MutableState formState23, MutableState formState24, MutableState formState25, MutableState formState26, MutableState formState27, MutableState formState28, MutableState formState29, MutableState formState30, MutableState formState31, MutableState formState32, boolean enabledFlag, MutableState formState33, MutableState formState34, MutableState formState35, MutableState formState36, MutableState formState37, CounterHolder counterHolder3, MutableState formState38, MutableState formState39, MutableState formState40, MutableState formState41, MutableState formState42, MutableState formState43, ChartState saveAction, ComposableLambda onSaved) {
        this.profile = profile;
        this.connectAction = connectAction;
        this.clientIdState = clientIdState;
        this.clientSecretState = clientSecretState;
        this.thirdInputState = thirdInputState;
        this.fourthInputState = fourthInputState;
        this.fifthInputState = fifthInputState;
        this.sixthInputState = sixthInputState;
        this.formState01 = formState01;
        this.formState02 = formState02;
        this.formState03 = formState03;
        this.formState04 = formState04;
        this.formState05 = formState05;
        this.formState06 = formState06;
        this.formState07 = formState07;
        this.formState08 = formState08;
        this.formState09 = formState09;
        this.formState10 = formState10;
        this.formState11 = formState11;
        this.formState12 = formState12;
        this.formState13 = formState13;
        this.formState14 = formState14;
        this.formState15 = formState15;
        this.formState16 = formState16;
        this.formState17 = formState17;
        this.counterHolder1 = counterHolder1;
        this.formState18 = formState18;
        this.formState19 = formState19;
        this.formState20 = formState20;
        this.formState21 = formState21;
        this.formState22 = formState22;
        this.counterHolder2 = counterHolder2;
        this.formState23 = formState23;
        this.formState24 = formState24;
        this.formState25 = formState25;
        this.formState26 = formState26;
        this.formState27 = formState27;
        this.formState28 = formState28;
        this.formState29 = formState29;
        this.formState30 = formState30;
        this.formState31 = formState31;
        this.formState32 = formState32;
        this.enabledFlag = enabledFlag;
        this.formState33 = formState33;
        this.formState34 = formState34;
        this.formState35 = formState35;
        this.formState36 = formState36;
        this.formState37 = formState37;
        this.counterHolder3 = counterHolder3;
        this.formState38 = formState38;
        this.formState39 = formState39;
        this.formState40 = formState40;
        this.formState41 = formState41;
        this.formState42 = formState42;
        this.formState43 = formState43;
        this.saveAction = saveAction;
        this.onSaved = onSaved;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposeScope it = (ComposeScope) obj;
        Composer iv = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // Calling getClass throws a NullPointerException if the scope is null; the scope is not
        // otherwise used.
        it.getClass();
        // Skips unless recomposition is needed; the second argument is false only when bit 4 of
        // the change word is set and bit 0 is clear, so 16 gives false while 17 or 0 gives true.
        if (iv.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            UserProfile userProfile = this.profile;
            String concept2AccessToken = userProfile.concept2AccessToken;
            String concept2Scope = userProfile.concept2Scope;
            String concept2AthleteName = userProfile.concept2AthleteName;
            // Connected when any one of access token, refresh token or athlete name is non-blank;
            // only when all three are blank is it false, even if an expiry value is stored.
            boolean connected = (StringUtils.isBlank(concept2AccessToken) && StringUtils.isBlank(userProfile.concept2RefreshToken) && StringUtils.isBlank(concept2AthleteName)) ? false : true;
            Number number = userProfile.concept2AccessTokenExpiresAtEpochSeconds;
            // The expiry in epoch seconds is converted to local time in the device's default zone
            // and formatted as year-month-day hour:minute; a null expiry leaves format null, which
            // hides the expiry line below.
            String format = number != null ? Instant.ofEpochSecond(number.longValue()).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) : null;
            // Three outcomes: disconnected gives Not connected, connected with a non-blank athlete
            // name gives Connected: followed by the name, and connected with a blank name gives
            // plain Connected.
            String status = connected ? !StringUtils.isBlank(concept2AthleteName) ? "Connected: ".concat(concept2AthleteName) : "Connected" : "Not connected";
            // The caption uses a fixed ARGB constant rather than a theme color.
            StatusText.showCaption(status, Color3.fromArgb(4278237396L), iv, 48);
            CompositionLocalKey colorsLocal = CompositionHelper.colorScheme;
            // The help text is tinted with the muted color from the colorScheme composition local;
            // the same local is consumed again for the closing note.
            BodyText.LabeledMetric("Concept2 uses OAuth for app upload access. Your normal Logbook username/password belongs on Concept2's login page; the client ID/secret below are Stridely app developer credentials and can stay prefilled once the production app is approved. History import is not active yet, so connecting here will not pull past Logbook workouts into Stridely.", null, ((ColorScheme2) iv.consume(colorsLocal)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, iv, 6, 0, 262138);
            ChartState chartState = this.connectAction;
            boolean connectChanged = iv.changed(chartState);
            Object connectClick = iv.rememberedValue();
            SlotMarker empty = ComposerMarkers.EMPTY;
            // The click lambda is created again only if connectAction changed or the slot is still
            // empty on first composition; otherwise the remembered instance is reused.
            if (connectChanged || connectClick == empty) {
                connectClick = new ActionLambda(chartState, 18);
                iv.rememberValue(connectClick);
            }
            ComposableLambda connectLambda = (ComposableLambda) connectClick;
            ColorSpace modifierBase = ColorSpace.DEFAULT;
            Size3.button(connectLambda, DimensionFactory.fillWidth(modifierBase, 1.0f), false, null, null, null, null, Geometry.connectButtonContent, iv, 805306416, 508);
            MutableState clientId = this.clientIdState;
            String clientIdValue = (String) clientId.getValue();
            boolean clientIdChanged = iv.changed(clientId);
            Object clientIdSetter = iv.rememberedValue();
            // Each field follows the same remember pattern: a StateSetter wrapping its own state
            // with its own integer tag, rebuilt only when that state object changes.
            if (clientIdChanged || clientIdSetter == empty) {
                clientIdSetter = new StateSetter(clientId, 24);
                iv.rememberValue(clientIdSetter);
            }
            AccountHelper.textField(clientIdValue, (ChartState) clientIdSetter, DimensionFactory.fillWidth(modifierBase, 1.0f), false, null, Geometry.clientIdLabel, null, null, null, null, null, true, 0, 0, null, null, iv, 1573248, 12582912, 8257464);
            MutableState clientSecret = this.clientSecretState;
            String clientSecretValue = (String) clientSecret.getValue();
            boolean clientSecretChanged = iv.changed(clientSecret);
            Object clientSecretSetter = iv.rememberedValue();
            if (clientSecretChanged || clientSecretSetter == empty) {
                clientSecretSetter = new StateSetter(clientSecret, 25);
                iv.rememberValue(clientSecretSetter);
            }
            // The secret field passes a PasswordMask and a KeyboardConfig where the plain fields
            // pass null.
            AccountHelper.textField(clientSecretValue, (ChartState) clientSecretSetter, DimensionFactory.fillWidth(modifierBase, 1.0f), false, null, Geometry.clientSecretLabel, null, null, new PasswordMask(), new KeyboardConfig(7, 6, 113), null, true, 0, 0, null, null, iv, 1573248, 12582912, 8208312);
            MutableState thirdInput = this.thirdInputState;
            String thirdValue = (String) thirdInput.getValue();
            boolean thirdChanged = iv.changed(thirdInput);
            Object thirdSetter = iv.rememberedValue();
            if (thirdChanged || thirdSetter == empty) {
                thirdSetter = new StateSetter(thirdInput, 26);
                iv.rememberValue(thirdSetter);
            }
            AccountHelper.textField(thirdValue, (ChartState) thirdSetter, DimensionFactory.fillWidth(modifierBase, 1.0f), false, null, Geometry.thirdFieldLabel, null, null, null, null, null, true, 0, 0, null, null, iv, 1573248, 12582912, 8257464);
            MutableState fourthInput = this.fourthInputState;
            String fourthValue = (String) fourthInput.getValue();
            boolean fourthChanged = iv.changed(fourthInput);
            Object fourthSetter = iv.rememberedValue();
            if (fourthChanged || fourthSetter == empty) {
                fourthSetter = new StateSetter(fourthInput, 27);
                iv.rememberValue(fourthSetter);
            }
            AccountHelper.textField(fourthValue, (ChartState) fourthSetter, DimensionFactory.fillWidth(modifierBase, 1.0f), false, null, Geometry.fourthFieldLabel, null, null, null, null, null, true, 0, 0, null, null, iv, 1573248, 12582912, 8257464);
            // Both branches open replace groups with distinct keys so the slot layout stays
            // aligned whether or not the scope line is shown; a blank scope shows nothing.
            if (StringUtils.isBlank(concept2Scope)) {
                iv.startReplaceGroup(-1635643860);
                iv.endGroup(false);
            } else {
                iv.startReplaceGroup(-1635727467);
                BodyText.LabeledMetric("Granted scope: ".concat(concept2Scope), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, iv, 0, 0, 262142);
                iv.endGroup(false);
            }
            // The expiry line uses the same two-group pattern and appears only when a formatted
            // expiry exists.
            if (format != null) {
                iv.startReplaceGroup(-1635596926);
                BodyText.LabeledMetric("Token expires: ".concat(format), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, iv, 0, 0, 262142);
                iv.endGroup(false);
            } else {
                iv.startReplaceGroup(-1635525812);
                iv.endGroup(false);
            }
            MutableState fifthInput = this.fifthInputState;
            MutableState sixthInput = this.sixthInputState;
            // The fifth and sixth fields are composed only while disconnected; unlike the first
            // four, they pass false at the same flag position and use different trailing change
            // masks.
            if (!connected) {
                iv.startReplaceGroup(-1635473360);
                String fifthValue = (String) fifthInput.getValue();
                boolean fifthChanged = iv.changed(fifthInput);
                Object fifthSetter = iv.rememberedValue();
                if (fifthChanged || fifthSetter == empty) {
                    fifthSetter = new StateSetter(fifthInput, 28);
                    iv.rememberValue(fifthSetter);
                }
                AccountHelper.textField(fifthValue, (ChartState) fifthSetter, DimensionFactory.fillWidth(modifierBase, 1.0f), false, null, Geometry.fifthFieldLabel, null, null, null, null, null, false, 0, 0, null, null, iv, 1573248, 0, 8388536);
                String sixthValue = (String) sixthInput.getValue();
                boolean sixthChanged = iv.changed(sixthInput);
                Object sixthSetter = iv.rememberedValue();
                if (sixthChanged || sixthSetter == empty) {
                    sixthSetter = new StateSetter(sixthInput, 29);
                    iv.rememberValue(sixthSetter);
                }
                AccountHelper.textField(sixthValue, (ChartState) sixthSetter, DimensionFactory.fillWidth(modifierBase, 1.0f), false, null, Geometry.sixthFieldLabel, null, null, null, null, null, false, 0, 0, null, null, iv, 1573248, 0, 8388536);
                iv.endGroup(false);
            } else {
                iv.startReplaceGroup(-1634923668);
                iv.endGroup(false);
            }
            // Every check runs (non-short-circuit) so the composer visits each slot in order.
            boolean formChanged = iv.changed(this.formState01) | iv.changed(this.formState02) | iv.changed(this.formState03) | iv.changed(this.formState04) | iv.changed(this.formState05) | iv.changed(this.formState06) | iv.changed(this.formState07) | iv.changed(this.formState08) | iv.changed(this.formState09) | iv.changed(this.formState10) | iv.changed(this.formState11) | iv.changed(this.formState12) | iv.changed(this.formState13) | iv.changed(this.formState14) | iv.changed(this.formState15) | iv.changed(this.formState16) | iv.changed(this.formState17) | iv.changed(this.counterHolder1) | iv.changed(this.formState18) | iv.changed(this.formState19) | iv.changedInstance(userProfile) | iv.changed(this.formState20) | iv.changed(this.formState21) | iv.changed(this.formState22) | iv.changed(this.counterHolder2) | iv.changed(this.formState23) | iv.changed(this.formState24) | iv.changed(this.formState25) | iv.changed(this.formState26) | iv.changed(this.formState27) | iv.changed(this.formState28) | iv.changed(this.formState29) | iv.changed(this.formState30) | iv.changed(this.formState31) | iv.changed(this.formState32) | iv.changedFlag(this.enabledFlag) | iv.changed(this.formState33) | iv.changed(this.formState34) | iv.changed(this.formState35) | iv.changed(this.formState36) | iv.changed(clientId) | iv.changed(clientSecret) | iv.changed(thirdInput) | iv.changed(fifthInput) | iv.changed(sixthInput) | iv.changed(fourthInput) | iv.changed(this.formState37) | iv.changed(this.counterHolder3) | iv.changed(this.formState38) | iv.changed(this.formState39) | iv.changed(this.formState40) | iv.changed(this.formState41) | iv.changed(this.formState42) | iv.changed(this.formState43) | iv.changed(this.saveAction) | iv.changed(this.onSaved);
            // The save handler is rebuilt when any tracked input changed or on first composition;
            // formChanged covers every argument passed to SubmitAction, so a rebuilt handler holds
            // the current references.
            Object saveClick = iv.rememberedValue();
            if (formChanged || saveClick == empty) {
                // The arguments follow SubmitAction's parameter order, which puts the credential
                // inputs after formState36 and fourthInput after sixthInput; reordering them here
                // would bind states to the wrong parameters.
                SubmitAction submitAction = new SubmitAction(this.saveAction, userProfile, this.onSaved, this.enabledFlag, this.formState01, this.formState02, this.formState03, this.formState04, this.formState05, this.formState06, this.formState07, this.formState08, this.formState09, this.formState10, this.formState11, this.formState12, this.formState13, this.formState14, this.formState15, this.formState16, this.formState17, this.counterHolder1, this.formState18, this.formState19, this.formState20, this.formState21, this.formState22, this.counterHolder2, this.formState23, this.formState24, this.formState25, this.formState26, this.formState27, this.formState28, this.formState29, this.formState30, this.formState31, this.formState32, this.formState33, this.formState34, this.formState35, this.formState36, clientId, clientSecret, thirdInput, fifthInput, sixthInput, fourthInput, this.formState37, this.counterHolder3, this.formState38, this.formState39, this.formState40, this.formState41, this.formState42, this.formState43);
                iv.rememberValue(submitAction);
                saveClick = submitAction;
            }
            // Full-width save button that draws with the remembered handler.
            ComposerExtensions.drawIconButton(48, (ComposableLambda) saveClick, iv, DimensionFactory.fillWidth(modifierBase, 1.0f), false);
            // The closing note uses the muted theme color, as the opening help text does.
            BodyText.LabeledMetric("For write access, Concept2 requires development/testing on log-dev and approval before production Logbook uploads. Import needs a separate read-results screen and mapper; login alone cannot show workouts until that endpoint is wired.", null, ((ColorScheme2) iv.consume(colorsLocal)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, iv, 6, 0, 262138);
        } else {
            // When the body is skipped, the composer keeps the previous output for this group.
            iv.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }
}
