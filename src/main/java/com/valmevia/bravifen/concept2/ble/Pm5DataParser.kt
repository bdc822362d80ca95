/*
 * Decodes Bluetooth notification payloads from a rowing, ski or bike ergometer into WorkoutSample
 * values, and keeps a running picture of the workout between packets. The UUID-based
 * parseLiveSample takes a characteristic id from the UUID and dispatches to one parser, or guesses
 * a parser from the payload length. Each parser reads its fields, passes the packet's elapsed time
 * through acceptElapsed, and only after that writes plausible values into the shared last* fields.
 * currentSample then builds every output from those cached fields, so a packet carrying only a few
 * metrics still yields a full sample, with the other metrics carried over from earlier packets.
 * Nothing is synchronized, and results depend on the order packets arrive; the CSV overload is the
 * only path that reads and writes none of this state.
 */
package com.valmevia.bravifen.concept2.ble

import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample
import java.time.Instant
import java.util.UUID
import kotlin.math.roundToInt

internal class Pm5DataParser {
    /**
     * Set only from the last byte of some status packets, or to ROW_ERG by the FTMS path, and
     * cleared by neither reset method, so it carries over into later workouts.
     */
    private var lastMachineType: ErgMachineType = ErgMachineType.UNKNOWN
    /**
     * Written only by acceptElapsedCandidate; this is the rounded copy, while lastElapsedSecExact
     * keeps the fractional value that the checks and the power freshness test use.
     */
    private var lastElapsedSec: Int = 0
    private var lastElapsedSecExact: Double = 0.0
    private var lastDistanceMeters: Double? = null
    private var lastSpeedMps: Double? = null
    private var lastPaceSecPer500m: Double? = null
    private var lastPowerWatts: Double? = null
    private var lastCadenceOrStrokeRate: Double? = null
    private var lastHeartRate: Int? = null
    private var lastCalories: Int? = null
    private var lastWorkoutType: Int? = null
    private var lastWorkoutDurationType: Int? = null
    private var lastTargetDistanceMeters: Double? = null
    private var lastTargetDurationSec: Int? = null
    private var lastStrokeCount: Int? = null
    private var lastProjectedWorkTimeSec: Int? = null
    private var lastProjectedWorkDistanceMeters: Double? = null
    /**
     * Elapsed time (not wall time) of the last packet that carried measured power;
     * hasRecentRealPower compares against it.
     */
    private var lastRealPowerElapsedSec: Double? = null
    private var lastPm5AveragePaceSecPer500m: Double? = null
    private var lastPm5RestDistanceMeters: Double? = null
    private var lastPm5RestTimeSec: Double? = null
    /**
     * Wall-clock epoch milliseconds of the last accepted elapsed value; 0 means nothing has been
     * accepted yet.
     */
    private var lastAcceptedAtMs: Long = 0L
    /**
     * Counts elapsed values rejected in a row; any acceptance sets it back to 0.
     */
    private var consecutiveRejectedElapsed: Int = 0

    /**
     * Turns false again after resetWorkoutCounters, or when acceptElapsed accepts a value that
     * rounds to 0.
     */
    fun hasLiveWorkout(): Boolean = lastElapsedSec > 0

    /**
     * Full reset for a new session. Unlike clearLiveWorkoutValues, it also zeroes the elapsed
     * counters, workout type and targets, sets distance to null rather than 0.0, and clears the
     * resync bookkeeping; lastMachineType is kept.
     */
    fun resetWorkoutCounters() {
        lastElapsedSec = 0
        lastElapsedSecExact = 0.0
        lastDistanceMeters = null
        lastSpeedMps = null
        lastPaceSecPer500m = null
        lastPowerWatts = null
        lastCadenceOrStrokeRate = null
        lastHeartRate = null
        lastCalories = null
        lastWorkoutType = null
        lastWorkoutDurationType = null
        lastTargetDistanceMeters = null
        lastTargetDurationSec = null
        lastStrokeCount = null
        lastProjectedWorkTimeSec = null
        lastProjectedWorkDistanceMeters = null
        lastRealPowerElapsedSec = null
        lastPm5AveragePaceSecPer500m = null
        lastPm5RestDistanceMeters = null
        lastPm5RestTimeSec = null
        lastAcceptedAtMs = 0L
        consecutiveRejectedElapsed = 0
    }

    /**
     * Parses a comma-separated text payload in the order elapsed, distance, power, cadence, heart
     * rate, calories, without reading or writing any cached state. A missing or non-integer first
     * field, or any exception, yields null, and the other fields simply become null when absent or
     * unparsable.
     */
    fun parseLiveSample(
        bytes: ByteArray,
        machineType: ErgMachineType,
        timestamp: Instant = Instant.now(),
    ): WorkoutSample? = runCatching {
        val parts = bytes.decodeToString().split(",")
        val elapsed = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val distance = parts.getOrNull(1)?.toDoubleOrNull()
        val power = parts.getOrNull(2)?.toDoubleOrNull()
        val cadence = parts.getOrNull(3)?.toDoubleOrNull()
        val heartRate = parts.getOrNull(4)?.toIntOrNull()
        val calories = parts.getOrNull(5)?.toIntOrNull()
        // Average speed over the whole effort; for example "480,2000" gives 2000 / 480 ≈ 4.17 m/s
        // and a pace of 500 / 4.17 ≈ 120 s. Elapsed 0 gives null speed and null pace.
        val speed = distance?.div(elapsed)?.takeIf { elapsed > 0 }
        val pace500m = speed?.takeIf { it > 0.0 }?.let { 500.0 / it }
        WorkoutSample(
            timestamp = timestamp,
            elapsedSec = elapsed,
            elapsedSecExact = elapsed.toDouble(),
            distanceMeters = distance,
            speedMps = speed,
            paceSecPer500m = pace500m,
            powerWatts = power,
            cadence = cadence?.takeIf { machineType == ErgMachineType.BIKE_ERG },
            strokeRate = cadence?.takeUnless { machineType == ErgMachineType.BIKE_ERG },
            heartRate = heartRate,
            calories = calories,
        )
    }.getOrNull()

    /**
     * Returns null without trying any fallback when the UUID yields an id that
     * parseByCharacteristic does not route; best-effort guessing is used only when no id can be
     * taken from the UUID at all.
     */
    fun parseLiveSample(
        bytes: ByteArray,
        characteristicUuid: UUID,
        fallbackMachineType: ErgMachineType,
        timestamp: Instant = Instant.now(),
    ): Pm5ParsedSample? {
        val uuid = characteristicUuid.toString()
        val characteristic16 = when {
            // Reads the two hex digits right after the prefix; for example "ce060031-…" gives
            // 0x31, which routes to parseGeneralStatus.
            uuid.startsWith("ce0600") -> uuid.substringAfter("ce0600", "").take(2).toIntOrNull(16)
            // Matches the Bluetooth base UUID form 0000xxxx-0000-1000-8000-00805f9b34fb and takes
            // xxxx as a 16-bit id; 00002ad1-… gives 0x2AD1, which routes to the FTMS rower parser.
            uuid.endsWith("-0000-1000-8000-00805f9b34fb") && uuid.startsWith("0000") -> uuid.substring(4, 8).toIntOrNull(16)
            else -> null
        }
        return if (characteristic16 != null) {
            parseByCharacteristic(characteristic16, bytes, fallbackMachineType, timestamp)
        } else {
            parseBestEffort(bytes, fallbackMachineType, timestamp)
        }
    }

    /**
     * The first byte names the inner characteristic and the rest is its payload. If that dispatch
     * yields null, the whole array, id byte included, is handed to the length-based guesser.
     * Nested 0x80 ids recurse, but each level drops one byte, so the size check ends it.
     */
    private fun parseMultiplexed(
        bytes: ByteArray,
        fallbackMachineType: ErgMachineType,
        timestamp: Instant,
    ): Pm5ParsedSample? {
        if (bytes.size < 2) return null
        val characteristicId = bytes[0].toInt() and 0xFF
        return parseByCharacteristic(
            characteristicId = characteristicId,
            bytes = bytes.copyOfRange(1, bytes.size),
            fallbackMachineType = fallbackMachineType,
            timestamp = timestamp,
        ) ?: parseBestEffort(bytes, fallbackMachineType, timestamp)
    }

    /**
     * Every branch returns the parser's result as is, and unlisted ids give null.
     */
    private fun parseByCharacteristic(
        characteristicId: Int,
        bytes: ByteArray,
        fallbackMachineType: ErgMachineType,
        timestamp: Instant,
    ): Pm5ParsedSample? = when (characteristicId) {
        0x80 -> parseMultiplexed(bytes, fallbackMachineType, timestamp)
        0x31 -> parseGeneralStatus(bytes, fallbackMachineType, timestamp)
        0x32 -> parseAdditionalStatus1(bytes, fallbackMachineType, timestamp)
        0x33 -> parseAdditionalStatus2(bytes, fallbackMachineType, timestamp)
        0x36 -> parseAdditionalStrokeData(bytes, fallbackMachineType, timestamp)
        0x38 -> parseAdditionalSplitIntervalData(bytes, fallbackMachineType, timestamp)
        0x2AD1 -> parseFtmsRowerData(bytes, fallbackMachineType, timestamp)
        else -> null
    }

    private fun parseFtmsRowerData(
        bytes: ByteArray,
        fallbackMachineType: ErgMachineType,
        timestamp: Instant,
    ): Pm5ParsedSample? {
        if (bytes.size < 2) return null
        // FTMS flag word, little-endian; each set bit says whether a field follows, and fields
        // appear in bit order, so index must advance exactly by each present field's width.
        val flags = u16(bytes, 0)
        var index = 2

        fun has(bit: Int): Boolean = flags and (1 shl bit) != 0
        // Checks that count bytes starting at index are inside the array, so a truncated packet
        // stops reading fields instead of reading past the end.
        fun remaining(count: Int): Boolean = index + count <= bytes.size

        // Stroke rate and stroke count are only present while flag bit 0 is clear.
        var strokeRate: Double? = null
        var strokeCount: Int? = null
        if (!has(0) && remaining(3)) {
            // The byte counts half-strokes per minute; a raw 52 gives 26.0, and values outside 1
            // to 120 are dropped, though the index still advances.
            strokeRate = (bytes[index].toInt() and 0xFF) * 0.5
            strokeRate = strokeRate.takeIf { it in 1.0..120.0 }
            index += 1
            strokeCount = u16(bytes, index).takeIf { it >= 0 }
            index += 2
        }

        var averageStrokeRate: Double? = null
        if (has(1) && remaining(1)) {
            averageStrokeRate = (bytes[index].toInt() and 0xFF) * 0.5
            averageStrokeRate = averageStrokeRate.takeIf { it in 1.0..120.0 }
            index += 1
        }

        var distanceMeters: Double? = null
        if (has(2) && remaining(3)) {
            // Whole meters in 24 bits; above 500,000 the value is discarded.
            distanceMeters = u24(bytes, index).toDouble().takeIf { it in 0.0..500_000.0 }
            index += 3
        }

        var instantaneousPace: Double? = null
        if (has(3) && remaining(2)) {
            // Seconds per 500 m; 45 to 900 s is the accepted window, the same bounds used for pace
            // throughout this class.
            instantaneousPace = u16(bytes, index).toDouble().takeIf { it in 45.0..900.0 }
            index += 2
        }

        var averagePaceSecPer500m: Double? = null
        if (has(4) && remaining(2)) {
            averagePaceSecPer500m = u16(bytes, index).toDouble().takeIf { it in 45.0..900.0 }
            index += 2
        }

        var powerWatts: Double? = null
        if (has(5) && remaining(2)) {
            powerWatts = s16(bytes, index).takeIf { it in 1..2000 }?.toDouble()
            index += 2
        }

        // Fields for bits 6 and 7 are not used, but their two bytes are skipped so later fields
        // stay aligned.
        if (has(6) && remaining(2)) index += 2
        if (has(7) && remaining(2)) index += 2

        var calories: Int? = null
        // This block is five bytes wide; only its first 16-bit value becomes calories, and the
        // rest is skipped.
        if (has(8) && remaining(5)) {
            calories = u16(bytes, index).takeIf { it in 0..50_000 }
            index += 5
        }

        var heartRate: Int? = null
        if (has(9) && remaining(1)) {
            heartRate = (bytes[index].toInt() and 0xFF).takeIf { it in 30..240 }
            index += 1
        }

        if (has(10) && remaining(1)) index += 1

        var elapsedExact: Double? = null
        if (has(11) && remaining(2)) {
            // Whole seconds with no scaling, unlike the PM5 packets, which count hundredths.
            elapsedExact = u16(bytes, index).toDouble()
            index += 2
        }

        if (has(12) && remaining(2)) index += 2

        // Counts as motion if any fresh or cached metric looks active; cached values are used so a
        // packet that only lacks fields does not look idle to acceptElapsed.
        val hasMotion = (distanceMeters ?: lastDistanceMeters ?: 0.0) > 0.5 ||
            (powerWatts ?: lastPowerWatts ?: 0.0) > 5.0 ||
            (instantaneousPace ?: averagePaceSecPer500m ?: lastPaceSecPer500m ?: 0.0) in 45.0..900.0 ||
            (strokeRate ?: averageStrokeRate ?: lastCadenceOrStrokeRate ?: 0.0) > 1.0
        // The elapsed check runs before any cache write, so a rejected packet leaves the metrics
        // untouched. Without bit 11, the last accepted exact time is offered again, which normally
        // passes.
        if (!acceptElapsed(elapsedExact ?: lastElapsedSecExact, hasMotion, timestamp)) return null

        // Instantaneous stroke rate always wins; the average only seeds the cache when nothing has
        // been stored yet. Pace below follows the same rule.
        if (strokeRate != null) {
            lastCadenceOrStrokeRate = strokeRate
        } else if (averageStrokeRate != null && lastCadenceOrStrokeRate == null) {
            lastCadenceOrStrokeRate = averageStrokeRate
        }
        strokeCount?.let { lastStrokeCount = it }
        distanceMeters?.let { lastDistanceMeters = it }
        if (instantaneousPace != null) {
            lastPaceSecPer500m = instantaneousPace
        } else if (averagePaceSecPer500m != null && lastPaceSecPer500m == null) {
            lastPaceSecPer500m = averagePaceSecPer500m
        }
        averagePaceSecPer500m?.let { lastPm5AveragePaceSecPer500m = it }
        powerWatts?.let {
            lastPowerWatts = it
            // Read after acceptElapsed, so this is the elapsed time that was just accepted for
            // this packet.
            lastRealPowerElapsedSec = lastElapsedSecExact
        }
        calories?.let { lastCalories = it }
        heartRate?.let { lastHeartRate = it }
        // Derived while unknown or when this packet carries distance. For example, 2,000 m at 480 s
        // gives about 4.17 m/s, which gives a pace of 120 s per 500 m.
        if (lastSpeedMps == null || distanceMeters != null) {
            lastDistanceMeters?.let { distance ->
                if (lastElapsedSec > 0) lastSpeedMps = distance / lastElapsedSec
            }
        }
        // Only fills pace when no packet supplied one; a pace taken from the packet is never
        // replaced by the derived one.
        if (lastPaceSecPer500m == null) {
            lastSpeedMps?.takeIf { it > 0.0 }?.let { speed ->
                lastPaceSecPer500m = 500.0 / speed
            }
        }
        // With no machine type known from anywhere, rower data is taken to mean a rowing machine.
        if (lastMachineType == ErgMachineType.UNKNOWN && fallbackMachineType == ErgMachineType.UNKNOWN) {
            lastMachineType = ErgMachineType.ROW_ERG
        }

        return currentSample(
            fallbackMachineType = fallbackMachineType,
            timestamp = timestamp,
            dataSource = "ftms_rower",
        )
    }

    private fun parseBestEffort(
        bytes: ByteArray,
        fallbackMachineType: ErgMachineType,
        timestamp: Instant,
    ): Pm5ParsedSample? {
        // Candidate order depends on payload length; the first parser returning non-null wins.
        val parsers = when (bytes.size) {
            19, 17 -> listOf(
                ::parseAdditionalStatus1,
                ::parseAdditionalStatus2,
                ::parseAdditionalStrokeData,
                ::parseGeneralStatus,
            )
            15 -> listOf(
                ::parseAdditionalStrokeData,
                ::parseAdditionalStatus2,
                ::parseGeneralStatus,
            )
            18 -> listOf(
                ::parseAdditionalSplitIntervalData,
                ::parseAdditionalStatus2,
                ::parseAdditionalStrokeData,
                ::parseGeneralStatus,
            )
            else -> listOf(
                ::parseAdditionalStatus2,
                ::parseAdditionalStrokeData,
                ::parseGeneralStatus,
            )
        }
        for (parser in parsers) {
            // Exceptions are turned into null so the next parser is tried. A parser that gets as
            // far as acceptElapsed and is rejected still increments the consecutive-rejection
            // counter.
            val parsed = runCatching { parser(bytes, fallbackMachineType, timestamp) }.getOrNull()
            if (parsed != null) return parsed
        }
        return null
    }

    private fun parseGeneralStatus(
        bytes: ByteArray,
        fallbackMachineType: ErgMachineType,
        timestamp: Instant,
    ): Pm5ParsedSample? {
        if (bytes.size < 6) return null
        // 24-bit hundredths of a second; a raw 12345 gives 123.45 s, rounded to 123. Distance uses
        // tenths of a meter.
        val elapsedExact = u24(bytes, 0) * 0.01
        val elapsed = elapsedExact.roundToInt()
        val distance = u24(bytes, 3) * 0.1
        if (!acceptElapsed(elapsedExact, distance > 0.5, timestamp)) return null
        // An all-zero time and distance is treated as an idle monitor, so per-workout metrics are
        // cleared while targets and workout type are kept.
        if (elapsed <= 0 && distance <= 0.5) {
            clearLiveWorkoutValues()
        }
        if (distance in 0.0..500_000.0) lastDistanceMeters = distance
        // Null when the packet is only 6 bytes long; the fields read below return 0 from u24 when
        // they are out of range and are then filtered out.
        lastWorkoutType = bytes.getOrNull(6)?.toInt()?.and(0xFF)
        // A zero or missing target distance leaves the previous target in place rather than
        // clearing it.
        u24(bytes, 11).toDouble()
            .takeIf { it in 1.0..500_000.0 }
            ?.let { lastTargetDistanceMeters = it }
        val durationRaw = u24(bytes, 14)
        val durationType = bytes.getOrNull(17)?.toInt()?.and(0xFF)
        lastWorkoutDurationType = durationType
        // Only duration type 0 is read as a time target, in hundredths; 180000 gives 1800 s. Any
        // other type, including absent, sets the target duration to null.
        val targetDuration = when (durationType) {
            0 -> (durationRaw * 0.01).roundToInt().takeIf { it > 0 }
            else -> null
        }
        lastTargetDurationSec = targetDuration

        return currentSample(fallbackMachineType = fallbackMachineType, timestamp = timestamp)
    }

    private fun parseAdditionalStatus1(
        bytes: ByteArray,
        fallbackMachineType: ErgMachineType,
        timestamp: Instant,
    ): Pm5ParsedSample? {
        if (bytes.size < 17) return null
        val elapsedExact = u24(bytes, 0) * 0.01
        val elapsed = elapsedExact.roundToInt()
        // Thousandths of m/s; a raw 4170 gives 4.17 m/s. Pace at offset 7 is hundredths, so 12000
        // gives 120.00 s per 500 m.
        val speed = u16(bytes, 3) * 0.001
        val strokeRate = (bytes[5].toInt() and 0xFF).toDouble()
        val heartRate = bytes[6].toInt() and 0xFF
        val instantaneousPace = u16(bytes, 7) * 0.01
        // Measured power is read only from 19-byte packets; a 17-byte packet leaves it null so the
        // estimate below can apply.
        var realPower = if (bytes.size >= 19) {
            u16(bytes, 16).takeIf { it in 1..2000 }?.toDouble()
        } else {
            null
        }
        val hasMotion = speed > 0.05 ||
            strokeRate in 1.0..120.0 ||
            instantaneousPace in 45.0..900.0 ||
            realPower != null
        if (!acceptElapsed(elapsedExact, hasMotion, timestamp)) return null

        speed.takeIf { it in 0.0..30.0 }?.let { lastSpeedMps = it }
        strokeRate.takeIf { it in 1.0..120.0 }?.let { lastCadenceOrStrokeRate = it }
        // Valid readings are stored, 255 and 0 clear the value, and any other reading keeps the
        // previous one.
        when (heartRate) {
            in 30..240 -> lastHeartRate = heartRate
            255, 0 -> lastHeartRate = null
        }
        instantaneousPace.takeIf { it in 45.0..900.0 }?.let { lastPaceSecPer500m = it }
        // Average pace is always stored separately, and below it fills the live pace only when no
        // instantaneous pace has ever been cached.
        val averagePace = (u16(bytes, 9) * 0.01).takeIf { it in 45.0..900.0 }
        averagePace?.let { lastPm5AveragePaceSecPer500m = it }
        // Rest distance is a 16-bit value at offset 11 and rest time 24-bit hundredths at offset
        // 13; both keep their old values when out of range.
        if (bytes.size >= 16) {
            u16(bytes, 11).toDouble().takeIf { it in 1.0..50_000.0 }?.let { lastPm5RestDistanceMeters = it }
            (u24(bytes, 13) * 0.01).takeIf { it in 0.5..7200.0 }?.let { lastPm5RestTimeSec = it }
        }
        if (lastPaceSecPer500m == null) {
            averagePace?.let { lastPaceSecPer500m = it }
        }
        // Measured power wins; otherwise power is estimated from pace only when the last measured
        // value is more than 5 s of elapsed time old. With no pace, the previous power is kept.
        if (realPower != null) {
            lastPowerWatts = realPower
            lastRealPowerElapsedSec = elapsedExact
        } else if (!hasRecentRealPower(elapsedExact)) {
            // Without recent measured power, estimate it from the current pace.
            lastPowerWatts = lastPaceSecPer500m?.let { wattsFromPace(it) } ?: lastPowerWatts
        }
        // The last byte is mapped to a machine type; an unrecognized byte keeps whatever was known
        // before.
        lastMachineType = bytes.lastOrNull()?.toInt()?.and(0xFF)?.let(::machineTypeFromPm5)
            ?.takeIf { it != ErgMachineType.UNKNOWN }
            ?: lastMachineType
        // Only when no distance is known; for example 4.17 m/s over 480 s gives about 2002 m.
        if (lastDistanceMeters == null && lastElapsedSec > 0) {
            lastDistanceMeters = lastSpeedMps?.times(lastElapsedSec)
        }

        return currentSample(fallbackMachineType = fallbackMachineType, timestamp = timestamp)
    }

    private fun parseAdditionalStatus2(
        bytes: ByteArray,
        fallbackMachineType: ErgMachineType,
        timestamp: Instant,
    ): Pm5ParsedSample? {
        if (bytes.size < 7) return null
        val elapsedExact = u24(bytes, 0) * 0.01
        // Only the elapsed time is used; with no motion signal, a first value of 3 to 60 s is
        // rejected, and otherwise the cached sample is re-emitted.
        if (!acceptElapsed(elapsedExact, hasCompanionSignal = false, timestamp)) return null
        return currentSample(fallbackMachineType = fallbackMachineType, timestamp = timestamp)
    }

    private fun parseAdditionalStrokeData(
        bytes: ByteArray,
        fallbackMachineType: ErgMachineType,
        timestamp: Instant,
    ): Pm5ParsedSample? {
        if (bytes.size < 9) return null
        val elapsedExact = u24(bytes, 0) * 0.01
        val elapsed = elapsedExact.roundToInt()
        // Power at offset 3 and stroke count at offset 7 (offsets 5 and 6 are not read); power
        // outside 1 to 2000 W is treated as absent.
        val instantaneousPower = u16(bytes, 3).takeIf { it in 1..2000 }?.toDouble()
        val strokeCount = u16(bytes, 7).takeIf { it >= 0 }
        val hasMotion = instantaneousPower != null || (strokeCount ?: 0) > 0
        if (!acceptElapsed(elapsedExact, hasMotion, timestamp)) return null
        instantaneousPower?.let {
            lastPowerWatts = it
            lastRealPowerElapsedSec = elapsedExact
        }
        strokeCount?.let { lastStrokeCount = it }
        // Projected work time (whole seconds, 1 to 172,800) and projected distance (meters) follow
        // at offsets 9 and 12 when the packet is at least 15 bytes.
        if (bytes.size >= 15) {
            u24(bytes, 9).takeIf { it in 1..172800 }?.let { lastProjectedWorkTimeSec = it }
            u24(bytes, 12).toDouble().takeIf { it in 1.0..500_000.0 }?.let { lastProjectedWorkDistanceMeters = it }
        }

        return currentSample(
            fallbackMachineType = fallbackMachineType,
            timestamp = timestamp,
            dataSource = "pm5_stroke",
        )
    }

    private fun parseAdditionalSplitIntervalData(
        bytes: ByteArray,
        fallbackMachineType: ErgMachineType,
        timestamp: Instant,
    ): Pm5ParsedSample? {
        if (bytes.size < 18) return null
        val elapsedExact = u24(bytes, 0) * 0.01
        val elapsed = elapsedExact.roundToInt()
        // This packet carries no distance, so the cached value is used.
        val distance = lastDistanceMeters ?: 0.0
        if (!acceptElapsed(elapsedExact, distance > 0.5, timestamp)) return null
        if (elapsed <= 0 && distance <= 0.5) {
            clearLiveWorkoutValues()
        }
        if (distance in 0.0..500_000.0) lastDistanceMeters = distance
        // Same last-byte machine type rule as parseAdditionalStatus1.
        lastMachineType = bytes.lastOrNull()?.toInt()?.and(0xFF)?.let(::machineTypeFromPm5)
            ?.takeIf { it != ErgMachineType.UNKNOWN }
            ?: lastMachineType

        return currentSample(fallbackMachineType = fallbackMachineType, timestamp = timestamp)
    }

    private fun currentSample(
        fallbackMachineType: ErgMachineType,
        timestamp: Instant,
        dataSource: String? = null,
    ): Pm5ParsedSample? {
        // Priority is the caller's type, then the cached type, then UNKNOWN; a known caller type
        // therefore overrides what the packets report.
        val machineType = fallbackMachineType.takeUnless { it == ErgMachineType.UNKNOWN }
            ?: lastMachineType.takeUnless { it == ErgMachineType.UNKNOWN }
            ?: ErgMachineType.UNKNOWN
        // The elapsed value also feeds the calorie fallback below: with no reported calories, 200
        // W over 600 s gives 200 × 600 / 1000 = 120.
        val elapsed = lastElapsedSec.takeIf { it >= 0 } ?: return null
        // Falls back to a rough energy estimate from power and elapsed time.
        val calories = lastCalories ?: lastPowerWatts?.takeIf { elapsed > 0 }?.let {
            (it * elapsed / 1000.0).roundToInt().coerceAtLeast(0)
        }
        // A single cached rhythm value is reported as cadence for BIKE_ERG and as stroke rate for
        // every other type, so exactly one of the two is non-null when a value is cached.
        return Pm5ParsedSample(
            machineType = machineType,
            sample = WorkoutSample(
                timestamp = timestamp,
                elapsedSec = elapsed,
                elapsedSecExact = lastElapsedSecExact.takeIf { it >= 0.0 } ?: elapsed.toDouble(),
                distanceMeters = lastDistanceMeters,
                speedMps = lastSpeedMps,
                paceSecPer500m = lastPaceSecPer500m,
                powerWatts = lastPowerWatts,
                cadence = lastCadenceOrStrokeRate.takeIf { machineType == ErgMachineType.BIKE_ERG },
                strokeRate = lastCadenceOrStrokeRate.takeUnless { machineType == ErgMachineType.BIKE_ERG },
                heartRate = lastHeartRate,
                calories = calories,
                strokeIndex = lastStrokeCount,
                sampleType = dataSource,
                pm5WorkoutType = lastWorkoutType,
                pm5WorkoutDurationType = lastWorkoutDurationType,
                pm5TargetDistanceMeters = lastTargetDistanceMeters,
                pm5TargetDurationSec = lastTargetDurationSec,
                pm5ProjectedWorkTimeSec = lastProjectedWorkTimeSec,
                pm5ProjectedWorkDistanceMeters = lastProjectedWorkDistanceMeters,
                pm5AveragePaceSecPer500m = lastPm5AveragePaceSecPer500m,
                pm5RestDistanceMeters = lastPm5RestDistanceMeters,
                pm5RestTimeSec = lastPm5RestTimeSec,
            ),
        )
    }

    // Rejects implausible elapsed-time values; after repeated rejections the new value is accepted.
    private fun acceptElapsed(
        candidate: Double,
        hasCompanionSignal: Boolean,
        timestamp: Instant,
    ): Boolean {
        // Values outside 0 to 48 hours are refused outright and do not count toward the resync
        // counter.
        if (candidate !in 0.0..172_800.0) return false
        val candidateInt = candidate.roundToInt()
        val previous = lastElapsedSec
        // A drop from above 5 s to 0 or 1 s is taken as a new workout: the metrics are cleared and
        // the value accepted at once, with no resync wait.
        if (previous > 5 && candidateInt <= 1) {
            clearLiveWorkoutValues()
            return acceptElapsedCandidate(candidate, candidateInt, timestamp)
        }
        // A first value of 3 to 60 s is accepted only when the packet also shows motion; 0 to 2 s
        // and 61 s to 4 hours pass from a standstill.
        if (previous == 0 && candidateInt in 3..60 && !hasCompanionSignal) return false
        // From a standstill, anything above 4 hours (14,400 s) is refused.
        if (previous == 0 && candidateInt > 4 * 60 * 60) return false
        if (previous > 0) {
            val nowMs = timestamp.toEpochMilli()
            // Only a positive timestamp strictly earlier than now counts, so a clock moving
            // backwards or the first packet adds no allowance.
            val elapsedWallMs = if (lastAcceptedAtMs in 1..<nowMs) {
                (nowMs - lastAcceptedAtMs) / 1000.0
            } else {
                0.0
            }
            // Allows 30 s plus the wall time since the last acceptance; for example, previous 100
            // s and 2 s of wall time give 132, so 140 is refused.
            val maxJump = previous + 30.0 + elapsedWallMs
            val tooLarge = candidate > maxJump
            // Going back by more than 5 s is refused; 94 after 100 is refused, while 96 is
            // accepted as jitter.
            val resetBackward = candidate < previous - 5
            if (tooLarge || resetBackward) {
                consecutiveRejectedElapsed += 1
                // On the fifth refusal in a row the latest value is accepted anyway; a backward
                // jump also clears the metrics first, while a forward jump keeps them.
                if (consecutiveRejectedElapsed >= RESYNC_AFTER_REJECTED_PACKETS) {
                    if (resetBackward) clearLiveWorkoutValues()
                    return acceptElapsedCandidate(candidate, candidateInt, timestamp)
                }
                return false
            }
        }
        return acceptElapsedCandidate(candidate, candidateInt, timestamp)
    }

    /**
     * The only writer of the elapsed fields and the wall-clock stamp, and the only place the
     * rejection streak returns to 0.
     */
    private fun acceptElapsedCandidate(candidate: Double, candidateInt: Int, timestamp: Instant): Boolean {
        lastElapsedSec = candidateInt
        lastElapsedSecExact = candidate
        lastAcceptedAtMs = timestamp.toEpochMilli()
        consecutiveRejectedElapsed = 0
        return true
    }

    private fun hasRecentRealPower(elapsedExact: Double): Boolean {
        val powerElapsed = lastRealPowerElapsedSec ?: return false
        // The window is measured in elapsed workout seconds: power measured at 100 s is still
        // fresh at 105 s but not at 105.5 s.
        return elapsedExact - powerElapsed <= REAL_POWER_FRESH_WINDOW_SEC
    }

    /**
     * Clears per-workout metrics but keeps elapsed time, workout type, targets and machine type.
     * Distance becomes 0.0 rather than null, so the speed*time estimate in parseAdditionalStatus1
     * does not fill it.
     */
    private fun clearLiveWorkoutValues() {
        lastDistanceMeters = 0.0
        lastSpeedMps = null
        lastPaceSecPer500m = null
        lastPowerWatts = null
        lastCadenceOrStrokeRate = null
        lastHeartRate = null
        lastCalories = null
        lastStrokeCount = null
        lastProjectedWorkTimeSec = null
        lastProjectedWorkDistanceMeters = null
        lastRealPowerElapsedSec = null
        lastPm5AveragePaceSecPer500m = null
        lastPm5RestDistanceMeters = null
        lastPm5RestTimeSec = null
    }

    // Little-endian unsigned 16-bit value; 0 when out of bounds.
    private fun u16(bytes: ByteArray, offset: Int): Int {
        // The high byte must be a valid index; for a 4-byte array, offset 3 gives 0. Bytes 0x34,
        // 0x12 give 0x1234.
        if (offset + 1 >= bytes.size) return 0
        return (bytes[offset].toInt() and 0xFF) or ((bytes[offset + 1].toInt() and 0xFF) shl 8)
    }

    private fun s16(bytes: ByteArray, offset: Int): Int {
        val value = u16(bytes, offset)
        // Two's complement: 0xFFFF gives -1 and 0x8000 gives -32768.
        return if (value and 0x8000 != 0) value - 0x10000 else value
    }

    // Little-endian unsigned 24-bit value; 0 when out of bounds.
    private fun u24(bytes: ByteArray, offset: Int): Int {
        // Needs offset + 2 to be a valid index. Bytes 0x39, 0x30, 0x00 give 0x003039 = 12345.
        if (offset + 2 >= bytes.size) return 0
        return (bytes[offset].toInt() and 0xFF) or
            ((bytes[offset + 1].toInt() and 0xFF) shl 8) or
            ((bytes[offset + 2].toInt() and 0xFF) shl 16)
    }

    private fun wattsFromPace(paceSecPer500m: Double): Double? {
        if (paceSecPer500m <= 0.0) return null
        val secondsPerMeter = paceSecPer500m / 500.0
        // Cubic in speed: 120 s per 500 m is 0.24 s/m, 0.24³ = 0.013824, and 2.80 / 0.013824 ≈
        // 202.5 W.
        return 2.80 / (secondsPerMeter * secondsPerMeter * secondsPerMeter)
    }

    /**
     * Several byte values map to each type; anything unlisted gives UNKNOWN, which callers ignore
     * so the cached type is kept.
     */
    private fun machineTypeFromPm5(value: Int): ErgMachineType = when (value) {
        0x00, 0x01, 0x02, 0x03, 0x05, 0x20 -> ErgMachineType.ROW_ERG
        0x10, 0x11, 0x12, 0x13, 0x14 -> ErgMachineType.ROW_ERG
        0x07, 0x08 -> ErgMachineType.ROW_ERG
        0xE0 -> ErgMachineType.ROW_ERG
        0xE1 -> ErgMachineType.SKI_ERG
        0x80, 0x8F -> ErgMachineType.SKI_ERG
        0xC0, 0xC1, 0xC2 -> ErgMachineType.BIKE_ERG
        0xCF, 0xE2 -> ErgMachineType.BIKE_ERG
        else -> ErgMachineType.UNKNOWN
    }

    private companion object {
        /**
         * Number of consecutive refused elapsed values after which acceptElapsed accepts the next
         * one.
         */
        const val RESYNC_AFTER_REJECTED_PACKETS = 5
        /**
         * Seconds of elapsed workout time during which measured power blocks the pace-based power
         * estimate.
         */
        const val REAL_POWER_FRESH_WINDOW_SEC = 5.0
    }
}
