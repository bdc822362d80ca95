/*
 * Renders one page of a pager, picked by its index. The index maps through `tabs` to a name, and a
 * `switch` on that name chooses what to draw: Status, Map, Dash, Laps, Group, Guide, Radar, Zones
 * or Segments. Any other name draws nothing. Every value the pages need is given to the
 * constructor and kept in final fields, so `q` reads them and does not change them. The Dash page
 * does the most work. It turns the recording, the location fixes and the heart-rate zones into
 * display strings, sample histories and stat cards. Those go to
 * `DashboardLayout.RecordingDashboard` when `showDashboard` is set; otherwise only the plain dash
 * panel is drawn. The Laps and Segments pages build their callbacks once and store them through
 * the composer, so later calls reuse them until a state they capture changes.
 */
package unnamed;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Page content of the recording pager: renders the tab that belongs to the requested page index.
 */
public final class RecordingScreen implements vy0 {
    /**
     * Tab names in page order. `q` looks a name up by page index and switches on it, so each entry
     * must match one of the case labels exactly, including upper and lower case, or that page
     * draws nothing.
     */
    public final List tabs;
    public final boolean showDashboard;
    public final SportType sportType;
    public final ActiveRecording recording;
    public final MainUiState uiState;
    public final List heartRateZones;
    public final ArrayList segments;
    public final boolean hasPermissions;
    public final long accentColor;
    public final List routeOverlays;
    public final ey0 onStatusAction;
    public final ey0 onStartClick;
    public final ey0 onPauseClick;
    public final ey0 onResumeClick;
    public final ey0 onStopClick;
    public final ey0 onLapClick;
    public final ey0 onPrimaryNavigate;
    public final ey0 onSecondaryNavigate;
    public final ey0 onGuideAction;
    /**
     * Lap rows are passed as given to the Laps page. The two `a32` fields after it are read with
     * `getValue` there: one gives the filter string, the other the set of expanded laps.
     */
    public final ArrayList lapRows;
    public final a32 lapFilterState;
    public final a32 expandedLapsState;
    public final SegmentStore segmentStore;
    /**
     * The three segment `a32` fields are only used by the Segments page. Each is captured by a
     * callback, and a change to that field makes the callback be built again.
     */
    public final a32 selectedSegmentState;
    public final a32 segmentListState;
    public final a32 segmentQueryState;
    public final List dashItems;
    public final boolean compactDash;
    public final a32 dashLayoutState;
    public final DashStore dashStore;
    public final py0 onDashItemClick;
    public final ey0 onEditDash;
    public final ey0 onResetDash;
    public final ey0 onShareDash;
    public final LabelPair units;
    public final boolean showGraphs;
    public final List splitTimes;
    public final ey0 onBikeSettings;
    public final ey0 onBikeSelect;
    public final ey0 onGearUp;
    public final ey0 onGearDown;
    public final ey0 onExpandCard;
    public final ey0 onCollapseCard;
    public final a32 cardOrderState;
    public final List statusChips;

    /**
     * Stores every argument as given, with no copy or null check. The lists and states are shared
     * with the caller, so changes the caller makes later show up the next time `q` renders.
     */
    public RecordingScreen(co1 tabs, boolean showDashboard, SportType sportType, ActiveRecording recording,
            MainUiState uiState, List heartRateZones, ArrayList segments, boolean hasPermissions, long accentColor,
            List routeOverlays, ey0 onStatusAction, ey0 onStartClick, ey0 onPauseClick, ey0 onResumeClick,
            ey0 onStopClick, ey0 onLapClick, ey0 onPrimaryNavigate, ey0 onSecondaryNavigate, ey0 onGuideAction,
            ArrayList lapRows, a32 lapFilterState, a32 expandedLapsState, SegmentStore segmentStore,
            a32 selectedSegmentState, a32 segmentListState, a32 segmentQueryState, List dashItems,
            boolean compactDash, a32 dashLayoutState, DashStore dashStore, py0 onDashItemClick, ey0 onEditDash,
            ey0 onResetDash, ey0 onShareDash, LabelPair units, boolean showGraphs, List splitTimes,
            ey0 onBikeSettings, ey0 onBikeSelect, ey0 onGearUp, ey0 onGearDown, ey0 onExpandCard,
            ey0 onCollapseCard, a32 cardOrderState, List statusChips) {
        this.tabs = tabs;
        this.showDashboard = showDashboard;
        this.sportType = sportType;
        this.recording = recording;
        this.uiState = uiState;
        this.heartRateZones = heartRateZones;
        this.segments = segments;
        this.hasPermissions = hasPermissions;
        this.accentColor = accentColor;
        this.routeOverlays = routeOverlays;
        this.onStatusAction = onStatusAction;
        this.onStartClick = onStartClick;
        this.onPauseClick = onPauseClick;
        this.onResumeClick = onResumeClick;
        this.onStopClick = onStopClick;
        this.onLapClick = onLapClick;
        this.onPrimaryNavigate = onPrimaryNavigate;
        this.onSecondaryNavigate = onSecondaryNavigate;
        this.onGuideAction = onGuideAction;
        this.lapRows = lapRows;
        this.lapFilterState = lapFilterState;
        this.expandedLapsState = expandedLapsState;
        this.segmentStore = segmentStore;
        this.selectedSegmentState = selectedSegmentState;
        this.segmentListState = segmentListState;
        this.segmentQueryState = segmentQueryState;
        this.dashItems = dashItems;
        this.compactDash = compactDash;
        this.dashLayoutState = dashLayoutState;
        this.dashStore = dashStore;
        this.onDashItemClick = onDashItemClick;
        this.onEditDash = onEditDash;
        this.onResetDash = onResetDash;
        this.onShareDash = onShareDash;
        this.units = units;
        this.showGraphs = showGraphs;
        this.splitTimes = splitTimes;
        this.onBikeSettings = onBikeSettings;
        this.onBikeSelect = onBikeSelect;
        this.onGearUp = onGearUp;
        this.onGearDown = onGearDown;
        this.onExpandCard = onExpandCard;
        this.onCollapseCard = onCollapseCard;
        this.cardOrderState = cardOrderState;
        this.statusChips = statusChips;
    }

    /**
     * Draws the page at index `pageArg` and always returns `vv3.a`, on every branch. `pageArg` and
     * `changedArg` must be `Integer` and `composerArg` must be a `kz0`; otherwise the casts throw
     * `ClassCastException`. Each page calls `composer.c0` with its own constant, draws its content
     * and then closes with `t` or `q(false)`. Pages that lay out a column also call `f0` and then
     * either `l` or `p0`, and close with an extra `s` or `q(true)`.
     */
    @Override
    public final Object q(Object scope, Object pageArg, Object composerArg, Object changedArg) {
        // Reads these recording values into locals once up front. The Dash page uses them in many
        // places, and `statusText` is used again for the subtitle.
        ActiveRecording recording = this.recording;
        String statusText = recording.statusText;
        double distanceMeters = recording.distanceMeters;
        double netElevation = recording.netElevation;
        double elevationGain = recording.elevationGain;
        Double speedMps = recording.speedMps;
        int page = (Integer) pageArg;
        kz0 composer = (kz0) composerArg;
        int changed = (Integer) changedArg;
        op alignment = en0.s;
        // The `0x30` bits of `changed` are filled from `composer.e(page)` only when the caller
        // left both clear. A set value from the caller is kept as it is.
        if ((changed & 0x30) == 0) {
            changed |= composer.e(page) ? 32 : 16;
        }
        // When `composer.T` returns false, no page is drawn and control goes to `composer.W()` at
        // the bottom.
        if (composer.T(changed & 1, (changed & 0x91) != 144)) {
            // A null tab, or a name that matches no case, skips the whole `switch`. It then
            // reaches the trailing `c0`/`t` pair with nothing drawn.
            String tab = (String) f00.H0(page, this.tabs);
            if (tab != null) {
                ff empty = n40.a;
                // The `switch` uses string equality on the tab name, so the match is exact and
                // case-sensitive.
                switch (tab) {
                    case "Status": {
                        composer.c0(574679223);
                        a10 measurePolicy = z00.a(new uk(12.0F, true, new x5(6)), alignment, composer, 6);
                        int keyHash = Long.hashCode(DashboardPanels.compositeKeyHash(composer));
                        oe2 locals = composer.A();
                        f02 modifier = iy1.C(composer, c02.a);
                        a50 factory = g40.b();
                        composer.f0();
                        if (composer.E()) {
                            composer.l(factory);
                        } else {
                            composer.p0();
                        }
                        ot2.x(g40.d(), composer, measurePolicy);
                        ot2.x(g40.f(), composer, locals);
                        gc1.w(composer, keyHash, composer, composer, modifier);
                        // The bike setup is only drawn for cycling. The else branch still opens
                        // and closes a group under a different key, so both outcomes call `c0` and
                        // `t` the same number of times.
                        if (sportType == SportType.CYCLING) {
                            composer.c0(-1934210171);
                            DashboardPanels.showBikeSetup(uiState.currentBike(), recording, uiState.profile(),
                                    accentColor, onBikeSelect, onBikeSettings, onGearDown, onGearUp, composer, 0);
                            composer.t();
                        } else {
                            composer.c0(-1933591287);
                            composer.t();
                        }
                        // After the optional bike setup, these three always run in this order: the
                        // status chips, then the status banner, then the pace chart. The pace
                        // chart gets the primary goal's target value and the secondary goal's
                        // current value.
                        ActivityUiHelpers.ChipList("Recording status", accentColor, statusChips, composer, 6);
                        ActivityUiHelpers.renderStatusBanner(uiState.profile(), uiState.group, uiState.sensors,
                                uiState.sensorState(), sportType, recording.state(), accentColor, onStatusAction,
                                composer, 64);
                        ActivityUiHelpers.renderPaceChart(recording, sportType, accentColor, uiState.profile(),
                                uiState.primaryGoal().targetValue(), uiState.secondaryGoal().currentValue(), composer,
                                0);
                        composer.s();
                        composer.t();
                        return vv3.a;
                    }
                    // Draws only the route overlay, from the route points and the overlays passed
                    // to the constructor.
                    case "Map": {
                        composer.c0(642653050);
                        SessionViews.showRouteOverlay(uiState.routePoints(), routeOverlays, accentColor, composer, 0);
                        composer.t();
                        return vv3.a;
                    }
                    // Every Dash path builds the plain dash panel first. It is either drawn on its
                    // own or handed to the full dashboard as one of its slots.
                    case "Dash": {
                        composer.c0(616943510);
                        DashPanelContent content = new DashPanelContent(sportType, recording, accentColor, uiState,
                                dashItems, compactDash, hasPermissions, dashLayoutState, dashStore, onDashItemClick,
                                onEditDash, onResetDash, onShareDash, onStartClick, onPauseClick, onResumeClick,
                                onStopClick, units, showGraphs, heartRateZones, splitTimes, showDashboard,
                                onPrimaryNavigate, onSecondaryNavigate, onBikeSettings, onBikeSelect, onGearUp,
                                onGearDown, onExpandCard, onCollapseCard, cardOrderState);
                        // `dashPanel` is used in both branches below, so it is built before
                        // `showDashboard` is tested.
                        x20 dashPanel = lf0.S(1048756742, content, composer);
                        if (showDashboard) {
                            composer.c0(623032561);
                            // Typical speed per sport in km/h
                            int ordinal = sportType.ordinal();
                            // Reading the nested ternary: ordinal 0 gives 25, 2 gives 60, 3 gives
                            // 30 and 4 gives 40. Ordinal 1, and any ordinal above 4, falls through
                            // to 15.
                            double targetSpeedKmh = ordinal != 0
                                    ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? 15.0 : 40.0 : 30.0 : 60.0
                                    : 25.0;
                            // Converts m/s to km/h by multiplying by 3.6, so 5.0 m/s becomes 18.0
                            // km/h. A missing speed stays null and is later shown as "--".
                            Double speedKmh;
                            if (speedMps != null) {
                                speedKmh = speedMps * 3.6;
                            } else {
                                speedKmh = null;
                            }
                            // Active time is total time minus paused time. If the paused time is
                            // larger, for example total 60000 ms and paused 70000 ms, the result
                            // of -10000 is raised to 0.
                            long pausedMillis = recording.pausedMillis;
                            long activeMillis = recording.totalMillis - pausedMillis;
                            if (activeMillis < 0L) {
                                activeMillis = 0L;
                            }
                            Integer heartRate = uiState.heartRate;
                            RouteGuide guide = uiState.routeGuide;
                            BikeDrivetrain bike = uiState.bike;
                            String zoneLabel;
                            // Finds the first zone whose bounds include the current heart rate;
                            // both ends count as inside. With bpm 150 and a zone "Z3" from 140 to
                            // 155, the label is "Z3 (140-155)". When zones overlap, the one
                            // earlier in the list wins because of the `break`.
                            if (heartRate != null) {
                                int bpm = heartRate.intValue();
                                HeartRateZone currentZone = null;
                                Iterator zoneSearch = heartRateZones.iterator();
                                while (zoneSearch.hasNext()) {
                                    HeartRateZone zone = (HeartRateZone) zoneSearch.next();
                                    if (bpm <= zone.maxBpm && zone.minBpm <= bpm) {
                                        currentZone = zone;
                                        break;
                                    }
                                }
                                if (currentZone != null) {
                                    zoneLabel = currentZone.name + " (" + currentZone.minBpm + "-" + currentZone.maxBpm
                                            + ")";
                                } else {
                                    zoneLabel = null;
                                }
                            } else {
                                zoneLabel = null;
                            }
                            // `zoneLabel` ends up non-null on every path. It is the empty string
                            // when there is no heart rate or no zone matched.
                            if (zoneLabel == null) {
                                zoneLabel = "";
                            }
                            // Each loop below keeps only the fixes that have the field it needs.
                            // The four history lists can therefore differ in length from `fixes`
                            // and from each other.
                            List fixes = uiState.locationFixes;
                            // Speed history is in km/h; each fix's `Float` m/s value is multiplied
                            // by 3.6, so 2.5 becomes 9.0.
                            ArrayList speedHistory = new ArrayList<>();
                            for (Object item : fixes) {
                                Float fixSpeed = ((LocationFix) item).speedMps;
                                Double fixSpeedKmh;
                                if (fixSpeed != null) {
                                    fixSpeedKmh = fixSpeed * 3.6;
                                } else {
                                    fixSpeedKmh = null;
                                }
                                if (fixSpeedKmh != null) {
                                    speedHistory.add(fixSpeedKmh);
                                }
                            }
                            ArrayList powerHistory = new ArrayList<>();
                            for (Object item : fixes) {
                                Double power = ((LocationFix) item).power;
                                if (power != null) {
                                    powerHistory.add(power);
                                }
                            }
                            ArrayList cadenceHistory = new ArrayList<>();
                            for (Object item : fixes) {
                                Double cadence = ((LocationFix) item).cadence;
                                if (cadence != null) {
                                    cadenceHistory.add(cadence);
                                }
                            }
                            ArrayList altitudeHistory = new ArrayList<>();
                            for (Object item : fixes) {
                                Double altitude = ((LocationFix) item).altitude;
                                if (altitude != null) {
                                    altitudeHistory.add(altitude);
                                }
                            }
                            // Time spent in each heart-rate zone, paired with the zone's color
                            ArrayList zoneTimes = new ArrayList<>();
                            // `index` follows each zone's position in `heartRateZones`, including
                            // zones that are skipped. A zone's color from `zoneColor(index)`
                            // therefore stays tied to its position even when earlier zones have no
                            // time.
                            Iterator zoneIterator = heartRateZones.iterator();
                            int index = 0;
                            while (zoneIterator.hasNext()) {
                                Object item = zoneIterator.next();
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    tu3.n0();
                                    throw null;
                                }
                                HeartRateZone zone = (HeartRateZone) item;
                                // Zone durations are looked up by zone name. A name missing from
                                // the map counts as 0 ms.
                                Long storedMillis = (Long) uiState.zoneDurations.get(zone.name);
                                long zoneMillis;
                                if (storedMillis != null) {
                                    zoneMillis = storedMillis;
                                } else {
                                    zoneMillis = 0L;
                                }
                                // Zones with zero time get no entry, so `zoneTimes` has at most as
                                // many entries as there are zones. Each entry's duration is stored
                                // as a `float`.
                                if (zoneMillis > 0L) {
                                    Float zoneValue = (float) zoneMillis;
                                    zoneTimes.add(new hc2(zoneValue, new l00(DashboardPanels.zoneColor(index))));
                                }
                                index = nextIndex;
                            }
                            // The altitude of the last fix gives the current elevation reading. If
                            // there are no fixes, or the last fix has no altitude, the card shows
                            // "--".
                            LocationFix lastFix = (LocationFix) f00.M0(fixes);
                            Number lastAltitude;
                            if (lastFix != null) {
                                lastAltitude = lastFix.altitude;
                            } else {
                                lastAltitude = null;
                            }
                            // Cards are added in a fixed order: POWER and CADENCE for cycling
                            // only, then HEART RATE, then GEAR for cycling only, then ELEVATION,
                            // SPEED TREND and PROJECTED SADO. That makes 7 cards for cycling and 5
                            // for any other sport.
                            co1 cards = tu3.F();
                            if (sportType == SportType.CYCLING) {
                                d81 powerIcon = xb4.H();
                                String powerText = ActivityUiHelpers.formatWatts(recording.powerWatts);
                                // With no power samples the detail text is "estimated". Otherwise
                                // it is an average built from the samples with "avg " and " W"
                                // around it. The card still receives `powerHistory`, even when it
                                // is empty.
                                ArrayList powerSamples = !powerHistory.isEmpty() ? powerHistory : null;
                                String powerDetail;
                                if (powerSamples != null) {
                                    powerDetail = gc1.k(iy1.M(f00.x0(powerSamples)), "avg ", " W");
                                } else {
                                    powerDetail = "estimated";
                                }
                                cards.add(new StatCard("POWER", powerText, null, powerDetail, powerIcon, null,
                                        powerHistory, null, 356));
                                // The cadence icon is built only once, when the static field
                                // `ActivityUiHelpers.autorenewIcon` is null. The result is stored
                                // there, so every later render reuses the same object.
                                d81 cadenceIcon = ActivityUiHelpers.autorenewIcon;
                                if (cadenceIcon == null) {
                                    c81 builder = new c81("Filled.Autorenew", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                                            false, 96);
                                    int fillType = fy3.a;
                                    te3 fill = new te3(l00.b);
                                    c5 path = new c5();
                                    path.k(12.0F, 6.0F);
                                    path.o(3.0F);
                                    path.j(4.0F, -4.0F);
                                    path.j(-4.0F, -4.0F);
                                    path.o(3.0F);
                                    path.f(-4.42F, 0.0F, -8.0F, 3.58F, -8.0F, 8.0F);
                                    path.f(0.0F, 1.57F, 0.46F, 3.03F, 1.24F, 4.26F);
                                    path.i(6.7F, 14.8F);
                                    path.f(-0.45F, -0.83F, -0.7F, -1.79F, -0.7F, -2.8F);
                                    path.f(0.0F, -3.31F, 2.69F, -6.0F, 6.0F, -6.0F);
                                    path.b();
                                    path.k(18.76F, 7.74F);
                                    path.i(17.3F, 9.2F);
                                    path.f(0.44F, 0.84F, 0.7F, 1.79F, 0.7F, 2.8F);
                                    path.f(0.0F, 3.31F, -2.69F, 6.0F, -6.0F, 6.0F);
                                    path.o(-3.0F);
                                    path.j(-4.0F, 4.0F);
                                    path.j(4.0F, 4.0F);
                                    path.o(-3.0F);
                                    path.f(4.42F, 0.0F, 8.0F, -3.58F, 8.0F, -8.0F);
                                    path.f(0.0F, -1.57F, -0.46F, -3.03F, -1.24F, -4.26F);
                                    path.b();
                                    c81.a(builder, path.f, fill, null, 1.0F, 0, 2, 1.0F);
                                    cadenceIcon = builder.b();
                                    ActivityUiHelpers.autorenewIcon = cadenceIcon;
                                }
                                // Follows the same rule as power: the detail becomes an "avg …
                                // rpm" text when there are cadence samples, and the plain "rpm"
                                // when there are none.
                                String cadenceText = ActivityUiHelpers.formatRpm(recording.cadenceRpm);
                                ArrayList cadenceSamples = !cadenceHistory.isEmpty() ? cadenceHistory : null;
                                String cadenceDetail = cadenceSamples != null
                                        ? gc1.k(iy1.M(f00.x0(cadenceSamples)), "avg ", " rpm")
                                        : "rpm";
                                cards.add(new StatCard("CADENCE", cadenceText, null, cadenceDetail, cadenceIcon, null,
                                        cadenceHistory, null, 356));
                            }
                            // The heart-rate value is the integer bpm, or "--" when there is none.
                            // The card gets `zoneTimes` instead of a sample history.
                            d81 heartIcon = vx1.C();
                            Integer currentHeartRate = uiState.heartRate;
                            String heartText;
                            if (currentHeartRate != null) {
                                heartText = String.valueOf(currentHeartRate.intValue());
                            } else {
                                heartText = "--";
                            }
                            // When `bh3.S` reports true for the zone label, the detail becomes the
                            // fixed text "time in zone". Otherwise the matched zone's label is
                            // shown.
                            String heartDetail = bh3.S(zoneLabel) ? "time in zone" : zoneLabel;
                            cards.add(new StatCard("HEART RATE", heartText, "bpm", heartDetail, heartIcon, null, null,
                                    zoneTimes, 224));
                            // The gear card reads `uiState.bike` with no null check, so the
                            // cycling path needs a bike to be present.
                            if (sportType == SportType.CYCLING) {
                                d81 gearIcon = mt2.q();
                                String gearText = DashboardPanels.gearLabel(bike);
                                // The rear index is raised by one before it is formatted with "R",
                                // so the first cog (index 0) is shown from 1. The second chip
                                // shows the current cog's tooth count with "T".
                                List gearChips = tu3.a0(new String[]{ll2.f(bike.rearIndex + 1, "R"),
                                        gc1.j(bike.currentCogTeeth(), "T")});
                                // The gear card's detail shows the number of cogs with " SPD"
                                // after it.
                                String gearDetail = gc1.j(bike.cogs.size(), " SPD");
                                cards.add(new StatCard("GEAR", gearText, null, gearDetail, gearIcon, gearChips, null,
                                        null, 452));
                            }
                            // Elevation is rounded through `iy1.M` and shown in metres. The detail
                            // shows the total gain with "gain " in front.
                            d81 elevationIcon = jy2.l();
                            String elevationText;
                            if (lastAltitude != null) {
                                elevationText = String.valueOf(iy1.M(lastAltitude.doubleValue()));
                            } else {
                                elevationText = "--";
                            }
                            String gainDetail = "gain ".concat(ActivityUiHelpers.formatElevation(elevationGain));
                            cards.add(new StatCard("ELEVATION", elevationText, "m", gainDetail, elevationIcon, null,
                                    altitudeHistory, null, 352));
                            d81 trendIcon = iw2.i();
                            // SPEED TREND shows the current speed as text, gives the km/h speed
                            // history as samples, and shows the net elevation with "net " in
                            // front.
                            String speedText = GeneralUtils.formatSpeed(speedMps);
                            String netDetail = "net ".concat(ActivityUiHelpers.formatElevation(netElevation));
                            cards.add(new StatCard("SPEED TREND", speedText, null, netDetail, trendIcon, null,
                                    speedHistory, null, 356));
                            d81 projectedIcon = ub4.B();
                            // The projected card shows `recording.projectedValue` as formatted by
                            // `ProjectionFormat` and has no sample series.
                            String projectedText = ProjectionFormat.formatProjection(recording.projectedValue);
                            cards.add(new StatCard("PROJECTED SADO", projectedText, null, "this activity",
                                    projectedIcon, null, null, null, 484));
                            // `statCards` is what the dashboard receives; the list built above is
                            // passed through `tu3.r` to produce it.
                            co1 statCards = tu3.r(cards);
                            // Rows for the first four group members
                            Iterable topMembers = f00.b1(uiState.group.members, 4);
                            // A member with no speed shows "--". The status column uses the
                            // member's own status when there is one, otherwise the formatted
                            // distance, and otherwise an empty string.
                            ArrayList memberRows = new ArrayList<>(g00.s0(topMembers, 10));
                            for (Object item : topMembers) {
                                GroupMember member = (GroupMember) item;
                                String memberName = member.name;
                                Number memberSpeed = member.speed;
                                String memberSpeedText = memberSpeed != null
                                        ? GeneralUtils.formatSpeed(Double.valueOf(memberSpeed.doubleValue()))
                                        : "--";
                                String memberStatus = member.status;
                                if (memberStatus == null) {
                                    Number memberDistance = member.distance;
                                    if (memberDistance != null) {
                                        memberStatus = GeneralUtils.formatDistance(memberDistance.doubleValue());
                                    } else {
                                        memberStatus = null;
                                    }
                                    if (memberStatus == null) {
                                        memberStatus = "";
                                    }
                                }
                                memberRows.add(new SummaryRow(memberName, memberSpeedText, memberStatus));
                            }
                            // One name/distance pair per segment, in list order. The list is
                            // walked by index, so a list that changes size during the loop is not
                            // handled.
                            ArrayList segmentRows = new ArrayList<>(g00.s0(segments, 10));
                            int segmentCount = segments.size();
                            int segmentIndex = 0;
                            while (segmentIndex < segmentCount) {
                                Object item = segments.get(segmentIndex);
                                segmentIndex++;
                                SegmentRecord segment = (SegmentRecord) item;
                                segmentRows.add(dx2.m(segment.name, GeneralUtils.formatDistance(segment.distance)));
                            }
                            String sportTitle = SessionViews.sportTitle(sportType);
                            String stateName = recording.state().name();
                            // Whether location and notification permissions were granted decides
                            // the GPS text.
                            String gpsStatus = hasPermissions ? "GPS ready" : "Permissions needed";
                            String header = bh3.h0(ActivityUiHelpers.headerText(), ' ');
                            // The date uses `LocalDate.now()` in the system default time zone. Day
                            // and month names come from the default locale.
                            String dateText = LocalDate.now().format(DateTimeFormatter.ofPattern("EEE, d MMM yyyy"));
                            Integer batteryLevel = DashboardPanels.batteryLevel(composer);
                            String speedKmhText;
                            // `String.format` without a locale uses the default locale, so 18.0
                            // km/h may show as "18.0" or "18,0".
                            if (speedKmh != null) {
                                speedKmhText = String.format("%.1f", speedKmh.doubleValue());
                            } else {
                                speedKmhText = "--";
                            }
                            String distanceText = GeneralUtils.formatDistance(distanceMeters);
                            Float guideProgress;
                            // The route progress percentage is divided by 100 and passed to
                            // `ub4.m` with bounds 0 and 1, so 45 becomes 0.45. Without a route
                            // guide the progress is null.
                            if (guide != null) {
                                guideProgress = ub4.m(guide.progressPercent / 100.0F, 0.0F, 1.0F);
                            } else {
                                guideProgress = null;
                            }
                            // `guideName` is null when there is no route guide. `guideLabel` below
                            // falls back to the distance with " recorded" after it instead.
                            String guideName = guide != null ? guide.routeName : null;
                            String pausedText = GeneralUtils.formatDuration(pausedMillis);
                            String activeText = GeneralUtils.formatDuration(activeMillis);
                            String summaryText = ActivityUiHelpers.formatRecordingSummary(recording);
                            String averageSpeedText = GeneralUtils.formatSpeed(recording.averageSpeed);
                            List routePoints = uiState.routePoints();
                            Map zoneDurations = uiState.zoneDurations;
                            String liveSharingText;
                            // The live-sharing flag is read three times from `uiState.profile()`.
                            // Each read calls the accessor again, so every read must agree.
                            if (uiState.profile().liveSharingEnabled) {
                                liveSharingText = "Live sharing on";
                            } else {
                                liveSharingText = "Live sharing off";
                            }
                            String gainText = ActivityUiHelpers.formatElevation(elevationGain);
                            // Loss is gain minus net change: with 120 m gain and 30 m net it is 90
                            // m. If net is greater than gain, the negative result is shown as 0.
                            double elevationLoss = elevationGain - netElevation;
                            String lossText = ActivityUiHelpers.formatElevation(elevationLoss < 0.0 ? 0.0 : elevationLoss);
                            String guideLabel;
                            if (guide != null) {
                                guideLabel = guide.routeName;
                            } else {
                                guideLabel = GeneralUtils.formatDistance(distanceMeters).concat(" recorded");
                            }
                            // The user's own row shows the current speed and the recording state's
                            // enum name. It is passed apart from the member rows.
                            SummaryRow selfRow = new SummaryRow("You", GeneralUtils.formatSpeed(speedMps),
                                    recording.state().name());
                            boolean sharing = uiState.profile().liveSharingEnabled;
                            String sharingText;
                            // The audience enum name is lowercased with `Locale.ROOT`, so a
                            // constant named FRIENDS would read "Sharing with friends".
                            if (uiState.profile().liveSharingEnabled) {
                                String audience = uiState.profile().sharingAudience.name().toLowerCase(Locale.ROOT);
                                sharingText = "Sharing with ".concat(audience);
                            } else {
                                sharingText = "Not sharing your position";
                            }
                            // Capitalizes the first letter of the lowercased enum name: HIGH
                            // becomes "high", then "High", then "High precision". The length check
                            // guards `charAt(0)` against an empty name.
                            String precision = uiState.profile().locationPrecision.name().toLowerCase(Locale.ROOT);
                            if (precision.length() > 0) {
                                String first = String.valueOf(precision.charAt(0)).toUpperCase(Locale.ROOT);
                                precision = first + precision.substring(1);
                            }
                            String precisionText = precision.concat(" precision");
                            hc2 statusRow = dx2.m("Status", statusText);
                            hc2 pointsRow = dx2.m("Accepted points", String.valueOf(recording.acceptedPoints));
                            Number accuracy = recording.gpsAccuracy;
                            hc2 accuracyRow;
                            // The GPS accuracy row appears only when accuracy is reported. The
                            // cast to `int` drops the fraction, so 4.7 becomes "4 m". Otherwise
                            // the null is passed on inside the array.
                            if (accuracy != null) {
                                accuracyRow = dx2.m("GPS precision", (int) accuracy.floatValue() + " m");
                            } else {
                                accuracyRow = null;
                            }
                            ArrayList statusRows = gl.a0(new hc2[]{statusRow, pointsRow, accuracyRow});
                            // The closing line depends only on the recording state's ordinal: 2
                            // gives "Good ride!", 3 gives "Paused." and any other value gives
                            // "Ready when you are.".
                            int stateOrdinal = recording.state().ordinal();
                            String closingMessage = stateOrdinal != 2
                                    ? stateOrdinal != 3 ? "Ready when you are." : "Paused."
                                    : "Good ride!";
                            // Cycling always gets the cycling subtitle. Other sports use the
                            // status text, unless `bh3.S` reports true for it, in which case the
                            // subtitle is null.
                            String subtitle = sportType == SportType.CYCLING
                                    ? DashboardPanels.cyclingSubtitle(recording, uiState.currentBike(), uiState.profile())
                                    : !bh3.S(statusText) ? statusText : null;
                            // The summary panel is wrapped by `lf0.S` here and handed to the
                            // dashboard as a slot. It is built only when the full dashboard is
                            // shown.
                            DashSummaryContent summaryContent = new DashSummaryContent(uiState, routeOverlays,
                                    accentColor, 10);
                            x20 summaryPanel = lf0.S(462154121, summaryContent, composer);
                            // Every value computed above comes together in this one call. The
                            // arguments are matched by position, so adding a value means keeping
                            // this list in the same order as the parameters of
                            // `RecordingDashboard`.
                            DashboardLayout.RecordingDashboard(recording, sportType, sportTitle, accentColor, stateName,
                                    gpsStatus, header, dateText, batteryLevel, speedKmh, speedKmhText, targetSpeedKmh,
                                    distanceText, guideProgress, guideName, pausedText, activeText, summaryText,
                                    averageSpeedText, statCards, guideLabel, gainText, lossText, routePoints,
                                    routeOverlays, heartRateZones, zoneDurations, segmentRows, memberRows, selfRow,
                                    liveSharingText, statusRows, sharing, sharingText, precisionText, onStatusAction,
                                    closingMessage, subtitle, summaryPanel, dashPanel, onStartClick, onPauseClick,
                                    onResumeClick, onStopClick, onLapClick, null, composer, 0);
                            composer.t();
                        } else {
                            // Without the full dashboard, only the dash panel built earlier is
                            // drawn.
                            composer.c0(635017440);
                            dashPanel.g(composer, 6);
                            composer.t();
                        }
                        composer.t();
                        return vv3.a;
                    }
                    // Gathers the lap data from `uiState`. The three callbacks below are built
                    // only when a state they capture has changed, or when `Q` returns the marker
                    // `n40.a`; otherwise the object `Q` returned is reused.
                    case "Laps": {
                        composer.c0(574830490);
                        List laps = uiState.laps;
                        List lapMarkers = uiState.lapMarkers;
                        List fixes = uiState.locationFixes;
                        int autoLap = uiState.settings.autoLapSetting;
                        RadarState radar = uiState.radar;
                        a32 filterState = this.lapFilterState;
                        String filter = (String) filterState.getValue();
                        // The filter-change and filter-clear callbacks both capture only the
                        // filter state, so each is rebuilt only when that state changes.
                        boolean filterChanged = composer.g(filterState);
                        Object filterCallback = composer.Q();
                        if (filterChanged || filterCallback == empty) {
                            filterCallback = new ValueLambda(filterState, 6);
                            composer.m0(filterCallback);
                        }
                        py0 onFilterChange = (py0) filterCallback;
                        boolean clearChanged = composer.g(filterState);
                        Object clearCallback = composer.Q();
                        if (clearChanged || clearCallback == empty) {
                            clearCallback = new ValueChanger(filterState, 7);
                            composer.m0(clearCallback);
                        }
                        ey0 onFilterClear = (ey0) clearCallback;
                        a32 expandedState = expandedLapsState;
                        Set expanded = (Set) expandedState.getValue();
                        // `|` rather than `||` makes both `g` checks run every time. The toggle
                        // callback captures both states, so a change to either one rebuilds it.
                        boolean toggleChanged = composer.g(expandedState) | composer.g(filterState);
                        Object toggleCallback = composer.Q();
                        if (toggleChanged || toggleCallback == empty) {
                            toggleCallback = new ExpandToggle(expandedState, filterState, 7);
                            composer.m0(toggleCallback);
                        }
                        py0 onToggleExpanded = (py0) toggleCallback;
                        // The Laps panel gets a scroll modifier built from `mb3.c`. The Zones page
                        // uses `c02.a` in the same place instead.
                        f02 scrollModifier = iy1.P(mb3.c, iy1.L(composer), true);
                        SegmentPanels.LapsPanel(routeOverlays, laps, lapRows, lapMarkers, fixes, sportType, autoLap,
                                accentColor, radar, onPrimaryNavigate, onSecondaryNavigate, onLapClick, filter,
                                onFilterChange, onFilterClear, expanded, onToggleExpanded, scrollModifier, null,
                                composer, 0, 262144);
                        composer.q(false);
                        return vv3.a;
                    }
                    // Draws the group panel from the recording, the group members and the location
                    // fixes.
                    case "Group": {
                        composer.c0(574740567);
                        DashboardPanels.GroupPanel(recording, uiState.group.members, uiState.locationFixes,
                                accentColor, composer, 0);
                        composer.q(false);
                        return vv3.a;
                    }
                    // Draws the route guide with the radar state and the navigation and guide
                    // callbacks.
                    case "Guide": {
                        composer.c0(574749471);
                        DashboardPanels.showGuide(uiState.routeGuide, uiState.radar, accentColor, onPrimaryNavigate,
                                onSecondaryNavigate, onGuideAction, composer, 0);
                        composer.q(false);
                        return vv3.a;
                    }
                    // Draws the radar panel for the current recording and radar state.
                    case "Radar": {
                        composer.c0(642260683);
                        DashboardPanels.RadarPanel(recording, uiState.radar, accentColor, onPrimaryNavigate,
                                onSecondaryNavigate, composer, 0);
                        composer.q(false);
                        return vv3.a;
                    }
                    // Lays out a scrollable column with 8-unit spacing. The `g40` values are set
                    // in this order: measure policy, locals, key hash, then modifier.
                    case "Zones": {
                        composer.c0(574764274);
                        f02 scrollModifier = iy1.P(c02.a, iy1.L(composer), true);
                        a10 measurePolicy = z00.a(new uk(8.0F, true, new x5(6)), alignment, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        oe2 locals = composer.m();
                        f02 modifier = iy1.C(composer, scrollModifier);
                        a50 factory = g40.b;
                        composer.f0();
                        if (composer.S) {
                            composer.l(factory);
                        } else {
                            composer.p0();
                        }
                        ot2.x(g40.f, composer, measurePolicy);
                        ot2.x(g40.e, composer, locals);
                        ot2.x(g40.g, composer, Integer.valueOf(keyHash));
                        ot2.w(composer, g40.h);
                        ot2.x(g40.d, composer, modifier);
                        // The permission message is shown only when permissions are missing. Both
                        // branches open and close a group under different keys.
                        if (!hasPermissions) {
                            composer.c0(602303095);
                            kq3.b("Location and notification permissions are required to record.", null, 0L, null,
                                    0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                            composer.q(false);
                        } else {
                            composer.c0(602415532);
                            composer.q(false);
                        }
                        // The heart-rate chart appears only for RUN, WALKING, CYCLING, ROWING and
                        // XC_SKI. Any other sport gets an empty group.
                        if (sportType != SportType.RUN && sportType != SportType.WALKING
                                && sportType != SportType.CYCLING && sportType != SportType.ROWING
                                && sportType != SportType.XC_SKI) {
                            composer.c0(603668428);
                            composer.q(false);
                        } else {
                            composer.c0(602785269);
                            UserProfileSettings settings = uiState.settings;
                            ActivityUiHelpers.StrokeChart(settings.maxHeartRate, settings.restingHeartRate,
                                    heartRateZones, GeneralUtils.sportLabel(sportType), accentColor, uiState.heartRate,
                                    uiState.zoneDurations, recording.totalMillis, sportType, uiState.radar,
                                    onPrimaryNavigate, onSecondaryNavigate, composer, 0, 0);
                            composer.q(false);
                        }
                        // This check uses the recording's own sport, falling back to
                        // `uiState.sportType` when it is null. It can therefore differ from the
                        // `sportType` field used elsewhere on this page.
                        SportType recordedSport = recording.sportType;
                        if ((recordedSport == null ? uiState.sportType : recordedSport) == SportType.CYCLING) {
                            composer.c0(603770511);
                            BikeDrivetrain bike = uiState.bike;
                            // Joins the chainrings with "/" and the cogs with "," and puts a "-"
                            // between the two groups. `uiState.bike` must not be null here.
                            String setup = "Current setup: " + f00.K0(bike.chainrings, "/", null, null, null, 62) + "-"
                                    + f00.K0(bike.cogs, ",", null, null, null, 62);
                            kq3.b(setup, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                    262142);
                            // The wheel circumference is shown with two decimals in the default
                            // locale, so 2.1 becomes "2.10 m".
                            kq3.b(ll2.y("Wheel circumference: ", String.format("%.2f", bike.wheelCircumference),
                                    " m"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                                    0, 262142);
                            kq3.b("Use Settings tab to change drivetrain.", null, 0L, null, 0L, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, composer, 6, 0, 262142);
                            composer.q(false);
                        } else {
                            composer.c0(604105900);
                            composer.q(false);
                        }
                        composer.q(true);
                        composer.q(false);
                        return vv3.a;
                    }
                    // The record, manual-segment, query and clear callbacks follow the same rule
                    // as on the Laps page: each is built again only when something it captures
                    // changes.
                    case "Segments": {
                        composer.c0(574873967);
                        a32 listState = segmentListState;
                        List segmentList = (List) listState.getValue();
                        List fixes = uiState.locationFixes;
                        UnitSystem unitSystem = uiState.unitSystem;
                        RadarState radar = uiState.radar;
                        // `composer.i(uiState)` is used for the UI state, while the stores and
                        // states are checked with `g`. `|` makes every check run.
                        boolean recordChanged = composer.i(uiState) | composer.g(segmentStore)
                                | composer.g(selectedSegmentState);
                        Object recordCallback = composer.Q();
                        if (recordChanged || recordCallback == empty) {
                            recordCallback = new RecordingLambda(uiState, segmentStore, selectedSegmentState);
                            composer.m0(recordCallback);
                        }
                        ey0 onRecordSegment = (ey0) recordCallback;
                        // The manual-segment callback captures the selected-segment state and the
                        // list state, so those are the states checked here along with `uiState`.
                        boolean manualChanged = composer.i(uiState) | composer.g(selectedSegmentState)
                                | composer.g(listState);
                        Object manualCallback = composer.Q();
                        if (manualChanged || manualCallback == empty) {
                            manualCallback = new ManualSegmentAction(uiState, selectedSegmentState, listState);
                            composer.m0(manualCallback);
                        }
                        py0 onManualSegment = (py0) manualCallback;
                        a32 queryState = segmentQueryState;
                        String query = (String) queryState.getValue();
                        // Query change and query clear both capture only `queryState`, so each is
                        // rebuilt only when it changes.
                        boolean queryChanged = composer.g(queryState);
                        Object queryCallback = composer.Q();
                        if (queryChanged || queryCallback == empty) {
                            queryCallback = new ValueLambda(queryState, 7);
                            composer.m0(queryCallback);
                        }
                        py0 onQueryChange = (py0) queryCallback;
                        boolean clearChanged = composer.g(queryState);
                        Object clearCallback = composer.Q();
                        if (clearChanged || clearCallback == empty) {
                            clearCallback = new ValueChanger(queryState, 8);
                            composer.m0(clearCallback);
                        }
                        ey0 onQueryClear = (ey0) clearCallback;
                        f02 scrollModifier = iy1.P(mb3.c, iy1.L(composer), true);
                        // Both the list read from `segmentListState` and the `segments` field are
                        // passed. The first comes from state, while the second is the same list
                        // that the Dash page summarizes.
                        SegmentPanels.SegmentsPanel(segmentList, segments, fixes, sportType, unitSystem, accentColor,
                                radar, onPrimaryNavigate, onSecondaryNavigate, onRecordSegment, onManualSegment, query,
                                onQueryChange, onQueryClear, scrollModifier, composer, 0);
                        composer.q(false);
                        return vv3.a;
                    }
                    // Unknown names break out of the `switch` and end at the trailing empty group
                    // below.
                    default:
                        break;
                }
            }
            // This runs only for a null tab or an unmatched name. It opens and closes a group so
            // the composer sees a matching pair even though nothing is drawn.
            composer.c0(574928006);
            composer.t();
        } else {
            // This branch runs when `composer.T` returned false: no page is drawn and only `W` is
            // called.
            composer.W();
        }
        // Reached from the no-page paths; every page case returns the same `vv3.a` earlier.
        return vv3.a;
    }
}
