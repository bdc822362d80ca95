/*
 * Draws one of nine pieces of screen content chosen by kind: a scaffold, report buttons, a
 * step-goal list, two option sections, a challenge card, the Smashrun connection panel, a
 * screenshot toggle row, a titled card with trailing content, and an import status panel. Each
 * branch casts the captured objects and the call arguments to its own types, so kind must match
 * what the caller captured or a cast throws ClassCastException. Every branch gates its drawing on
 * composer.T, calls composer.W otherwise, and returns vv3.a. Handlers come from composer.Q and are
 * rebuilt only when inputs are flagged or the stored value is the TrackDefaults marker.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * Holds one kind selector and three untyped captured values whose meaning changes with kind; the
 * casts at the top of each case in invoke give the types each kind expects.
 */
public final class AccountStatusContent implements ComposableFunction3 {
    /**
     * Values 0 to 7 pick their own case; any other value, negatives included, falls to the default
     * import-status branch.
     */
    public final int kind;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    /**
     * Fixes kind at 2, the step-goal list branch; the list goes into captured2 and the settings
     * into captured1, which is the order case 2 casts them back.
     */
    public AccountStatusContent(List captured2, UserProfileSettings captured1, MutableValue captured3) {
        this.kind = 2;
        this.captured2 = captured2;
        this.captured1 = captured1;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Only the Smashrun branch reads this, as the label when a token exists but the athlete
        // name is blank.
        String str = "Connected";
        Dimension dimension2 = Dimension.defaultValue;
        // When composer.Q returns this marker, a branch builds a new handler and passes it to
        // composer.m0 even if no input is flagged.
        EmptyMarker trackDefaults = TrackDefaults.defaults;
        // Shared return value for every case.
        vv3 e = vv3.a;
        // The mapping is crossed: obj is captured3, obj2 is captured2 and obj3 is captured1, so
        // the first cast in each case reads captured1.
        Object obj = this.captured3;
        Object obj2 = this.captured2;
        Object obj3 = this.captured1;
        // Constant false used as the else arm of "cond ? true : z", which makes those expressions
        // equal to cond itself.
        boolean z = false;
        switch (this.kind) {
            case 0:
                StateHolder stateHolder = (StateHolder) obj3;
                List list = (List) obj2;
                List list2 = (List) obj;
                ActionSupplier innerPadding = (ActionSupplier) arg1;
                kz0 composer = (kz0) arg2;
                int intValue = ((Integer) arg3).intValue();
                innerPadding.getClass();
                // When neither the 2 bit nor the 4 bit is set, one is filled in from composer.i on
                // the padding: 4 when it returns true, 2 otherwise; e.g. 0 becomes 4 or 2, while 6
                // stays 6.
                if ((intValue & 6) == 0) {
                    intValue |= composer.i(innerPadding) ? 4 : 2;
                }
                // Draws unless the masked value is exactly 18; e.g. 4 gives 4 & 19 = 4 and draws,
                // 18 gives 18 and goes to composer.W.
                if (composer.T(intValue & 1, (intValue & 19) != 18 ? true : z)) {
                    // (intValue << 3) & 112 moves the bits worth 2, 4 and 8 up to 16, 32 and 64
                    // and drops the rest, e.g. 4 gives 32 and 1 gives 0, with 0x6000000 ORed on
                    // top; the body lambda captures both lists.
                    KeyEventUtils.Scaffold(mb3.c, stateHolder, null, new HeaderSpec(507), null, null, innerPadding, null, null, FocusUtils2.composableLambda(1433906063, new LambdaDispatcher2(10, list, list2), composer), composer, 518, (intValue << 3) & 112 | 0x6000000, 260058);
                } else {
                    composer.W();
                }
                return e;
            case 1:
                MutableValue kodiHost = (MutableValue) obj3;
                ReportRecord reportRecord = (ReportRecord) obj2;
                RideSession session = (RideSession) obj;
                RowContentScope rowScope = (RowContentScope) arg1;
                kz0 composer2 = (kz0) arg2;
                int intValue2 = ((Integer) arg3).intValue();
                rowScope.getClass();
                // Draws unless arg3 & 17 is exactly 16; e.g. 16 goes to composer.W, while 17 or 0
                // draws.
                if (composer2.T(intValue2 & 1, (intValue2 & 17) != 16)) {
                    // The first handler is rebuilt when either kodiHost or reportRecord is flagged
                    // by the composer; otherwise the ResultHandler returned by composer.Q is
                    // reused.
                    boolean z2 = composer2.g(kodiHost) | composer2.i(reportRecord);
                    Object rememberedValue = composer2.Q();
                    if (z2 || rememberedValue == trackDefaults) {
                        rememberedValue = new ResultHandler(22, reportRecord, kodiHost);
                        composer2.m0(rememberedValue);
                    }
                    // The first button is drawn whatever the report status.
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue, null, false, null, null, null, IconHelpers.reportButtonLabel, composer2, 805306368, 510);
                    // The second button is only shown while the report is not connected.
                    if (!ObjectUtils.areEqual(reportRecord.status, "Connected")) {
                        composer2.c0(-627747468);
                        boolean z3 = composer2.i(session) | composer2.i(reportRecord);
                        Object rememberedValue2 = composer2.Q();
                        if (z3 || rememberedValue2 == trackDefaults) {
                            rememberedValue2 = new ResultHandler(23, session, reportRecord);
                            composer2.m0(rememberedValue2);
                        }
                        ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue2, null, false, null, null, null, IconHelpers.connectButtonLabel, composer2, 805306368, 510);
                    } else {
                        composer2.c0(2014728400);
                    }
                    // Closes the group opened by whichever composer2.c0 call ran above, so the
                    // call sequence is the same shape in both branches.
                    composer2.q(false);
                    // The third handler depends on all three captured inputs, so a change to any
                    // of them rebuilds it.
                    boolean z4 = composer2.i(session) | composer2.i(reportRecord) | composer2.g(kodiHost);
                    Object rememberedValue3 = composer2.Q();
                    if (z4 || rememberedValue3 == trackDefaults) {
                        rememberedValue3 = new SessionAction(session, reportRecord, kodiHost, 8);
                        composer2.m0(rememberedValue3);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue3, null, false, null, null, null, IconHelpers.sessionButtonLabel, composer2, 805306368, 510);
                } else {
                    composer2.W();
                }
                return e;
            case 2:
                List list3 = (List) obj2;
                UserProfileSettings userProfileSettings = (UserProfileSettings) obj3;
                MutableValue displayMessage = (MutableValue) obj;
                PrimaryPair item = (PrimaryPair) arg1;
                kz0 composer3 = (kz0) arg2;
                int intValue3 = ((Integer) arg3).intValue();
                item.getClass();
                if (composer3.T(intValue3 & 1, (intValue3 & 17) != 16 ? true : z)) {
                    // Clamps the goal to at least 1 before it is passed on: 0 or -5 become 1, 8000
                    // stays 8000.
                    int i = userProfileSettings.walkingStepGoal;
                    if (i < 1) {
                        i = 1;
                    }
                    // No input is checked here, so the ValueSetter over displayMessage is built
                    // only when composer.Q returns the TrackDefaults marker and is reused after
                    // that.
                    Object rememberedValue4 = composer3.Q();
                    if (rememberedValue4 == trackDefaults) {
                        rememberedValue4 = new ValueSetter(displayMessage, 26);
                        composer3.m0(rememberedValue4);
                    }
                    // The clamped goal goes in as the second argument, next to the captured list.
                    CoroutineUtils.ItemsList(list3, i, (ValueFunction) rememberedValue4, mb3.e(dimension2, 1.0f), false, composer3, 3456, 16);
                } else {
                    composer3.W();
                }
                return e;
            case 3:
                ActionSupplier action = (ActionSupplier) obj3;
                ActionSupplier action2 = (ActionSupplier) obj2;
                MutableValue displayMessage2 = (MutableValue) obj;
                b10 action3 = (b10) arg1;
                kz0 composer4 = (kz0) arg2;
                int intValue4 = ((Integer) arg3).intValue();
                action3.getClass();
                if (composer4.T(intValue4 & 1, (intValue4 & 17) != 16 ? true : z)) {
                    ComposableOptions composableOptions2 = UiHelpers.primaryOptionLabel;
                    // Each section's ValueAction is rebuilt when composer4.g flags that section's
                    // own action; the two use kind codes 15 and 16.
                    boolean changed = composer4.g(action);
                    Object rememberedValue5 = composer4.Q();
                    if (changed || rememberedValue5 == trackDefaults) {
                        rememberedValue5 = new ValueAction(action, displayMessage2, 15);
                        composer4.m0(rememberedValue5);
                    }
                    ScaffoldUtils.Section(composableOptions2, (ActionSupplier) rememberedValue5, null, false, null, null, composer4, 6);
                    ComposableOptions composableOptions3 = UiHelpers.secondaryOptionLabel;
                    boolean changed2 = composer4.g(action2);
                    Object rememberedValue6 = composer4.Q();
                    if (changed2 || rememberedValue6 == trackDefaults) {
                        rememberedValue6 = new ValueAction(action2, displayMessage2, 16);
                        composer4.m0(rememberedValue6);
                    }
                    ScaffoldUtils.Section(composableOptions3, (ActionSupplier) rememberedValue6, null, false, null, null, composer4, 6);
                } else {
                    composer4.W();
                }
                return e;
            case 4:
                ObjectPairOperation objectPairOperation = (ObjectPairOperation) obj3;
                ChallengeItem challengeItem = (ChallengeItem) obj2;
                ChallengeStatus challengeStatus = (ChallengeStatus) obj;
                b10 action4 = (b10) arg1;
                kz0 composer5 = (kz0) arg2;
                int intValue5 = ((Integer) arg3).intValue();
                action4.getClass();
                if (composer5.T(intValue5 & 1, (intValue5 & 17) != 16 ? true : z)) {
                    // Outer node with 14 padding all round and CENTER_HORIZONTAL_BIAS; it stays
                    // open until the composer5.q(true) after the surface.
                    f02 j2 = IconHelpers.paddingAll(dimension2, 14.0f);
                    pp c2 = ScreenshotHelper.CENTER_HORIZONTAL_BIAS;
                    xy2 maybeCachedBoxMeasurePolicy = vy2.a(CoroutineBridge.arrangement, c2, composer5, 54);
                    int hashCode = Long.hashCode(composer5.T);
                    CompositionLocals currentCompositionLocalMap = composer5.m();
                    f02 o = Rounding.applyModifier(composer5, j2);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey emit = LayoutNodeKeys.nodeFactory;
                    // Node steps run in a fixed order: composer5.f0, then composer5.l with the
                    // node factory when composer5.S is true or composer5.p0 otherwise, then
                    // measure policy, composition locals, key hash and modifier are set.
                    composer5.f0();
                    if (composer5.S) {
                        composer5.l(emit);
                    } else {
                        composer5.p0();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setMeasurePolicy, composer5, maybeCachedBoxMeasurePolicy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositionLocals, composer5, currentCompositionLocalMap);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositeKeyHash, composer5, Integer.valueOf(hashCode));
                    BravifenUtils.rememberSideEffect(composer5, LayoutNodeKeys.applyCompositeKeyHash);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer5, o);
                    // The inner column is built the same way, with 2.0 spacing in RowParams and
                    // FloatBooleanElement(1.0f, true) as its modifier; it holds the three text
                    // lines.
                    FloatBooleanElement b = new FloatBooleanElement(1.0f, true);
                    RowParams booleanElement = new RowParams(2.0f, true, new Logger2(6));
                    a10 columnMeasurePolicy = ThemeProvider.columnPolicy(booleanElement, ScreenshotHelper.TOP_BIAS, composer5, 6);
                    int hashCode2 = Long.hashCode(composer5.T);
                    CompositionLocals currentCompositionLocalMap2 = composer5.m();
                    f02 o2 = Rounding.applyModifier(composer5, b);
                    composer5.f0();
                    if (composer5.S) {
                        composer5.l(emit);
                    } else {
                        composer5.p0();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setMeasurePolicy, composer5, columnMeasurePolicy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositionLocals, composer5, currentCompositionLocalMap2);
                    Appender.setHash(hashCode2, composer5, LayoutNodeKeys.setCompositeKeyHash, composer5, LayoutNodeKeys.applyCompositeKeyHash);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer5, o2);
                    String upperCase = challengeItem.label.toUpperCase(Locale.ROOT);
                    upperCase.getClass();
                    fr3 labelLarge = ((hv3) composer5.k(TypographyKey.local)).o;
                    LocalKey localKey = ColorsLocal.LocalColors;
                    ChartComposables.LabeledMetric(upperCase, null, ((ColorScheme2) composer5.k(localKey)).accentColor, null, 0, null, 0, null, 0, 0, false, 0, 0, labelLarge, composer5, 0, 0, 131066);
                    ChartComposables.LabeledMetric(challengeItem.name, null, 0, null, 0, TextColors.emphasis, 0, null, 0, 0, false, 0, 0, null, composer5, 1572864, 0, 262078);
                    // The third line joins subtitle and detail with " · " between them and draws
                    // them in the muted color.
                    ChartComposables.LabeledMetric(Appender.join(challengeItem.subtitle, " · ", challengeItem.detail), null, ((ColorScheme2) composer5.k(localKey)).mutedColor, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer5, 0, 0, 262138);
                    // Closes the inner column, so the surface below becomes the outer node's next
                    // child.
                    composer5.q(true);
                    // The click handler is rebuilt when either objectPairOperation or
                    // challengeItem is flagged.
                    boolean changed3 = composer5.g(objectPairOperation) | composer5.g(challengeItem);
                    Object rememberedValue7 = composer5.Q();
                    if (changed3 || rememberedValue7 == trackDefaults) {
                        rememberedValue7 = new ResultHandler(28, objectPairOperation, challengeItem);
                        composer5.m0(rememberedValue7);
                    }
                    // The surface takes its color from challengeStatus, read on every draw and not
                    // part of the change check.
                    ComposeUiHelpers.OutlinedSurface((ActionSupplier) rememberedValue7, null, challengeStatus.color, null, null, null, null, UiHelpers.defaultStyle, composer5, 805306368, 506);
                    // Closes the outer node opened before the column.
                    composer5.q(true);
                } else {
                    composer5.W();
                }
                return e;
            case 5:
                UserProfileSettings settings = (UserProfileSettings) obj3;
                MutableValue displayMessage3 = (MutableValue) obj2;
                ActionSupplier action5 = (ActionSupplier) obj;
                b10 action6 = (b10) arg1;
                kz0 composer6 = (kz0) arg2;
                int intValue6 = ((Integer) arg3).intValue();
                action6.getClass();
                if (composer6.T(intValue6 & 1, (intValue6 & 17) != 16)) {
                    // Expiry, name and token are read from the settings on each draw; nothing here
                    // is remembered.
                    Number smashrunAccessTokenExpiresAtEpochSeconds = settings.smashrunAccessTokenExpiresAtEpochSeconds;
                    String smashrunAthleteName = settings.smashrunAthleteName;
                    String format = null;
                    if (smashrunAccessTokenExpiresAtEpochSeconds != null) {
                        // Converts epoch seconds to local wall time in the device's default zone;
                        // e.g. 0 in a UTC zone gives "1970-01-01 00:00". A null expiry leaves
                        // format null, which drops the expiry line below.
                        format = Instant.ofEpochSecond(smashrunAccessTokenExpiresAtEpochSeconds.longValue()).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
                    }
                    // Three outcomes: a blank token gives "Not connected"; a token with a blank
                    // athlete name gives "Connected"; otherwise "Connected: " plus the name. The
                    // token check comes first, so a name without a token still reads "Not
                    // connected".
                    String str2 = (TextUtils2.isBlank(settings.smashrunAccessToken) ? "Not connected" : TextUtils2.isBlank(smashrunAthleteName) ? str : "Connected: " + smashrunAthleteName);
                    long j = ((ColorScheme2) composer6.k(ColorsLocal.LocalColors)).accentColor;
                    StatusText.show(str2, j, composer6, 0);
                    ChartComposables.LabeledMetric("Smashrun can use direct OAuth and upload from BraviFen.", null, 0, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer6, 6, 0, 262142);
                    // Both branches bracket with composer6.c0 and composer6.q(false) under
                    // different keys, so a group is opened and closed whether or not the line is
                    // drawn.
                    if (format != null) {
                        composer6.c0(794570316);
                        ChartComposables.LabeledMetric("Token expires: " + format, null, 0, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                        composer6.q(false);
                    } else {
                        composer6.c0(794641430);
                        composer6.q(false);
                    }
                    // The handler is rebuilt when displayMessage3 or action5 is flagged.
                    boolean changed4 = composer6.g(displayMessage3) | composer6.g(action5);
                    Object rememberedValue8 = composer6.Q();
                    if (changed4 || rememberedValue8 == trackDefaults) {
                        rememberedValue8 = new ValueAction(action5, displayMessage3, 20);
                        composer6.m0(rememberedValue8);
                    }
                    BravifenUtils.drawActionIcon(48, (ActionSupplier) rememberedValue8, composer6, mb3.e(dimension2, 1.0f), false);
                } else {
                    composer6.W();
                }
                return e;
            case 6:
                MutableValue displayMessage4 = (MutableValue) obj3;
                ValueFunction action7 = (ValueFunction) obj2;
                UserProfileSettings settings2 = (UserProfileSettings) obj;
                b10 action8 = (b10) arg1;
                kz0 composer7 = (kz0) arg2;
                int intValue7 = ((Integer) arg3).intValue();
                action8.getClass();
                if (composer7.T(intValue7 & 1, (intValue7 & 17) != 16)) {
                    // The full-width row is made clickable with the ScreenshotAction handler and
                    // then padded.
                    f02 fillMaxWidth = mb3.e(dimension2, 1.0f);
                    boolean changed5 = composer7.g(displayMessage4) | composer7.g(action7) | composer7.i(settings2);
                    Object rememberedValue9 = composer7.Q();
                    if (changed5 || rememberedValue9 == trackDefaults) {
                        rememberedValue9 = new ScreenshotAction(displayMessage4, action7, settings2, 0);
                        composer7.m0(rememberedValue9);
                    }
                    f02 q2 = IconHelpers.paddingHorizontalVerticalDefault(Geometry.clickable(fillMaxWidth, false, null, (ActionSupplier) rememberedValue9, 15), 0.0f, 4.0f, 1);
                    pp center = ScreenshotHelper.CENTER_HORIZONTAL_BIAS;
                    xy2 maybeCachedBoxMeasurePolicy2 = vy2.a(CoroutineBridge.arrangement, center, composer7, 54);
                    int hashCode3 = Long.hashCode(composer7.T);
                    CompositionLocals currentCompositionLocalMap3 = composer7.m();
                    f02 r2 = Rounding.applyModifier(composer7, q2);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey emit2 = LayoutNodeKeys.nodeFactory;
                    composer7.f0();
                    if (composer7.S) {
                        composer7.l(emit2);
                    } else {
                        composer7.p0();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setMeasurePolicy, composer7, maybeCachedBoxMeasurePolicy2);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositionLocals, composer7, currentCompositionLocalMap3);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositeKeyHash, composer7, Integer.valueOf(hashCode3));
                    BravifenUtils.rememberSideEffect(composer7, LayoutNodeKeys.applyCompositeKeyHash);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer7, r2);
                    ChartComposables.LabeledMetric("Show direct screenshot button", null, 0, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                    // displayMessage4 must hold a non-null Boolean; a null value throws
                    // NullPointerException on unboxing.
                    boolean booleanValue = ((Boolean) displayMessage4.getValue()).booleanValue();
                    // The row click and the switch change use separate handlers keyed on the same
                    // three inputs.
                    boolean changed6 = composer7.g(displayMessage4) | composer7.g(action7) | composer7.i(settings2);
                    Object rememberedValue10 = composer7.Q();
                    if (changed6 || rememberedValue10 == trackDefaults) {
                        rememberedValue10 = new ManualSegmentAction(action7, settings2, displayMessage4);
                        composer7.m0(rememberedValue10);
                    }
                    SwitchUtils.Switch(booleanValue, (ValueFunction) rememberedValue10, null, false, null, composer7, 0, 124);
                    // Closes the row node opened above.
                    composer7.q(true);
                } else {
                    composer7.W();
                }
                return e;
            case 7:
                ComposableOptions trailingContent = (ComposableOptions) obj3;
                String str3 = (String) obj2;
                String body = (String) obj;
                b10 action9 = (b10) arg1;
                kz0 composer8 = (kz0) arg2;
                int intValue8 = ((Integer) arg3).intValue();
                action9.getClass();
                if (composer8.T(intValue8 & 1, (intValue8 & 17) != 16)) {
                    // Outer column: full width, paddings of 12 and 10, and 6.0 spacing between
                    // children.
                    f02 h2 = IconHelpers.paddingHorizontalVertical(mb3.e(dimension2, 1.0f), 12.0f, 10.0f);
                    RowParams columnMeasurePolicy2 = new RowParams(6.0f, true, new Logger2(6));
                    a10 a3 = ThemeProvider.columnPolicy(columnMeasurePolicy2, ScreenshotHelper.TOP_BIAS, composer8, 6);
                    int hashCode4 = Long.hashCode(composer8.T);
                    CompositionLocals currentCompositionLocalMap4 = composer8.m();
                    f02 r3 = Rounding.applyModifier(composer8, h2);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey emit3 = LayoutNodeKeys.nodeFactory;
                    composer8.f0();
                    if (composer8.S) {
                        composer8.l(emit3);
                    } else {
                        composer8.p0();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setMeasurePolicy, composer8, a3);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositionLocals, composer8, currentCompositionLocalMap4);
                    Appender.setHash(hashCode4, composer8, LayoutNodeKeys.setCompositeKeyHash, composer8, LayoutNodeKeys.applyCompositeKeyHash);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer8, r3);
                    // Inner full-width node with CENTER_HORIZONTAL_BIAS that holds the title and
                    // the optional body.
                    f02 fillMaxWidth2 = mb3.e(dimension2, 1.0f);
                    pp center2 = ScreenshotHelper.CENTER_HORIZONTAL_BIAS;
                    xy2 maybeCachedBoxMeasurePolicy3 = vy2.a(CoroutineBridge.arrangement, center2, composer8, 54);
                    int hashCode5 = Long.hashCode(composer8.T);
                    CompositionLocals currentCompositionLocalMap5 = composer8.m();
                    f02 o3 = Rounding.applyModifier(composer8, fillMaxWidth2);
                    composer8.f0();
                    if (composer8.S) {
                        composer8.l(emit3);
                    } else {
                        composer8.p0();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setMeasurePolicy, composer8, maybeCachedBoxMeasurePolicy3);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositionLocals, composer8, currentCompositionLocalMap5);
                    Appender.setHash(hashCode5, composer8, LayoutNodeKeys.setCompositeKeyHash, composer8, LayoutNodeKeys.applyCompositeKeyHash);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer8, o3);
                    fr3 titleLarge = ((hv3) composer8.k(TypographyKey.local)).i;
                    ChartComposables.LabeledMetric(str3, null, 0, null, 0, TextColors.strongEmphasis, 0, null, 0, 0, false, 0, 0, titleLarge, composer8, 1572864, 0, 131006);
                    // A null body draws nothing; the two branches open composer8.c0 with keys one
                    // apart.
                    if (body == null) {
                        composer8.c0(1992759577);
                        composer8.q(false);
                    } else {
                        composer8.c0(1992759578);
                        fr3 bodySmall = ((hv3) composer8.k(TypographyKey.local)).o;
                        TextColors textColors = TextColors.emphasis;
                        ChartComposables.LabeledMetric(body, null, ((ColorScheme2) composer8.k(ColorsLocal.LocalColors)).mutedColor, null, 0, textColors, 0, null, 0, 0, false, 0, 0, bodySmall, composer8, 1572864, 0, 131002);
                        composer8.q(false);
                    }
                    // Closes the inner node, so trailingContent lands in the column after the
                    // title block, not inside it.
                    composer8.q(true);
                    // trailingContent is called with this composer and 0 as its flags.
                    trailingContent.invoke(composer8, 0);
                    // Closes the outer column.
                    composer8.q(true);
                } else {
                    composer8.W();
                }
                return e;
            default:
                // Reached for any kind outside 0 to 7.
                ReadableValue kodiHost2 = (MutableValue) obj3;
                MutableValue watchHost = (MutableValue) obj2;
                MutableValue watchPort = (MutableValue) obj;
                b10 action10 = (b10) arg1;
                kz0 composer9 = (kz0) arg2;
                int intValue9 = ((Integer) arg3).intValue();
                action10.getClass();
                if (composer9.T(intValue9 & 1, (intValue9 & 17) != 16)) {
                    // Column with 12 padding all round and 8.0 spacing.
                    f02 j3 = IconHelpers.paddingAll(dimension2, 12.0f);
                    RowParams columnMeasurePolicy3 = new RowParams(8.0f, true, new Logger2(6));
                    a10 a4 = ThemeProvider.columnPolicy(columnMeasurePolicy3, ScreenshotHelper.TOP_BIAS, composer9, 6);
                    int hashCode6 = Long.hashCode(composer9.T);
                    CompositionLocals currentCompositionLocalMap6 = composer9.m();
                    f02 r4 = Rounding.applyModifier(composer9, j3);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey emit4 = LayoutNodeKeys.nodeFactory;
                    composer9.f0();
                    if (composer9.S) {
                        composer9.l(emit4);
                    } else {
                        composer9.p0();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setMeasurePolicy, composer9, a4);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositionLocals, composer9, currentCompositionLocalMap6);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositeKeyHash, composer9, Integer.valueOf(hashCode6));
                    BravifenUtils.rememberSideEffect(composer9, LayoutNodeKeys.applyCompositeKeyHash);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer9, r4);
                    ChartComposables.LabeledMetric("Import status", null, 0, null, 0, null, 0, null, 0, 0, false, 0, 0, ((hv3) composer9.k(TypographyKey.local)).h, composer9, 6, 0, 131070);
                    // A non-null string in kodiHost2 wins; only null falls back to the summary of
                    // the WearImportReport held by watchHost.
                    String str4 = (String) kodiHost2.getValue();
                    String instanceStatusSummary = str4 == null ? ((WearImportReport) watchHost.getValue()).summary() : str4;
                    // ConverterFunction(24) has no inputs, so it is created once and then reused.
                    Object rememberedValue11 = composer9.Q();
                    if (rememberedValue11 == trackDefaults) {
                        rememberedValue11 = new ConverterFunction(24);
                        composer9.m0(rememberedValue11);
                    }
                    ChartComposables.LabeledMetric(instanceStatusSummary, InputModifierUtils.applyInputModifier(dimension2, false, (ValueFunction) rememberedValue11), 0, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer9, 0, 0, 262140);
                    // The button and the workout list appear only when the report has at least one
                    // entry; an empty report shows just the heading and the summary.
                    if (!((WearImportReport) watchHost.getValue()).entries.isEmpty()) {
                        composer9.c0(867800743);
                        Object rememberedValue12 = composer9.Q();
                        if (rememberedValue12 == trackDefaults) {
                            rememberedValue12 = new DismissAction(watchPort, 10);
                            composer9.m0(rememberedValue12);
                        }
                        // The DismissAction over watchPort is created once; the label is a
                        // composable lambda that reads watchHost.
                        ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue12, null, false, null, null, null, FocusUtils2.composableLambda(997049252, new ActionLabelRenderer(watchHost, 18), composer9), composer9, 805306374, 510);
                        BravifenUtils.drawImportedWorkouts((WearImportReport) watchHost.getValue(), composer9, 8);
                        composer9.q(false);
                    } else {
                        composer9.c0(867984294);
                        composer9.q(false);
                    }
                    // Closes the column opened at the start of this branch.
                    composer9.q(true);
                } else {
                    composer9.W();
                }
                return e;
        }
    }

    /**
     * General constructor; kind is stored as given, and a value outside 0 to 7 selects the default
     * branch.
     */
    public AccountStatusContent(Object captured1, Object captured2, Object captured3, int kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }
}
