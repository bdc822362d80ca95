/*
 * Prepares erg workout samples for analysis and upload. withErgAnalysisSamples filters samples,
 * groups them by effort and sorts each group by time, then merges the raw samples with synthetic
 * anchors. The anchors sit at each new stroke, at each whole second and at every 5 meters, and are
 * built by linear interpolation between neighbouring samples. withErgUploadAnalytics walks the
 * list in order, keeping the previous sample per effort, and writes derived stroke, pace and
 * confidence figures into an "erg_analytics" object inside each sample's rawJson. Anchor samples
 * get a sampleType starting with "analysis_" and an "analysis_kind" tag in their rawJson.
 */
package com.valmevia.bravifen.concept2.analysis

import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample
import org.json.JSONObject
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

fun List<WorkoutSample>.withErgAnalysisSamples(machineType: ErgMachineType): List<WorkoutSample> {
    // Samples with negative elapsed time or negative distance are dropped, while a null distance
    // passes. Samples without an effortId are pooled under "single".
    return filter { it.elapsedSec >= 0 && (it.distanceMeters ?: 0.0) >= 0.0 }
        .groupBy { it.effortId ?: "single" }
        .flatMap { (_, effortSamples) ->
            val sorted = effortSamples.sortedWith(compareBy<WorkoutSample> { it.elapsedSec }.thenBy { it.timestamp })
            // An effort with zero or one sample is returned unchanged, with no anchors and no
            // default sampleType.
            if (sorted.size < 2) return@flatMap sorted

            val rawWithDefaultType = sorted.map { sample ->
                sample.copy(sampleType = sample.sampleType ?: "pm5_live")
            }
            // Raw samples plus stroke, 1 s and meter anchors, deduplicated per effort/type/stroke/time/distance
            val merged = (rawWithDefaultType +
                ergStrokeAnchors(sorted, machineType) +
                ergTimeAnchors(sorted) +
                ergMeterAnchors(sorted))
                .distinctBy {
                    // The key rounds distance to 0.1 m, so 12.34 m and 12.26 m both give 123.
                    // Anchor types differ from "pm5_live", so only duplicates of the same type
                    // collapse. distinctBy keeps the first occurrence, so a raw sample wins over a
                    // later copy of itself.
                    listOf(
                        it.effortId ?: "single",
                        it.sampleType ?: "pm5_live",
                        it.strokeIndex?.toString() ?: "",
                        it.elapsedSec.toString(),
                        (((it.distanceMeters ?: 0.0) * 10.0).roundToInt()).toString(),
                    ).joinToString("|")
                }
            // Ties on elapsed time and timestamp fall back to the sampleType string, which makes
            // the interleaving of raw samples and anchors deterministic.
            merged.sortedWith(compareBy<WorkoutSample> { it.elapsedSec }.thenBy { it.timestamp }.thenBy { it.sampleType ?: "" })
        }
}

/**
 * Deltas are measured against the preceding sample of the same effort in the given list order; the
 * list is not re-sorted here.
 */
fun List<WorkoutSample>.withErgUploadAnalytics(machineType: ErgMachineType): List<WorkoutSample> {
    if (isEmpty()) return this
    val previousByEffort = mutableMapOf<String, WorkoutSample>()
    return map { sample ->
        val effortId = sample.effortId ?: "single"
        val previous = previousByEffort[effortId]
        // For an effort's first sample there is no previous sample, so deltas run from zero. A
        // delta that is zero or negative becomes null.
        val deltaDistance = ((sample.distanceMeters ?: 0.0) - (previous?.distanceMeters ?: 0.0)).takeIf { it > 0.0 }
        val deltaElapsed = (sample.elapsedSec - (previous?.elapsedSec ?: 0)).takeIf { it > 0 }
        // Strokes 10 then 13 give a delta of 3. A missing strokeIndex, or one that does not
        // increase, falls back to 1.
        val strokeDelta = sample.strokeIndex?.let { current ->
            val previousStroke = previous?.strokeIndex ?: 0
            (current - previousStroke).takeIf { it > 0 } ?: 1
        } ?: 1
        // 200 W over a 3 s delta across 3 strokes gives 200. This is null when power is missing or
        // elapsed time did not advance.
        val wattsPerStroke = sample.powerWatts?.let { watts ->
            deltaElapsed?.let { elapsed -> (watts * elapsed) / strokeDelta }
        }
        // 30 m gained over 3 strokes gives 10 m per stroke.
        val metersPerStroke = deltaDistance?.let { distance ->
            distance / strokeDelta.coerceAtLeast(1)
        }
        // Uses cumulative values, so this is the average pace so far: 420 s over 1500 m gives 140
        // s per 500 m.
        val avgPaceSec = sample.distanceMeters?.takeIf { it > 0.0 }?.let { distance ->
            sample.elapsedSecExact?.takeIf { it > 0.0 }?.let { elapsed -> elapsed * 500.0 / distance }
        }
        val analytics = JSONObject().apply {
            put("machine_type", machineType.name.lowercase(Locale.US))
            put("analytics_version", 1)
            putFinite("watts_per_stroke", wattsPerStroke)
            putFinite("meters_per_stroke", metersPerStroke)
            // Written with the same value as meters_per_stroke.
            putFinite("drive_length_meters", metersPerStroke)
            putFinite("average_pace_sec_per_500m", avgPaceSec)
            putFinite("elapsed_seconds_exact", sample.elapsedSecExact)
            putFinite("distance_meters", sample.distanceMeters)
            putFinite("stroke_rate", sample.strokeRate ?: sample.cadence)
            putFinite("pace_sec_per_500m", sample.paceSecPer500m)
            putFinite("power_watts", sample.powerWatts)
            sample.heartRate?.let { put("heart_rate", it) }
            put(
                "confidence",
                when {
                    // deltaDistance is non-null only when distance actually increased since the
                    // previous sample.
                    sample.powerWatts != null && sample.strokeRate != null && deltaDistance != null -> "high"
                    sample.powerWatts != null || sample.strokeRate != null || deltaDistance != null -> "medium"
                    else -> "low"
                },
            )
        }
        // A blank or unparsable rawJson is replaced by an empty object, so the original content is
        // lost.
        val raw = runCatching {
            val rawJson = sample.rawJson
            if (rawJson.isNullOrBlank()) JSONObject() else JSONObject(rawJson)
        }.getOrDefault(JSONObject())
        raw.put("erg_analytics", analytics)
        // Stored after the analytics are built, so the next sample of this effort compares against
        // this one.
        previousByEffort[effortId] = sample
        sample.copy(rawJson = raw.toString())
    }
}

/**
 * Emits one anchor per new stroke, using strokeIndex when present and otherwise a bucket estimated
 * from distance.
 */
private fun ergStrokeAnchors(samples: List<WorkoutSample>, machineType: ErgMachineType): List<WorkoutSample> {
    var lastStroke = Int.MIN_VALUE
    return samples.sortedWith(compareBy<WorkoutSample> { it.elapsedSec }.thenBy { it.timestamp }).mapNotNull { sample ->
        val stroke = sample.strokeIndex ?: estimatedErgStrokeBucket(sample, machineType)
        // A stroke value that does not exceed the last emitted one yields no anchor, so repeats
        // and resets are skipped until the count passes its previous maximum.
        if (stroke != null && stroke > lastStroke) {
            lastStroke = stroke
            sample.copy(
                strokeIndex = stroke,
                sampleType = "analysis_stroke",
                rawJson = withAnalysisKind(sample.rawJson, "stroke"),
            )
        } else {
            null
        }
    }
}

/**
 * Builds one anchor for each whole second from 0 to the latest elapsed time. Seconds before the
 * first sample copy the first sample's values, because the interpolation fraction is clamped.
 */
private fun ergTimeAnchors(samples: List<WorkoutSample>): List<WorkoutSample> {
    val ordered = samples.sortedBy { it.elapsedSec }
    val maxElapsed = ordered.maxOfOrNull { it.elapsedSec } ?: return emptyList()
    if (maxElapsed <= 0) return emptyList()
    return (0..maxElapsed).mapNotNull { elapsed ->
        interpolatedAtElapsed(ordered, elapsed.toDouble())?.let { sample ->
            sample.copy(
                elapsedSec = elapsed,
                sampleType = "analysis_time_1s",
                rawJson = withAnalysisKind(sample.rawJson, "time_1s"),
            )
        }
    }
}

/**
 * Markers run from 0 to the rounded maximum distance in stepMeters steps. A maximum of 23.6 m
 * rounds to 24, which gives markers 0, 5, 10, 15 and 20.
 */
private fun ergMeterAnchors(samples: List<WorkoutSample>, stepMeters: Int = 5): List<WorkoutSample> {
    val ordered = samples.filter { it.distanceMeters != null }.sortedBy { it.distanceMeters }
    val maxDistance = ordered.mapNotNull { it.distanceMeters }.maxOrNull() ?: return emptyList()
    if (maxDistance < stepMeters) return emptyList()
    return generateSequence(0) { it + stepMeters }
        .takeWhile { it <= maxDistance.roundToInt() }
        .mapNotNull { marker ->
            interpolatedAtDistance(ordered, marker.toDouble())?.let { sample ->
                sample.copy(
                    sampleType = "analysis_meter_${stepMeters}m",
                    rawJson = withAnalysisKind(sample.rawJson, "meter_${stepMeters}m"),
                )
            }
        }
        .toList()
}

private fun estimatedErgStrokeBucket(sample: WorkoutSample, machineType: ErgMachineType): Int? {
    val distance = sample.distanceMeters ?: return null
    // Distance is bucketed at 1 m for BikeErg and 6 m otherwise, so 125 m on a non-bike machine
    // gives bucket 20.
    val strokeMeters = if (machineType == ErgMachineType.BIKE_ERG) 1.0 else 6.0
    return floor(distance / strokeMeters).toInt().coerceAtLeast(0)
}

private fun interpolatedAtElapsed(samples: List<WorkoutSample>, elapsedSec: Double): WorkoutSample? {
    // The list is re-sorted on every call, and ergTimeAnchors calls this once per second.
    val ordered = samples.sortedWith(compareBy<WorkoutSample> { it.elapsedSec }.thenBy { it.timestamp })
    val before = ordered.lastOrNull { it.elapsedSec <= elapsedSec }
    val after = ordered.firstOrNull { it.elapsedSec >= elapsedSec }
    return interpolateErgSample(before, after, elapsedSec, null)
}

private fun interpolatedAtDistance(samples: List<WorkoutSample>, distanceMeters: Double): WorkoutSample? {
    val ordered = samples.filter { it.distanceMeters != null }.sortedBy { it.distanceMeters }
    val before = ordered.lastOrNull { (it.distanceMeters ?: 0.0) <= distanceMeters }
    val after = ordered.firstOrNull { (it.distanceMeters ?: 0.0) >= distanceMeters }
    return interpolateErgSample(before, after, null, distanceMeters)
}

private fun interpolateErgSample(
    before: WorkoutSample?,
    after: WorkoutSample?,
    targetElapsedSec: Double?,
    targetDistance: Double?,
): WorkoutSample? {
    // When only one neighbour exists, both sides are the same sample, the fraction ends up 0 and
    // the result is a copy of it. An exact hit does the same.
    val first = before ?: after ?: return null
    val second = after ?: before ?: return first
    val firstDistance = first.distanceMeters
    val secondDistance = second.distanceMeters
    // Interpolation ratio between the neighbours, by time if given, otherwise by distance
    val fraction = when {
        // With neighbours at 10 s and 14 s and a target of 11 s, the fraction is 0.25.
        targetElapsedSec != null && second.elapsedSec != first.elapsedSec ->
            ((targetElapsedSec - first.elapsedSec) / (second.elapsedSec - first.elapsedSec)).coerceIn(0.0, 1.0)
        targetDistance != null && secondDistance != null && firstDistance != null &&
            secondDistance != firstDistance ->
            ((targetDistance - firstDistance) / (secondDistance - firstDistance)).coerceIn(0.0, 1.0)
        else -> 0.0
    }
    // A time anchor keeps its target time exactly. A distance anchor gets an interpolated time,
    // which is rounded into elapsedSec.
    val elapsed = targetElapsedSec ?: lerp(first.elapsedSec.toDouble(), second.elapsedSec.toDouble(), fraction)
    val timestamp = first.timestamp.plusMillis(
        ((second.timestamp.toEpochMilli() - first.timestamp.toEpochMilli()) * fraction).roundToInt().toLong(),
    )
    // Fields not overridden here, such as effortId, heartRate, sampleType and rawJson, come from
    // the earlier neighbour.
    return first.copy(
        timestamp = timestamp,
        elapsedSec = elapsed.roundToInt(),
        elapsedSecExact = elapsed,
        distanceMeters = targetDistance ?: lerpNullable(first.distanceMeters, second.distanceMeters, fraction),
        speedMps = lerpNullable(first.speedMps, second.speedMps, fraction),
        paceSecPer500m = lerpNullable(first.paceSecPer500m, second.paceSecPer500m, fraction),
        powerWatts = lerpNullable(first.powerWatts, second.powerWatts, fraction),
        cadence = lerpNullable(first.cadence, second.cadence, fraction),
        strokeRate = lerpNullable(first.strokeRate, second.strokeRate, fraction),
        calories = lerpNullable(first.calories?.toDouble(), second.calories?.toDouble(), fraction)?.roundToInt(),
        strokeIndex = second.strokeIndex ?: first.strokeIndex,
    )
}

private fun lerp(a: Double, b: Double, fraction: Double): Double = a + (b - a) * fraction

private fun lerpNullable(a: Double?, b: Double?, fraction: Double): Double? {
    // When only one side is present, that value is returned without interpolation.
    return if (a != null && b != null) lerp(a, b, fraction) else a ?: b
}

private fun withAnalysisKind(rawJson: String?, kind: String): String {
    return runCatching {
        val ergRaw = if (rawJson.isNullOrBlank()) JSONObject() else JSONObject(rawJson)
        ergRaw.put("analysis_kind", kind)
        ergRaw.toString()
    }.getOrElse { JSONObject().put("analysis_kind", kind).toString() }
}

private fun JSONObject.putFinite(name: String, value: Double?) {
    // org.json's put rejects NaN and infinite doubles, so such values and nulls are omitted
    // instead.
    if (value != null && abs(value).isFinite()) put(name, value)
}
