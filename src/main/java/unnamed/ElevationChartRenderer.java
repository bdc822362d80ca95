/*
 * Draws one frame of a perspective track view for a distance-based workout onto the DrawingScope
 * passed to draw: a lane shape, distance markers, a badge for each visible sample, and a central
 * label. All geometry comes from scope.getSize(), whose packed long holds the width's float bits
 * in the high 32 bits and the height's in the low 32. Every screen point is packed the same way, x
 * high and y low, before it is handed to DrawingScope, TextNormalizer or UiHelpers calls. The
 * fields are set once at construction and only read here, and a SKI_ERG sport type switches to a
 * curved, swaying lane with flag markers instead of straight guides and dots.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class ElevationChartRenderer implements ValueFunction {
   public final ErgType sportType;
   /**
    * Current travelled distance in metres; markers and the ski sway are placed relative to it, so
    * increasing it scrolls the track.
    */
   public final double distanceOffset;
   /**
    * Visible distance ahead of distanceOffset; it also chooses the marker spacing and bounds the
    * window in which samples are shown.
    */
   public final double rangeMeters;
   /**
    * Labelled entries whose value is a distance Number, whose item is a WeightedItem and whose
    * count is a Number, as the casts in draw require.
    */
   public final ArrayList samples;
   public final String label;
   /**
    * Packed colour used both for the halo behind the central label and for the label itself.
    */
   public final long labelColor;
   /**
    * Phase base for non-compact sample badges, also passed unchanged as the central label's phase.
    */
   public final float yOffset;
   /**
    * Wrap length for placing samples; draw treats any value below 1.0 as 1.0.
    */
   public final double minimumScale;
   /**
    * Phase base for compact sample badges.
    */
   public final float baselineOffset;

   public ElevationChartRenderer(ErgType sportType, double distanceOffset, double rangeMeters, ArrayList samples, String label, long labelColor, float yOffset, double minimumScale, float baselineOffset) {
      this.sportType = sportType;
      this.distanceOffset = distanceOffset;
      this.rangeMeters = rangeMeters;
      this.samples = samples;
      this.label = label;
      this.labelColor = labelColor;
      this.yOffset = yOffset;
      this.minimumScale = minimumScale;
      this.baselineOffset = baselineOffset;
   }

   @Override
   public final Object draw(Object receiver) {
      // The receiver must be a DrawingScope; any other type throws ClassCastException here.
      DrawingScope scope = (DrawingScope) receiver;
      boolean skiErg = this.sportType == ErgType.SKI_ERG;
      // The lane spans from 6% of the height down to 104%, so its wide end runs slightly past the
      // bottom edge; for example, height 1000 gives top 60 and bottom 1040.
      float top = Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) * 0.06F;
      float bottom = Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) * 1.04F;
      // Widths and centre are fractions of the scope width; the ski lane is narrower and sits
      // further right, with its centre at 64% instead of 56%.
      float topWidth = Float.intBitsToFloat((int) (scope.getSize() >> 32)) * (skiErg ? 0.14F : 0.22F);
      float bodyWidth = Float.intBitsToFloat((int) (scope.getSize() >> 32)) * (skiErg ? 0.62F : 0.9F);
      float centerX = Float.intBitsToFloat((int) (scope.getSize() >> 32)) * (skiErg ? 0.64F : 0.56F);
      double offset = this.distanceOffset;
      // The sway is a sine of the distance on an 85 m scale, so one full swing takes 85 × 2π ≈ 534
      // m. Non-ski tracks get 0, which makes tipX and tailX both equal centerX.
      float bend = skiErg ? (float) Math.sin(offset / 85.0 % 6.283185307179586) : 0.0F;
      // The far tip moves with the sway and the near tail moves the opposite way by a smaller
      // amount, which bends the lane; width 1000 and bend 1 put the tip 70 px right of centre and
      // the tail 40 px left.
      float tipX = Float.intBitsToFloat((int) (scope.getSize() >> 32)) * bend * 0.07F + centerX;
      float tailX = centerX - Float.intBitsToFloat((int) (scope.getSize() >> 32)) * bend * 0.04F;
      Path2 topPath;
      if (skiErg) {
         // curved track outline that sways with the distance travelled
         topPath = PathBuilderFactory.create();
         float halfTop = topWidth / 2.0F;
         topPath.moveTo(tipX - halfTop, top);
         float sideBulge = bodyWidth * 0.36F;
         float centerY = Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) * 0.48F;
         float halfBody = bodyWidth / 2.0F;
         // Each side is a quadratic curve from the top edge to a bottom corner, pulled through 48%
         // of the height by a control point 36% of the body width out from the tail.
         topPath.quadTo(tailX - sideBulge, centerY, centerX - halfBody, bottom);
         topPath.lineTo(centerX + halfBody, bottom);
         topPath.quadTo(sideBulge + tailX, Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) * 0.48F, halfTop + tipX, top);
         topPath.close();
      } else {
         // straight trapezoid in perspective
         topPath = PathBuilderFactory.create();
         float halfTop = topWidth / 2.0F;
         topPath.moveTo(centerX - halfTop, top);
         float halfBody = bodyWidth / 2.0F;
         topPath.lineTo(centerX - halfBody, bottom);
         topPath.lineTo(centerX + halfBody, bottom);
         topPath.lineTo(centerX + halfTop, top);
         topPath.close();
      }

      // The lane is filled before any guide, marker or badge, so everything drawn later paints
      // over it.
      DrawingScope.drawPath(scope, topPath, Color3.colorFromArgb(skiErg ? 4290760926L : 4281616218L), null, 60);
      Iterable guideRatios = UiHelpers.asListOrEmpty(new Float[]{-1.0F, -0.6F, -0.2F, 0.2F, 0.6F, 1.0F});
      // Non-ski tick dots are placed on the same six lateral ratios as the guide lines.
      Iterable tickRatios = skiErg ? UiHelpers.asListOrEmpty(new Float[]{-0.94F, 0.94F}) : guideRatios;
      if (!skiErg) {
         for (Object ratioValue : guideRatios) {
            float ratio = ((Number) ratioValue).floatValue();
            Path2 guidePath = PathBuilderFactory.create();
            // Each guide joins the same fraction of the half-width at the top edge and at the
            // bottom edge, giving lines that converge toward the far end.
            guidePath.moveTo(ratio * topWidth / 2.0F + centerX, top);
            guidePath.lineTo(ratio * bodyWidth / 2.0F + centerX, bottom);
            DrawingScope.drawPath(scope, guidePath, Color2.withAlpha(ratio == 0.0F ? 0.32F : 0.5F, Color3.colorFromArgb(4288523968L)),
                  new StrokeStyle(ratio == 0.0F ? 2.0F : 2.8F, 0.0F, 1, 0, null, 26), 52);
         }
      } else {
         // The ski lane strokes only its two outer edges, each following the same curve as the
         // filled outline.
         Iterator edges = UiHelpers.asListOrEmpty(new Float[]{-1.0F, 1.0F}).iterator();
         while (edges.hasNext()) {
            float side = ((Number) edges.next()).floatValue();
            Path2 edgePath = PathBuilderFactory.create();
            edgePath.moveTo(side * topWidth / 2.0F + tipX, top);
            float sideWidth = side * bodyWidth;
            edgePath.quadTo(sideWidth * 0.36F + tailX, Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) * 0.48F, sideWidth / 2.0F + centerX,
                  Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) * 1.04F);
            DrawingScope.drawPath(scope, edgePath, Color2.withAlpha(0.5F, Color3.colorFromArgb(4284314505L)), new StrokeStyle(3.0F, 0.0F, 1, 0, null, 26), 52);
         }
      }

      // distance markers every 25, 50 or 100 m depending on the visible range
      double gridStep;
      if (this.rangeMeters >= 500.0) {
         gridStep = 100.0;
      } else if (this.rangeMeters >= 250.0) {
         gridStep = 50.0;
      } else {
         gridStep = 25.0;
      }
      // Markers also appear behind the current position, up to 34% of the range. Example: range
      // 300 and offset 120 give step 50, rearMeters 102 and grid indices 0 to 9, and the filter
      // below then keeps 50 m to 400 m, because 0 lies 120 m back and 450 lies 330 m ahead.
      double rearMeters = 0.34 * this.rangeMeters;
      int startGrid = (int) Math.floor((offset - rearMeters) / gridStep);
      int endGrid = (int) Math.ceil((offset + this.rangeMeters) / gridStep);
      for (int grid = startGrid; grid <= endGrid; grid++) {
         double distanceMarker = grid * gridStep;
         double relative = distanceMarker - offset;
         // Negative distances are skipped, and the floor and ceil bounds can overshoot the window
         // by up to one step, so this range test is still needed.
         if (distanceMarker >= 0.0 && (-rearMeters <= relative && relative <= this.rangeMeters)) {
            // The resulting ChartPoint gives the screen point in packedPosition and an opacity
            // that later scales the dot, flag and text sizes.
            ChartPoint markerPoint = TextNormalizer.interpolatePoint(relative, centerX, Float.intBitsToFloat((int) (scope.getSize() >> 32)),
                  Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)), 0.0F, this.rangeMeters);
            float alpha = markerPoint.opacity;
            long packedPoint = markerPoint.packedPosition;
            int rounded = Rounding.roundValue(distanceMarker);
            // A marker gets a flag only when it is positive and within 0.01 of its rounded value;
            // the four flags test divisibility by 100, 500, 250 and 25. For example, 500 sets all
            // four, 250 sets midMajor and lite, and 300 sets major and lite.
            boolean major = rounded > 0 && rounded % 100 == 0 && Math.abs(distanceMarker - rounded) < 0.01;
            boolean regular = rounded > 0 && rounded % 500 == 0 && Math.abs(distanceMarker - rounded) < 0.01;
            boolean midMajor = rounded > 0 && rounded % 250 == 0 && Math.abs(distanceMarker - rounded) < 0.01;
            boolean lite = rounded > 0 && rounded % 25 == 0 && Math.abs(distanceMarker - rounded) < 0.01;
            // Every 100 m and 500 m marker gets a dashed line across the full lane width at its y;
            // 500 m lines are thicker, 4.5 instead of 3.0, and have their own colour.
            if (major || regular) {
               long outlineColor = regular ? Color3.colorFromArgb(4294925661L) : Color3.colorFromArgb(4287556167L);
               int markerYBits = (int) (packedPoint & 4294967295L);
               // The value from interpolate is used as the lane half-width at that y, so centre
               // minus and plus it spans the lane from edge to edge.
               float leftX = centerX - TextNormalizer.interpolate(top, bottom, topWidth, bodyWidth, Float.intBitsToFloat(markerYBits));
               float leftY = Float.intBitsToFloat(markerYBits);
               long lineStart = (long) Float.floatToRawIntBits(leftX) << 32
                     | Float.floatToRawIntBits(leftY) & 4294967295L;
               float rightX = TextNormalizer.interpolate(top, bottom, topWidth, bodyWidth, Float.intBitsToFloat(markerYBits)) + centerX;
               float rightY = Float.intBitsToFloat(markerYBits);
               long lineEnd = (long) Float.floatToRawIntBits(rightX) << 32
                     | Float.floatToRawIntBits(rightY) & 4294967295L;
               float strokeWidth = regular ? 4.5F : 3.0F;
               float[] dashes = {16.0F, 12.0F};
               DrawingScope.drawLine(scope, outlineColor, lineStart, lineEnd, strokeWidth, 0, new PathEffectWrapper(new DashPathEffect(dashes, 0.0F)), 464);
            }

            if (!skiErg) {
               long tickColor;
               // Colour and dot size rank 500 m markers first and 25 m multiples second, with a
               // third choice for any other marker.
               if (regular) {
                  tickColor = Color3.colorFromArgb(4294925661L);
               } else if (lite) {
                  tickColor = Color3.colorFromArgb(4287556167L);
               } else if (!lite) {
                  tickColor = Color3.colorFromArgb(4294955366L);
               } else {
                  tickColor = Color3.colorFromArgb(4280034866L);
               }

               float tick;
               if (regular) {
                  tick = 6.4F;
               } else if (lite) {
                  tick = 5.4F;
               } else {
                  tick = 3.6F;
               }

               for (Object ratioValue : tickRatios) {
                  float ratio2 = ((Number) ratioValue).floatValue();
                  // Dot radius scales with the marker's opacity but never drops below 45% of the
                  // base size; opacity 0.3 on a 500 m marker gives 0.45 × 6.4 = 2.88.
                  float tickAlpha = alpha < 0.45F ? 0.45F : alpha;
                  float radius = tickAlpha * tick;
                  int markerYBits = (int) (packedPoint & 4294967295L);
                  float tickX = TextNormalizer.interpolate(top, bottom, topWidth, bodyWidth, Float.intBitsToFloat(markerYBits)) * ratio2 + centerX;
                  float tickY = Float.intBitsToFloat(markerYBits);
                  long tickXBits = Float.floatToRawIntBits(tickX);
                  DrawingScope.drawCircle(scope, tickColor, radius, Float.floatToRawIntBits(tickY) & 4294967295L | tickXBits << 32, null, 120);
               }
            } else {
               // Ski markers are four small flags across the lane whose size is opacity × 5.2 with
               // a floor of 0.5, so opacity 0.2 gives 2.6.
               float triangleSize = (alpha < 0.5F ? 0.5F : alpha) * 5.2F;
               Iterator triangles = UiHelpers.asListOrEmpty(new Float[]{-0.9F, -0.3F, 0.3F, 0.9F}).iterator();
               while (triangles.hasNext()) {
                  float ratio3 = ((Number) triangles.next()).floatValue();
                  int markerYBits = (int) (packedPoint & 4294967295L);
                  float triangleX = TextNormalizer.interpolate(top, bottom, topWidth, bodyWidth, Float.intBitsToFloat(markerYBits)) * ratio3 + centerX;
                  Path2 triPath = PathBuilderFactory.create();
                  // The triangle's apex sits 1.8 sizes above the marker y and its base one size
                  // below, and the pole then runs from the base down to 1.7 sizes below the
                  // marker.
                  triPath.moveTo(triangleX, Float.intBitsToFloat(markerYBits) - 1.8F * triangleSize);
                  triPath.lineTo(triangleX - triangleSize, Float.intBitsToFloat(markerYBits) + triangleSize);
                  triPath.lineTo(triangleX + triangleSize, Float.intBitsToFloat(markerYBits) + triangleSize);
                  triPath.close();
                  DrawingScope.drawPath(scope, triPath, Color3.colorFromArgb(regular ? 4291176488L : 4281236786L), null, 60);
                  long poleColor = Color3.colorFromArgb(4284301367L);
                  float poleTopY = Float.intBitsToFloat(markerYBits) + triangleSize;
                  long poleStart = (long) Float.floatToRawIntBits(triangleX) << 32 | Float.floatToRawIntBits(poleTopY) & 4294967295L;
                  float poleBottomY = 1.7F * triangleSize + Float.intBitsToFloat(markerYBits);
                  long poleXBits = Float.floatToRawIntBits(triangleX);
                  DrawingScope.drawLine(scope, poleColor, poleStart, Float.floatToRawIntBits(poleBottomY) & 4294967295L | poleXBits << 32, 2.2F, 0, null, 496);
               }
            }

            // Distance text appears at every 100 m and 250 m marker, right-aligned 10 px left of
            // the lane's left edge as measured from the marker point's own x.
            if (major || midMajor) {
               // Text is drawn on the underlying android.graphics.Canvas taken from the scope's
               // draw context.
               Canvas nativeCanvas = CanvasHolder.getCanvas(scope.getDrawContext().getNativeCanvas());
               String text = HashCombiner.formatWithUnit(rounded, "m");
               float pointX = Float.intBitsToFloat((int) (packedPoint >> 32));
               int markerYBits = (int) (packedPoint & 4294967295L);
               float textRight = pointX - TextNormalizer.interpolate(top, bottom, topWidth, bodyWidth, Float.intBitsToFloat(markerYBits)) - 10.0F;
               float textBaseline = Float.intBitsToFloat(markerYBits) + 8.0F;
               Paint textPaint = new Paint(1);
               textPaint.setColor(Color3.toArgb(Color2.WHITE));
               textPaint.setTextAlign(Paint.Align.RIGHT);
               // Text size is 40 scaled by the opacity clamped to 0.75..1, so it ranges from 30 to
               // 40.
               textPaint.setTextSize(ChannelUtils.clamp(alpha, 0.75F, 1.0F) * 40.0F);
               textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
               nativeCanvas.drawText(text, textRight, textBaseline, textPaint);
            }
         }
      }

      // All samples are projected into this list first so that they can be sorted before any is
      // drawn.
      ArrayList chartSamples = new ArrayList<>();
      ArrayList sampleList = this.samples;
      int size = sampleList.size();
      int index = 0;
      while (index < size) {
         Object entry = sampleList.get(index);
         index++;
         Labelled sample = (Labelled) entry;
         Object rawValue = sample.value;
         Object rawItem = sample.item;
         Object rawCount = sample.count;
         double sampleValue = ((Number) rawValue).doubleValue();
         double positiveAxis = this.minimumScale;
         if (positiveAxis < 1.0) {
            positiveAxis = 1.0;
         }

         // the sample can be shown ahead or behind; pick whichever side lies closest within view
         double leftSide = -sampleValue;
         // rightSide is the same sample measured one wrap length the other way. Example: with
         // minimumScale 1000 and range 200, value 950 gives left -950 and right 50, and the window
         // of -90 to 180 keeps only 50; value -30 gives left 30 and right -970, so 30 is chosen.
         double rightSide;
         if (sampleValue > 0.0) {
            rightSide = positiveAxis - sampleValue;
         } else {
            rightSide = -(positiveAxis + sampleValue);
         }
         // Samples may appear up to 45% of the range behind and 90% ahead; any sample outside that
         // window is dropped.
         double minDistance = -this.rangeMeters * 0.45;
         double maxDistance = 0.9 * this.rangeMeters;
         ArrayList inRange = new ArrayList<>();
         for (Object candidate : UiHelpers.asListOrEmpty(new Double[]{leftSide, rightSide})) {
            double value = ((Number) candidate).doubleValue();
            if (minDistance <= value && value <= maxDistance) {
               inRange.add(candidate);
            }
         }

         Iterator candidates = inRange.iterator();
         Object nearest;
         if (!candidates.hasNext()) {
            nearest = null;
         } else {
            nearest = candidates.next();
            if (candidates.hasNext()) {
               double nearestAbs = Math.abs(((Number) nearest).doubleValue());
               do {
                  Object next = candidates.next();
                  double nextAbs = Math.abs(((Number) next).doubleValue());
                  // The strict comparison keeps the first candidate on ties, so leftSide wins when
                  // both sides are equally near.
                  if (Double.compare(nearestAbs, nextAbs) > 0) {
                     nearestAbs = nextAbs;
                     nearest = next;
                  }
               } while (candidates.hasNext());
            }
         }

         Double nearestDistance = (Double) nearest;
         ChartSample chartSample;
         // When no candidate falls in the window, the sample is skipped entirely.
         if (nearestDistance != null) {
            double value = nearestDistance;
            Number count = (Number) rawCount;
            int countValue = count.intValue();
            WeightedItem item = (WeightedItem) rawItem;
            // weightFor gives the sample's lateral weight for the projection; the same call below
            // supplies the non-ski horizontal scale.
            float weight = TextNormalizer.weightFor(countValue, item);
            ChartPoint samplePoint = TextNormalizer.interpolatePoint(value, centerX, Float.intBitsToFloat((int) (scope.getSize() >> 32)),
                  Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)), weight, this.rangeMeters);
            // ChartSample keeps the original sample value, not the wrapped distance used for
            // placement.
            chartSample = new ChartSample(item, sampleValue, count.intValue(), samplePoint);
         } else {
            chartSample = null;
         }
         if (chartSample != null) {
            chartSamples.add(chartSample);
         }
      }

      // Sorting with OrderingComparator(18) fixes the drawing order, so later entries paint over
      // earlier ones.
      Iterator sorted = ListUtils.sortWith(chartSamples, new OrderingComparator(18)).iterator();
      while (sorted.hasNext()) {
         ChartSample chartSample = (ChartSample) sorted.next();
         WeightedItem item = chartSample.item;
         int count = chartSample.count;
         ChartPoint samplePoint = chartSample.point;
         long packedPoint = samplePoint.packedPosition;
         float scaleX;
         if (skiErg) {
            // Ski badges sit on one of two fixed lanes at ±0.6, chosen by the parity of the name's
            // hash plus count, so a given name and count stay on the same side from frame to
            // frame.
            if ((Math.abs(item.name.hashCode()) + count) % 2 == 0) {
               scaleX = -0.6F;
            } else {
               scaleX = 0.6F;
            }
         } else {
            scaleX = TextNormalizer.weightFor(count, item);
         }

         // The badge is placed again horizontally at the chosen fraction of the half-width at its
         // projected y.
         float pointX = TextNormalizer.interpolate(top, bottom, topWidth, bodyWidth, Float.intBitsToFloat((int) (packedPoint & 4294967295L))) * scaleX + centerX;
         float pointY = Float.intBitsToFloat((int) (packedPoint & 4294967295L));
         long pointXBits = Float.floatToRawIntBits(pointX);
         long markerPosition = Float.floatToRawIntBits(pointY) & 4294967295L | pointXBits << 32;
         // The badge angle in degrees is atan2 of the horizontal and vertical offsets from the
         // badge to the same lateral fraction on the top edge, so badges lean along their lane's
         // perspective line.
         float angle = (float) Math.toDegrees(Math.atan2(scaleX * topWidth / 2.0F + centerX - Float.intBitsToFloat((int) (markerPosition >> 32)),
               Float.intBitsToFloat((int) (markerPosition & 4294967295L)) - top));
         Color2[] palette = new Color2[]{
               new Color2(Color3.colorFromArgb(4292404464L)),
               new Color2(Color3.colorFromArgb(4286436348L)),
               new Color2(Color3.colorFromArgb(4294829706L)),
               new Color2(Color3.colorFromArgb(4294747557L)),
               new Color2(Color3.colorFromArgb(4291081725L)),
               new Color2(Color3.colorFromArgb(4294551764L))
         };
         // The palette entry is count modulo 6; for example, count 8 picks the third colour.
         long markerColor = ((Color2) UiHelpers.asListOrEmpty(palette).get(count % 6)).value;
         float opacity = samplePoint.opacity;
         long markerTint = Color2.withAlpha(0.98F, markerColor);
         boolean compact = item.compact;
         String fullName = item.name;
         String name;
         // Compact items use TextUtils2.abbreviate with 4. Other items build initials, fall back
         // to an upper-cased abbreviate with 2 when no word yields any, and then cap the result
         // with abbreviate with 3.
         if (compact) {
            name = TextUtils2.abbreviate(4, fullName);
         } else {
            // initials of the words in the name
            ArrayList words = new ArrayList<>();
            for (Object word : new RegexWrapper("\\s+").split(fullName, 0)) {
               if (!TextUtils2.isBlank((String) word)) {
                  words.add(word);
               }
            }
            String initials = ListUtils.joinToString(words, "", null, null, new ActivityQueryFunction(25), 30);
            if (TextUtils2.isBlank(initials)) {
               initials = TextUtils2.abbreviate(2, fullName).toUpperCase(Locale.ROOT);
            }
            name = TextUtils2.abbreviate(3, initials);
         }

         boolean compactLabel = item.compact;
         float phase;
         double floor;
         // The phase advances by 0.07 per count for compact items and by 0.05 otherwise, and only
         // its fractional part is passed on; count 3 with yOffset 0.9 gives 1.05, which is passed
         // as about 0.05.
         if (compactLabel) {
            phase = count * 0.07F + this.baselineOffset;
            floor = Math.floor(phase);
         } else {
            phase = count * 0.05F + this.yOffset;
            floor = Math.floor(phase);
         }
         UiHelpers.drawLabel(scope, this.sportType, markerPosition, opacity, markerTint, name, compactLabel, phase - (float) floor, angle, Color3.colorFromArgb(4278588190L));
      }

      // The central label is anchored on the projection of relative distance 0, the current
      // position, with weight 0.
      long originPoint = TextNormalizer.interpolatePoint(0.0, centerX, Float.intBitsToFloat((int) (scope.getSize() >> 32)),
            Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)), 0.0F, this.rangeMeters).packedPosition;
      long packedPoint = ColorOps.adjustColor(Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) * 0.72F, 1, originPoint);
      // The halo centre combines the anchor with a point of x 0 and y textWidth, where textWidth
      // is 31% of the label's measured width at scale 1.78.
      float textWidth = UiHelpers.measureTextWidth(this.label, 1.78F) * 0.31F;
      long labelCenter = ColorOps.combineColors(packedPoint, (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(textWidth) & 4294967295L);
      // A large tinted halo of radius 92 and a small white dot of radius 10 are drawn before the
      // label, so the label stays on top.
      DrawingScope.drawCircle(scope, Color2.withAlpha(0.22F, this.labelColor), 92.0F, labelCenter, null, 120);
      DrawingScope.drawCircle(scope, Color2.withAlpha(0.32F, Color2.WHITE), 10.0F, labelCenter, null, 120);
      // The label passes 1.78 where sample badges pass their opacity, the raw yOffset as phase
      // rather than its fractional part, and no rotation.
      UiHelpers.drawLabel(scope, this.sportType, packedPoint, 1.78F, this.labelColor, this.label, false, this.yOffset, 0.0F, Color3.colorFromArgb(4278588190L));
      return UnitValue.INSTANCE;
   }
}
