/*
 * Renders the content of one of 29 labelled actions, plus a fallback, as a three-argument callback
 * that takes a scope, a kz0 composer and an Integer of flag bits. The kind fixed at construction
 * picks a switch branch. Every branch casts the three arguments the same way and draws only when
 * composer.T returns true; otherwise it calls composer.W. Most branches draw a single BodyText
 * label, while a few first draw an icon through ActionButton and a fixed-width spacer through
 * ActionBar2. Every call ends by returning vv3.a, whatever branch ran.
 */
package unnamed;

public final class ActivityActionHandler implements TriFunction {

    /**
     * Fixed per instance, so one class serves every label. Values 0 through 28 pick their own
     * branch. Any other value, negative or 29 and above, falls to the default branch, which draws
     * the same Cancel text as kind 1.
     */
    public final int kind;

    /**
     * No range check happens here; an out-of-range kind only shows up when invoke falls through to
     * the default branch.
     */
    public ActivityActionHandler(int i) {
        this.kind = i;
    }

    /**
     * Expects obj to be an ActionContext, obj2 a kz0 and obj3 a non-null Integer. Any other type
     * throws ClassCastException at the cast, and a null obj3 throws NullPointerException at
     * intValue, before anything is drawn.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Declared once outside the switch and reassigned in each branch. The case labels share
        // one block scope, which is also why the other locals need distinct names such as scope2
        // and composer2.
        int xIntValue;
        switch (kind) {
            case 0:
                // Every branch repeats this cast-and-check sequence, so changing the argument
                // contract means editing all thirty copies, the default included.
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                // Called only for its side effect: getClass on a null scope throws
                // NullPointerException, so a missing scope fails here even though the branch never
                // reads it otherwise.
                scope.getClass();
                // Passes bit 0 of the flags, and whether bits 0 and 4 (mask 17) are anything other
                // than exactly 16. For flags 16 the pair is (0, false), for 17 it is (1, true) and
                // for 0 it is (0, true). Every branch uses this same test.
                if (composer.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    // Every plain-label branch uses this argument shape: the text, then nulls and
                    // zero defaults, then the composer, then 6, 0 and 262142 as the trailing ints.
                    // In most branches only the text differs.
                    BodyText.render("Delete", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // Taken whenever T returns false; nothing is drawn on this path and the method
                    // still returns vv3.a.
                    composer.W();
                }
                // Each break stops fall-through; without it the next branch would cast the same
                // arguments again and draw a second label.
                break;
            case 1:
                ActionContext scope2 = (ActionContext) obj;
                kz0 composer2 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope2.getClass();
                if (composer2.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Cancel", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                } else {
                    composer2.W();
                }
                break;
            case 2:
                ActionContext scope3 = (ActionContext) obj;
                kz0 composer3 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope3.getClass();
                if (composer3.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    // First of three calls that lay out icon, spacer and text in that order, so
                    // reordering them changes what is drawn first. ActionButton receives 48 and
                    // 12, the composer and the share icon from ResourceHelper.
                    ActionButton.render(48, 12, 0L, composer3, ResourceHelper.getShareIcon(), null, null);
                    // A spacer of width 8 built on the base modifier c02.a, which separates the
                    // icon from the label drawn next.
                    ActionBar2.render(composer3, DimensionFactory.width(c02.a, 8));
                    BodyText.render("Share GPX", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                } else {
                    composer3.W();
                }
                break;
            case 3:
                ActionContext scope4 = (ActionContext) obj;
                kz0 composer4 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope4.getClass();
                if (composer4.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    // Same icon, spacer and text sequence as kind 2; only the label string
                    // differs.
                    ActionButton.render(48, 12, 0L, composer4, ResourceHelper.getShareIcon(), null, null);
                    ActionBar2.render(composer4, DimensionFactory.width(c02.a, 8));
                    BodyText.render("Share Nimbo Capture ZIP", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 262142);
                } else {
                    composer4.W();
                }
                break;
            case 4:
                ActionContext scope5 = (ActionContext) obj;
                kz0 composer5 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope5.getClass();
                if (composer5.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    // The only branch that takes its icon from AccountHelper rather than
                    // ResourceHelper; the rest of the row matches kind 2.
                    ActionButton.render(48, 12, 0L, composer5, AccountHelper.getLoginIcon(), null, null);
                    ActionBar2.render(composer5, DimensionFactory.width(c02.a, 8));
                    BodyText.render("Log In to RunKeeper", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.W();
                }
                break;
            case 5:
                ActionContext scope6 = (ActionContext) obj;
                kz0 composer6 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope6.getClass();
                if (composer6.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    // Same share-icon row as kind 2, with an export label.
                    ActionButton.render(48, 12, 0L, composer6, ResourceHelper.getShareIcon(), null, null);
                    ActionBar2.render(composer6, DimensionFactory.width(c02.a, 8));
                    BodyText.render("Export to RunKeeper", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 262142);
                } else {
                    composer6.W();
                }
                break;
            case 6:
                ActionContext scope7 = (ActionContext) obj;
                kz0 composer7 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope7.getClass();
                if (composer7.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    // Plain text only, with no icon, unlike the export rows of kinds 2 through 5.
                    BodyText.render("Post indoor summary to Strava", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                } else {
                    composer7.W();
                }
                break;
            case 7:
                ActionContext scope8 = (ActionContext) obj;
                kz0 composer8 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope8.getClass();
                if (composer8.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Athlete", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 262142);
                } else {
                    composer8.W();
                }
                break;
            case 8:
                ActionContext scope9 = (ActionContext) obj;
                kz0 composer9 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope9.getClass();
                if (composer9.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("History", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 262142);
                } else {
                    composer9.W();
                }
                break;
            case 9:
                ActionContext scope10 = (ActionContext) obj;
                kz0 composer10 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope10.getClass();
                if (composer10.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Grant permissions", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.W();
                }
                break;
            case 10:
                ActionContext scope11 = (ActionContext) obj;
                kz0 composer11 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope11.getClass();
                if (composer11.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Details", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 262142);
                } else {
                    composer11.W();
                }
                break;
            case 11:
                ActionContext scope12 = (ActionContext) obj;
                kz0 composer12 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope12.getClass();
                if (composer12.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    // Differs from the other icon rows: ActionButton gets 432 and 8 instead of 48
                    // and 12, plus an explicit size of 18 from DimensionFactory.size, and the
                    // spacer that follows narrows to 6.
                    ActionButton.render(432, 8, 0L, composer12, ResourceHelper.getShareIcon(), DimensionFactory.size(c02.a, 18), null);
                    ActionBar2.render(composer12, DimensionFactory.width(c02.a, 6));
                    BodyText.render("Export", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.W();
                }
                break;
            case 12:
                ActionContext scope13 = (ActionContext) obj;
                kz0 composer13 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope13.getClass();
                if (composer13.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    // Same text as kind 10, but with 1 instead of 0 in the twelfth argument and
                    // trailing ints 24576 and 245758. Since 245758 is 262142 minus 16384, the last
                    // argument differs by exactly one bit from the plain-label value.
                    BodyText.render("Details", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer13, 6, 24576, 245758);
                } else {
                    composer13.W();
                }
                break;
            case 13:
                ActionContext scope14 = (ActionContext) obj;
                kz0 composer14 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope14.getClass();
                if (composer14.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Discover nearby", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 262142);
                } else {
                    composer14.W();
                }
                break;
            case 14:
                ActionContext scope15 = (ActionContext) obj;
                kz0 composer15 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope15.getClass();
                if (composer15.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("All activities", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 6, 0, 262142);
                } else {
                    composer15.W();
                }
                break;
            case 15:
                ActionContext scope16 = (ActionContext) obj;
                kz0 composer16 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope16.getClass();
                if (composer16.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Find / add", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                } else {
                    composer16.W();
                }
                break;
            case 16:
                ActionContext scope17 = (ActionContext) obj;
                kz0 composer17 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope17.getClass();
                if (composer17.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Watch import", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 262142);
                } else {
                    composer17.W();
                }
                break;
            case 17:
                ActionContext scope18 = (ActionContext) obj;
                kz0 composer18 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope18.getClass();
                if (composer18.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Open portal", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 262142);
                } else {
                    composer18.W();
                }
                break;
            case 18:
                ActionContext scope19 = (ActionContext) obj;
                kz0 composer19 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope19.getClass();
                if (composer19.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Share", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                } else {
                    composer19.W();
                }
                break;
            case 19:
                ActionContext scope20 = (ActionContext) obj;
                kz0 composer20 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope20.getClass();
                if (composer20.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Feed", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 262142);
                } else {
                    composer20.W();
                }
                break;
            case 20:
                ActionContext scope21 = (ActionContext) obj;
                kz0 composer21 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope21.getClass();
                if (composer21.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Open encrypted inbox", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.W();
                }
                break;
            case 21:
                ActionContext scope22 = (ActionContext) obj;
                kz0 composer22 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope22.getClass();
                if (composer22.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Open messages", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 0, 262142);
                } else {
                    composer22.W();
                }
                break;
            case 22:
                ActionContext scope23 = (ActionContext) obj;
                kz0 composer23 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope23.getClass();
                if (composer23.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Join", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                } else {
                    composer23.W();
                }
                break;
            case 23:
                ActionContext scope24 = (ActionContext) obj;
                kz0 composer24 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope24.getClass();
                if (composer24.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    // Shares its argument shape with kind 24: 1 in the twelfth slot and trailing
                    // ints 27648 and 237566. Since 237566 is 262142 minus 24576 (16384 plus 8192),
                    // two bits are cleared compared with the plain-label value.
                    BodyText.render("Check updates", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer24, 6, 27648, 237566);
                } else {
                    composer24.W();
                }
                break;
            case 24:
                ActionContext scope25 = (ActionContext) obj;
                kz0 composer25 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope25.getClass();
                if (composer25.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    // Same arguments as kind 23 except for the text.
                    BodyText.render("Update", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer25, 6, 27648, 237566);
                } else {
                    composer25.W();
                }
                break;
            case 25:
                ActionContext scope26 = (ActionContext) obj;
                kz0 composer26 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope26.getClass();
                if (composer26.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Install", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.W();
                }
                break;
            case 26:
                ActionContext scope27 = (ActionContext) obj;
                kz0 composer27 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope27.getClass();
                if (composer27.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Post invite", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.W();
                }
                break;
            case 27:
                ActionContext scope28 = (ActionContext) obj;
                kz0 composer28 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope28.getClass();
                if (composer28.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.W();
                }
                break;
            case 28:
                ActionContext scope29 = (ActionContext) obj;
                kz0 composer29 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope29.getClass();
                if (composer29.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Block user", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 6, 0, 262142);
                } else {
                    composer29.W();
                }
                break;
            // Catches every kind outside 0 through 28 and renders the same Cancel text as kind 1,
            // so kind 1 and any out-of-range kind look identical.
            default:
                ActionContext scope30 = (ActionContext) obj;
                kz0 composer30 = (kz0) obj2;
                xIntValue = ((Integer) obj3).intValue();
                scope30.getClass();
                if (composer30.T(xIntValue & 1, (xIntValue & 17) != 16)) {
                    BodyText.render("Cancel", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 6, 0, 262142);
                } else {
                    composer30.W();
                }
                break;
        }
        // Reached after every branch, whether it drew or not; callers get the shared vv3.a value
        // and nothing about what was rendered.
        return vv3.a;
    }
}
