/*
 * Static helpers gathered in one companion object: index and range checks, zlib compression and
 * little-endian byte I/O, coroutine and shared-stream factories, accessibility state queries,
 * pointer-change predicates, modifier and image composables, and a canvas renderer for animated
 * label markers. The renderer is the most connected part: drawMarker reads a row count and a
 * mirrored flag from the label through parseLabelSpec, sizes the body with labelLength, poses each
 * row with poseAt from a phase in [0, 1] such as getAnimationPhase returns, and draws limbs
 * through drawArm. Geometry moves between these calls as two 32-bit floats packed into one Long, x
 * in the high half and y in the low half. The accessibility helpers chain the same way:
 * isScreenReaderFocusable combines textOf, stateDescription and hasToggleOrSelectionState. The
 * byte helpers work in pairs: deflate with inflateExactly, and writeLittleEndian with
 * readUnsigned.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Looper
import android.util.SparseArray
import android.util.TypedValue
import android.view.Display
import android.view.KeyEvent
import android.view.RoundedCorner
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.Collections
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.math.pow

abstract class UiHelpers {

    /**
     * Both listeners are cast to ListenerBridge before forwarding, so a listener object that does
     * not also implement ListenerBridge fails here with ClassCastException. A subclass that
     * overrides neither this nor createClient gets the UnsupportedOperationException thrown below.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientConfig,
        options: Any?,
        connectionListener: ConnectionListener,
        failureListener: FailureListener
    ): RemoteClient {
        return createClient(
            context,
            looper,
            settings,
            options,
            connectionListener as ListenerBridge,
            failureListener as ListenerBridge
        )
    }

    /**
     * The default body only throws, so any subclass that is actually asked for a client must
     * override this method or buildClient.
     */
    open fun createClient(
        context: Context,
        looper: Looper,
        settings: ClientConfig,
        options: Any?,
        connectionListener: ListenerBridge,
        failureListener: ListenerBridge
    ): RemoteClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    companion object {
        @JvmField
        val DEFAULT_DIMENSION = 32.0f

        @JvmField
        var methodFetched: Boolean = false

        @JvmField
        var cachedMethod: Method? = null

        /**
         * Each entry pairs one lambda instance with its own fixed integer and a false flag; all
         * are built once, when the companion is initialized, and then shared by every caller.
         */
        @JvmField val contentLambda16 = ComposableContent(-1795538958, ContentLambda(16), false)
        @JvmField val sectionLambda14 = ComposableContent(94741081, SectionLambda(14), false)
        @JvmField val sectionLambda17 = ComposableContent(71872464, SectionLambda(17), false)
        @JvmField val sectionLambda23 = ComposableContent(-573039495, SectionLambda(23), false)
        @JvmField val sectionLambda24 = ComposableContent(-1979915797, SectionLambda(24), false)
        @JvmField val contentLambda25 = ComposableContent(238647657, ContentLambda(25), false)
        @JvmField val sectionLambda25 = ComposableContent(1971614820, SectionLambda(25), false)
        @JvmField val sectionLambda27 = ComposableContent(1167199555, SectionLambda(27), false)
        @JvmField val sectionLambda28 = ComposableContent(87953243, SectionLambda(28), false)
        @JvmField val sectionLambda29 = ComposableContent(138996858, SectionLambda(29), false)
        @JvmField val sectionLambda22 = ComposableContent(-143309476, SectionLambda(22), false)
        @JvmField val sectionLambda26 = ComposableContent(-92265861, SectionLambda(26), false)
        @JvmField val contentLambda26 = ComposableContent(-842582598, ContentLambda(26), false)
        @JvmField val contentLambda27 = ComposableContent(185898511, ContentLambda(27), false)
        @JvmField val contentLambda28 = ComposableContent(680570011, ContentLambda(28), false)
        @JvmField val contentLambda29 = ComposableContent(1107124509, ContentLambda(29), false)
        @JvmField val listLambda0 = ComposableContent(1889209123, ListLambda(0), false)
        @JvmField val rowLambda0 = ComposableContent(855835112, RowLambda(0), false)
        @JvmField val contentLambda7 = ComposableContent(883699964, ContentLambda(7), false)
        @JvmField val contentLambda8 = ComposableContent(98783544, ContentLambda(8), false)
        @JvmField val contentLambda9 = ComposableContent(-1818088250, ContentLambda(9), false)
        @JvmField val contentLambda10 = ComposableContent(-415868600, ContentLambda(10), false)
        @JvmField val contentLambda11 = ComposableContent(1658825926, ContentLambda(11), false)
        @JvmField val contentLambda12 = ComposableContent(-725770946, ContentLambda(12), false)
        @JvmField val contentLambda13 = ComposableContent(-1233233558, ContentLambda(13), false)
        @JvmField val contentLambda14 = ComposableContent(-144966548, ContentLambda(14), false)
        @JvmField val contentLambda15 = ComposableContent(-177827526, ContentLambda(15), false)
        @JvmField val sectionLambda15 = ComposableContent(-1487225808, SectionLambda(15), false)
        @JvmField val sectionLambda16 = ComposableContent(1153803983, SectionLambda(16), false)
        @JvmField val contentLambda17 = ComposableContent(-1008476125, ContentLambda(17), false)
        @JvmField val sectionLambda18 = ComposableContent(995479079, SectionLambda(18), false)
        @JvmField val sectionLambda19 = ComposableContent(699436294, SectionLambda(19), false)
        @JvmField val contentLambda18 = ComposableContent(1512423770, ContentLambda(18), false)
        @JvmField val contentLambda19 = ComposableContent(712315473, ContentLambda(19), false)
        @JvmField val sectionLambda20 = ComposableContent(-2073822424, SectionLambda(20), false)
        @JvmField val sectionLambda21 = ComposableContent(1925102087, SectionLambda(21), false)
        @JvmField val contentLambda20 = ComposableContent(1494561250, ContentLambda(20), false)
        @JvmField val contentLambda21 = ComposableContent(-652862364, ContentLambda(21), false)
        @JvmField val panelLambda0 = ComposableContent(-620322407, PanelLambda(0), false)
        @JvmField val contentLambda22 = ComposableContent(1842775372, ContentLambda(22), false)
        @JvmField val contentLambda23 = ComposableContent(2091073790, ContentLambda(23), false)
        @JvmField val contentLambda24 = ComposableContent(-1193361659, ContentLambda(24), false)

        /**
         * Token constants. The DISABLED_* and UNSELECTED_* colors chain back by reference, so
         * DISABLED_ICON_COLOR resolves to HEADLINE_COLOR (OnSurface) and UNSELECTED_ICON_COLOR to
         * SUPPORTING_TEXT_COLOR (OnSurfaceVariant); changing one link changes everything after it
         * in the chain.
         */
        @JvmField val ACTION_LABEL_COLOR = ColorToken.Primary
        @JvmField val ACTION_LABEL_FONT = TypographyToken.LabelLarge
        @JvmField val CONTAINER_COLOR = ColorToken.SurfaceContainerHigh
        @JvmField val CONTAINER_SHAPE = ShapeToken.CornerExtraLarge
        @JvmField val HEADLINE_COLOR = ColorToken.OnSurface
        @JvmField val HEADLINE_FONT = TypographyToken.HeadlineSmall
        @JvmField val SUPPORTING_TEXT_COLOR = ColorToken.OnSurfaceVariant
        @JvmField val SUPPORTING_TEXT_FONT = TypographyToken.BodyMedium
        @JvmField val ICON_COLOR = ColorToken.Secondary
        @JvmField val DISABLED_COLOR = HEADLINE_COLOR
        /**
         * The three disabled opacities are equal at 0.38 and are declared separately, so each can
         * be changed on its own.
         */
        @JvmField val DISABLED_OPACITY = 0.38f
        @JvmField val DISABLED_SELECTED_COLOR = DISABLED_COLOR
        @JvmField val DISABLED_SELECTED_OPACITY = 0.38f
        @JvmField val DISABLED_UNSELECTED_COLOR = DISABLED_SELECTED_COLOR
        @JvmField val DISABLED_UNSELECTED_OPACITY = 0.38f
        @JvmField val DISABLED_ICON_COLOR = DISABLED_UNSELECTED_COLOR
        @JvmField val UNSELECTED_COLOR = SUPPORTING_TEXT_COLOR
        @JvmField val UNSELECTED_ICON_COLOR = UNSELECTED_COLOR

        /**
         * One shared zero-length array, so no call needs to allocate a new empty stack trace.
         */
        @JvmField
        val EMPTY_STACK_TRACE = arrayOfNulls<StackTraceElement>(0)

        /**
         * A single named sentinel instance; it is only meaningful when compared by identity
         * against values elsewhere.
         */
        @JvmField
        val NO_VALUE = NamedSymbol("NO_VALUE", 9)

        /**
         * Accepts index == size, since a position may sit just past the last element: for size 3
         * the indexes 0 to 3 pass and 4 or -1 is reported with a message built from both numbers.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index >= 0 && index <= size) {
                return
            }
            Errors.indexOutOfBounds(TextJoin.join(index, size, "index: ", ", size: "))
        }

        /**
         * Bounds are checked before order, so fromIndex -1 with toIndex 5 reports out of bounds
         * even though it is also out of order, while 5 and 3 within size 10 reports an illegal
         * argument. An empty range (fromIndex == toIndex) passes.
         */
        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex >= 0 && toIndex <= size) {
                if (fromIndex <= toIndex) {
                    return
                }
                Errors.illegalArgument(TextJoin.join(fromIndex, toIndex, "fromIndex: ", " > toIndex: "))
                return
            }
            Failures.indexOutOfBounds(size, TextJoin.startBuilder("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: "))
        }

        /**
         * Same checks, in the same order and with the same messages, as checkRangeIndexes.
         */
        @JvmStatic
        fun checkSubListRange(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex >= 0 && toIndex <= size) {
                if (fromIndex <= toIndex) {
                    return
                }
                Errors.illegalArgument(TextJoin.join(fromIndex, toIndex, "fromIndex: ", " > toIndex: "))
                return
            }
            Failures.indexOutOfBounds(size, TextJoin.startBuilder("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: "))
        }

        /**
         * Level 1 is Deflater's fastest setting, and the output keeps the zlib header and checksum
         * because nowrap is not set, which is the format inflateExactly's default Inflater
         * expects.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun deflate(data: ByteArray): ByteArray {
            val deflater = Deflater(1)
            val stream = ByteArrayOutputStream()
            try {
                // Closing the stream through use writes the final compressed block; without that,
                // toByteArray would return truncated data.
                DeflaterOutputStream(stream, deflater).use { it.write(data) }
            } finally {
                // Because the Deflater is passed in rather than created by DeflaterOutputStream,
                // closing the stream does not release it, so end() here frees its native memory
                // even when write throws.
                deflater.end()
            }
            return stream.toByteArray()
        }

        /**
         * The block runs against a ScopedCoroutine that shares the caller's continuation and
         * context; the value returned is whatever UndispatchedStart.startOrReturn yields, which
         * may be a result or a suspension marker for the caller to pass on.
         */
        @JvmStatic
        fun coroutineScope(block: Fn2, continuation: ResumeHandle): Any? {
            val scope = ScopedCoroutine(continuation, continuation.getContext())
            return UndispatchedStart.startOrReturn(scope, true, scope, block)
        }

        @JvmStatic
        fun newMapBuilder(): CollectionBuilder {
            // Every call returns a fresh builder with initial capacity 10; finish it with build,
            // which marks it read-only.
            return CollectionBuilder(10)
        }

        @JvmStatic
        fun dispatchUnhandledKey(focusedView: View, keyEvent: KeyEvent): Boolean {
            // Touch the static state so it is initialized.
            ViewCompatState.delegateField
            // Only API levels below 28 do any work here; on 28 and above the method always returns
            // false.
            if (Build.VERSION.SDK_INT < 28) {
                UnhandledKeyTracker.viewsWithListeners
                // The tracker lives as a tag on the focused view and is created with empty fields
                // on first use, so later events for the same view reuse its captured-key table.
                var dispatcher = focusedView.getTag(com.valmevia.bravifen.R.id.tag_unhandled_key_event_manager) as UnhandledKeyTracker?
                var reference: Reference<*>? = null
                if (dispatcher == null) {
                    dispatcher = UnhandledKeyTracker()
                    dispatcher.viewsContainingListeners = null
                    dispatcher.capturedKeys = null
                    dispatcher.lastDispatchedEvent = null
                    focusedView.setTag(com.valmevia.bravifen.R.id.tag_unhandled_key_event_manager, dispatcher)
                }
                val lastEvent = dispatcher.lastDispatchedEvent
                // The last event is held weakly and compared by identity, so the same KeyEvent
                // arriving a second time skips all handling and returns false, while an equal but
                // distinct event is handled again.
                if (lastEvent == null || lastEvent.get() !== keyEvent) {
                    dispatcher.lastDispatchedEvent = WeakReference(keyEvent)
                    if (dispatcher.capturedKeys == null) {
                        dispatcher.capturedKeys = SparseArray()
                    }
                    val capturedKeys = dispatcher.capturedKeys
                    // Action 1 is KeyEvent.ACTION_UP. On key up the captured entry is taken and
                    // removed, so a later event for that key code finds no captured view; other
                    // actions only look the entry up and leave it.
                    if (keyEvent.action == 1) {
                        val indexOfKey = capturedKeys.indexOfKey(keyEvent.keyCode)
                        if (indexOfKey >= 0) {
                            reference = capturedKeys.valueAt(indexOfKey) as WeakReference<*>
                            capturedKeys.removeAt(indexOfKey)
                        }
                    }
                    if (reference == null) {
                        reference = capturedKeys.get(keyEvent.keyCode) as WeakReference<*>?
                    }
                    // True is returned whenever an entry existed, even if its view has been
                    // collected or detached. Only an attached view whose listener tag holds at
                    // least one element goes to Errors.unexpectedCall and returns false.
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(com.valmevia.bravifen.R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                            if (listeners != null) {
                                val last = listeners.size - 1
                                if (last >= 0) {
                                    Errors.unexpectedCall()
                                    return false
                                }
                            }
                        }
                        return true
                    }
                }
            }
            return false
        }

        // Offsets and sizes are two floats packed into one long: x in the high bits, y in the low bits.
        @JvmStatic
        fun drawMarker(
            scope: PaintScope,
            style: MarkerStyle,
            center: Long,
            scale: Float,
            color: Long,
            label: String,
            compact: Boolean,
            phase: Float,
            rotation: Float,
            textColor: Long
        ) {
            // Dispatch on the style ordinal: 1 and 2 draw their own figures and return, 0 and 3
            // both fall through to the segmented-body figure after this block, and any other
            // ordinal goes to noWhenBranchMatched.
            val ordinal = style.ordinal
            if (ordinal != 0) {
                if (ordinal == 1) {
                    val drawContext = scope.drawContext()
                    val previousSize = drawContext.size()
                    // State is saved before rotating about center, and the finally block restores
                    // it, so the rotation never leaks into later drawing, even when a draw call
                    // throws. Here the label text is drawn inside the rotated block.
                    drawContext.canvas().save()
                    try {
                        (drawContext.value as CanvasTransform).rotate(rotation, center)
                        val legXs = arrayOfNulls<Float>(2)
                        // Clamping keeps the figure readable: scale 2.0 becomes 1.35 and 0.2
                        // becomes 0.45, and every offset below is a multiple of this unit.
                        val unit = Ranges.clamp(scale, 0.45f, 1.35f)
                        // Maps phase through sin(2π·phase) into [0, 1]: phase 0 gives 0.5, 0.25
                        // gives 1, 0.75 gives 0, so the motion completes one full cycle per unit
                        // of phase.
                        val wave = (Math.sin((phase * 2.0f) * 3.141592653589793).toFloat() + 1.0f) / 2.0f
                        val legColor = ColorValue.withAlpha(0.95f, Colors.fromArgb(4293455604L))
                        val leftX = -11.0f * unit
                        legXs[0] = leftX
                        val rightX = 11.0f * unit
                        legXs[1] = rightX
                        // Two vertical strokes at x = ±11·unit from y = −58·unit to 52·unit
                        // relative to center; at unit 1 each is 110 px long and 3.4 px wide.
                        val legs = listOfElements(*legXs).iterator()
                        while (legs.hasNext()) {
                            val x = (legs.next() as Number).toFloat()
                            val xBits = x.toRawBits().toLong()
                            PaintScope.drawLineDefault(
                                scope, legColor,
                                PackedOffset.plus(center, ((-58.0f * unit).toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)),
                                PackedOffset.plus(
                                    center,
                                    (x.toRawBits().toLong() shl 32) or ((unit * 52.0f).toRawBits().toLong() and 0xffffffffL)
                                ),
                                unit * 3.4f, 1, null, 480
                            )
                        }
                        // Short thick strokes at the same two x positions, from 2·unit to 16·unit
                        // below center.
                        val feet = listOfElements(leftX, rightX).iterator()
                        while (feet.hasNext()) {
                            val x = (feet.next() as Number).toFloat()
                            val footColor = Colors.fromArgb(4279969589L)
                            val xBits = x.toRawBits().toLong()
                            PaintScope.drawLineDefault(
                                scope, footColor,
                                PackedOffset.plus(center, ((unit * 2.0f).toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)),
                                PackedOffset.plus(
                                    center,
                                    (x.toRawBits().toLong() shl 32) or ((unit * 16.0f).toRawBits().toLong() and 0xffffffffL)
                                ),
                                unit * 6.5f, 1, null, 480
                            )
                        }
                        // shoulderY sits 6·unit above center. The bar below spans centerX ±
                        // 15·unit and is 13·unit thick; it is built from absolute coordinates, not
                        // added to center.
                        val centerYBits = (center and 0xffffffffL).toInt()
                        val shoulderY = Float.fromBits(centerYBits) - unit * 6.0f
                        val centerXBits = (center shr 32).toInt()
                        val centerX = Float.fromBits(centerXBits)
                        val halfShoulder = unit * 15.0f
                        PaintScope.drawLineDefault(
                            scope, color,
                            ((centerX - halfShoulder).toRawBits().toLong() shl 32) or (shoulderY.toRawBits().toLong() and 0xffffffffL),
                            ((Float.fromBits(centerXBits) + halfShoulder).toRawBits().toLong() shl 32)
                                    or (shoulderY.toRawBits().toLong() and 0xffffffffL),
                            unit * 13.0f, 1, null, 480
                        )
                        // Vertical stroke from 14·unit below center up to shoulderY; the width
                        // argument reuses rightX, so it is 11·unit wide.
                        val neckOffset = 14.0f * unit
                        val zeroBits = 0.0f.toRawBits().toLong()
                        PaintScope.drawLineDefault(
                            scope, color,
                            PackedOffset.plus(center, (neckOffset.toRawBits().toLong() and 0xffffffffL) or (zeroBits shl 32)),
                            (Float.fromBits(centerXBits).toRawBits().toLong() shl 32) or (shoulderY.toRawBits().toLong() and 0xffffffffL),
                            rightX, 1, null, 480
                        )
                        // Two circles of radius 7.5·unit: a filled one centered 12·unit above
                        // shoulderY, then a 3·unit outline centered 14·unit above it, drawn on
                        // top.
                        val headColor = Colors.fromArgb(4294104765L)
                        val headRadius = unit * 7.5f
                        PaintScope.drawCircleDefault(
                            scope, headColor, headRadius,
                            (Float.fromBits(centerXBits).toRawBits().toLong() shl 32)
                                    or ((shoulderY - unit * 12.0f).toRawBits().toLong() and 0xffffffffL),
                            null, 120
                        )
                        PaintScope.drawCircleDefault(
                            scope, color, headRadius,
                            (Float.fromBits(centerXBits).toRawBits().toLong() shl 32)
                                    or ((shoulderY - neckOffset).toRawBits().toLong() and 0xffffffffL),
                            StrokeStyle(unit * 3.0f, 0.0f, 0, 0, null, 30),
                            104
                        )
                        // wave moves both hands together: at wave 0 the hands sit 18·unit above
                        // shoulderY and 20·unit out from center; at wave 1 they sit 34·unit below
                        // it and 24·unit out.
                        val handY = 52.0f * wave * unit + (shoulderY - 18.0f * unit)
                        val handSpread = 4.0f * wave * unit + 20.0f * unit
                        // Iterating over −1 and 1 mirrors every x offset, so the two sides are
                        // drawn by the same code.
                        val sides = listOfElements(-1.0f, 1.0f).iterator()
                        while (sides.hasNext()) {
                            val side = (sides.next() as Number).toFloat()
                            val shoulder = ((side * 15.0f * unit + Float.fromBits(centerXBits)).toRawBits().toLong() shl 32) or
                                    (shoulderY.toRawBits().toLong() and 0xffffffffL)
                            val hand = ((side * handSpread + Float.fromBits(centerXBits)).toRawBits().toLong() shl 32) or
                                    (handY.toRawBits().toLong() and 0xffffffffL)
                            PaintScope.drawLineDefault(scope, ColorValue.withAlpha(0.92f, color), shoulder, hand, unit * 4.6f, 1, null, 480)
                            // Each stick ends 3·unit further out than its hand and 26·unit to
                            // 36·unit below it, moving with wave; a small dot marks the end.
                            val stickX = side * 3.0f * unit + Float.fromBits((hand shr 32).toInt())
                            val stickY = wave * 10.0f * unit + (26.0f * unit + Float.fromBits((hand and 0xffffffffL).toInt()))
                            val stickEnd = (stickX.toRawBits().toLong() shl 32) or (stickY.toRawBits().toLong() and 0xffffffffL)
                            PaintScope.drawLineDefault(scope, Colors.fromArgb(4282669166L), hand, stickEnd, unit * 2.4f, 1, null, 480)
                            PaintScope.drawCircleDefault(scope, Colors.fromArgb(4282669166L), unit * 2.6f, stickEnd, null, 120)
                        }
                        // The rounded rectangle's top-left is center + (−46·unit, 58·unit) and it
                        // is 92·unit wide, so it is horizontally centered; its height is 46·unit
                        // and its corner radius 10·unit on both axes.
                        val boardXBits = (-46.0f * unit).toRawBits().toLong()
                        val boardTopLeft = PackedOffset.plus(
                            center,
                            ((58.0f * unit).toRawBits().toLong() and 0xffffffffL) or (boardXBits shl 32)
                        )
                        val boardSize = ((92.0f * unit).toRawBits().toLong() shl 32) or
                                ((46.0f * unit).toRawBits().toLong() and 0xffffffffL)
                        val cornerRadius = unit * 10.0f
                        PaintScope.drawRoundRectDefault(
                            scope, color, boardTopLeft, boardSize,
                            (cornerRadius.toRawBits().toLong() shl 32) or (cornerRadius.toRawBits().toLong() and 0xffffffffL),
                            null, 240
                        )
                        // Text goes through the platform Canvas: Paint(1) sets the anti-alias flag
                        // and Typeface style 1 is bold. The baseline is 95·unit below center, and
                        // the label is cut by TextOps.take(3, ...).
                        val canvas: Canvas = CanvasBridge.nativeCanvas(scope.drawContext().canvas())
                        val shortLabel = TextOps.take(3, label)
                        val textX = Float.fromBits(centerXBits)
                        val textY = 95.0f * unit + Float.fromBits(centerYBits)
                        val paint = Paint(1)
                        paint.color = Colors.toArgbInt(textColor)
                        paint.textAlign = Paint.Align.CENTER
                        paint.textSize = unit * 40.0f
                        paint.typeface = Typeface.create(Typeface.DEFAULT, 1)
                        canvas.drawText(shortLabel, textX, textY, paint)
                    } finally {
                        SharedOps.restoreDrawState(drawContext, previousSize)
                    }
                    return
                }
                if (ordinal == 2) {
                    // This style uses a tighter clamp, [0.35, 1.25]. It has no save or rotate, so
                    // the rotation argument has no effect on this figure.
                    val unit = Ranges.clamp(scale, 0.35f, 1.25f)
                    // Two outlined circles of radius 23·unit at center + (−36·unit, 24·unit) and
                    // center + (42·unit, 24·unit), so the pair sits 3·unit right of center.
                    val wheelRadius = unit * 23.0f
                    val wheelY = 24.0f * unit
                    val leftWheel = PackedOffset.plus(
                        center,
                        ((-36.0f * unit).toRawBits().toLong() shl 32) or (wheelY.toRawBits().toLong() and 0xffffffffL)
                    )
                    val wheelX = 42.0f * unit
                    val rightWheel = PackedOffset.plus(
                        center,
                        (wheelX.toRawBits().toLong() shl 32) or (wheelY.toRawBits().toLong() and 0xffffffffL)
                    )
                    val tint = ColorValue.DEFAULT_TINT
                    val wheelColor = ColorValue.withAlpha(0.86f, tint)
                    val rimWidth = unit * 4.0f
                    val frameWidth = rimWidth
                    PaintScope.drawCircleDefault(scope, wheelColor, wheelRadius, leftWheel, StrokeStyle(rimWidth, 0.0f, 0, 0, null, 30), 104)
                    val barWidth = frameWidth
                    PaintScope.drawCircleDefault(
                        scope, ColorValue.withAlpha(0.86f, tint), wheelRadius, rightWheel,
                        StrokeStyle(barWidth, 0.0f, 0, 0, null, 30), 104
                    )
                    // Both strokes meet at center + (−2·unit, −12·unit); one hub offset is packed
                    // with y first in the expression and the other with x first, but both yield
                    // the same packed value.
                    val hubX = -2.0f * unit
                    val hubY = -12.0f * unit
                    val hubXBits = hubX.toRawBits().toLong()
                    val hub = PackedOffset.plus(center, (hubY.toRawBits().toLong() and 0xffffffffL) or (hubXBits shl 32))
                    val spokeWidth = unit * 5.0f
                    PaintScope.drawLineDefault(scope, color, leftWheel, hub, spokeWidth, 1, null, 480)
                    PaintScope.drawLineDefault(
                        scope, color, rightWheel,
                        PackedOffset.plus(center, (hubX.toRawBits().toLong() shl 32) or (hubY.toRawBits().toLong() and 0xffffffffL)),
                        spokeWidth, 1, null, 480
                    )
                    // The bar joins the two circle centers with the same 4·unit width as their
                    // outlines.
                    PaintScope.drawLineDefault(scope, color, leftWheel, rightWheel, barWidth, 1, null, 480)
                    PaintScope.drawCircleDefault(
                        scope, color, unit * 16.0f,
                        PackedOffset.plus(
                            center,
                            (0.0f.toRawBits().toLong() shl 32) or ((-42.0f * unit).toRawBits().toLong() and 0xffffffffL)
                        ),
                        null, 120
                    )
                    // Rectangle top-left is center + (−26·unit, −30·unit); its height reuses
                    // wheelX, so the size is 52·unit by 42·unit.
                    val seatXBits = (-26.0f * unit).toRawBits().toLong()
                    val seatTopLeft = PackedOffset.plus(
                        center,
                        ((-30.0f * unit).toRawBits().toLong() and 0xffffffffL) or (seatXBits shl 32)
                    )
                    val seatSize = ((52.0f * unit).toRawBits().toLong() shl 32) or (wheelX.toRawBits().toLong() and 0xffffffffL)
                    val seatCorner = 8.0f * unit
                    PaintScope.drawRoundRectDefault(
                        scope, color, seatTopLeft, seatSize,
                        (seatCorner.toRawBits().toLong() shl 32) or (seatCorner.toRawBits().toLong() and 0xffffffffL),
                        null, 240
                    )
                    val canvas: Canvas = CanvasBridge.nativeCanvas(scope.drawContext().canvas())
                    val shortLabel = TextOps.take(3, label)
                    val textX = Float.fromBits((center shr 32).toInt())
                    // The label baseline is 5·unit (spokeWidth) above center, at text size
                    // 18·unit.
                    val textY = Float.fromBits((center and 0xffffffffL).toInt()) - spokeWidth
                    val paint = Paint(1)
                    paint.color = Colors.toArgbInt(textColor)
                    paint.textAlign = Paint.Align.CENTER
                    paint.textSize = unit * 18.0f
                    paint.typeface = Typeface.create(Typeface.DEFAULT, 1)
                    canvas.drawText(shortLabel, textX, textY, paint)
                    return
                }
                // Ordinal 3 shares the default figure with ordinal 0.
                if (ordinal != 3) {
                    Failures.noWhenBranchMatched()
                    return
                }
            }
            // Worked case at scale 1 for a label whose spec count is 3: unit 1, length 224, body
            // 28 px wide, top = centerY − 112 and bottom = centerY + 112.
            val spec = parseLabelSpec(label)
            val count = spec.count
            val unit = Ranges.clamp(scale, 0.58f, 1.75f)
            // labelLength clamps scale with the same [0.58, 1.75] range, so its result agrees with
            // unit here.
            val length = labelLength(label, unit)
            val xBits = (center shr 32).toInt()
            val centerX = Float.fromBits(xBits)
            val halfWidth = unit * 28.0f / 2.0f
            val left = centerX - halfWidth
            val right = Float.fromBits(xBits) + halfWidth
            val yBits = (center and 0xffffffffL).toInt()
            val centerY = Float.fromBits(yBits)
            val halfLength = length / 2.0f
            val top = centerY - halfLength
            val bottom = Float.fromBits(yBits) + halfLength
            val drawContext = scope.drawContext()
            val previousSize = drawContext.size()
            drawContext.canvas().save()
            try {
                (drawContext.value as CanvasTransform).rotate(rotation, center)
                // The closed path runs from 8·unit above top, curves through control point (right,
                // centerY) to 8·unit below bottom, and back through (left, centerY), giving a
                // pointed oval 16·unit longer than length and up to 28·unit wide.
                val body = PathFactory.create()
                val bodyX = Float.fromBits(xBits)
                val tip = unit * 8.0f
                val bodyTop = top - tip
                body.moveTo(bodyX, bodyTop)
                body.quadraticTo(right, Float.fromBits(yBits), Float.fromBits(xBits), bottom + tip)
                body.quadraticTo(left, Float.fromBits(yBits), Float.fromBits(xBits), bodyTop)
                body.close()
                // Reach grows with the count but stops at 4: count 1 gives 32.5·unit, count 3
                // gives 37.5·unit, and counts 4 to 8 give 40·unit.
                val armReach = ((if (count > 4) 4 else count) * 2.5f + 30.0f) * unit
                val joints = ArrayList<PackedOffset>()
                for (index in 0 until count) {
                    val next = index + 1
                    // Rows are spaced evenly strictly inside the body: for count 3 and length 224,
                    // rows lie at top + 56, +112 and +168, and none sits on top or bottom.
                    val rowY = next * length / (count + 1) + top
                    // Each row's phase lags by 0.012 per index and wraps through floor into [0,
                    // 1): phase 0.995 at index 1 gives 1.007 and then 0.007.
                    val t = index * 0.012f + phase
                    val pose = poseAt(t - Math.floor(t.toDouble()).toFloat())
                    // offset moves a row up to 8·unit either way; reach is negative extension
                    // times 28·unit, and the joint sits 0.36·reach on the other side of the
                    // shoulder.
                    val shoulderY = pose.offset * 8.0f * unit + rowY
                    val reach = -pose.extension * 28.0f * unit
                    val jointY = shoulderY - 0.36f * reach
                    // Mirrored rows draw one arm on each side: joints at ±2.5·unit, elbows at
                    // ±6·unit on the row line, hands at ±armReach, all sharing the same hand
                    // height.
                    if (spec.mirrored) {
                        val jointBaseX = Float.fromBits(xBits)
                        val jointOffset = unit * 2.5f
                        val leftJoint = ((jointBaseX - jointOffset).toRawBits().toLong() shl 32) or
                                (jointY.toRawBits().toLong() and 0xffffffffL)
                        val rightJoint = ((Float.fromBits(xBits) + jointOffset).toRawBits().toLong() shl 32) or
                                (jointY.toRawBits().toLong() and 0xffffffffL)
                        val elbowBaseX = Float.fromBits(xBits)
                        val elbowOffset = unit * 6.0f
                        val leftElbow = ((elbowBaseX - elbowOffset).toRawBits().toLong() shl 32) or
                                (rowY.toRawBits().toLong() and 0xffffffffL)
                        val leftHandX = Float.fromBits(xBits) - armReach
                        val handY = reach + rowY
                        // drawArm's parameters are start, joint and end, so here the joint point
                        // is the start and the elbow is the middle.
                        drawArm(
                            scope, leftJoint, leftElbow,
                            (leftHandX.toRawBits().toLong() shl 32) or (handY.toRawBits().toLong() and 0xffffffffL),
                            unit, pose.alpha
                        )
                        drawArm(
                            scope, rightJoint,
                            ((Float.fromBits(xBits) + elbowOffset).toRawBits().toLong() shl 32) or
                                    (rowY.toRawBits().toLong() and 0xffffffffL),
                            ((Float.fromBits(xBits) + armReach).toRawBits().toLong() shl 32) or
                                    (handY.toRawBits().toLong() and 0xffffffffL),
                            unit, pose.alpha
                        )
                        // Joint positions are kept so their dots can be drawn last, over the body
                        // that is painted after the arms.
                        joints.add(PackedOffset(leftJoint))
                        joints.add(PackedOffset(rightJoint))
                    } else {
                        // Unmirrored rows alternate one arm per row: even indexes reach left (side
                        // −1) and odd ones right.
                        val side: Float
                        if (index % 2 == 0) {
                            side = -1.0f
                        } else {
                            side = 1.0f
                        }
                        // The joint sits 5·unit on the opposite side of center from the arm, and
                        // the hand reaches armReach + tip (8·unit) out on the arm's side.
                        val joint = ((Float.fromBits(xBits) - side * 5.0f * unit).toRawBits().toLong() shl 32) or
                                (jointY.toRawBits().toLong() and 0xffffffffL)
                        drawArm(
                            scope, joint,
                            ((side * 6.0f * unit + Float.fromBits(xBits)).toRawBits().toLong() shl 32) or
                                    (rowY.toRawBits().toLong() and 0xffffffffL),
                            (((armReach + tip) * side + Float.fromBits(xBits)).toRawBits().toLong() shl 32) or
                                    ((rowY + reach).toRawBits().toLong() and 0xffffffffL),
                            unit, pose.alpha
                        )
                        joints.add(PackedOffset(joint))
                    }
                }
                // Drawing order is arms, body, spine, row marks, joint dots; the body is filled
                // after the arms and covers their inner ends.
                PaintScope.drawPathDefault(scope, body, color, null, 60)
                // The spine stops 16·unit short of top and bottom and is drawn at alpha 0.35.
                val spineColor = ColorValue.withAlpha(0.35f, ColorValue.DEFAULT_TINT)
                val spineX = Float.fromBits(xBits)
                val spineInset = unit * 16.0f
                PaintScope.drawLineDefault(
                    scope, spineColor,
                    (spineX.toRawBits().toLong() shl 32) or ((top + spineInset).toRawBits().toLong() and 0xffffffffL),
                    (Float.fromBits(xBits).toRawBits().toLong() shl 32) or ((bottom - spineInset).toRawBits().toLong() and 0xffffffffL),
                    unit * 2.2f, 1, null, 480
                )
                // This loop recomputes each row's pose with the same formula as the arm loop; the
                // two must stay in step or the marks drift from the arms.
                for (index in 0 until count) {
                    val next = index + 1
                    val t = index * 0.012f + phase
                    val pose = poseAt(t - Math.floor(t.toDouble()).toFloat())
                    val segmentY = pose.offset * 8.0f * unit + (length * next / (count + 1) + top)
                    // Each mark is a line from 2·unit below the row to 5·unit above the knob, a
                    // faint circle of radius 7.8·unit, and a knob of radius 5.4·unit that sits
                    // 12·unit below the row at bend 0 and 9·unit at bend 1; compact picks a
                    // different knob color.
                    val knobY = (12.0f - pose.bend * 3.0f) * unit + segmentY
                    PaintScope.drawLineDefault(
                        scope, ColorValue.withAlpha(0.7f, Colors.fromArgb(4279706421L)),
                        (Float.fromBits(xBits).toRawBits().toLong() shl 32) or
                                ((unit * 2.0f + segmentY).toRawBits().toLong() and 0xffffffffL),
                        (Float.fromBits(xBits).toRawBits().toLong() shl 32) or
                                ((knobY - unit * 5.0f).toRawBits().toLong() and 0xffffffffL),
                        unit * 4.0f, 1, null, 480
                    )
                    PaintScope.drawCircleDefault(
                        scope, ColorValue.withAlpha(0.5f, Colors.fromArgb(4280496199L)), unit * 7.8f,
                        (Float.fromBits(xBits).toRawBits().toLong() shl 32) or
                                ((unit * 3.0f + segmentY).toRawBits().toLong() and 0xffffffffL),
                        null, 120
                    )
                    PaintScope.drawCircleDefault(
                        scope, if (compact) Colors.fromArgb(4294955366L) else ColorValue.DEFAULT_TINT, unit * 5.4f,
                        (Float.fromBits(xBits).toRawBits().toLong() shl 32) or (knobY.toRawBits().toLong() and 0xffffffffL),
                        null, 120
                    )
                }
                val size = joints.size
                var position = 0
                while (position < size) {
                    val joint = joints[position]
                    position++
                    val packed = joint.packed
                    PaintScope.drawCircleDefault(scope, ColorValue.withAlpha(0.86f, ColorValue.DEFAULT_TINT), unit * 2.4f, packed, null, 120)
                }
            } catch (e: Throwable) {
                SharedOps.restoreDrawState(drawContext, previousSize)
                throw e
            }
            drawContext.canvas().restore()
            drawContext.setSize(previousSize)
            val canvas: Canvas = CanvasBridge.nativeCanvas(scope.drawContext().canvas())
            // Compact labels are cut to 4 characters and placed 9·unit below center; others are
            // cut to 5 and placed 0.3·length below center.
            val shortLabel = TextOps.take(if (compact) 4 else 5, label)
            val textX = Float.fromBits(xBits)
            val textY = Float.fromBits(yBits) + (if (compact) 9.0f * unit else 0.3f * length)
            val paint = Paint(1)
            paint.color = Colors.toArgbInt(textColor)
            paint.textAlign = Paint.Align.CENTER
            val baseTextSize = if (compact) 28.0f else 44.0f
            // Text size clamps unit again into [0.88, 1.42]: at unit 0.6 a non-compact label is
            // 0.88 × 44 = 38.72 px, and at unit 1.75 it is 1.42 × 44 = 62.48 px.
            paint.textSize = Ranges.clamp(unit, 0.88f, 1.42f) * baseTextSize
            paint.typeface = Typeface.create(Typeface.DEFAULT, 1)
            canvas.drawText(shortLabel, textX, textY, paint)
        }

        @JvmStatic
        fun drawArm(scope: PaintScope, start: Long, joint: Long, end: Long, unit: Float, alpha: Float) {
            // Two segments, start to joint and joint to end, with the second one darker and
            // thicker, plus a dot at the joint; all use the default tint.
            val tint = ColorValue.DEFAULT_TINT
            PaintScope.drawLineDefault(scope, ColorValue.withAlpha(0.62f, tint), start, joint, unit * 2.1f, 1, null, 480)
            PaintScope.drawLineDefault(scope, ColorValue.withAlpha(0.84f, tint), joint, end, unit * 2.5f, 1, null, 480)
            PaintScope.drawCircleDefault(scope, ColorValue.withAlpha(0.5f, tint), unit * 2.0f, joint, null, 120)
            val handColor = ColorValue.withAlpha(alpha, Colors.fromArgb(4279132042L))
            // The hand rectangle is 10.4·unit by 4.8·unit and starts 5.2·unit left of and 2.4·unit
            // above end, so it is centered on end. Its alpha comes from the pose, which makes it
            // fade between the two phases.
            val handX = Float.fromBits((end shr 32).toInt()) - 5.2f * unit
            val handY = Float.fromBits((end and 0xffffffffL).toInt()) - 2.4f * unit
            PaintScope.drawRectDefault(
                scope, handColor,
                (handX.toRawBits().toLong() shl 32) or (handY.toRawBits().toLong() and 0xffffffffL),
                ((10.4f * unit).toRawBits().toLong() shl 32) or (0xffffffffL and (4.8f * unit).toRawBits().toLong()),
                null, 120
            )
        }

        @JvmStatic
        fun fuseShared(flow: SharedStream, context: CoroutineCtx, capacity: Int, onBufferOverflow: OverflowStrategy): Stream {
            // With || binding looser than &&, the stream is wrapped whenever capacity is neither 0
            // nor −3, or the strategy is not SUSPEND. Only capacity 0 or −3 with SUSPEND returns
            // the flow unchanged, and in that case the context argument has no effect.
            if (capacity != 0 && capacity != -3 || onBufferOverflow != OverflowStrategy.SUSPEND) {
                return ChannelStream(capacity, onBufferOverflow, context, flow)
            }
            return flow
        }

        @JvmStatic
        fun resolveThemeColor(context: Context, attr: Int): Int {
            val typedValue = TypedValue()
            // Passing true follows theme references to the final value before it is read.
            val resolveAttribute = context.theme.resolveAttribute(attr, typedValue, true)
            var value: TypedValue? = typedValue
            var color: Int? = null
            if (!resolveAttribute) {
                value = null
            }
            if (value != null) {
                val resourceId = value.resourceId
                // A nonzero resourceId means the attribute points at a color resource, which
                // getColor loads; otherwise the inline data is used directly.
                color = if (resourceId != 0) context.getColor(resourceId) else value.data
            }
            if (color != null) {
                return color
            }
            // An unresolved attribute returns 0, which callers cannot tell apart from a resolved
            // color whose value is 0.
            return 0
        }

        @JvmStatic
        fun indicesOf(collection: Collection<*>): IntStepRange {
            // For an empty collection this is 0..−1, a range with no steps.
            return IntStepRange(0, collection.size - 1, 1)
        }

        @JvmStatic
        fun hasToggleOrSelectionState(node: A11yNode): Boolean {
            val config = node.unmergedConfig
            val toggleState = config.props.get(SemanticsKeys.TOGGLEABLE_STATE) as ToggleState?
            val props = node.unmergedConfig.props
            val role = props.get(SemanticsKeys.ROLE) as RoleValue?
            val hasToggle = toggleState != null
            // A selected flag counts unless the role value is 4, and a toggle state counts
            // whatever the role.
            if (props.get(SemanticsKeys.SELECTED) as Boolean? != null && (role == null || role.value != 4)) {
                return true
            }
            return hasToggle
        }

        @JvmStatic
        fun stateDescription(node: A11yNode, resources: Resources): String? {
            val config = node.unmergedConfig
            // An explicit description always wins: each fallback below only fills description
            // while it is still null, so the first matching rule decides.
            var description: Any? = config.props.get(SemanticsKeys.STATE_DESCRIPTION)
            var emptyText: String? = null
            val props = config.props
            val toggleState = props.get(SemanticsKeys.TOGGLEABLE_STATE) as ToggleState?
            val role = props.get(SemanticsKeys.ROLE) as RoleValue?
            if (toggleState != null) {
                // Toggle ordinal 0 gives state_on and ordinal 1 gives state_off, both only when
                // the role value is 2; ordinal 2 gives indeterminate for any role.
                val ordinal = toggleState.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Failures.noWhenBranchMatched()
                            return null
                        }
                        if (description == null) {
                            description = resources.getString(com.valmevia.bravifen.R.string.indeterminate)
                        }
                    } else if (role != null && role.value == 2 && description == null) {
                        description = resources.getString(com.valmevia.bravifen.R.string.state_off)
                    }
                } else if (role != null && role.value == 2 && description == null) {
                    description = resources.getString(com.valmevia.bravifen.R.string.state_on)
                }
            }
            val selected = props.get(SemanticsKeys.SELECTED) as Boolean?
            if (selected != null) {
                if ((role == null || role.value != 4) && description == null) {
                    if (selected) {
                        description = resources.getString(com.valmevia.bravifen.R.string.selected)
                    } else {
                        description = resources.getString(com.valmevia.bravifen.R.string.not_selected)
                    }
                }
            }
            val progress = props.get(SemanticsKeys.PROGRESS_RANGE) as ProgressRange?
            if (progress != null) {
                if (progress !== ProgressRange.INDETERMINATE) {
                    if (description == null) {
                        val range = progress.range
                        val end = range.end
                        val start = range.start
                        var fraction: Float
                        // A zero-width range gives 0 instead of dividing by zero, and the fraction
                        // is then clamped to [0, 1].
                        if (end - start == 0.0f) {
                            fraction = 0.0f
                        } else {
                            fraction = (progress.current - start) / (range.end - start)
                        }
                        if (fraction < 0.0f) {
                            fraction = 0.0f
                        }
                        if (fraction > 1.0f) {
                            fraction = 1.0f
                        }
                        // Only exact 0 and 1 map to 0% and 100%; anything else is rounded and
                        // clamped to 1..99, so 0.004 reports 1% and 0.996 reports 99% instead of
                        // 100%.
                        description = resources.getString(
                            com.valmevia.bravifen.R.string.template_percent,
                            if (fraction == 0.0f) 0
                            else if (fraction == 1.0f) 100
                            else Ranges.clampInt(Math.round(fraction * 100.0f), 1, 99)
                        )
                    }
                } else if (description == null) {
                    description = resources.getString(com.valmevia.bravifen.R.string.in_progress)
                }
            }
            val editableKey = SemanticsKeys.EDITABLE_TEXT
            // When the node has editable text, description is overwritten with emptyText,
            // replacing any earlier result: it becomes state_empty only when the merged content
            // description, text and editable text are all missing or empty, and otherwise null.
            if (props.contains(editableKey)) {
                // A second node is built over the same layout node with merging enabled, so the
                // checks below see the merged descendants' values, not just this node's own.
                val mergedProps = A11yNode(node.outerNode, true, node.layoutNode, config).config().props
                val contentDescription = mergedProps.get(SemanticsKeys.CONTENT_DESCRIPTION) as Collection<*>?
                if (contentDescription == null || contentDescription.isEmpty()) {
                    val text = mergedProps.get(SemanticsKeys.TEXT) as Collection<*>?
                    if (text == null || text.isEmpty()) {
                        val editable = mergedProps.get(editableKey) as CharSequence?
                        if (editable == null || editable.length == 0) {
                            emptyText = resources.getString(com.valmevia.bravifen.R.string.state_empty)
                        }
                    }
                }
                description = emptyText
            }
            return description as String?
        }

        @JvmStatic
        fun textOf(node: A11yNode): RichText? {
            // Editable text takes priority; otherwise the first entry of the TEXT list is used,
            // and the result is null when neither is present.
            val editable = node.unmergedConfig.props.get(SemanticsKeys.EDITABLE_TEXT) as RichText?
            var firstText: RichText? = null
            val texts = node.unmergedConfig.props.get(SemanticsKeys.TEXT) as List<*>?
            if (texts != null) {
                firstText = ListOps.firstOrNull(texts) as RichText?
            }
            if (editable == null) {
                return firstText
            }
            return editable
        }

        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            // Returns −1 for an empty list.
            return list.size - 1
        }

        @JvmStatic
        fun mainAxisViewportSize(info: ScrollLayoutInfo): Int {
            // The viewport size packs width high and height low, so vertical orientation reads the
            // low half (height) and any other orientation reads the high half (width).
            return (if (info.orientation == Axis.Vertical) info.viewportSize() and 0xffffffffL else info.viewportSize() shr 32).toInt()
        }

        @JvmStatic
        fun reusableCancellable(delegate: ResumeHandle): CancellableCont {
            // Only a dispatched continuation can supply a reusable instance; any other
            // continuation gets a new CancellableCont in mode 1.
            if (delegate !is DispatchedCont) {
                return CancellableCont(1, delegate)
            }
            // A claimed instance is used only if resetStateReusable succeeds; otherwise, or when
            // none is claimed, a new one is created in mode 2.
            var cont = delegate.claimReusable()
            if (cont != null) {
                if (!cont.resetStateReusable()) {
                    cont = null
                }
                if (cont != null) {
                    return cont
                }
            }
            return CancellableCont(2, delegate)
        }

        @JvmStatic
        fun roundedCorner(display: Display, position: Int): CornerInfo? {
            // getRoundedCorner exists only on API 31 and above; below that, or when the display
            // has no corner at that position, the result is null.
            if (Build.VERSION.SDK_INT >= 31) {
                val roundedCorner: RoundedCorner? = display.getRoundedCorner(position)
                if (roundedCorner != null) {
                    val cornerPosition = roundedCorner.position
                    var mapped: Int
                    // Positions 0 to 3 map to the same numbers; any other value goes to
                    // illegalArgument with the value in the message.
                    if (cornerPosition != 0) {
                        mapped = 1
                        if (cornerPosition != 1) {
                            mapped = 2
                            if (cornerPosition != 2) {
                                mapped = 3
                                if (cornerPosition != 3) {
                                    Errors.illegalArgument(SharedOps.withPrefix(cornerPosition, "Invalid position: "))
                                    return null
                                }
                            }
                        }
                    } else {
                        mapped = 0
                    }
                    val radius = roundedCorner.radius
                    val center: Point = roundedCorner.center
                    return CornerInfo(mapped, radius, center)
                }
            }
            return null
        }

        @JvmStatic
        fun isScopeActive(scope: Scope): Boolean {
            // A context without a job counts as active, so this returns true for such scopes.
            val job = scope.context().get(Defaults.JOB_KEY) as JobHandle?
            if (job != null) {
                return job.isActive()
            }
            return true
        }

        @JvmStatic
        fun isFunctionOfArity(arity: Int, value: Any?): Boolean {
            // Only objects that implement FnMarker can match. FnWithArity is tested first, so its
            // own arity() wins over any FnN interface it also implements; objects of no listed
            // type report −1.
            return value is FnMarker && (when (value) {
                is FnWithArity -> value.arity()
                is Fn0 -> 0
                is Fn1 -> 1
                is Fn2 -> 2
                is Fn3 -> 3
                is Fn4 -> 4
                is Fn5 -> 5
                is Fn6 -> 6
                is Fn7 -> 7
                is Fn8 -> 8
                is Fn9 -> 9
                is Fn10 -> 10
                is Fn11 -> 11
                is Fn12 -> 12
                is Fn13 -> 13
                is Fn14 -> 14
                is Fn15 -> 15
                is Fn16 -> 16
                is Fn17 -> 17
                is Fn18 -> 18
                is Fn19 -> 19
                is Fn20 -> 20
                is Fn21 -> 21
                else -> -1
            }) == arity
        }

        @JvmStatic
        fun isOutsideBounds(nodeCoordinator: PointerChange, pos: Long, size: Long): Boolean {
            // Extra margin is applied only when the change's type is 1; for other types the factor
            // is 0 and the plain bounds apply.
            val factor = if (nodeCoordinator.type == 1) 1 else 0
            val nodePosition = nodeCoordinator.position
            val nodeX = Float.fromBits((nodePosition ushr 32).toInt())
            val nodeY = Float.fromBits((nodePosition and 0xffffffffL).toInt())

            val offsetWidth = Float.fromBits((size ushr 32).toInt()) * factor
            val offsetHeight = Float.fromBits((size and 0xffffffffL).toInt()) * factor

            // pos holds integer bounds, width high and height low, while the change position and
            // size hold floats. Example: position (105, 10), bounds 100×50 and margin (10, 10) is
            // inside for type 1 (105 ≤ 110) but outside for other types (105 > 100).
            val itemWidth = (pos ushr 32).toInt()
            val itemHeight = (pos and 0xffffffffL).toInt()

            return nodeX > itemWidth + offsetWidth || nodeX < -offsetWidth ||
                    nodeY < -offsetHeight || nodeY > itemHeight + offsetHeight
        }

        @JvmStatic
        fun createLazy(mode: LazyMode, initializer: Fn0): LazyValue? {
            val unset = Markers.UNSET
            val ordinal = mode.ordinal
            // Ordinal 0 builds a LockedLazy directly, 1 a PublishedLazy and 2 a PlainLazy; the
            // last two start holding the UNSET marker until their initializer runs.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        val lazy = PlainLazy()
                        lazy.initializer = initializer
                        lazy.value = unset
                        return lazy
                    }
                    Failures.noWhenBranchMatched()
                    return null
                }
                val lazy = PublishedLazy()
                lazy.initializer = initializer
                lazy.value = unset
                return lazy
            }
            return LockedLazy(initializer)
        }

        @JvmStatic
        fun createLockedLazy(initializer: Fn0): LockedLazy {
            return LockedLazy(initializer)
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // The fraction is clamped, so results never leave the segment: lerp(10, 20, 1.5) gives
            // 20 and lerp(10, 20, −1) gives 10.
            return Ranges.clamp(fraction, 0.0f, 1.0f) * (stop - start) + start
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            // Collections.singletonList returns a fixed-size immutable list, so writes to the
            // result throw UnsupportedOperationException.
            val list = Collections.singletonList(element)
            return list
        }

        @JvmStatic
        fun scopeOf(context: CoroutineCtx): ContextScope {
            // A fresh job is added only when the context has none, so cancelScope and
            // isScopeActive always find a job on the returned scope.
            return ContextScope(if (context.get(Defaults.JOB_KEY) == null) context.plus(Factories.newJob()) else context)
        }

        @JvmStatic
        fun listOfElements(vararg items: Any?): List<Any?> {
            // A non-empty result is a list view over the vararg array, not a copy; empty input
            // returns the shared EmptyItems instance.
            if (items.size > 0) {
                val list = items.asList()
                return list
            }
            return EmptyItems.INSTANCE
        }

        @JvmStatic
        fun chartCanvas(values: List<*>, labels: List<*>, target: Double?, modifier: UiModifier, composer: ComposeState, changed: Int) {
            // Dirty bits hold two bits per parameter starting at bit 1: values, labels, target and
            // modifier each add their "changed" bit (4, 32, 256, 2048) or their "same" bit (2, 16,
            // 128, 1024), on top of the bits the caller passes in changed.
            composer.startRestartGroup(1766512792)
            val dirty = (if (composer.changed(values)) 4 else 2) or changed or
                    (if (composer.changed(labels)) 32 else 16) or
                    (if (composer.changed(target)) 256 else 128) or
                    (if (composer.changed(modifier)) 2048 else 1024)
            // Masking with 0x493 and comparing to 1170 (0x492) skips the body only when all four
            // parameters report "same" and bit 0 is clear.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val sized = modifier.then(SizeModifiers.FILL_MAX_SIZE)
                // The remembered drawer is rebuilt when values, labels or target changed; the
                // modifier is left out because it only feeds the sized modifier, not the drawer.
                val invalid = (if ((dirty and 0x70) != 32) 0 else 1) or
                        (if ((dirty and 0x380) == 256) 1 else 0) or
                        (if ((dirty and 0xe) != 4) 0 else 1)
                var block = composer.rememberedValue()
                if (invalid != 0 || block === ComposeSlots.EMPTY) {
                    block = ChartDrawer(target, labels, values)
                    composer.updateRememberedValue(block)
                }
                CanvasComposable.draw(sized, block as Fn1, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                // The restart block captures the original arguments so the function can be rerun
                // with them on its own.
                restartScope.updateBlock = ChartRestart(values, labels, target, modifier, changed)
            }
        }

        @JvmStatic
        fun arrayListOfElements(vararg items: Any?): ArrayList<Any?> {
            if (items.size == 0) {
                // Each call returns a new ArrayList, even for empty input.
                return ArrayList()
            }
            return ArrayList(ArrayAsCollection(items))
        }

        @JvmStatic
        fun sparklinePath(width: Float, height: Float, values: List<*>): GraphicsPath {
            val path = PathFactory.create()
            val iterator = values.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val item = iterator.next()
                val next = index + 1
                // index becomes negative only after Int overflow, which is reported through
                // throwIndexOverflow.
                if (index < 0) {
                    throwIndexOverflow()
                }
                val doubleValue = (item as Number).toDouble()
                val x: Float
                // Points are spread evenly across width; a single value sits at x 0, and empty
                // input leaves the path empty.
                if (values.size <= 1) {
                    x = 0.0f
                } else {
                    x = index * width / (values.size - 1)
                }
                // Values are clamped to [0, 1] and flipped, so 1 is drawn at the top. Width 100,
                // height 50 and values [0, 0.5, 1.2] give points (0, 50), (50, 25) and (100, 0).
                // Elements that are not Numbers throw ClassCastException.
                val y = height - Ranges.clamp(doubleValue.toFloat(), 0.0f, 1.0f) * height
                if (index == 0) {
                    path.moveTo(x, y)
                } else {
                    path.lineTo(x, y)
                }
                index = next
            }
            return path
        }

        @JvmStatic
        fun singletonOrEmpty(list: List<Any?>): List<Any?> {
            // Size 0 and 1 are replaced by the shared empty list and an immutable singleton;
            // larger lists are returned as the same instance.
            return when (list.size) {
                0 -> EmptyItems.INSTANCE
                1 -> singletonListOf(list[0])
                else -> list
            }
        }

        @JvmStatic
        fun paintedImage(
            painter: PainterSource,
            contentDescription: String?,
            modifier: UiModifier,
            alignment: Placement?,
            contentScale: ScaleStrategy?,
            alpha: Float,
            composer: ComposeState,
            changed: Int,
            defaults: Int
        ) {
            var alphaValue = alpha
            composer.startRestartGroup(1142754848)
            // Parameter bit pairs start at bit 1 as in chartCanvas. Caller bits in changed that
            // are already set for a slot (0x30, 0x180, 0x6000) skip the comparison for that
            // parameter.
            var dirty = (if (composer.changedInstance(painter)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(contentDescription)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            // defaults flags which parameters use their default: 8 for alignment, 0x10 for scale,
            // 0x20 for alpha and 0x40 for the last slot. A defaulted parameter gets both of its
            // bits set and is never compared.
            val alignmentDefault = defaults and 8
            var withAlignment: Int
            var alignmentValue: Placement?
            if (alignmentDefault != 0) {
                withAlignment = dirty or 0xc00
                alignmentValue = alignment
            } else {
                alignmentValue = alignment
                withAlignment = dirty or (if (composer.changed(alignment)) 2048 else 1024)
            }
            val scaleDefault = defaults and 0x10
            if (scaleDefault != 0) {
                withAlignment = withAlignment or 0x6000
            } else if ((changed and 0x6000) == 0) {
                withAlignment = withAlignment or (if (composer.changed(contentScale)) 16384 else 8192)
            }
            val alphaDefault = defaults and 0x20
            val withAlpha: Int
            if (alphaDefault != 0) {
                withAlpha = withAlignment or 0x30000
            } else {
                withAlpha = withAlignment or (if (composer.changedFloat(alphaValue)) 131072 else 65536)
            }
            val dirtyAll = withAlpha or (if ((defaults and 0x40) != 0) 1572864 else if (composer.changed(null)) 1048576 else 524288)
            val scale: ScaleStrategy?
            if (composer.shouldExecute(dirtyAll and 1, (0x92493 and dirtyAll) != 599186)) {
                if (alignmentDefault != 0) {
                    alignmentValue = Defaults.CENTER
                }
                if (scaleDefault != 0) {
                    scale = ScaleDefaults.FIT
                } else {
                    scale = contentScale
                }
                if (alphaDefault != 0) {
                    alphaValue = 1.0f
                }
                composer.startReplaceGroup(1899222916)
                // The semantics block is rebuilt only when the contentDescription slot reports
                // changed (32); the measure policy below is remembered once and never rebuilt.
                val invalid = if ((dirtyAll and 0x70) == 32) 1 else 0
                var describe = composer.rememberedValue()
                val empty = ComposeSlots.EMPTY
                if (invalid != 0 || describe === empty) {
                    describe = DescriptionSetter(contentDescription, 5)
                    composer.updateRememberedValue(describe)
                }
                val semanticsBlock = describe as Fn1
                val semanticsModifier = SemanticsModifiers.semantics(EmptyModifier.INSTANCE, false, semanticsBlock)
                composer.endGroup(false)
                val painted = PaintModifiers.paint(
                    Factories.clipped(modifier.then(semanticsModifier)),
                    painter, alignmentValue, scale, alphaValue, null, 2
                )
                var policy = composer.rememberedValue()
                if (policy === empty) {
                    policy = Policies.EMPTY_BOX
                    composer.updateRememberedValue(policy)
                }
                val measureRule = policy as MeasureRule
                val hashCode = composer.compoundKeyHash.hashCode()
                val materialized = CoreOps.materializeModifier(composer, painted)
                val locals = composer.currentLocals()
                val factory = NodeSetters.CREATE
                composer.startReusableNode()
                // On first composition the node is created; on recomposition the existing node is
                // reused. Both paths then apply the policy, locals, key hash and modifier in this
                // order.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updaters.set(NodeSetters.SET_MEASURE_POLICY, composer, measureRule)
                Updaters.set(NodeSetters.SET_LOCALS, composer, locals)
                Updaters.apply(composer, NodeSetters.APPLY_KEY_HASH)
                Updaters.set(NodeSetters.SET_MODIFIER, composer, materialized)
                val hashValue: Int? = hashCode
                Updaters.set(NodeSetters.SET_KEY_HASH, composer, hashValue)
                composer.endGroup(true)
            } else {
                composer.skipToGroupEnd()
                // In the skipped branch the restart block gets the arguments as passed, not
                // resolved defaults; the defaults mask sent with them makes the next run resolve
                // them again.
                scale = contentScale
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = ImageRestart(painter, contentDescription, modifier, alignmentValue, scale, alphaValue, changed, defaults)
            }
        }

        @JvmStatic
        fun getVisibleSize(nodeCoordinator: PointerChange, ignorePlacement: Boolean): Long {
            val previousPosition = nodeCoordinator.previousPosition

            // The result is the packed movement since the previous position, or 0L when the change
            // is consumed and ignorePlacement is false; 0L unpacks to (0f, 0f).
            val size = PackedOffset.minus(nodeCoordinator.position, previousPosition)
            return if (ignorePlacement || !nodeCoordinator.isConsumed()) size else 0L
        }

        @JvmStatic
        fun bitmapImage(image: BitmapImage, contentDescription: String?, modifier: UiModifier, composer: ComposeState, changed: Int, defaults: Int) {
            val bitmap: Bitmap = image.bitmap
            val center = Defaults.CENTER
            val imageChanged = composer.changed(image)
            var painter = composer.rememberedValue()
            // The painter is remembered and rebuilt only when image reports changed, so an
            // unchanged bitmap keeps its painter and filter setting across recompositions.
            if (imageChanged || painter === ComposeSlots.EMPTY) {
                // Unlike the float offsets elsewhere, this packs the bitmap's integer width and
                // height directly.
                val size = (bitmap.width.toLong() shl 32) or (bitmap.height.toLong() and 0xffffffffL)
                val bitmapPainter = BitmapPainter(image, size)
                bitmapPainter.filterQuality = 1
                composer.updateRememberedValue(bitmapPainter)
                painter = bitmapPainter
            }
            // Alignment, scale and alpha are passed explicitly with defaults 0, so paintedImage
            // resolves no defaults for this call.
            paintedImage(painter as BitmapPainter, contentDescription, modifier, center, ScaleDefaults.FIT, 1.0f, composer, 8 or (0xe000 and changed), 0)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readExactly(stream: InputStream, count: Int): ByteArray? {
            val bytes = ByteArray(count)
            var offset = 0
            // A read may return fewer bytes than asked, so the loop keeps the offset and asks only
            // for the rest; count 0 returns an empty array without reading, and end of stream
            // before count bytes goes to illegalState with count in the message.
            while (offset < count) {
                val read = stream.read(bytes, offset, count - offset)
                if (read < 0) {
                    Errors.illegalState(SharedOps.withPrefix(count, "Not enough bytes to read: "))
                    return null
                }
                offset += read
            }
            return bytes
        }

        @JvmStatic
        fun createSharedStream(replay: Int, extraBufferCapacity: Int, onBufferOverflow: OverflowStrategy): SharedStreamImpl? {
            if (replay >= 0) {
                if (extraBufferCapacity >= 0) {
                    // Zero replay and zero extra capacity are only valid with SUSPEND, since with
                    // no buffer any other strategy has nothing to apply to.
                    if (replay <= 0 && extraBufferCapacity <= 0 && onBufferOverflow != OverflowStrategy.SUSPEND) {
                        val message = "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy " +
                                onBufferOverflow
                        throw IllegalArgumentException(message.toString())
                    }
                    val total = extraBufferCapacity + replay
                    // An Int overflow in the sum falls back to Int.MAX_VALUE: replay 1 with extra
                    // capacity Int.MAX_VALUE wraps negative and becomes the maximum.
                    val capacity = if (total < 0) Int.MAX_VALUE else total
                    return SharedStreamImpl(replay, capacity, onBufferOverflow)
                }
                Errors.invalidArgument(SharedOps.withPrefix(extraBufferCapacity, "extraBufferCapacity cannot be negative, but was "))
                return null
            }
            Errors.invalidArgument(SharedOps.withPrefix(replay, "replay cannot be negative, but was "))
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun inflateExactly(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
            val inflater = Inflater()
            val result: ByteArray
            try {
                // The output array has exactly uncompressedSize bytes and each inflate call is
                // capped at the space left in it. If the data expands to less, the tail stays
                // zero; if it needs more, the inflater never finishes and the check below throws.
                result = ByteArray(uncompressedSize)
                val buffer = ByteArray(2048)
                var totalRead = 0
                var totalInflated = 0
                // Each read asks for a full 2048-byte buffer; the loop stops once totalRead
                // reaches compressedSize, the stream ends, or the inflater finishes or needs a
                // dictionary.
                while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
                    val read = stream.read(buffer)
                    if (read < 0) {
                        val message = "Invalid zip data. Stream ended after " + totalRead + " bytes. Expected " + compressedSize + " bytes"
                        throw IllegalStateException(message)
                    }
                    inflater.setInput(buffer, 0, read)
                    val remaining = uncompressedSize - totalInflated
                    try {
                        totalInflated += inflater.inflate(result, totalInflated, remaining)
                        totalRead += read
                    } catch (e: DataFormatException) {
                        val message = e.message
                        throw IllegalStateException(message)
                    }
                }
                // The compressed byte count must match compressedSize exactly, and the inflater
                // must have seen the end of the stream; either mismatch throws.
                if (totalRead != compressedSize) {
                    val message = "Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalRead
                    throw IllegalStateException(message)
                }
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
            } finally {
                // end() frees the Inflater's native memory on every exit path, including the
                // throws above.
                inflater.end()
            }
            return result
        }

        // Only the bits of the mask pick defaults; the first argument is always the default replay.
        @JvmStatic
        fun createSharedStreamDefault(extraBufferCapacity: Int, mask: Int, onBufferOverflow: OverflowStrategy): SharedStreamImpl? {
            // mask bit 1 sets replay to 0 (otherwise it is 1), bit 2 sets extra capacity to 0, and
            // bit 4 sets SUSPEND: mask 7 gives (0, 0, SUSPEND) and mask 0 gives (1,
            // extraBufferCapacity, onBufferOverflow).
            return createSharedStream(
                if ((mask and 1) != 0) 0 else 1,
                if ((mask and 2) != 0) 0 else extraBufferCapacity,
                if ((mask and 4) != 0) OverflowStrategy.SUSPEND else onBufferOverflow
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readUnsigned(stream: InputStream, count: Int): Long {
            val bytes = readExactly(stream, count)
            var value = 0L
            for (index in 0 until count) {
                // Bytes are read least significant first and masked to 0..255: [0x34, 0x12] gives
                // 0x1234. Eight bytes fill the whole Long, and a high top byte makes it negative;
                // beyond eight, the shift amount wraps and bytes overlap.
                value += (bytes!![index].toInt() and 0xff).toLong() shl (index * 8)
            }
            return value
        }

        @JvmStatic
        fun isEnabled(node: A11yNode): Boolean {
            val config = node.config()
            val disabled = SemanticsKeys.DISABLED
            // This reads the merged config, while the other semantics helpers here read the
            // unmerged one, so a disabled flag merged from descendants counts here.
            return !config.props.contains(disabled)
        }

        @JvmStatic
        fun labelLength(label: String, scale: Float): Float {
            // Count 1 gives 168, raised to 170; count 3 gives 224; count 8 gives 364, capped at
            // 320. The base is then scaled by the clamped scale.
            val base = Ranges.clamp(parseLabelSpec(label).count * 28.0f + 140.0f, 170.0f, 320.0f)
            return Ranges.clamp(scale, 0.58f, 1.75f) * base
        }

        @JvmStatic
        fun isScreenReaderFocusable(node: A11yNode, resources: Resources): Boolean {
            val config = node.unmergedConfig
            val descriptions = config.props.get(SemanticsKeys.CONTENT_DESCRIPTION) as List<*>?
            val speakable = if ((if (descriptions != null) ListOps.firstOrNull(descriptions) as String? else null) == null &&
                textOf(node) == null && stateDescription(node, resources) == null && !hasToggleOrSelectionState(node)
            ) 0 else 1
            // Hidden nodes are never focusable; a node that merges descendants always is;
            // otherwise it must be an unmerged leaf with speakable content.
            return !NodeChecks.isHidden(node) && (node.unmergedConfig.isMergingDescendants || node.isUnmergedLeaf() && speakable != 0)
        }

        @JvmStatic
        fun parseLabelSpec(label: String): LabelSpec {
            val upper = label.uppercase(Locale.ROOT)
            // Only the trimmed text returned by TextOps.cutAt for "W" is searched, after
            // uppercasing with the root locale so the result does not depend on the device
            // language.
            val head = TextOps.trim(TextOps.cutAt(upper, "W")).toString()
            val pattern = Pattern.compile("\\d+")
            val matcher = pattern.matcher(head)
            val match = RegexOps.find(matcher, 0, head)
            val count: Int
            // The first run of digits sets the count, clamped to 1..8; no digits, or a run too
            // long to parse as an Int, gives 1. For a head of "12" the count is 8.
            if (match != null) {
                val digits = (match.value as Matcher).group()
                val parsed = NumberParsing.toIntOrNull(10, digits)
                if (parsed != null) {
                    count = Ranges.clampInt(parsed, 1, 8)
                } else {
                    count = 1
                }
            } else {
                count = 1
            }
            // A head containing "X" is mirrored, and a count of 1 is always mirrored: a head of
            // "3X" gives (3, true) and "3" gives (3, false).
            val mirrored = TextOps.contains(head, "X", false) || count == 1
            return LabelSpec(count, mirrored)
        }

        // The array length must be a power of two.
        @JvmStatic
        fun storeMasked(slots: Array<Any?>, index: Long, value: Any?) {
            // The index is truncated to Int and then masked, so with 8 slots index 13 lands in
            // slot 5 and −1 in slot 7; any other length would skip slots or allow out-of-range
            // indexes.
            slots[index.toInt() and (slots.size - 1)] = value
        }

        @JvmStatic
        fun getAnimationPhase(time: Long, startTime: Long, halfBeatsPerMinute: Double): Float {
            // Rate is clamped to [8, 60], and one cycle lasts 60000 / rate ms: 30 gives 2000 ms,
            // 120 clamps to 60 and gives 1000 ms, 4 clamps to 8 and gives 7500 ms.
            val durationMs = maxOf(CoreOps.roundToLong(60_000.0 / Ranges.clampDouble(halfBeatsPerMinute, 8.0, 60.0)), 600L)
            // A start time in the future counts as zero elapsed, so the phase stays at 0 until it
            // is reached.
            val elapsed = maxOf(time - startTime, 0L)
            val t = elapsed % durationMs
            // With a 2000 ms cycle, 4500 ms elapsed gives 500 / 2000 = 0.25.
            return Ranges.clamp(t / durationMs.toFloat(), 0f, 1f)
        }

        @JvmStatic
        fun withHandler(modifier: UiModifier, handler: ActionHandler): UiModifier {
            // Appends an ActionElement after the existing modifier chain, so it applies after
            // everything already in the chain.
            return modifier.then(ActionElement(handler))
        }

        @JvmStatic
        fun poseAt(progress: Float): Pose {
            val clamped = Ranges.clamp(progress, 0.0f, 1.0f)
            val rising: Int
            // The first 32% of the cycle rises and the remaining 68% falls; progress exactly 0.32
            // still counts as rising.
            if (clamped <= 0.32f) {
                rising = 1
            } else {
                rising = 0
            }
            val local: Float
            if (rising != 0) {
                local = Ranges.clamp(clamped / 0.32f, 0.0f, 1.0f)
            } else {
                local = Ranges.clamp((clamped - 0.32f) / 0.68f, 0.0f, 1.0f)
            }
            val eased: Float
            // Rising uses a cubic ease-out: local 0.5 gives 1 − 0.5³ = 0.875. Falling uses a cubic
            // ease-in-out, which is 0.5 at local 0.5.
            if (rising != 0) {
                val inverse = 1.0f - Ranges.clamp(local, 0.0f, 1.0f)
                eased = 1.0f - inverse * inverse * inverse
            } else {
                val t = Ranges.clamp(local, 0.0f, 1.0f)
                if (t < 0.5f) {
                    eased = 4.0f * t * t * t
                } else {
                    val inverse = t * -2.0f + 2.0f
                    eased = 1.0f - inverse * inverse * inverse / 2.0f
                }
            }
            if (rising != 0) {
                // Progress 0.16 gives eased 0.875, so the first and third values are lerp(−1, 1,
                // 0.875) = 0.75. At 0.32 the rising values reach (1, 0.72, 1), the same point
                // where falling starts, and both ends of the cycle give (−1, −1, −1), so a
                // wrapping phase loops without a jump. The fourth value is constant per phase:
                // 0.92 rising, 0.42 falling.
                return Pose(lerp(-1.0f, 1.0f, eased), lerp(-1.0f, 0.72f, eased), lerp(-1.0f, 1.0f, eased), 0.92f)
            }
            return Pose(lerp(1.0f, -1.0f, eased), lerp(0.72f, -1.0f, eased), lerp(1.0f, -1.0f, eased), 0.42f)
        }

        @JvmStatic
        fun mutableListOfElements(vararg items: Any?): ArrayList<Any?> {
            // Same behavior as arrayListOfElements: a new ArrayList every call.
            if (items.size == 0) {
                return ArrayList()
            }
            return ArrayList(ArrayAsCollection(items))
        }

        @JvmStatic
        fun throwCastException(value: Any?, typeName: String): Nothing {
            // The message names the runtime class, or "null" for a null value, and the target
            // type. The exception and this class's name go to StackTraces.sanitize before it is
            // thrown.
            val message = SharedOps.join3(if (value == null) "null" else value.javaClass.name, " cannot be cast to ", typeName)
            val e = ClassCastException(message)
            StackTraces.sanitize(e, UiHelpers::class.java.name)
            throw e
        }

        @JvmStatic
        fun asMutableMap(value: Any?): Map<*, *>? {
            // A value tagged read-only but not mutable is rejected even when it is a Map; null
            // passes through as null, and a non-Map fails the cast below.
            if (value is ReadOnlyMarker && value !is MutableMapMarker) {
                throwCastException(value, "kotlin.collections.MutableMap")
            }
            try {
                return value as Map<*, *>?
            } catch (e: ClassCastException) {
                StackTraces.sanitize(e, UiHelpers::class.java.name)
                throw e
            }
        }

        @JvmStatic
        fun throwCountOverflow(): Nothing {
            throw ArithmeticException("Count overflow has happened.")
        }

        // Label 0 registers the close callback and suspends; label 1 resumes after the channel closed.
        @JvmStatic
        fun awaitClose(producer: ProducerCoroutine, block: Fn0, continuation: SuspendFrame): Any? {
            var onClose = block
            val frame: AwaitCloseFrame
            // The sign bit of label marks a frame being resumed: this function's own frame with
            // the bit set is reused after clearing it, and any other continuation gets a new
            // frame.
            if (continuation is AwaitCloseFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label = continuation.label - Int.MIN_VALUE
                frame = continuation
            } else {
                frame = AwaitCloseFrame(continuation)
            }
            val result = frame.result
            val label = frame.label
            if (label != 0) {
                if (label != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                onClose = frame.onClose
                try {
                    // On resume after the channel closed, a failure result still runs onClose
                    // before rethrowing.
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    onClose.invoke()
                    throw e
                }
            } else {
                ResultChecks.throwOnFailure(result)
                val context = frame.context
                // The wait is only valid when the caller's job is this producer; it is compared by
                // identity.
                if (context.get(Defaults.JOB_KEY) !== producer) {
                    Errors.illegalState("awaitClose() can only be invoked from the producer context")
                    return null
                }
                val outcome: Any?
                try {
                    // onClose and label 1 are stored before suspending so that resumption enters
                    // the label-1 branch with the callback in hand.
                    frame.onClose = onClose
                    frame.label = 1
                    val cancellable = CancellableCont(1, Intercepts.intercepted(frame))
                    cancellable.initCancellability()
                    val handler = ResumeOnClose(2, cancellable)
                    // The channel's close handler resumes the continuation, which ends the wait.
                    producer.channel.invokeOnClose(handler)
                    outcome = cancellable.getResult()
                } catch (e: Throwable) {
                    onClose.invoke()
                    throw e
                }
                val suspended = SuspendState.COROUTINE_SUSPENDED
                // When suspended, onClose is not run yet; it runs when the frame resumes at label
                // 1. When the close has already happened, it runs right away below.
                if (outcome === suspended) {
                    return suspended
                }
            }
            onClose.invoke()
            return UnitValue.INSTANCE
        }

        @JvmStatic
        fun throwIndexOverflow(): Nothing {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun withBackground(modifier: UiModifier, color: Long, shape: ShapeOutline): UiModifier {
            // Appends a BackgroundElement after the existing chain, with the color and shape as
            // given.
            return modifier.then(BackgroundElement(color, shape))
        }

        @JvmStatic
        fun Float.formatToOneDecimal(): String {
            // NaN and infinities return fixed strings before any arithmetic, since toInt would
            // turn them into 0 or the Int limits.
            if (this.isNaN()) return "NaN"
            if (this.isInfinite()) return if (this < 0) "-Infinity" else "Infinity"

            val decimalPlaces = 1
            val factor = 10.0.pow(decimalPlaces).toFloat()
            val rounded = (this * factor).let {
                // Rounding compares the fractional part to 0.5: 2.25 becomes 22.5 and then 23,
                // giving "2.3"; for negatives the fractional part is never ≥ 0.5, so −2.26 becomes
                // −22 and gives "−2.2". Values past Int range saturate in toInt.
                if (it - it.toInt() >= 0.5f) it.toInt() + 1 else it.toInt()
            } / factor

            // decimalPlaces is fixed at 1, so the Float's own toString is always used, which can
            // print exponent form for large values such as 1.0E7.
            return if (decimalPlaces > 0) rounded.toString() else rounded.toInt().toString()
        }

        @JvmStatic
        fun checkFunctionArity(arity: Int, value: Any?) {
            // null passes any arity check, and only a non-null value of the wrong arity is
            // rejected.
            if (value != null && !isFunctionOfArity(arity, value)) {
                throwCastException(value, "kotlin.jvm.functions.Function" + arity)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeLittleEndian(stream: ByteArrayOutputStream, value: Long, byteCount: Int) {
            val bytes = ByteArray(byteCount)
            for (index in 0 until byteCount) {
                // Least significant byte first: value 0x1234 with byteCount 2 writes [0x34, 0x12].
                // Bytes above byteCount are dropped.
                bytes[index] = ((value shr (index * 8)) and 0xffL).toInt().toByte()
            }
            stream.write(bytes)
        }

        @JvmStatic
        fun binarySearch(list: List<*>, key: Comparable<*>?): Int {
            // The whole list is searched. A hit returns the matching index (any one of several
            // equal elements); a miss returns −(insertion point + 1): in [1, 3, 5], key 4 returns
            // −3. The list must already be sorted in compareValues order.
            var high = list.size
            val size = list.size
            var low = 0
            if (high >= 0) {
                if (high <= size) {
                    high--
                    while (low <= high) {
                        // ushr keeps the midpoint correct even if low + high overflows Int.
                        val mid = (low + high) ushr 1
                        val comparison = Comparisons.compareValues(list[mid] as Comparable<*>?, key)
                        if (comparison < 0) {
                            low = mid + 1
                            continue
                        }
                        if (comparison <= 0) {
                            return mid
                        }
                        high = mid - 1
                    }
                    low++
                    return -low
                }
                Errors.indexOutOfBounds(TextJoin.joinAll("toIndex (", high, ") is greater than size (", size, ")."))
                return 0
            }
            Errors.illegalArgument(TextJoin.joinAll("fromIndex (", 0, ") is greater than toIndex (", high, ")."))
            return 0
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeShort(stream: ByteArrayOutputStream, value: Int) {
            writeLittleEndian(stream, value.toLong(), 2)
        }

        @JvmStatic
        fun build(builder: CollectionBuilder): CollectionBuilder {
            // Mutability is checked before the read-only flag is set. An empty builder returns the
            // shared EMPTY instance instead of itself.
            builder.checkIsMutable()
            builder.isReadOnly = true
            if (builder.length > 0) {
                return builder
            }
            return CollectionBuilder.EMPTY
        }

        @JvmStatic
        fun clampToUnitInto(value: Float, dst: FloatArray, index: Int): Int {
            val f = when {
                value < 0f -> 0f
                value > 1f -> 1f
                else -> value
            }
            // Values within 1.05e−6 of [0, 1] are clamped and stored; anything further out stores
            // NaN and returns 0. So 1.0000005 stores 1.0 and returns 1, while 1.5 and NaN both
            // store NaN and return 0.
            val stored = if (kotlin.math.abs(f - value) <= 1.05e-06f) f else Float.NaN
            dst[index] = stored
            return if (stored.isNaN()) 0 else 1
        }

        @JvmStatic
        fun cancelScope(scope: Scope, cause: CancelCause?) {
            // Cancels through the scope's job; a scope without one goes to illegalStateFor. Scopes
            // made by scopeOf always carry a job.
            val job = scope.context().get(Defaults.JOB_KEY) as JobHandle?
            if (job != null) {
                job.cancel(cause)
                return
            }
            Errors.illegalStateFor(scope, "Scope cannot be cancelled because it does not have a job: ")
        }

        /**
         * True only on a press edge (not pressed before, pressed now) that no one has consumed
         * yet.
         */
        @JvmStatic
        fun isDrawingVisible(nodeCoordinator: PointerChange): Boolean =
            !nodeCoordinator.isConsumed() && !nodeCoordinator.previousPressed && nodeCoordinator.pressed

        /**
         * The same press edge as isDrawingVisible, but consumption is ignored.
         */
        @JvmStatic
        fun isPlacementVisible(nodeCoordinator: PointerChange): Boolean =
            !nodeCoordinator.previousPressed && nodeCoordinator.pressed

        /**
         * True only on a release edge (pressed before, not now) that is still unconsumed.
         */
        @JvmStatic
        fun isHiddenAndNotDrawing(nodeCoordinator: PointerChange): Boolean =
            !nodeCoordinator.isConsumed() && nodeCoordinator.previousPressed && !nodeCoordinator.pressed

        /**
         * The same release edge, with consumption ignored.
         */
        @JvmStatic
        fun isHiddenPending(nodeCoordinator: PointerChange): Boolean =
            nodeCoordinator.previousPressed && !nodeCoordinator.pressed

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Unlike checkPositionIndex, size itself is rejected: for size 3 only 0 to 2 pass, and
            // size 0 rejects every index.
            if (index >= 0 && index < size) {
                return
            }
            Errors.indexOutOfBounds(TextJoin.join(index, size, "index: ", ", size: "))
        }
    }
}
