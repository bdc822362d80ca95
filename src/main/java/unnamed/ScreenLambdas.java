/*
 * Bundles thirty small three-argument callbacks into one class. The constructor stores an integer
 * id and one captured object, and invoke switches on the id, casts the capture to the type that
 * branch expects and runs that branch. Most branches are UI content bodies: they take a scope
 * object, a composer and an int of flags, test the flags, then emit labels, rows or columns built
 * from the captured state. The other branches forward a throwable, apply a text-selection change
 * and return a Boolean, dispatch a timestamp, call release on a captured object, or clear a field
 * through p32. Ids 18 to 28, except 22, delegate to private methods, and an id outside 0 to 28
 * runs the default branch.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

/**
 * Both fields are final and set once in a constructor, so an instance always runs the same branch
 * on the same capture. invoke returns Unit.INSTANCE from every branch except two: the selection
 * branch returns a Boolean, and the ErgType branch returns null on an unknown ordinal.
 */
public final class ScreenLambdas implements ComposableFunction3 {

    /**
     * Chooses the branch in invoke. Values 0 to 28 have their own cases; any other value, negative
     * ones included, falls to the default branch, which expects a ProEntitlement capture.
     */
    public final int lambdaId;
    /**
     * Read by exactly one branch and cast there, so its runtime type must match that branch. For
     * example, id 2 needs a ScannedDevice and id 9 a Long, where a null Long is allowed and
     * changes the label. A mismatch throws ClassCastException only when invoke runs, not at
     * construction.
     */
    public final Object capture;

    /**
     * Fixes the id at 22, so invoke runs the branch that clears state through p32; the p32
     * argument becomes the capture that branch casts back.
     */
    public ScreenLambdas(p32 mutex, o32 continuation) {
        this.lambdaId = 22;
        this.capture = mutex;
    }

    /**
     * Renders a like button label from the captured LikeState: the liked flag picks "Liked " or
     * "Like ", which Appender.join combines with the state's name.
     */
    private final Object likeButton(Object obj, Object obj2, Object obj3) {
        LikeState likeState = (LikeState) this.capture;
        WeightModifier weightModifier = (WeightModifier) obj;
        kz0 composer = (kz0) obj2;
        int i = (Integer) obj3;
        // Calling getClass on the scope acts as a null check, so a null scope throws
        // NullPointerException before anything is drawn; every UI body in this class starts this
        // way.
        weightModifier.getClass();
        // The flags int gates drawing. Its low bit goes to T unchanged, and the second argument is
        // false only when bit 4 is set and bit 0 is clear. For example, i = 16 gives 16 & 17 = 16,
        // so false, while i = 17 or i = 0 gives true. When T returns false, W is called instead
        // and no label is emitted.
        if (composer.T(i & 1, (i & 17) != 16)) {
            ChartComposables.LabeledMetric(Appender.join(likeState.name, likeState.liked ? "Liked " : "Like "), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.W();
        }
        // Every composable body returns Unit.INSTANCE because the interface's invoke returns
        // Object; callers get no drawing result back.
        return Unit.INSTANCE;
    }

    /**
     * Builds the one-time purchase label. The capture is typed as PurchaseState, but the label
     * reads a product title through a cast to SuccessPurchaseState, so the capture must be a
     * SuccessPurchaseState by the time this runs.
     */
    private final Object proOneTimeLabel(Object obj, Object obj2, Object obj3) {
        PurchaseState purchaseState = (PurchaseState) this.capture;
        WeightModifier weightModifier = (WeightModifier) obj;
        kz0 composer = (kz0) obj2;
        int i = (Integer) obj3;
        weightModifier.getClass();
        if (composer.T(i & 1, (i & 17) != 16)) {
            ChartComposables.LabeledMetric(Appender.joinThree("PRO \u2014 ", ((SuccessPurchaseState) purchaseState).product.title, " one-time"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the waiting text while reconciliationInProgress is true and the restore prompt
     * otherwise; the flag is read each time this body runs, not when the lambda is built.
     */
    private final Object restorePurchasesButton(Object obj, Object obj2, Object obj3) {
        BillingState billing = (BillingState) this.capture;
        WeightModifier weightModifier = (WeightModifier) obj;
        kz0 composer = (kz0) obj2;
        int i = (Integer) obj3;
        weightModifier.getClass();
        if (composer.T(i & 1, (i & 17) != 16)) {
            ChartComposables.LabeledMetric(billing.reconciliationInProgress ? "Checking purchases\u2026" : "Restore purchases", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }

    /**
     * Lays out a padded node with a header and a surface. Padding 16 comes from
     * IconHelpers.paddingAll, and the measure policy comes from ThemeProvider.themeOf with
     * TOP_BIAS. The header uses typography h with EMPHASIS, and the surface hosts the captured
     * ObjectPairOperation wrapped in ContentLambda with id 1.
     */
    private final Object productPageContent(Object obj, Object obj2, Object obj3) {
        ObjectPairOperation content = (ObjectPairOperation) this.capture;
        b10 column = (b10) obj;
        kz0 composer = (kz0) obj2;
        int i = (Integer) obj3;
        column.getClass();
        if (composer.T(i & 1, (i & 17) != 16)) {
            Modifier2 padding = IconHelpers.paddingAll(Dimension.INSTANCE, 16.0f);
            Theme themeOf = ThemeProvider.themeOf(new RowParams(10.0f, true, new Preconditions(6)), ScreenshotHelper.TOP_BIAS, composer, 6);
            // The hash of composer.T and the locals from m are taken before the node is opened,
            // then stored on it below under SET_HASH and SET_DENSITY.
            int i2 = Long.hashCode(composer.T);
            CompositionLocals m = composer.m();
            Modifier2 padModifier = Rounding.padModifier(composer, padding);
            Defaults3.DEFAULT.getClass();
            CompositionKey compositionKey = LayoutNodeKeys.CONSTRUCTOR;
            // The same node-opening sequence recurs in every layout body. It starts with f0, then
            // calls l with the CONSTRUCTOR key when S is true, or p0 when it is false. Updates
            // follow in a fixed order: measure policy, locals, hash, reset side effect, modifier.
            // Keep that order when adding a node, and close the node later with q(true).
            composer.f0();
            if (composer.S) {
                composer.l(compositionKey);
            } else {
                composer.p0();
            }
            ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer, themeOf);
            ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer, m);
            Integer num = i2;
            ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_HASH, composer, num);
            ComposeNodeUtils.rememberSideEffect(composer, LayoutNodeKeys.RESET_ACTION);
            ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer, padModifier);
            // Typography is looked up through composer.k with TypographyKey, so the header follows
            // whichever Typography the composer provides rather than a fixed style.
            TextStyle typography = ((Typography) composer.k(TypographyKey.INSTANCE)).h;
            ChartComposables.LabeledMetric("Product page", null, 0L, null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, typography, composer, 1572870, 0, 131006);
            long r = ((ColorScheme2) composer.k(ColorsLocal.LocalColors)).cardBackground;
            // The surface color is cardBackground and its shape is field c of the provided Shapes.
            // The child is built by ComposableFactory.composableLambda with a fixed key and
            // ContentLambda(1, content), so the captured content is passed as the surface's own
            // content argument.
            SurfaceDefaults.Surface(null, ((Shapes) composer.k(ShapesLocal.LocalShapes)).c, r, 0L, 0.0f, 0.0f, null, ComposableFactory.composableLambda(1590528989, new ContentLambda(1, content), composer), composer, 12582912, 121);
            // Closes the node opened by f0 above. Every f0 in this class is matched by a later
            // q(true), and every c0 by a q(false), and the pairs nest like brackets; keep them
            // balanced when editing a branch.
            composer.q(true);
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }

    /**
     * Prefixes "Start " to SessionViews.sportName of the captured sport; if sportName returned
     * Run, the label would read "Start Run".
     */
    private final Object startButton(Object obj, Object obj2, Object obj3) {
        SportType sportType = (SportType) this.capture;
        WeightModifier weightModifier = (WeightModifier) obj;
        kz0 composer = (kz0) obj2;
        int i = (Integer) obj3;
        weightModifier.getClass();
        if (composer.T(i & 1, (i & 17) != 16)) {
            ChartComposables.LabeledMetric("Start ".concat(SessionViews.sportName(sportType)), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }

    /**
     * The captured radar's previouslyConnected flag picks the text: true yields "Reconnect radar",
     * false yields "Connect radar".
     */
    private final Object radarConnectButton(Object obj, Object obj2, Object obj3) {
        VariaRadar radar = (VariaRadar) this.capture;
        WeightModifier weightModifier = (WeightModifier) obj;
        kz0 composer = (kz0) obj2;
        int i = (Integer) obj3;
        weightModifier.getClass();
        if (composer.T(i & 1, (i & 17) != 16)) {
            ChartComposables.LabeledMetric(radar.previouslyConnected ? "Reconnect radar" : "Connect radar", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }

    /**
     * Calls release on the captured Releasable whatever throwable arrives, null included. The
     * other two arguments must still be a Unit and a ContextHolder2, or null, or their casts throw
     * ClassCastException.
     */
    private final Object handleError(Object obj, Object obj2, Object obj3) {
        Releasable releasable = (Releasable) this.capture;
        Throwable cause = (Throwable) obj;
        Unit value = (Unit) obj2;
        ContextHolder2 context = (ContextHolder2) obj3;
        releasable.release();
        return Unit.INSTANCE;
    }

    /**
     * Draws the captured TextHolder's text unchanged, with every other LabeledMetric argument at
     * the values all plain labels in this class use.
     */
    private final Object labelText(Object obj, Object obj2, Object obj3) {
        TextHolder textHolder = (TextHolder) this.capture;
        WeightModifier weightModifier = (WeightModifier) obj;
        kz0 composer = (kz0) obj2;
        int i = (Integer) obj3;
        weightModifier.getClass();
        if (composer.T(i & 1, (i & 17) != 16)) {
            ChartComposables.LabeledMetric(textHolder.text, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }

    /**
     * Either connected or connecting makes the label "Reconnect". The first-connection wording
     * appears only when both flags are false, so an attempt already in progress shows the
     * reconnect text.
     */
    private final Object antBeltConnectButton(Object obj, Object obj2, Object obj3) {
        AntHeartRateMonitor monitor = (AntHeartRateMonitor) this.capture;
        WeightModifier weightModifier = (WeightModifier) obj;
        kz0 composer = (kz0) obj2;
        int i = (Integer) obj3;
        weightModifier.getClass();
        if (composer.T(i & 1, (i & 17) != 16)) {
            ChartComposables.LabeledMetric((monitor.connected || monitor.connecting) ? "Reconnect" : "Connect ANT+ belt", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps the captured selection id to one of four labels by testing it against the ids of three
     * ProfileDefaults entries, in order. The first match wins, and an id matching none of them
     * falls to the fourth label.
     */
    private final Object shimSramLabel(Object obj, Object obj2, Object obj3) {
        ShimSramSelection shimSramSelection = (ShimSramSelection) this.capture;
        WeightModifier weightModifier = (WeightModifier) obj;
        kz0 composer = (kz0) obj2;
        int i = (Integer) obj3;
        weightModifier.getClass();
        if (composer.T(i & 1, (i & 17) != 16)) {
            String a = shimSramSelection.id;
            ChartComposables.LabeledMetric(ObjectUtils.matches(a, ProfileDefaults.roadShim().id) ? "Road Shim" : ObjectUtils.matches(a, ProfileDefaults.roadSram().id) ? "Road SRAM" : ObjectUtils.matches(a, ProfileDefaults.mtbShim().id) ? "MTB Shim" : "MTB SRAM", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs the branch chosen by lambdaId with the three raw arguments, and each branch decides
     * their types. In UI branches, obj is a scope, obj2 the composer and obj3 a boxed Integer of
     * flags; a null obj3 there throws NullPointerException on unboxing.
     */
    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.lambdaId) {
            // Hands the throwable, possibly null, to the captured DispatchFunction and returns
            // Unit.
            case 0: {
                Throwable cause = (Throwable) obj;
                ContextHolder2 cause2 = (ContextHolder2) obj3;
                ((DispatchFunction) this.capture).invoke(cause);
                return Unit.INSTANCE;
            }
            case 1: {
                // "Get Coach · " is joined to the product title with String.concat, which throws
                // NullPointerException if that title is null.
                SuccessPurchaseState purchase = (SuccessPurchaseState) this.capture;
                WeightModifier weightModifier = (WeightModifier) obj;
                kz0 composer = (kz0) obj2;
                int i = ((Integer) obj3).intValue();
                weightModifier.getClass();
                if (composer.T(1 & i, (i & 17) != 16)) {
                    ChartComposables.LabeledMetric("Get Coach \u00b7 ".concat(purchase.product.title), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.W();
                }
                return Unit.INSTANCE;
            }
            // Draws one scanned-device row from a SPACE_BETWEEN policy with START_BIAS. The device
            // name is the first child and the signal text the second, drawn in the mutedText color
            // read from the composer.
            case 2: {
                ScannedDevice device = (ScannedDevice) this.capture;
                WeightModifier weightModifier2 = (WeightModifier) obj;
                kz0 composer2 = (kz0) obj2;
                int i2 = ((Integer) obj3).intValue();
                weightModifier2.getClass();
                if (composer2.T(1 & i2, (i2 & 17) != 16)) {
                    Modifier2 fillMaxWidth = mb3.e(Dimension.INSTANCE, 1.0f);
                    xy2 rowPolicy = vy2.a(CoroutineBridge.SPACE_BETWEEN, ScreenshotHelper.START_BIAS, composer2, 6);
                    int hashcode = Long.hashCode(composer2.T);
                    CompositionLocals m = composer2.m();
                    Modifier2 padModifier = Rounding.padModifier(composer2, fillMaxWidth);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey = LayoutNodeKeys.CONSTRUCTOR;
                    composer2.f0();
                    if (composer2.S) {
                        composer2.l(compositionKey);
                    } else {
                        composer2.p0();
                    }
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer2, rowPolicy);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer2, m);
                    Integer num = hashcode;
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_HASH, composer2, num);
                    ComposeNodeUtils.rememberSideEffect(composer2, LayoutNodeKeys.RESET_ACTION);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer2, padModifier);
                    // The name gets the same FloatBooleanElement(1.0f, true) that later branches
                    // call flex, plus the integer arguments 2 and 1 that the signal text leaves at
                    // 0.
                    ChartComposables.LabeledMetric(device.name, new FloatBooleanElement(1.0f, true), 0L, null, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer2, 0, 24960, 241660);
                    // The rssi value becomes text through DebugStrings.withSuffix with " dBm";
                    // only the color argument differs from a plain label.
                    ChartComposables.LabeledMetric(DebugStrings.withSuffix(device.rssi, " dBm"), null, ((ColorScheme2) composer2.k(ColorsLocal.LocalColors)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262138);
                    composer2.q(true);
                } else {
                    composer2.W();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ErgType ergType = (ErgType) this.capture;
                WeightModifier weightModifier3 = (WeightModifier) obj;
                kz0 composer3 = (kz0) obj2;
                int i3 = ((Integer) obj3).intValue();
                weightModifier3.getClass();
                if (composer3.T(1 & i3, (i3 & 17) != 16)) {
                    String s2;
                    // Maps the ErgType ordinal to a display name for ordinals 0 to 3, following
                    // the enum's declaration order, so reordering its constants changes the
                    // labels. Any other ordinal calls ProtoAssert.fail; if that returns normally,
                    // invoke returns null and no label is drawn.
                    switch (ergType.ordinal()) {
                        case 0:
                            s2 = "Rowing ERG";
                            break;
                        case 1:
                            s2 = "XC C2-ski";
                            break;
                        case 2:
                            s2 = "BikeErg";
                            break;
                        case 3:
                            s2 = "PM5";
                            break;
                        default:
                            ProtoAssert.fail();
                            return null;
                    }
                    ChartComposables.LabeledMetric("Switch to ".concat(s2), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                } else {
                    composer3.W();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // A connected or connecting state shows "Disconnect"; otherwise the same button
                // reads "Stop scan".
                Pm5ConnectionState connectionState = (Pm5ConnectionState) this.capture;
                WeightModifier weightModifier4 = (WeightModifier) obj;
                kz0 composer4 = (kz0) obj2;
                int i4 = ((Integer) obj3).intValue();
                weightModifier4.getClass();
                if (composer4.T(1 & i4, (i4 & 17) != 16)) {
                    ChartComposables.LabeledMetric((connectionState.connected || connectionState.connecting) ? "Disconnect" : "Stop scan", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 262142);
                } else {
                    composer4.W();
                }
                return Unit.INSTANCE;
            }
            // Applies a requested selection: obj and obj2 are the start and end offsets, and obj3
            // says whether they are raw. Non-raw offsets first pass through
            // offsetMapping.transformedOffset. It returns true only when the handler is enabled,
            // the range differs from the current one, and both ends lie within the buffer. For
            // buffer length 10 and current range 2..5, a raw request 7, 3 emits 7, 3 and returns
            // true, while 4, 12 fails the bounds test and returns false.
            case 5: {
                SelectionHandler selectionHandler = (SelectionHandler) this.capture;
                int intValue = ((Integer) obj).intValue();
                int intValue2 = ((Integer) obj2).intValue();
                boolean raw = ((Boolean) obj3).booleanValue();
                if (!raw) {
                    intValue = selectionHandler.offsetMapping.transformedOffset(intValue);
                }
                int transformedStart = intValue;
                if (!raw) {
                    intValue2 = selectionHandler.offsetMapping.transformedOffset(intValue2);
                }
                int transformedEnd = intValue2;
                boolean success = false;
                // A disabled handler returns false without touching selectionState or emitting
                // anything.
                if (selectionHandler.enabled) {
                    // The current range packs its start in the high 32 bits and its end in the low 32 bits.
                    long currentRange = selectionHandler.textState.selectionRange;
                    // If both ends equal the current start and end, nothing is updated and false
                    // is returned, so repeating the same request changes no state.
                    if (transformedStart != (int) (currentRange >> 32) || transformedEnd != (int) (currentRange & 4294967295L)) {
                        // min and max serve only the bounds test; the emitted range keeps the
                        // requested direction.
                        int min = Math.min(transformedStart, transformedEnd);
                        int max = Math.max(transformedStart, transformedEnd);
                        SelectionMode selectionMode = SelectionMode.None;
                        // max equal to the buffer length is allowed, so the end may sit just after
                        // the last character. Out-of-range requests clear the active flag and
                        // reset the mode to None, but emit nothing.
                        if (min < 0 || max > selectionHandler.textState.text.buffer.length()) {
                            selectionHandler.selectionState.setActive(false);
                            selectionHandler.selectionState.setMode(selectionMode);
                        } else {
                            // Raw requests and collapsed ranges, where start equals end,
                            // deactivate the selection and reset its mode. Only a non-raw,
                            // non-empty range is made visible, and both paths still emit the
                            // change below.
                            if (raw || transformedStart == transformedEnd) {
                                selectionHandler.selectionState.setActive(false);
                                selectionHandler.selectionState.setMode(selectionMode);
                            } else {
                                selectionHandler.selectionState.setVisible(true);
                            }
                            // packRange receives the transformed start and end in request order,
                            // so a backward selection such as 7, 3 stays backward; the current
                            // text is sent with it.
                            selectionHandler.editor.sink.emit(new SelectionChange(selectionHandler.textState.text, ComposeSupport.packRange(transformedStart, transformedEnd), null));
                            success = true;
                        }
                    }
                }
                return Boolean.valueOf(success);
            }
            // Dispatches the target task's timestamp through the captured TaskDispatcher's
            // dispatcher with EqualityPolicy.Structural. The current task and transaction are
            // cast, so they must be a Task and a ColorOps, or null.
            case 6: {
                TaskDispatcher adapter2 = (TaskDispatcher) this.capture;
                Task current = (Task) obj;
                Task target = (Task) obj2;
                ColorOps animationTransaction = (ColorOps) obj3;
                long j = target.timestamp;
                adapter2.dispatcher.dispatch(j, EqualityPolicy.Structural);
                return Unit.INSTANCE;
            }
            // joinThree receives a fixed prefix, the captured connection's deviceName and a fixed
            // suffix; the other label arguments match the plain labels.
            case 7: {
                RideConnection connection = (RideConnection) this.capture;
                WeightModifier weightModifier5 = (WeightModifier) obj;
                kz0 composer5 = (kz0) obj2;
                int i5 = ((Integer) obj3).intValue();
                weightModifier5.getClass();
                if (composer5.T(1 & i5, (i5 & 17) != 16)) {
                    ChartComposables.LabeledMetric(Appender.joinThree("Connect @", connection.deviceName, " from this ride"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 262142);
                } else {
                    composer5.W();
                }
                return Unit.INSTANCE;
            }
            // Same shape as the connection label, with the captured record's name between the two
            // fixed pieces.
            case 8: {
                ReportRecord record = (ReportRecord) this.capture;
                WeightModifier weightModifier6 = (WeightModifier) obj;
                kz0 composer6 = (kz0) obj2;
                int i6 = ((Integer) obj3).intValue();
                weightModifier6.getClass();
                if (composer6.T(1 & i6, (i6 & 17) != 16)) {
                    ChartComposables.LabeledMetric(Appender.joinThree("Show ", record.name, " on map"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                } else {
                    composer6.W();
                }
                return Unit.INSTANCE;
            }
            // Draws a tinted icon, then ProfileUtils.writeTelemetry with a modifier built from
            // mb3.n and 8.0f, then a label. Only whether the captured Long is null matters: null
            // shows the upload prompt, and any value, even 0, shows the already-uploaded text.
            case 9: {
                Long l = (Long) this.capture;
                WeightModifier weightModifier7 = (WeightModifier) obj;
                kz0 composer7 = (kz0) obj2;
                int i7 = ((Integer) obj3).intValue();
                weightModifier7.getClass();
                if (composer7.T(1 & i7, (i7 & 17) != 16)) {
                    IconComposables.TintedIcon(48, 12, 0L, composer7, AccountHelper.uploadIcon(), null, null);
                    ProfileUtils.writeTelemetry(composer7, mb3.n(Dimension.INSTANCE, 8.0f));
                    ChartComposables.LabeledMetric(l == null ? "Upload to Smashrun" : "Already on Smashrun", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 262142);
                } else {
                    composer7.W();
                }
                return Unit.INSTANCE;
            }
            // course.getClass() makes a null capture throw NullPointerException; the label text is
            // fixed and reads nothing from the course.
            case 10: {
                Course course = (Course) this.capture;
                WeightModifier weightModifier8 = (WeightModifier) obj;
                kz0 composer8 = (kz0) obj2;
                int i8 = ((Integer) obj3).intValue();
                weightModifier8.getClass();
                if (composer8.T(1 & i8, (i8 & 17) != 16)) {
                    course.getClass();
                    ChartComposables.LabeledMetric("Post virtual row \u00b7 Lake Bled", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 262142);
                } else {
                    composer8.W();
                }
                return Unit.INSTANCE;
            }
            // Draws a wallet card as a column built with padding 18 and a RowParams of 12. It
            // holds a header, the balance through showTitle, a source line, an optional
            // last-synced line, a fixed note, and a row of lifetime and verified amounts.
            case 11: {
                ActivityRow rewardRowNode = (ActivityRow) this.capture;
                b10 column4 = (b10) obj;
                kz0 composer9 = (kz0) obj2;
                int i9 = ((Integer) obj3).intValue();
                column4.getClass();
                if (composer9.T(1 & i9, (i9 & 17) != 16)) {
                    Modifier2 padModifier2 = IconHelpers.paddingAll(Dimension.INSTANCE, 18.0f);
                    Theme themeOf2 = ThemeProvider.themeOf(new RowParams(12.0f, true, new Preconditions(6)), ScreenshotHelper.TOP_BIAS, composer9, 6);
                    int i10 = Long.hashCode(composer9.T);
                    CompositionLocals m2 = composer9.m();
                    Modifier2 padModifier3 = Rounding.padModifier(composer9, padModifier2);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey2 = LayoutNodeKeys.CONSTRUCTOR;
                    composer9.f0();
                    if (composer9.S) {
                        composer9.l(compositionKey2);
                    } else {
                        composer9.p0();
                    }
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer9, themeOf2);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer9, m2);
                    Integer num2 = i10;
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_HASH, composer9, num2);
                    ComposeNodeUtils.rememberSideEffect(composer9, LayoutNodeKeys.RESET_ACTION);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer9, padModifier3);
                    CompositionLocalKey key = TypographyKey.INSTANCE;
                    TextStyle typography2 = ((Typography) composer9.k(key)).h;
                    ChartComposables.LabeledMetric("Wallet", null, 0L, null, 0L, TextColors.STRONG, 0L, null, 0L, 0, false, 0, 0, typography2, composer9, 1572870, 0, 131006);
                    // ThrowingRunnable.isOfficial picks the balance source: officialBalance as a
                    // double when true, projectedBalance otherwise. The same test is repeated for
                    // the source text and the last-synced line, so all three agree as long as
                    // isOfficial answers the same on each call.
                    SessionViews.showTitle(WorkoutUtilsKt.formatDistance(ThrowingRunnable.isOfficial(rewardRowNode) ? rewardRowNode.officialBalance.doubleValue() : rewardRowNode.projectedBalance), ((Typography) composer9.k(key)).c, 38.0f, null, KeyEventUtils.colorOf(4294950989L), composer9, 24960, 8);
                    String str = ThrowingRunnable.isOfficial(rewardRowNode) ? "Last synced official balance \u00b7 stridely.example" : "Projected balance";
                    CompositionLocalKey colors = ColorsLocal.LocalColors;
                    ChartComposables.LabeledMetric(str, null, ((ColorScheme2) composer9.k(colors)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 262138);
                    if (ThrowingRunnable.isOfficial(rewardRowNode)) {
                        // Each side of this if calls c0 with its own integer and then q(false);
                        // the official side draws the synced line between them, and the other side
                        // draws nothing.
                        composer9.c0(972718346);
                        // syncedAtEpochMs is shown in the system default time zone with pattern d
                        // MMM yyyy HH:mm, which uses an unpadded day, a short month name, a
                        // four-digit year and 24-hour time. The month name follows the default
                        // locale because ofPattern gets no locale.
                        String joinPrefix = Appender.joinPrefix("Last synced ", Instant.ofEpochMilli(rewardRowNode.syncedAtEpochMs).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("d MMM yyyy HH:mm")));
                        ColorScheme2 colorScheme2 = (ColorScheme2) composer9.k(colors);
                        ChartComposables.LabeledMetric(joinPrefix, null, colorScheme2.mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer9.k(key)).l, composer9, 0, 0, 131066);
                        composer9.q(false);
                    } else {
                        composer9.c0(973074877);
                        composer9.q(false);
                    }
                    ChartComposables.LabeledMetric("Local activity rewards remain projected until confirmed by stridely.example.", null, ((ColorScheme2) composer9.k(colors)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer9.k(key)).l, composer9, 6, 0, 131066);
                    // A second node, a full-width row, holds the two InfoRow items, each given
                    // WeightModifier.weight(1.0f).
                    Modifier2 fillMaxWidth2 = mb3.e(Dimension.INSTANCE, 1.0f);
                    xy2 rowPolicy2 = vy2.a(new RowParams(10.0f, true, new Preconditions(6)), ScreenshotHelper.START_BIAS, composer9, 6);
                    int i11 = Long.hashCode(composer9.T);
                    CompositionLocals m3 = composer9.m();
                    Modifier2 padModifier4 = Rounding.padModifier(composer9, fillMaxWidth2);
                    composer9.f0();
                    if (composer9.S) {
                        composer9.l(compositionKey2);
                    } else {
                        composer9.p0();
                    }
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer9, rowPolicy2);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer9, m3);
                    // updateHashed receives this node's hash along with SET_HASH and RESET_ACTION,
                    // the pair the first node passes to two separate calls.
                    Appender.updateHashed(i11, composer9, LayoutNodeKeys.SET_HASH, composer9, LayoutNodeKeys.RESET_ACTION);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer9, padModifier4);
                    ScreenComposables.InfoRow("Lifetime earned", WorkoutUtilsKt.formatDistance(rewardRowNode.lifetimeEarned), WeightModifier.weight(1.0f), null, composer9, 6, 8);
                    Number number = rewardRowNode.verified;
                    // A null verified amount prints "--"; otherwise it is formatted by
                    // formatDistance like the other amounts.
                    ScreenComposables.InfoRow("Verified", number != null ? WorkoutUtilsKt.formatDistance(number.doubleValue()) : "--", WeightModifier.weight(1.0f), null, composer9, 6, 8);
                    // The first q(true) closes the row of InfoRow items, the second the wallet
                    // column.
                    composer9.q(true);
                    composer9.q(true);
                } else {
                    composer9.W();
                }
                return Unit.INSTANCE;
            }
            // Draws one daily reward row. The steps sentence, built by DebugStrings.surround from
            // the step count and two fixed pieces, takes the flex element and the muted color. The
            // reward follows through showTitle with typography i, 20.0f and a fixed color value.
            case 12: {
                DailySteps dailyRewardRowNode = (DailySteps) this.capture;
                b10 column5 = (b10) obj;
                kz0 composer10 = (kz0) obj2;
                int i12 = ((Integer) obj3).intValue();
                column5.getClass();
                if (composer10.T(1 & i12, (i12 & 17) != 16)) {
                    Modifier2 padModifier5 = IconHelpers.paddingAll(Dimension.INSTANCE, 14.0f);
                    xy2 rowPolicy3 = vy2.a(new RowParams(8.0f, true, new Preconditions(6)), ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer10, 54);
                    int i13 = Long.hashCode(composer10.T);
                    CompositionLocals m4 = composer10.m();
                    Modifier2 padModifier6 = Rounding.padModifier(composer10, padModifier5);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey3 = LayoutNodeKeys.CONSTRUCTOR;
                    composer10.f0();
                    if (composer10.S) {
                        composer10.l(compositionKey3);
                    } else {
                        composer10.p0();
                    }
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer10, rowPolicy3);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer10, m4);
                    Integer num3 = i13;
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_HASH, composer10, num3);
                    ComposeNodeUtils.rememberSideEffect(composer10, LayoutNodeKeys.RESET_ACTION);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer10, padModifier6);
                    ChartComposables.LabeledMetric(DebugStrings.surround(dailyRewardRowNode.steps, "Latest daily steps: ", " steps, projected reward"), new FloatBooleanElement(1.0f, true), ((ColorScheme2) composer10.k(ColorsLocal.LocalColors)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 262136);
                    SessionViews.showTitle(WorkoutUtilsKt.formatDistance(dailyRewardRowNode.reward), ((Typography) composer10.k(TypographyKey.INSTANCE)).i, 20.0f, null, KeyEventUtils.colorOf(4294950989L), composer10, 24960, 8);
                    composer10.q(true);
                } else {
                    composer10.W();
                }
                return Unit.INSTANCE;
            }
            // Draws a session summary row. A flex column holds the title and a date-and-sport
            // line, and after that column closes, the projected reward is drawn prefixed with "+".
            case 13: {
                SessionSummary sessionSummary = (SessionSummary) this.capture;
                b10 column = (b10) obj;
                kz0 composer2 = (kz0) obj2;
                int i = ((Integer) obj3).intValue();
                column.getClass();
                if (composer2.T(1 & i, (i & 17) != 16)) {
                    Modifier2 padding = IconHelpers.paddingAll(Dimension.INSTANCE, 14.0f);
                    xy2 rowPolicy = vy2.a(CoroutineBridge.SPACE_BETWEEN, ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer2, 54);
                    int i2 = Long.hashCode(composer2.T);
                    CompositionLocals m = composer2.m();
                    Modifier2 modifierPadModifier = Rounding.padModifier(composer2, padding);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey = LayoutNodeKeys.CONSTRUCTOR;
                    composer2.f0();
                    if (composer2.S) {
                        composer2.l(compositionKey);
                    } else {
                        composer2.p0();
                    }
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer2, rowPolicy);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer2, m);
                    Integer num = i2;
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_HASH, composer2, num);
                    ComposeNodeUtils.rememberSideEffect(composer2, LayoutNodeKeys.RESET_ACTION);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer2, modifierPadModifier);
                    FloatBooleanElement flex = new FloatBooleanElement(1.0f, true);
                    Theme columnPolicy2 = ThemeProvider.themeOf(CoroutineBridge.TOP, ScreenshotHelper.TOP_BIAS, composer2, 0);
                    int i3 = Long.hashCode(composer2.T);
                    CompositionLocals m2 = composer2.m();
                    Modifier2 padModifier = Rounding.padModifier(composer2, flex);
                    composer2.f0();
                    if (composer2.S) {
                        composer2.l(compositionKey);
                    } else {
                        composer2.p0();
                    }
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer2, columnPolicy2);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer2, m2);
                    Appender.updateHashed(i3, composer2, LayoutNodeKeys.SET_HASH, composer2, LayoutNodeKeys.RESET_ACTION);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer2, padModifier);
                    String str = sessionSummary.title;
                    SportType sportType = sessionSummary.sportType;
                    // A title that TextUtils2.isBlank reports blank is replaced by
                    // SessionViews.sportName of the session's sport.
                    ChartComposables.LabeledMetric(TextUtils2.isBlank(str) ? SessionViews.sportName(sportType) : str, null, 0L, null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1572864, 0, 262078);
                    // The second line joins formatShortDate of the start time and the sport name
                    // with a middle dot, in muted color.
                    ChartComposables.LabeledMetric(Appender.concatThree(ScreenComposables.formatShortDate(sessionSummary.startTimeEpochMs), " \u00b7 ", SessionViews.sportName(sportType)), null, ((ColorScheme2) composer2.k(ColorsLocal.LocalColors)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262138);
                    // Closing the inner column here, before showTitle, makes the reward the row's
                    // second child rather than a third line in the column.
                    composer2.q(true);
                    // "+" is put in front of the formatted projectedReward, so a reward of 0 still
                    // carries the plus sign.
                    SessionViews.showTitle("+".concat(WorkoutUtilsKt.formatDistance(sessionSummary.projectedReward)), ((Typography) composer2.k(TypographyKey.INSTANCE)).h, 22.0f, null, KeyEventUtils.colorOf(4281191301L), composer2, 24960, 8);
                    composer2.q(true);
                } else {
                    composer2.W();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                // Shows "Loading" while state.loading is true and "Refresh" otherwise; the branch
                // for id 16 does the same with a PortalStream.
                ChallengesState state = (ChallengesState) this.capture;
                WeightModifier weightModifier2 = (WeightModifier) obj;
                kz0 composer3 = (kz0) obj2;
                int i2 = ((Integer) obj3).intValue();
                weightModifier2.getClass();
                if (composer3.T(1 & i2, (i2 & 17) != 16)) {
                    ChartComposables.LabeledMetric(state.loading ? "Loading" : "Refresh", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                } else {
                    composer3.W();
                }
                return Unit.INSTANCE;
            }
            // While lookup.searching is true the button reads "Looking...", otherwise "Find
            // athlete".
            case 15: {
                SocialLookup lookup = (SocialLookup) this.capture;
                WeightModifier weightModifier3 = (WeightModifier) obj;
                kz0 composer4 = (kz0) obj2;
                int i3 = ((Integer) obj3).intValue();
                weightModifier3.getClass();
                if (composer4.T(1 & i3, (i3 & 17) != 16)) {
                    ChartComposables.LabeledMetric(lookup.searching ? "Looking..." : "Find athlete", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 262142);
                } else {
                    composer4.W();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                PortalStream stream = (PortalStream) this.capture;
                WeightModifier weightModifier4 = (WeightModifier) obj;
                kz0 composer5 = (kz0) obj2;
                int i4 = ((Integer) obj3).intValue();
                weightModifier4.getClass();
                if (composer5.T(1 & i4, (i4 & 17) != 16)) {
                    ChartComposables.LabeledMetric(stream.loading ? "Loading" : "Refresh", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 262142);
                } else {
                    composer5.W();
                }
                return Unit.INSTANCE;
            }
            // Draws a challenge card with three nested nodes: an outer padded column, a full-width
            // SPACE_BETWEEN row, and a flex column with the title and the detail line. The reward
            // text sits in the row after that inner column, and a full-width container button
            // follows once the row is closed.
            case 17: {
                ChallengeInfo ch = (ChallengeInfo) this.capture;
                b10 column6 = (b10) obj;
                kz0 composer6 = (kz0) obj2;
                int i14 = ((Integer) obj3).intValue();
                column6.getClass();
                if (composer6.T(1 & i14, (i14 & 17) != 16)) {
                    Modifier2 padModifier7 = IconHelpers.paddingAll(Dimension.INSTANCE, 14.0f);
                    Theme themeOf3 = ThemeProvider.themeOf(new RowParams(8.0f, true, new Preconditions(6)), ScreenshotHelper.TOP_BIAS, composer6, 6);
                    int i15 = Long.hashCode(composer6.T);
                    CompositionLocals m5 = composer6.m();
                    Modifier2 padModifier8 = Rounding.padModifier(composer6, padModifier7);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey constructor = LayoutNodeKeys.CONSTRUCTOR;
                    composer6.f0();
                    if (composer6.S) {
                        composer6.l(constructor);
                    } else {
                        composer6.p0();
                    }
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer6, themeOf3);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer6, m5);
                    Integer num2 = i15;
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_HASH, composer6, num2);
                    ComposeNodeUtils.rememberSideEffect(composer6, LayoutNodeKeys.RESET_ACTION);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer6, padModifier8);
                    Modifier2 fillMaxWidth3 = mb3.e(Dimension.INSTANCE, 1.0f);
                    xy2 rowPolicy4 = vy2.a(CoroutineBridge.SPACE_BETWEEN, ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer6, 54);
                    int i16 = Long.hashCode(composer6.T);
                    CompositionLocals m6 = composer6.m();
                    Modifier2 padModifier9 = Rounding.padModifier(composer6, fillMaxWidth3);
                    composer6.f0();
                    if (composer6.S) {
                        composer6.l(constructor);
                    } else {
                        composer6.p0();
                    }
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer6, rowPolicy4);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer6, m6);
                    Appender.updateHashed(i16, composer6, LayoutNodeKeys.SET_HASH, composer6, LayoutNodeKeys.RESET_ACTION);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer6, padModifier9);
                    Modifier2 flex2 = new FloatBooleanElement(1.0f, true);
                    Theme themeOf4 = ThemeProvider.themeOf(CoroutineBridge.TOP, ScreenshotHelper.TOP_BIAS, composer6, 0);
                    int i17 = Long.hashCode(composer6.T);
                    CompositionLocals m7 = composer6.m();
                    Modifier2 padModifier10 = Rounding.padModifier(composer6, flex2);
                    composer6.f0();
                    if (composer6.S) {
                        composer6.l(constructor);
                    } else {
                        composer6.p0();
                    }
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer6, themeOf4);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer6, m7);
                    Appender.updateHashed(i17, composer6, LayoutNodeKeys.SET_HASH, composer6, LayoutNodeKeys.RESET_ACTION);
                    ComposeNodeUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer6, padModifier10);
                    ChartComposables.LabeledMetric(ch.title, null, 0L, null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, null, composer6, 1572864, 0, 262078);
                    ChartComposables.LabeledMetric(Appender.concatThree(ch.primaryDetail, " \u00b7 ", ch.secondaryDetail), null, ((ColorScheme2) composer6.k(ColorsLocal.LocalColors)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262138);
                    composer6.q(true);
                    // The reward text uses a fixed color value and TextColors.STRONG, unlike the
                    // title, which uses EMPHASIS and the default color.
                    ChartComposables.LabeledMetric(ch.rewardText, null, KeyEventUtils.colorOf(4294950989L), null, 0L, TextColors.STRONG, 0L, null, 0L, 0, false, 0, 0, null, composer6, 1573248, 0, 262074);
                    composer6.q(true);
                    // Q's result is compared with RememberSentinel.EMPTY, and only then is an
                    // IndexedCallback(17) built and passed to m0. On passes where Q returns
                    // anything else, that value is used as the click handler without building a
                    // new one.
                    Object cachedCallback = composer6.Q();
                    if (cachedCallback == RememberSentinel.EMPTY) {
                        cachedCallback = new IndexedCallback(17);
                        composer6.m0(cachedCallback);
                    }
                    // The button content comes from composableLambda with a fixed key and
                    // ActionButtonRenderer(28); it reads nothing from the captured challenge.
                    ButtonComposables.ContainerSurface((ClickHandler) cachedCallback, mb3.e(Dimension.INSTANCE, 1.0f), false, null, null, null, null, null, ComposableFactory.composableLambda(53581428, new ActionButtonRenderer(28), composer6), composer6, 805306806, 504);
                    // Closes the outer card column, the last of this branch's three nodes.
                    composer6.q(true);
                } else {
                    composer6.W();
                }
                return Unit.INSTANCE;
            }
            // Ids 18 to 28, except 22, delegate to the private methods above with the same three
            // arguments.
            case 18:
                return likeButton(obj, obj2, obj3);
            case 19:
                return proOneTimeLabel(obj, obj2, obj3);
            case 20:
                return restorePurchasesButton(obj, obj2, obj3);
            case 21:
                return productPageContent(obj, obj2, obj3);
            // This is the branch the p32-taking constructor selects. It first sets p32.o to null
            // for the captured object and then calls a(null), in that order. The other arguments
            // must be a Throwable, a Unit and a ContextHolder2, or null.
            case 22: {
                p32 mutex = (p32) this.capture;
                Throwable cause3 = (Throwable) obj;
                Unit value = (Unit) obj2;
                ContextHolder2 cause4 = (ContextHolder2) obj3;
                p32.o.set(mutex, null);
                mutex.a(null);
                return Unit.INSTANCE;
            }
            case 23:
                return startButton(obj, obj2, obj3);
            case 24:
                return radarConnectButton(obj, obj2, obj3);
            case 25:
                return handleError(obj, obj2, obj3);
            case 26:
                return labelText(obj, obj2, obj3);
            case 27:
                return antBeltConnectButton(obj, obj2, obj3);
            case 28:
                return shimSramLabel(obj, obj2, obj3);
            // Draws the entitlement summary for any id outside 0 to 28. A caption names the tier
            // in the primary color when isPro is true and the secondary color otherwise. A muted
            // explanation follows, chosen in the order pro, payment pending, free, so a pro
            // entitlement with a pending payment still gets the pro text.
            default: {
                ProEntitlement entitlement = (ProEntitlement) this.capture;
                b10 column = (b10) obj;
                kz0 composer = (kz0) obj2;
                int i = ((Integer) obj3).intValue();
                column.getClass();
                if (composer.T(1 & i, (i & 17) != 16)) {
                    boolean isPro = entitlement.isPro;
                    String activeText = isPro ? "Stridely PRO" : "Stridely Free";
                    long captionColor;
                    if (isPro) {
                        composer.c0(-811137355);
                        captionColor = ((ColorScheme2) composer.k(ColorsLocal.LocalColors)).primary;
                    } else {
                        composer.c0(-811136105);
                        captionColor = ((ColorScheme2) composer.k(ColorsLocal.LocalColors)).secondary;
                    }
                    // One q(false) after the if closes whichever c0 ran, since both sides open
                    // with c0 and neither closes it itself.
                    composer.q(false);
                    ActivityUiHelpers.showCaption(activeText, captionColor, composer, 0);
                    String s4;
                    if (entitlement.isPro) {
                        composer.c0(624677895);
                        // Keeps the purchases whose status is not PurchaseStatus.NONE, and every
                        // element is cast to PurchaseStatus. For a list of two where one is NONE,
                        // one entry is joined into the sentence.
                        Iterable purchases = (Iterable) entitlement.purchases;
                        ArrayList activePurchases = new ArrayList<>();
                        for (Object element : purchases) {
                            PurchaseStatus status = (PurchaseStatus) element;
                            if (status != PurchaseStatus.NONE) {
                                activePurchases.add(element);
                            }
                        }
                        // As with the click handler in case 17, an EntryFormatter(7) is built only
                        // when Q returns RememberSentinel.EMPTY, and it is then passed to m0.
                        Object cachedFormatter = composer.Q();
                        if (cachedFormatter == RememberSentinel.EMPTY) {
                            cachedFormatter = new EntryFormatter(7);
                            composer.m0(cachedFormatter);
                        }
                        // joinToString receives the filtered list and the formatter, with null for
                        // its three text arguments. If every purchase is NONE, the pro sentence is
                        // still shown, around whatever joinToString returns for an empty list.
                        s4 = "Active through " + ListUtils.joinToString(activePurchases, null, null, null, (ValueFunction) cachedFormatter, 31) + ". Purchase and restore controls are in About.";
                        composer.q(false);
                    } else if (entitlement.paymentPending) {
                        composer.c0(625008448);
                        composer.q(false);
                        s4 = "Google Play payment pending. PRO will activate after payment is confirmed.";
                    } else {
                        composer.c0(625129751);
                        composer.q(false);
                        s4 = "Free mode. Open About to see the localized Google Play price or restore a purchase.";
                    }
                    ChartComposables.LabeledMetric(s4, null, ((ColorScheme2) composer.k(ColorsLocal.LocalColors)).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                } else {
                    composer.W();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor used for every id, pairing lambdaId with the object its branch will
     * cast. For example, new ScreenLambdas(26, holder) draws holder's text through labelText.
     */
    public ScreenLambdas(int lambdaId, Object capture) {
        this.lambdaId = lambdaId;
        this.capture = capture;
    }
}
