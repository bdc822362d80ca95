/*
 * Implements a render layer by driving a LayerView child of the ComposeContainer. Setters record
 * each property in a field for the getters and push it to the view, setPositionAndSize lays the
 * view out, and draw has the container draw the view. Sizes arrive packed in a long, with width in
 * the high 32 bits and height in the low 32. Clipping is resolved in two steps: setClip and
 * setOutline choose between outline clipping on the view and a rectangular clip and mark
 * clipDirty, and draw later applies the rectangle. Blend mode and compositing strategy both feed
 * refreshLayerType, which picks the view's layer type.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

public final class ViewLayer implements RenderLayer {
    public final ComposeContainer container;
    public final CanvasHolder canvasHolder;
    public final LayerView view;
    public final Resources resources;
    public final Rect clipRect;

    /**
     * Packed width and height of the last layout. It starts at 0, so the first setPositionAndSize
     * with a nonzero size lays the view out.
     */
    public long size;
    /**
     * Last position applied. When the size is unchanged, setPositionAndSize offsets the view by
     * the difference from these values.
     */
    public int left;
    public int top;

    public int blendMode;
    public int compositingStrategy;
    public float alpha;
    public float scaleX;
    public float scaleY;
    public float elevation;
    public float rotation;
    /**
     * True when the pivot must track the center, so each size change recenters it. Only setPivot
     * sets it, and only on API levels below 28, where View.resetPivot is not available.
     */
    public boolean pivotSet;

    /**
     * Set whenever the clip mode or size may have changed the clip rectangle; draw reads it to
     * decide whether to recompute the view's clip bounds.
     */
    public boolean clipDirty;
    /**
     * Requests a rectangular clip to the view bounds. It stays true only while there is no
     * outline, because with an outline the view clips to the outline instead.
     */
    public boolean clipToOutline;
    public boolean hasOutline;

    /**
     * Created lazily by setBlendMode or clearColorFilter and handed to setLayerType; it stays null
     * until one of them runs.
     */
    public Paint paint;

    public long ambientShadowColor;
    public long spotShadowColor;

    public static final NoOpCanvas EMPTY_CANVAS = new NoOpCanvas();

    public ViewLayer(ComposeContainer container) {
        CanvasHolder canvasHolder = new CanvasHolder();
        DrawState defaultDraw = new DrawState();
        this.container = container;
        this.canvasHolder = canvasHolder;
        this.view = new LayerView(container, canvasHolder, defaultDraw);
        resources = container.getResources();
        clipRect = new Rect();
        // The view is added at construction and can be removed by discard; setContent adds it back
        // if it has no parent.
        container.addView(view);
        view.setClipBounds(null);

        size = 0L;

        View.generateViewId();
        // refreshLayerType treats blend mode 3 as needing no layer of its own.
        blendMode = 3;
        compositingStrategy = 0;
        alpha = 1.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;
        long defaultShadowColor = Color.defaultShadow;
        ambientShadowColor = defaultShadowColor;
        spotShadowColor = defaultShadowColor;
    }

    @Override
    public float getCameraDistance() {
        // Reverses setCameraDistance, which stores distance times densityDpi on the view. A stored
        // 3520 with densityDpi 440 therefore reads back as 8.
        float defaultCameraDistance = view.getCameraDistance();
        float density = resources.getDisplayMetrics().densityDpi;
        return defaultCameraDistance / density;
    }

    @Override
    public int getBlendMode() {
        return blendMode;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public LayerEffect getRenderEffect() {
        return null;
    }

    /**
     * Always 0: this layer keeps no field for this value, and the reset methods below write only
     * to the view.
     */
    @Override
    public float getRotationX() {
        return 0.0f;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public long getAmbientShadowColor() {
        return ambientShadowColor;
    }

    @Override
    public float getElevation() {
        return elevation;
    }

    @Override
    public float getRotationZ() {
        return 0.0f;
    }

    @Override
    public long getSpotShadowColor() {
        return spotShadowColor;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public int getCompositingStrategy() {
        return compositingStrategy;
    }

    @Override
    public float getTranslationX() {
        return 0.0f;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    @Override
    public Matrix getMatrix() {
        return view.getMatrix();
    }

    @Override
    public float getTranslationZ() {
        return 0.0f;
    }

    @Override
    public void setSpotShadowColor(long spotShadowColor) {
        // Shadow colors are applied only from API 28. On older levels both the field and the view
        // stay unchanged, so the getter keeps returning the default shadow color.
        if (Build.VERSION.SDK_INT >= 28) {
            this.spotShadowColor = spotShadowColor;
            view.setOutlineSpotShadowColor(Color3.toColorInt(spotShadowColor));
        }
    }

    @Override
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        view.setScaleY(scaleY);
    }

    @Override
    public void setPositionAndSize(int left, int top, long size) {
        // A new size needs a full layout; an unchanged size only shifts the view and keeps its
        // existing layout.
        if (IntSizes.areEqual(this.size, size) == false) {
            // The clip is marked dirty when clipping is on, because draw builds its rectangle from
            // the view's width and height.
            if (this.clipToOutline == true || view.getClipToOutline() == true) {
                clipDirty = true;
            }
            // Width is unpacked from the high 32 bits and height from the low 32, so size (100L <<
            // 32) | 50 lays out a 100 by 50 view at left, top.
            int width = (int) (size >> 32);
            int height = (int) (size & 0xffff_ffffL);
            view.layout(left, top, left + width, top + height);
            this.size = size;
            if (pivotSet) {
                view.setPivotX(((float) width) / 2.0f);
                view.setPivotY(((float) height / 2.0f));
            }
        } else {
            // Offsets are relative: moving from left 10 to left 15 shifts the view by 5.
            if (this.left != left) {
                view.offsetLeftAndRight(left - this.left);
            }
            if (this.top != top) {
                view.offsetTopAndBottom(top - this.top);
            }
        }

        // Stored on both paths so the next call's offsets are measured from this position.
        this.left = left;
        this.top = top;
    }

    @Override
    public void setCameraDistance(float cameraDistance) {
        float density = resources.getDisplayMetrics().densityDpi;
        float cameraDistancePx = density * cameraDistance;
        view.setCameraDistance(cameraDistancePx);
    }

    @Override
    public void setElevation(float elevation) {
        this.elevation = elevation;
        view.setElevation(elevation);
    }

    @Override
    public void setPivot(long pivot) {
        LayerView layerView = this.view;

        // both packed coordinates are NaN: the pivot is unspecified and follows the center
        if ((pivot & 0x7fff_ffff_7fff_ffffL) == 9205357640488583168L) {
            // On API 28 and later the view resets its own pivot. Earlier levels set the pivot to
            // half the current size and keep pivotSet, so setPositionAndSize recenters it after
            // each resize.
            if (Build.VERSION.SDK_INT >= 28) {
                layerView.resetPivot();
            } else {
                pivotSet = true;
                layerView.setPivotX(((float) (int) (this.size >> 32)) / 2.0f);
                layerView.setPivotY(((float) (int) (this.size & 0xffff_ffffL)) / 2.0f);
            }
        } else {
            pivotSet = false;
            // An explicit pivot carries float bits, x in the high 32 bits and y in the low 32, and
            // it turns off center tracking.
            layerView.setPivotX(Float.intBitsToFloat((int) (pivot >> 32)));
            layerView.setPivotY(Float.intBitsToFloat((int) (pivot & 0xffff_ffffL)));
        }
    }

    @Override
    public void resetTranslationX() {
        view.setTranslationX(0.0f);
    }

    @Override
    public void resetTranslationY() {
        view.setTranslationY(0.0f);
    }

    @Override
    public void resetRotationX() {
        view.setRotationX(0.0f);
    }

    @Override
    public void resetRotationY() {
        view.setRotationY(0.0f);
    }

    @Override
    public void setAmbientShadowColor(long ambientShadowColor) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.ambientShadowColor = ambientShadowColor;
            view.setOutlineAmbientShadowColor(Color3.toColorInt(ambientShadowColor));
        }
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        view.setRotation(rotation);
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        view.setAlpha(alpha);
    }

    @Override
    public void setOutline(Outline outline, long size) {
        LayerView layerView = this.view;
        // The outline is stored on the view and invalidated so the view rebuilds it.
        layerView.outline = outline;
        layerView.invalidateOutline();
        boolean resolvedClip = this.clipToOutline == true || view.getClipToOutline() == true;
        // With clipping requested and a non-null outline, clipping moves to the outline: the view
        // clips to it, and the rectangle flag is cleared and marked dirty so draw removes the
        // rectangle.
        if (resolvedClip == true && outline != null) {
           view.setClipToOutline(true);
           if (clipToOutline) {
               clipToOutline = false;
               clipDirty = true;
           }
        }

        // Recorded after the checks above, so later setClip and draw calls see whether an outline
        // is present.
        this.hasOutline = outline != null ? true : false;
    }

    @Override
    public void setClip(boolean clip) {
        // Only one clip mode is used at a time. With an outline the view clips to it; without one,
        // clipToOutline asks draw for a rectangle. A false clip turns both off.
        clipToOutline = clip && !hasOutline;
        clipDirty = true;
        boolean outline = clip == true && hasOutline == true;
        view.setClipToOutline(outline);
    }

    @Override
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        view.setScaleX(scaleX);
    }

    @Override
    public void setCompositingStrategy(int compositingStrategy) {
        this.compositingStrategy = compositingStrategy;
        refreshLayerType();
    }

    @Override
    public void setContent(Density2 density, LayoutDirection layoutDirection, LayerBlock block, FocusLambda focusLambda) {
        LayerView layerView = this.view;
        ViewParent parent = layerView.getParent();
        ComposeContainer androidComposeView = container;
        if (parent == null) {
            androidComposeView.addView(layerView);
        }

        layerView.density = density;
        layerView.layoutDirection = layoutDirection;
        layerView.focusLambda = focusLambda;
        layerView.block = block;

        if (layerView.isAttachedToWindow() == true) {
            // 4 and 0 are View.INVISIBLE and View.VISIBLE, so the view is hidden and shown again
            // before the draw below.
            layerView.setVisibility(4);
            layerView.setVisibility(0);

            try {
                CanvasHolder canvasHolder = this.canvasHolder;
                NoOpCanvas noOpCanvas = EMPTY_CANVAS;

                // The holder's canvas is swapped for EMPTY_CANVAS during this draw and then put
                // back, so this draw goes to the no-op canvas instead of the one held before.
                CanvasWrapper androidCanvas = canvasHolder.store;
                Canvas c0 = androidCanvas.canvas;
                androidCanvas.canvas = noOpCanvas;
                androidComposeView.drawLayerView(androidCanvas, layerView, layerView.getDrawingTime());
                canvasHolder.store.canvas = c0;
            } catch (ClassCastException exception) {
            }
        }
    }

    @Override
    public void discard() {
        // Removes the view from the container without requesting a layout; setContent re-adds it.
        container.removeViewInLayout(view);
    }

    @Override
    public void draw(PathSink pathSink) {
        if (clipDirty) {
            Rect localClipRect;
            // With clipping on and no outline, the clip is the full view rectangle; otherwise the
            // clip bounds are cleared to null.
            boolean outline = clipToOutline == true || view.getClipToOutline() == true;
            if (outline && hasOutline == false) {
                localClipRect = clipRect;
                localClipRect.left = 0;
                localClipRect.top = 0;
                localClipRect.right = view.getWidth();
                localClipRect.bottom = view.getHeight();
            } else {
                localClipRect = null;
            }
            view.setClipBounds(localClipRect);
        }

        Canvas androidCanvas = CanvasSupport.canvas;
        // pathSink must be a CanvasWrapper, and nothing is drawn when its canvas is not hardware
        // accelerated.
        boolean isHardwareAccelerated = ((CanvasWrapper) pathSink).canvas.isHardwareAccelerated();
        if (isHardwareAccelerated) {
            container.drawLayerView(pathSink, view, view.getDrawingTime());
        }
    }

    @Override
    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
        Paint localPaint = this.paint;
        if (localPaint == null) {
            localPaint = new Paint();
            this.paint = localPaint;
        }
        // ChartCore.toPorterDuffMode converts the blend mode into the paint's transfer mode, and
        // refreshLayerType then passes the paint to the view's layer.
        localPaint.setXfermode(new PorterDuffXfermode(ChartCore.toPorterDuffMode(blendMode)));
        refreshLayerType();
    }

    @Override
    public void clearColorFilter() {
        Paint paint = this.paint;
        if (paint == null) {
            paint = new Paint();
            this.paint = paint;
        }
        paint.setColorFilter(null);
        refreshLayerType();
    }

    /**
     * Type 1 uses a hardware layer with the paint. Type 2 uses no layer and disallows the
     * compositing layer. Any other value uses no layer and allows it.
     */
    public final void applyLayerType(int type) {
        boolean canUseCompositingLayer = true;
        LayerView layerView = this.view;
        if (type == 1) {
            int i = View.LAYER_TYPE_HARDWARE;
            Paint layerPaint = this.paint;
            layerView.setLayerType(i, layerPaint);
        } else {
            Paint layerPaint = this.paint;
            if (type == 2) {
                int i = View.LAYER_TYPE_NONE;
                layerView.setLayerType(i, layerPaint);
                canUseCompositingLayer = false;
            } else {
                int i = View.LAYER_TYPE_NONE;
                layerView.setLayerType(i, layerPaint);
            }
        }
        layerView.setCanUseCompositingLayer$ui_graphics(canUseCompositingLayer);
    }

    /**
     * A hardware layer is forced when the strategy is 1 or the blend mode is not 3. For example,
     * strategy 0 with blend 3 gives no layer, while strategy 2 with blend 5 still gives a hardware
     * layer.
     */
    public final void refreshLayerType() {
        int strategy = compositingStrategy;
        boolean useLayer = strategy == 1 || blendMode != 3 ? true : false;
        if (useLayer) {
            applyLayerType(1);
        } else {
            applyLayerType(strategy);
        }
    }
}
