/*
 * Composable content for one lap card: a padded column holds a header row and then either a route
 * map or a message. The header row shows the lap label and a line of distance, duration and pace
 * beside a button that runs onClick. With fewer than two points a "not enough GPS points" message
 * is shown. Otherwise mapAvailable chooses between a 300 dp map of the route and an "unavailable"
 * message. Every layout node goes through the same steps: create or reuse, then set the measure
 * policy, the locals, the key hash and the modifier.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class LapMapContent implements ComposableFunction3 {
  /**
   * Cast to RoutePoint elements in the map branch, so it must hold only RoutePoint.
   */
  public final List points;
  /**
   * Consulted only when at least two points exist.
   */
  public final boolean mapAvailable;
  public final ActionSupplier onClick;
  public final LapSummary lap;
  /**
   * Passed to LapRouteOverlay to colour the drawn route.
   */
  public final long routeColor;
  public LapMapContent(List points, boolean mapAvailable, ActionSupplier onClick, LapSummary lap, long routeColor) {
    this.points = points;
    this.mapAvailable = mapAvailable;
    this.onClick = onClick;
    this.lap = lap;
    this.routeColor = routeColor;
  }

  @Override
  public final Object invoke(Object first, Object second, Object third) {
    ComposeScope scope = (ComposeScope)first;
    Composer composer = (Composer)second;
    int changed = (int)(((Integer)third));
    scope.getClass();
    // Mask 0x11 tests bits 0 and 4; for example, changed = 0x10 passes (0, false), and if the
    // composer declines, the whole card is skipped.
    if(composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
      Modifier2 padding = IconHelpers.paddingAll(Dimension.INSTANCE, 12.0f);
      VerticalBias startAlignment = ScreenshotHelper.TOP_BIAS;
      // The outer column uses 8 dp spacing, with the same row parameters and top bias as the other
      // warning layouts.
      MeasurePolicy columnPolicy = ThemeProvider.measurePolicy(new RowParams(8.0f, true, new Preconditions(6)), startAlignment, composer, 6);
      int columnHash = Long.hashCode(composer.compoundKeyHash);
      CompositionLocals columnLocals = composer.currentCompositionLocalMap();
      Modifier2 columnModifier = Rounding.materialize(composer, padding);
      Defaults3.DEFAULT.getClass();
      CompositionKey nodeFactory = LayoutNodeKeys.constructor;
      // Three nodes are nested (column, row, text column), and they close in reverse order: the
      // text column at the first end(true), the row at the second, and the column at the last one.
      composer.startReusableNode();
      if(composer.inserting) {
        composer.createNode(nodeFactory);
      }
      else {
        composer.useNode();
      }
      BravifenUtils.set(LayoutNodeKeys.setMeasurePolicy, composer, columnPolicy);
      BravifenUtils.set(LayoutNodeKeys.setLocalMap, composer, columnLocals);
      Integer boxedHash = columnHash;
      BravifenUtils.set(LayoutNodeKeys.setCompositeKeyHash, composer, boxedHash);
      NodeAction hashAction = LayoutNodeKeys.hashChangeAction;
      BravifenUtils.applyAction(composer, hashAction);
      BravifenUtils.set(LayoutNodeKeys.setModifier, composer, columnModifier);
      // A full-width row with space-between arrangement pushes the text and the button to opposite
      // edges.
      Modifier2 rowWidth = SizeKt.fillMaxWidth(Dimension.INSTANCE, 1.0f);
      RowPolicy rowPolicy = LayoutKt.rowPolicy(CoroutineBridge.spaceBetween, ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer, 54);
      int rowHash = Long.hashCode(composer.compoundKeyHash);
      CompositionLocals rowLocals = composer.currentCompositionLocalMap();
      Modifier2 rowModifier = Rounding.materialize(composer, rowWidth);
      composer.startReusableNode();
      if(composer.inserting) {
        composer.createNode(nodeFactory);
      }
      else {
        composer.useNode();
      }
      BravifenUtils.set(LayoutNodeKeys.setMeasurePolicy, composer, rowPolicy);
      BravifenUtils.set(LayoutNodeKeys.setLocalMap, composer, rowLocals);
      // Does in one call the hash set and hashChangeAction that the outer column does in two.
      Appender.setCompositeHash(rowHash, composer, LayoutNodeKeys.setCompositeKeyHash, composer, hashAction);
      BravifenUtils.set(LayoutNodeKeys.setModifier, composer, rowModifier);
      // Weight 1 with fill true lets the text column take all the width the button leaves.
      FloatBooleanElement weight = new FloatBooleanElement(1.0f, true);
      MeasurePolicy textPolicy = ThemeProvider.measurePolicy(CoroutineBridge.top, startAlignment, composer, 0);
      int textHash = Long.hashCode(composer.compoundKeyHash);
      CompositionLocals textLocals = composer.currentCompositionLocalMap();
      Modifier2 textModifier = Rounding.materialize(composer, weight);
      composer.startReusableNode();
      if(composer.inserting) {
        composer.createNode(nodeFactory);
      }
      else {
        composer.useNode();
      }
      BravifenUtils.set(LayoutNodeKeys.setMeasurePolicy, composer, textPolicy);
      BravifenUtils.set(LayoutNodeKeys.setLocalMap, composer, textLocals);
      Appender.setCompositeHash(textHash, composer, LayoutNodeKeys.setCompositeKeyHash, composer, hashAction);
      BravifenUtils.set(LayoutNodeKeys.setModifier, composer, textModifier);
      LapSummary lap = this.lap;
      String name = lap.name;
      long durationMillis = lap.durationMillis;
      double distance = lap.distanceMeters;
      // For example, name "A", position 2 and total 5 give "Lap A 2/5" in the title style.
      ChartComposables.LabeledMetric("Lap " + name + " " + lap.position + "/" + lap.total, null, 0L, null, 0L, TextColors.bold, 0L, null, 0L, 0, false, 0, 0, ((Typography)composer.consume(TypographyKey.LocalTypography)).titleStyle, composer, 1572864, 0, 131006);
      // For example, 412.6 m rounds to 413.
      int roundedDistance = Rounding.roundToInt(distance);
      String duration = FitnessUtils.formatDuration(durationMillis);
      Number positiveDistance = distance;
      // A non-positive or NaN distance becomes null, so formatPace receives null instead of a
      // division by zero.
      if(!(distance > 0.0)) {
        positiveDistance = null;
      }
      // Pace is seconds per kilometre: 300000 ms over 1000 m gives 300.0 * 1000 / 1000 = 300.0
      // before formatting.
      ChartComposables.LabeledMetric(roundedDistance + " m \u00B7 " + duration + " \u00B7 " + SegmentPanelsKt.formatPace((positiveDistance != null ? Double.valueOf(durationMillis / 1000.0 * 1000.0 / positiveDistance.doubleValue()) : null)), null, ((ColorScheme2)composer.consume(ColorsLocal.LocalColors)).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography)composer.consume(TypographyKey.LocalTypography)).bodyStyle, composer, 0, 0, 131066);
      composer.end(true);
      ComposableOptions buttonContent = CoroutineBridge.buttonContent;
      ButtonComposables.ColoredButton(this.onClick, null, false, null, null, null, buttonContent, composer, 805306368, 510);
      composer.end(true);
      List points = this.points;
      // Each branch opens its own replace group with a distinct key and closes it with end(false).
      if(points.size() < 2) {
        composer.startReplaceGroup(1767104287);
        ChartComposables.LabeledMetric("This lap does not have enough GPS points to draw a map.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
        composer.end(false);
      }
      else if(this.mapAvailable) {
        composer.startReplaceGroup(1767352566);
        ArrayList coordinates = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(points, 10));
        // Converts points to LatLng in order; the list size sets the capacity hint.
        for(RoutePoint point: (List<RoutePoint>)points) {
          coordinates.add(new LatLng(point.latitude, point.longitude));
        }
        // With at least two points, first and last are separate elements, though their coordinates
        // can be equal.
        LatLng firstPoint = (LatLng)ListUtils.first(coordinates);
        LatLng lastPoint = (LatLng)ListUtils.last(coordinates);
        // The camera state is built from the first point of the route.
        CameraState cameraState = SessionViews.rememberCameraPosition(firstPoint, composer);
        Modifier2 mapModifier = SizeKt.height(SizeKt.fillMaxWidth(Dimension.INSTANCE, 1.0f), 300.0f);
        // The overlay lambda captures the coordinates, the route colour and both end points to
        // draw the route.
        KeyEventUtils.mapContainer(mapModifier, cameraState, null, new MapUiOptions(507), null, null, null, null, null, FocusUtils2.rememberLambda(-1254142111, new LapRouteOverlay(coordinates, this.routeColor, firstPoint, lastPoint), composer), composer, 518, 100663296, 262106);
        composer.end(false);
      }
      else {
        composer.startReplaceGroup(1767221250);
        ChartComposables.LabeledMetric("Map preview is unavailable on this device right now.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
        composer.end(false);
      }
      composer.end(true);
    }
    else {
      // Reuses the previous output of the whole card.
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
