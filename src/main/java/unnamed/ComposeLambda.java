/*
 * Renders one of several Compose UI pieces, picked by the int kind set at construction, through a
 * single ComposableFunction3.invoke. Each branch casts the four stored values and the call
 * arguments to the types it expects, then builds its UI. Kinds 0 to 7 cover a prefetch-aware
 * content host, a labeled action, a portal message card, an app update card, a segment stats
 * column, session detail tabs, a pending block action pair and a sport preview; any other kind
 * builds a drag-handling modifier for a chart series. The branches share one Compose pattern:
 * callbacks are remembered in composer slots and rebuilt when their inputs change, and layout
 * nodes are opened with startNode, filled with property updates and closed with a matching
 * endGroup. Every branch returns Unit except the default, which returns a Modifier2.
 */
package unnamed;

import android.view.View;

import com.valmevia.bravifen.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Several composable lambda bodies merged into one class; {@code kind} selects which one runs.
 */
public final class ComposeLambda implements ComposableFunction3 {
    /**
     * Selects the branch of invoke. The typed constructors fix it at 1, 2 or 6, and the
     * five-argument constructor takes it from the caller. Values without a case of their own,
     * including negative ones, fall through to the default branch.
     */
    public final int kind;
    /**
     * These four fields hold the captured inputs, and their runtime types depend on kind. Each
     * branch casts them without checking, so a value stored in the wrong field fails with
     * ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Builds the kind 1 body. The operation yields the label, the action holder is only
     * null-checked, and the content lambda and click supplier are passed through to
     * invokeWithBoolean.
     */
    public ComposeLambda(ObjectPairOperation first, ActionHolder second, ComposableFunction3 third, ActionSupplier fourth) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Runs the body for kind during composition. The receiver is that branch's scope or modifier,
     * composerArg must be the active Composer, and flags is the boxed change bitmask. Branches
     * that read flags skip their body when the composer says nothing changed.
     */
    @Override
    public final Object invoke(Object receiver, Object composerArg, Object flags) {
        // Shared values are read once before the switch. Empty is the sentinel that
        // rememberedValue returns for a slot not yet written, and unit is the result of every
        // branch except the default.
        int kind = this.kind;
        // Dimension.INSTANCE serves as the base modifier for padding and size calls in several
        // branches, and as the default branch's fallback result.
        Dimension dimension = Dimension.INSTANCE;
        OAuthConfig empty = TrackDefaults.defaults;
        Unit unit = Unit.INSTANCE;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Used only by the default branch as the nonzero value of its visibility flag.
        int one = 1;
        switch (kind) {
            case 0:
                {
                    // Kind 0 inputs are an optional prefetch request, the base modifier, a
                    // snapshot holder and a mutable value; the receiver is the item context.
                    PrefetchRequest request = (PrefetchRequest) first;
                    Modifier2 modifier = (Modifier2) second;
                    SnapshotHolder holder = (SnapshotHolder) third;
                    MutableValue valueState = (MutableValue) fourth;
                    ItemContext itemContext = (ItemContext) receiver;
                    Composer composer = (Composer) composerArg;
                    ((Integer) flags).getClass();
                    // Each rememberedValue call reads the next slot in order, so these remember
                    // blocks must run in the same order on every composition. The provider is
                    // created once, wrapping valueState, and reused afterwards because this block
                    // has no change keys.
                    Object cached = composer.rememberedValue();
                    if (cached == empty) {
                        StateWrapper wrapper = new StateWrapper(valueState, 5);
                        cached = new PrefetchProvider(itemContext, wrapper);
                        composer.updateValue(cached);
                    }
                    PrefetchProvider provider = (PrefetchProvider) cached;
                    // The prefetch state is also created only once. It holds the provider from the
                    // previous slot and a fresh SchedulerHolder, so later changes to itemContext
                    // or valueState do not rebuild it.
                    Object cached2 = composer.rememberedValue();
                    if (cached2 == empty) {
                        PrefetchHolder prefetchHolder = new PrefetchHolder();
                        prefetchHolder.provider = provider;
                        SchedulerHolder registry = PrefetchRegistry.instance;
                        prefetchHolder.schedulerHolder = new SchedulerHolder();
                        cached2 = new PrefetchState(prefetchHolder);
                        composer.updateValue(cached2);
                    }
                    PrefetchState state = (PrefetchState) cached2;
                    // Only a non-null request sets up prefetching. The null branch still opens and
                    // closes an empty replace group with its own key, so the slot layouts of the
                    // two paths stay apart.
                    if (request != null) {
                        composer.startReplaceGroup(1743490539);
                        composer.startReplaceGroup(887527095);
                        // A scheduler supplied by SchedulerLocator.current takes precedence. Only
                        // when it is null is one looked up or created for the host view.
                        PrefetchScheduler scheduler = SchedulerLocator.current;
                        if (scheduler != null) {
                            composer.startReplaceGroup(1345554384);
                        } else {
                            composer.startReplaceGroup(1345603457);
                            // One scheduler per view, cached in the view's tag.
                            View view = (View) composer.consume(CompositionLocals2.LocalView);
                            boolean viewChanged = composer.changed(view);
                            Object schedulerSlot = composer.rememberedValue();
                            // The view-tag lookup reruns when the view changes or the slot is
                            // empty. A tag that is not a PrefetchScheduler counts as absent, so a
                            // new ViewPrefetchScheduler replaces it and is stored back in the tag
                            // for later compositions on the same view.
                            if (viewChanged || schedulerSlot == empty) {
                                Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                                PrefetchScheduler existing;
                                if (tag instanceof PrefetchScheduler) {
                                    existing = (PrefetchScheduler) tag;
                                } else {
                                    existing = null;
                                }
                                if (existing == null) {
                                    schedulerSlot = new ViewPrefetchScheduler(view);
                                    view.setTag(R.id.compose_prefetch_scheduler, schedulerSlot);
                                } else {
                                    schedulerSlot = existing;
                                }
                                composer.updateValue(schedulerSlot);
                            }
                            scheduler = (PrefetchScheduler) schedulerSlot;
                        }
                        // These two endGroup calls close the scheduler-choice group and the group
                        // opened just before it. The outer request group stays open until the
                        // effect has been applied.
                        composer.endGroup(false);
                        composer.endGroup(false);
                        // The effect block is rebuilt when any of the four inputs changes, and the
                        // same four values go to applyEffect as deps. The request is compared with
                        // changed and the other three by instance.
                        Object[] deps = {request, provider, state, scheduler};
                        boolean changedAny = composer.changed(request) | composer.changedInstance(provider) | composer.changedInstance(state) | composer.changedInstance(scheduler);
                        Object effectBlock = composer.rememberedValue();
                        if (changedAny || effectBlock == empty) {
                            MultiCaseFunction effect = new MultiCaseFunction(request, provider, state, scheduler, 5);
                            composer.updateValue(effect);
                            effectBlock = effect;
                        }
                        Geometry.applyEffect(deps, (ValueFunction) effectBlock, composer);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1744076749);
                        composer.endGroup(false);
                    }
                    int value = Defaults.VALUE;
                    // With a request present, a RequestElement is applied to the modifier. A null
                    // result from applyElement leaves the original modifier in place.
                    if (request != null) {
                        Modifier2 appliedModifier = modifier.applyElement(new RequestElement(request));
                        if (appliedModifier != null) {
                            modifier = appliedModifier;
                        }
                    }
                    // The content lambda is rebuilt when provider or holder changes. bindContent
                    // then receives the prefetch state, the possibly extended modifier and that
                    // lambda.
                    boolean changedDeps = composer.changed(provider) | composer.changed(holder);
                    Object lambda = composer.rememberedValue();
                    if (changedDeps || lambda == empty) {
                        lambda = new LambdaDispatcher2(16, provider, holder);
                        composer.updateValue(lambda);
                    }
                    CoroutineUtils.bindContent(state, modifier, (ObjectPairOperation) lambda, composer, 8);
                    return unit;
                }
            case 1:
                {
                    boolean defaultFlag = true;
                    ObjectPairOperation operation = (ObjectPairOperation) first;
                    ActionHolder actionHolder = (ActionHolder) second;
                    ComposableFunction3 function = (ComposableFunction3) third;
                    ActionSupplier supplier = (ActionSupplier) fourth;
                    ScopeHandle handle = (ScopeHandle) receiver;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flags;
                    // When bits 1 and 2 of flags are both clear, the receiver's change state is
                    // unknown, so it is computed here: 4 if the composer reports the handle
                    // changed, otherwise 2. For example, flags 0 with an unchanged handle becomes
                    // 2.
                    if ((intValue & 6) == 0) {
                        intValue |= composer.changed(handle) ? 4 : 2;
                    }
                    // The second argument to shouldExecute is false only when bit 1 is set and
                    // bits 0 and 4 are clear. Flags 18 gives 18 & 0x13 = 18, hence false; flags 19
                    // gives 19, hence true. When shouldExecute returns false, the body is skipped
                    // to the group end.
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x13) == 18 ? false : defaultFlag)) {
                        // The label comes from invoking the operation with the composer and 0. A
                        // blank label only logs a warning and is still passed on.
                        String label = (String) operation.invoke(composer, 0);
                        if (StringUtils.isBlank(label)) {
                            AppLog.warn("Label must not be blank");
                        }
                        // Null check only: a null action holder throws NullPointerException here,
                        // and the holder is not used otherwise.
                        actionHolder.getClass();
                        // intValue << 9 & 0x1c00 moves flag bits 1 to 3 into bits 10 to 12. With
                        // intValue 4 the result is 2048; with 6 it is 3072.
                        ObjectUtils.INSTANCE.invokeWithBoolean(label, Boolean.TRUE, handle, function, supplier, composer, intValue << 9 & 0x1c00);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    // valueState is read from fourth, because the kind 2 constructor stores its
                    // second argument there.
                    PortalFriend friend = (PortalFriend) first;
                    MutableValue valueState = (MutableValue) fourth;
                    ValueFunction onChange = (ValueFunction) second;
                    ChallengeStatus status = (ChallengeStatus) third;
                    ScrollState scrollState = (ScrollState) receiver;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flags;
                    // Null check on the receiver only; a null scroll state throws
                    // NullPointerException, and this body does not use it otherwise.
                    scrollState.getClass();
                    // (intValue & 0x11) != 16 is false only when bit 4 is set and bit 0 is clear.
                    // Flags 16 gives false and skips the body; flags 0 or 17 gives true.
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // The outer node is a 14-unit padded container whose measure policy comes
                        // from ThemeProvider with 10-unit spacing and top alignment.
                        Modifier2 padding = IconHelpers.paddingAll(dimension, 14.0F);
                        Preconditions checks = new Preconditions(6);
                        Theme theme = ThemeProvider.provide(new RowParams(10.0F, true, checks), ScreenshotHelper.TOP_BIAS, composer, 6);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocals locals = composer.currentCompositionLocals();
                        Modifier2 composed = Rounding.composedModifier(composer, padding);
                        Defaults3.DEFAULT.getClass();
                        CompositionKey nodeFactory = LayoutNodeKeys.CONSTRUCTOR;
                        // startNode must be followed by createNode while the composer is inserting
                        // and by useNode otherwise. After that, the measure policy, composition
                        // locals, key hash, init action and modifier are written, and the node
                        // stays open until a matching endGroup(true).
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeProperty measurePolicyKey = LayoutNodeKeys.MEASURE_POLICY;
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, theme);
                        NodeProperty densityKey = LayoutNodeKeys.DENSITY;
                        BravifenUtils.updateRememberedValue(densityKey, composer, locals);
                        Integer keyHashBoxed = keyHash;
                        NodeProperty compositeHashKey = LayoutNodeKeys.COMPOSITE_HASH;
                        BravifenUtils.updateRememberedValue(compositeHashKey, composer, keyHashBoxed);
                        NodeAction nodeInitKey = LayoutNodeKeys.NODE_INIT;
                        BravifenUtils.rememberSideEffect(composer, nodeInitKey);
                        NodeProperty modifierKey = LayoutNodeKeys.MODIFIER;
                        BravifenUtils.updateRememberedValue(modifierKey, composer, composed);
                        // Prefer the nickname, then the full name, then a generic label.
                        String name;
                        // Picks the name: the nickname when the friend and nickname are non-null,
                        // else the full name, else "portal friend". For example, a null friend
                        // gives the title "Message portal friend".
                        if (friend == null || (name = friend.nickname) == null) {
                            String fallback = "portal friend";
                            if (friend != null) {
                                name = friend.fullName;
                            } else {
                                name = null;
                            }
                            if (name == null) {
                                name = fallback;
                            }
                        }
                        String title = "Message ".concat(name);
                        // The title uses the body text style from the current typography and the
                        // primary text color.
                        TextStyle bodyStyle = ((Typography) composer.consume(TypographyKey.KEY)).body;
                        ChartComposables.LabeledMetric(title, null, 0L, null, 0L, TextColors.PRIMARY, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 1572864, 0, 131006);
                        // The fixed explanation is drawn in the color scheme's muted text color.
                        ChartComposables.LabeledMetric(
                                "Native encrypted messaging is the next T7 track. For now, open the portal inbox instead of sending plaintext from the app.",
                                null, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                        // The text field shows valueState's current string. Its change callback is
                        // remembered and rebuilt only when valueState itself changes.
                        String value = (String) valueState.getValue();
                        Modifier2 valueModifier = SizeKt.fillMaxWidthFraction(dimension, 1.0F);
                        boolean valueChanged = composer.changed(valueState);
                        Object valueCallback = composer.rememberedValue();
                        if (valueChanged || valueCallback == empty) {
                            valueCallback = new StateCallback(valueState, 1);
                            composer.updateValue(valueCallback);
                        }
                        AccountHelper.textInput(value, (ValueFunction) valueCallback, valueModifier, false, null, UiHelpers.UNSET_LABEL, UiHelpers.UNSET_VALUE, null, null, null, null, false, 0, 3, null, null, composer, 14156160, 805306368, 7864120);
                        Modifier2 fill = SizeKt.fillMaxWidthFraction(dimension, 1.0F);
                        Preconditions checks2 = new Preconditions(6);
                        // The inner full-width node holds the two actions and is built like the
                        // outer one, except that Appender.updateKeyed writes the key hash and the
                        // init action.
                        MeasurePolicy columnPolicy = LayoutKt.column(new RowParams(10.0F, true, checks2), ScreenshotHelper.START_BIAS, composer, 6);
                        int keyHash1 = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocals locals2 = composer.currentCompositionLocals();
                        Modifier2 composed2 = Rounding.composedModifier(composer, fill);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, columnPolicy);
                        BravifenUtils.updateRememberedValue(densityKey, composer, locals2);
                        Appender.updateKeyed(keyHash1, composer, compositeHashKey, composer, nodeInitKey);
                        BravifenUtils.updateRememberedValue(modifierKey, composer, composed2);
                        boolean changedOnChange = composer.changed(onChange);
                        Object firstCallback = composer.rememberedValue();
                        // Both action callbacks wrap onChange, with tags 8 and 9. Each is rebuilt
                        // only when onChange changes.
                        if (changedOnChange || firstCallback == empty) {
                            firstCallback = new LinkActions(onChange, 8);
                            composer.updateValue(firstCallback);
                        }
                        // The primary surface is enabled by status.active, while the outlined
                        // surface passes false in its third parameter. Both take weight 1.0F.
                        ComposeUiHelpers.ContainerSurface((ActionSupplier) firstCallback, WeightModifier.weight(1.0F), status.active, null, null, null, null, null, UiHelpers.PORTAL_PRIMARY_ACTION_CONTENT, composer, 805306368, 504);
                        boolean changedOnChange2 = composer.changed(onChange);
                        Object secondCallback = composer.rememberedValue();
                        if (changedOnChange2 || secondCallback == empty) {
                            secondCallback = new LinkActions(onChange, 9);
                            composer.updateValue(secondCallback);
                        }
                        ComposeUiHelpers.OutlinedSurface((ActionSupplier) secondCallback, WeightModifier.weight(1.0F), false, null, null, null, null, UiHelpers.PORTAL_SECONDARY_ACTION_CONTENT, composer, 805306368, 508);
                        // Closes the inner node first, then the outer one, mirroring the two
                        // startNode calls.
                        composer.endGroup(true);
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    // Kind 3 inputs are an optional available update, a status string, the
                    // secondary action and the callback that receives the update.
                    AvailableUpdate update = (AvailableUpdate) first;
                    String statusText = (String) second;
                    ActionSupplier supplier = (ActionSupplier) third;
                    ValueFunction onChange = (ValueFunction) fourth;
                    ScrollState scrollState = (ScrollState) receiver;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flags;
                    scrollState.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        Modifier2 padding = IconHelpers.paddingAll(dimension, 14.0F);
                        Preconditions checks = new Preconditions(6);
                        // The node setup matches kind 2: 14-unit padding, 10-unit spacing, top
                        // alignment and the same five property writes.
                        Theme theme = ThemeProvider.provide(new RowParams(10.0F, true, checks), ScreenshotHelper.TOP_BIAS, composer, 6);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocals locals = composer.currentCompositionLocals();
                        Modifier2 composed = Rounding.composedModifier(composer, padding);
                        Defaults3.DEFAULT.getClass();
                        CompositionKey nodeFactory = LayoutNodeKeys.CONSTRUCTOR;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeProperty measurePolicyKey = LayoutNodeKeys.MEASURE_POLICY;
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, theme);
                        NodeProperty densityKey = LayoutNodeKeys.DENSITY;
                        BravifenUtils.updateRememberedValue(densityKey, composer, locals);
                        Integer keyHashBoxed = keyHash;
                        NodeProperty compositeHashKey = LayoutNodeKeys.COMPOSITE_HASH;
                        BravifenUtils.updateRememberedValue(compositeHashKey, composer, keyHashBoxed);
                        NodeAction nodeInitKey = LayoutNodeKeys.NODE_INIT;
                        BravifenUtils.rememberSideEffect(composer, nodeInitKey);
                        NodeProperty modifierKey = LayoutNodeKeys.MODIFIER;
                        BravifenUtils.updateRememberedValue(modifierKey, composer, composed);
                        TextStyle bodyStyle = ((Typography) composer.consume(TypographyKey.KEY)).body;
                        ChartComposables.LabeledMetric("App update", null, 0L, null, 0L, TextColors.PRIMARY, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 1572870, 0, 131006);
                        ColorsKey colorsLocal = ColorsLocal.LocalColors;
                        ChartComposables.LabeledMetric("Installed 1.4.37 (3960)", null, ((ColorScheme2) composer.consume(colorsLocal)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        // Without an update, an empty replace group with its own key still opens
                        // and closes, so the branch with the version line keeps separate slots.
                        if (update == null) {
                            composer.startReplaceGroup(1888053794);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1888053795);
                            // The version line runs update.version through ensurePrefix with "v"
                            // and is drawn in the scheme's primary color.
                            ChartComposables.LabeledMetric("Update ready: ".concat(StringUtils.ensurePrefix(update.version, "v")), null, ((ColorScheme2) composer.consume(colorsLocal)).primary, null, 0L, TextColors.SECONDARY, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262074);
                            composer.endGroup(false);
                        }
                        // Only show the status text when it is about updates.
                        if (statusText == null || !StringUtils.containsIgnoreCase(statusText, "update", true) && !StringUtils.containsIgnoreCase(statusText, "up to date", true)) {
                            statusText = null;
                        }
                        if (statusText == null) {
                            composer.startReplaceGroup(1888671779);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1888671780);
                            ChartComposables.LabeledMetric(statusText, null, ((ColorScheme2) composer.consume(colorsLocal)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                            composer.endGroup(false);
                        }
                        // The full-width inner node holds the action buttons, with 10-unit spacing
                        // and start alignment.
                        Modifier2 fill = SizeKt.fillMaxWidthFraction(dimension, 1.0F);
                        Preconditions checks2 = new Preconditions(6);
                        MeasurePolicy columnPolicy = LayoutKt.column(new RowParams(10.0F, true, checks2), ScreenshotHelper.START_BIAS, composer, 6);
                        int keyHash1 = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocals locals2 = composer.currentCompositionLocals();
                        Modifier2 composed2 = Rounding.composedModifier(composer, fill);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, columnPolicy);
                        BravifenUtils.updateRememberedValue(densityKey, composer, locals2);
                        Appender.updateKeyed(keyHash1, composer, compositeHashKey, composer, nodeInitKey);
                        BravifenUtils.updateRememberedValue(modifierKey, composer, composed2);
                        // The outlined secondary action always appears. The primary update button
                        // is added only when an update exists.
                        ComposeUiHelpers.OutlinedSurface(supplier, WeightModifier.weight(1.0F), false, null, null, null, null, UiHelpers.UPDATE_SECONDARY_ACTION_CONTENT, composer, 805306368, 508);
                        if (update != null) {
                            composer.startReplaceGroup(1075118128);
                            // That button's callback is rebuilt when onChange changes or a
                            // different update instance arrives, so it always refers to the update
                            // being shown.
                            boolean changedUpdate = composer.changed(onChange) | composer.changedInstance(update);
                            Object updateCallback = composer.rememberedValue();
                            if (changedUpdate || updateCallback == empty) {
                                updateCallback = new SegmentCallback(onChange, update, 1);
                                composer.updateValue(updateCallback);
                            }
                            ComposeUiHelpers.ContainerSurface((ActionSupplier) updateCallback, WeightModifier.weight(1.0F), false, null, null, null, null, null, UiHelpers.UPDATE_PRIMARY_ACTION_CONTENT, composer, 805306368, 508);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1075489074);
                            composer.endGroup(false);
                        }
                        composer.endGroup(true);
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    // Kind 4 inputs are a label text, segment stats, the sport and an optional
                    // action; the receiver is only null-checked.
                    String text = (String) first;
                    SegmentStats stats = (SegmentStats) second;
                    SportType sport = (SportType) third;
                    ActionSupplier supplier = (ActionSupplier) fourth;
                    ScrollState scrollState = (ScrollState) receiver;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flags;
                    scrollState.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // A single 12-unit padded node, centered horizontally with 8-unit spacing.
                        // The label takes weight 1.2F and each of the three stats takes 1.0F.
                        Modifier2 padding = IconHelpers.paddingAll(dimension, 12.0F);
                        Preconditions checks = new Preconditions(6);
                        MeasurePolicy columnPolicy = LayoutKt.column(new RowParams(8.0F, true, checks), ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer, 54);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocals locals = composer.currentCompositionLocals();
                        Modifier2 composed = Rounding.composedModifier(composer, padding);
                        Defaults3.DEFAULT.getClass();
                        CompositionKey nodeFactory = LayoutNodeKeys.CONSTRUCTOR;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.MEASURE_POLICY, composer, columnPolicy);
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.DENSITY, composer, locals);
                        Integer keyHashBoxed = keyHash;
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.COMPOSITE_HASH, composer, keyHashBoxed);
                        BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.NODE_INIT);
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.MODIFIER, composer, composed);
                        ChartComposables.LabeledMetric(text, WeightModifier.weight(1.2F), 0L, null, 0L, TextColors.ACCENT, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262076);
                        // Distance is rounded and suffixed with " m", duration is formatted from
                        // milliseconds, and the last cell shows pace or speed, chosen from
                        // stats.pace() and the sport.
                        ChartComposables.LabeledMetric(DebugStrings.concat(Rounding.formatRounded(stats.distanceMeters), " m"), WeightModifier.weight(1.0F), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140);
                        ChartComposables.LabeledMetric(FitnessUtils.formatDuration(stats.durationMillis), WeightModifier.weight(1.0F), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140);
                        ChartComposables.LabeledMetric(SegmentPanelsKt.formatPaceOrSpeed(stats.pace(), sport), WeightModifier.weight(1.0F), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140);
                        // The button is drawn only when a supplier is given. The empty branch
                        // keeps a distinct replace-group key.
                        if (supplier == null) {
                            composer.startReplaceGroup(1829849956);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1829849957);
                            ComposeUiHelpers.ColoredButton(supplier, null, false, null, null, null, KeyEventUtils.DEFAULT_TINT, composer, 805306368, 510);
                            composer.endGroup(false);
                        }
                        // This branch opened only one node, so a single endGroup(true) closes it.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    TripState trip = (TripState) first;
                    ValueFunction onFirst = (ValueFunction) second;
                    ValueFunction onSecond = (ValueFunction) third;
                    ValueFunction onThird = (ValueFunction) fourth;
                    ScrollState scrollState = (ScrollState) receiver;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flags;
                    scrollState.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // Reads the selected session detail and the user settings from the trip,
                        // then builds three callbacks tagged 5, 6 and 7. Each is keyed on the trip
                        // instance and its own handler, so a new trip rebuilds all three.
                        Gear gear = trip.selectedSessionDetail;
                        UserProfileSettings userSettings = trip.userSettings;
                        boolean changedTrip = composer.changedInstance(trip) | composer.changed(onFirst);
                        Object firstCallback = composer.rememberedValue();
                        if (changedTrip || firstCallback == empty) {
                            firstCallback = new TripCallback(trip, onFirst, 5);
                            composer.updateValue(firstCallback);
                        }
                        ActionSupplier firstAction = (ActionSupplier) firstCallback;
                        boolean changedSecond = composer.changedInstance(trip) | composer.changed(onSecond);
                        Object secondCallback = composer.rememberedValue();
                        if (changedSecond || secondCallback == empty) {
                            secondCallback = new TripCallback(trip, onSecond, 6);
                            composer.updateValue(secondCallback);
                        }
                        ActionSupplier secondAction = (ActionSupplier) secondCallback;
                        boolean changedThird = composer.changedInstance(trip) | composer.changed(onThird);
                        Object thirdCallback = composer.rememberedValue();
                        if (changedThird || thirdCallback == empty) {
                            thirdCallback = new TripCallback(trip, onThird, 7);
                            composer.updateValue(thirdCallback);
                        }
                        // The three callbacks are passed in order as the first, second and third
                        // tab actions.
                        SessionViews.showDetailTabs(gear, userSettings, firstAction, secondAction, (ActionSupplier) thirdCallback, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    // Kind 6 inputs are a block store, a pending block and two mutable values. The
                    // constructor places its third argument in fourth and its fourth in third.
                    BlockStore store = (BlockStore) first;
                    PendingBlock block = (PendingBlock) second;
                    MutableValue fourthState = (MutableValue) fourth;
                    MutableValue thirdState = (MutableValue) third;
                    BoxScope scope = (BoxScope) receiver;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flags;
                    scope.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // Both callbacks depend on the identity of store and block and differ only
                        // in their tag: 2 for the main surface and 3 for the colored button.
                        boolean changedStore = composer.changedInstance(store) | composer.changedInstance(block);
                        Object callback = composer.rememberedValue();
                        if (changedStore || callback == empty) {
                            callback = new BlockCallback(store, block, 2);
                            composer.updateValue(callback);
                        }
                        // The surface is enabled only when fourthState is not unset and thirdState
                        // is not locked, as judged by Rounding. Its content is a composable lambda
                        // over BlockContent(block, 3).
                        ComposeUiHelpers.ContainerSurface((ActionSupplier) callback, null, !Rounding.isUnset(fourthState) && !Rounding.isLocked(thirdState), null, null, null, null, null, FocusUtils2.composableLambda(-555798941, new BlockContent(block, 3), composer), composer, 805306368, 506);
                        boolean changedBlock = composer.changedInstance(store) | composer.changedInstance(block);
                        Object callback2 = composer.rememberedValue();
                        if (changedBlock || callback2 == empty) {
                            callback2 = new BlockCallback(store, block, 3);
                            composer.updateValue(callback2);
                        }
                        // The colored button is always shown and uses ChannelUtils.DEFAULT_COLOR.
                        ComposeUiHelpers.ColoredButton((ActionSupplier) callback2, null, false, null, null, null, ChannelUtils.DEFAULT_COLOR, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    // Kind 7 inputs are the sport, a list of Pair2 label/value entries, the start
                    // action and the user settings.
                    SportType sport = (SportType) first;
                    List items = (List) second;
                    ActionSupplier supplier = (ActionSupplier) third;
                    UserProfileSettings settings = (UserProfileSettings) fourth;
                    ScrollState scrollState = (ScrollState) receiver;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flags;
                    // The start alignment is shared by the Mode/Awake node and by every item row.
                    VerticalBias startBias = ScreenshotHelper.START_BIAS;
                    scrollState.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // The outer node is 18-unit padded. It holds a heading of the sport name
                        // plus " preview", then a full-width node with the Mode and Awake cards.
                        Modifier2 padding = IconHelpers.paddingAll(dimension, 18.0F);
                        Preconditions checks = new Preconditions(6);
                        Theme theme = ThemeProvider.provide(new RowParams(10.0F, true, checks), ScreenshotHelper.TOP_BIAS, composer, 6);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocals locals = composer.currentCompositionLocals();
                        Modifier2 composed = Rounding.composedModifier(composer, padding);
                        Defaults3.DEFAULT.getClass();
                        CompositionKey nodeFactory = LayoutNodeKeys.CONSTRUCTOR;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeProperty measurePolicyKey = LayoutNodeKeys.MEASURE_POLICY;
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, theme);
                        NodeProperty densityKey = LayoutNodeKeys.DENSITY;
                        BravifenUtils.updateRememberedValue(densityKey, composer, locals);
                        Integer keyHashBoxed = keyHash;
                        NodeProperty compositeHashKey = LayoutNodeKeys.COMPOSITE_HASH;
                        BravifenUtils.updateRememberedValue(compositeHashKey, composer, keyHashBoxed);
                        NodeAction nodeInitKey = LayoutNodeKeys.NODE_INIT;
                        BravifenUtils.rememberSideEffect(composer, nodeInitKey);
                        NodeProperty modifierKey = LayoutNodeKeys.MODIFIER;
                        BravifenUtils.updateRememberedValue(modifierKey, composer, composed);
                        ChartComposables.LabeledMetric(SessionViews.sportName(sport).concat(" preview"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.KEY)).body, composer, 0, 0, 131070);
                        Modifier2 fill = SizeKt.fillMaxWidthFraction(dimension, 1.0F);
                        Preconditions checks2 = new Preconditions(6);
                        MeasurePolicy columnPolicy = LayoutKt.column(new RowParams(8.0F, true, checks2), startBias, composer, 6);
                        int keyHash1 = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocals locals2 = composer.currentCompositionLocals();
                        Modifier2 composed2 = Rounding.composedModifier(composer, fill);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, columnPolicy);
                        BravifenUtils.updateRememberedValue(densityKey, composer, locals2);
                        Appender.updateKeyed(keyHash1, composer, compositeHashKey, composer, nodeInitKey);
                        BravifenUtils.updateRememberedValue(modifierKey, composer, composed2);
                        ActivityUiHelpers.InfoCard("Mode", ActivityUiHelpers.activityShortName(sport), WeightModifier.weight(1.0F), 0L, composer, 6, 8);
                        // The Awake card shows "On" or "Off" from settings.keepScreenAwake.
                        ActivityUiHelpers.InfoCard("Awake", settings.keepScreenAwake ? "On" : "Off", WeightModifier.weight(1.0F), 0L, composer, 6, 8);
                        // Closes the Mode/Awake node only; the outer node stays open for the rows
                        // and the hint.
                        composer.endGroup(true);
                        // This replace group wraps the loop, so the variable number of row nodes
                        // stays together in the slot table.
                        composer.startReplaceGroup(-477474962);
                        // Lay the items out two per row.
                        ArrayList rows = ListUtils.chunked(items, 2, 2, true);
                        // The loop walks the rows by index. An empty item list gives zero rows,
                        // and only the open and close of the wrapping group remain.
                        int rowCount = rows.size();
                        int index = 0;
                        while (index < rowCount) {
                            Object rowItem = rows.get(index);
                            index++;
                            List row = (List) rowItem;
                            Modifier2 fillRow = SizeKt.fillMaxWidthFraction(dimension, 1.0F);
                            Preconditions checks3 = new Preconditions(6);
                            // Each row is its own full-width node with 8-unit spacing, set up like
                            // the others.
                            MeasurePolicy rowPolicy = LayoutKt.column(new RowParams(8.0F, true, checks3), startBias, composer, 6);
                            int keyHash2 = Long.hashCode(composer.compoundKeyHash);
                            CompositionLocals locals3 = composer.currentCompositionLocals();
                            Modifier2 composed3 = Rounding.composedModifier(composer, fillRow);
                            Defaults3.DEFAULT.getClass();
                            CompositionKey nodeFactory2 = LayoutNodeKeys.CONSTRUCTOR;
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory2);
                            } else {
                                composer.useNode();
                            }
                            BravifenUtils.updateRememberedValue(LayoutNodeKeys.MEASURE_POLICY, composer, rowPolicy);
                            BravifenUtils.updateRememberedValue(LayoutNodeKeys.DENSITY, composer, locals3);
                            Integer keyHashBoxed2 = keyHash2;
                            BravifenUtils.updateRememberedValue(LayoutNodeKeys.COMPOSITE_HASH, composer, keyHashBoxed2);
                            BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.NODE_INIT);
                            // iterateEntries receives the row's composed modifier and its group
                            // key, and returns an iterator over the row's entries.
                            Iterator iterator = Appender.iterateEntries(composer, composed3, LayoutNodeKeys.MODIFIER, 1978689868, row);
                            while (iterator.hasNext()) {
                                Pair2 pair = (Pair2) iterator.next();
                                // Each entry becomes an InfoCard, with pair.first as the label and
                                // pair.second as the value.
                                ActivityUiHelpers.InfoCard((String) pair.first, (String) pair.second, new FloatBooleanElement(1.0F, true), 0L, composer, 0, 8);
                            }
                            // The endGroup(false) closes the group that iterateEntries opened with
                            // its key, and endGroup(true) then closes the row node. Both are
                            // needed to keep the groups balanced.
                            composer.endGroup(false);
                            composer.endGroup(true);
                        }
                        composer.endGroup(false);
                        // Locale.ROOT makes the lower-casing independent of the device locale. For
                        // example, "I" still becomes "i" under a Turkish locale.
                        String sportLabel = SessionViews.sportName(sport).toLowerCase(Locale.ROOT);
                        sportLabel.getClass();
                        String hint = "Preview only. Use Start to begin " + sportLabel + " tracking.";
                        TextStyle label = ((Typography) composer.consume(TypographyKey.KEY)).label;
                        ChartComposables.LabeledMetric(hint, null, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, label, composer, 0, 0, 131066);
                        // The start button spans the full width and is always enabled. Its content
                        // lambda is built from the sport.
                        ComposeUiHelpers.ContainerSurface(supplier, SizeKt.fillMaxWidthFraction(dimension, 1.0F), true, null, null, null, null, null, FocusUtils2.composableLambda(-93498742, new ScreenLambdas(23, sport), composer), composer, 805306416, 504);
                        // Closes the outer node opened at the start of this branch.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // The default branch takes a modifier as receiver and returns a modifier. Its
                    // window is read up front from seriesState.
                    SolidColor color = (SolidColor) first;
                    VisibilityGate gate = (VisibilityGate) second;
                    SeriesState seriesState = (SeriesState) third;
                    long window = seriesState.window;
                    Mapper mapper = (Mapper) fourth;
                    Modifier2 modifier = (Modifier2) receiver;
                    Composer composer = (Composer) composerArg;
                    ((Integer) flags).getClass();
                    composer.startReplaceGroup(-84507373);
                    // The reduce-motion flag comes from a composition local. The FlagCallback
                    // holding it is rebuilt whenever that flag changes.
                    boolean booleanValue = (Boolean) composer.consume(SharedLocals.REDUCE_MOTION);
                    boolean changedValue = composer.changed(booleanValue);
                    Object callback = composer.rememberedValue();
                    if (changedValue || callback == empty) {
                        callback = new FlagCallback(booleanValue);
                        composer.updateValue(callback);
                    }
                    FlagCallback flagCallback = (FlagCallback) callback;
                    // visible is 0 when color.value equals 16 and 1 otherwise. The drag path below
                    // requires it to be nonzero.
                    int visible = color.value == 16L ? 0 : one;
                    Modifier2 result;
                    // The drag path needs all four conditions at once: the preview flag state is
                    // true, the gate is active, the window is valid and visible is nonzero. If any
                    // fails, the result is dimension, not the receiver modifier.
                    if ((Boolean) ((MutableState2) ((HolderWrapper) (ScopeObject) composer.consume(SharedLocals.PREVIEW_FLAGS)).state).getValue() && gate.isActive() && TimeWindow.isValid(window) && visible != 0) {
                        composer.startReplaceGroup(-707487962);
                        Series series = seriesState.series;
                        TimeWindow timeWindow = new TimeWindow(window);
                        // The AwaitBody is rebuilt only when the FlagCallback instance changes.
                        // collectRange then runs it over the series for this time window.
                        boolean changedFlag = composer.changedInstance(flagCallback);
                        Object flagAction = composer.rememberedValue();
                        if (changedFlag || flagAction == empty) {
                            flagAction = new AwaitBody(flagCallback, null, 15);
                            composer.updateValue(flagAction);
                        }
                        Geometry.collectRange(series, timeWindow, (ObjectPairOperation) flagAction, composer);
                        // The SourceCallback is rebuilt when any of its five inputs changes:
                        // seriesState and color are compared with changed, and the flag callback,
                        // mapper and gate by instance.
                        boolean changedAny = composer.changedInstance(flagCallback) | composer.changedInstance(mapper) | composer.changed(seriesState) | composer.changedInstance(gate) | composer.changed(color);
                        Object sourceCallback = composer.rememberedValue();
                        if (changedAny || sourceCallback == empty) {
                            sourceCallback = new SourceCallback(flagCallback, mapper, seriesState, gate, color, 7);
                            composer.updateValue(sourceCallback);
                        }
                        // The result is the receiver modifier with the drag handler attached.
                        result = RideSessionUi.withDragHandler(modifier, (ValueFunction) sourceCallback);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-705473241);
                        composer.endGroup(false);
                        result = dimension;
                    }
                    // Closes the group opened at the start of this branch; each of its inner
                    // replace groups has already been closed.
                    composer.endGroup(false);
                    return result;
                }
        }
    }

    /**
     * Builds the kind 2 body. The second argument, valueState, is stored in fourth, and the third,
     * onChange, in second, which matches how invoke reads them.
     */
    public ComposeLambda(PortalFriend first, MutableValue fourth, ValueFunction second, ChallengeStatus third) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Builds the kind 6 body. The third argument is stored in fourth and the fourth in third;
     * invoke tests fourth for unset and third for locked.
     */
    public ComposeLambda(BlockStore first, PendingBlock second, MutableValue fourth, MutableValue third) {
        this.kind = 6;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }

    /**
     * General constructor for every other kind. The caller must store each value in the field that
     * the kind's branch casts it from, or invoke throws ClassCastException.
     */
    public ComposeLambda(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
