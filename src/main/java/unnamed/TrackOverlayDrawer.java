/*
 * Draws a route and one marker onto a canvas. draw finds the bounding box of points, maps each
 * point into canvas coordinates with CurveSampler.packPoint, strokes the polyline and marks its
 * first and last points. It then picks one marker: the position a given fraction along the route's
 * length, or else the route point nearest to the selected candidate. That marker is drawn as two
 * stacked circles. Canvas positions are longs holding the x float's bits in the high 32 bits and
 * the y float's bits in the low 32.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrackOverlayDrawer implements ChartState {
    /**
     * Route to draw, in data coordinates. It must be non-empty, because each bounding-box pass
     * rejects an empty list.
     */
    public final List<RoutePoint> points;
    public final long timestamp;
    /**
     * Progress along the route from 0 to 1. Null, NaN or infinite values give no progress marker,
     * and values outside the range are clamped.
     */
    public final Double fraction;
    /**
     * Index into candidates. Null, or a null result from getOrNull, gives no nearest marker.
     */
    public final Integer selectedIndex;
    public final List<RoutePoint> candidates;

    public TrackOverlayDrawer(List<RoutePoint> points, long timestamp, Double fraction, Integer selectedIndex,
            List<RoutePoint> candidates) {
        this.points = points;
        this.timestamp = timestamp;
        this.fraction = fraction;
        this.selectedIndex = selectedIndex;
        this.candidates = candidates;
    }

    @Override
    public final Object draw(Object arg) {
        // Calling getClass forces a NullPointerException on a null scope.
        CanvasScope scope = (CanvasScope) arg;
        scope.getClass();
        List<RoutePoint> points = this.points;

        // Four separate passes compute the minimum and maximum of x and of y. The first pass
        // already stops on an empty list.
        Iterator<RoutePoint> iterator = points.iterator();
        if (!iterator.hasNext()) {
            Assertions.throwNoSuchElement();
            return null;
        }
        double minX = iterator.next().x;
        while (iterator.hasNext()) {
            minX = Math.min(minX, iterator.next().x);
        }

        iterator = points.iterator();
        if (!iterator.hasNext()) {
            Assertions.throwNoSuchElement();
            return null;
        }
        double maxX = iterator.next().x;
        while (iterator.hasNext()) {
            maxX = Math.max(maxX, iterator.next().x);
        }

        iterator = points.iterator();
        if (!iterator.hasNext()) {
            Assertions.throwNoSuchElement();
            return null;
        }
        double minY = iterator.next().y;
        while (iterator.hasNext()) {
            minY = Math.min(minY, iterator.next().y);
        }

        iterator = points.iterator();
        if (!iterator.hasNext()) {
            Assertions.throwNoSuchElement();
            return null;
        }
        double maxY = iterator.next().y;
        while (iterator.hasNext()) {
            maxY = Math.max(maxY, iterator.next().y);
        }

        // A flat axis falls back to a tiny span so that points can still be scaled.
        double minSpan = 1e-05;
        // For example, x from 2 to 10 gives spanX 8, while every point at x = 5 gives spanX 1e-05.
        double rangeX = maxX - minX;
        double spanX = rangeX > 0.0 ? rangeX : minSpan;
        double rangeY = maxY - minY;
        double spanY = rangeY > 0.0 ? rangeY : minSpan;

        // Holds one packed canvas point per route point, in the same order, so offsets.get(i) is
        // the drawn position of points.get(i). The interpolation below relies on this.
        ArrayList<ColorOps> offsets = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(points, 10));
        Iterator<RoutePoint> pointIterator = points.iterator();
        while (pointIterator.hasNext()) {
            long packPoint = CurveSampler.packPoint(pointIterator.next(), minY, spanX, minX, spanY,
                    Float.intBitsToFloat((int) (scope.getSize() >> 32)),
                    Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)));
            offsets.add(new ColorOps(packPoint));
        }

        DrawPath path = PathBuilderFactory.create();
        int size = offsets.size();
        int index = 0;
        int position = 0;
        // The first point starts the path and each later point adds a straight segment. The index
        // < 0 guard only trips if the counter overflows.
        while (position < size) {
            ColorOps offset = offsets.get(position);
            position++;
            int nextIndex = index + 1;
            if (index < 0) {
                UiHelpers.throwIndexOverflow();
                throw null;
            }
            long packed = offset.packedValue;
            if (index == 0) {
                path.moveTo(Float.intBitsToFloat((int) (packed >> 32)),
                        Float.intBitsToFloat((int) (packed & 0xffffffffL)));
            } else {
                path.lineTo(Float.intBitsToFloat((int) (packed >> 32)),
                        Float.intBitsToFloat((int) (packed & 0xffffffffL)));
            }
            index = nextIndex;
        }

        // The route is stroked before the markers, so the markers are drawn over it.
        StrokeStyle strokeStyle = new StrokeStyle(4.0F, 0.0F, 1, 1, null, 18);
        CanvasScope.drawPath(scope, path, timestamp, strokeStyle, 52);

        // Start and end are recomputed from the route's first and last points. The end circle is
        // larger and drawn with a 3.0 stroke style, while the start circle gets none.
        long start = CurveSampler.packPoint((RoutePoint) CollectionUtils.first(points), minY, spanX, minX, spanY,
                Float.intBitsToFloat((int) (scope.getSize() >> 32)),
                Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)));
        long end = CurveSampler.packPoint((RoutePoint) CollectionUtils.last(points), minY, spanX, minX, spanY,
                Float.intBitsToFloat((int) (scope.getSize() >> 32)),
                Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)));
        long highlight = CurveSampler.COLOR_HIGHLIGHT;
        CanvasScope.drawCircle(scope, highlight, 6.0F, start, null, 120);
        CanvasScope.drawCircle(scope, highlight, 7.0F, end, new StrokeStyle(3.0F, 0.0F, 0, 0, null, 30), 104);

        // Position along the route at the given fraction of its total length.
        Double fraction = this.fraction;
        ColorOps progressMarker;
        // Math.abs(NaN) <= Double.MAX_VALUE is false and infinities exceed it, so only finite
        // fractions get here.
        if (fraction != null && Math.abs(fraction.doubleValue()) <= Double.MAX_VALUE) {
            double clamped = MathUtils.clamp(fraction, 0.0, 1.0);
            Iterator<RoutePoint> segmentIterator = points.iterator();
            List segmentLengths;
            if (!segmentIterator.hasNext()) {
                segmentLengths = EmptyCollections.LIST;
            } else {
                // n points give n - 1 segment lengths, measured in data coordinates.
                ArrayList<Double> lengths = new ArrayList<>();
                RoutePoint previous = segmentIterator.next();
                while (segmentIterator.hasNext()) {
                    RoutePoint current = segmentIterator.next();
                    lengths.add(Double.valueOf(CoroutineUtils.distance(previous.x, previous.y, current.x, current.y)));
                    previous = current;
                }
                segmentLengths = lengths;
            }
            double totalLength = CollectionUtils.sum(segmentLengths);
            long packed;
            // A total length of 0, from a single point or from all points coinciding, puts the
            // marker on the first point.
            if (!(totalLength <= 0.0)) {
                double target = totalLength * clamped;
                // The search starts from the last point, so a target just past the rounded sum of
                // lengths still yields a position.
                packed = ((ColorOps) CollectionUtils.last(offsets)).packedValue;
                int segmentCount = segmentLengths.size();
                double travelled = 0.0;
                int segment = 0;
                while (segment < segmentCount) {
                    double length = ((Number) segmentLengths.get(segment)).doubleValue();
                    double reached = travelled + length;
                    // Worked case: lengths [3, 4] and fraction 0.5 give a target of 3.5. Segment 0
                    // reaches only 3 and segment 1 reaches 7, so t = (3.5 - 3) / 4 = 0.125. The
                    // marker sits one eighth of the way from the second drawn point to the third.
                    if (reached >= target) {
                        float t = 0.0F;
                        // A zero-length segment keeps t at 0 and so yields its start point.
                        if (length > 0.0) {
                            t = MathUtils.clampFloat((float) ((target - travelled) / length), 0.0F, 1.0F);
                        }
                        long from = offsets.get(segment).packedValue;
                        segment++;
                        long to = offsets.get(segment).packedValue;
                        float fromX = Float.intBitsToFloat((int) (from >> 32));
                        float x = (Float.intBitsToFloat((int) (to >> 32)) - fromX) * t + fromX;
                        float fromY = Float.intBitsToFloat((int) (from & 0xffffffffL));
                        float y = (Float.intBitsToFloat((int) (to & 0xffffffffL)) - fromY) * t + fromY;
                        // Repacked in the same layout as offsets, with the x bits high and the y
                        // bits low.
                        packed = (long) Float.floatToRawIntBits(x) << 32
                                | Float.floatToRawIntBits(y) & 0xffffffffL;
                        break;
                    }
                    segment++;
                    travelled = reached;
                }
            } else {
                packed = ((ColorOps) CollectionUtils.first(offsets)).packedValue;
            }
            progressMarker = new ColorOps(packed);
        } else {
            progressMarker = null;
        }

        // Point of the route nearest to the selected candidate.
        Integer selectedIndex = this.selectedIndex;
        ColorOps nearestMarker = null;
        if (selectedIndex != null) {
            RoutePoint selected = (RoutePoint) CollectionUtils.getOrNull(selectedIndex.intValue(), candidates);
            if (selected != null) {
                Iterator<RoutePoint> nearestIterator = points.iterator();
                RoutePoint nearest;
                if (!nearestIterator.hasNext()) {
                    nearest = null;
                } else {
                    nearest = nearestIterator.next();
                    if (nearestIterator.hasNext()) {
                        // Linear scan for the smallest distance. The strict comparison keeps the
                        // earliest point when distances tie.
                        double best = CoroutineUtils.distance(selected.x, selected.y, nearest.x, nearest.y);
                        do {
                            RoutePoint candidate = nearestIterator.next();
                            double distance = CoroutineUtils.distance(selected.x, selected.y, candidate.x, candidate.y);
                            if (Double.compare(best, distance) > 0) {
                                best = distance;
                                nearest = candidate;
                            }
                        } while (nearestIterator.hasNext());
                    }
                }
                if (nearest != null) {
                    long packPoint = CurveSampler.packPoint(nearest, minY, spanX, minX, spanY,
                            Float.intBitsToFloat((int) (scope.getSize() >> 32)),
                            Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)));
                    nearestMarker = new ColorOps(packPoint);
                }
            }
        }

        // The progress marker takes precedence over the nearest point.
        ColorOps marker = nearestMarker;
        if (progressMarker != null) {
            marker = progressMarker;
        }
        // The 7.0 OUTLINE circle is drawn first, so the 5.0 COLOR_BORDER circle lies on top of it.
        if (marker != null) {
            long center = marker.packedValue;
            CanvasScope.drawCircle(scope, Color2.OUTLINE, 7.0F, center, null, 120);
            CanvasScope.drawCircle(scope, CurveSampler.COLOR_BORDER, 5.0F, center, null, 120);
        }
        return UnitValue.INSTANCE;
    }
}
