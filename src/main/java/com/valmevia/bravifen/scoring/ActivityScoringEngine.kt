/*
 * Computes SADO rewards. Outdoor tracks are resampled into fixed-length segments, each segment is
 * scored by a formula for its sport, and the segment rewards are summed. Gym sessions are scored
 * from time spent in each heart-rate zone, and daily steps by a capped linear rule. The projected
 * entry points copy a ScoreProfile into an ActivityProfile, run the same segment scoring, then
 * reshape the result into a ProjectedScoreResult with per-segment factors and a summary. The
 * object keeps no state of its own, so calls can come in any order, and a projection is rebuilt
 * from the full point list each time.
 */
package com.valmevia.bravifen.scoring

object ActivityScoringEngine {
    fun calculateProjectedOutdoorScore(
        points: List<RawTrackPoint>,
        profile: ScoreProfile,
    ): ProjectedScoreResult {
        val segments = resampleTrackToSegments(points, ScoreConfig.SEGMENT_METERS, profile.maxHr)

        return calculateProjectedFromSegments(
            segments = segments,
            profile = profile,
        )
    }

    /**
     * Callers must pass every point of the track so far, not only the new ones, because the result
     * is built solely from the list given.
     */
    fun updateProjectedScoreWithNewPoints(
        points: List<RawTrackPoint>,
        profile: ScoreProfile,
    ): ProjectedScoreResult {
        // Recomputes the whole projection from all points.
        return calculateProjectedOutdoorScore(points, profile)
    }

    fun calculateProjectedGymScore(
        zoneDurations: Map<HrZone, Double>,
        profile: ScoreProfile,
    ): Double {
        // Without a known maximum heart rate no gym score is computed, and 0.0 is returned rather
        // than an error.
        val maxHr = profile.maxHr ?: return 0.0

        // The map is flattened into GymZoneDuration entries, so each zone appears at most once in
        // the input.
        return scoreGymActivity(
            GymScoreInput(
                sex = profile.sex,
                maxHr = maxHr,
                trustFactor = profile.trustFactor,
                zoneDurations = zoneDurations.map { (zone, seconds) -> GymZoneDuration(zone, seconds) },
            )
        )
    }

    fun scoreOutdoorActivity(
        points: List<RawTrackPoint>,
        profile: ActivityProfile,
    ): ActivityScoreResult {
        // Unlike the projected path, this returns the ActivityScoreResult with its ScoredSegment
        // entries unchanged.
        val segments = resampleTrackToSegments(points, ScoreConfig.SEGMENT_METERS, profile.maxHr)
        return scoreSegmentMetrics(segments, profile)
    }

    fun calculateProjectedFromSegments(
        segments: List<SegmentMetrics>,
        profile: ScoreProfile,
    ): ProjectedScoreResult {
        // ScoreProfile fields are copied one by one into an ActivityProfile so both outdoor entry
        // points share scoreSegmentMetrics.
        val activityProfile = ActivityProfile(
            sportType = profile.sportType,
            sex = profile.sex,
            maxHr = profile.maxHr,
            trustFactor = profile.trustFactor,
        )

        val scored = scoreSegmentMetrics(segments, activityProfile)
        // sportType is passed in separately because the projected summary needs it.
        return scored.toProjectedResult(profile.sportType)
    }

    fun scoreSegmentMetrics(
        segments: List<SegmentMetrics>,
        profile: ActivityProfile,
    ): ActivityScoreResult {
        // mapNotNull drops segments that scoreSegment rejects (invalid distance or duration, or
        // the GYM sport), so they add no reward. An empty input gives a total of 0.0 and no
        // segments.
        val scoredSegments = segments.mapNotNull { segment ->
            scoreSegment(segment, profile)
        }

        return ActivityScoreResult(
            totalSado = scoredSegments.sumOf { it.rewardSado },
            segments = scoredSegments,
        )
    }

    fun scoreGymActivity(input: GymScoreInput): Double {
        // A non-positive maxHr yields 0.0 before any zone is looked at.
        if (input.maxHr <= 0) return 0.0

        val trustFactor = cleanedTrustFactor(input.trustFactor)
        // A trust factor at or below zero after cleaning zeroes the whole session, as it zeroes
        // segments in the outdoor path.
        if (trustFactor <= 0.0) return 0.0

        val sexFactor = sexFactorFor(SportType.GYM, input.sex)

        return input.zoneDurations.sumOf { zoneDuration ->
            val seconds = zoneDuration.durationSeconds
            // NaN, infinite, zero or negative durations contribute 0.0, so one bad entry cannot
            // turn the whole sum into NaN.
            if (!seconds.isFinite() || seconds <= 0.0) {
                0.0
            } else {
                // Seconds spent in a zone that earn one full SADO
                val fractionOfReward = when (zoneDuration.zone) {
                    // Example: 720 s in Z1 gives 2.0, and 90 s in Z5 also gives 2.0, so Z5 earns
                    // eight times faster per second than Z1.
                    HrZone.Z1 -> seconds / 360.0
                    HrZone.Z2 -> seconds / 180.0
                    HrZone.Z3 -> seconds / 90.0
                    HrZone.Z4 -> seconds / 60.0
                    HrZone.Z5 -> seconds / 45.0
                    // Time with no known zone earns nothing.
                    HrZone.UNKNOWN -> 0.0
                }

                // Each zone's share is scaled by the GYM sex factor and the cleaned trust factor
                // before the zones are summed.
                fractionOfReward * sexFactor * trustFactor
            }
        }
    }

    fun calculateDailyStepReward(totalSteps: Int): Double {
        // Steps are capped at 15,000, negatives are raised to 0, and the result is divided by
        // 1,000. For example, 7,500 steps give 7.5, and 20,000 steps give 15.0.
        return totalSteps.coerceIn(0, 15_000) / 1_000.0
    }

    private fun scoreSegment(
        segment: SegmentMetrics,
        profile: ActivityProfile,
    ): ScoredSegment? {
        // Segments with non-finite or non-positive distance or duration return null, so the
        // caller's mapNotNull removes them.
        if (
            !segment.distanceMeters.isFinite() ||
            !segment.durationSeconds.isFinite() ||
            segment.distanceMeters <= 0.0 ||
            segment.durationSeconds <= 0.0
        ) {
            return null
        }

        val trustFactor = cleanedTrustFactor(profile.trustFactor)
        if (trustFactor <= 0.0) {
            // With no trust the segment is still kept with zero reward, so its distance and
            // duration still count in the projected summary.
            return zeroSegment(segment, profile.sportType, trustFactor)
        }

        val sexFactor = sexFactorFor(profile.sportType, profile.sex)

        // Each sport scorer returns the reward together with the factors it used, and the factors
        // are stored on the ScoredSegment.
        val (rewardSado, debugFactors) = when (profile.sportType) {
            SportType.RUN -> scoreRunSegment(segment, sexFactor, trustFactor)
            SportType.WALK -> scoreWalkSegment(segment, sexFactor, trustFactor)
            SportType.XCSKI -> scoreXcSkiSegment(segment, sexFactor, trustFactor)
            SportType.BIKE -> scoreBikeSegment(segment, sexFactor, trustFactor)

            // All rowing boat types share one formula and differ only in the reference pace looked
            // up for each type.
            SportType.ROW_1X,
            SportType.ROW_2X,
            SportType.ROW_2_MINUS,
            SportType.ROW_4X,
            SportType.ROW_4_MINUS,
            SportType.ROW_8_PLUS -> scoreRowingSegment(segment, profile.sportType, sexFactor, trustFactor)

            SportType.ERG -> scoreErgSegment(segment, sexFactor, trustFactor)

            // GYM is not scored per segment. Returning null drops every segment, so an outdoor
            // call with a GYM profile totals 0.0.
            SportType.GYM -> return null
        }

        return ScoredSegment(
            segment.index,
            profile.sportType,
            segment.distanceMeters,
            segment.durationSeconds,
            segment.speedKmh,
            segment.paceSecPerKm,
            segment.elevationDeltaMeters,
            segment.gradePercent,
            segment.hrZone,
            rewardSado,
            debugFactors,
        )
    }

    private fun zeroSegment(
        segment: SegmentMetrics,
        sportType: SportType,
        trustFactor: Double,
    ): ScoredSegment {
        return ScoredSegment(
            segment.index,
            sportType,
            segment.distanceMeters,
            segment.durationSeconds,
            segment.speedKmh,
            segment.paceSecPerKm,
            segment.elevationDeltaMeters,
            segment.gradePercent,
            segment.hrZone,
            0.0,
            SegmentDebugFactors(
                sexFactor = sexFactorFor(sportType, Sex.MALE),
                trustFactor = trustFactor,
            ),
        )
    }

    private fun scoreRunSegment(
        segment: SegmentMetrics,
        sexFactor: Double,
        trustFactor: Double,
    ): Pair<Double, SegmentDebugFactors> {
        // A missing, zero or non-finite pace gives zero reward but keeps the segment with its sex
        // and trust factors. The walk, rowing, erg and ski scorers handle pace the same way.
        val pace = segment.paceSecPerKm.takeIf { isFiniteAndPositive(it) } ?: return 0.0 to SegmentDebugFactors(
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )

        // A ratio above 1 means faster than the reference pace. The bounds 0.55 and 1.6 limit how
        // far pace alone can shrink or grow the reward.
        val paceFactor = clamp(ScoreConfig.runReferencePaceSecPerKm / pace, 0.55, 1.6)

        val elevationFactor = elevationFactorForGrade(segment.gradePercent, 1.6)

        // The base rate is 10 per km: a 500 m segment with every factor at 1.0 earns 10 × 0.5 =
        // 5.0.
        val rewardSado =
            10.0 *
                paceFactor *
                elevationFactor *
                sexFactor *
                trustFactor *
                segment.distanceMeters / 1000.0

        return rewardSado to SegmentDebugFactors(
            elevationFactor = elevationFactor,
            paceFactor = paceFactor,
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )
    }

    private fun scoreWalkSegment(
        segment: SegmentMetrics,
        sexFactor: Double,
        trustFactor: Double,
    ): Pair<Double, SegmentDebugFactors> {
        val pace = segment.paceSecPerKm.takeIf { isFiniteAndPositive(it) } ?: return 0.0 to SegmentDebugFactors(
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )

        // Walking uses a narrower pace band, 0.75 to 1.2, so pace moves the reward less than it
        // does for running.
        val paceFactor = clamp(ScoreConfig.walkReferencePaceSecPerKm / pace, 0.75, 1.2)

        val elevationFactor = elevationFactorForGrade(segment.gradePercent, 1.5)

        // This is half the running base rate: 1 km with all factors at 1.0 gives 5.0.
        val rewardSado =
            5.0 *
                paceFactor *
                elevationFactor *
                sexFactor *
                trustFactor *
                segment.distanceMeters / 1000.0

        return rewardSado to SegmentDebugFactors(
            elevationFactor = elevationFactor,
            paceFactor = paceFactor,
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )
    }

    private fun scoreBikeSegment(
        segment: SegmentMetrics,
        sexFactor: Double,
        trustFactor: Double,
    ): Pair<Double, SegmentDebugFactors> {
        val speed = segment.speedKmh.takeIf { isFiniteAndPositive(it) } ?: return 0.0 to SegmentDebugFactors(
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )

        // Below 4 km/h the segment earns nothing, and the recorded speedFactor of 0.0 shows why.
        if (speed < 4.0) {
            return 0.0 to SegmentDebugFactors(
                speedFactor = 0.0,
                sexFactor = sexFactor,
                trustFactor = trustFactor,
            )
        }

        // Speed and grade each map through anchor tables in ScoreConfig, and a missing grade is
        // treated as flat (0%).
        val speedFactor = clamp(interpolateFactor(speed, ScoreConfig.bikeSpeedAnchors), 0.0, 3.0)

        val gradeFactor = clamp(
            interpolateFactor(segment.gradePercent ?: 0.0, ScoreConfig.bikeGradeAnchors),
            0.05,
            5.0,
        )

        // Example: 2 km with speedFactor 1.2 and all other factors at 1.0 gives 5 × 1.2 × 2 =
        // 12.0.
        val rewardSado =
            5.0 *
                speedFactor *
                gradeFactor *
                sexFactor *
                trustFactor *
                segment.distanceMeters / 1000.0

        return rewardSado to SegmentDebugFactors(
            speedFactor = speedFactor,
            gradeFactor = gradeFactor,
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )
    }

    private fun scoreRowingSegment(
        segment: SegmentMetrics,
        sportType: SportType,
        sexFactor: Double,
        trustFactor: Double,
    ): Pair<Double, SegmentDebugFactors> {
        val pace = segment.paceSecPerKm.takeIf { isFiniteAndPositive(it) } ?: return 0.0 to SegmentDebugFactors(
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )

        // A boat type absent from the map falls back to a reference pace of 248 s/km.
        val referencePace = ScoreConfig.rowingReferencePacesSecPerKm[sportType] ?: 248.0

        val paceFactor = clamp(referencePace / pace, 0.6, 1.5)

        // No elevation or grade term enters here: 1 km at the reference pace with sex and trust
        // factors at 1.0 gives 10.0.
        val rewardSado =
            10.0 *
                paceFactor *
                sexFactor *
                trustFactor *
                segment.distanceMeters / 1000.0

        return rewardSado to SegmentDebugFactors(
            paceFactor = paceFactor,
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )
    }

    private fun scoreErgSegment(
        segment: SegmentMetrics,
        sexFactor: Double,
        trustFactor: Double,
    ): Pair<Double, SegmentDebugFactors> {
        val pace = segment.paceSecPerKm.takeIf { isFiniteAndPositive(it) } ?: return 0.0 to SegmentDebugFactors(
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )

        // Erg uses one fixed reference pace and the same 0.6 to 1.5 band as rowing.
        val paceFactor = clamp(ScoreConfig.ergReferencePaceSecPerKm / pace, 0.6, 1.5)

        val rewardSado =
            10.0 *
                paceFactor *
                sexFactor *
                trustFactor *
                segment.distanceMeters / 1000.0

        return rewardSado to SegmentDebugFactors(
            paceFactor = paceFactor,
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )
    }

    private fun scoreXcSkiSegment(
        segment: SegmentMetrics,
        sexFactor: Double,
        trustFactor: Double,
    ): Pair<Double, SegmentDebugFactors> {
        val pace = segment.paceSecPerKm.takeIf { isFiniteAndPositive(it) } ?: return 0.0 to SegmentDebugFactors(
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )

        val paceFactor = clamp(ScoreConfig.xcSkiReferencePaceSecPerKm / pace, 0.5, 1.6)

        val elevationFactor = elevationFactorForGrade(segment.gradePercent, 1.6)

        // The base rate of 8 per km lies between walking and running: 1.5 km with all factors at
        // 1.0 gives 12.0.
        val rewardSado =
            8.0 *
                paceFactor *
                elevationFactor *
                sexFactor *
                trustFactor *
                segment.distanceMeters / 1000.0

        return rewardSado to SegmentDebugFactors(
            elevationFactor = elevationFactor,
            paceFactor = paceFactor,
            sexFactor = sexFactor,
            trustFactor = trustFactor,
        )
    }

    private fun ActivityScoreResult.toProjectedResult(sportType: SportType): ProjectedScoreResult {
        // Debug factors are copied into each ProjectedSegmentScore. When a segment has none, sex
        // and trust default to 1.0 and the other factors stay null. Summary distance and duration
        // are summed over scored segments only, so segments dropped by scoreSegment are not
        // counted, and projectedSado repeats totalSado.
        return ProjectedScoreResult(
            totalSado = totalSado,
            segments = segments.map { segment ->
                ProjectedSegmentScore(
                    segmentIndex = segment.index,
                    rewardSado = segment.rewardSado,
                    speedFactor = segment.debugFactors?.speedFactor,
                    gradeFactor = segment.debugFactors?.gradeFactor,
                    paceFactor = segment.debugFactors?.paceFactor,
                    elevationFactor = segment.debugFactors?.elevationFactor,
                    sexFactor = segment.debugFactors?.sexFactor ?: 1.0,
                    trustFactor = segment.debugFactors?.trustFactor ?: 1.0,
                )
            },
            summary = ProjectedScoreSummary(
                sportType = sportType,
                totalDistanceMeters = segments.sumOf { it.distanceMeters },
                durationSeconds = segments.sumOf { it.durationSeconds },
                projectedSado = totalSado,
            ),
        )
    }
}
