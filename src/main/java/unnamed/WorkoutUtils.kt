/*
 * Turns recorded workouts into calorie or reward estimates, and also holds separate view, parsing
 * and formatting helpers. calculateCalories forwards to estimateCaloriesFromSamples. That function
 * either estimates from totals with estimateCalories or wraps the track in a session for
 * buildSessionSummary. buildSessionSummary resamples the track, scores each segment per sport, and
 * falls back to estimateCalories when the scored total is not positive. Sports are chosen by enum
 * ordinal throughout, and mapActivityType turns a SportType into the SegmentSportType used for
 * scoring. The only shared mutable state is scheduleIcon, which the first getScheduleIcon call
 * fills.
 */
package unnamed

import android.app.AppOpsManager
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.valmevia.bravifen.R
import com.valmevia.bravifen.wear.WearDataListenerService
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

/**
 * Cache for getScheduleIcon; it stays null until the first call builds the vector, and later calls
 * reuse that instance.
 */
var scheduleIcon: ImageVector? = null

/**
 * Builds a ColorGradient whose four corners all carry the same packed value, so isUniformColor
 * holds for the result whenever the color's upper and lower 32-bit halves are equal.
 */
fun createGradientBrush(
    baseLat: Float,
    baseLon: Float,
    radiusLat: Float,
    radiusLon: Float,
    color: Long,
): ColorGradient {
    // Packs two floats into one Long, with the raw bits of hi in the upper 32 bits and the raw
    // bits of lo in the lower 32 bits; the mask keeps sign extension of lo from overwriting the
    // upper half.
    fun getColor(hi: Float, lo: Float): Long {
        val highBits = hi.toRawBits().toLong() shl 32
        val lowBits = lo.toRawBits().toLong() and 0xFFFFFFFFL
        return highBits or lowBits
    }
    // Splits color into its two 32-bit halves read as floats and repacks them, giving the single
    // value passed to every corner.
    val uniformColor = getColor(
        Float.fromBits((color shr 32).toInt()),
        Float.fromBits((color and 0xFFFFFFFFL).toInt()),
    )
    return ColorGradient(baseLat, baseLon, radiusLat, radiusLon, uniformColor, uniformColor, uniformColor, uniformColor)
}

/**
 * Drives currentVar through ProfileUtils.animateWithState and forwards each frame's increment
 * through updateSafely, with the frame clamped so it never passes current. It returns the part of
 * current not yet delivered, together with the state. Example: with current 10, frame values 4
 * then 12 are clamped to 4 and 10, so onValue receives increments 4 and 6 and the returned
 * remainder is 0.
 */
suspend fun collectSmoothedSpeed(
    transform: FloatTransform,
    current: Float,
    currentVar: FloatAnimationState,
    timeline: FlowAction,
    onValue: ValueFunction,
): FloatPair {
    // Running total already delivered; each frame sends only the difference from it, so the
    // increments add up to the last clamped frame value.
    var lastReturned = 0.0f
    // A nonzero stored value is passed to the animator as the initialized flag.
    val initialized = currentVar.value != 0.0f
    ProfileUtils.animateWithState(currentVar, timeline, initialized) { value ->
        val target = clampSpeed(value, current)
        updateSafely(this, transform, onValue, target - lastReturned)
        lastReturned = target
    }
    val delta = current - lastReturned
    return FloatPair(delta, currentVar)
}

/**
 * Works like collectSmoothedSpeed but animates toward current with animateValue and clamps frames
 * against delta instead of current. It returns a copy of the state whose speed is clamped against
 * the value the state held before animating.
 */
suspend fun collectSpeedAverage(
    transform: FloatTransform,
    current: Float,
    delta: Float,
    currentVar: FloatAnimationState,
    timeline: AnimationCallback,
    onChange: ValueFunction,
): FloatPair {
    var lastReturned = 0.0f
    // Read before animating, because the clamp at the end compares the animated value with this
    // starting value.
    val previous = currentVar.value
    val initialized = currentVar.value != 0.0f
    ProfileUtils.animateValue(currentVar, current, timeline, initialized) { value ->
        val target = clampSpeed(value, delta)
        updateSafely(this, transform, onChange, target - lastReturned)
        lastReturned = target
    }
    val value = clampSpeed(currentVar.value, previous)
    // The remainder is measured against current even though the frames were clamped against delta.
    val remaining = current - lastReturned
    return FloatPair(remaining, currentVar.copy(speed = value))
}

/**
 * Limits value so it never overshoots previous in previous's direction, and a zero previous forces
 * 0. With previous 5, value 7 gives 5; with previous -5, value -7 gives -5; with previous 5, value
 * -2 passes through as -2, since only the overshoot side is bounded.
 */
fun clampSpeed(
    value: Float,
    previous: Float,
): Float = when {
    previous == 0.0f -> 0.0f
    previous > 0.0f -> when {
        value > previous -> previous
        else -> value
    }
    else -> when {
        value < previous -> previous
        else -> value
    }
}

/**
 * Sends the transformed value to onUpdate and calls fallback when the transform is cancelled or
 * changes the value by more than 0.5. Example: value 3.0 transformed to 2.2 differs by 0.8, so
 * fallback runs after onUpdate has received 2.2.
 */
fun updateSafely(
    fallback: FallbackHandler,
    transform: FloatTransform,
    onUpdate: ValueFunction,
    value: Float,
) {
    val transformed = try {
        transform.transform(value)
    } catch (e: CancellationException) {
        fallback.fallback()
        0.0f
    }
    onUpdate.invoke(transformed)
    // The 0.5 tolerance is absolute and is compared against the untransformed input.
    if (abs(value - transformed) > 0.5f) {
        fallback.fallback()
    }
}

/**
 * Estimates energy from totals alone, picking a formula by the sport's ordinal; a non-positive
 * distance or duration yields 0.
 */
fun estimateCalories(
    activity: SportType,
    distanceMeters: Double,
    durationMs: Long,
): Double {
    if (distanceMeters <= 0.0 || durationMs <= 0L) return 0.0

    val distanceKm = distanceMeters / 1000.0
    if (distanceKm <= 0.0) return 0.0
    val durationS = durationMs / 1000.0
    if (durationS <= 0.0) return 0.0

    // Example: 5000 m in 1 500 000 ms gives 5 km, 1500 s, a speed of 12 km/h and a pace of 300
    // s/km.
    val hours = durationS / 3600.0
    val speedKmh = distanceKm / hours
    val paceSecPerKm = durationS / distanceKm

    return when (activity.ordinal) {
        // Ordinal 0, which mapActivityType maps to RUN. For the example, 240 / 300 = 0.8 lies
        // within [0.55, 1.6], so the result is 0.8 × 10 × 5 = 40.
        0 -> {
            val paceFactor = (240.0 / paceSecPerKm).clamp(0.55, 1.6)
            paceFactor * 10.0 * distanceKm
        }
        1 -> {
            // Steps are estimated from the distance and a stride length in meters.
            val strideMeters = 0.72.clamp(0.45, 0.95)
            val steps = if (durationMs <= 0L && distanceMeters <= 0.0) {
                0
            } else {
                (distanceMeters / strideMeters).toInt().coerceAtLeast(0)
            }
            computeAdjustedEnergy(steps, distanceMeters, durationMs, 1.0)
        }
        2 -> {
            // The speed is looked up on the uphillFactors curve, capped to [0, 3], then scaled by
            // 5 per km.
            val factor = speedKmh.interpolateCurve(TrainingTables.uphillFactors).clamp(0.0, 3.0)
            factor * 5.0 * distanceKm
        }
        3 -> {
            // Uses the ROW_1X entry of the rowing power table, or 248 when the table has no such
            // entry.
            val power = TrainingTables.rowingPowers[SegmentSportType.ROW_1X] ?: 248.0
            val paceFactor = (power / paceSecPerKm).clamp(0.6, 1.5)
            paceFactor * 10.0 * distanceKm
        }
        4 -> {
            // Same shape as ordinal 0 with reference 210; at 300 s/km the factor is 0.7.
            val paceFactor = (210.0 / paceSecPerKm).clamp(0.55, 1.6)
            paceFactor * 10.0 * distanceKm
        }
        // Ordinal 5, which mapActivityType maps to GYM, has no distance basis and scores 0 here.
        5 -> 0.0
        else -> ProtoAssert.fail()
    }
}

/**
 * With fewer than two points and a sport other than GENERIC, only the totals are used. Otherwise
 * the points are wrapped in a session for buildSessionSummary, and its calories are kept when
 * positive, else totals decide.
 */
fun estimateCaloriesFromSamples(
    activity: SportType,
    trackPoints: List<LocationFix>,
    profile: UserProfileSettings?,
    distanceMeters: Double,
    durationMs: Long,
): Double {
    if (trackPoints.size < 2 && activity != SportType.GENERIC) {
        return estimateCalories(activity, distanceMeters, durationMs)
    }
    // With no points, which can happen only for GENERIC here, the start time is the current time
    // and the span is 0.
    val startTs = trackPoints.firstOrNull()?.timestampMillis ?: System.currentTimeMillis()
    val endTs = trackPoints.lastOrNull()?.timestampMillis
    // Span between the first and last point as listed, not after sorting.
    val durationFromPoints = (trackPoints.lastOrNull()?.timestampMillis ?: 0L) - (trackPoints.firstOrNull()?.timestampMillis ?: 0L)
    val session = SessionRecord(
        0.0, 0.0, 0.0, 0.0, trackPoints.size, 0L, startTs, durationFromPoints, startTs, startTs,
        activity, SyncState.LOCAL_ONLY, null, null, endTs, null, null, null, "", null, "", null,
    )
    // Gear receives the points plus two empty lists and no final value, so the summary works from
    // the track alone.
    val summary = buildSessionSummary(
        Gear(session, trackPoints, emptyList(), emptyList(), null),
        profile,
    )
    val estimated = summary.calories
    // A zero, negative or NaN summary all fail the test and fall back to the totals estimate.
    return if (estimated > 0.0) estimated else estimateCalories(activity, distanceMeters, durationMs)
}

/**
 * Public entry point that passes everything straight to estimateCaloriesFromSamples.
 */
fun calculateCalories(
    activity: SportType,
    trackPoints: List<LocationFix>,
    profile: UserProfileSettings?,
    distanceMeters: Double,
    durationMs: Long,
): Double =
    estimateCaloriesFromSamples(
        activity = activity,
        trackPoints = trackPoints,
        profile = profile,
        distanceMeters = distanceMeters,
        durationMs = durationMs,
    )

/**
 * Builds the summary for a session. Ordinal 1 (WALK) scores steps, ordinal 5 (GYM) scores time
 * spent in heart rate zones, and every other sport resamples the GPS track and scores each
 * segment. In every returned summary, calories and projection.rewardSado hold the same figure.
 */
fun buildSessionSummary(
    gear: Gear,
    profile: UserProfileSettings?,
): SessionSummary {
    val heartRates = gear.heartRateSamples
    val points = gear.points
    val session = gear.session
    val activity = session.sportType
    val exerciseType = session.sportType
    val durationMs = session.durationMillis
    return when (activity.ordinal) {
        1 -> {
            val leg = 1.0.clamp(0.0, 1.0)
            var distance = session.distanceMeters
            val mappingSport = SegmentSportType.WALK
            if (leg <= 0.0) {
                val projection = ProjectedScoreSummary(
                    sport = mappingSport,
                    distanceM = distance,
                    durationS = durationMs / 1000.0,
                    rewardSado = 0.0,
                )
                return SessionSummary(
                    calories = 0.0,
                    points = emptyList(),
                    projection = projection,
                )
            }
            // The negated test also sends a NaN distance down this path, which sums
            // haversineMeters between consecutive time-sorted points.
            if (!(distance > 0.0)) {
                distance = if (points.size < 2) {
                    0.0
                } else {
                    points.sortedBy { it.timestampMillis }
                        .zipWithNext()
                        .sumOf { (first, second) -> haversineMeters(first.lat, first.lon, second.lat, second.lon) }
                }
            }
            // Negative durations count as 0 s in the projection.
            val durationS = max(durationMs / 1000.0, 0.0)
            val steps = FitnessUtils.getSteps(session, profile?.heightCm)
            // With no steps there is no energy, but the summary still reports distance and
            // duration.
            if (steps <= 0) {
                val projection = ProjectedScoreSummary(
                    sport = mappingSport,
                    distanceM = distance,
                    durationS = durationS,
                    rewardSado = 0.0,
                )
                return SessionSummary(
                    calories = 0.0,
                    points = emptyList(),
                    projection = projection,
                )
            }
            // Passes the possibly recomputed distance but the raw session duration.
            val calories = computeAdjustedEnergy(steps, distance, session.durationMillis, leg)
            val projection = ProjectedScoreSummary(
                sport = mappingSport,
                distanceM = distance,
                durationS = durationS,
                rewardSado = calories,
            )
            SessionSummary(
                calories = calories,
                points = emptyList(),
                projection = projection,
            )
        }
        5 -> {
            val mappingSport = SegmentSportType.GYM
            if (profile != null) {
                val maxHr = profile.maxHeartRate
                if (maxHr != null) {
                    // Each pair of consecutive time-sorted samples forms a segment timed by their
                    // gap and zoned by the earlier sample's heart rate; zero gaps are dropped.
                    // Samples at 0 s and 90 s give one 90 s segment.
                    val segments = heartRates.sortedBy { it.timestampMillis }
                        .zipWithNext()
                        .mapNotNull { (current, next) ->
                            val duration = (next.timestampMillis - current.timestampMillis).coerceAtLeast(0L)
                            val durationS = duration / 1000.0
                            if (durationS <= 0.0) {
                                null
                            } else {
                                WeightedSegment(zone = zoneForRatio(current.heartRate, maxHr), durationSeconds = durationS)
                            }
                        }
                    var rewarded = 0.0
                    // With a non-positive max heart rate the reward stays 0, but the segment
                    // durations are still summed below.
                    if (maxHr > 0) {
                        val leg = 1.0.clamp(0.0, 1.0)
                        if (!(leg <= 0.0)) {
                            val sportFactor = getSportFactor(mappingSport)
                            for (seg in segments) {
                                val dur = seg.durationSeconds
                                rewarded += if (dur.isFinite() && !(dur <= 0.0)) {
                                    // Each heart rate zone earns at its own rate per second.
                                    val zoneShare = when (seg.zone.ordinal) {
                                        0 -> dur / 360.0
                                        1 -> dur / 180.0
                                        2 -> dur / 90.0
                                        3 -> dur / 60.0
                                        4 -> dur / 45.0
                                        5 -> 0.0
                                        else -> ProtoAssert.fail()
                                    }
                                    zoneShare * sportFactor * leg
                                } else {
                                    0.0
                                }
                            }
                        }
                    }
                    val projection = ProjectedScoreSummary(
                        sport = mappingSport,
                        distanceM = 0.0,
                        durationS = segments.sumOf { it.durationSeconds },
                        rewardSado = rewarded,
                    )
                    return SessionSummary(
                        calories = rewarded,
                        points = emptyList(),
                        projection = projection,
                    )
                }
            }
            // Reached without a profile or without a max heart rate; everything is zero.
            val projection = ProjectedScoreSummary(
                sport = mappingSport,
                distanceM = 0.0,
                durationS = 0.0,
                rewardSado = 0.0,
            )
            SessionSummary(
                calories = 0.0,
                points = emptyList(),
                projection = projection,
            )
        }
        else -> {
            // Attaches a heart rate to each point, visiting points in time order.
            val normalizedPoints: List<TrackPoint> = if (points.isEmpty()) emptyList() else {
                val hrs = heartRates.sortedBy { it.timestampMillis }
                var hrIndex = 0
                // Both lists are sorted, so hrIndex only moves forward. It stops at the latest
                // sample not after the point, or stays on the first sample when every sample is
                // later.
                points.sortedBy { it.timestampMillis }.map { point ->
                    while (true) {
                        val next = hrIndex + 1
                        if (next >= hrs.size || hrs[next].timestampMillis > point.timestampMillis) break
                        hrIndex = next
                    }
                    // Heart rate samples more than 15 s away from the point are ignored.
                    val bestHr = hrs.getOrNull(hrIndex)
                        ?.takeIf { abs(it.timestampMillis - point.timestampMillis) <= 15_000L }
                    TrackPoint(point.timestampMillis, point.lat, point.lon, point.altitude, bestHr?.heartRate)
                }
            }
            val segmentSport = mapActivityType(exerciseType)
            val maxHrForZones = profile?.maxHeartRate
            val segments: List<SegmentSample> = run {
                if (normalizedPoints.size < 2) return@run emptyList()
                val filtered = if (normalizedPoints.isEmpty()) emptyList() else {
                    // Drops points with non-positive timestamps or non-finite coordinates before
                    // sorting.
                    val cleaned = normalizedPoints
                        .filter { it.timestampMillis > 0L && it.lat.isFinite() && it.lon.isFinite() }
                        .sortedBy { it.timestampMillis }
                    if (cleaned.size < 2) cleaned
                    else buildList {
                        add(cleaned.first())
                        cleaned.drop(1).forEach { point ->
                            val previous = last()
                            // Each point is compared with the last kept point, not the last one
                            // seen, so a run of rejected points cannot shift the reference.
                            if (point.timestampMillis <= previous.timestampMillis) return@forEach
                            val jump = haversineMeters(previous.lat, previous.lon, point.lat, point.lon)
                            // Movement under 0.5 m counts as jitter and is skipped.
                            if (jump < 0.5) return@forEach
                            val dtS = (point.timestampMillis - previous.timestampMillis) / 1000.0
                            // By precedence this reads dtS <= 0 or (jump ≥ 200 m and speed > 83.33
                            // m/s), so short jumps are kept at any speed. A 300 m jump in 2 s (150
                            // m/s) is dropped; a 150 m jump in 1 s is kept.
                            if (dtS <= 0.0 || !(jump < 200.0) && jump / dtS > 83.33) return@forEach
                            add(point)
                        }
                    }
                }
                if (filtered.size < 2) return@run emptyList()
                val cumulative: List<Double> = if (filtered.isEmpty()) emptyList() else {
                    // Cumulative distance along the kept points; index 0 stays 0.
                    val distances = MutableList(filtered.size) { 0.0 }
                    for (i in 1 until filtered.size) {
                        distances[i] = distances[i - 1] + haversineMeters(
                            filtered[i - 1].lat,
                            filtered[i - 1].lon,
                            filtered[i].lat,
                            filtered[i].lon,
                        )
                    }
                    distances
                }
                val totalDistance = cumulative.lastOrNull() ?: return@run emptyList()
                if (totalDistance <= 0.0) return@run emptyList()
                // Resamples every 33.33 m along the cumulative distance and adds the exact end. A
                // total of 100 m gives samples at 0, 33.33, 66.66, 99.99 and 100.
                val progressPoints = buildList {
                    var progress = 0.0
                    while (progress < totalDistance) {
                        add(ProfileUtils.interpolateAt(filtered, cumulative, progress))
                        progress += 33.33
                    }
                    add(ProfileUtils.interpolateAt(filtered, cumulative, totalDistance))
                }
                if (progressPoints.size < 2) return@run emptyList()
                val altitudes = progressPoints.map { it.altitude }
                // 3.0003… rounds to 3, which is already at least 3 and odd, so the window is 3.
                val gradeWindow = 3.0003000300030003
                    .roundToInt()
                    .coerceAtLeast(3)
                    .let { if (it % 2 == 0) it + 1 else it }
                // Each smoothed altitude averages the non-null altitudes at index-1 through
                // index+1 that lie in range, and is null when none exist.
                val smoothedAlts: List<Double?> = if (altitudes.isEmpty()) emptyList() else {
                    val window = gradeWindow.coerceAtLeast(1)
                    val radius = window / 2
                    altitudes.indices.map { index ->
                        ((index - radius)..(index + radius))
                            .filter { it >= 0 && it < altitudes.size }
                            .mapNotNull { altitudes[it] }
                            .takeIf { it.isNotEmpty() }
                            ?.average()
                    }
                }
                // 3 / 2 gives a slope window of 1 sample on each side.
                val slopeWindow = (3.0003000300030003.roundToInt() / 2).coerceAtLeast(1)
                // Builds one SegmentSample per consecutive pair and drops pairs with non-finite or
                // non-positive distance or time. idx still advances past dropped pairs, so kept
                // indices can have gaps.
                progressPoints.zipWithNext().mapIndexed { idx, (p1, p2) ->
                    val deltaDistance = p2.cumulativeDistanceMeters - p1.cumulativeDistanceMeters
                    val deltaTime = (p2.timestampMillis - p1.timestampMillis) / 1000.0
                    if (!deltaDistance.isFinite() || !deltaTime.isFinite() || deltaDistance <= 0.0 || deltaTime <= 0.0) {
                        return@mapIndexed null
                    }
                    // Example: 33.33 m in 10 s gives 12 km/h and a pace of 300 s/km.
                    val speedKmh = deltaDistance / deltaTime * 3.6
                    val paceSec = if (speedKmh > 0.0) deltaTime * 1000.0 / deltaDistance else null
                    // The grade spans one extra step on each side. For idx 2 it runs from sample 1
                    // to sample 4 (clamped to the last index), about 100 m, so a smoothed rise of
                    // 3 m gives 3%.
                    val startIdx = (idx - slopeWindow).coerceAtLeast(0)
                    val endIdx = (idx + 1 + slopeWindow).coerceAtMost(progressPoints.lastIndex)
                    val startAlt = smoothedAlts.getOrNull(startIdx)
                    val endAlt = smoothedAlts.getOrNull(endIdx)
                    val distDelta = progressPoints[endIdx].cumulativeDistanceMeters - progressPoints[startIdx].cumulativeDistanceMeters
                    val altDelta = if (startAlt != null && endAlt != null) endAlt - startAlt else null
                    val grade = if (altDelta != null && distDelta > 0.0) altDelta / distDelta * 100.0 else null
                    val firstHr = p1.heartRate
                    val secondHr = p2.heartRate
                    // Averages and rounds both ends' heart rates when both exist, else takes
                    // whichever is present, possibly null.
                    val hr = when {
                        firstHr != null && secondHr != null -> ((secondHr + firstHr) / 2.0).roundToInt()
                        else -> firstHr ?: secondHr
                    }
                    val zone = zoneForRatio(hr, maxHrForZones)
                    SegmentSample(
                        index = idx,
                        distanceMeters = deltaDistance,
                        durationSeconds = deltaTime,
                        speedKmh = speedKmh,
                        paceSecPerKm = paceSec,
                        elevationDeltaMeters = altDelta,
                        gradePercent = grade,
                        heartRate = hr,
                        zone = zone,
                    )
                }.filterNotNull()
            }
            // Scores each segment with a formula chosen by the SegmentSportType ordinal; each
            // formula scales by sportFactor and the segment length in km.
            val rewardSegments = segments.mapNotNull { seg ->
                if (!seg.distanceMeters.isFinite() || !seg.durationSeconds.isFinite() || seg.distanceMeters <= 0.0 || seg.durationSeconds <= 0.0) {
                    return@mapNotNull null
                }
                val leg = 1.0.clamp(0.0, 1.0)
                val sportFactor = getSportFactor(segmentSport)
                val (reward, debug) = if (leg <= 0.0) {
                    0.0 to DebugFactors(sportFactor = sportFactor, modeMultiplier = leg)
                } else when (segmentSport.ordinal) {
                    0 -> {
                        val pace = seg.paceSecPerKm?.takeIf { it.isPositive() }
                        if (pace == null) {
                            0.0 to DebugFactors(sportFactor = sportFactor, modeMultiplier = leg)
                        } else {
                            // At 300 s/km the pace factor is 0.8, so with neutral grade and sport
                            // factors a 33.33 m segment earns 10 × 0.8 × 0.03333 ≈ 0.267.
                            val paceFactor = (240.0 / pace).clamp(0.55, 1.6)
                            val gradeFactor = scaleFactor(seg.gradePercent, 1.6)
                            10.0 * paceFactor * gradeFactor * sportFactor * leg * seg.distanceMeters / 1000.0 to
                                DebugFactors(paceFactor = paceFactor, gradeFactor = gradeFactor, sportFactor = sportFactor, modeMultiplier = leg)
                        }
                    }
                    1 -> {
                        val pace = seg.paceSecPerKm?.takeIf { it.isPositive() }
                        if (pace == null) {
                            0.0 to DebugFactors(sportFactor = sportFactor, modeMultiplier = leg)
                        } else {
                            // Uses reference 600, a narrower clamp of [0.75, 1.2] and base 5
                            // instead of 10.
                            val paceFactor = (600.0 / pace).clamp(0.75, 1.2)
                            val gradeFactor = scaleFactor(seg.gradePercent, 1.5)
                            paceFactor * 5.0 * gradeFactor * sportFactor * leg * seg.distanceMeters / 1000.0 to
                                DebugFactors(paceFactor = paceFactor, gradeFactor = gradeFactor, sportFactor = sportFactor, modeMultiplier = leg)
                        }
                    }
                    2 -> {
                        val speed = seg.speedKmh?.takeIf { it.isPositive() }
                        if (speed == null) {
                            0.0 to DebugFactors(sportFactor = sportFactor, modeMultiplier = leg)
                        } else if (speed < 4.0) {
                            0.0 to DebugFactors(bikeUphillFactor = 0.0, sportFactor = sportFactor, modeMultiplier = leg)
                        } else {
                            // Both the speed curve and the grade curve apply; a missing grade is
                            // treated as 0%.
                            val bikeUphill = speed.interpolateCurve(TrainingTables.uphillFactors).clamp(0.0, 3.0)
                            val bikeGrade = (seg.gradePercent ?: 0.0).interpolateCurve(TrainingTables.gradeFactors).clamp(0.05, 5.0)
                            5.0 * bikeUphill * bikeGrade * sportFactor * leg * seg.distanceMeters / 1000.0 to
                                DebugFactors(bikeUphillFactor = bikeUphill, bikeGradeFactor = bikeGrade, sportFactor = sportFactor, modeMultiplier = leg)
                        }
                    }
                    3, 4, 5, 6, 7, 8 -> {
                        val pace = seg.paceSecPerKm?.takeIf { it.isPositive() }
                        if (pace == null) {
                            0.0 to DebugFactors(sportFactor = sportFactor, modeMultiplier = leg)
                        } else {
                            // Power comes from the rowing table for this segment sport, or 248
                            // when absent.
                            val wattsBase = TrainingTables.rowingPowers[segmentSport] ?: 248.0
                            val paceFactor = (wattsBase / pace).clamp(0.6, 1.5)
                            10.0 * paceFactor * sportFactor * leg * seg.distanceMeters / 1000.0 to
                                DebugFactors(paceFactor = paceFactor, sportFactor = sportFactor, modeMultiplier = leg)
                        }
                    }
                    9 -> {
                        val pace = seg.paceSecPerKm?.takeIf { it.isPositive() }
                        if (pace == null) {
                            0.0 to DebugFactors(sportFactor = sportFactor, modeMultiplier = leg)
                        } else {
                            val paceFactor = (225.0 / pace).clamp(0.6, 1.5)
                            10.0 * paceFactor * sportFactor * leg * seg.distanceMeters / 1000.0 to
                                DebugFactors(paceFactor = paceFactor, sportFactor = sportFactor, modeMultiplier = leg)
                        }
                    }
                    10 -> {
                        val pace = seg.paceSecPerKm?.takeIf { it.isPositive() }
                        if (pace == null) {
                            0.0 to DebugFactors(sportFactor = sportFactor, modeMultiplier = leg)
                        } else {
                            val paceFactor = (210.0 / pace).clamp(0.5, 1.6)
                            val gradeFactor = scaleFactor(seg.gradePercent, 1.6)
                            8.0 * paceFactor * gradeFactor * sportFactor * leg * seg.distanceMeters / 1000.0 to
                                DebugFactors(paceFactor = paceFactor, gradeFactor = gradeFactor, sportFactor = sportFactor, modeMultiplier = leg)
                        }
                    }
                    // Ordinal 11 drops the segment entirely, so it adds neither reward, distance
                    // nor duration.
                    11 -> return@mapNotNull null
                    else -> ProtoAssert.fail()
                }
                ScoredSegment(
                    index = seg.index,
                    sport = segmentSport,
                    distanceMeters = seg.distanceMeters,
                    durationSeconds = seg.durationSeconds,
                    speedKmh = seg.speedKmh,
                    paceSecPerKm = seg.paceSecPerKm,
                    elevationDeltaMeters = seg.elevationDeltaMeters,
                    gradePercent = seg.gradePercent,
                    zone = seg.zone,
                    rewardSado = reward,
                    debugFactors = debug,
                )
            }
            val totalReward = rewardSegments.sumOf { it.rewardSado }
            // One summary point per scored segment; when debug factors are missing, sport and mode
            // factors default to 1.0.
            val summaryPoints = rewardSegments.map {
                SummaryPoint(
                    segmentIndex = it.index,
                    rewardSado = it.rewardSado,
                    uphillFactor = it.debugFactors?.bikeUphillFactor,
                    bikeGradeFactor = it.debugFactors?.bikeGradeFactor,
                    paceFactor = it.debugFactors?.paceFactor,
                    gradeFactor = it.debugFactors?.gradeFactor,
                    sportFactor = it.debugFactors?.sportFactor ?: 1.0,
                    modeMultiplier = it.debugFactors?.modeMultiplier ?: 1.0,
                )
            }
            val projection = ProjectedScoreSummary(
                sport = segmentSport,
                distanceM = rewardSegments.sumOf { it.distanceMeters },
                durationS = rewardSegments.sumOf { it.durationSeconds },
                rewardSado = totalReward,
            )
            val summary = SessionSummary(
                calories = totalReward,
                points = summaryPoints,
                projection = projection,
            )
            // A total that is not positive, NaN included, is replaced by the totals estimate only
            // when that estimate is positive; otherwise the zero-reward summary stands.
            if (!(totalReward > 0.0)) {
                val fallbackCalories = estimateCalories(exerciseType, session.distanceMeters, durationMs)
                if (!(fallbackCalories <= 0.0)) {
                    return SessionSummary(
                        calories = fallbackCalories,
                        points = emptyList(),
                        projection = ProjectedScoreSummary(
                            sport = mapActivityType(exerciseType),
                            distanceM = session.distanceMeters,
                            durationS = durationMs / 1000.0,
                            rewardSado = fallbackCalories,
                        ),
                    )
                }
            }
            summary
        }
    }
}

/**
 * Energy is the step count in thousands times a pace factor. Without distance or duration the
 * factor is 1.0, so 2000 steps with leg 1.0 give 2.0; negative steps give 0.
 */
fun computeAdjustedEnergy(
    steps: Int,
    distanceMeters: Double,
    durationMs: Long,
    leg: Double,
): Double {
    val safeSteps = steps.coerceAtLeast(0)
    if (safeSteps <= 0) return 0.0
    val pace = if (distanceMeters > 0.0 && durationMs > 0L) {
        ((durationMs / 1000.0) / (distanceMeters / 1000.0))
    } else {
        null
    }
    // Table of pace in seconds per km to factor, with faster paces scoring higher.
    val pairs = listOf(
        360.0 to 1.3,
        480.0 to 1.2,
        600.0 to 1.0,
        720.0 to 0.8,
        900.0 to 0.7,
    )
    val factor = pace?.interpolateCurve(pairs) ?: 1.0
    val scaledSteps = safeSteps / 1000.0
    // leg is clamped into [0, 1] before scaling.
    return scaledSteps * factor * leg.clamp(0.0, 1.0)
}

/**
 * Expands a step tree into out. A REPEAT step is replaced by rounds of copies of its children, and
 * any other step is added without children. Example: repeat "a" with count 2 and child "b" adds
 * "a-r1-b" and "a-r2-b", both with parentId "a"; "a" itself is not added.
 */
fun flattenSteps(out: StepCollector, step: WorkoutStep, parentId: String) {
    // The step's own parentId wins; the argument only fills a null one.
    val resolved = step.copy(parentId = step.parentId ?: parentId)
    val id = resolved.id
    if (resolved.type == StepType.REPEAT) {
        // A null count or a count below 1 runs the children once.
        var repeatCount = 1
        val count = resolved.repeatCount
        if (count != null && count >= 1) {
            repeatCount = count
        }
        // Each round gets its own copies of the child steps.
        for (round in 0 until repeatCount) {
            for (child in resolved.children) {
                // Child ids are prefixed by the repeat id and round number, so nested repeats
                // stack prefixes and copies stay distinct.
                flattenSteps(out, child.copy(id = id + "-r" + (round + 1) + "-" + child.id, parentId = id), id)
            }
        }
        return
    }
    // Children are cleared so out holds only leaf steps.
    out.add(resolved.copy(children = emptyList()))
}

/**
 * Uses String.format with the default locale, so 1234.567 becomes "1234.57" after the fixed
 * prefix, and the decimal separator follows that locale.
 */
fun formatDistance(meters: Double): String =
    String.format("\u0160 %.2f", meters)

/**
 * Walks up from this view through ViewUtils.getDisjointParent and returns the first
 * ViewModelStoreOwner stored under the view_tree_view_model_store_owner tag. It returns null when
 * the chain reaches a parent that is not a View.
 */
fun View.findStoreOwner(): ViewModelStoreOwner? {
    var current: View? = this
    while (current != null) {
        val owner = current.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner
        if (owner != null) {
            return owner
        }
        val parent: ViewParent? = ViewUtils.getDisjointParent(current)
        current = parent as? View
    }
    return null
}

/**
 * Builds the 24×24 clock vector on first use and returns the cached instance afterwards.
 */
fun getScheduleIcon(): ImageVector {
    scheduleIcon?.let { return it }
    val icon = ImageVector.Builder(
        name = "Filled.Schedule",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = false,
    ).apply {
        // Draws an outer circle of radius about 10 and an inner circle of radius 8 around the
        // center (12, 12).
        path(
            fill = SolidColor(Color.Black),
            stroke = null,
            fillAlpha = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f,
        ) {
            moveTo(11.99f, 2.0f)
            curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
            curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
            reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
            close()
            moveTo(12.0f, 20.0f)
            curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
            reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
            reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
            reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
            close()
        }
        path(
            fill = SolidColor(Color.Black),
            stroke = null,
            fillAlpha = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f,
        ) {
            // Draws the hands: a vertical bar from y 7 to 13, then a diagonal arm toward the lower
            // right.
            moveTo(12.5f, 7.0f)
            horizontalLineTo(11.0f)
            verticalLineToRelative(6.0f)
            lineToRelative(5.25f, 3.15f)
            lineToRelative(0.75f, -1.23f)
            lineToRelative(-4.5f, -2.67f)
            close()
        }
    }.build()
    // Stored before returning, so later calls skip the builder.
    scheduleIcon = icon
    return icon
}

/**
 * Builds the text layout parameters of this view, deriving them by hand below API 28.
 */
fun CompatTextView.createTextLayout(): TextLayoutParams {
    // From API 28 the parameters come straight from CompatUtils.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return TextLayoutParams(CompatUtils.textLayoutParams(this))
    }
    // Copies the paint so later changes to the layout paint do not touch the view's own paint.
    val textPaint = TextPaint(paint)
    var textDir: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
    val breakStrategy = breakStrategy
    val hyphenationFrequency = hyphenationFrequency
    val isPassword = transformationMethod is PasswordTransformationMethod
    // Password text is always laid out left to right, whatever the locale.
    if (isPassword) {
        textDir = TextDirectionHeuristics.LTR
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (inputType and EditorInfo.TYPE_MASK_CLASS
            == EditorInfo.TYPE_CLASS_PHONE)
    ) {
        val digitString: String = CompatUtils.getDigits(
            DecimalFormatSymbols.getInstance(textLocale),
        )[0]
        val codePointAt = digitString.codePointAt(0)
        val codePointDir = Character.getDirectionality(codePointAt).toInt()
        textDir = if (codePointDir == Character.DIRECTIONALITY_RIGHT_TO_LEFT.toInt() ||
            codePointDir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC.toInt()
        ) {
            TextDirectionHeuristics.RTL
        } else {
            TextDirectionHeuristics.LTR
        }
    } else {
        // Explicit text directions map one to one; an inherited or unknown value falls back to the
        // first-strong heuristic matching the view's layout direction.
        val defaultIsRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        textDir = when (textDirection) {
            View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR

            View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR

            View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL

            View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE

            View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR

            View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL

            else -> if (defaultIsRtl) {
                TextDirectionHeuristics.FIRSTSTRONG_RTL
            } else {
                TextDirectionHeuristics.FIRSTSTRONG_LTR
            }
        }
    }
    return TextLayoutParams(textPaint, textDir, breakStrategy, hyphenationFrequency)
}

/**
 * True only when some span's item is a ClickableSpanType and RangeUtils.isWithin accepts its range
 * against 0 through the text length; null spans give false.
 */
val Series.hasClickableSpan: Boolean
    get() {
        val textLength = text.length
        return spans?.any { range ->
            range.item is ClickableSpanType && RangeUtils.isWithin(0, textLength, range.start, range.end)
        } == true
    }

/**
 * Holds only when topLeft's upper and lower 32-bit halves are equal and all four corners hold the
 * same value.
 */
val ColorGradient.isUniformColor: Boolean
    get() =
        topLeft ushr 32 == (topLeft and 0xFFFFFFFFL) &&
            topLeft == topRight &&
            topLeft == bottomLeft &&
            topLeft == bottomRight

/**
 * Reads four required fields, where getString and getLong throw JSONException when a field is
 * absent or has the wrong type. Returns a SensorArchive only when identity and counts pass;
 * otherwise it calls reportInvalid and returns null.
 */
@Throws(JSONException::class)
fun JSONObject.parseSensorArchive(): SensorArchive? {
    val activityId = getString("activity_id")
    val revision = getString("revision")
    val gpsCount = getLong("gps_count")
    val hrCount = getLong("hr_count")
    // revision must be exactly 32 lowercase hexadecimal characters, so uppercase letters are
    // rejected.
    val isInvalidIdentity = activityId.isBlank() || !revision
        .matches(Regex("[a-f0-9]{32}"))
    if (isInvalidIdentity) {
        reportInvalid("Invalid sensor archive identity")
        return null
    }
    // Each count must lie in 0..500000 and their sum must not exceed 500000. For example, 300000
    // and 250000 sum to 550000 and are rejected; these bounds also make the toInt calls below
    // lossless.
    val isWithinBounds = gpsCount in 0..500_000L &&
        hrCount in 0..500_000L &&
        gpsCount + hrCount <= 500_000L
    if (!isWithinBounds) {
        reportInvalid("Sensor archive exceeds the safe download size; keep the original")
        return null
    }
    return SensorArchive(
        gpsCount = gpsCount.toInt(),
        hrCount = hrCount.toInt(),
        activityId = activityId,
        revision = revision,
    )
}

/**
 * Sets the top padding so the first baseline sits v pixels below the view's top.
 */
fun TextView.setFontTopPadding(v: Int) {
    // A negative value is reported through failNegative, and the padding is left unchanged.
    if (v < 0) {
        ProtoAssert.failNegative()
        return
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        CompatUtils.setFirstBaselineToTop(this, v)
        return
    }
    @Suppress("DEPRECATION")
    val fontMetrics = paint.fontMetricsInt
    // With font padding included the top metric applies, otherwise the ascent.
    @Suppress("DEPRECATION")
    val offset = if (includeFontPadding) {
        fontMetrics.top
    } else {
        fontMetrics.ascent
    }
    // The metric is negative, so with ascent -20 and v 30 the top padding becomes 10. A v of 20 or
    // less leaves the padding untouched.
    if (v > abs(offset)) {
        setPadding(paddingLeft, v + offset, paddingRight, paddingBottom)
    }
}

/**
 * Bottom counterpart of setFontTopPadding, with no API-level shortcut.
 */
fun TextView.setFontBottomPadding(v: Int) {
    if (v < 0) {
        ProtoAssert.failNegative()
        return
    }
    @Suppress("DEPRECATION")
    val fontMetrics = paint.fontMetricsInt
    // With font padding included the bottom metric applies, otherwise the descent.
    @Suppress("DEPRECATION")
    val offset = if (includeFontPadding) {
        fontMetrics.bottom
    } else {
        fontMetrics.descent
    }
    // The metric is positive, so with descent 5 and v 12 the bottom padding becomes 7.
    if (v > abs(offset)) {
        setPadding(paddingLeft, paddingTop, paddingRight, v - offset)
    }
}

/**
 * Maps by ordinal; any ordinal past 3 goes to ProtoAssert.fail.
 */
fun toErgKind(device: ErgDevice): ErgKind = when (device.ordinal) {
    0 -> ErgKind.ROW_ERG
    1 -> ErgKind.SKI_ERG
    2 -> ErgKind.BIKE_ERG
    3 -> ErgKind.OTHER
    else -> ProtoAssert.fail()
}

/**
 * buildSessionSummary uses this to pick the segment scoring formula, so the ordinal cases must
 * follow SportType's declaration order.
 */
fun mapActivityType(activity: SportType): SegmentSportType = when (activity.ordinal) {
    0 -> SegmentSportType.RUN
    1 -> SegmentSportType.WALK
    2 -> SegmentSportType.BIKE
    3 -> SegmentSportType.ROW_1X
    4 -> SegmentSportType.XCSKI
    5 -> SegmentSportType.GYM
    else -> ProtoAssert.fail()
}

/** Checks that [packageName] belongs to [uid]. */
fun WearDataListenerService.hasOpPermission(uid: Int, packageName: String): Boolean {
    // AppOpsProvider is obtained for this service, and its context supplies the system service.
    val appOps = AppOpsProvider.getInstance(this)
    return try {
        // A missing app-ops service throws NullPointerException, which the catch below does not
        // handle.
        val systemService = appOps.context.getSystemService("appops") as AppOpsManager?
            ?: throw NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null")
        // AppOpsManager.checkPackage throws SecurityException when the package does not belong to
        // uid; only that exception turns into false.
        systemService.checkPackage(uid, packageName)
        true
    } catch (e: SecurityException) {
        false
    }
}

/**
 * Replaces each "%s" in template with the next argument, in order, and leaves other format
 * specifiers untouched. format("a %s b", 1, 2) gives "a 1 b [2]", and format("%s-%s", 1) gives
 * "1-%s" because leftover placeholders stay literal.
 */
fun format(template: String, vararg args: Any?): String {
    // Arguments are converted in place; a failing toString() is logged and replaced.
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (index in values.indices) {
        val arg = values[index]
        values[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                // The fallback text is built from the class name and identity hash, so the failing
                // toString is never called again.
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                // Logged under the logger and method names of Guava's Strings.lenientToString.
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objectToString",
                        e,
                    )
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }
    var templateStart = 0
    var i = 0
    // Reserves 16 extra characters per argument beyond the template length.
    val builder = StringBuilder(template.length + 16 * values.size)
    while (i < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[i])
        // Skips past the two placeholder characters.
        templateStart = placeholderStart + 2
        i++
    }
    // Copies the rest of the template, including any placeholders left without arguments.
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < values.size) {
        builder.append(" [")
        builder.append(values[i])
        i++
        while (i < values.size) {
            builder.append(", ")
            builder.append(values[i])
            i++
        }
        builder.append(']')
    }
    return builder.toString()
}
