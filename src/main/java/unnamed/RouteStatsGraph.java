/*
 * Draws a route statistics card from the values captured in the constructor, when invoked with a
 * ContentScope, a Composer and an Integer of changed flags. It first lays out a padded column with
 * an optional title and subtitle. It then scans series for one with at least two samples, and if
 * none exists it emits only a "Not enough samples" message. Otherwise it derives the x extent, the
 * y ranges of the second and last series, the distance and the pace unit. It then emits in order a
 * legend, a header, a time axis, the graph surface drawn by SessionSummaryContent, range and
 * distance labels and, with showDetails, rows of summary cards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class RouteStatsGraph implements ComposableFunction3 {
    /**
     * When showTitles and showDetails are both false, the card uses padding 8 instead of 12 and
     * adds a FloatBooleanElement to the graph modifier; showTitles adds the label and subtitle
     * lines, and showDetails adds the info-card rows.
     */
    public final boolean showTitles;
    public final boolean showDetails;
    public final String label;
    public final long labelColor;
    public final String subtitle;
    public final long subtitleColor;
    /**
     * Each element is read as a Pair2 whose first is the series name as a String and whose second
     * is a List of Point2 samples; order matters, because the second entry names the value axis
     * and the second and last entries set the value ranges.
     */
    public final List series;
    public final long primaryColor;
    public final long secondaryColor;
    /**
     * Passed to FitnessUtils.formatDuration for the time axis and the Time card; the middle axis
     * label uses totalTime / 2L, a long division that drops any remainder.
     */
    public final long totalTime;
    /**
     * Supplies the summary (distance, sport, active time) and the per-point speed, cadence and
     * power that the detail cards read.
     */
    public final SessionDetail routeStats;
    public final long textColor;
    /**
     * May be null, in which case step estimation receives a null height.
     */
    public final GearProfile bodyProfile;
    /**
     * Only checked for having two or more entries, which adds the HR caption, and then handed on
     * to SessionSummaryContent.
     */
    public final List points;
    public final long hrColor;
    public final float lineWidth;
    public final long gridColor;

    public RouteStatsGraph(boolean showTitles, boolean showDetails, String label, long labelColor, String subtitle, long subtitleColor, List series, long primaryColor, long secondaryColor, long totalTime, SessionDetail routeStats, long textColor, GearProfile bodyProfile, List points, long hrColor, float lineWidth, long gridColor) {
        this.showTitles = showTitles;
        this.showDetails = showDetails;
        this.label = label;
        this.labelColor = labelColor;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor;
        this.series = series;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.totalTime = totalTime;
        this.routeStats = routeStats;
        this.textColor = textColor;
        this.bodyProfile = bodyProfile;
        this.points = points;
        this.hrColor = hrColor;
        this.lineWidth = lineWidth;
        this.gridColor = gridColor;
    }

    @Override // unnamed.ComposableFunction3
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        ContentScope scope = (ContentScope) receiver;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        VerticalAlignment rowAlignment = ScreenshotHelper.START_BIAS;
        // The body runs only when composer.T accepts the low bit of changed together with the test
        // that bits 0 and 4 are not exactly 16; for example, changed 16 gives T(0, false) and
        // changed 17 gives T(1, true). Otherwise only composer.W is called.
        if (composer.T(changed & 1, (changed & 17) != 16)) {
            Dimension companion = Dimension.INSTANCE;
            boolean showTitles = this.showTitles;
            boolean showDetails = this.showDetails;
            // The padding base and amount are chosen together: with neither titles nor details,
            // SizeKt.c is padded by 8; otherwise Dimension.INSTANCE is padded by 12.
            Modifier paddedModifier = IconHelpers.paddingAll(!showTitles && !showDetails ? SizeKt.c : companion, !showTitles && !showDetails ? 8.0f : 12.0f);
            ColumnPolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(new RowParams(8.0f, true, new Preconditions(6)), ScreenshotHelper.TOP_BIAS, composer, 6);
            // The column node is set up in a fixed sequence that every later row in this method
            // repeats. The measure policy, the locals, the hash of composer.T and the materialized
            // modifier are computed first. Then f0 runs, and the S check picks l with the
            // CONSTRUCTOR key or p0. Finally the values are stored under the LayoutNodeKeys
            // properties, followed by the side-effect hook and the modifier.
            int columnHash = Long.hashCode(composer.T);
            CompositionLocals columnLocals = composer.m();
            Modifier columnModifier = Rounding.materializeModifier(composer, paddedModifier);
            CompositionKey columnFactory = LayoutNodeKeys.CONSTRUCTOR;
            composer.f0();
            if (composer.S) {
                composer.l(columnFactory);
            } else {
                composer.p0();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.MEASURE_POLICY, composer, columnPolicy);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.DENSITY, composer, columnLocals);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.HASH, composer, Integer.valueOf(columnHash));
            BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.SIDE_EFFECT);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.MODIFIER, composer, columnModifier);
            // labelColor is reused for the time and distance axis labels and the captions, and
            // subtitleColor for the header, the range labels and the fallback message.
            long labelColor = this.labelColor;
            long subtitleColor = this.subtitleColor;
            // With showTitles, the label and subtitle are drawn with two different Typography
            // styles from LocalTypography; without it, the branch still calls c0 with a different
            // constant and then q(false), but draws nothing.
            if (showTitles) {
                composer.c0(2012161476);
                CompositionLocalKey localTypography = TypographyKey.LocalTypography;
                TextStyle titleStyle = ((Typography) composer.k(localTypography)).i;
                ChartComposables.LabeledMetric(this.label, null, labelColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 384, 0, 131066);
                TextStyle subtitleStyle = ((Typography) composer.k(localTypography)).l;
                ChartComposables.LabeledMetric(this.subtitle, null, subtitleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 384, 0, 131066);
                composer.q(false);
            } else {
                composer.c0(2012355598);
                composer.q(false);
            }
            // The outer scan stops at the first series with two or more samples, renders
            // everything from there and returns inside the loop; if series is empty or every
            // series has fewer than two samples, control falls through to the message at the end.
            List series = this.series;
            if (!series.isEmpty()) {
                Iterator iterator = series.iterator();
                while (iterator.hasNext()) {
                    // the graph is drawn only when at least one series has two or more samples
                    if (((List) ((Pair2) iterator.next()).second).size() >= 2) {
                        composer.c0(2013021230);
                        Modifier legendModifier = SizeKt.e(companion, 1.0f);
                        // The legend row uses the same RowParams spacing of 8 as the column, and
                        // its captions come from the iterator returned by
                        // Appender.setModifierAndIterate, whose entries are read as Pair2 with a
                        // String name.
                        RowPolicy legendPolicy = RowLayouts.rowMeasurePolicy(new RowParams(8.0f, true, new Preconditions(6)), rowAlignment, composer, 6);
                        int legendHash = Long.hashCode(composer.T);
                        CompositionLocals legendLocals = composer.m();
                        Modifier legendMaterialized = Rounding.materializeModifier(composer, legendModifier);
                        CompositionKey legendFactory = LayoutNodeKeys.CONSTRUCTOR;
                        composer.f0();
                        if (composer.S) {
                            composer.l(legendFactory);
                        } else {
                            composer.p0();
                        }
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.MEASURE_POLICY, composer, legendPolicy);
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.DENSITY, composer, legendLocals);
                        BravifenUtils.updateRememberedValue(LayoutNodeKeys.HASH, composer, Integer.valueOf(legendHash));
                        BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.SIDE_EFFECT);
                        Iterator legendIterator = Appender.setModifierAndIterate(composer, legendMaterialized, LayoutNodeKeys.MODIFIER, -747133945, series);
                        long primaryColor = this.primaryColor;
                        long secondaryColor = this.secondaryColor;
                        long textColor = this.textColor;
                        int index = 0;
                        // one caption per series, colours alternate between primary and secondary
                        while (legendIterator.hasNext()) {
                            Object entry = legendIterator.next();
                            int nextIndex = index + 1;
                            // index counts up from 0, so it can only go negative after int
                            // overflow; that case ends in an exception from throwIndexOverflow, or
                            // from throw null if that call returns, before any caption is drawn.
                            if (index < 0) {
                                UiHelpers.throwIndexOverflow();
                                throw null;
                            }
                            // index % 2 picks the colour, so three series get primary, secondary
                            // and primary captions; the two-element Color2 list is rebuilt for
                            // each caption.
                            SessionViews.showCaption((String) ((Pair2) entry).first, ((Color2) UiHelpers.asListOrEmpty(new Color2[]{new Color2(primaryColor), new Color2(secondaryColor)}).get(index % 2)).value, textColor, labelColor, composer, 3456);
                            index = nextIndex;
                        }
                        composer.q(false);
                        List points = this.points;
                        long hrColor = this.hrColor;
                        // The HR caption uses hrColor and appears only when points has at least
                        // two entries, regardless of which series triggered the graph.
                        if (points.size() >= 2) {
                            composer.c0(-1685807382);
                            SessionViews.showCaption("HR", hrColor, textColor, labelColor, composer, 3510);
                            composer.q(false);
                        } else {
                            composer.c0(-1685527731);
                            composer.q(false);
                        }
                        composer.q(true);
                        // allPoints merges the samples of every series, short ones included, so
                        // maxX is the largest x over all of them; for example, series with x
                        // values running to 30 and to 42 give maxX 42. The 0 fallback applies only
                        // when no sample exists at all.
                        ArrayList allPoints = new ArrayList();
                        Iterator seriesIterator = series.iterator();
                        while (seriesIterator.hasNext()) {
                            CollectionUtils.addAll(allPoints, (List) ((Pair2) seriesIterator.next()).second);
                        }
                        Iterator allIterator = allPoints.iterator();
                        Float maxXValue = null;
                        if (allIterator.hasNext()) {
                            float maxCandidate = ((Point2) allIterator.next()).x;
                            while (allIterator.hasNext()) {
                                maxCandidate = Math.max(maxCandidate, ((Point2) allIterator.next()).x);
                            }
                            maxXValue = Float.valueOf(maxCandidate);
                        }
                        float maxX = maxXValue != null ? maxXValue.floatValue() : 0.0f;
                        // Passed to SessionSummaryContent with the same two colours, in the same
                        // order, as the legend captions.
                        List legendColors = UiHelpers.asListOrEmpty(new Color2[]{new Color2(primaryColor), new Color2(secondaryColor)});
                        SessionDetail routeStats = this.routeStats;
                        // summary and statsSummary both read routeStats.summary and so hold the
                        // same object.
                        SessionSummary summary = routeStats.summary;
                        SessionSummary statsSummary = routeStats.summary;
                        // distanceMeters is converted to kilometres as a float and floored at 0;
                        // for example, 12400 m gives 12.4 and a negative distance gives 0. This
                        // value drives the distance axis labels.
                        float distanceKm = (float) (summary.distanceMeters / 1000.0d);
                        if (distanceKm < 0.0f) {
                            distanceKm = 0.0f;
                        }
                        // The pace unit follows the sport's ordinal: 0, 1 and 4 give "/km", 3
                        // gives "/500m", and any other ordinal gives "km/h". It labels the header
                        // column and the minimum-value label.
                        String paceUnit = summary.sport.ordinal() != 0 ? summary.sport.ordinal() != 1 ? summary.sport.ordinal() != 3 ? summary.sport.ordinal() != 4 ? "km/h" : "/km" : "/500m" : "/km" : "/km";
                        // The value axis is named after the second series, falling back to
                        // "Elevation" when there is no second series or its name is null. The unit
                        // is "W" only for a name equal to "Power" ignoring case, otherwise "m", so
                        // a single series yields Elevation with m.
                        Pair2 secondSeries = (Pair2) ListUtils.getOrNull(1, series);
                        String seriesName;
                        if (secondSeries == null || (seriesName = (String) secondSeries.first) == null) {
                            seriesName = "Elevation";
                        }
                        String unit = TextUtils2.equalsIgnoreCase(seriesName, "Power", true) ? "W" : "m";
                        // secondValues and lastValues fall back to the shared EmptyList when their
                        // series is missing. With exactly two series, both refer to the same
                        // second entry; with one series, lastValues is that series while
                        // secondValues is empty.
                        Pair2 secondSeriesAgain = (Pair2) ListUtils.getOrNull(1, series);
                        Iterable secondValues = secondSeriesAgain != null ? (List) secondSeriesAgain.second : null;
                        Iterable lastValues = EmptyList.INSTANCE;
                        if (secondValues == null) {
                            secondValues = lastValues;
                        }
                        Pair2 lastSeries = (Pair2) ListUtils.lastOrNull(series);
                        Iterable lastSeriesValues = lastSeries != null ? (List) lastSeries.second : null;
                        if (lastSeriesValues != null) {
                            lastValues = lastSeriesValues;
                        }
                        // Four identical scans take the min and max y of lastValues and of
                        // secondValues, each defaulting to 0 for an empty list. For example, last
                        // y values 4.5, 6.0 and 5.1 give lastMin 4.5, lastMax 6.0 and lastMid
                        // 5.25, while a missing second series gives 0, 0 and a midpoint of 0.
                        Iterator lastMinIterator = lastValues.iterator();
                        Float lastMinValue = null;
                        if (lastMinIterator.hasNext()) {
                            float minCandidate = ((Point2) lastMinIterator.next()).y;
                            while (lastMinIterator.hasNext()) {
                                minCandidate = Math.min(minCandidate, ((Point2) lastMinIterator.next()).y);
                            }
                            lastMinValue = Float.valueOf(minCandidate);
                        }
                        float lastMin = lastMinValue != null ? lastMinValue.floatValue() : 0.0f;
                        Iterator lastMaxIterator = lastValues.iterator();
                        Float lastMaxValue = null;
                        if (lastMaxIterator.hasNext()) {
                            float maxCandidate = ((Point2) lastMaxIterator.next()).y;
                            while (lastMaxIterator.hasNext()) {
                                maxCandidate = Math.max(maxCandidate, ((Point2) lastMaxIterator.next()).y);
                            }
                            lastMaxValue = Float.valueOf(maxCandidate);
                        }
                        float lastMax = lastMaxValue != null ? lastMaxValue.floatValue() : 0.0f;
                        Iterator secondMinIterator = secondValues.iterator();
                        Float secondMinValue = null;
                        if (secondMinIterator.hasNext()) {
                            float minCandidate = ((Point2) secondMinIterator.next()).y;
                            while (secondMinIterator.hasNext()) {
                                minCandidate = Math.min(minCandidate, ((Point2) secondMinIterator.next()).y);
                            }
                            secondMinValue = Float.valueOf(minCandidate);
                        }
                        float secondMin = secondMinValue != null ? secondMinValue.floatValue() : 0.0f;
                        Iterator secondMaxIterator = secondValues.iterator();
                        Float secondMaxValue = null;
                        if (secondMaxIterator.hasNext()) {
                            float maxCandidate = ((Point2) secondMaxIterator.next()).y;
                            while (secondMaxIterator.hasNext()) {
                                maxCandidate = Math.max(maxCandidate, ((Point2) secondMaxIterator.next()).y);
                            }
                            secondMaxValue = Float.valueOf(maxCandidate);
                        }
                        float secondMax = secondMaxValue != null ? secondMaxValue.floatValue() : 0.0f;
                        // The midpoints are plain averages of each min and max and are used only
                        // as arguments to SessionSummaryContent.
                        float lastMid = (lastMin + lastMax) / 2.0f;
                        float secondMid = (secondMin + secondMax) / 2.0f;
                        // header row
                        Modifier headerModifier = SizeKt.e(companion, 1.0f);
                        // Shared by the header, time, range, distance-title and distance rows,
                        // whereas the legend and detail rows use RowParams with spacing 8.
                        LayoutArrangement arrangement = CoroutineBridge.DEFAULT_CONFIG;
                        RowPolicy headerPolicy = RowLayouts.rowMeasurePolicy(arrangement, rowAlignment, composer, 6);
                        int headerHash = Long.hashCode(composer.T);
                        CompositionLocals headerLocals = composer.m();
                        Modifier headerMaterialized = Rounding.materializeModifier(composer, headerModifier);
                        CompositionKey rowFactory = LayoutNodeKeys.CONSTRUCTOR;
                        composer.f0();
                        if (composer.S) {
                            composer.l(rowFactory);
                        } else {
                            composer.p0();
                        }
                        // These LayoutNodeKeys values are kept in locals so that the later rows
                        // pass the same keys; from the time row on, the hash and side effect go
                        // through one Appender.updateHashAndApply call instead of the two separate
                        // calls used here.
                        NodeProperty measurePolicyKey = LayoutNodeKeys.MEASURE_POLICY;
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, headerPolicy);
                        NodeProperty localsKey = LayoutNodeKeys.DENSITY;
                        BravifenUtils.updateRememberedValue(localsKey, composer, headerLocals);
                        Integer headerHashValue = Integer.valueOf(headerHash);
                        NodeProperty hashKey = LayoutNodeKeys.HASH;
                        BravifenUtils.updateRememberedValue(hashKey, composer, headerHashValue);
                        NodeAction sideEffect = LayoutNodeKeys.SIDE_EFFECT;
                        BravifenUtils.rememberSideEffect(composer, sideEffect);
                        NodeProperty modifierKey = LayoutNodeKeys.MODIFIER;
                        BravifenUtils.updateRememberedValue(modifierKey, composer, headerMaterialized);
                        // The header names the three columns: elapsed time, the pace unit, and the
                        // value-axis name joined with its unit. The first label in each of these
                        // rows passes 390 where the rest pass 384.
                        ChartComposables.LabeledMetric("Elapsed", null, subtitleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.getTypographyLocal(composer).o, composer, 390, 0, 131066);
                        ChartComposables.LabeledMetric(paceUnit, null, subtitleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.getTypographyLocal(composer).o, composer, 384, 0, 131066);
                        ChartComposables.LabeledMetric(Appender.join(seriesName, " ", unit), null, subtitleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.getTypographyLocal(composer).o, composer, 384, 0, 131066);
                        composer.q(true);
                        // time axis labels
                        Modifier timeModifier = SizeKt.e(companion, 1.0f);
                        RowPolicy timePolicy = RowLayouts.rowMeasurePolicy(arrangement, rowAlignment, composer, 6);
                        int timeHash = Long.hashCode(composer.T);
                        CompositionLocals timeLocals = composer.m();
                        Modifier timeMaterialized = Rounding.materializeModifier(composer, timeModifier);
                        composer.f0();
                        if (composer.S) {
                            composer.l(rowFactory);
                        } else {
                            composer.p0();
                        }
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, timePolicy);
                        BravifenUtils.updateRememberedValue(localsKey, composer, timeLocals);
                        Appender.updateHashAndApply(timeHash, composer, hashKey, composer, sideEffect);
                        BravifenUtils.updateRememberedValue(modifierKey, composer, timeMaterialized);
                        // Time axis labels sit at the start, middle and end: "0:00", then
                        // totalTime / 2L and totalTime formatted by FitnessUtils.formatDuration.
                        // For example, totalTime 125 gives a middle value of 62 before formatting.
                        ChartComposables.LabeledMetric("0:00", null, labelColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.getTypographyLocal(composer).o, composer, 390, 0, 131066);
                        long totalTime = this.totalTime;
                        ChartComposables.LabeledMetric(FitnessUtils.formatDuration(totalTime / 2L), null, labelColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.getTypographyLocal(composer).o, composer, 384, 0, 131066);
                        ChartComposables.LabeledMetric(FitnessUtils.formatDuration(totalTime), null, labelColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.getTypographyLocal(composer).o, composer, 384, 0, 131066);
                        composer.q(true);
                        Modifier graphModifier = SizeKt.e(companion, 1.0f);
                        // The graph surface receives the colours, ranges, samples and maxX bundled
                        // in one SessionSummaryContent wrapped by FocusUtils2.composableLambda.
                        // With neither titles nor details the modifier gets
                        // FloatBooleanElement(1.0f, true) appended; otherwise it is passed as
                        // built.
                        SurfaceKt.Surface(!showTitles && !showDetails ? graphModifier.then(new FloatBooleanElement(1.0f, true)) : graphModifier, CommonHelpers.getShapesLocal(composer).d, textColor, 0L, 0.0f, 0.0f, null, FocusUtils2.composableLambda(1319750654, new SessionSummaryContent(showTitles, showDetails, lastMax, routeStats, lastMid, lastMin, labelColor, this.lineWidth, series, maxX, points, secondMax, unit, secondMid, secondMin, textColor, subtitleColor, hrColor, this.gridColor, legendColors), composer), composer, 12583296, 120);
                        // value range labels
                        Modifier rangeModifier = SizeKt.e(companion, 1.0f);
                        RowPolicy rangePolicy = RowLayouts.rowMeasurePolicy(arrangement, rowAlignment, composer, 6);
                        int rangeHash = Long.hashCode(composer.T);
                        CompositionLocals rangeLocals = composer.m();
                        Modifier rangeMaterialized = Rounding.materializeModifier(composer, rangeModifier);
                        composer.f0();
                        if (composer.S) {
                            composer.l(rowFactory);
                        } else {
                            composer.p0();
                        }
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, rangePolicy);
                        BravifenUtils.updateRememberedValue(localsKey, composer, rangeLocals);
                        Appender.updateHashAndApply(rangeHash, composer, hashKey, composer, sideEffect);
                        BravifenUtils.updateRememberedValue(modifierKey, composer, rangeMaterialized);
                        // The left range label is lastMin formatted by
                        // SessionViews.formatSportValue for the summary's sport, with the pace
                        // unit joined after a newline.
                        String paceText = Appender.join(SessionViews.formatSportValue(lastMin, statsSummary.sport), "\n", paceUnit);
                        TextStyle paceStyle = CommonHelpers.getTypographyLocal(composer).o;
                        ChartComposables.LabeledMetric(paceText, null, subtitleColor, null, 0L, null, 0L, new TextAlignment(5), 0L, 0, false, 0, 0, paceStyle, composer, 384, 0, 130042);
                        // ProfileUtils.writeTelemetry receives the weight(1.0f) modifier between
                        // the two range labels, the same pattern that follows the Distance title.
                        ProfileUtils.writeTelemetry(composer, WeightModifier.weight(1.0f));
                        // String.format uses the default locale, and "%.0f" drops the decimals
                        // with rounding, so a secondMax of 312.6 with unit "W" shows 313 above W.
                        String valueText = Appender.join(String.format("%.0f", Arrays.copyOf(new Object[]{Float.valueOf(secondMax)}, 1)), "\n", unit);
                        TextStyle valueStyle = CommonHelpers.getTypographyLocal(composer).o;
                        ChartComposables.LabeledMetric(valueText, null, subtitleColor, null, 0L, null, 0L, new TextAlignment(6), 0L, 0, false, 0, 0, valueStyle, composer, 384, 0, 130042);
                        composer.q(true);
                        Modifier distanceTitleModifier = SizeKt.e(companion, 1.0f);
                        RowPolicy distanceTitlePolicy = RowLayouts.rowMeasurePolicy(arrangement, rowAlignment, composer, 6);
                        int distanceTitleHash = Long.hashCode(composer.T);
                        CompositionLocals distanceTitleLocals = composer.m();
                        Modifier distanceTitleMaterialized = Rounding.materializeModifier(composer, distanceTitleModifier);
                        composer.f0();
                        if (composer.S) {
                            composer.l(rowFactory);
                        } else {
                            composer.p0();
                        }
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, distanceTitlePolicy);
                        BravifenUtils.updateRememberedValue(localsKey, composer, distanceTitleLocals);
                        Appender.updateHashAndApply(distanceTitleHash, composer, hashKey, composer, sideEffect);
                        BravifenUtils.updateRememberedValue(modifierKey, composer, distanceTitleMaterialized);
                        // The Distance title row holds this single label followed by a weighted
                        // writeTelemetry call.
                        ChartComposables.LabeledMetric("Distance", null, subtitleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.getTypographyLocal(composer).o, composer, 390, 0, 131066);
                        ProfileUtils.writeTelemetry(composer, WeightModifier.weight(1.0f));
                        composer.q(true);
                        // distance axis labels
                        Modifier distanceModifier = SizeKt.e(companion, 1.0f);
                        RowPolicy distancePolicy = RowLayouts.rowMeasurePolicy(arrangement, rowAlignment, composer, 6);
                        int distanceHash = Long.hashCode(composer.T);
                        CompositionLocals distanceLocals = composer.m();
                        Modifier distanceMaterialized = Rounding.materializeModifier(composer, distanceModifier);
                        composer.f0();
                        if (composer.S) {
                            composer.l(rowFactory);
                        } else {
                            composer.p0();
                        }
                        BravifenUtils.updateRememberedValue(measurePolicyKey, composer, distancePolicy);
                        BravifenUtils.updateRememberedValue(localsKey, composer, distanceLocals);
                        Appender.updateHashAndApply(distanceHash, composer, hashKey, composer, sideEffect);
                        BravifenUtils.updateRememberedValue(modifierKey, composer, distanceMaterialized);
                        // Distance axis labels use one decimal in the default locale: for 12.4 km
                        // they read 0 km, 6.2 km and 12.4 km, and a clamped negative distance
                        // shows 0.0 km for both the middle and the end.
                        ChartComposables.LabeledMetric("0 km", null, labelColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.getTypographyLocal(composer).o, composer, 390, 0, 131066);
                        ChartComposables.LabeledMetric(String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(distanceKm / 2.0f)}, 1)) + " km", null, labelColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.getTypographyLocal(composer).o, composer, 384, 0, 131066);
                        ChartComposables.LabeledMetric(String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(distanceKm)}, 1)) + " km", null, labelColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.getTypographyLocal(composer).o, composer, 384, 0, 131066);
                        composer.q(true);
                        // The detail rows are built only with showDetails; without it, the branch
                        // calls c0 with a different constant and q(false) and adds nothing.
                        if (showDetails) {
                            composer.c0(2025752124);
                            int steps;
                            // Steps and calories are estimated only for SportType.WALKING;
                            // otherwise both stay 0. Steps use the profile's heightCm, or null
                            // when bodyProfile is null, and calories get a null first argument
                            // together with the summary's activeTime.
                            if (statsSummary.sport == SportType.WALKING) {
                                GearProfile bodyProfile = this.bodyProfile;
                                steps = FitnessUtils.estimateSteps(statsSummary, bodyProfile != null ? bodyProfile.heightCm : null);
                            } else {
                                steps = 0;
                            }
                            int calories = statsSummary.sport == SportType.WALKING ? CalorieUtils.estimateCalories(null, statsSummary.activeTime) : 0;
                            // stepCount is non-null only with positive steps and a positive
                            // distance, so the step length never divides by zero; for example,
                            // 4000 m over 5000 steps gives "0.80 m", while 0 steps gives "--".
                            Integer stepCount = steps > 0 && statsSummary.distanceMeters > 0.0d ? Integer.valueOf(steps) : null;
                            String stepLength = stepCount != null ? String.format("%.2f m", Arrays.copyOf(new Object[]{Double.valueOf(statsSummary.distanceMeters / stepCount.intValue())}, 1)) : "--";
                            // Elevation gain is computed once from routeStats and, after
                            // Rounding.roundToInt, feeds both the walking "Vertical" card and the
                            // "El. gain" card for other sports.
                            double elevationGain = SessionViews.computeElevationGain(routeStats);
                            Modifier summaryModifier = SizeKt.e(companion, 1.0f);
                            RowPolicy summaryPolicy = RowLayouts.rowMeasurePolicy(new RowParams(8.0f, true, new Preconditions(6)), rowAlignment, composer, 6);
                            int summaryHash = Long.hashCode(composer.T);
                            CompositionLocals summaryLocals = composer.m();
                            Modifier summaryMaterialized = Rounding.materializeModifier(composer, summaryModifier);
                            composer.f0();
                            if (composer.S) {
                                composer.l(rowFactory);
                            } else {
                                composer.p0();
                            }
                            BravifenUtils.updateRememberedValue(measurePolicyKey, composer, summaryPolicy);
                            BravifenUtils.updateRememberedValue(localsKey, composer, summaryLocals);
                            Appender.updateHashAndApply(summaryHash, composer, hashKey, composer, sideEffect);
                            BravifenUtils.updateRememberedValue(modifierKey, composer, summaryMaterialized);
                            // The first detail row always shows distance, time and average pace,
                            // each card weighted 1; the pace card's label comes from
                            // FitnessUtils.paceLabel, and that card passes 0 where the others pass
                            // 6.
                            ActivityUiHelpers.InfoCard("Distance", FitnessUtils.formatDistance(statsSummary.distanceMeters), WeightModifier.weight(1.0f), 0L, composer, 6, 8);
                            ActivityUiHelpers.InfoCard("Time", FitnessUtils.formatDuration(totalTime), WeightModifier.weight(1.0f), 0L, composer, 6, 8);
                            ActivityUiHelpers.InfoCard(FitnessUtils.paceLabel(statsSummary), SessionViews.formatAveragePace(routeStats), WeightModifier.weight(1.0f), 0L, composer, 0, 8);
                            composer.q(true);
                            Modifier extraModifier = SizeKt.e(companion, 1.0f);
                            RowPolicy extraPolicy = RowLayouts.rowMeasurePolicy(new RowParams(8.0f, true, new Preconditions(6)), rowAlignment, composer, 6);
                            int extraHash = Long.hashCode(composer.T);
                            CompositionLocals extraLocals = composer.m();
                            Modifier extraMaterialized = Rounding.materializeModifier(composer, extraModifier);
                            composer.f0();
                            if (composer.S) {
                                composer.l(rowFactory);
                            } else {
                                composer.p0();
                            }
                            BravifenUtils.updateRememberedValue(measurePolicyKey, composer, extraPolicy);
                            BravifenUtils.updateRememberedValue(localsKey, composer, extraLocals);
                            Appender.updateHashAndApply(extraHash, composer, hashKey, composer, sideEffect);
                            BravifenUtils.updateRememberedValue(modifierKey, composer, extraMaterialized);
                            // The second row depends on the sport: walking shows steps, calories,
                            // step length and vertical gain, while every other sport shows
                            // elevation gain, max speed, average cadence and average power.
                            if (statsSummary.sport == SportType.WALKING) {
                                composer.c0(829718271);
                                // Steps use "%,d", so 12345 shows with the default locale's
                                // grouping separator (12,345 in an English locale), and 0 steps
                                // shows "--". The calories card alone passes
                                // CalorieUtils.calorieColor and a last argument of 0.
                                ActivityUiHelpers.InfoCard("Steps", steps > 0 ? String.format("%,d", Arrays.copyOf(new Object[]{Integer.valueOf(steps)}, 1)) : "--", WeightModifier.weight(1.0f), 0L, composer, 6, 8);
                                ActivityUiHelpers.InfoCard("Calories", NumberText.withSuffix(calories, " kcal"), WeightModifier.weight(1.0f), CalorieUtils.calorieColor(calories), composer, 6, 0);
                                ActivityUiHelpers.InfoCard("Step length", stepLength, WeightModifier.weight(1.0f), 0L, composer, 6, 8);
                                ActivityUiHelpers.InfoCard("Vertical", NumberText.withSuffix(Rounding.roundToInt(elevationGain), " m"), WeightModifier.weight(1.0f), 0L, composer, 6, 8);
                                composer.q(false);
                            } else {
                                composer.c0(830538283);
                                ActivityUiHelpers.InfoCard("El. gain", NumberText.withSuffix(Rounding.roundToInt(elevationGain), " m"), WeightModifier.weight(1.0f), 0L, composer, 6, 8);
                                // Speeds come only from points with a non-null speed, widened from
                                // Float to Double; when there are none, maxOrNull gives null and
                                // the card shows "--".
                                Iterable speedSource = routeStats.points;
                                ArrayList speeds = new ArrayList();
                                for (RoutePoint point : (Iterable<RoutePoint>) speedSource) {
                                    Float speed = point.speed;
                                    Double speedValue = speed != null ? Double.valueOf(speed.floatValue()) : null;
                                    if (speedValue != null) {
                                        speeds.add(speedValue);
                                    }
                                }
                                Double maxSpeed = ListUtils.maxOrNull(speeds);
                                ActivityUiHelpers.InfoCard("Max speed", maxSpeed != null ? FitnessUtils.formatSpeed(maxSpeed) : "--", WeightModifier.weight(1.0f), 0L, composer, 6, 8);
                                Iterable cadenceSource = routeStats.points;
                                Collection cadences = new ArrayList();
                                for (RoutePoint point : (Iterable<RoutePoint>) cadenceSource) {
                                    Double cadence = point.cadence;
                                    if (cadence != null) {
                                        cadences.add(cadence);
                                    }
                                }
                                // An empty list is replaced by null, so the card shows "--"
                                // instead of averaging nothing; otherwise the mean is rounded, so
                                // cadences 84, 86 and 91 give 87 rpm.
                                if (cadences.isEmpty()) {
                                    cadences = null;
                                }
                                ActivityUiHelpers.InfoCard("Avg RPM", cadences != null ? NumberText.withSuffix(Rounding.roundToInt(ListUtils.averageOf(cadences)), " rpm") : "--", WeightModifier.weight(1.0f), 0L, composer, 6, 8);
                                Iterable powerSource = routeStats.points;
                                Collection powers = new ArrayList();
                                for (RoutePoint point : (Iterable<RoutePoint>) powerSource) {
                                    Double power = point.power;
                                    if (power != null) {
                                        powers.add(power);
                                    }
                                }
                                // Power follows the same rule: values 200, 210 and 215 average
                                // 208.33 and show as 208 W.
                                if (powers.isEmpty()) {
                                    powers = null;
                                }
                                ActivityUiHelpers.InfoCard("Power", powers != null ? NumberText.withSuffix(Rounding.roundToInt(ListUtils.averageOf(powers)), " W") : "--", WeightModifier.weight(1.0f), 0L, composer, 6, 8);
                                composer.q(false);
                            }
                            composer.q(true);
                            composer.q(false);
                        } else {
                            composer.c0(2028783118);
                            composer.q(false);
                        }
                        composer.q(false);
                        composer.s();
                        return Unit.INSTANCE;
                    }
                }
            }
            // Reached only when series is empty or no series has two samples. A single message in
            // subtitleColor takes the place of the legend, axes and graph, and unlike the other
            // labels it passes a null style.
            composer.c0(2012412204);
            ChartComposables.LabeledMetric("Not enough samples to draw this graph.", null, subtitleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
            composer.t();
            composer.s();
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }
}
