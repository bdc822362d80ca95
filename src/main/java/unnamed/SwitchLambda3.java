/*
 * Implements a three-argument callback whose fixed kind code, set at construction, selects one of
 * sixteen numbered branches or a default branch. Most branches are composable content: button
 * labels, titled columns, a zoom picker, a feedback card, a key-value table and a sync-mode
 * banner. The others return a pointer-input modifier or an animated modifier, pick a pager fling's
 * settle offset, or apply a resolved typeface span. The two captured values arg1 and arg2 are cast
 * to whatever the chosen branch expects, so a constructor call must pair each kind with matching
 * argument types or invoke throws ClassCastException. Composable branches share one protocol: run
 * only when shouldExecute allows, otherwise skipToGroupEnd, and read remembered slots in a fixed
 * order.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One class serves every kind, and the meaning of invoke's three parameters changes with it.
 * Composable branches receive a scope, a Composer and change flags. Kind 9 receives a velocity and
 * two bounds. Kind 15 receives a font spec and a span range.
 */
public final class SwitchLambda3 implements ComposableFunction3 {
    /**
     * Selects the branch in invoke and never changes after construction. Values 0 to 15 each have
     * a case; any other value takes the default pointer-input branch.
     */
    public final int kind;
    /**
     * First captured value, typed by kind: for example a Spannable for kind 15, a SyncMode for
     * kind 14 and an ArrayList of messages for kind 10.
     */
    public final Object arg1;
    /**
     * Second captured value, typed by kind: for example the TextLayoutHolder for kind 15, or the
     * SegmentStore that holds the selected zoom distance for kind 13.
     */
    public final Object arg2;

    /**
     * Builds the kind-12 connect-button label. The assignment is crossed: the HeartRateState goes
     * to arg2 and the MutableState to arg1, which matches the casts in case 12.
     */
    public SwitchLambda3(final HeartRateState arg2, final MutableState arg3) {
        this.kind = 12;
        this.arg2 = arg2;
        this.arg1 = arg3;
    }

    /**
     * General constructor. The first Object goes to arg1 and the second to arg2, despite the
     * parameter names. A wrong type for the kind only shows up as a ClassCastException when invoke
     * runs.
     */
    public SwitchLambda3(final int kind, final Object arg2, final Object arg3) {
        this.kind = kind;
        this.arg1 = arg2;
        this.arg2 = arg3;
    }

    @Override
    public final Object invoke(final Object first, final Object second, final Object third) {
        final int kind = this.kind;
        // Sentinel that rememberedValue returns for a slot not yet written. Every remember block
        // below compares against it to decide whether to build and store its value.
        final OAuthConfig empty = ComposerKeys.EMPTY;
        // Base modifier that the layout chains start from, as in fillMaxWidth(modifier, 1.0f).
        final Density modifier = Density.INSTANCE;
        final Unit unit = Unit.INSTANCE;
        final Object arg1 = this.arg1;
        final Object arg2 = this.arg2;
        switch (kind) {
            // Reached by any kind outside 0 to 15; builds a pointer-input modifier. Inside one
            // replace group it fills four remembered slots in a fixed order: scope, pointer state,
            // effect value, input handler. It closes the group before returning, so these blocks
            // must not be reordered or made conditional.
            default: {
                final ActionSupplier supplier = (ActionSupplier) arg1;
                final PointerHandler handler = (PointerHandler) arg2;
                final Modifier2 receiver = (Modifier2) first;
                final Composer composer = (Composer) second;
                ((Integer) third).getClass();
                composer.startReplaceGroup(-102778667);
                Object scopeValue;
                // Created once per slot and never rebuilt, so the coroutine scope outlives single
                // recompositions.
                if ((scopeValue = composer.rememberedValue()) == empty) {
                    scopeValue = ComposeEffects.rememberCoroutineScope(composer);
                    composer.updateRememberedValue(scopeValue);
                }
                final CoroutineScope scope = (CoroutineScope) scopeValue;
                Object stateValue;
                // Pointer state, seeded by d.j from null. It is remembered without keys, so
                // changes of handler or supplier never reset it.
                if ((stateValue = composer.rememberedValue()) == empty) {
                    stateValue = androidx.compose.runtime.d.j(null);
                    composer.updateRememberedValue(stateValue);
                }
                final MutableState pointerState = (MutableState) stateValue;
                // The MutableState that d.m yields from the supplier is one of the keys of the
                // input handler below.
                final MutableState currentSupplier = androidx.compose.runtime.d.m(supplier, composer);
                final boolean handlerChanged = composer.changed(handler);
                Object effectValue = composer.rememberedValue();
                // Rebuilt only when handler changes or the slot is empty; disposableEffect is
                // keyed on the same handler.
                if (handlerChanged || effectValue == empty) {
                    effectValue = new Pair2(13, pointerState, handler);
                    composer.updateRememberedValue(effectValue);
                }
                ComposeEffects.disposableEffect(handler, (ChartState) effectValue, composer);
                // Non-short-circuit | makes every changed call run on each pass. Each call reads
                // and writes its own comparison slot, and skipping one would misalign the later
                // slots.
                final boolean inputChanged = composer.changedInstance(scope) | composer.changed(handler) | composer.changed(currentSupplier);
                Object inputValue = composer.rememberedValue();
                if (inputChanged || inputValue == empty) {
                    inputValue = new PointerHandler2(scope, pointerState, handler, currentSupplier);
                    composer.updateRememberedValue(inputValue);
                }
                // Wraps the base modifier, keyed by handler, with the remembered input handler.
                // The replace group must be closed after this call and before returning.
                final Modifier2 result = PointerHandlers.pointerInput(modifier, handler, (PointerInputEventHandler) inputValue);
                composer.end(false);
                return result;
            }
            // Not composable: first is a FontSpec, and second and third are the start and end
            // offsets of the span to style in the captured Spannable.
            case 15: {
                final Spannable spannable = (Spannable) arg1;
                final TextLayoutHolder holder = (TextLayoutHolder) arg2;
                final FontSpec spec = (FontSpec) first;
                final int start = (Integer) second;
                final int end = (Integer) third;
                final FontFamilyRef fontFamily = spec.fontFamily;
                final TextAlign weight = spec.fontWeight;
                // Missing parts of the spec get defaults before resolving: weight
                // TextAlign.normal, style 0 and synthesis 65535. resolve therefore never receives
                // null for these three; fontFamily is passed as it is.
                final TextAlign fontWeight = weight == null ? TextAlign.normal : weight;
                final FontStyleValue style = spec.fontStyle;
                final int fontStyle = style != null ? style.value : 0;
                final FontSynthesisValue synthesis = spec.fontSynthesis;
                final int fontSynthesis = synthesis != null ? synthesis.value : 65535;
                final TypefaceCache cache = (TypefaceCache) holder.cache;
                // The resolver comes from the cache held by the TextLayoutHolder, and resolution
                // runs on every invocation, once per span.
                final ResolvedTypeface resolved = ((FontResolver) cache.resolver).resolve(fontFamily, fontWeight, fontStyle, fontSynthesis);
                Typeface typeface;
                if (!(resolved instanceof ResolvedTypeface)) {
                    // Remember the new result in front of the previous ones
                    final TypefaceNode previous = cache.history;
                    final Object value = (cache.history = new TypefaceNode(resolved, previous)).value;
                    // getClass throws NullPointerException on a null value before the cast, so an
                    // unresolved typeface fails here rather than producing a span.
                    value.getClass();
                    typeface = (Typeface) value;
                }
                else {
                    final Object value = resolved.value;
                    // The same null check as in the other branch, applied to the value carried by
                    // the resolved result.
                    value.getClass();
                    typeface = (Typeface) value;
                }
                // Styles the characters from start up to end of the captured Spannable with the
                // resolved typeface. The Unit result carries nothing.
                spannable.setSpan(new TypefaceSpan2(1, typeface), start, end, 33);
                return unit;
            }
            case 14:
                // Kind 14 lives in its own method, which reads arg1 and arg2 itself.
                return this.renderModeBanner(first, second, third);
            case 13: {
                // Zoom picker. It shows a heading, a scrolling row of four distance buttons, and a
                // tappable row with an auto-zoom switch and a status line. arg1 holds the
                // auto-zoom flag and arg2 the selected distance in meters.
                final MutableState autoZoom = (MutableState) arg1;
                final SegmentStore zoomStore = (SegmentStore) arg2;
                final ComposeScope scope = (ComposeScope) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                scope.getClass();
                // The body runs only when shouldExecute agrees. The second operand is false only
                // when the 0x11 bits equal exactly 0x10: flags 0x12 give 0x10 and so false, while
                // 0x13 gives 0x11 and so true. When the body is skipped, skipToGroupEnd keeps the
                // previous output.
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    ChartComposables.text("Default view", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((ColorScheme) composer.consume(LocalColorScheme.local)).sectionStyle, composer, 6, 0, 131070);
                    // Full-width, horizontally scrolling container for the buttons; its scroll
                    // state comes from ChartCore.rememberScroll.
                    final Modifier2 scrollable = ChartCore.horizontalScroll(SizeKt.fillMaxWidth(modifier, 1.0f), ChartCore.rememberScroll(composer), false);
                    final Logger2 spacing = new Logger2(6);
                    // Button-row policy: 8.0f spacing between children and the default vertical
                    // alignment.
                    final RowMeasurePolicy policy = Row.measurePolicy(new RowParams(8.0f, true, spacing), TrackDefaults.verticalAlignment, composer, 6);
                    final int hashCode = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues localValues = composer.getCurrentLocalValues();
                    final Modifier2 materialized = ChartCore.materialize(composer, scrollable);
                    final ComposeDefaults companion = ComposeDefaults.companion;
                    companion.getClass();
                    final CompositionLocal factory = NodeKeys.constructor;
                    // Emits a layout node. A new node is created only while the composer is
                    // inserting; otherwise the existing one is reused. The setters then push
                    // policy, locals, key hash and modifier onto it. The node stays open for its
                    // children until the matching end(true).
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposerExtensions.set(NodeKeys.setMeasurePolicy, composer, policy);
                    ComposerExtensions.set(NodeKeys.setLocalValues, composer, localValues);
                    final Integer integer = hashCode;
                    ComposerExtensions.set(NodeKeys.setKeyHash, composer, integer);
                    ComposerExtensions.update(composer, NodeKeys.reuseKeyHash);
                    ComposerExtensions.set(NodeKeys.setModifier, composer, materialized);
                    // The loop sits in its own replace group, which is closed by end(false) after
                    // the loop.
                    composer.startReplaceGroup(618513605);
                    // The list is fixed at four distances, so every pass reads the same number of
                    // slots in the same order.
                    final Iterator iterator = CollectionsHelper.listOf(new Integer[]{50, 100, 250, 500}).iterator();
                    while (iterator.hasNext()) {
                        final int meters = ((Number) iterator.next()).intValue();
                        // A button's action is rebuilt only when the store or that button's
                        // distance changes. For example, the 250 button keeps its SelectAction
                        // until zoomStore is a different object.
                        final boolean selectChanged = composer.changed(zoomStore) | composer.changedInt(meters);
                        Object selectValue = composer.rememberedValue();
                        if (selectChanged || selectValue == empty) {
                            selectValue = new SelectAction(meters, zoomStore, 5);
                            composer.updateRememberedValue(selectValue);
                        }
                        final ComposableLambda onSelect = (ComposableLambda) selectValue;
                        final ButtonPadding padding = ButtonColorDefaults.padding;
                        long containerColor;
                        // A button is highlighted when the store's value equals its distance, so a
                        // store value of 100 highlights only the 100 button. The two color
                        // branches use distinct group keys, so a change of selection swaps groups
                        // instead of misreading slots.
                        if (zoomStore.getIntValue() == meters) {
                            composer.startReplaceGroup(528033320);
                            containerColor = StatusText.sportColor(SportType.ROWING, composer);
                            composer.end(false);
                        }
                        else {
                            composer.startReplaceGroup(528136674);
                            containerColor = ((ColorScheme2) composer.consume(ColorsLocal.local)).surfaceVariant;
                            composer.end(false);
                        }
                        long contentColor;
                        // The same test again, pairing onPrimary with the highlighted background
                        // and onSurfaceVariant with the plain one.
                        if (zoomStore.getIntValue() == meters) {
                            composer.startReplaceGroup(528319047);
                            contentColor = ((ColorScheme2) composer.consume(ColorsLocal.local)).onPrimary;
                            composer.end(false);
                        }
                        else {
                            composer.startReplaceGroup(528423424);
                            contentColor = ((ColorScheme2) composer.consume(ColorsLocal.local)).onSurfaceVariant;
                            composer.end(false);
                        }
                        // The click action from above comes first; the label is a ZoomLabel built
                        // from the distance and wrapped by rememberLambda.
                        TransactionRunner.button(onSelect, null, false, null, ButtonColorDefaults.colors(containerColor, contentColor, 0L, 0L, composer, 12), null, null, null, ComposableFactory.rememberLambda(-1074148920, new ZoomLabel(meters, 1), composer), composer, 805306368, 494);
                    }
                    // Closes the loop's replace group; the following end(true) closes the
                    // scrolling row node.
                    composer.end(false);
                    composer.end(true);
                    final Modifier2 fullWidth = SizeKt.fillMaxWidth(modifier, 1.0f);
                    final boolean toggleChanged = composer.changed(autoZoom);
                    Object toggleValue = composer.rememberedValue();
                    // A tap anywhere in the full-width row runs the ToggleAction on autoZoom,
                    // which is rebuilt only when the state object changes.
                    if (toggleChanged || toggleValue == empty) {
                        toggleValue = new ToggleAction(autoZoom, 0);
                        composer.updateRememberedValue(toggleValue);
                    }
                    final Modifier2 clickableRow = ComposeEffects.clickable(fullWidth, false, null, (ComposableLambda) toggleValue, 15);
                    final VerticalAlignment alignment = TrackDefaults.centerVertically;
                    final Logger2 spacing2 = new Logger2(6);
                    // Same row setup as the button row, but with centered vertical alignment.
                    final RowMeasurePolicy rowPolicy = Row.measurePolicy(new RowParams(8.0f, true, spacing2), alignment, composer, 54);
                    final int hashCode2 = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues localValues2 = composer.getCurrentLocalValues();
                    final Modifier2 materialized2 = ChartCore.materialize(composer, clickableRow);
                    final ComposeDefaults companion2 = ComposeDefaults.companion;
                    companion2.getClass();
                    final CompositionLocal factory2 = NodeKeys.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory2);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposerExtensions.set(NodeKeys.setMeasurePolicy, composer, rowPolicy);
                    ComposerExtensions.set(NodeKeys.setLocalValues, composer, localValues2);
                    final Integer integer2 = hashCode2;
                    ComposerExtensions.set(NodeKeys.setKeyHash, composer, integer2);
                    ComposerExtensions.update(composer, NodeKeys.reuseKeyHash);
                    ComposerExtensions.set(NodeKeys.setModifier, composer, materialized2);
                    // The switch shows the current flag. Its change handler, CheckedChange, is
                    // keyed on the same state object.
                    final boolean checked = (Boolean) autoZoom.getValue();
                    final boolean checkedChanged = composer.changed(autoZoom);
                    Object checkedValue = composer.rememberedValue();
                    if (checkedChanged || checkedValue == empty) {
                        checkedValue = new CheckedChange(autoZoom, 20);
                        composer.updateRememberedValue(checkedValue);
                    }
                    Switches.switchButton(checked, (ChartState) checkedValue, null, false, null, composer, 0, 124);
                    int shownMeters;
                    String prefix;
                    String suffix;
                    // Both branches pass the selected distance through displayMeters; only the
                    // wording differs. The line is built by ListUtils.format from that distance,
                    // the prefix and the suffix.
                    if ((Boolean) autoZoom.getValue()) {
                        shownMeters = StatusText.displayMeters(zoomStore.getIntValue());
                        prefix = "Auto zoom cycles every 10 s, starting from ";
                        suffix = " m.";
                    }
                    else {
                        shownMeters = StatusText.displayMeters(zoomStore.getIntValue());
                        prefix = "Fixed ";
                        suffix = " m view.";
                    }
                    ChartComposables.text(ListUtils.format(shownMeters, prefix, suffix), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    // Closes the clickable row node.
                    composer.end(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Connect-button label. It shows "Reconnect" once the sensor has connected before.
            // Otherwise it shows a watch hint for BLUETOOTH_SMARTWATCH and a belt hint for every
            // other sensor type. Built by the two-argument constructor.
            case 12: {
                final HeartRateState sensorState = (HeartRateState) arg2;
                // arg1 holds the sensor type and is cast to SensorType where it is read.
                final KeyState sensorType = (MutableState) arg1;
                final Box box = (Box) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                box.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    ChartComposables.text(sensorState.wasConnected ? "Reconnect"
                            : (SensorType) sensorType.getValue() == SensorType.BLUETOOTH_SMARTWATCH ? "Check watch" : "Connect belt",
                            null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                // Animated modifier. A remembered value tracks the target color, and an
                // AlphaAnimator is created once from the target's starting value. An effect task
                // drives the animator, and transform turns the animated value into the returned
                // modifier.
                final ComposableLambda target = (ComposableLambda) arg1;
                final ChartState transform = (ChartState) arg2;
                final Modifier2 receiver = (Modifier2) first;
                final Composer composer = (Composer) second;
                ((Integer) third).getClass();
                composer.startReplaceGroup(759876635);
                Object derivedValue;
                if ((derivedValue = composer.rememberedValue()) == empty) {
                    // Built once from target by d.d and stored without keys; its getValue yields
                    // ColorOps values.
                    derivedValue = androidx.compose.runtime.d.d(target);
                    composer.updateRememberedValue(derivedValue);
                }
                final KeyState targetState = (KeyState) derivedValue;
                Object animatorValue;
                // Created once, starting at the target's value at first composition, with the
                // shared animation spec and visibility threshold. The instance never changes
                // afterwards, so the changedInstance check below is false after the first pass.
                if ((animatorValue = composer.rememberedValue()) == empty) {
                    final long initial = ((ColorOps) targetState.getValue()).value;
                    animatorValue = new AlphaAnimator(new ColorOps(initial), ColorScheme2Defaults.animationSpec, new ColorOps(ColorScheme2Defaults.visibilityThreshold), 8);
                    composer.updateRememberedValue(animatorValue);
                }
                final AlphaAnimator animator = (AlphaAnimator) animatorValue;
                final boolean animatorChanged = composer.changedInstance(animator);
                Object taskValue = composer.rememberedValue();
                if (animatorChanged || taskValue == empty) {
                    taskValue = new EffectTask(targetState, animator, null, 5);
                    composer.updateRememberedValue(taskValue);
                }
                // The effect task, keyed on the animator instance, is handed to launchedEffect
                // together with Unit.
                ComposeEffects.launchedEffect((ValueFunction) taskValue, composer, unit);
                final AnimatedValue animated = animator.animatable;
                final boolean animatedChanged = composer.changed(animated);
                Object offsetValue = composer.rememberedValue();
                if (animatedChanged || offsetValue == empty) {
                    // OffsetProvider reads from the animator's animatable and is rebuilt only when
                    // that object changes.
                    offsetValue = new OffsetProvider(animated, 0);
                    composer.updateRememberedValue(offsetValue);
                }
                // transform maps the provider to the returned modifier, and the replace group is
                // closed right after.
                final Modifier2 result = (Modifier2) transform.invoke((ComposableLambda) offsetValue);
                composer.end(false);
                return result;
            }
            case 10: {
                // Label for revealing hidden messages. The count is the list size minus the number
                // already visible: 30 messages with 20 visible gives 10.
                final ArrayList list = (ArrayList) arg1;
                final SegmentStore visibleCount = (SegmentStore) arg2;
                final Box box = (Box) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                box.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    ChartComposables.text(ListUtils.format(list.size() - visibleCount.getIntValue(), "Show older messages (", ")"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                // Picks the settle target of a page fling
                final ScrollState pagerState = (ScrollState) arg1;
                final LayoutDirection layoutDirection = (LayoutDirection) arg2;
                // Not composable. first is the fling velocity, and second and third are the two
                // candidate offsets; the chosen one is returned boxed.
                final float velocity = (float) first;
                float lowerBound = (float) second;
                final float upperBound = (float) third;
                boolean forward = CoroutineUtils.isForward(pagerState, velocity);
                // Horizontal pagers in a non-Ltr layout direction invert forward; vertical pagers
                // never do.
                if (pagerState.getLayoutInfo().orientation != Orientation.Vertical && layoutDirection != LayoutDirection.Ltr) {
                    forward = !forward;
                }
                final int pageSize = pagerState.getLayoutInfo().pageSize;
                float pageProgress;
                // Avoids dividing by a zero page size; the progress then counts as 0.
                if (pageSize == 0) {
                    pageProgress = 0.0f;
                }
                else {
                    pageProgress = CoroutineUtils.pageOffset(pagerState) / pageSize;
                }
                // Fractional part of the progress, keeping its sign. 1.7 gives 0.7, and -1.3 gives
                // -0.3 because the int cast truncates toward zero.
                final float fraction = pageProgress - (int) pageProgress;
                final PixelDensity density = pagerState.density;
                int direction = 0;
                // A speed of at least 400.0f, converted by density.toPx, counts as a fling:
                // positive velocity sets direction 1, negative sets 2. Slower releases keep 0 and
                // settle by position.
                if (!(Math.abs(velocity) < density.toPx(400.0f))) {
                    if (velocity > 0.0f) {
                        direction = 1;
                    }
                    else {
                        direction = 2;
                    }
                }
                if (direction == 0) {
                    // On a slow release past the middle of a page, upperBound is chosen only when
                    // moving forward. Fraction 0.7 gives upperBound moving forward and lowerBound
                    // moving backward.
                    if (Math.abs(fraction) > 0.5f) {
                        if (forward) {
                            lowerBound = upperBound;
                        }
                    }
                    else {
                        // The threshold is the smaller of 56.0f in px and half a page, as a share
                        // of the extent. With extent 1000 and 56.0f at 150 px: min(150, 500)/1000
                        // = 0.15. At or past it, a non-forward move picks upperBound. Below it,
                        // the bound of smaller magnitude wins and ties go to upperBound; -30
                        // against 70 keeps -30.
                        final float distance = Math.abs(pageProgress);
                        final PixelDensity density2 = pagerState.density;
                        final PagerSnap snapDefaults = PagerDefaults.defaults;
                        if (distance >= Math.abs(Math.min(density2.toPx(56.0f), pagerState.getPageExtent() / 2.0f) / pagerState.getPageExtent()) ? !forward
                                : !(Math.abs(lowerBound) < Math.abs(upperBound))) {
                            lowerBound = upperBound;
                        }
                    }
                }
                else if (direction != 1) {
                    if (direction != 2) {
                        lowerBound = 0.0f;
                    }
                }
                else {
                    // A positive fling always settles on upperBound, while a negative fling keeps
                    // lowerBound.
                    lowerBound = upperBound;
                }
                return lowerBound;
            }
            case 8: {
                // Titled section: a padded column with the title in sectionStyle, followed by the
                // caller's content. The content is invoked inside the column node, so its output
                // becomes the column's children.
                final String title = (String) arg1;
                final ComposableOptions content = (ComposableOptions) arg2;
                final ComposeScope scope = (ComposeScope) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                scope.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    final Modifier2 padded = IconHelpers.padding(modifier, 16.0f);
                    final Logger2 spacing = new Logger2(6);
                    // 10.0f spacing between the title and the content items.
                    final ColumnMeasurePolicy policy = Column.measurePolicy(new RowParams(10.0f, true, spacing), TrackDefaults.horizontalAlignment, composer, 6);
                    final int hashCode = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues localValues = composer.getCurrentLocalValues();
                    final Modifier2 materialized = ChartCore.materialize(composer, padded);
                    final ComposeDefaults companion = ComposeDefaults.companion;
                    companion.getClass();
                    final CompositionLocal factory = NodeKeys.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposerExtensions.set(NodeKeys.setMeasurePolicy, composer, policy);
                    ComposerExtensions.set(NodeKeys.setLocalValues, composer, localValues);
                    final Integer integer = hashCode;
                    ComposerExtensions.set(NodeKeys.setKeyHash, composer, integer);
                    ComposerExtensions.update(composer, NodeKeys.reuseKeyHash);
                    ComposerExtensions.set(NodeKeys.setModifier, composer, materialized);
                    ChartComposables.text(title, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((ColorScheme) composer.consume(LocalColorScheme.local)).sectionStyle, composer, 0, 0, 131070);
                    final Integer integer2 = 6;
                    // The content receives ComposeScope.INSTANCE and 6 as its flags. The column
                    // node is closed only after the content returns.
                    content.invoke(ComposeScope.INSTANCE, composer, integer2);
                    composer.end(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                // Feedback card: a "Feedback" header, then a surface whose content is built from
                // the feedback state and the submit callback.
                final MutableState feedbackState = (MutableState) arg1;
                final ChartState onSubmit = (ChartState) arg2;
                final ComposeScope scope = (ComposeScope) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                scope.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    final Modifier2 padded = IconHelpers.padding(modifier, 16.0f);
                    final Logger2 spacing = new Logger2(6);
                    final ColumnMeasurePolicy policy = Column.measurePolicy(new RowParams(10.0f, true, spacing), TrackDefaults.horizontalAlignment, composer, 6);
                    final int hashCode = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues localValues = composer.getCurrentLocalValues();
                    final Modifier2 materialized = ChartCore.materialize(composer, padded);
                    final ComposeDefaults companion = ComposeDefaults.companion;
                    companion.getClass();
                    final CompositionLocal factory = NodeKeys.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposerExtensions.set(NodeKeys.setMeasurePolicy, composer, policy);
                    ComposerExtensions.set(NodeKeys.setLocalValues, composer, localValues);
                    final Integer integer = hashCode;
                    ComposerExtensions.set(NodeKeys.setKeyHash, composer, integer);
                    ComposerExtensions.update(composer, NodeKeys.reuseKeyHash);
                    ComposerExtensions.set(NodeKeys.setModifier, composer, materialized);
                    final TextStyle headerStyle = ((ColorScheme) composer.consume(LocalColorScheme.local)).headerStyle;
                    ChartComposables.text("Feedback", null, 0L, null, 0L, TextAlign.titleWeight, 0L, null, 0L, 0, false, 0, 0, headerStyle, composer, 1572870, 0, 131006);
                    final long surfaceColor = ((ColorScheme2) composer.consume(ColorsLocal.local)).surfaceVariant;
                    // The surface takes the medium shape and surfaceVariant color from the
                    // composition locals. Its content is a ComposableLambda2 wrapped by
                    // rememberLambda.
                    Surface.surface(null, ((ShapeHolder) composer.consume(ShapeLocal.local)).medium, surfaceColor, 0L, 0.0f, 0.0f, null, ComposableFactory.rememberLambda(37441628, new ComposableLambda2(20, feedbackState, onSubmit), composer), composer, 12582912, 121);
                    composer.end(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                // Key-value table. After the title comes one full-width row per Grouping in arg2,
                // with the label at the start and the value at a fixed 180.0f width, spread by
                // spaceBetween. An empty list shows only the title.
                final String title = (String) arg1;
                final Iterable entries = (List) arg2;
                final ComposeScope scope = (ComposeScope) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                scope.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    final Modifier2 padded = IconHelpers.padding(modifier, 16.0f);
                    final Logger2 spacing = new Logger2(6);
                    final ColumnMeasurePolicy policy = Column.measurePolicy(new RowParams(8.0f, true, spacing), TrackDefaults.horizontalAlignment, composer, 6);
                    final int hashCode = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues localValues = composer.getCurrentLocalValues();
                    final Modifier2 materialized = ChartCore.materialize(composer, padded);
                    final ComposeDefaults companion = ComposeDefaults.companion;
                    companion.getClass();
                    final CompositionLocal factory = NodeKeys.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposerExtensions.set(NodeKeys.setMeasurePolicy, composer, policy);
                    ComposerExtensions.set(NodeKeys.setLocalValues, composer, localValues);
                    final Integer integer = hashCode;
                    ComposerExtensions.set(NodeKeys.setKeyHash, composer, integer);
                    ComposerExtensions.update(composer, NodeKeys.reuseKeyHash);
                    ComposerExtensions.set(NodeKeys.setModifier, composer, materialized);
                    ChartComposables.text(title, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((ColorScheme) composer.consume(LocalColorScheme.local)).sectionStyle, composer, 0, 0, 131070);
                    composer.startReplaceGroup(-24777615);
                    // Each entry emits its own row node, closed by end(true) at the bottom of the
                    // loop body. The surrounding replace group contains the variable number of
                    // rows.
                    for (final Grouping entry : (Iterable<Grouping>) entries) {
                        // first is the label and second the value; both are cast to String, so an
                        // entry holding anything else fails here.
                        final String label = (String) entry.first;
                        final String value = (String) entry.second;
                        final Modifier2 fullWidth = SizeKt.fillMaxWidth(modifier, 1.0f);
                        final RowMeasurePolicy rowPolicy = Row.measurePolicy(BoundsProvider.spaceBetween, TrackDefaults.verticalAlignment, composer, 54);
                        final int rowHashCode = Long.hashCode(composer.compoundKeyHash);
                        final LocalValues rowLocalValues = composer.getCurrentLocalValues();
                        final Modifier2 rowMaterialized = ChartCore.materialize(composer, fullWidth);
                        final ComposeDefaults rowCompanion = ComposeDefaults.companion;
                        rowCompanion.getClass();
                        final CompositionLocal rowFactory = NodeKeys.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(rowFactory);
                        }
                        else {
                            composer.useNode();
                        }
                        ComposerExtensions.set(NodeKeys.setMeasurePolicy, composer, rowPolicy);
                        ComposerExtensions.set(NodeKeys.setLocalValues, composer, rowLocalValues);
                        final Integer rowInteger = rowHashCode;
                        ComposerExtensions.set(NodeKeys.setKeyHash, composer, rowInteger);
                        ComposerExtensions.update(composer, NodeKeys.reuseKeyHash);
                        ComposerExtensions.set(NodeKeys.setModifier, composer, rowMaterialized);
                        ChartComposables.text(label, null, ((ColorScheme2) composer.consume(ColorsLocal.local)).onSurfaceVariant, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        // Rich rendering applies when either the label or the value qualifies, so
                        // a plain label with a rich value still goes through richText. Each branch
                        // has its own group key.
                        if (ValueText.isRichLabel(label) || ValueText.isRichValue(value)) {
                            composer.startReplaceGroup(-453291286);
                            ValueText.richText(value, ((ColorScheme) composer.consume(LocalColorScheme.local)).bodyStyle, 20.0f, SizeKt.width(modifier, 180.0f), 0L, composer, 3456, 16);
                            composer.end(false);
                        }
                        else {
                            composer.startReplaceGroup(-452972017);
                            // Plain values are drawn with the body style at the same 180.0f width.
                            ChartComposables.text(value, SizeKt.width(modifier, 180.0f), 0L, null, 0L, null, 0L, new TextOverflow(6), 0L, 0, false, 0, 0, ((ColorScheme) composer.consume(LocalColorScheme.local)).bodyStyle, composer, 48, 0, 130044);
                            composer.end(false);
                        }
                        composer.end(true);
                    }
                    // Closes the loop's replace group, then the column node.
                    composer.end(false);
                    composer.end(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                // Compact header with 12.0f padding and 6.0f spacing: the title in heading weight,
                // then the subtitle in onSurfaceVariant.
                final String title = (String) arg1;
                final String subtitle = (String) arg2;
                final ComposeScope scope = (ComposeScope) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                scope.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    final Modifier2 padded = IconHelpers.padding(modifier, 12.0f);
                    final Logger2 spacing = new Logger2(6);
                    final ColumnMeasurePolicy policy = Column.measurePolicy(new RowParams(6.0f, true, spacing), TrackDefaults.horizontalAlignment, composer, 6);
                    final int hashCode = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues localValues = composer.getCurrentLocalValues();
                    final Modifier2 materialized = ChartCore.materialize(composer, padded);
                    final ComposeDefaults companion = ComposeDefaults.companion;
                    companion.getClass();
                    final CompositionLocal factory = NodeKeys.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposerExtensions.set(NodeKeys.setMeasurePolicy, composer, policy);
                    ComposerExtensions.set(NodeKeys.setLocalValues, composer, localValues);
                    final Integer integer = hashCode;
                    ComposerExtensions.set(NodeKeys.setKeyHash, composer, integer);
                    ComposerExtensions.update(composer, NodeKeys.reuseKeyHash);
                    ComposerExtensions.set(NodeKeys.setModifier, composer, materialized);
                    final TextStyle sectionStyle = ((ColorScheme) composer.consume(LocalColorScheme.local)).sectionStyle;
                    ChartComposables.text(title, null, 0L, null, 0L, TextAlign.headingWeight, 0L, null, 0L, 0, false, 0, 0, sectionStyle, composer, 1572864, 0, 131006);
                    ChartComposables.text(subtitle, null, ((ColorScheme2) composer.consume(ColorsLocal.local)).onSurfaceVariant, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                    composer.end(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                // Start-button content: an icon, a 7.0f spacer and a label. The label reads "Start
                // route" when the selected sport equals the record's sport, and "Use and start"
                // otherwise.
                final SportType sportType = (SportType) arg1;
                final ActivityRecord2 record = (ActivityRecord2) arg2;
                final Box box = (Box) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                box.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    ActionButton.icon(432, 8, 0L, composer, ChartCore.startIcon(), SizeKt.size(modifier, 20.0f), null);
                    ProfileUtils.spacer(composer, SizeKt.width(modifier, 7.0f));
                    ChartComposables.text((sportType == record.sportType) ? "Start route" : "Use and start", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 24576, 245758);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                // Upload-button content: an icon, a spacer and a label chosen by priority. An
                // activity that already has a remoteId gets the repair label. Otherwise IMMERSIVE
                // mode gets the sync-now label, and every other mode gets the upload label.
                final Gear gear = (Gear) arg1;
                final SyncMode syncMode = (SyncMode) arg2;
                final Box box = (Box) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                box.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    ActionButton.icon(48, 12, 0L, composer, ByteArrayHelper.uploadIcon(), null, null);
                    ProfileUtils.spacer(composer, SizeKt.width(modifier, 8.0f));
                    ActivityRecord2 activity;
                    String remoteId;
                    // A null gear and a gear without an activity both leave remoteId null and fall
                    // through to the mode check.
                    if (gear != null && (activity = gear.activity) != null) {
                        remoteId = activity.remoteId;
                    }
                    else {
                        remoteId = null;
                    }
                    String label;
                    if (remoteId != null) {
                        label = "Repair map on cloud.example";
                    }
                    else if (syncMode == SyncMode.IMMERSIVE) {
                        label = "Sync this activity to cloud.example now";
                    }
                    else {
                        label = "Upload to cloud.example";
                    }
                    ChartComposables.text(label, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                // Dialog buttons: a filled confirm button and an outlined dismiss button. Their
                // LinkActions callbacks share the controller and summary and differ only in the
                // last argument, 0 or 1.
                final DialogController controller = (DialogController) arg1;
                final OfferSummary summary = (OfferSummary) arg2;
                final Composer0 buttonScope = (Composer0) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                buttonScope.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    // Both callbacks are rebuilt only when the controller or summary instance
                    // changes. | keeps both changedInstance calls running on every pass, as the
                    // slot order requires.
                    final boolean confirmChanged = composer.changedInstance(controller) | composer.changedInstance(summary);
                    Object confirmValue = composer.rememberedValue();
                    if (confirmChanged || confirmValue == empty) {
                        confirmValue = new LinkActions(controller, summary, 0);
                        composer.updateRememberedValue(confirmValue);
                    }
                    TransactionRunner.button((ComposableLambda) confirmValue, null, false, null, null, null, null, null, IconHelpers.confirmContent, composer, 805306368, 510);
                    final boolean dismissChanged = composer.changedInstance(controller) | composer.changedInstance(summary);
                    Object dismissValue = composer.rememberedValue();
                    if (dismissChanged || dismissValue == empty) {
                        dismissValue = new LinkActions(controller, summary, 1);
                        composer.updateRememberedValue(dismissValue);
                    }
                    TransactionRunner.outlinedButton((ComposableLambda) dismissValue, null, false, null, null, null, null, IconHelpers.dismissContent, composer, 805306368, 510);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                // Collects actions, then renders them, reusing one ActionCollector that is
                // remembered across passes.
                final ChartState collect = (ChartState) arg1;
                final ActionHolder holder = (ActionHolder) arg2;
                final ComposeScope scope = (ComposeScope) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    Object collectorValue;
                    if ((collectorValue = composer.rememberedValue()) == empty) {
                        collectorValue = new ActionCollector();
                        composer.updateRememberedValue(collectorValue);
                    }
                    final ActionCollector collector = (ActionCollector) collectorValue;
                    // Cleared before collect runs so each pass starts empty; without this, actions
                    // from earlier passes would accumulate and render again.
                    collector.actions.clear();
                    collect.invoke(collector);
                    // render receives only the actions gathered in this pass.
                    holder.render(collector, composer, 0);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 0: {
                // Submit-button label by priority: "Submitting…" while submitting, otherwise the
                // account-deletion text when deletingAccount is set, otherwise the
                // history-deletion text. Submitting wins even when both flags are true.
                final KeyState submitting = (MutableState) arg1;
                final KeyState deletingAccount = (MutableState) arg2;
                final Box box = (Box) first;
                final Composer composer = (Composer) second;
                final int intValue = (int) third;
                box.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    String label;
                    if (((Boolean) submitting.getValue()).booleanValue()) {
                        label = "Submitting…";
                    }
                    else if (((Boolean) deletingAccount.getValue()).booleanValue()) {
                        label = "Request account deletion";
                    }
                    else {
                        label = "Delete selected history";
                    }
                    ChartComposables.text(label, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Kind 14 body: a banner for the current SyncMode with a colored title, a description and two
     * equal-width buttons. IMMERSIVE gets the immersive title, the primary color and the cloud
     * description. Every other mode, not only OFFLINE, gets the offline texts and the secondary
     * color.
     */
    private final Object renderModeBanner(final Object first, final Object second, final Object third) {
        final SyncMode syncMode = (SyncMode) this.arg1;
        final ChartState state = (ChartState) this.arg2;
        final ComposeScope composeScope = (ComposeScope) first;
        final Composer composer = (Composer) second;
        final int intValue = (int) third;
        composeScope.getClass();
        if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
            String title;
            if (syncMode == SyncMode.IMMERSIVE) {
                title = "Immersive mode";
            }
            else {
                title = "Offline mode";
            }
            long color;
            if (syncMode == SyncMode.IMMERSIVE) {
                // Each color branch opens its own group, and the single end(false) after the if
                // closes whichever one was opened.
                composer.startReplaceGroup(-265140040);
                color = ((ColorScheme2) composer.consume(ColorsLocal.local)).primary;
            }
            else {
                composer.startReplaceGroup(-265138790);
                color = ((ColorScheme2) composer.consume(ColorsLocal.local)).secondary;
            }
            composer.end(false);
            StatusText.label(title, color, composer, 0);
            String description;
            if (syncMode == SyncMode.IMMERSIVE) {
                description = "Auto-sync and cloud.example upload are enabled when you are signed in.";
            }
            else {
                description = "Everything stays local-first. You can still sign in later and switch back to Immersive.";
            }
            ChartComposables.text(description, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            final Modifier2 fullWidth = SizeKt.fillMaxWidth(Density.INSTANCE, 1.0f);
            // Row of two buttons that each take weight(1.0f), so they split the width equally.
            final RowMeasurePolicy policy = Row.measurePolicy(new RowParams(8.0f, true, new Logger2(6)), TrackDefaults.verticalAlignment, composer, 6);
            final int hashCode = Long.hashCode(composer.compoundKeyHash);
            final LocalValues localValues = composer.getCurrentLocalValues();
            final Modifier2 materialized = ChartCore.materialize(composer, fullWidth);
            final ComposeDefaults companion = ComposeDefaults.companion;
            companion.getClass();
            final CompositionLocal factory = NodeKeys.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            }
            else {
                composer.useNode();
            }
            ComposerExtensions.set(NodeKeys.setMeasurePolicy, composer, policy);
            ComposerExtensions.set(NodeKeys.setLocalValues, composer, localValues);
            final Integer integer = hashCode;
            ComposerExtensions.set(NodeKeys.setKeyHash, composer, integer);
            ComposerExtensions.update(composer, NodeKeys.reuseKeyHash);
            ComposerExtensions.set(NodeKeys.setModifier, composer, materialized);
            final boolean stateChanged = composer.changed(state);
            Object firstAction = composer.rememberedValue();
            final OAuthConfig empty = ComposerKeys.EMPTY;
            // The first button's callback is StateCallback with 16 and the second's uses 17. Each
            // is rebuilt only when state changes.
            if (stateChanged || firstAction == empty) {
                firstAction = new StateCallback(state, 16);
                composer.updateRememberedValue(firstAction);
            }
            // The third argument is syncMode != OFFLINE here and syncMode != IMMERSIVE for the
            // second button. In IMMERSIVE only this one gets true, in OFFLINE only the second, and
            // in any other mode both.
            TransactionRunner.button((ComposableLambda) firstAction, Box.weight(1.0f), syncMode != SyncMode.OFFLINE, null, null, null, null, null, ComposeEffects.primaryButtonContent, composer, 805306368, 504);
            final boolean stateChanged2 = composer.changed(state);
            Object secondAction = composer.rememberedValue();
            if (stateChanged2 || secondAction == empty) {
                secondAction = new StateCallback(state, 17);
                composer.updateRememberedValue(secondAction);
            }
            TransactionRunner.button((ComposableLambda) secondAction, Box.weight(1.0f), syncMode != SyncMode.IMMERSIVE, null, null, null, null, null, ComposeEffects.secondaryButtonContent, composer, 805306368, 504);
            // Closes the button row node before Unit is returned.
            composer.end(true);
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
