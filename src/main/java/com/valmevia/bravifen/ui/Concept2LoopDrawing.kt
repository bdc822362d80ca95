/*
 * Draws animated top-down competitor markers on a Compose DrawScope: a rowing shell, a skier or a
 * cyclist, chosen by machine type. For boats, the label sets crew size and oar rig through
 * rowShellLayout, rowShellDisplayHeight sets the hull length, and each rower is posed from a
 * stroke phase in [0, 1). That phase comes from rowingStrokePhaseAt and is shaped by
 * rowingStrokePose. The boat and the skier rotate the canvas about their center by the heading
 * inside save/restore and reset the draw size in finally. The cyclist is drawn unrotated and
 * without animation.
 */
package com.valmevia.bravifen.ui

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import com.bravifen.core.model.ErgMachineType
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin

internal const val LOOP_PROTECTED_AURA_METERS = 20.0
/**
 * Passed to rowingStrokePhaseAt, 24 strokes per minute gives a period of 60000 / 24 = 2500 ms.
 */
internal const val DEFAULT_PACE_BOAT_STROKE_RATE_SPM = 24.0

internal fun DrawScope.drawLoopCompetitor(
    machineType: ErgMachineType,
    center: Offset,
    scale: Float,
    color: Color,
    label: String,
    isPacer: Boolean,
    strokePhase: Float,
    headingDegrees: Float,
    textColor: Color
) {
    // UNKNOWN falls back to the boat. The skier ignores isPacer, and the cyclist ignores isPacer,
    // strokePhase and headingDegrees.
    when (machineType) {
        ErgMachineType.ROW_ERG, ErgMachineType.UNKNOWN -> {
            drawLoopBoat(center, scale, color, label, textColor, isPacer, strokePhase, headingDegrees)
        }
        ErgMachineType.SKI_ERG -> {
            drawLoopSkier(center, scale, color, label, textColor, strokePhase, headingDegrees)
        }
        ErgMachineType.BIKE_ERG -> {
            drawLoopCyclist(center, scale, color, label, textColor)
        }
    }
}

/**
 * Examples: "W8+" becomes "8+", which gives 8 rowers and sweep oars; "2X" gives 2 rowers,
 * sculling; a label with no digits gives 1 rower, sculling; "12" is clamped to 8. Only a leading W
 * is stripped, and it is stripped before trim, so " W8" keeps its W.
 */
private fun rowShellLayout(label: String): RowShellLayout {
    val normalized = label.uppercase()
        .removePrefix("W")
        .trim()
    val rowers = Regex("\\d+")
        .find(normalized)
        ?.value
        ?.toIntOrNull()
        ?.coerceIn(1, 8)
        ?: 1
    val sculling = normalized.contains("X") || rowers == 1
    return RowShellLayout(rowers = rowers, sculling = sculling)
}

/**
 * The base length is 140 + 28 per rower, clamped to 170..320, then multiplied by the clamped
 * scale: 1 rower gives 168, raised to 170; 4 rowers give 252; 8 rowers give 364, cut to 320. At
 * scale 2 (clamped to 1.75), a 4-seat hull is 441 long.
 */
internal fun rowShellDisplayHeight(label: String, scale: Float): Float {
    val shell = rowShellLayout(label)
    val visibleBodySpace = 28f * shell.rowers
    return ((140f + visibleBodySpace).coerceIn(170f, 320f)) * scale.coerceIn(0.58f, 1.75f)
}

/**
 * The rate is clamped to 8..60, so the period is 60000 / rate ms. Example: at 24 spm the period is
 * 2500 ms, and 3750 ms after origin the phase is 1250 / 2500 = 0.5. Times before the origin count
 * as 0 elapsed, so the phase is 0.
 */
internal fun rowingStrokePhaseAt(nowMs: Long, originMs: Long, strokeRateSpm: Double): Float {
    val safeRate = strokeRateSpm.coerceIn(8.0, 60.0)
    val periodMs = (60_000.0 / safeRate).roundToLong().coerceAtLeast(600L)
    val elapsedMs = (nowMs - originMs).coerceAtLeast(0L)
    val phase = (elapsedMs % periodMs).toFloat() / periodMs.toFloat()
    return phase.coerceIn(0f, 1f)
}

/**
 * The sum is wrapped into [0, 1) by subtracting its floor: 0.995 + 0.012 gives 0.007, and -0.2 + 0
 * gives 0.8.
 */
internal fun offsetStrokePhase(phase: Float, offset: Float): Float {
    val shifted = phase + offset
    return shifted - kotlin.math.floor(shifted)
}

/**
 * The drive fills phase 0..0.32 with an ease-out, and the recovery fills 0.32..1 with an
 * ease-in-out. The pose ends at 1 where it starts at 0 (seat -1, sweep -1), so the loop has no
 * jump. Example: phase 0.16 gives p = 0.5 and eased = 0.875, so seatTravel = 0.75 and oarSweep =
 * -1 + 1.72 * 0.875 ≈ 0.505. The blade is drawn more opaque during the drive.
 */
internal fun rowingStrokePose(phase: Float): RowingStrokePose {
    val safe = phase.coerceIn(0f, 1f)
    return if (safe <= 0.32f) {
        val p = (safe / 0.32f).coerceIn(0f, 1f)
        val eased = easeOutCubic(p)
        RowingStrokePose(
            seatTravel = lerpFloat(-1f, 1f, eased),
            oarSweep = lerpFloat(-1f, 0.72f, eased),
            bodyLean = lerpFloat(-1f, 1f, eased),
            bladeAlpha = 0.92f
        )
    } else {
        val p = ((safe - 0.32f) / 0.68f).coerceIn(0f, 1f)
        val eased = easeInOutCubic(p)
        RowingStrokePose(
            seatTravel = lerpFloat(1f, -1f, eased),
            oarSweep = lerpFloat(0.72f, -1f, eased),
            bodyLean = lerpFloat(1f, -1f, eased),
            bladeAlpha = 0.42f
        )
    }
}

private fun easeOutCubic(value: Float): Float {
    val p = value.coerceIn(0f, 1f)
    return 1f - (1f - p).pow(3)
}

/**
 * Example: 0.25 maps to 4 * 0.25³ = 0.0625, and 0.5 maps to 1 - 1/2 = 0.5, so both branches meet
 * at the midpoint.
 */
private fun easeInOutCubic(value: Float): Float {
    val p = value.coerceIn(0f, 1f)
    return if (p < 0.5f) {
        4f * p * p * p
    } else {
        1f - (-2f * p + 2f).pow(3) / 2f
    }
}

/**
 * Progress is clamped, so the result never leaves the range from start to end.
 */
internal fun lerpFloat(start: Float, end: Float, progress: Float): Float {
    return start + (end - start) * progress.coerceIn(0f, 1f)
}

private fun DrawScope.drawLoopBoat(
    center: Offset,
    scale: Float,
    color: Color,
    label: String,
    textColor: Color,
    isPacer: Boolean,
    strokePhase: Float,
    headingDegrees: Float
) {
    val shell = rowShellLayout(label)
    // Uses the same clamp as rowShellDisplayHeight, so passing safeScale there clamps it again
    // without changing it.
    val safeScale = scale.coerceIn(0.58f, 1.75f)
    val length = rowShellDisplayHeight(label, safeScale)
    // The hull is 28 * safeScale wide; these are its side edges, used as the curve control points.
    val half = 28f * safeScale / 2f
    val leftX = center.x - half
    val rightX = center.x + half
    val topY = center.y - length / 2f
    val bottomY = center.y + length / 2f

    val drawContext = drawContext
    val originalSize = drawContext.size
    drawContext.canvas.save()
    try {
        // Everything up to restore is drawn in this rotated frame, with the bow at topY before
        // rotation.
        drawContext.transform.rotate(headingDegrees, center)

        // The two quadratic curves bow out toward leftX and rightX, and the ends reach 8 *
        // safeScale past topY and bottomY.
        val shellPath = Path().apply {
            moveTo(center.x, topY - 8f * safeScale)
            quadraticTo(rightX, center.y, center.x, bottomY + 8f * safeScale)
            quadraticTo(leftX, center.y, center.x, topY - 8f * safeScale)
            close()
        }

        // The oar grows 2.5 per rower up to 4 rowers: 8 rowers give (30 + 10) * safeScale.
        val oarLength = 30f * safeScale + (shell.rowers.coerceAtMost(4) * 2.5f * safeScale)
        val handles = mutableListOf<Offset>()
        // Seats are evenly spaced along the hull: with 2 rowers they sit at 1/3 and 2/3 of the
        // length.
        repeat(shell.rowers) { index ->
            val y = topY + length * (index + 1) / (shell.rowers + 1)
            // Each seat lags the previous one by 0.012 of a stroke, so the crew ripples slightly
            // instead of moving in lockstep.
            val pose = rowingStrokePose(offsetStrokePhase(strokePhase, index * 0.012f))
            val seatY = y + pose.seatTravel * 8f * safeScale
            // The blade moves by sweep while the handle moves by -0.36 * sweep, so the two ends
            // swing in opposite directions about the pin.
            val sweep = -pose.oarSweep * 28f * safeScale
            if (shell.sculling) {
                val leftHand = Offset(center.x - 2.5f * safeScale, seatY - sweep * 0.36f)
                val rightHand = Offset(center.x + 2.5f * safeScale, seatY - sweep * 0.36f)
                val leftPin = Offset(center.x - 6f * safeScale, y)
                val rightPin = Offset(center.x + 6f * safeScale, y)
                drawLoopOar(leftHand, leftPin, Offset(center.x - oarLength, y + sweep), safeScale, pose.bladeAlpha)
                drawLoopOar(rightHand, rightPin, Offset(center.x + oarLength, y + sweep), safeScale, pose.bladeAlpha)
                handles.add(leftHand)
                handles.add(rightHand)
            } else {
                // Sweep seats alternate sides, with even indexes rigging to the left. The handle
                // sits on the opposite side of the centerline from the pin.
                val side = if (index % 2 == 0) -1f else 1f
                val handle = Offset(center.x - side * 5f * safeScale, seatY - sweep * 0.36f)
                val pin = Offset(center.x + 6f * side * safeScale, y)
                val blade = Offset(center.x + side * (oarLength + 8f * safeScale), y + sweep)
                drawLoopOar(handle, pin, blade, safeScale, pose.bladeAlpha)
                handles.add(handle)
            }
        }

        // The hull is drawn after the oars so it covers their inboard parts. The rowers and
        // handles are drawn after the hull so they stay on top.
        drawPath(shellPath, color)
        drawLine(
            color = Color.White.copy(alpha = 0.35f),
            start = Offset(center.x, topY + 16f * safeScale),
            end = Offset(center.x, bottomY - 16f * safeScale),
            strokeWidth = 2.2f * safeScale,
            cap = StrokeCap.Round
        )

        // This loop repeats the seat and pose maths of the first loop, so each body lines up with
        // its oars.
        repeat(shell.rowers) { index ->
            val y = topY + length * (index + 1) / (shell.rowers + 1)
            val pose = rowingStrokePose(offsetStrokePhase(strokePhase, index * 0.012f))
            val torsoY = y + pose.seatTravel * 8f * safeScale
            // The head offset runs from 15 * safeScale (bodyLean -1) to 9 * safeScale (bodyLean 1)
            // past the torso.
            val headY = torsoY + (12f - pose.bodyLean * 3f) * safeScale
            drawLine(
                color = Color(0xFF172335).copy(alpha = 0.70f),
                start = Offset(center.x, torsoY + 2f * safeScale),
                end = Offset(center.x, headY - 5f * safeScale),
                strokeWidth = 4f * safeScale,
                cap = StrokeCap.Round
            )
            drawCircle(
                color = Color(0xFF233047).copy(alpha = 0.50f),
                radius = 7.8f * safeScale,
                center = Offset(center.x, torsoY + 3f * safeScale)
            )
            drawCircle(
                color = if (isPacer) Color(0xFFFFD166) else Color.White,
                radius = 5.4f * safeScale,
                center = Offset(center.x, headY)
            )
        }
        handles.forEach { handle ->
            drawCircle(color = Color.White.copy(alpha = 0.86f), radius = 2.4f * safeScale, center = handle)
        }
    } finally {
        drawContext.canvas.restore()
        drawContext.size = originalSize
    }

    // This shadows the label parameter. The text is drawn after restore, so it stays upright
    // whatever the heading.
    val label = label.take(if (isPacer) 4 else 5)
    // A pacer label sits 9 * safeScale below center; other labels sit 30% of the hull length below
    // center.
    val labelY = center.y + if (isPacer) 9f * safeScale else length * 0.30f
    drawContext.canvas.nativeCanvas.drawText(
        label,
        center.x,
        labelY,
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = textColor.toArgb()
            textAlign = Paint.Align.CENTER
            textSize = (if (isPacer) 28f else 44f) * safeScale.coerceIn(0.88f, 1.42f)
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    )
}

private fun DrawScope.drawLoopOar(
    handle: Offset,
    pin: Offset,
    blade: Offset,
    scale: Float,
    alpha: Float
) {
    drawLine(
        color = Color.White.copy(alpha = 0.62f),
        start = handle,
        end = pin,
        strokeWidth = 2.1f * scale,
        cap = StrokeCap.Round
    )
    drawLine(
        color = Color.White.copy(alpha = 0.84f),
        start = pin,
        end = blade,
        strokeWidth = 2.5f * scale,
        cap = StrokeCap.Round
    )
    drawCircle(
        color = Color.White.copy(alpha = 0.50f),
        radius = 2f * scale,
        center = pin
    )
    // The blade oval is 10.4 by 4.8 scale units, centered on the blade point, and its alpha comes
    // from the stroke pose.
    drawOval(
        color = Color(0xFF0E5F8A).copy(alpha = alpha),
        topLeft = Offset(blade.x - 5.2f * scale, blade.y - 2.4f * scale),
        size = Size(10.4f * scale, 4.8f * scale)
    )
}

private fun DrawScope.drawLoopSkier(
    center: Offset,
    scale: Float,
    color: Color,
    label: String,
    textColor: Color,
    strokePhase: Float,
    headingDegrees: Float = 0f
) {
    val drawContext = drawContext
    val originalSize = drawContext.size
    drawContext.canvas.save()
    try {
        drawContext.transform.rotate(headingDegrees, center)

        // This clamp range differs from the boat's and the cyclist's.
        val safeScale = scale.coerceIn(0.45f, 1.35f)
        // Maps the sine to 0..1: phase 0 gives 0.5, phase 0.25 gives 1, and phase 0.75 gives 0.
        val pumpPulse = (sin(strokePhase * 2f * PI).toFloat() + 1f) / 2f
        val skiColor = Color(0xFFE8EEF4).copy(alpha = 0.95f)
        val skiLeftX = -11f * safeScale
        val skiRightX = 11f * safeScale
        // The skis run from 58 above center to 52 below it, 22 * safeScale apart.
        listOf(skiLeftX, skiRightX).forEach { x ->
            drawLine(
                color = skiColor,
                start = center + Offset(x, -58f * safeScale),
                end = center + Offset(x, 52f * safeScale),
                strokeWidth = 3.4f * safeScale,
                cap = StrokeCap.Round
            )
        }

        listOf(skiLeftX, skiRightX).forEach { x ->
            drawLine(
                color = Color(0xFF1B2735),
                start = center + Offset(x, 2f * safeScale),
                end = center + Offset(x, 16f * safeScale),
                strokeWidth = 6.5f * safeScale,
                cap = StrokeCap.Round
            )
        }

        drawLine(
            color = color,
            start = center + Offset(-15f * safeScale, -6f * safeScale),
            end = center + Offset(15f * safeScale, -6f * safeScale),
            strokeWidth = 13f * safeScale,
            cap = StrokeCap.Round
        )
        // The stroke width is skiRightX, which equals 11 * safeScale.
        drawLine(
            color = color,
            start = center + Offset(0f, 14f * safeScale),
            end = center + Offset(0f, -6f * safeScale),
            strokeWidth = skiRightX,
            cap = StrokeCap.Round
        )
        drawCircle(
            color = Color(0xFFF2D6BD),
            radius = 7.5f * safeScale,
            center = center + Offset(0f, -18f * safeScale)
        )
        // The ring is centered at -20 * safeScale, 2 units above the face disc at -18.
        drawCircle(
            color = color,
            radius = 7.5f * safeScale,
            center = center + Offset(0f, -6f * safeScale - 14f * safeScale),
            style = Stroke(width = 3f * safeScale)
        )
        val shoulderY = -6f * safeScale
        val shoulderSpan = 15f * safeScale
        val armReach = 20f * safeScale + pumpPulse * 4f * safeScale
        // The hands travel from -24 * safeScale (pulse 0) to +28 * safeScale (pulse 1), and the
        // reach widens from 20 to 24.
        val handY = shoulderY - 18f * safeScale + 52f * pumpPulse * safeScale
        listOf(-1f, 1f).forEach { side ->
            val shoulder = center + Offset(side * shoulderSpan, shoulderY)
            val hand = center + Offset(side * armReach, handY)
            drawLine(
                color = color.copy(alpha = 0.92f),
                start = shoulder,
                end = hand,
                strokeWidth = 4.6f * safeScale,
                cap = StrokeCap.Round
            )
            // Each pole runs 26 to 36 units beyond the hand, lengthening with the pulse.
            drawLine(
                color = Color(0xFF44586E),
                start = hand,
                end = hand + Offset(side * 3f * safeScale, 26f * safeScale + pumpPulse * 10f * safeScale),
                strokeWidth = 2.4f * safeScale,
                cap = StrokeCap.Round
            )
            drawCircle(
                color = Color(0xFF44586E),
                radius = 2.6f * safeScale,
                center = hand + Offset(side * 3f * safeScale, 26f * safeScale + pumpPulse * 10f * safeScale)
            )
        }
        drawRoundRect(
            color = color,
            topLeft = center + Offset(-46f * safeScale, 58f * safeScale),
            size = Size(92f * safeScale, 46f * safeScale),
            cornerRadius = CornerRadius(10f * safeScale, 10f * safeScale)
        )

        // Unlike the boat label, this text is drawn before restore, so it turns with the heading.
        drawContext.canvas.nativeCanvas.drawText(
            label.take(3),
            center.x,
            center.y + 95f * safeScale,
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = textColor.toArgb()
                textAlign = Paint.Align.CENTER
                textSize = 40f * safeScale
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
        )
    } finally {
        drawContext.canvas.restore()
        drawContext.size = originalSize
    }
}

private fun DrawScope.drawLoopCyclist(
    center: Offset,
    scale: Float,
    color: Color,
    label: String,
    textColor: Color
) {
    // Without any rotation, the bike always faces along the screen x axis, with the front wheel to
    // the right.
    val safeScale = scale.coerceIn(0.35f, 1.25f)
    val wheelRadius = 23f * safeScale
    val rear = center + Offset(-36f * safeScale, 24f * safeScale)
    val front = center + Offset(42f * safeScale, 24f * safeScale)
    drawCircle(
        color = Color.White.copy(alpha = 0.86f),
        radius = wheelRadius,
        center = rear,
        style = Stroke(width = 4f * safeScale)
    )
    drawCircle(
        color = Color.White.copy(alpha = 0.86f),
        radius = wheelRadius,
        center = front,
        style = Stroke(width = 4f * safeScale)
    )
    // The frame is a triangle from each wheel hub to this bracket, plus a bar joining the hubs.
    val bottomBracket = center + Offset(-2f * safeScale, -12f * safeScale)
    drawLine(color, rear, bottomBracket, 5f * safeScale, StrokeCap.Round)
    drawLine(color, front, bottomBracket, 5f * safeScale, StrokeCap.Round)
    drawLine(color, rear, front, 4f * safeScale, StrokeCap.Round)
    drawCircle(
        color = color,
        radius = 16f * safeScale,
        center = center + Offset(0f, -42f * safeScale)
    )
    drawRoundRect(
        color = color,
        topLeft = center + Offset(-26f * safeScale, -30f * safeScale),
        size = Size(52f * safeScale, 42f * safeScale),
        cornerRadius = CornerRadius(8f * safeScale, 8f * safeScale)
    )

    // The label is drawn over the body block at 5 * safeScale above center, cut to 3 characters.
    drawContext.canvas.nativeCanvas.drawText(
        label.take(3),
        center.x,
        center.y - 5f * safeScale,
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = textColor.toArgb()
            textAlign = Paint.Align.CENTER
            textSize = 18f * safeScale
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    )
}
