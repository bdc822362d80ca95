/*
 * Draws one fixed piece of UI content chosen by variant, through a single two-argument invoke that
 * takes a kz0 and an Integer flag value. Every variant runs the same gate: it calls T with bit 0
 * of the flags and with whether the low two bits differ from 2, draws its content only when that
 * call returns true, and otherwise calls W. Most variants draw one LabeledMetric text with a
 * constant string, three draw a TintedIcon, and variants 3 and 13 run an f0() to q(true) sequence
 * that stores remembered values and draws children inside it. Every path returns vv3.a.
 */
package unnamed;

public final class ComposeTextLambda implements ObjectPairOperation {
    /**
     * Selects the branch in invoke: values 0 to 28 each have a case, and any other value,
     * negatives included, falls to the default branch.
     */
    public final int variant;

    public ComposeTextLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The instance holds nothing but variant, so the same object always draws the same content
        // and only the arguments change between calls.
        switch (this.variant) {
            case 0:
                // Every branch casts obj to kz0 and obj2 to Integer first, so a wrong argument
                // type fails with ClassCastException before anything is drawn, and a null obj2
                // fails on unboxing.
                kz0 Composer = (kz0) obj;
                int intValue = (Integer) obj2;
                // Worked flags: intValue 2 gives bit 0 as 0 and false for the second argument,
                // since 2 & 3 is 2; intValue 3 gives bit 0 as 1 and true, since 3 & 3 is 3.
                if (Composer.T(intValue & 1, (intValue & 3) != 2)) {
                    // Variant 0 is the only icon that takes DatabaseTransactions.current(),
                    // passing it with the constants 48 and 12, a null argument and the text
                    // "Sensor status".
                    IconComposables.TintedIcon(48, 12, 0L, Composer, DatabaseTransactions.current(), null, "Sensor status");
                } else {
                    // W runs only when the gate returns false; every branch below keeps this same
                    // else.
                    Composer.W();
                }
                // Each branch returns vv3.a, so the result never depends on the variant or on
                // whether the gate passed.
                return vv3.a;
            case 1:
                kz0 Composer2 = (kz0) obj;
                int intValue2 = (Integer) obj2;
                if (Composer2.T(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Plain text variants pass their string first, leave every optional argument
                    // at 0L, 0, false or null, and end with the constants 6, 0 and 262142;
                    // variants 1, 2, 4, 5, 6, 8, 10, 11, 15 to 23, 25 to 28 and the default all
                    // share this call shape.
                    ChartComposables.LabeledMetric("Sensors", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer2, 6, 0, 262142);
                } else {
                    Composer2.W();
                }
                return vv3.a;
            case 2:
                kz0 Composer3 = (kz0) obj;
                int intValue3 = (Integer) obj2;
                if (Composer3.T(intValue3 & 1, (intValue3 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Shared ride / chat code", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer3, 6, 0, 262142);
                } else {
                    Composer3.W();
                }
                return vv3.a;
            case 3:
                kz0 Composer4 = (kz0) obj;
                int intValue4 = (Integer) obj2;
                if (Composer4.T(intValue4 & 1, (intValue4 & 3) != 2)) {
                    // Variant 3 pads c02.a by passing it with the layout direction read from this
                    // composer and true to Rounding.padded, and gets its Theme from
                    // ThemeProvider.provide with CoroutineBridge.STANDARD and
                    // ScreenshotHelper.TOP_BIAS.
                    Modifier2 modifierPadded = Rounding.padded(c02.a, Rounding.rememberLayoutDirection(Composer4), true);
                    Theme theme = ThemeProvider.provide(CoroutineBridge.STANDARD, ScreenshotHelper.TOP_BIAS, Composer4, 0);
                    // The hash of the composer's T field is stored below under
                    // LayoutNodeKeys.compositeKeyHash.
                    int iHashCode = Long.hashCode(Composer4.T);
                    CompositionLocals locals = Composer4.m();
                    Modifier2 modifierApplyModifier = Rounding.applyModifier(Composer4, modifierPadded);
                    // Only reads LayoutNodeKeysHolder.INSTANCE; the getClass() result is
                    // discarded.
                    LayoutNodeKeysHolder.INSTANCE.getClass();
                    // From f0() to q(true) the steps run in a fixed order: the S check picks
                    // l(LayoutNodeKeys.constructor) or p0(), then the measure policy, locals,
                    // hash, update block and modifier are stored, and the child is drawn last.
                    Composer4.f0();
                    // Both paths of the S check reach the same updates, so the stored values are
                    // refreshed whichever path is taken.
                    if (Composer4.S) {
                        Composer4.l(LayoutNodeKeys.constructor);
                    } else {
                        Composer4.p0();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.measurePolicy, Composer4, theme);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.density, Composer4, locals);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.compositeKeyHash, Composer4, Integer.valueOf(iHashCode));
                    BravifenUtils.rememberSideEffect(Composer4, LayoutNodeKeys.updateBlock);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.modifier, Composer4, modifierApplyModifier);
                    // The sharing screen is the only child drawn between the stored values and
                    // q(true).
                    RideSessionUi.SessionSharingScreen(true, false, Composer4, 6, 2);
                    Composer4.q(true);
                } else {
                    Composer4.W();
                }
                return vv3.a;
            case 4:
                kz0 Composer5 = (kz0) obj;
                int intValue5 = (Integer) obj2;
                if (Composer5.T(intValue5 & 1, (intValue5 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Invite @username", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer5, 6, 0, 262142);
                } else {
                    Composer5.W();
                }
                return vv3.a;
            case 5:
                kz0 Composer6 = (kz0) obj;
                int intValue6 = (Integer) obj2;
                if (Composer6.T(intValue6 & 1, (intValue6 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Message", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer6, 6, 0, 262142);
                } else {
                    Composer6.W();
                }
                return vv3.a;
            case 6:
                kz0 Composer7 = (kz0) obj;
                int intValue7 = (Integer) obj2;
                if (Composer7.T(intValue7 & 1, (intValue7 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Group voice", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer7, 6, 0, 262142);
                } else {
                    Composer7.W();
                }
                return vv3.a;
            case 7:
                kz0 Composer8 = (kz0) obj;
                int intValue8 = (Integer) obj2;
                if (Composer8.T(intValue8 & 1, (intValue8 & 3) != 2)) {
                    // Variant 7 colors its text with textColor from the ColorScheme2 found under
                    // ColorsLocal.LocalColors instead of leaving color at 0L, pads c02.a by 14 on
                    // every side, and ends with the constants 54, 0 and 262136.
                    long textColor = ((ColorScheme2) Composer8.k(ColorsLocal.LocalColors)).textColor;
                    ChartComposables.LabeledMetric("Quick answers for recording, sensors, Watch and sync. Help stays available offline; expand a topic for details.", IconHelpers.paddingAll(c02.a, 14.0f), textColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer8, 54, 0, 262136);
                } else {
                    Composer8.W();
                }
                return vv3.a;
            case 8:
                kz0 Composer9 = (kz0) obj;
                int intValue9 = (Integer) obj2;
                if (Composer9.T(intValue9 & 1, (intValue9 & 3) != 2)) {
                    ChartComposables.LabeledMetric("All sports", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer9, 6, 0, 262142);
                } else {
                    Composer9.W();
                }
                return vv3.a;
            case 9:
                kz0 Composer10 = (kz0) obj;
                int intValue10 = (Integer) obj2;
                // Variant 9 draws nothing: a true gate result goes straight to the return, and
                // only a false result calls W.
                if (!Composer10.T(intValue10 & 1, (intValue10 & 3) != 2)) {
                    Composer10.W();
                }
                return vv3.a;
            case 10:
                kz0 Composer11 = (kz0) obj;
                int intValue11 = (Integer) obj2;
                if (Composer11.T(intValue11 & 1, (intValue11 & 3) != 2)) {
                    // Variants 10 and 11 give a title and an explanation about deleting an
                    // activity and its recorded track points; both are constant strings, so
                    // nothing from the activity itself is shown.
                    ChartComposables.LabeledMetric("Delete activity?", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer11, 6, 0, 262142);
                } else {
                    Composer11.W();
                }
                return vv3.a;
            case 11:
                kz0 Composer12 = (kz0) obj;
                int intValue12 = (Integer) obj2;
                if (Composer12.T(intValue12 & 1, (intValue12 & 3) != 2)) {
                    ChartComposables.LabeledMetric("This removes the saved session and its recorded track points.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer12, 6, 0, 262142);
                } else {
                    Composer12.W();
                }
                return vv3.a;
            case 12:
                kz0 Composer13 = (kz0) obj;
                int intValue13 = (Integer) obj2;
                if (Composer13.T(intValue13 & 1, (intValue13 & 3) != 2)) {
                    // Variant 12 pads by 10 horizontally and 6 vertically and fills the slot that
                    // plain text variants leave null with the i field of the hv3 read under
                    // TypographyKey.LOCAL; its trailing constants are 54, 0 and 131068.
                    ChartComposables.LabeledMetric("Live map", IconHelpers.paddingHorizontalVertical(c02.a, 10.0f, 6.0f), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((hv3) Composer13.k(TypographyKey.LOCAL)).i, Composer13, 54, 0, 131068);
                } else {
                    Composer13.W();
                }
                return vv3.a;
            case 13:
                kz0 Composer14 = (kz0) obj;
                int intValue14 = (Integer) obj2;
                if (Composer14.T(intValue14 & 1, (intValue14 & 3) != 2)) {
                    // Variant 13 repeats the node steps of variant 3, with c02.a padded by 14 on
                    // every side and a Theme built from a RowParams made of 6.0f, true and new
                    // x5(6).
                    Modifier2 modifierPaddingAll = IconHelpers.paddingAll(c02.a, 14.0f);
                    Theme theme2 = ThemeProvider.provide(new RowParams(6.0f, true, new x5(6)), ScreenshotHelper.TOP_BIAS, Composer14, 6);
                    int iHashCode2 = Long.hashCode(Composer14.T);
                    CompositionLocals locals2 = Composer14.m();
                    Modifier2 modifierApplyModifier2 = Rounding.applyModifier(Composer14, modifierPaddingAll);
                    LayoutNodeKeysHolder.INSTANCE.getClass();
                    Composer14.f0();
                    if (Composer14.S) {
                        Composer14.l(LayoutNodeKeys.constructor);
                    } else {
                        Composer14.p0();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.measurePolicy, Composer14, theme2);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.density, Composer14, locals2);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.compositeKeyHash, Composer14, Integer.valueOf(iHashCode2));
                    BravifenUtils.rememberSideEffect(Composer14, LayoutNodeKeys.updateBlock);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.modifier, Composer14, modifierApplyModifier2);
                    // Two texts are drawn inside the node in order: a heading using the same hv3 i
                    // field as variant 12, then a body text colored with mutedColor from the color
                    // scheme.
                    ChartComposables.LabeledMetric("Partner exports", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((hv3) Composer14.k(TypographyKey.LOCAL)).i, Composer14, 6, 0, 131070);
                    ChartComposables.LabeledMetric("Smashrun can upload directly once authorized. RunKeeper uses GPX sharing. Older local activities are preserved; PRO removes the 30-day viewing limit. Cloud backup benefits are separate.", null, ((ColorScheme2) Composer14.k(ColorsLocal.LocalColors)).mutedColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer14, 6, 0, 262138);
                    Composer14.q(true);
                } else {
                    Composer14.W();
                }
                return vv3.a;
            case 14:
                kz0 Composer15 = (kz0) obj;
                int intValue15 = (Integer) obj2;
                if (Composer15.T(intValue15 & 1, (intValue15 & 3) != 2)) {
                    // Variants 14 and 24 draw a TintedIcon with the constants 432 and 8 and
                    // mb3.j(c02.a, 18.0f); 14 takes Rounding.defaultTint() and the text "More",
                    // while 24 takes mt2.q() and "Settings".
                    IconComposables.TintedIcon(432, 8, 0L, Composer15, Rounding.defaultTint(), mb3.j(c02.a, 18.0f), "More");
                } else {
                    Composer15.W();
                }
                return vv3.a;
            case 15:
                kz0 Composer16 = (kz0) obj;
                int intValue16 = (Integer) obj2;
                if (Composer16.T(intValue16 & 1, (intValue16 & 3) != 2)) {
                    // Variants 15 and 16 show a constant prompt about user lookup and a constant
                    // sample handle; neither reads any account data.
                    ChartComposables.LabeledMetric("Username, email, or id", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer16, 6, 0, 262142);
                } else {
                    Composer16.W();
                }
                return vv3.a;
            case 16:
                kz0 Composer17 = (kz0) obj;
                int intValue17 = (Integer) obj2;
                if (Composer17.T(intValue17 & 1, (intValue17 & 3) != 2)) {
                    ChartComposables.LabeledMetric("@sample.rider", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer17, 6, 0, 262142);
                } else {
                    Composer17.W();
                }
                return vv3.a;
            case 17:
                kz0 Composer18 = (kz0) obj;
                int intValue18 = (Integer) obj2;
                if (Composer18.T(intValue18 & 1, (intValue18 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Help", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer18, 6, 0, 262142);
                } else {
                    Composer18.W();
                }
                return vv3.a;
            case 18:
                kz0 Composer19 = (kz0) obj;
                int intValue19 = (Integer) obj2;
                if (Composer19.T(intValue19 & 1, (intValue19 & 3) != 2)) {
                    // Variants 18 to 21 are two pairs of a short heading and a longer prompt text,
                    // one pair for a post and one for a direct message.
                    ChartComposables.LabeledMetric("What did you do today?", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer19, 6, 0, 262142);
                } else {
                    Composer19.W();
                }
                return vv3.a;
            case 19:
                kz0 Composer20 = (kz0) obj;
                int intValue20 = (Integer) obj2;
                if (Composer20.T(intValue20 & 1, (intValue20 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Short workout update, route thought, or training note...", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer20, 6, 0, 262142);
                } else {
                    Composer20.W();
                }
                return vv3.a;
            case 20:
                kz0 Composer21 = (kz0) obj;
                int intValue21 = (Integer) obj2;
                if (Composer21.T(intValue21 & 1, (intValue21 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Direct message", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer21, 6, 0, 262142);
                } else {
                    Composer21.W();
                }
                return vv3.a;
            case 21:
                kz0 Composer22 = (kz0) obj;
                int intValue22 = (Integer) obj2;
                if (Composer22.T(intValue22 & 1, (intValue22 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Plan a ride, answer a question, or send a quick check-in...", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer22, 6, 0, 262142);
                } else {
                    Composer22.W();
                }
                return vv3.a;
            case 22:
                kz0 Composer23 = (kz0) obj;
                int intValue23 = (Integer) obj2;
                if (Composer23.T(intValue23 & 1, (intValue23 & 3) != 2)) {
                    // Variants 22, 26, 27 and 28 and the default show fixed sample text for a
                    // meeting place, a ride name and a time; none of it comes from the arguments.
                    ChartComposables.LabeledMetric("Meet location", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer23, 6, 0, 262142);
                } else {
                    Composer23.W();
                }
                return vv3.a;
            case 23:
                kz0 Composer24 = (kz0) obj;
                int intValue24 = (Integer) obj2;
                if (Composer24.T(intValue24 & 1, (intValue24 & 3) != 2)) {
                    // Variant 23 gives the heading text for the about section.
                    ChartComposables.LabeledMetric("About BraviFen", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer24, 6, 0, 262142);
                } else {
                    Composer24.W();
                }
                return vv3.a;
            case 24:
                kz0 Composer25 = (kz0) obj;
                int intValue25 = (Integer) obj2;
                if (Composer25.T(intValue25 & 1, (intValue25 & 3) != 2)) {
                    IconComposables.TintedIcon(432, 8, 0L, Composer25, mt2.q(), mb3.j(c02.a, 18.0f), "Settings");
                } else {
                    Composer25.W();
                }
                return vv3.a;
            case 25:
                kz0 Composer26 = (kz0) obj;
                int intValue26 = (Integer) obj2;
                if (Composer26.T(intValue26 & 1, (intValue26 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Activity title", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer26, 6, 0, 262142);
                } else {
                    Composer26.W();
                }
                return vv3.a;
            case 26:
                kz0 Composer27 = (kz0) obj;
                int intValue27 = (Integer) obj2;
                if (Composer27.T(intValue27 & 1, (intValue27 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Tivoli park entrance", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer27, 6, 0, 262142);
                } else {
                    Composer27.W();
                }
                return vv3.a;
            case 27:
                kz0 Composer28 = (kz0) obj;
                int intValue28 = (Integer) obj2;
                if (Composer28.T(intValue28 & 1, (intValue28 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Saturday gravel ride", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer28, 6, 0, 262142);
                } else {
                    Composer28.W();
                }
                return vv3.a;
            case 28:
                kz0 Composer29 = (kz0) obj;
                int intValue29 = (Integer) obj2;
                if (Composer29.T(intValue29 & 1, (intValue29 & 3) != 2)) {
                    ChartComposables.LabeledMetric("Time", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer29, 6, 0, 262142);
                } else {
                    Composer29.W();
                }
                return vv3.a;
            default:
                kz0 Composer30 = (kz0) obj;
                int intValue30 = (Integer) obj2;
                if (Composer30.T(intValue30 & 1, (intValue30 & 3) != 2)) {
                    // Any variant outside 0 to 28 lands here and shows this fixed time text
                    // instead of failing.
                    ChartComposables.LabeledMetric("Sat 08:30", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Composer30, 6, 0, 262142);
                } else {
                    Composer30.W();
                }
                return vv3.a;
        }
    }
}
