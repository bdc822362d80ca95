/*
 * Turns a recorded or in-progress session into a projected score by branching on sport type. Run,
 * cycling, rowing and cross-country skiing go through ActivityScoringEngine's outdoor scoring,
 * using track points merged with nearby heart-rate samples. Walking is scored from a step count
 * and pace, and generic sessions from time spent in heart-rate zones. When the outdoor score is
 * not positive, a distance-and-pace estimate from the summary takes its place. The live entry
 * point builds a temporary SessionDetail from route points so it can reuse the same path, and a
 * daily step reward and a display formatter sit alongside.
 */
package com.valmevia.bravifen.scoring

import com.bravifen.core.model.DEFAULT_WALKING_STEP_LENGTH_METERS
import com.bravifen.core.model.HeartRateSample
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType as CoreSportType
import com.bravifen.core.model.TrackPoint
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.walkingStepCount
import kotlin.math.abs

/**
 * Returns only the total of the full projected result, discarding its segments and summary.
 */
fun scoreSessionSado(
    detail: SessionDetail,
    userSettings: UserProfileSettings?
): Double {
    return calculateProjectedSessionScore(detail, userSettings).totalSado
}

fun calculateProjectedSessionScore(
    detail: SessionDetail,
    userSettings: UserProfileSettings?
): ProjectedScoreResult {
    // Sex and trust factor are fixed here and passed unchanged into every sport branch below.
    val sex = Sex.MALE
    val trustFactor = 1.0
    return when (detail.summary.sportType) {
        CoreSportType.RUN,
        CoreSportType.CYCLING,
        CoreSportType.ROWING,
        CoreSportType.XC_SKI -> {
            // The profile's max heart rate comes from user settings and is null when no settings
            // are given.
            val outdoor = ActivityScoringEngine.calculateProjectedOutdoorScore(
                points = toRawTrackPoints(detail.points, detail.heartRateSamples),
                profile = ScoreProfile(
                    sportType = detail.summary.sportType.toScoringSportType(),
                    sex = sex,
                    maxHr = userSettings?.maxHeartRate,
                    trustFactor = trustFactor
                )
            )
            if (outdoor.totalSado > 0.0) {
                outdoor
            } else {
                // Fall back to a distance/pace based estimate when the track yields no score
                val fallback = calculateDistanceProjectedScore(
                    sportType = detail.summary.sportType,
                    distanceMeters = detail.summary.distanceMeters,
                    movingDurationMillis = detail.summary.durationMillis
                )
                if (fallback > 0.0) {
                    // The fallback result has no segments, and its summary reuses the stored
                    // distance with the duration converted from milliseconds to seconds.
                    ProjectedScoreResult(
                        totalSado = fallback,
                        segments = emptyList(),
                        summary = ProjectedScoreSummary(
                            sportType = detail.summary.sportType.toScoringSportType(),
                            totalDistanceMeters = detail.summary.distanceMeters,
                            durationSeconds = detail.summary.durationMillis / 1000.0,
                            projectedSado = fallback
                        )
                    )
                } else {
                    // When both scores are zero or less, the outdoor result is returned as is,
                    // keeping whatever segments and summary it produced.
                    outdoor
                }
            }
        }

        CoreSportType.WALKING -> {
            scoreWalkingProjected(
                detail = detail,
                sex = sex,
                userSettings = userSettings,
                trustFactor = trustFactor
            )
        }

        CoreSportType.GENERIC -> scoreGymProjected(
            detail = detail,
            sex = sex,
            userSettings = userSettings,
            trustFactor = trustFactor
        )
    }
}

/**
 * String.format uses the default locale, so the decimal separator follows the device; 3.456 prints
 * as 3.46 after the prefix.
 */
fun formatSadoDisplay(value: Double): String = String.format("Š %.2f", value)

/**
 * Gives one unit per 1,000 steps, capped at 15,000 steps and floored at zero: 20,000 steps yield
 * 15.0, 7,500 yield 7.5 and a negative count yields 0.0.
 */
fun calculateDailyStepReward(totalSteps: Int): Double {
    val cappedSteps = totalSteps.coerceIn(0, 15_000)
    return cappedSteps / 1000.0
}

/**
 * Scores a walk as steps divided by 1,000, scaled by a pace modifier and by a trust factor clamped
 * to 0..1. For example, 5,000 steps give a base of 5.0, and 4,000 m in 2,400,000 ms is a pace of
 * 600 s/km, which is looked up in the anchor table below. Without positive distance and duration
 * the modifier is 1.0.
 */
fun calculateWalkingActivityProjectedScore(
    stepCount: Int,
    distanceMeters: Double,
    movingDurationMillis: Long,
    trustFactor: Double = 1.0
): Double {
    val steps = stepCount.coerceAtLeast(0)
    if (steps <= 0) return 0.0
    val movingDurationSeconds = movingDurationMillis / 1000.0
    val paceSecPerKm = if (distanceMeters > 0.0 && movingDurationMillis > 0L) {
        movingDurationSeconds / (distanceMeters / 1000.0)
    } else null
    // Faster walking paces (fewer seconds per km) earn a higher modifier
    val modifier = paceSecPerKm?.let { pace ->
        interpolateFactor(
            pace,
            listOf(
                360.0 to 1.30,
                480.0 to 1.20,
                600.0 to 1.00,
                720.0 to 0.80,
                900.0 to 0.70
            )
        )
    } ?: 1.0
    val base = steps / 1000.0
    return base * modifier * trustFactor.coerceIn(0.0, 1.0)
}

/**
 * Scores an ongoing session from the route so far. With fewer than two points, any non-generic
 * sport skips track scoring and uses the caller's fallback distance and duration. Generic sessions
 * continue, because they are scored from heart-rate samples rather than positions.
 */
fun calculateLiveProjectedScore(
    sportType: CoreSportType,
    routePoints: List<TrackPoint>,
    heartRateSamples: List<HeartRateSample> = emptyList(),
    userSettings: UserProfileSettings? = null,
    fallbackDistanceMeters: Double = 0.0,
    fallbackMovingDurationMillis: Long = 0L
): Double {
    if (routePoints.size < 2 && sportType != CoreSportType.GENERIC) {
        return calculateDistanceProjectedScore(
            sportType = sportType,
            distanceMeters = fallbackDistanceMeters,
            movingDurationMillis = fallbackMovingDurationMillis
        )
    }

    // Start and end come from the first and last list entries as given. With an empty list, start
    // falls back to the current time and duration is 0.
    val startedAt = routePoints.firstOrNull()?.timestampEpochMs
    val endedAt = routePoints.lastOrNull()?.timestampEpochMs
    // The temporary summary uses id 0 and distance 0.0, so the outdoor distance fallback inside
    // calculateProjectedSessionScore returns 0 and walking measures distance from the points. The
    // caller's fallback values only apply in the branch below.
    val liveDetail = SessionDetail(
        summary = SessionSummary(
            id = 0L,
            sportType = sportType,
            startTimeEpochMs = startedAt ?: System.currentTimeMillis(),
            endTimeEpochMs = endedAt,
            durationMillis = (endedAt ?: 0L) - (startedAt ?: 0L),
            distanceMeters = 0.0,
            pointCount = routePoints.size
        ),
        points = routePoints,
        heartRateSamples = heartRateSamples
    )
    val projected = calculateProjectedSessionScore(
        detail = liveDetail,
        userSettings = userSettings
    ).totalSado
    return if (projected > 0.0) {
        projected
    } else {
        calculateDistanceProjectedScore(
            sportType = sportType,
            distanceMeters = fallbackDistanceMeters,
            movingDurationMillis = fallbackMovingDurationMillis
        )
    }
}

/**
 * Estimates a score from total distance and moving time alone. Run, rowing and cross-country
 * skiing divide a reference pace by the actual pace, clamp the ratio and multiply by 10 per
 * kilometre: 10 km in 3,000,000 ms is 300 s/km, and a clamped ratio of 1.0 would give 100. Cycling
 * multiplies a speed-based factor, clamped to 0..3, by 5 per kilometre.
 */
private fun calculateDistanceProjectedScore(
    sportType: CoreSportType,
    distanceMeters: Double,
    movingDurationMillis: Long
): Double {
    // Non-positive distance or duration produces zero, which callers treat as no fallback score.
    if (distanceMeters <= 0.0 || movingDurationMillis <= 0L) return 0.0

    val distanceKm = distanceMeters / 1000.0
    if (distanceKm <= 0.0) return 0.0
    val durationSeconds = movingDurationMillis / 1000.0
    if (durationSeconds <= 0.0) return 0.0
    val speedKmh = distanceKm / (durationSeconds / 3600.0)
    val paceSecPerKm = durationSeconds / distanceKm

    return when (sportType) {
        // No height is passed here, so the step estimate always uses the default stride.
        CoreSportType.WALKING -> calculateWalkingActivityProjectedScore(
            stepCount = estimateWalkingStepsForScore(distanceMeters, movingDurationMillis, null),
            distanceMeters = distanceMeters,
            movingDurationMillis = movingDurationMillis
        )

        CoreSportType.RUN -> (ScoreConfig.runReferencePaceSecPerKm / paceSecPerKm).coerceIn(0.55, 1.6) * 10.0 * distanceKm

        CoreSportType.CYCLING -> interpolateFactor(speedKmh, ScoreConfig.bikeSpeedAnchors)
            .coerceIn(0.0, 3.0) * 5.0 * distanceKm

        CoreSportType.ROWING -> {
            // 248.0 is used if the reference table has no single-scull entry.
            val pace = ScoreConfig.rowingReferencePacesSecPerKm[SportType.ROW_1X] ?: 248.0
            (pace / paceSecPerKm).coerceIn(0.6, 1.5) * 10.0 * distanceKm
        }

        CoreSportType.XC_SKI -> (ScoreConfig.xcSkiReferencePaceSecPerKm / paceSecPerKm).coerceIn(0.55, 1.6) * 10.0 * distanceKm

        CoreSportType.GENERIC -> 0.0
    }
}

/**
 * Returns an all-zero result when no max heart rate is set, because zones cannot be computed
 * without it.
 */
private fun scoreGymProjected(
    detail: SessionDetail,
    sex: Sex,
    userSettings: UserProfileSettings?,
    trustFactor: Double
): ProjectedScoreResult {
    val maxHeartRate = userSettings?.maxHeartRate ?: return ProjectedScoreResult(
        totalSado = 0.0,
        segments = emptyList(),
        summary = ProjectedScoreSummary(
            sportType = SportType.GYM,
            totalDistanceMeters = 0.0,
            durationSeconds = 0.0,
            projectedSado = 0.0
        )
    )
    val sortedSamples = detail.heartRateSamples.sortedBy { it.timestampEpochMs }
    // Each sample's zone lasts until the next sample arrives
    val zones = sortedSamples.zipWithNext().mapNotNull { (sample, next) ->
        val durationSeconds = (next.timestampEpochMs - sample.timestampEpochMs).coerceAtLeast(0L) / 1000.0
        // Samples that share a timestamp give zero duration and are dropped: samples at 0, 5,000,
        // 5,000 and 12,000 ms yield zones lasting 5 s and 7 s. The last sample never gets a
        // duration.
        if (durationSeconds <= 0.0) return@mapNotNull null
        GymZoneDuration(
            zone = computeHrZone(sample.bpm, maxHeartRate),
            durationSeconds = durationSeconds
        )
    }
    val score = ActivityScoringEngine.scoreGymActivity(
        GymScoreInput(
            sex = sex,
            maxHr = maxHeartRate,
            trustFactor = trustFactor,
            zoneDurations = zones
        )
    )
    // The reported duration is the summed zone time, not the duration in the session summary.
    return ProjectedScoreResult(
        totalSado = score,
        segments = emptyList(),
        summary = ProjectedScoreSummary(
            sportType = SportType.GYM,
            totalDistanceMeters = 0.0,
            durationSeconds = zones.sumOf { it.durationSeconds },
            projectedSado = score
        )
    )
}

/**
 * Scores a walk from the summary's step count, with distance and duration feeding the pace
 * modifier. A non-positive trust factor or step count short-circuits to a zero score but still
 * reports distance and duration.
 */
private fun scoreWalkingProjected(
    detail: SessionDetail,
    sex: Sex,
    userSettings: UserProfileSettings?,
    trustFactor: Double
): ProjectedScoreResult {
    val effectiveTrustFactor = trustFactor.coerceIn(0.0, 1.0)
    if (effectiveTrustFactor <= 0.0) {
        return ProjectedScoreResult(
            totalSado = 0.0,
            segments = emptyList(),
            summary = ProjectedScoreSummary(
                sportType = SportType.WALK,
                totalDistanceMeters = detail.summary.distanceMeters,
                durationSeconds = detail.summary.durationMillis / 1000.0,
                projectedSado = 0.0
            )
        )
    }

    // Prefers the summary distance and only measures the track when that distance is not positive.
    val totalDistanceMeters = totalRecordedDistanceMeters(detail)
    val effectiveDurationMillis = detail.summary.durationMillis.coerceAtLeast(0L)
    // Height from settings is passed to walkingStepCount when it is available.
    val stepCount = detail.summary.walkingStepCount(userSettings?.heightCm)
    if (stepCount <= 0) {
        return ProjectedScoreResult(
            totalSado = 0.0,
            segments = emptyList(),
            summary = ProjectedScoreSummary(
                sportType = SportType.WALK,
                totalDistanceMeters = totalDistanceMeters,
                durationSeconds = effectiveDurationMillis / 1000.0,
                projectedSado = 0.0
            )
        )
    }
    val score = calculateWalkingActivityProjectedScore(
        stepCount = stepCount,
        distanceMeters = totalDistanceMeters,
        movingDurationMillis = effectiveDurationMillis,
        trustFactor = effectiveTrustFactor
    )
    return ProjectedScoreResult(
        totalSado = score,
        segments = emptyList(),
        summary = ProjectedScoreSummary(
            sportType = SportType.WALK,
            totalDistanceMeters = totalDistanceMeters,
            durationSeconds = effectiveDurationMillis / 1000.0,
            projectedSado = score
        )
    )
}

/**
 * Pairs each time-sorted track point with a heart rate. Because points are visited in time order,
 * hrIndex only moves forward, so the sample list is walked once.
 */
private fun toRawTrackPoints(
    points: List<TrackPoint>,
    heartRateSamples: List<HeartRateSample>
): List<RawTrackPoint> {
    if (points.isEmpty()) return emptyList()
    val sortedHeartRateSamples = heartRateSamples.sortedBy { it.timestampEpochMs }
    val orderedPoints = points.sortedBy { it.timestampEpochMs }
    var hrIndex = 0
    return orderedPoints.map { point ->
        // Advance to the latest heart-rate sample not after this point
        while (hrIndex + 1 < sortedHeartRateSamples.size && sortedHeartRateSamples[hrIndex + 1].timestampEpochMs <= point.timestampEpochMs) {
            hrIndex += 1
        }
        // The chosen sample is kept only if it is within 15,000 ms in either direction, since the
        // first sample may lie after the point. For a point at 100,000 ms with samples at 80,000,
        // 95,000 and 120,000 ms, the index stops at 95,000, which is 5,000 ms away, so its bpm is
        // used. With no samples, hr is null.
        val hr = sortedHeartRateSamples.getOrNull(hrIndex)
            ?.takeIf { abs(it.timestampEpochMs - point.timestampEpochMs) <= 15_000L }
            ?.bpm
        RawTrackPoint(
            timestampMillis = point.timestampEpochMs,
            lat = point.latitude,
            lon = point.longitude,
            elevationMeters = point.altitudeMeters,
            hr = hr
        )
    }
}

/**
 * Every rowing session maps to the single scull ROW_1X, and generic sessions map to GYM.
 */
private fun CoreSportType.toScoringSportType(): SportType = when (this) {
    CoreSportType.GENERIC -> SportType.GYM
    CoreSportType.WALKING -> SportType.WALK
    CoreSportType.RUN -> SportType.RUN
    CoreSportType.CYCLING -> SportType.BIKE
    CoreSportType.ROWING -> SportType.ROW_1X
    CoreSportType.XC_SKI -> SportType.XCSKI
}

/**
 * Converts distance to steps by dividing by a stride of 41.3% of height, or the default stride,
 * clamped to 0.45–0.95 m. For example, 170 cm gives 0.7021 m, so 1,000 m becomes 1,424 steps after
 * truncation.
 */
private fun estimateWalkingStepsForScore(
    distanceMeters: Double,
    movingDurationMillis: Long,
    userHeightCm: Int?
): Int {
    // Stride length estimated from height, or a default stride when unknown
    val strideLengthMeters = when {
        userHeightCm != null && userHeightCm > 0 -> {
            (userHeightCm * 0.413) / 100.0
        }

        else -> DEFAULT_WALKING_STEP_LENGTH_METERS
    }.coerceIn(0.45, 0.95)
    // Zero is returned early only when both inputs are non-positive; otherwise a non-positive
    // distance still ends at zero through the clamp below.
    if (movingDurationMillis <= 0L && distanceMeters <= 0.0) return 0
    return (distanceMeters / strideLengthMeters).toInt().coerceAtLeast(0)
}

/**
 * Uses the summary distance when it is positive. Otherwise it sums haversine distances between
 * consecutive time-sorted points, giving 0.0 for fewer than two points.
 */
private fun totalRecordedDistanceMeters(detail: SessionDetail): Double {
    if (detail.summary.distanceMeters > 0.0) return detail.summary.distanceMeters
    if (detail.points.size < 2) return 0.0
    return detail.points
        .sortedBy { it.timestampEpochMs }
        .zipWithNext()
        .sumOf { (start, end) ->
            haversineMeters(start.latitude, start.longitude, end.latitude, end.longitude)
        }
}
