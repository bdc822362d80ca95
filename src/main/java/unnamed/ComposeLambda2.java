/*
 * Packs sixteen unrelated callbacks into one ObjectPairOperation class: three captured objects
 * plus a case index that picks which body invoke runs. In most cases the first argument is a
 * Composer and the second an Integer flag word. Cases guarded by composer.T emit nothing except
 * composer.W when T returns false. Otherwise they build layout nodes through NodeUpdater and the
 * LayoutNodeKeys properties, and they cache lambdas in composer slots by reading Q, testing it
 * against emptySlot.INSTANCE and change checks, and storing replacements with m0. Case 12 instead
 * takes two Floats and updates a shared FloatRef. Each case casts the captures to its own types,
 * so the index and the captured objects must match.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ComposeLambda2 implements ObjectPairOperation {
    /**
     * Values 0 to 14 have their own case. Any other value, including 15 and negative values, runs
     * the default zoneTimeSection call.
     */
    public final int caseIndex;
    /**
     * The three captures have no fixed type; each case casts them to what it needs. A wrong
     * pairing of index and objects fails with a ClassCastException at the first cast.
     */
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;

    public ComposeLambda2(Object obj, Object obj2, Object obj3, int i) {
        this.caseIndex = i;
        this.capture1 = obj;
        this.capture2 = obj2;
        this.capture3 = obj3;
    }

    @Override
    public final Object invoke(Object first, Object obj) {
        switch (this.caseIndex) {
            case 0:
                NavigationTab navigationTab = (NavigationTab) this.capture1;
                NavigationTab navigationTab2 = (NavigationTab) this.capture2;
                IconPainter iconPainter = (IconPainter) this.capture3;
                Composer composer = (Composer) first;
                int changed = (Integer) obj;
                // Bit 0 of changed, and whether bits 0–1 differ from 2, are passed to composer.T.
                // When T returns false, only composer.W runs. For example, changed 2 gives T(0,
                // false) and changed 3 gives T(1, true).
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    FillModifier fillModifier = SizeKt.c;
                    Column columnA = ThemeProvider.columnPolicy(Arrangements.CENTER, ScreenshotHelper.CENTER_VERTICAL_BIAS, composer, 54);
                    // A hash of the composer's T field is stored on the node below as
                    // SET_KEY_HASH.
                    int keyHash = Long.hashCode(composer.T);
                    CompositionLocals compositionLocals = composer.m();
                    Modifier2 b2 = Rounding.materialize(composer, fillModifier);
                    Defaults3.DEFAULT.getClass();
                    NodeFactory nodeFactory = LayoutNodeKeys.NODE_FACTORY;
                    // When composer.S is set, the node factory is passed to l; otherwise p0 is
                    // called. The property updates that follow run on both paths.
                    composer.f0();
                    if (composer.S) {
                        composer.l(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    // Properties are applied in this order: measure policy, locals, key hash, the
                    // ON_DEFERRED side effect, then modifier. Cases 1 and 2 repeat the same order.
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer, columnA);
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer, compositionLocals);
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer, Integer.valueOf(keyHash));
                    NodeUpdater.rememberSideEffect(composer, LayoutNodeKeys.ON_DEFERRED);
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer, b2);
                    long color;
                    // The tab equal to navigationTab2 gets a fixed color; every other tab reads
                    // textColor from LOCAL_COLORS. Each branch opens c0 with its own key and
                    // closes it with q(false). In the second branch the color is read between the
                    // two calls.
                    if (navigationTab == navigationTab2) {
                        composer.c0(1643875692);
                        composer.q(false);
                        color = Color3.color(4287390719L);
                    } else {
                        composer.c0(1643877259);
                        color = ((ColorScheme2) composer.k(CompositionHelper.LOCAL_COLORS)).textColor;
                        composer.q(false);
                    }
                    // The icon is sized 20 by 20 and shares its color with the label below, so the
                    // icon and the label always change color together.
                    IconComposables.TintedIcon(432, 0, color, composer, iconPainter, SizeKt.j(BaseModifier.INSTANCE, 20.0f), null);
                    // The Activity tab is labelled "Dashboard"; every other tab shows its enum
                    // name().
                    ChartComposables.LabeledMetric(navigationTab == NavigationTab.Activity ? "Dashboard" : navigationTab.name(), null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.k(TypographyKey.LOCAL_TYPOGRAPHY)).o, composer, 0, 0, 131066);
                    composer.q(true);
                } else {
                    composer.W();
                }
                return Unit.a;
            case 1:
                // list2 holds Pair2 values whose first and second fields are cast to String. Its
                // first element supplies the heading and the image; the remaining elements form
                // the detail line.
                List list2 = (List) this.capture1;
                String str = (String) this.capture2;
                ActiveRecording activeRecording = (ActiveRecording) this.capture3;
                Composer composer2 = (Composer) first;
                int changed2 = (Integer) obj;
                if (composer2.T(changed2 & 1, (changed2 & 3) != 2)) {
                    Modifier2 paddedModifier = IconHelpers.padding(SizeKt.c, 8.0f);
                    Checks checks = new Checks(6);
                    // This builds the outer column with spacing 2.0f, aligned at TOP_BIAS, inside
                    // 8.0f padding.
                    Column columnA2 = ThemeProvider.columnPolicy(new RowParams(2.0f, true, checks), ScreenshotHelper.TOP_BIAS, composer2, 6);
                    int keyHash2 = Long.hashCode(composer2.T);
                    CompositionLocals compositionLocalsM = composer2.m();
                    Modifier2 b3 = Rounding.materialize(composer2, paddedModifier);
                    Defaults3.DEFAULT.getClass();
                    NodeFactory nodeFactory2 = LayoutNodeKeys.NODE_FACTORY;
                    composer2.f0();
                    if (composer2.S) {
                        composer2.l(nodeFactory2);
                    } else {
                        composer2.p0();
                    }
                    NodeProperty setMeasurePolicy = LayoutNodeKeys.SET_MEASURE_POLICY;
                    NodeUpdater.updateRememberedValue(setMeasurePolicy, composer2, columnA2);
                    NodeProperty setLocals = LayoutNodeKeys.SET_LOCALS;
                    NodeUpdater.updateRememberedValue(setLocals, composer2, compositionLocalsM);
                    NodeProperty setKeyHash = LayoutNodeKeys.SET_KEY_HASH;
                    NodeUpdater.updateRememberedValue(setKeyHash, composer2, Integer.valueOf(keyHash2));
                    NodeAction onDeferred = LayoutNodeKeys.ON_DEFERRED;
                    NodeUpdater.rememberSideEffect(composer2, onDeferred);
                    NodeProperty setModifier = LayoutNodeKeys.SET_MODIFIER;
                    NodeUpdater.updateRememberedValue(setModifier, composer2, b3);
                    Modifier2 fullWidth = SizeKt.e(BaseModifier.INSTANCE, 1.0f);
                    ModifierFactory rowArrangement = Arrangements.START;
                    // A row nested inside the column opens its own node here and is closed by the
                    // q(true) after the two labels.
                    RowPolicy rowPolicy = RowLayouts.rowPolicy(rowArrangement, ScreenshotHelper.START_BIAS, composer2, 6);
                    int keyHash3 = Long.hashCode(composer2.T);
                    CompositionLocals compositionLocalsM2 = composer2.m();
                    Modifier2 b4 = Rounding.materialize(composer2, fullWidth);
                    composer2.f0();
                    if (composer2.S) {
                        composer2.l(nodeFactory2);
                    } else {
                        composer2.p0();
                    }
                    NodeUpdater.updateRememberedValue(setMeasurePolicy, composer2, rowPolicy);
                    NodeUpdater.updateRememberedValue(setLocals, composer2, compositionLocalsM2);
                    // KeyHashUpdater.update covers in one call the key-hash and ON_DEFERRED steps
                    // that case 0 performs separately.
                    KeyHashUpdater.update(keyHash3, composer2, setKeyHash, composer2, onDeferred);
                    NodeUpdater.updateRememberedValue(setModifier, composer2, b4);
                    Pair2 pair2 = (Pair2) CollectionHelpers.firstOrNull(list2);
                    String str2 = pair2 != null ? (String) pair2.first : null;
                    // An empty list, or a null first field, gives the empty string. Locale.ROOT
                    // makes the uppercase result independent of the device locale; for example,
                    // "run" becomes "RUN".
                    String strUpperCase = (str2 == null ? "" : str2).toUpperCase(Locale.ROOT);
                    strUpperCase.getClass();
                    long labelSize = AppUtils.sp(10);
                    LocalKey compositionKey = CompositionHelper.LOCAL_COLORS;
                    // The heading is drawn at 10 sp and str below it at 9 sp, both in the theme
                    // textColor.
                    ChartComposables.LabeledMetric(strUpperCase, null, ((ColorScheme2) composer2.k(compositionKey)).textColor, null, labelSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 24576, 0, 262122);
                    long titleSize = AppUtils.sp(9);
                    ChartComposables.LabeledMetric(str, null, ((ColorScheme2) composer2.k(compositionKey)).textColor, null, titleSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 24576, 0, 262122);
                    composer2.q(true);
                    // The image appears only when list2 has at least one element. Its source is
                    // built from the first pair's first and second fields, and the second field is
                    // also passed on its own.
                    Pair2 pair22 = (Pair2) CollectionHelpers.firstOrNull(list2);
                    if (pair22 != null) {
                        composer2.c0(383580278);
                        String pairSecond = (String) pair22.second;
                        IconHelpers.RemoteImage(pairSecond, IconHelpers.imageSource((String) pair22.first, pairSecond), SizeKt.e(BaseModifier.INSTANCE, 1.0f).then(new FloatBooleanElement(1.0f, true)), 0L, 0.92f, composer2, 24576, 8);
                        composer2.q(false);
                    } else {
                        // When there is no pair, a group with a different key is opened and
                        // closed, and nothing is emitted.
                        composer2.c0(-993723951);
                        composer2.q(false);
                    }
                    Modifier2 fullWidth2 = SizeKt.e(BaseModifier.INSTANCE, 1.0f);
                    // This row is centered vertically and starts at the left edge. It holds the
                    // formatted duration and the detail line.
                    RowPolicy rowPolicy2 = RowLayouts.rowPolicy(rowArrangement, ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer2, 54);
                    int keyHash4 = Long.hashCode(composer2.T);
                    CompositionLocals compositionLocalsM3 = composer2.m();
                    Modifier2 b5 = Rounding.materialize(composer2, fullWidth2);
                    composer2.f0();
                    if (composer2.S) {
                        composer2.l(nodeFactory2);
                    } else {
                        composer2.p0();
                    }
                    NodeUpdater.updateRememberedValue(setMeasurePolicy, composer2, rowPolicy2);
                    NodeUpdater.updateRememberedValue(setLocals, composer2, compositionLocalsM3);
                    KeyHashUpdater.update(keyHash4, composer2, setKeyHash, composer2, onDeferred);
                    NodeUpdater.updateRememberedValue(setModifier, composer2, b5);
                    // durationMillis is formatted by FitnessUtils.formatDuration and shown at 14
                    // sp in the EMPHASIZED color.
                    String strP = FitnessUtils.formatDuration(activeRecording.durationMillis);
                    TextColors emphasized = TextColors.EMPHASIZED;
                    ChartComposables.LabeledMetric(strP, null, 0L, null, AppUtils.sp(14), emphasized, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1597440, 0, 262062);
                    // drop leaves every pair after the first. For [a, b, c], the joined text
                    // covers b and c, separated by " · ".
                    List listC0 = CollectionHelpers.drop(list2, 1);
                    Object objQ3 = composer2.Q();
                    // The ZoneRuleCache mapper is created only when the slot is empty. It is not
                    // keyed on any input, so it is reused on every later pass.
                    if (objQ3 == emptySlot.INSTANCE) {
                        objQ3 = new ZoneRuleCache(19);
                        composer2.m0(objQ3);
                    }
                    String strK0 = CollectionHelpers.joinToString(listC0, " · ", null, null, (ValueFunction) objQ3, 30);
                    FloatBooleanElement weight = new FloatBooleanElement(1.0f, true);
                    long detailSize = AppUtils.sp(13);
                    long minSize = AppUtils.sp(8);
                    long maxSize = AppUtils.sp(13);
                    long stepSize = AppUtils.sp(1);
                    // The detail line passes sp(8), sp(13) and sp(1) to AutoTextSize, uses 13 sp
                    // as its base size and takes FloatBooleanElement(1.0f, true) as its modifier.
                    ChartComposables.LabeledMetric(strK0, weight, 0L, new AutoTextSize(minSize, maxSize, stepSize), detailSize, emphasized, 0L, new TextAlignment(6), 0L, 0, false, 1, 0, null, composer2, 1597440, 24576, 244644);
                    // The two q(true) calls close the inner row and then the outer column, in the
                    // reverse order they were opened.
                    composer2.q(true);
                    composer2.q(true);
                } else {
                    composer2.W();
                }
                return Unit.a;
            case 2:
                Modifier2 modifier2 = (Modifier2) this.capture1;
                MutableState mutableState = (MutableState) this.capture2;
                ComposableOptions composableOptions = (ComposableOptions) this.capture3;
                Composer composer3 = (Composer) first;
                int changed3 = (Integer) obj;
                if (composer3.T(changed3 & 1, (changed3 & 3) != 2)) {
                    Object objQ4 = composer3.Q();
                    if (objQ4 == emptySlot.INSTANCE) {
                        // The TaskAdapter wrapping mutableState is built once and then reused.
                        // observeLayout attaches it to modifier2.
                        objQ4 = new TaskAdapter(mutableState, 2);
                        composer3.m0(objQ4);
                    }
                    Modifier2 observed = CoroutineUtils.observeLayout(modifier2, (ValueFunction) objQ4);
                    // The box aligns its content to TOP_LEFT; composableOptions.render draws that
                    // content with flag 0.
                    Box2 box2 = BoxPolicies.measurePolicy(ScreenshotHelper.TOP_LEFT, true);
                    int keyHash5 = Long.hashCode(composer3.T);
                    CompositionLocals compositionLocalsM4 = composer3.m();
                    Modifier2 b6 = Rounding.materialize(composer3, observed);
                    Defaults3.DEFAULT.getClass();
                    NodeFactory nodeFactory3 = LayoutNodeKeys.NODE_FACTORY;
                    composer3.f0();
                    if (composer3.S) {
                        composer3.l(nodeFactory3);
                    } else {
                        composer3.p0();
                    }
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer3, box2);
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer3, compositionLocalsM4);
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer3, Integer.valueOf(keyHash5));
                    NodeUpdater.rememberSideEffect(composer3, LayoutNodeKeys.ON_DEFERRED);
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer3, b6);
                    composableOptions.render(composer3, 0);
                    composer3.q(true);
                } else {
                    composer3.W();
                }
                return Unit.a;
            case 3:
                // arrayList holds ReportRecord entries. Each record gets a map marker and, when
                // its track has enough valid points, a polyline.
                ArrayList arrayList = (ArrayList) this.capture1;
                String str3 = (String) this.capture2;
                ValueFunction callback = (ValueFunction) this.capture3;
                Composer composer4 = (Composer) first;
                int changed4 = (Integer) obj;
                if (composer4.T(changed4 & 1, (changed4 & 3) != 2)) {
                    int size = arrayList.size();
                    int i = 0;
                    while (i < size) {
                        Object obj3 = arrayList.get(i);
                        i++;
                        ReportRecord record = (ReportRecord) obj3;
                        // Each record opens a group keyed by its id, so markers follow their
                        // records when the list order changes. The second q(false) at the end of
                        // the loop closes it.
                        composer4.a0(-77537439, record.id);
                        RiderPosition current = record.position;
                        // position, latitude and longitude must all be non-null; getClass throws a
                        // NullPointerException otherwise. Track points, by contrast, are skipped
                        // when a coordinate is missing.
                        current.getClass();
                        Double latitude = current.latitude;
                        latitude.getClass();
                        double dLatitude = latitude;
                        Double longitude = current.longitude;
                        longitude.getClass();
                        double dLongitude = longitude;
                        LatLng latLng = new LatLng(dLatitude, dLongitude);
                        Object[] objArr = new Object[0];
                        boolean zG = composer4.g(latLng);
                        Object objQ5 = composer4.Q();
                        // The IndexedLambda that creates the marker's initial state is rebuilt
                        // when composer.g reports a change in latLng, or when the slot is empty.
                        if (zG || objQ5 == emptySlot.INSTANCE) {
                            objQ5 = new IndexedLambda(20, latLng);
                            composer4.m0(objQ5);
                        }
                        ActionSupplier initialState = (ActionSupplier) objQ5;
                        // The keys array is empty, and MarkerPositionState.SAVER is used to save
                        // and restore the marker state.
                        MarkerPositionState markerState = (MarkerPositionState) SaveableState.rememberSaveable(objArr, MarkerPositionState.SAVER, initialState, composer4, 0);
                        // The | operator, unlike ||, does not short-circuit, so both i checks
                        // always run. The same pattern holds in every change check below.
                        boolean zI = composer4.i(markerState) | composer4.i(current);
                        Object objQ6 = composer4.Q();
                        if (zI || objQ6 == emptySlot.INSTANCE) {
                            objQ6 = new PairedLambda(9, markerState, current);
                            composer4.m0(objQ6);
                        }
                        // PairedLambda keeps markerState in step with current, and it is rebuilt
                        // when either of them changes.
                        RuntimeHelpers.sideEffect((ActionSupplier) objQ6, composer4);
                        // The record whose id equals str3 is the reference athlete. It gets hue
                        // 270 and the snippet "Reference athlete"; every other record gets hue 210
                        // and "Tap to select reference".
                        boolean zL = Equality.areEqual(record.id, str3);
                        String str4 = record.name;
                        String str5 = zL ? "Reference athlete" : "Tap to select reference";
                        MarkerIcon markerIcon = CommonHelpers.markerWithHue(zL ? 270.0f : 210.0f);
                        // The click handler is rebuilt when the callback or the record changes,
                        // and it captures both of them.
                        boolean zG2 = composer4.g(callback) | composer4.i(record);
                        Object objQ7 = composer4.Q();
                        if (zG2 || objQ7 == emptySlot.INSTANCE) {
                            objQ7 = new DualCaptureLambda(8, callback, record);
                            composer4.m0(objQ7);
                        }
                        // The marker shows record.name as its title and str5 as its snippet.
                        AccountHelper.marker(markerState, null, 0.0f, 0L, markerIcon, 0L, str5, str4, false, (ValueFunction) objQ7, null, null, null, composer4, 0, 0, 243134);
                        Iterable track = record.track;
                        ArrayList arrayList3 = new ArrayList<>();
                        // Points with a null latitude or longitude are dropped. For example, a
                        // track of three points where one lacks a longitude yields two LatLng
                        // values.
                        for (RiderPosition riderPosition : (Iterable<RiderPosition>) track) {
                            Number n = riderPosition.latitude;
                            LatLng pointLatLng;
                            if (n != null) {
                                double dDoubleValue = n.doubleValue();
                                Number number = riderPosition.longitude;
                                if (number != null) {
                                    double dDoubleValue2 = number.doubleValue();
                                    pointLatLng = new LatLng(dDoubleValue, dDoubleValue2);
                                } else {
                                    pointLatLng = null;
                                }
                            } else {
                                pointLatLng = null;
                            }
                            if (pointLatLng != null) {
                                arrayList3.add(pointLatLng);
                            }
                        }
                        // A polyline needs at least two valid points. With fewer, only an empty
                        // group is opened. The line width is 6.0f, and its color depends on
                        // whether the record is the reference.
                        if (arrayList3.size() >= 2) {
                            composer4.c0(-77508879);
                            RideSessionUi.polyline(arrayList3, Color3.color(zL ? 4287122371L : 4280909731L), null, null, false, 6.0f, null, composer4, 0, 7162);
                        } else {
                            composer4.c0(1892291032);
                        }
                        // The first q(false) closes the group opened by c0, and the second closes
                        // the per-record group opened by a0.
                        composer4.q(false);
                        composer4.q(false);
                    }
                } else {
                    composer4.W();
                }
                return Unit.a;
            case 4:
                String str6 = (String) this.capture1;
                String str7 = (String) this.capture2;
                String str8 = (String) this.capture3;
                Composer composer5 = (Composer) first;
                ((Integer) obj).intValue();
                // The incoming integer is only unboxed. The fixed value 391 goes through
                // updateChangedFlags before the three strings are passed to textBlock.
                RuntimeHelpers.textBlock(str6, str7, str8, composer5, RuntimeHelpers.updateChangedFlags(391));
                return Unit.a;
            case 5:
                Modifier2 modifier3 = (Modifier2) this.capture1;
                PanelStyle panelStyle = (PanelStyle) this.capture2;
                ComposableOptions composableOptions2 = (ComposableOptions) this.capture3;
                Composer composer6 = (Composer) first;
                ((Integer) obj).intValue();
                // This forwards the captures unchanged, with the fixed flag value 385 passed
                // through updateChangedFlags.
                TextNormalizer.draw(modifier3, panelStyle, composableOptions2, composer6, RuntimeHelpers.updateChangedFlags(385));
                return Unit.a;
            case 6:
                ErgStrokeSample ergStrokeSample = (ErgStrokeSample) this.capture1;
                StrokeMetrics strokeMetrics = (StrokeMetrics) this.capture2;
                Modifier2 modifier4 = (Modifier2) this.capture3;
                Composer composer7 = (Composer) first;
                ((Integer) obj).intValue();
                // This forwards the sample, the metrics and the modifier to strokeChart, with the
                // fixed flag value 9.
                StrokeCharts.strokeChart(ergStrokeSample, strokeMetrics, modifier4, composer7, RuntimeHelpers.updateChangedFlags(9));
                return Unit.a;
            case 7:
                List list5 = (List) this.capture1;
                ComposeLambda2Helper tabState = (ComposeLambda2Helper) this.capture2;
                CoroutineScope coroutineScope = (CoroutineScope) this.capture3;
                Composer composer8 = (Composer) first;
                int changed7 = (Integer) obj;
                if (composer8.T(changed7 & 1, (changed7 & 3) != 2)) {
                    int index = 0;
                    for (Object item : list5) {
                        int nextIndex = index + 1;
                        // index turns negative only after Integer.MAX_VALUE elements. In that case
                        // throwIndexOverflow is called, and the throw null after it ends the
                        // method.
                        if (index < 0) {
                            UiHelpers.throwIndexOverflow();
                            throw null;
                        }
                        String str9 = (String) item;
                        // A tab is selected when tabState.currentIndex() equals its position in
                        // list5.
                        boolean z2 = tabState.currentIndex() == index;
                        boolean zH2 = composer8.i(coroutineScope) | composer8.g(tabState) | composer8.e(index);
                        Object objQ8 = composer8.Q();
                        if (zH2 || objQ8 == emptySlot.INSTANCE) {
                            // The tab's click lambda captures the scope, the state and the
                            // position. It is rebuilt whenever any of the three changes.
                            objQ8 = new ScopedIndexLambda(coroutineScope, tabState, index, 0);
                            composer8.m0(objQ8);
                        }
                        // The tab's label content is built from TextCaptureLambda(str9, 6) under a
                        // fixed rememberLambda key.
                        TabComposables.tab(z2, (ActionSupplier) objQ8, null, false, FocusUtils2.rememberLambda(-1458779893, new TextCaptureLambda(str9, 6), composer8), null, 0L, 0L, composer8, 24576, 492);
                        index = nextIndex;
                    }
                } else {
                    composer8.W();
                }
                return Unit.a;
            case 8:
                HubState hubState = (HubState) this.capture1;
                HubFilter hubFilter = (HubFilter) this.capture2;
                ValueFunction callback2 = (ValueFunction) this.capture3;
                Composer composer9 = (Composer) first;
                ((Integer) obj).intValue();
                // This forwards the hub state, the filter and the callback to ChallengeHub, with
                // the fixed flag value 1.
                HubScreens.ChallengeHub(hubState, hubFilter, callback2, composer9, RuntimeHelpers.updateChangedFlags(1));
                return Unit.a;
            case 9:
                ValueFunction callback3 = (ValueFunction) this.capture1;
                Group group = (Group) this.capture2;
                MutableState mutableState2 = (MutableState) this.capture3;
                Composer composer10 = (Composer) first;
                int changed9 = (Integer) obj;
                if (composer10.T(changed9 & 1, (changed9 & 3) != 2)) {
                    // Only callback3 and group are checked for changes. If mutableState2 alone is
                    // replaced, the TripleCaptureLambda that captured the earlier state is kept.
                    boolean zH3 = composer10.g(callback3) | composer10.i(group);
                    Object objQ9 = composer10.Q();
                    if (zH3 || objQ9 == emptySlot.INSTANCE) {
                        objQ9 = new TripleCaptureLambda(callback3, group, mutableState2, 14);
                        composer10.m0(objQ9);
                    }
                    // The icon button uses the TripleCaptureLambda as its action and
                    // Color3.ICON_CONTENT for its content.
                    ComposeUiHelpers.iconButton((ActionSupplier) objQ9, null, false, null, null, null, Color3.ICON_CONTENT, composer10, 805306368, 510);
                } else {
                    composer10.W();
                }
                return Unit.a;
            case 10:
                Set set = (Set) this.capture1;
                List list6 = (List) this.capture2;
                ObjectPairOperation operation = (ObjectPairOperation) this.capture3;
                Composer composer11 = (Composer) first;
                ((Integer) obj).intValue();
                // This forwards the set, the list and the operation to statusSection, with the
                // fixed flag value 1.
                StatusText.statusSection(set, list6, operation, composer11, RuntimeHelpers.updateChangedFlags(1));
                return Unit.a;
            case 11:
                List list7 = (List) this.capture1;
                String str10 = (String) this.capture2;
                ValueFunction callback4 = (ValueFunction) this.capture3;
                Composer composer12 = (Composer) first;
                int changed11 = (Integer) obj;
                if (composer12.T(changed11 & 1, (changed11 & 3) != 2)) {
                    Modifier2 rowModifier = SizeKt.h(SizeKt.e(BaseModifier.INSTANCE, 1.0f), 0.0f, 1);
                    Checks checks2 = new Checks(6);
                    // The lazy row fills the width and spaces its items by 10.0f. Its item content
                    // comes from ComposeLambda18.
                    RowParams rowParams = new RowParams(10.0f, true, checks2);
                    // ComposeLambda18 is rebuilt when the list, the selected string or the
                    // callback changes.
                    boolean zH4 = composer12.i(list7) | composer12.g(str10) | composer12.g(callback4);
                    Object objQ10 = composer12.Q();
                    if (zH4 || objQ10 == emptySlot.INSTANCE) {
                        objQ10 = new ComposeLambda18(list7, str10, callback4);
                        composer12.m0(objQ10);
                    }
                    Arrangements.lazyRow(24582, 494, null, null, rowParams, null, (ValueFunction) objQ10, composer12, null, rowModifier, null, false);
                } else {
                    composer12.W();
                }
                return Unit.a;
            case 12:
                FloatRef floatRef = (FloatRef) this.capture1;
                ScrollLogic scrollLogic = (ScrollLogic) this.capture2;
                SizeProvider sizeProvider = (SizeProvider) this.capture3;
                // In this case the first argument is a Float rather than a Composer; the second is
                // unboxed and ignored.
                float f = (Float) first;
                ((Float) obj).floatValue();
                // floatRef.f holds the running total applied so far; only the difference f −
                // floatRef.f is sent to the inner scrollBy. For example, with floatRef.f = 10 and
                // f = 25, the request is built from 15. If scrollBy's result, after toDelta and
                // adjust, is 12, floatRef.f becomes 22.
                long jH = scrollLogic.toOffset(scrollLogic.adjust(f - floatRef.f));
                ScrollLogic innerLogic = sizeProvider.scrollLogic;
                float fD = scrollLogic.adjust(scrollLogic.toDelta(innerLogic.scrollBy(innerLogic.scope, jH, 1)));
                float f3 = floatRef.f;
                floatRef.f = f3 + fD;
                return Unit.a;
            case 13:
                List list8 = (List) this.capture1;
                List list9 = (List) this.capture2;
                SegmentStore segmentStore = (SegmentStore) this.capture3;
                Composer composer13 = (Composer) first;
                int changed13 = (Integer) obj;
                if (composer13.T(changed13 & 1, (changed13 & 3) != 2)) {
                    // Each entry of list8 is used as an index into list9, so every entry must be a
                    // valid index there.
                    for (Number segmentIndex : (Iterable<Number>) list8) {
                        int iIntValue = segmentIndex.intValue();
                        SegmentItem segmentItem = (SegmentItem) list9.get(iIntValue);
                        // A tab is selected when segmentStore.selectedIndex() equals its index.
                        boolean z3 = segmentStore.selectedIndex() == iIntValue;
                        boolean zG5 = composer13.g(segmentStore) | composer13.e(iIntValue);
                        Object objQ11 = composer13.Q();
                        if (zG5 || objQ11 == emptySlot.INSTANCE) {
                            // The click lambda is rebuilt when segmentStore or the index changes.
                            objQ11 = new IndexCaptureLambda(iIntValue, segmentStore, 4);
                            composer13.m0(objQ11);
                        }
                        // The two content slots come from SwitchableComposeLambda with variants 0
                        // and 1 of the same segmentItem.
                        TabComposables.tab(z3, (ActionSupplier) objQ11, null, false, FocusUtils2.rememberLambda(1102789742, new SwitchableComposeLambda(segmentItem, 0), composer13), FocusUtils2.rememberLambda(-1051890769, new SwitchableComposeLambda(segmentItem, 1), composer13), 0L, 0L, composer13, 221184, 460);
                    }
                } else {
                    composer13.W();
                }
                return Unit.a;
            case 14:
                ScreenModel screenModel = (ScreenModel) this.capture1;
                Modifier2 modifier5 = (Modifier2) this.capture2;
                ComposableFunction3 composable3 = (ComposableFunction3) this.capture3;
                Composer composer14 = (Composer) first;
                ((Integer) obj).intValue();
                // This forwards the screen model, the modifier and the content to screen, with the
                // fixed flag value 7.
                DatabaseTransactions.screen(screenModel, modifier5, composable3, composer14, RuntimeHelpers.updateChangedFlags(7));
                return Unit.a;
            default:
                List list10 = (List) this.capture1;
                Map map = (Map) this.capture2;
                Modifier2 modifier6 = (Modifier2) this.capture3;
                Composer composer15 = (Composer) first;
                ((Integer) obj).intValue();
                // The default case forwards the list, the map and the modifier to zoneTimeSection,
                // with the fixed flag value 1.
                ComposeSupport.zoneTimeSection(list10, map, modifier6, composer15, RuntimeHelpers.updateChangedFlags(1));
                return Unit.a;
        }
    }

    // The fourth argument is not used; the last one selects the case.
    public ComposeLambda2(Object obj, Object obj2, Object obj3, int extra, int i) {
        this.caseIndex = i;
        this.capture1 = obj;
        this.capture2 = obj2;
        this.capture3 = obj3;
    }
}
