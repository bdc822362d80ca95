/*
 * Dispatches one three-argument call to one of thirty bodies chosen by the classId fixed at
 * construction. Branch 0 and branches 4 onward cast their arguments to a scope, a kz0 composer and
 * an Integer flag word, gate their work on composer.T, and return vv3.a. Branches 1 to 3 cast to a
 * DrawScopeImpl, a ky1 and a Measure, measure a child and return the session object that
 * DrawScopeImpl builds. No state is shared between calls except what the composer and
 * DrawScopeImpl hold.
 */
package unnamed;

/**
 * One class serves many call sites, so each instance is just a tag; the argument types each branch
 * expects differ, and passing the wrong kind for the tag fails on the first cast with
 * ClassCastException.
 */
public final class LambdaDispatcher implements TriFunction {
    /**
     * Selects the branch in invoke; any value outside 0 to 28, including negatives, reaches the
     * default branch.
     */
    public final int classId;

    @Override // unnamed.TriFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.classId) {
            case 0: {
                b10 scope = (b10) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                // The Integer argument is a flag word: the first argument to T is its lowest bit,
                // the second is true unless bits 0 and 4 together equal exactly 16; for example 16
                // gives (0, false), 17 gives (1, true) and 0 gives (0, true).
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    // Builds the node's modifier by applying mb3.e with Dimension.DEFAULT and
                    // 1.0f, then mb3.g with 150.0f to that result.
                    Modifier2 sizedModifier = mb3.g(mb3.e(Dimension.DEFAULT, 1.0f), 150.0f);
                    LayoutRule measurePolicy = nr.d(ScreenshotHelper.TOP_LEFT, false);
                    // Long.hashCode folds the composer's long T field into an int as (int)(v ^ (v
                    // >>> 32)); a value of 5 gives 5, while 2^32 gives 1.
                    int hashCode = Long.hashCode(composer.T);
                    LocalsSnapshot locals = composer.m();
                    Modifier2 resolvedModifier = ModifierSupport.resolve(composer, sizedModifier);
                    LayoutNodeHost.keys.getClass();
                    CompositionKey key = LayoutNodeKeys.nodeFactory;
                    composer.f0();
                    // Exactly one of l(key) or p0() runs depending on the composer's S flag, and
                    // only after f0(); the remembered-value updates below follow whichever path
                    // was taken.
                    if (composer.S) {
                        composer.l(key);
                    } else {
                        composer.p0();
                    }
                    // The policy, locals, key hash, node check and modifier are pushed in this
                    // fixed sequence, each through its own LayoutNodeKeys entry.
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.policyUpdate, composer, measurePolicy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.localsUpdate, composer, locals);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.keyHashUpdate, composer, Integer.valueOf(hashCode));
                    BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.nodeCheck);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.modifierUpdate, composer, resolvedModifier);
                    FillModifier fillModifier = mb3.c;
                    Object rememberedValue = composer.Q();
                    // The function is created only when Q returns the TrackDefaults.defaults
                    // sentinel, then handed to m0, so later passes that get a stored value from Q
                    // reuse it instead of allocating a new ActivityQueryFunction(23).
                    if (rememberedValue == TrackDefaults.defaults) {
                        rememberedValue = new ActivityQueryFunction(23);
                        composer.m0(rememberedValue);
                    }
                    // The cast to ValueFunction relies on Q having returned an object that was
                    // earlier stored through m0.
                    CommonHelpers.renderContent(fillModifier, (ValueFunction) rememberedValue, composer, 54);
                    composer.q(true);
                } else {
                    // Taken when T returns false; nothing in the layout path above is built or
                    // updated then.
                    composer.W();
                }
                return vv3.a;
            }
            // Measures the child with constraints adjusted horizontally and reports a width
            // smaller than the measured one by twice the padding.
            case 1:
                DrawScopeImpl drawScopeImpl = (DrawScopeImpl) obj;
                ky1 drawScope = (ky1) obj2;
                Measure measure = (Measure) obj3;
                // The padding is the int pixel count toPx yields for 10.0f, so it scales with the
                // density DrawScopeImpl reports.
                int i = drawScopeImpl.toPx(10.0f);
                long constraints = measure.value;
                int doublePadding = i * 2;
                // The doubled padding goes into the first bound and 0 into the second; for example
                // with toPx(10.0f) returning 25, doublePadding is 50.
                long fromBounds = ConstraintFactory.fromBounds(doublePadding, 0, constraints);
                hf2 measured = drawScope.e(fromBounds);
                // Continuing that example, a measured width of 300 is reported as 250 while the
                // height is passed unchanged; MeasureBlock gets the single padding 25, the flag 1
                // and the measured child.
                return drawScopeImpl.createSession(measured.f - doublePadding, measured.g, uo0.f, new MeasureBlock(i, 1, measured));
            // Vertical counterpart of branch 1: the doubled padding goes into the second bound,
            // the reported height shrinks by it, and MeasureBlock gets the flag 0.
            case 2:
                DrawScopeImpl drawScopeImpl2 = (DrawScopeImpl) obj;
                ky1 drawScope2 = (ky1) obj2;
                Measure measure2 = (Measure) obj3;
                int i2 = drawScopeImpl2.toPx(10.0f);
                long constraints2 = measure2.value;
                int doublePadding2 = i2 * 2;
                long fromBounds2 = ConstraintFactory.fromBounds(0, doublePadding2, constraints2);
                hf2 measured2 = drawScope2.e(fromBounds2);
                // With toPx giving 25 and a measured height of 200, the reported height is 150 and
                // the width is the measured one.
                return drawScopeImpl2.createSession(measured2.f, measured2.g - doublePadding2, uo0.f, new MeasureBlock(i2, 0, measured2));
            case 3:
                DrawScopeImpl drawScopeImpl3 = (DrawScopeImpl) obj;
                ky1 drawScope3 = (ky1) obj2;
                // The incoming constraints are passed on untouched, so the reported size equals
                // the measured size exactly.
                hf2 measured3 = drawScope3.e(((Measure) obj3).value);
                // Uses createSessionWith rather than createSession so that an
                // ActivityQueryFunction(11) and a ConstraintsFunction over the measured child can
                // be attached.
                return drawScopeImpl3.createSessionWith(measured3.f, measured3.g, uo0.f, new ActivityQueryFunction(11), new ConstraintsFunction(measured3, 0));
            case 4: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                // getClass is called only for its effect: a null scope throws NullPointerException
                // before anything is rendered.
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    // Renders a single fixed label; the only non-default arguments are the text
                    // and the composer, with 6 and 262142 as the trailing flag words.
                    TextComponents.LabeledMetric("Open web data controls", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    // Breaking instead of returning sends control to the shared vv3.a return after
                    // the switch.
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 5: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Fit all", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 6: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Messages & voice", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 7: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    // The same "Close" label is also produced by branches 13 and 21, so callers
                    // that need that text may hold any of the three tags.
                    TextComponents.LabeledMetric("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 8: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Metric guide", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 9: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Back to dashboard", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 10: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Close guide", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 11: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Save nickname", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 12: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Restore packages", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 13: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 14: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Connect athletes", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 15: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Read community terms", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 16: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Agree to community rules", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 17: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Report a user or content", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 18: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    // This is the longest label in the set; branch 18 differs from the others only
                    // in its string.
                    TextComponents.LabeledMetric("Community controls, blocked users and appeals", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 19: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Account and data deletion", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 20: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Submit report", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 21: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 22: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    // Branches 22, 23 and 24 are the only ones passing TextWeight.STRONG, and they
                    // pair it with 1572870 and 262078 instead of 6 and 262142; 262142 minus 262078
                    // is 64, so the second mask differs by a single bit.
                    TextComponents.LabeledMetric("Exit Loop", null, 0L, null, 0L, TextWeight.STRONG, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 23: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Again", null, 0L, null, 0L, TextWeight.STRONG, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 24: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Setup", null, 0L, null, 0L, TextWeight.STRONG, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 25: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    // From here the labels go back to the plain argument pattern without a weight.
                    TextComponents.LabeledMetric("Resume", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 26: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Finish", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 27: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    // Same text as branch 24 but without TextWeight.STRONG, so the two tags render
                    // differently.
                    TextComponents.LabeledMetric("Setup", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            case 28: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Scan PM5", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
            // Catches every classId not listed, rendering "Again" without the strong weight that
            // branch 23 uses for the same text.
            default: {
                ActionContext scope = (ActionContext) obj;
                kz0 composer = (kz0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    TextComponents.LabeledMetric("Again", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            }
        }
        // Reached only by the label branches after their break.
        return vv3.a;
    }

    /**
     * The tag is the only state; two instances with the same tag behave identically.
     */
    public LambdaDispatcher(int i) {
        this.classId = i;
    }
}
