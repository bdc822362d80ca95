/*
 * A single composable lambda whose eight fields hold values of different types, chosen by the kind
 * field. invoke takes a Composer and an Integer of changed flags and casts the seven slots to the
 * types its branch needs. Kind 0 draws an entitlement card: a headline, a description chosen by
 * the active and pending flags, a row that depends on the price state, refresh and portal buttons,
 * an optional message, and account controls when the user is signed in. Kind 1 hands its slots to
 * CardComposables.infoCard. Kind 2 and every other kind each draw one button whose click action is
 * remembered and rebuilt only when its inputs change.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class SubscriptionScreen implements ObjectPairOperation {
    /**
     * Read only by invoke: 0, 1 and 2 pick their own branches, and any other value falls through
     * to the default branch.
     */
    public final int kind;
    /**
     * The seven Object slots have no fixed meaning of their own; each branch of invoke casts them
     * differently. In kind 0, for example, primary is an EntitlementState, while in kind 2 it is
     * an AppScope.
     */
    public final Object primary;
    public final Object modifier;
    public final Object extra;
    public final Object shape;
    public final Object secondary;
    public final Object onClick;
    public final Object callback;

    /**
     * Always sets kind to 1 and stores each argument in the slot that the kind 1 branch reads it
     * from, so cardModifier goes to shape and action goes to extra. The changed argument is not
     * stored, because that branch passes its own changed flags.
     */
    public SubscriptionScreen(String title, String subtitle, Modifier2 cardModifier, ActionSupplier action, Color2 color, CardStyle style, Integer iconRes, int changed) {
        this.kind = 1;
        this.primary = title;
        this.modifier = subtitle;
        this.shape = cardModifier;
        this.extra = action;
        this.secondary = color;
        this.onClick = style;
        this.callback = iconRes;
    }

    // kind selects which composable body this instance renders.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Copies the fields into locals once, so each branch can cast them without reading the
        // fields again.
        int kind = this.kind;
        EmptySlot empty = ComposerDefaults.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object callback = this.callback;
        Object onClick = this.onClick;
        Object secondary = this.secondary;
        Object shape = this.shape;
        Object extra = this.extra;
        Object modifier = this.modifier;
        Object primary = this.primary;
        switch (kind) {
            case 0: {
                EntitlementState entitlement = (EntitlementState) primary;
                BillingUiState billing = (BillingUiState) modifier;
                PriceState price = billing.priceState;
                ActionSupplier purchaseAction = (ActionSupplier) extra;
                ActionSupplier refreshAction = (ActionSupplier) shape;
                ActionSupplier portalAction = (ActionSupplier) secondary;
                ActionSupplier accountAction = (ActionSupplier) onClick;
                ActionSupplier signOutAction = (ActionSupplier) callback;
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                Unit result;
                // The body runs only when shouldExecute accepts the flags. Its second argument is
                // false just when the low two bits equal 2, so changed = 2 passes false and
                // changed = 3 passes true. When the body does not run, skipToGroupEnd is called
                // instead.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Dimension base = Dimension.INSTANCE;
                    // The card fills the full width and has 14 units of padding on every side.
                    Modifier2 cardPadding = IconHelpers.paddingAll(SizeKt.fillMaxWidth(base, 1.0F), 14.0F);
                    // A vertical column with 10 units between its children, aligned to the
                    // horizontal start.
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(new RowParams(10.0F, true, new SpacingAlignment(6)), ScreenshotHelper.horizontalStart, composer, 6);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocals locals = composer.currentCompositionLocalMap();
                    Modifier2 materialized = Rounding.materialize(composer, cardPadding);
                    CompositionKey nodeFactory = LayoutNodeKeys.nodeFactory;
                    // Opens the column's layout node. A new node is created while the composer is
                    // inserting, and the existing one is reused otherwise. The setters that follow
                    // then apply to that node, and the end(true) at the bottom of the branch
                    // closes it.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdaters.set(LayoutNodeKeys.setMeasurePolicy, composer, columnPolicy);
                    NodeUpdaters.set(LayoutNodeKeys.setLocalMap, composer, locals);
                    Integer keyHashValue = keyHash;
                    NodeUpdaters.set(LayoutNodeKeys.setKeyHash, composer, keyHashValue);
                    NodeUpdaters.runSetter(composer, LayoutNodeKeys.attachCallback);
                    NodeUpdaters.set(LayoutNodeKeys.setModifier, composer, materialized);
                    boolean active = entitlement.active;
                    // The headline text depends only on entitlement.active.
                    String headline = active ? "Trackly PRO \u2014 Active" : "Trackly Free";
                    ChartComposables.text(headline, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.consume(TypographyKey.LOCAL)).titleStyle, composer, 0,
                            0, 131070);
                    String description;
                    if (active) {
                        // Each branch of the description opens and closes its own replace group
                        // with a distinct key, even when the group is empty, so the composer can
                        // tell which branch ran on each pass.
                        composer.startReplaceGroup(839900984);
                        // Removes EntitlementSource.NONE entries before joining. A list of two
                        // sources where one is NONE leaves one name in the text.
                        Iterable sources = (Iterable) entitlement.sources;
                        ArrayList list = new ArrayList<>();
                        for (Object source : sources) {
                            if ((EntitlementSource) source != EntitlementSource.NONE) {
                                list.add(source);
                            }
                        }
                        // The formatter is stored in the composer's remembered slot. It is created
                        // only when that slot still holds the EMPTY marker, and the same instance
                        // is reused on later passes.
                        Object formatter = composer.rememberedValue();
                        if (formatter == empty) {
                            formatter = new MiscLambdas(23);
                            composer.updateRememberedValue(formatter);
                        }
                        description = "Entitlement source: " + IterableHelpers.joinToString(list, null, null, null, (ValueFunction) formatter, 31)
                                + ". Google Play PRO removes the local 30-day history limit. Portal services have separate benefits.";
                        composer.end(false);
                    } else if (entitlement.pending) {
                        composer.startReplaceGroup(840347663);
                        composer.end(false);
                        description = "Your Google Play payment is pending. PRO activates only after Play confirms payment.";
                    } else {
                        composer.startReplaceGroup(840500927);
                        composer.end(false);
                        description = "Recording is free, with 6 months of local training-history access. Older records are preserved. PRO removes this limit: pay once, no subscription or Trackly account required. Future cloud services are separate. Coach is a separate package.";
                    }
                    BillingStyle colorsLocal = ColorsLocal.LOCAL;
                    ChartComposables.text(description, null, ((ColorScheme2) composer.consume(colorsLocal)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                            0, 262138);
                    // The price row handles four PriceState cases. In every case, content is drawn
                    // only when the entitlement is not active; active users get an empty replace
                    // group for each case.
                    boolean loading = Equality.areEqual(price, PriceLoading.INSTANCE);
                    result = null;
                    if (loading) {
                        if (!active) {
                            composer.startReplaceGroup(841083727);
                            ChartComposables.text("Loading Google Play price\u2026", null, ((ColorScheme2) composer.consume(colorsLocal)).mutedText, null, 0L, null, 0L,
                                    null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(841220189);
                            composer.end(false);
                        }
                    } else if (price instanceof PriceLoaded) {
                        if (!active) {
                            composer.startReplaceGroup(841309097);
                            // The purchase button fills the width. Its label is a composable
                            // lambda that is given the loaded price.
                            ContainerSurface.filledButton(purchaseAction, SizeKt.fillMaxWidth(base, 1.0F), false, null, null, null, null, null,
                                    FocusUtils.composableLambda(-1810068807, new ContentLambdas(19, price), composer), composer, 805306416, 508);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(841543581);
                            composer.end(false);
                        }
                    } else if (Equality.areEqual(price, PriceUnavailable.INSTANCE)) {
                        if (!active) {
                            composer.startReplaceGroup(841632768);
                            ChartComposables.text("PRO is currently unavailable for this Google Play account. Please try again later.",
                                    null, ((ColorScheme2) composer.consume(colorsLocal)).errorColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                    composer, 6, 0, 262138);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(841906653);
                            composer.end(false);
                        }
                    } else {
                        // Any PriceState other than the four handled ones calls
                        // Errors.noWhenBranchMatched. If that call returns, invoke returns null
                        // rather than Unit.
                        if (!(price instanceof PriceError)) {
                            Errors.noWhenBranchMatched();
                            return result;
                        }
                        if (!active) {
                            composer.startReplaceGroup(841987811);
                            ChartComposables.text(((PriceError) price).message, null, ((ColorScheme2) composer.consume(colorsLocal)).errorColor, null, 0L, null, 0L, null, 0L, 0, false, 0,
                                    0, null, composer, 0, 0, 262138);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(842105053);
                            composer.end(false);
                        }
                    }
                    // Refresh stays clickable unless billing.refreshing is true. Its label lambda
                    // receives the whole billing state.
                    boolean enabled = !billing.refreshing;
                    ContainerSurface.outlinedButton(refreshAction, SizeKt.fillMaxWidth(base, 1.0F), enabled, null, null, null, null, FocusUtils.composableLambda(541538291, new ContentLambdas(20, billing), composer),
                            composer, 805306416, 504);
                    // The portal button is drawn whether or not the user is active or signed in.
                    ContainerSurface.outlinedButton(portalAction, null, false, null, null, null, null, CommonHelpers.portalButtonContent, composer, 805306368, 510);
                    String message = billing.message;
                    // billing.message is dropped when it equals the current PriceError message,
                    // which the error case above already prints for non-active users. For example,
                    // error "X" with message "X" adds no line, while message "Y" is shown. A null
                    // message is never shown.
                    if (message != null) {
                        PriceError error;
                        if (price instanceof PriceError) {
                            error = (PriceError) price;
                        } else {
                            error = null;
                        }
                        if (Equality.areEqual(error != null ? error.message : null, message)) {
                            message = null;
                        }
                    } else {
                        message = null;
                    }
                    if (message == null) {
                        composer.startReplaceGroup(842810860);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(842810861);
                        ChartComposables.text(message, null, ((ColorScheme2) composer.consume(colorsLocal)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                0, 0, 262138);
                        composer.end(false);
                    }
                    // Both account buttons and the note about signing out appear only when
                    // billing.account.signedIn is true.
                    if (billing.account.signedIn) {
                        composer.startReplaceGroup(842991901);
                        ContainerSurface.outlinedButton(accountAction, null, false, null, null, null, null, CommonHelpers.accountButtonContent, composer, 805306368, 510);
                        ContainerSurface.outlinedButton(signOutAction, null, false, null, null, null, null, CommonHelpers.signOutButtonContent, composer, 805306368, 510);
                        ChartComposables.text("Optional. Signing out does not remove local Google Play PRO.", null, 0L, null, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.consume(TypographyKey.LOCAL)).smallStyle, composer, 6, 0, 131070);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(843360925);
                        composer.end(false);
                    }
                    // Closes the column node that was opened by startReusableNode.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                // Returned both after drawing and after a skip.
                result = unit;
                return result;
            }
            case 1: {
                String title = (String) primary;
                String subtitle = (String) modifier;
                Modifier2 cardModifier = (Modifier2) shape;
                ActionSupplier action = (ActionSupplier) extra;
                Color2 color = (Color2) secondary;
                CardStyle style = (CardStyle) onClick;
                Integer iconRes = (Integer) callback;
                Composer composer = (Composer) obj;
                // obj2 is ignored here. The flags passed to infoCard always come from
                // Geometry.updateChangedFlags(1).
                CardComposables.infoCard(title, subtitle, cardModifier, action, color, style, iconRes, composer, Geometry.updateChangedFlags(1));
                return unit;
            }
            case 2: {
                AppScope scope = (AppScope) primary;
                DeviceClient client = (DeviceClient) modifier;
                SettingsStore store = (SettingsStore) extra;
                SessionController controller = (SessionController) shape;
                MutableValue resultState = (MutableValue) secondary;
                MutableValue errorState = (MutableValue) onClick;
                MutableValue busy = (MutableValue) callback;
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Joined with the non-short-circuit | operator, so every changed check is
                    // evaluated on each pass. busy is handed to ClickActions but is not one of the
                    // checks.
                    boolean invalid = composer.changedInstance(scope) | composer.changedInstance(client) | composer.changedInstance(store) | composer.changedInstance(controller) | composer.changed(resultState) | composer.changed(errorState);
                    Object action = composer.rememberedValue();
                    // The action is rebuilt when any checked input changed, or on the first pass
                    // when the slot still holds EMPTY. Otherwise the remembered instance is
                    // reused.
                    if (invalid || action == empty) {
                        ClickActions clickAction = new ClickActions(scope, busy, client, store, controller, resultState, errorState);
                        composer.updateRememberedValue(clickAction);
                        action = clickAction;
                    }
                    // The button is disabled while busy holds true. Its label lambda also receives
                    // busy, so it can reflect the same state.
                    ContainerSurface.filledButton((ActionSupplier) action, null, !(Boolean) busy.getValue(), null, null, null, null, null,
                            FocusUtils.composableLambda(1164961638, new StateLambdas(busy, 16), composer), composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                AppScope scope = (AppScope) primary;
                Context context = (Context) modifier;
                SessionManager manager = (SessionManager) extra;
                MutableValue resultState = (MutableValue) shape;
                MutableValue running = (MutableValue) secondary;
                MutableValue errorState = (MutableValue) onClick;
                MutableValue progressState = (MutableValue) callback;
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The text button is enabled only while running holds false.
                    boolean enabled = !(Boolean) running.getValue();
                    // Only scope, context, manager and resultState are checked. running,
                    // errorState and progressState are passed to ClickActions but do not cause it
                    // to be rebuilt.
                    boolean invalid = composer.changedInstance(scope) | composer.changedInstance(context) | composer.changedInstance(manager) | composer.changed(resultState);
                    Object action = composer.rememberedValue();
                    if (invalid || action == empty) {
                        // Uses a different ClickActions constructor from kind 2; it takes a
                        // Context and a SessionManager.
                        ClickActions clickAction = new ClickActions(scope, context, manager, running, errorState, resultState, progressState);
                        composer.updateRememberedValue(clickAction);
                        action = clickAction;
                    }
                    ContainerSurface.textButton((ActionSupplier) action, null, enabled, null, null, null, FocusUtils.composableLambda(-1209942015, new StateLambdas(running, 19), composer), composer,
                            805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * The general constructor stores each value in the slot that the chosen kind's branch casts it
     * from.
     */
    public SubscriptionScreen(Object primary, Object modifier, Object extra, Object shape, Object secondary, Object onClick, Object callback, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.modifier = modifier;
        this.extra = extra;
        this.shape = shape;
        this.secondary = secondary;
        this.onClick = onClick;
        this.callback = callback;
    }
}
