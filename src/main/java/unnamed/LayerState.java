/*
 * Keeps the transform and redraw state of one layer that a FocusOwnerView draws. computeMatrix
 * rebuilds a 4x4 matrix from the record's render layer (pivot, three rotations, scale) only while
 * matrixDirty is set, and records whether ChannelUtils.invert succeeded. getInverseMatrix builds
 * on that and caches a NaN marker for the failing case. invalidate adds the layer to the view's
 * layer list, or to its overlay list when the view draws on the overlay. updateLayer later pushes
 * pivot, size, density and layout direction into the record, records drawing and leaves the list
 * again.
 */
package unnamed;

import android.view.ViewParent;

public final class LayerState implements Layer {
    public LayerRecord record;
    public final LayerOwner owner;
    public final FocusOwnerView view;
    public ObjectPairOperation drawBlock;
    public ActionSupplier action;
    /**
     * Packs width in the high 32 bits and height in the low 32 bits, as the shifts in updateLayer
     * read it.
     */
    public long size;
    public final float[] matrix;
    /**
     * Created lazily; a NaN in slot 0 marks a cached result that is not invertible.
     */
    public float[] inverseMatrix;
    public Density2 density;
    public SampleContext layoutDirection;
    public final DrawState drawState;
    public long transformOrigin;
    public boolean invertible;
    public Rounding roundRect;
    public boolean pendingUpdate;
    public int flags;
    public boolean matrixDirty;
    public boolean inverseDirty;
    /**
     * Guards against adding the layer to the view's lists twice between updates.
     */
    public boolean inList;
    public boolean released;
    /**
     * Set as the record's draw lambda each time updateLayer records drawing.
     */
    public final FocusLambda updateAction;

    public LayerState(LayerRecord record, LayerOwner owner, FocusOwnerView view, ObjectPairOperation drawBlock, ActionSupplier action) {
        this.record = record;
        this.owner = owner;
        this.view = view;
        this.drawBlock = drawBlock;
        this.action = action;
        this.size = 9223372034707292159L;
        this.matrix = MatrixOps.identity();
        this.density = ObjectUtils.defaultDensity();
        this.layoutDirection = SampleContext.Ltr;
        this.drawState = new DrawState();
        this.transformOrigin = TransformOrigin.Center;
        this.invertible = true;
        this.updateAction = new FocusLambda(16, this);
    }

    public final float[] getInverseMatrix() {
        float[] result;
        float[] inverse = this.inverseMatrix;
        if (inverse == null) {
            inverse = MatrixOps.identity();
            this.inverseMatrix = inverse;
        }
        // With nothing to recompute, the cached NaN marker returns null and any other cached
        // contents are returned as they are.
        if (!this.inverseDirty) {
            if (Float.isNaN(inverse[0])) {
                return null;
            }
        } else {
            // The flag is cleared before recomputing, so repeated calls reuse the result until
            // something sets inverseDirty again.
            this.inverseDirty = false;
            float[] computed = computeMatrix();
            if (this.invertible) {
                result = computed;
            } else {
                // When the matrix could not be inverted and differs from the cache, slot 0 is set
                // to NaN so later calls return null without recomputing.
                if (!ObjectUtils.contentEquals(computed, inverse)) {
                    inverse[0] = Float.NaN;
                    return null;
                }
                result = inverse;
            }
            return result;
        }
        return inverse;
    }

    public final float[] computeMatrix() {
        boolean dirty = this.matrixDirty;
        float[] matrix = this.matrix;
        if (dirty) {
            LayerRecord layerRecord = this.record;
            long pivot = layerRecord.size;
            RenderLayer renderLayer = layerRecord.layer;
            long size = this.size;
            // An unspecified pivot falls back to the centre of the layer
            if ((0x7fffffff7fffffffL & pivot) == 9205357640488583168L) {
                pivot = ComposeSupport.halveSize(FocusUtils2.toSize(size));
            }
            // The pivot packs x in the high 32 bits and y in the low 32 bits as float bits.
            float pivotOffsetX = Float.intBitsToFloat((int) (pivot >> 32));
            float pivotOffsetY = Float.intBitsToFloat((int) (pivot & 4294967295L));
            float pivotX = renderLayer.getPivotX();
            float pivotY = renderLayer.getPivotY();
            float rotationZ = renderLayer.getRotationZ();
            float rotationX = renderLayer.getRotationX();
            float rotationY = renderLayer.getRotationY();
            float scaleX = renderLayer.getScaleX();
            float scaleY = renderLayer.getScaleY();
            // Rotations are held in degrees and converted to radians by pi/180.
            double radiansZ = rotationZ * 0.017453292519943295d;
            float sinZ = (float) Math.sin(radiansZ);
            float cosZ = (float) Math.cos(radiansZ);
            float negSinZ = -sinZ;
            float offsetY = (pivotY * cosZ) - (0.0f * sinZ);
            float rotatedY = (0.0f * cosZ) + (pivotY * sinZ);
            double radiansX = rotationX * 0.017453292519943295d;
            float sinX = (float) Math.sin(radiansX);
            float cosX = (float) Math.cos(radiansX);
            float negSinX = -sinX;
            float sinZSinX = sinZ * sinX;
            float sinZCosX = sinZ * cosX;
            float cosZSinX = cosZ * sinX;
            float cosZCosX = cosZ * cosX;
            float offsetX = (rotatedY * sinX) + (pivotX * cosX);
            float offsetZ = (rotatedY * cosX) + ((-pivotX) * sinX);
            double radiansY = rotationY * 0.017453292519943295d;
            float sinY = (float) Math.sin(radiansY);
            float cosY = (float) Math.cos(radiansY);
            float negSinY = -sinY;
            float m0 = ((sinZSinX * sinY) + (cosX * cosY)) * scaleX;
            float m1 = sinY * cosZ * scaleX;
            float m2 = ((sinY * sinZCosX) + (cosY * negSinX)) * scaleX;
            float m4 = ((cosY * sinZSinX) + (negSinY * cosX)) * scaleY;
            float m5 = cosZ * cosY * scaleY;
            float m6 = ((cosY * sinZCosX) + (negSinY * negSinX)) * scaleY;
            float m8 = cosZSinX * 1.0f;
            float m9 = negSinZ * 1.0f;
            float m10 = cosZCosX * 1.0f;
            // The matrix starts as identity; the write is skipped for arrays shorter than 16
            // entries.
            if (matrix.length >= 16) {
                matrix[0] = m0;
                matrix[1] = m1;
                matrix[2] = m2;
                matrix[3] = 0.0f;
                matrix[4] = m4;
                matrix[5] = m5;
                matrix[6] = m6;
                matrix[7] = 0.0f;
                matrix[8] = m8;
                matrix[9] = m9;
                matrix[10] = m10;
                matrix[11] = 0.0f;
                float negPivotOffsetX = -pivotOffsetX;
                // The translation column moves the pivot offset to the origin, applies rotation
                // and scale, then moves back and adds the rotated pivot terms.
                matrix[12] = (m0 * negPivotOffsetX) - (pivotOffsetY * m4) + offsetX + pivotOffsetX;
                matrix[13] = (m1 * negPivotOffsetX) - (pivotOffsetY * m5) + offsetY + pivotOffsetY;
                matrix[14] = (negPivotOffsetX * m2) - (pivotOffsetY * m6) + offsetZ;
                matrix[15] = 1.0f;
            }
            // The dirty flag is cleared even if the write above was skipped, and invertible
            // records the result of the in-place inversion.
            this.matrixDirty = false;
            this.invertible = ChannelUtils.invert(matrix);
        }
        return matrix;
    }

    public final void invalidate() {
        // A layer already queued, or one that has been released, does not invalidate the view
        // again.
        if (this.inList || this.released) {
            return;
        }
        this.view.invalidate();
        setInList(true);
    }

    public final void move(long position) {
        FocusOwnerView focusOwnerView = this.view;
        if (FocusOwnerView.needsOffset()) {
            focusOwnerView.offsetBy(-4.0f);
        }
        LayerRecord layerRecord = this.record;
        // The render layer is moved only when the packed position changes (x in the high 32 bits,
        // y in the low); the parent is told about the redraw on every call.
        if (!IntOffsetOps.isEqual(layerRecord.position, position)) {
            layerRecord.position = position;
            long intSize = layerRecord.intSize;
            layerRecord.layer.setPosition((int) (position >> 32), (int) (position & 4294967295L), intSize);
        }
        ViewParent parent = focusOwnerView.getParent();
        if (parent != null) {
            parent.onDescendantInvalidated(focusOwnerView, focusOwnerView);
        }
    }

    public final void reposition(long size) {
        // An unchanged size does nothing; otherwise the new size is stored and the layer queued
        // for redraw.
        if (IntSizeOps.isEqual(size, this.size)) {
            return;
        }
        FocusOwnerView focusOwnerView = this.view;
        if (FocusOwnerView.needsOffset()) {
            focusOwnerView.offsetBy(-4.0f);
        }
        this.size = size;
        invalidate();
    }

    public final void setInList(boolean inList) {
        if (inList != this.inList) {
            this.inList = inList;
            FocusOwnerView focusOwnerView = this.view;
            MultiValueList layers = focusOwnerView.layers;
            boolean drawsOnOverlay = focusOwnerView.drawsOnOverlay;
            // The overlay list is created on first use when the view draws on the overlay.
            if (inList) {
                if (drawsOnOverlay) {
                    MultiValueList overlayLayers = focusOwnerView.overlayLayers;
                    if (overlayLayers == null) {
                        overlayLayers = new MultiValueList();
                        focusOwnerView.overlayLayers = overlayLayers;
                    }
                    overlayLayers.add(this);
                    return;
                }
                layers.add(this);
                return;
            }
            // On removal, the lists are cleared of this layer only when the view does not draw on
            // the overlay.
            if (!drawsOnOverlay) {
                layers.remove(this);
                MultiValueList overlayLayers = focusOwnerView.overlayLayers;
                if (overlayLayers != null) {
                    overlayLayers.remove(this);
                }
            }
        }
    }

    public final void updateLayer() {
        FocusOwnerView.needsOffset();
        // Only a layer queued by invalidate does any work here.
        if (this.inList) {
            long transformOrigin = this.transformOrigin;
            // A non-centre origin is a pair of fractions scaled by the size. Example: origin (0,
            // 1) with size 200x100 gives pivot (0, 100); it is pushed only when it differs from
            // the stored one.
            if (transformOrigin != TransformOrigin.Center && !IntSizeOps.isEqual(this.record.intSize, this.size)) {
                LayerRecord layerRecord = this.record;
                long origin = this.transformOrigin;
                long size = this.size;
                float pivotX = Float.intBitsToFloat((int) (origin >> 32)) * ((int) (size >> 32));
                float pivotY = Float.intBitsToFloat((int) (origin & 4294967295L)) * ((int) (size & 4294967295L));
                long pivotXBits = Float.floatToRawIntBits(pivotX);
                long pivotYBits = Float.floatToRawIntBits(pivotY) & 4294967295L;
                long pivot = (pivotXBits << 32) | pivotYBits;
                if (!ColorOps.isEqual(layerRecord.size, pivot)) {
                    layerRecord.size = pivot;
                    layerRecord.layer.setPivot(pivot);
                }
            }
            LayerRecord layerRecord2 = this.record;
            Density2 density = this.density;
            SampleContext layoutDirection = this.layoutDirection;
            long size = this.size;
            long intSize = layerRecord2.intSize;
            RenderLayer renderLayer = layerRecord2.layer;
            // A size change repositions the render layer at its current position and, when the
            // pivot still holds its unspecified value, marks it dirty and refreshes it.
            if (!IntSizeOps.isEqual(intSize, size)) {
                layerRecord2.intSize = size;
                long position = layerRecord2.position;
                renderLayer.setPosition((int) (position >> 32), (int) (position & 4294967295L), size);
                if (layerRecord2.pivot == 9205357640488583168L) {
                    layerRecord2.pivotDirty = true;
                    layerRecord2.refreshPivot();
                }
            }
            layerRecord2.density = density;
            layerRecord2.layoutDirection = layoutDirection;
            layerRecord2.drawLambda = this.updateAction;
            renderLayer.recordDrawing(density, layoutDirection, layerRecord2, layerRecord2.block);
            // Leaving the list lets the next invalidate queue the layer again.
            setInList(false);
        }
    }
}
