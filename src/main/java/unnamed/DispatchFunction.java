/*
 * Bundles many small one-argument callbacks into one class. Each instance records a case number
 * and a receiver object. invoke switches on that number, casts the receiver and the argument to
 * the types that case expects, and runs that case's body. The cases include string rendering for
 * collections and map entries, drawing and semantics callbacks, a border painter with a cached
 * offscreen bitmap, database cursor reads, drag and pager scrolling, map camera moves and
 * preference removal. The instance holds only those two final fields, so any state that lasts
 * between calls lives in the receiver, such as the border cache or the drag state. Every Throwable
 * raised inside a case is rethrown unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * A single callback type whose behaviour is chosen per instance by caseId. The receiver is
 * whatever object that case needs to close over, and it is cast to a different type in each
 * branch.
 */
public final class DispatchFunction implements UnaryFunction {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own cases, and any other value,
     * negative ones included, falls to the default branch, which treats the receiver as a
     * ValueSink.
     */
    public final int caseId;
    /**
     * Cast to the type the selected case expects; a mismatch raises ClassCastException inside the
     * try and is rethrown as is.
     */
    public final Object receiver;

    /**
     * Both fields are final, so a given instance always runs the same case on the same receiver.
     */
    public DispatchFunction(int caseId, Object receiver) {
        this.caseId = caseId;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.caseId) {
                case 0:
                    // Renders one element of a collection. If the element is the collection itself
                    // it prints a marker rather than converting the collection again, so a
                    // collection that contains itself does not recurse while it is being printed.
                    return obj == ((BaseCollection) this.receiver) ? "(this Collection)" : String.valueOf(obj);
                case 1: {
                    BaseMap this_map_0 = (BaseMap) this.receiver;
                    Map.Entry it = (Map.Entry) obj;
                    Object key = it.getKey();
                    // Key and value are each checked against the map separately, so a map stored
                    // as its own value prints as "k=(this Map)".
                    StringBuilder sbAppend = new StringBuilder().append(key == this_map_0 ? "(this Map)" : String.valueOf(key)).append('=');
                    Object value = it.getValue();
                    return sbAppend.append(value != this_map_0 ? String.valueOf(value) : "(this Map)").toString();
                }
                case 2: {
                    CachedDrawNode adapter = (CachedDrawNode) this.receiver;
                    CacheDrawContext drawWithCache = (CacheDrawContext) obj;
                    // Reads the current value of the default composition local through the node
                    // itself, then lets the node's drawer build the cached draw with it.
                    adapter.drawer.buildDraw(drawWithCache, IconHelpers.currentValueOf(adapter, CompositionLocals2.DEFAULT_LOCAL));
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    SelectionPositionSource onClearSelection = (SelectionPositionSource) this.receiver;
                    ValueReceiver semantics = (ValueReceiver) obj;
                    // Publishes handle info for a cursor handle with a middle anchor. The position
                    // is read from the receiver at the moment this semantics block runs.
                    semantics.set(SelectionHandles.HANDLE_INFO, new SelectionHandleInfo(TextSelectionPart.Cursor, onClearSelection.position(), HandleAnchor.Middle, true));
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    CursorAccessibilityNode drawCursorAccessibility = (CursorAccessibilityNode) this.receiver;
                    EffectScope it2 = (EffectScope) obj;
                    // The EffectScope argument is unused; the returned action is bound only to the
                    // receiver, under tag 4.
                    return new DisposableAction(4, drawCursorAccessibility);
                }
                case 5: {
                    BorderNode layout = (BorderNode) this.receiver;
                    // Paints a border of width layout.width with layout.brush, following
                    // layout.shape. The path taken depends on the outline type, and the stroke is
                    // inset so it stays inside the node's bounds.
                    CacheScope drawBehind = (CacheScope) obj;
                    float width = layout.width;
                    DrawResult result;
                    // Draws a border only when the scaled width is not negative and both sides of
                    // the size are positive (per minDimension). Otherwise a separate draw callback
                    // is handed to drawBehind.
                    if (drawBehind.getDensity() * width >= 0.0f && SizeMath.minDimension(drawBehind.params.getSize()) > 0.0f) {
                        float strokeWidth;
                        // A width equal to zero still draws a one-pixel line. Any other width is
                        // scaled by density and rounded up to whole pixels, so 2 with density 2.75
                        // gives ceil(5.5) = 6.
                        if (DimensionMath.isEqual(layout.width, 0.0f)) {
                            strokeWidth = 1.0f;
                        } else {
                            strokeWidth = (float) Math.ceil(drawBehind.getDensity() * layout.width);
                        }
                        // Caps the stroke at half the smaller side, rounded up. For a 100 x 40
                        // size, minDimension gives 40, so the cap is 20 and a stroke of 6 is kept.
                        float strokeMin = Math.min(strokeWidth, (float) Math.ceil(SizeMath.minDimension(drawBehind.params.getSize()) / 2.0f));
                        float halfStroke = strokeMin / 2.0f;
                        // Packs two floats into one long: the raw bits of the first go in the high
                        // 32 bits and the second in the low 32. The mask keeps a negative int's
                        // sign extension from overwriting the high half. Here the pair is
                        // (halfStroke, halfStroke), the offset of the stroke's centre line.
                        long topLeft = ((long) Float.floatToRawIntBits(halfStroke) << 32) | (Float.floatToRawIntBits(halfStroke) & 4294967295L);
                        // Splits the packed size back into width (high bits) and height (low bits)
                        // and shrinks each by the full stroke. With 100 x 40 and strokeMin 6 this
                        // gives 94 x 34, which is packed as borderSize.
                        float insetWidth = Float.intBitsToFloat((int) (drawBehind.params.getSize() >> 32)) - strokeMin;
                        float insetHeight = Float.intBitsToFloat((int) (drawBehind.params.getSize() & 4294967295L)) - strokeMin;
                        long borderSize = ((long) Float.floatToRawIntBits(insetWidth) << 32) | (Float.floatToRawIntBits(insetHeight) & 4294967295L);
                        float doubleStroke = strokeMin * 2.0f;
                        // When two strokes are wider than the smaller side, the inner edges would
                        // meet, so every branch fills the whole shape instead of stroking it. With
                        // strokeMin 6 and a smaller side of 40, 12 > 40 is false and the border is
                        // stroked.
                        boolean fillArea = doubleStroke > SizeMath.minDimension(drawBehind.params.getSize());
                        Rounding outline = layout.shape.createOutline(drawBehind.params.getSize(), drawBehind.params.getLayoutDirection(), drawBehind);
                        // An arbitrary path outline cannot be inset directly. It is either filled
                        // whole or rendered through an offscreen bitmap that the receiver's
                        // BorderCache keeps between calls.
                        if (outline instanceof GenericOutline) {
                            SolidColor background = layout.brush;
                            GenericOutline genericOutline = (GenericOutline) outline;
                            Path2 path = genericOutline.path;
                            if (fillArea) {
                                result = drawBehind.drawBehind(new DrawAction(4, genericOutline, background));
                            } else {
                                int imageConfig;
                                BlendColorFilter colorFilter;
                                // With a brush, the bitmap is drawn through a blend filter tinted
                                // with the brush colour at full alpha, and imageConfig 1 is
                                // requested. Without one, there is no filter and config 0 is used.
                                if (background != null) {
                                    long tint = Color2.withAlpha(1.0f, background.value);
                                    colorFilter = new BlendColorFilter(tint, 5);
                                    imageConfig = 1;
                                } else {
                                    imageConfig = 0;
                                    colorFilter = null;
                                }
                                Bounds bounds = path.getBounds();
                                float top = bounds.top;
                                float left = bounds.left;
                                // The cache, its path, bitmap, canvas and draw scope are created
                                // lazily on first use and then reused, so later draws allocate
                                // only when the bitmap has to be replaced.
                                if (layout.cache == null) {
                                    layout.cache = new BorderCache();
                                }
                                BorderCache cache = layout.cache;
                                Path2 borderPath = cache.borderPath;
                                if (borderPath == null) {
                                    borderPath = PathBuilderFactory.create();
                                    cache.borderPath = borderPath;
                                }
                                // The reused path is cleared before the bounds rectangle is added,
                                // so shapes from an earlier draw do not build up in it.
                                borderPath.reset();
                                float rectLeft = bounds.left;
                                float rectBottom = bounds.bottom;
                                float rectRight = bounds.right;
                                float rectTop = bounds.top;
                                // A NaN edge is reported through PathBuilderFactory, but the
                                // rectangle is still set and added afterwards.
                                if (Float.isNaN(rectLeft) || Float.isNaN(rectTop) || Float.isNaN(rectRight) || Float.isNaN(rectBottom)) {
                                    PathBuilderFactory.reportInvalid("Invalid rectangle, make sure no value is NaN");
                                }
                                if (borderPath.rect == null) {
                                    borderPath.rect = new RectF();
                                }
                                RectF rect = borderPath.rect;
                                rect.set(rectLeft, rectTop, rectRight, rectBottom);
                                Path androidPath = borderPath.path;
                                androidPath.addRect(borderPath.rect, Path.Direction.CCW);
                                // Combines the bounds rectangle with the outline path using op
                                // mode 0, with the result stored back in borderPath. This path is
                                // the one later drawn scaled over the stroked outline.
                                borderPath.op(borderPath, path, 0);
                                MutableRef imageRef = new MutableRef();
                                // Packs the bounds rounded up to whole pixels as two ints, width
                                // high and height low. Bounds 0..99.5 by 0..40 give 100 x 40.
                                long pathSize = (long) (int) (float) Math.ceil(bounds.right - left) << 32
                                        | (int) (float) Math.ceil(bounds.bottom - top) & 0xffffffffL;
                                AndroidImage image = cache.image;
                                ImageCanvas canvas = cache.canvas;
                                ImageConfig currentConfig;
                                if (image != null) {
                                    currentConfig = new ImageConfig(image.configId());
                                } else {
                                    currentConfig = null;
                                }
                                boolean configMatches = false;
                                // An existing bitmap whose config value is 0 always counts as
                                // matching. Any other existing config must equal imageConfig. With
                                // no bitmap this stays false, but the null image forces a new one
                                // anyway.
                                if (currentConfig == null || currentConfig.value != 0) {
                                    ImageConfig existingConfig;
                                    if (image != null) {
                                        existingConfig = new ImageConfig(image.configId());
                                    } else {
                                        existingConfig = null;
                                    }
                                    if (existingConfig != null && imageConfig == existingConfig.value) {
                                        configMatches = true;
                                    }
                                } else {
                                    configMatches = true;
                                }
                                reuse: {
                                    // Keeps the cached bitmap and canvas only if the bitmap is at
                                    // least as wide and as tall as the current draw size and the
                                    // config matches. In every other case a new bitmap of pathSize
                                    // and a canvas over it replace the cached pair.
                                    if (image != null && canvas != null) {
                                        float drawWidth = Float.intBitsToFloat((int) (drawBehind.params.getSize() >> 32));
                                        Bitmap bitmap = image.bitmap;
                                        if (!(drawWidth > bitmap.getWidth())
                                                && !(Float.intBitsToFloat((int) (drawBehind.params.getSize() & 0xffffffffL))
                                                > bitmap.getHeight()) && configMatches) {
                                            break reuse;
                                        }
                                    }
                                    image = Factories.createImageBitmap((int) (pathSize >> 32), (int) (pathSize & 0xffffffffL), imageConfig);
                                    cache.image = image;
                                    canvas = CanvasFactory.forImage(image);
                                    cache.canvas = canvas;
                                }
                                OffscreenDrawScope drawScope = cache.drawScope;
                                if (drawScope == null) {
                                    drawScope = new OffscreenDrawScope();
                                    cache.drawScope = drawScope;
                                }
                                ScopeDrawContext drawContext = drawScope.drawContext;
                                DrawParams drawParams = drawScope.drawParams;
                                long imageSize = IntSizes.toSize(pathSize);
                                LayoutDir layoutDirection = drawBehind.params.getLayoutDirection();
                                // The scope's density, direction, canvas and size are saved before
                                // being pointed at the offscreen canvas, and they are put back
                                // after canvas.restore. The cached scope can then be reused with
                                // its earlier values intact.
                                ScreenDensity previousDensity = drawParams.density;
                                LayoutDir previousDirection = drawParams.layoutDirection;
                                DrawingScope scope = drawScope;
                                DrawCanvas previousCanvas = drawParams.canvas;
                                long previousSize = drawParams.size;
                                drawParams.density = drawBehind;
                                drawParams.layoutDirection = layoutDirection;
                                drawParams.canvas = canvas;
                                drawParams.size = imageSize;
                                canvas.save();
                                // Covers the whole image size with Color2.DEFAULT_COLOR before any
                                // border is painted, so a reused bitmap does not show the previous
                                // frame's pixels under the new border.
                                DrawingScope.drawRectDefault(scope, Color2.DEFAULT_COLOR, 0L, imageSize, 58);
                                // Shifts drawing so the outline's top-left bound lands at the
                                // bitmap origin. The finally block undoes the shift even if a draw
                                // throws.
                                float translateX = -left;
                                float translateY = -top;
                                ((DrawTransform) drawContext.transform).translate(translateX, translateY);
                                try {
                                    // A stroke is centred on the path, so half of it falls outside
                                    // the shape. A width of doubleStroke therefore leaves
                                    // strokeMin inside: 12 for a border of 6.
                                    DrawingScope.drawPathDefault(scope, genericOutline.path, background, 0.0f, new StrokeStyle(doubleStroke, 0.0f, 0, 0, null, 30), 52);
                                    // Scale up by one pixel so the border path covers the edge of the stroked outline.
                                    float scaleX = (Float.intBitsToFloat((int) (scope.getSize() >> 32)) + 1.0f)
                                            / Float.intBitsToFloat((int) (scope.getSize() >> 32));
                                    // For a 100 x 40 image the factors are 101/100 = 1.01 and
                                    // 41/40 = 1.025, applied about the image centre.
                                    float scaleY = (Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) + 1.0f)
                                            / Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
                                    long center = scope.getCenter();
                                    long savedSize = drawContext.getSize();
                                    drawContext.getCanvas().save();
                                    try {
                                        ((DrawTransform) drawContext.transform).scale(scaleX, scaleY, center);
                                        DrawingScope.drawPathDefault(scope, borderPath, background, 0.0f, null, 28);
                                    } finally {
                                        // Restores the canvas first and then the draw size saved
                                        // before the scale, so the scaled state does not reach the
                                        // translate undo that follows.
                                        drawContext.getCanvas().restore();
                                        drawContext.setSize(savedSize);
                                    }
                                } finally {
                                    ((DrawTransform) drawContext.transform).translate(-translateX, -translateY);
                                }
                                canvas.restore();
                                drawParams.density = previousDensity;
                                drawParams.layoutDirection = previousDirection;
                                drawParams.canvas = previousCanvas;
                                drawParams.size = previousSize;
                                // Asks Android to prepare the bitmap for drawing before it is
                                // handed out. The reference holds the bitmap that CachedImageDraw
                                // will paint at the bounds with the optional colour filter.
                                image.bitmap.prepareToDraw();
                                imageRef.value = image;
                                result = drawBehind.drawBehind(new CachedImageDraw(bounds, imageRef, pathSize, colorFilter));
                            }
                        } else if (outline instanceof RoundedOutline) {
                            SolidColor borderColor = layout.brush;
                            ColorGradient colorGradient = ((RoundedOutline) outline).roundRect;
                            // A round rect whose corners share one radius can be drawn as a single
                            // stroked round rect, so no path is built. The top-left radius is used
                            // for every corner.
                            if (RoundRects.isSimple(colorGradient)) {
                                long cornerRadius = colorGradient.topLeftRadius;
                                StrokeStyle stroke = new StrokeStyle(strokeMin, 0.0f, 0, 0, null, 30);
                                result = drawBehind.drawBehind(new RoundRectBorderDraw(fillArea, borderColor, cornerRadius, halfStroke, strokeMin, topLeft, borderSize, stroke));
                            } else {
                                if (layout.cache == null) {
                                    layout.cache = new BorderCache();
                                }
                                BorderCache cache = layout.cache;
                                Path2 borderPath = cache.borderPath;
                                if (borderPath == null) {
                                    borderPath = PathBuilderFactory.create();
                                    cache.borderPath = borderPath;
                                }
                                borderPath.reset();
                                Path2.addRoundRect(borderPath, colorGradient);
                                // The ring is the outer round rect combined with an inner one
                                // inset by strokeMin on each side, with corner radii shrunk by the
                                // same amount. Outer 0..100 by 0..40 with strokeMin 6 gives an
                                // inner rect 6..94 by 6..34, measured from the origin.
                                if (!fillArea) {
                                    Path2 innerPath = PathBuilderFactory.create();
                                    float innerRight = colorGradient.right - colorGradient.left - strokeMin;
                                    float innerBottom = colorGradient.bottom - colorGradient.top - strokeMin;
                                    long topLeftRadius = Geometry.shrinkRadius(strokeMin, colorGradient.topLeftRadius);
                                    long topRightRadius = Geometry.shrinkRadius(strokeMin, colorGradient.topRightRadius);
                                    long bottomLeftRadius = Geometry.shrinkRadius(strokeMin, colorGradient.bottomLeftRadius);
                                    long bottomRightRadius = Geometry.shrinkRadius(strokeMin, colorGradient.bottomRightRadius);
                                    Path2.addRoundRect(innerPath, new ColorGradient(strokeMin, strokeMin, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
                                    borderPath.op(borderPath, innerPath, 0);
                                }
                                result = drawBehind.drawBehind(new DrawAction(3, borderPath, borderColor));
                            }
                        } else if (outline instanceof RectangleOutline) {
                            SolidColor borderColor = layout.brush;
                            // A plain rectangle is either filled over the full size from the
                            // origin, or stroked along the rect inset by half a stroke. An inset
                            // of 3 with a stroke of 6 covers exactly 0..6 at each edge.
                            long start = fillArea ? 0L : topLeft;
                            long size = fillArea ? drawBehind.params.getSize() : borderSize;
                            PaintStyle style = fillArea ? FillStyle.INSTANCE : new StrokeStyle(strokeMin, 0.0f, 0, 0, null, 30);
                            result = drawBehind.drawBehind(new RectBorderDraw(borderColor, start, size, style));
                        } else {
                            // Any other outline type reaches ProtoAssert.fail; if that call
                            // returns, result is null.
                            ProtoAssert.fail();
                            result = null;
                        }
                    } else {
                        result = drawBehind.drawBehind(new ActivityQueryFunction(13));
                    }
                    return result;
                }
                case 6: {
                    YearMonth currentMonth = (YearMonth) this.receiver;
                    YearMonth it3 = (YearMonth) obj;
                    // True for any month equal to or earlier than the receiver month, false for a
                    // later one.
                    return it3.compareTo(currentMonth) <= 0;
                }
                case 7: {
                    AppContainer container = (AppContainer) this.receiver;
                    boolean enabled = (Boolean) obj;
                    ProfileSettingsStore profileStore = container.profileStore;
                    // Builds a copy of the current profile settings from the store's state value
                    // with enabled set in its field, and writes it back through update. The
                    // trailing integer arguments are passed through unchanged.
                    profileStore.update(ProfileSettings.copy((ProfileSettings) profileStore.store.state.getValue(), null, null, null, null, null, null, null, null, null, null,
                            null, null, false, 0, null, false, null, null, null, false, 0, false, false, false,
                            null, null, null, false, null, null, null, enabled, null, null, 0.0, 0, 0, null,
                            null, null, null, null, false, 0, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, false, false, null, 0, null,
                            null, null, null, null, -1, -33, 16383));
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    OAuthConfig datasyncSdkConfig = (OAuthConfig) this.receiver;
                    Map.Entry known = (Map.Entry) obj;
                    String key = (String) known.getKey();
                    String value = (String) known.getValue();
                    // Encodes key and value separately, so a '=' or '&' inside either cannot be
                    // confused with the separator between them.
                    return StringJoin.concat3(OAuthConfig.encode(key), "=", OAuthConfig.encode(value));
                }
                case 9: {
                    RecordStore healthDatabase = (RecordStore) this.receiver;
                    SessionRequest it4 = (SessionRequest) obj;
                    // Reads every daily summary, newest epoch day first. Each column index is
                    // looked up once before the loop rather than once per row.
                    StatementCursor statement = it4.prepare("SELECT * FROM daily_step_summaries ORDER BY epochDay DESC");
                    try {
                        int epochDayIndex = CursorUtil.columnIndexOrThrow(statement, "epochDay");
                        int totalStepsIndex = CursorUtil.columnIndexOrThrow(statement, "totalSteps");
                        int rewardedStepsIndex = CursorUtil.columnIndexOrThrow(statement, "rewardedSteps");
                        int projectedRewardIndex = CursorUtil.columnIndexOrThrow(statement, "projectedRewardSado");
                        int gpsDistanceIndex = CursorUtil.columnIndexOrThrow(statement, "gpsWalkingDistanceMeters");
                        int gpsStepsIndex = CursorUtil.columnIndexOrThrow(statement, "gpsWalkingSteps");
                        int gpsSampleCountIndex = CursorUtil.columnIndexOrThrow(statement, "gpsWalkingSampleCount");
                        int syncStateIndex = CursorUtil.columnIndexOrThrow(statement, "syncState");
                        int updatedAtIndex = CursorUtil.columnIndexOrThrow(statement, "updatedAtEpochMs");
                        int ownerIndex = CursorUtil.columnIndexOrThrow(statement, "ownerPortalAccountId");
                        ArrayList arrayList = new ArrayList();
                        while (statement.step()) {
                            long epochDay = statement.getLong(epochDayIndex);
                            // Integer columns are read as long and narrowed with a cast; a stored
                            // value outside the int range would wrap.
                            int totalSteps = (int) statement.getLong(totalStepsIndex);
                            int rewardedSteps = (int) statement.getLong(rewardedStepsIndex);
                            double projectedReward = statement.getDouble(projectedRewardIndex);
                            double gpsDistance = statement.getDouble(gpsDistanceIndex);
                            int gpsSteps = (int) statement.getLong(gpsStepsIndex);
                            int gpsSampleCount = (int) statement.getLong(gpsSampleCountIndex);
                            String syncStateName = statement.getText(syncStateIndex);
                            ProfileInstallerHelper converters = healthDatabase.typeConverters;
                            // The sync state is stored as text and converted for each row through
                            // ProfileInstallerHelper.
                            SyncState2 syncState = ProfileInstallerHelper.toSyncState(syncStateName);
                            long updatedAt = statement.getLong(updatedAtIndex);
                            // The owner column may be null and is checked with isNull first; every
                            // other column here is read directly.
                            String owner = statement.isNull(ownerIndex) ? null : statement.getText(ownerIndex);
                            arrayList.add(new DailyStepSummary(epochDay, totalSteps, rewardedSteps, projectedReward, gpsDistance, gpsSteps, gpsSampleCount, syncState, updatedAt, owner));
                        }
                        return arrayList;
                    } finally {
                        // The statement is closed in finally, so an exception while reading a row
                        // still releases it.
                        statement.close();
                    }
                }
                case 10: {
                    ListenerAdapter fulfillBufferRequest = (ListenerAdapter) this.receiver;
                    CompletionEvent it5 = (CompletionEvent) obj;
                    // The event is ignored; any completion triggers onComplete.
                    fulfillBufferRequest.onComplete();
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    ImeEditCommand command = (ImeEditCommand) this.receiver;
                    ImeEditCommand it6 = (ImeEditCommand) obj;
                    // Marks the receiver command with " > " when the listed command is that same
                    // instance (by identity) and pads the others with three spaces, so the lines
                    // stay aligned in a debug listing.
                    String prefix = command == it6 ? " > " : "   ";
                    String description;
                    if (it6 instanceof CommitTextCmd) {
                        // Only the text length is written, not the text itself, so the listing
                        // does not contain what was typed.
                        StringBuilder sb = new StringBuilder("CommitTextCommand(text.length=");
                        CommitTextCmd commitTextCommand = (CommitTextCmd) it6;
                        sb.append(commitTextCommand.annotatedText.text.length());
                        sb.append(", newCursorPosition=");
                        description = DebugStrings.appendClose(sb, commitTextCommand.newCursorPosition, ')');
                    } else if (it6 instanceof SetComposingTextCmd) {
                        StringBuilder sb2 = new StringBuilder("SetComposingTextCommand(text.length=");
                        SetComposingTextCmd setComposingTextCommand = (SetComposingTextCmd) it6;
                        sb2.append(setComposingTextCommand.annotatedText.text.length());
                        sb2.append(", newCursorPosition=");
                        description = DebugStrings.appendClose(sb2, setComposingTextCommand.newCursorPosition, ')');
                    } else if (it6 instanceof SetComposingRegionCmd) {
                        description = ((SetComposingRegionCmd) it6).toString();
                    } else if (it6 instanceof DeleteSurroundingTextCmd) {
                        description = ((DeleteSurroundingTextCmd) it6).toString();
                    } else if (it6 instanceof DeleteSurroundingCodePointsCmd) {
                        description = ((DeleteSurroundingCodePointsCmd) it6).toString();
                    } else if (it6 instanceof SetSelectionCmd) {
                        description = ((SetSelectionCmd) it6).toString();
                    } else if (it6 instanceof FinishComposingTextCmd) {
                        description = "FinishComposingTextCommand()";
                    } else if (it6 instanceof DeleteAllCmd) {
                        description = "DeleteAllCommand()";
                    } else {
                        // Any command type not listed above is named by its simple class name; a
                        // class without one is shown as anonymous.
                        String simpleName = ClassReflection.kotlinClass(it6.getClass()).simpleName();
                        description = "Unknown EditCommand: ".concat(simpleName == null ? "{anonymous EditCommand}" : simpleName);
                    }
                    return prefix.concat(description);
                }
                case 12: {
                    Iterable iterable = (List) this.receiver;
                    // The integer argument is the target position; samples are interpolated at
                    // that point.
                    double grade = ((Integer) obj).intValue();
                    ArrayList withPosition = new ArrayList();
                    // Samples without a position are dropped before sorting, so the null-to-0.0
                    // fallbacks in the scans below never apply to a kept sample.
                    for (Object item : iterable) {
                        if (((WorkoutSample) item).position != null) {
                            withPosition.add(item);
                        }
                    }
                    List sorted = ListUtils.sortedWith(withPosition, new ValueComparator(1));
                    // Walks backwards from the end of the sorted list and takes the first sample
                    // whose position is at or below the target. The forward walk that follows
                    // takes the first one at or above it. If a sample sits exactly at the target,
                    // both walks pick it.
                    ListIterator listIterator = sorted.listIterator(sorted.size());
                    Object beforeItem = null;
                    while (listIterator.hasPrevious()) {
                        Object candidate = listIterator.previous();
                        Double position = ((WorkoutSample) candidate).position;
                        if ((position != null ? position.doubleValue() : 0.0) <= grade) {
                            beforeItem = candidate;
                            break;
                        }
                    }
                    WorkoutSample before = (WorkoutSample) beforeItem;
                    Iterator iterator = sorted.iterator();
                    Object afterItem = null;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        Double position = ((WorkoutSample) next).position;
                        if ((position != null ? position.doubleValue() : 0.0) >= grade) {
                            afterItem = next;
                            break;
                        }
                    }
                    // Either neighbour may be null when the target lies outside the sampled range;
                    // whatever interpolate returns for that is passed on, and a null result makes
                    // this case return null.
                    WorkoutSample interpolated = Doubles.interpolate(before, (WorkoutSample) afterItem, null, grade, 4);
                    if (interpolated != null) {
                        // Relabels the interpolated sample with the source tag "analysis_meter_5m"
                        // and appends "meter_5m" to its existing label.
                        return WorkoutSample.copy(interpolated, null, 0, 0.0, null, null, null, null, null, null, null, null, null, null,
                                null, null, "analysis_meter_5m", Doubles.appendTag(interpolated.label, "meter_5m"), null, 134021119);
                    }
                    return null;
                }
                case 13: {
                    AnimationList cancelAllRunningAnimations = (AnimationList) this.receiver;
                    LayoutMeasurement onRemeasured = (LayoutMeasurement) obj;
                    // Only the first size slots of the backing array are cancelled; slots past
                    // size are left alone.
                    Object[] content = cancelAllRunningAnimations.content;
                    int size = cancelAllRunningAnimations.size;
                    for (int index = 0; index < size; index++) {
                        ((RunningAnimation) content[index]).cancel();
                    }
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    TextLayoutCallback onBuildSemantics = (TextLayoutCallback) this.receiver;
                    LayoutInput textLayoutResult = (LayoutInput) obj;
                    LayoutSpec style = textLayoutResult.style;
                    int lineLimit = textLayoutResult.lineLimit;
                    int overflowMode = textLayoutResult.overflowMode;
                    Object extra = textLayoutResult.extra;
                    // Runs layout again with the same style, line limit, overflow mode and extra
                    // value but with null as the first argument, and returns the value of the
                    // result.
                    return onBuildSemantics.layout(new LayoutInput(null, style, lineLimit, overflowMode, extra)).value;
                }
                case 15: {
                    LatLng location = (LatLng) this.receiver;
                    CameraState it8 = (CameraState) obj;
                    // Targets the receiver location at zoom 15 with tilt and bearing both 0.
                    CameraPosition update = new CameraPosition(location, 15.0f, 0.0f, 0.0f);
                    // Under the camera state's lock, the position is either stored as pending
                    // while no controller exists yet, or applied at once through the controller.
                    // Holding the lock keeps the two from interleaving.
                    synchronized (it8.lock) {
                        MapController controller = it8.controller();
                        if (controller == null) {
                            ((ObservableValue) it8.pendingPosition).setValue(update);
                        } else {
                            controller.moveCamera(Factories.newCameraPosition(update));
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    Activity speechToTextEffect = (Activity) this.receiver;
                    ((EffectScope) obj).getClass();
                    // The current orientation is read before it is changed, and the returned
                    // SpeechResult carries it along with the activity. With no activity, nothing
                    // is changed and the saved orientation is null.
                    Integer requestedOrientation = speechToTextEffect != null ? Integer.valueOf(speechToTextEffect.getRequestedOrientation()) : null;
                    if (speechToTextEffect != null) {
                        speechToTextEffect.setRequestedOrientation(6);
                    }
                    return new SpeechResult(1, speechToTextEffect, requestedOrientation);
                }
                case 17: {
                    IndicatorModel model = (IndicatorModel) this.receiver;
                    DrawingScope onDrawWithContent = (DrawingScope) obj;
                    long color = model.color;
                    // Draws a horizontal line across the vertical centre, from x = 0 to the full
                    // width. A 200 x 20 area gives a line from (0, 10) to (200, 10).
                    float halfHeight = Float.intBitsToFloat((int) (onDrawWithContent.getSize() & 4294967295L)) / 2.0f;
                    long start = ((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(halfHeight) & 4294967295L);
                    float lineWidth = Float.intBitsToFloat((int) (onDrawWithContent.getSize() >> 32));
                    float endY = Float.intBitsToFloat((int) (onDrawWithContent.getSize() & 4294967295L)) / 2.0f;
                    long end = ((long) Float.floatToRawIntBits(lineWidth) << 32) | (Float.floatToRawIntBits(endY) & 4294967295L);
                    PathEffectWrapper pathEffectWrapper = null;
                    if (!model.status.equals("Need")) {
                        // Any status other than "Need" gets a dashed line: 8 pixels drawn, then 6
                        // skipped, starting at phase 0.
                        pathEffectWrapper = new PathEffectWrapper(new DashPathEffect(new float[]{8.0f, 6.0f}, 0.0f));
                    }
                    DrawingScope.drawLineDefault(onDrawWithContent, color, start, end, 3.0f, 0, pathEffectWrapper, 464);
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    HoverIcon pointerHoverIcon = (HoverIcon) this.receiver;
                    EffectScope scope = (EffectScope) obj;
                    // Like the other effect cases, this ignores the scope and returns an action
                    // bound to the receiver, here under tag 7.
                    return new DisposableAction(7, pointerHoverIcon);
                }
                case 19: {
                    PointerInputNode pointerInput = (PointerInputNode) this.receiver;
                    EffectScope scope = (EffectScope) obj;
                    return new DisposableAction(9, pointerInput);
                }
                case 20: {
                    DragState state = (DragState) this.receiver;
                    // The incoming delta is negated on entry and the result negated again on
                    // return, so the caller sees the amount consumed in its own sign.
                    float delta = -((Float) obj);
                    float consumed = 0.0f;
                    // Movement toward a direction the state cannot scroll is not consumed at all,
                    // and the case returns -0.0.
                    if ((!(delta < 0.0f) || state.canScrollBackward()) && (!(delta > 0.0f) || state.canScrollForward())) {
                        if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                            Checks.illegalState("entered drag with non-zero pending scroll");
                        }
                        state.dragging = true;
                        // Deltas build up in pendingScroll and only move the position once more
                        // than half a pixel is pending. An incoming -3.4 gives delta 3.4, pending
                        // 3.4, and an offset of round(3.4) = 3 items.
                        if (Math.abs(state.pendingScroll += delta) > 0.5f) {
                            float pending = state.pendingScroll;
                            int round = Math.round(pending);
                            ScrollPosition moved = ((ScrollPosition) ((ObservableValue) state.positionState).getValue()).offsetBy(round, !state.flipped);
                            ScrollPosition next = null;
                            // The move is taken only if the position can be offset. When an anchor
                            // exists, it must also be movable, and the anchor is then moved by the
                            // same amount.
                            if (moved != null) {
                                ScrollPosition anchor = state.anchorPosition;
                                if (anchor != null) {
                                    ScrollPosition movedAnchor = anchor.offsetBy(round, true);
                                    if (movedAnchor != null) {
                                        state.anchorPosition = movedAnchor;
                                        next = moved;
                                    }
                                } else {
                                    next = moved;
                                }
                            }
                            if (next != null) {
                                state.updatePosition(next, state.flipped, true);
                                state.changeSignal.setValue(UnitValue.INSTANCE);
                                // Reports the difference between the pending amount before this
                                // step and what is still pending after the update.
                                state.dispatchDelta(pending - state.pendingScroll, next);
                            } else {
                                // When the position could not move, a running settle job is
                                // cancelled and the delta is reported against the current
                                // position.
                                ScrollJob settleJob = state.settleJob;
                                if (settleJob != null) {
                                    settleJob.cancel();
                                }
                                state.dispatchDelta(pending - state.pendingScroll, state.currentPosition());
                            }
                        }
                        // Whatever is still pending beyond half a pixel is treated as not
                        // consumed: it is taken off the returned amount and the pending value is
                        // cleared.
                        if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                            delta -= state.pendingScroll;
                            state.pendingScroll = 0.0f;
                        }
                        consumed = delta;
                    }
                    return -consumed;
                }
                case 21: {
                    ItemFilter filter = (ItemFilter) this.receiver;
                    // A null filter accepts every item.
                    return filter != null ? filter.accept(obj) : true;
                }
                case 22: {
                    NavGraphNode deepLinkConfig = (NavGraphNode) this.receiver;
                    DeepLinkRequest route = (DeepLinkRequest) obj;
                    ArrayList entries = deepLinkConfig.entries;
                    Object match = null;
                    int size = entries.size();
                    int index = 0;
                    // Linear scan for the first deep-link entry whose request equals the route;
                    // other entry types are skipped. The result is null when nothing matches.
                    while (index < size) {
                        Object item = entries.get(index);
                        index++;
                        NavEntry entry = (NavEntry) item;
                        if (entry instanceof DeepLinkEntry && ((DeepLinkEntry) entry).request.equals(route)) {
                            match = item;
                            break;
                        }
                    }
                    return (DeepLinkEntry) match;
                }
                case 23: {
                    SuspendLock lock = (SuspendLock) this.receiver;
                    Throwable it11 = (Throwable) obj;
                    // Releases the lock whether the completion came with a Throwable or with null.
                    lock.unlock(null);
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    PagerNode pagerNode = (PagerNode) this.receiver;
                    float delta = (Float) obj;
                    PageLayoutState pagerState = pagerNode.pagerState;
                    // Converts a pixel delta into whole pages. With a page size of 100, a delta of
                    // 300 moves 3 pages, and a page size of 0 moves none, which avoids a division
                    // by zero. The target page is then passed through coerceIndex.
                    int pageOffset = Rounding.roundToInt(pagerState.pageSize() != 0 ? delta / pagerState.pageSize() : 0.0f);
                    int targetPage = pagerState.coerceIndex(pagerState.currentPage() + pageOffset);
                    pagerState.scrollPosition.requestPage(targetPage);
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    PendingSyncDao cachedSyncManager = (PendingSyncDao) this.receiver;
                    SessionRequest it12 = (SessionRequest) obj;
                    // Picks items waiting for upload or that failed, oldest first. ACTIVITY items
                    // are left out when their session's label contains the token
                    // "[reviewed-cache-original]" as a whole word; padding the label with spaces
                    // on both sides lets the token match at the start or end of the label too.
                    StatementCursor statement = it12.prepare("SELECT * FROM pending_sync_items WHERE syncState IN ('PENDING_UPLOAD', 'FAILED') AND NOT (entityType = 'ACTIVITY' AND EXISTS (SELECT 1 FROM activity_sessions a WHERE a.id = entityId AND instr(' ' || a.stateLabel || ' ', ' [reviewed-cache-original] ') > 0)) ORDER BY createdAtEpochMs ASC");
                    try {
                        int idIndex = CursorUtil.columnIndexOrThrow(statement, "id");
                        int entityTypeIndex = CursorUtil.columnIndexOrThrow(statement, "entityType");
                        int entityIdIndex = CursorUtil.columnIndexOrThrow(statement, "entityId");
                        int syncStateIndex = CursorUtil.columnIndexOrThrow(statement, "syncState");
                        int retryCountIndex = CursorUtil.columnIndexOrThrow(statement, "retryCount");
                        int lastErrorIndex = CursorUtil.columnIndexOrThrow(statement, "lastError");
                        int createdAtIndex = CursorUtil.columnIndexOrThrow(statement, "createdAtEpochMs");
                        int updatedAtIndex = CursorUtil.columnIndexOrThrow(statement, "updatedAtEpochMs");
                        int ownerIndex = CursorUtil.columnIndexOrThrow(statement, "ownerPortalAccountId");
                        ArrayList arrayList3 = new ArrayList();
                        while (statement.step()) {
                            long id = statement.getLong(idIndex);
                            String entityTypeName = statement.getText(entityTypeIndex);
                            ProfileInstallerHelper converters = cachedSyncManager.typeConverters;
                            // Entity type and sync state are stored as text and converted back for
                            // each row. The nullable columns, lastError and owner, are checked
                            // with isNull before being read.
                            EntityType entityType = EntityType.valueOf(entityTypeName);
                            long entityId = statement.getLong(entityIdIndex);
                            SyncState2 syncState = ProfileInstallerHelper.toSyncState(statement.getText(syncStateIndex));
                            int retryCount = (int) statement.getLong(retryCountIndex);
                            String lastError = statement.isNull(lastErrorIndex) ? null : statement.getText(lastErrorIndex);
                            long createdAt = statement.getLong(createdAtIndex);
                            long updatedAt = statement.getLong(updatedAtIndex);
                            String owner = statement.isNull(ownerIndex) ? null : statement.getText(ownerIndex);
                            arrayList3.add(new PendingSyncItemEntity(id, entityType, entityId, syncState, retryCount, lastError, createdAt, updatedAt, owner));
                        }
                        return arrayList3;
                    } finally {
                        statement.close();
                    }
                }
                case 26: {
                    JSONObject jSONObject = (JSONObject) this.receiver;
                    String it13 = (String) obj;
                    // JSONObject.get throws JSONException when the key is absent. That checked
                    // exception reaches the catch below and is rethrown unchanged.
                    return jSONObject.get(it13).toString();
                }
                case 27: {
                    MutableRef focusedContentBounds = (MutableRef) this.receiver;
                    TraversableNode it14 = (TraversableNode) obj;
                    NodeCoordinates coordinates = ((TraversablePrefetchNode) it14).coordinates;
                    List boundsList = (List) focusedContentBounds.value;
                    // The list is created on the first match and added to afterwards, and the ref
                    // is updated in both cases so it always holds the current list.
                    if (boundsList != null) {
                        boundsList.add(coordinates);
                    } else {
                        boundsList = UiHelpers.arrayListOf(new NodeCoordinates[]{coordinates});
                    }
                    focusedContentBounds.value = boundsList;
                    // Skipping the subtree means that once a node is recorded, nodes below it are
                    // not visited, while traversal goes on with the rest of the tree.
                    return TraversalAction.SkipSubtreeAndContinueTraversal;
                }
                case 28: {
                    SecureProviderCredentialStore removeCredentials = (SecureProviderCredentialStore) this.receiver;
                    Set keys = (Set) obj;
                    // All keys are removed through a single editor and written in one commit. An
                    // empty set commits an edit with no changes.
                    SharedPreferences.Editor editor = removeCredentials.preferences.edit();
                    for (String key : (Iterable<String>) keys) {
                        editor.remove(key);
                    }
                    // commit returns whether the write succeeded. A failure raises an error, and
                    // null is returned only if that call returns.
                    if (editor.commit()) {
                        return UnitValue.INSTANCE;
                    }
                    ErrorReporter.raiseError("Credential cleanup could not finish");
                    return null;
                }
                default:
                    ((ValueSink) this.receiver).accept(obj);
                    return UnitValue.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this outer throw is never reached. Checked and
            // unchecked throwables both leave invoke unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // The extra argument is accepted but not stored.
    public DispatchFunction(int caseId, Object receiver, Object unused) {
        this.caseId = caseId;
        this.receiver = receiver;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
