/*
 * Composes a full-size box that shows the route on a map, or a waiting message when no route
 * points exist yet. A small translucent surface badge is overlaid on the same box. The map's
 * camera state is derived from the first route point, and the secondary points are handed to the
 * map content lambda.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class RouteMapContent implements ComposableFunction3 {

    public final List routePoints;

    public final long routeColor;

    public final List secondaryPoints;

    public RouteMapContent(List list, long routeColor, List list2) {
        this.routePoints = list;
        this.routeColor = routeColor;
        this.secondaryPoints = list2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposeScope composeScope = (ComposeScope) obj;
        UiComposer composer = (UiComposer) obj2;
        int intValue = (Integer) obj3;
        // Composition is skipped when the masked flags equal 16, and skipToGroupEnd then keeps the
        // earlier output.
        if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            SizeModifier sizeModifier = SizeKt.fillMaxSize;
            Alignment3 alignment3 = ScreenshotHelper.boxAlignment;
            MeasurePolicy measurePolicy = Image.boxMeasurePolicy(alignment3, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals locals = composer.currentLocals();
            Modifier materialized = ComposedModifier.materialize(composer, sizeModifier);
            CompositionKey compositionKey = LayoutNodeKeys.constructor;
            // A new box node is created while inserting and reused otherwise. Its measure policy,
            // locals, key hash and modifier are set before children are composed inside it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(compositionKey);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(LayoutNodeKeys.measurePolicy, composer, measurePolicy);
            NodeUpdater.set(LayoutNodeKeys.locals, composer, locals);
            NodeUpdater.set(LayoutNodeKeys.keyHash, composer, Integer.valueOf(hashCode));
            NodeUpdater.apply(composer, LayoutNodeKeys.keyHashSetter);
            NodeUpdater.set(LayoutNodeKeys.modifier, composer, materialized);
            ScreenshotHelper boxScope = ScreenshotHelper.INSTANCE;
            List list = this.routePoints;
            Dimension base = Dimension.INSTANCE;
            // The two branches use different replace-group keys, so switching between an empty and
            // a non-empty list replaces the message with the map, or the map with the message,
            // instead of mixing their state.
            if (list.isEmpty()) {
                composer.startReplaceGroup(-519981975);
                ChartComposables.text("Waiting for GPS points to draw the route.", boxScope.align(base, ScreenshotHelper.messageAlignment), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262140);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-519748421);
                // ListUtils.first is only reached when the list is non-empty. The camera state is
                // built from the first route point.
                CameraState cameraState = SessionViews.cameraState((LatLng) ListUtils.first(list), composer);
                ComposableBlock content = FocusUtils2.composableLambda(544754070, new AccountStatusContent(cameraState, list, this.secondaryPoints, 0), composer);
                SessionViews.routeMap(list, this.routeColor, sizeModifier, content, composer, 3456);
                composer.end(false);
            }
            Modifier badgeModifier = PaddingModifiers.paddingAll(boxScope.align(base, alignment3), 12.0F);
            // The badge color is the theme surface color with alpha set to 0.88. The badge is
            // aligned within the box and padded by 12.
            long containerColor = Color2.copyAlpha(0.88F, ((ColorScheme2) composer.consume(ColorsLocal.LOCAL)).surface);
            SurfaceDefaults.surface(badgeModifier, ((ShapeScheme) composer.consume(ShapeLocals.LOCAL)).small, containerColor, 0L, 0.0F, 0.0F, null, CoroutineBridge.SURFACE_CONTENT, composer, 12582912, 120);
            // This closes the box node opened at startReusableNode, after the map or message and
            // the badge have been emitted.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
