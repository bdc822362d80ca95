/*
 * Decodes rowing-machine notification packets into ParsedSample objects and keeps the running
 * workout state in public fields that persist between packets. parseFtmsPacket picks a parser from
 * a numeric characteristic id, and decodes a flag-driven layout inline for id 10961.
 * parseAnyPacket tries several parsers in turn when the id is unknown. Each decoding parser calls
 * acceptSample before writing any field, so a rejected packet changes only the timing bookkeeping.
 * Fields a packet lacks keep their last values, and some are filled from others (stroke length
 * from distance, pace from stroke length, power from pace). buildSample then copies the current
 * field state into a WorkoutSample.
 */
package unnamed;

import java.time.Instant;
import java.util.Iterator;

public final class RowingSampleParser {
    /**
     * Holds the rounded elapsed seconds of the last accepted sample, as set by acceptSample, and
     * is compared with the next sample's seconds there; buildSample also uses it as the seconds
     * count and for the energy estimate.
     */
    public int strokeCount;
    /**
     * Unrounded elapsed seconds of the last accepted sample; the id 10961 path passes it back to
     * acceptSample when a packet carries no elapsed field.
     */
    public double elapsedTime;
    /**
     * Cleared to null by clear but set to 0.0 by resetWorkoutMetrics, so after a reset the id
     * 10961 activity test reads a stored distance of 0 instead of falling through.
     */
    public Double distance;
    /**
     * Written from a speed value in parseAdditionalStatus1, and derived as distance divided by
     * strokeCount in the id 10961 path when still null.
     */
    public Double strokeLength;
    public Double pace;
    public Double power;
    public Double strokeRate;
    public Integer heartRate;
    public Integer energy;
    public ErgType machineType;
    public Integer dragFactor;
    public Integer strokeState;
    /**
     * Neither clear nor resetWorkoutMetrics touches machineType, so a detected machine survives
     * both.
     */
    public Double totalWork;
    public Integer recoveryTime;
    public Integer intervalIndex;
    public Integer splitTime;
    public Double splitDistance;
    /**
     * Elapsed seconds at which power was last read from a packet; parseAdditionalStatus1 estimates
     * power from pace only when this is null or more than 5 s old.
     */
    public Double lastPowerTime;
    public Double splitPace;
    public Double totalDistance;
    public Double intervalTime;
    /**
     * Epoch milliseconds of the last accepted sample, 0 after clear; acceptSample ignores it
     * unless it is at least 1 and earlier than the new instant.
     */
    public long lastUpdateMillis;
    /**
     * Counts consecutive samples that acceptSample rejected as time jumps; any accepted sample
     * sets it back to 0.
     */
    public int rejectCount;

    /**
     * Returns the parser to its empty state; every field except machineType is nulled or zeroed,
     * so the next sample is treated as the first one by acceptSample.
     */
    public final void clear() {
        this.strokeCount = 0;
        this.elapsedTime = 0.0d;
        this.distance = null;
        this.strokeLength = null;
        this.pace = null;
        this.power = null;
        this.strokeRate = null;
        this.heartRate = null;
        this.energy = null;
        this.dragFactor = null;
        this.strokeState = null;
        this.totalWork = null;
        this.recoveryTime = null;
        this.intervalIndex = null;
        this.splitTime = null;
        this.splitDistance = null;
        this.lastPowerTime = null;
        this.splitPace = null;
        this.totalDistance = null;
        this.intervalTime = null;
        this.lastUpdateMillis = 0L;
        this.rejectCount = 0;
    }

    /**
     * Starts a new workout without losing the clock: strokeCount, elapsedTime, lastUpdateMillis,
     * rejectCount, dragFactor, strokeState, totalWork, recoveryTime and machineType keep their
     * values, and distance starts at 0.0.
     */
    public final void resetWorkoutMetrics() {
        this.distance = 0.0d;
        this.strokeLength = null;
        this.pace = null;
        this.power = null;
        this.strokeRate = null;
        this.heartRate = null;
        this.energy = null;
        this.intervalIndex = null;
        this.splitTime = null;
        this.splitDistance = null;
        this.lastPowerTime = null;
        this.splitPace = null;
        this.totalDistance = null;
        this.intervalTime = null;
    }

    /**
     * Returns null for an unknown id, a packet too short for its layout, or a sample refused by
     * acceptSample. Ids 54, 56, 49, 50 and 51 go to fixed-layout parsers, id 128 unwraps a nested
     * packet, and id 10961 is decoded here field by field.
     */
    public final ParsedSample parseFtmsPacket(int characteristicId, byte[] data, ErgType ergType, Instant instant) {
        if (characteristicId == 54) {
            return parseAdditionalStrokeData(data, ergType, instant);
        }
        if (characteristicId == 56) {
            return parseAdditionalSplitIntervalData(data, ergType, instant);
        }
        if (characteristicId == 128) {
            // A wrapped packet needs the inner id byte plus at least one payload byte.
            if (data.length < 2) {
                return null;
            }
            // The first byte names the inner characteristic of a wrapped packet.
            ParsedSample parsedSample = parseFtmsPacket(data[0] & 255, ByteArrays.copyOfRange(data, 1, data.length), ergType, instant);
            // When the inner id is unknown or its parser refuses the payload, the whole packet, id
            // byte included, is passed to the length-based guessing in parseAnyPacket.
            if (parsedSample == null) {
                return parseAnyPacket(data, ergType, instant);
            }
            return parsedSample;
        }
        if (characteristicId == 10961) {
            if (data.length < 2) {
                return null;
            }
            // The 16-bit flag word selects which optional fields follow; each present field is
            // read at counter.offset, and the offset then moves past it.
            int flags = uint16(0, data);
            // Counter carries the read position across the flag checks; hasBytes stops a field
            // from being read when too few bytes remain, in which case the offset stays where it
            // is.
            Counter counter = new Counter();
            counter.offset = 2;
            Double strokeRateValue;
            Integer countValue;
            // Bit 0 clear means stroke rate and count are present.
            if (!isBitSet(flags, 0) && hasBytes(counter, data, 3)) {
                // Stroke rate is sent in half-strokes, so raw 48 gives 24.0; values outside 1..120
                // are dropped.
                double rate = (data[counter.offset] & 255) * 0.5d;
                strokeRateValue = rate;
                if (!(1.0d <= rate) || !(rate <= 120.0d)) {
                    strokeRateValue = null;
                }
                // The pre-increment skips the rate byte, so the count is the two bytes after it
                // and the final += 2 moves past the count; uint16 never returns a negative value,
                // so the count is always kept.
                int count = uint16(++counter.offset, data);
                countValue = count;
                if (count < 0) {
                    countValue = null;
                }
                counter.offset += 2;
            } else {
                strokeRateValue = null;
                countValue = null;
            }
            Double averageStrokeRate;
            if (isBitSet(flags, 1) && hasBytes(counter, data, 1)) {
                double rate = (data[counter.offset] & 255) * 0.5d;
                averageStrokeRate = !(1.0d <= rate) || !(rate <= 120.0d) ? null : Double.valueOf(rate);
                counter.offset++;
            } else {
                averageStrokeRate = null;
            }
            Double totalDistanceValue;
            if (isBitSet(flags, 2) && hasBytes(counter, data, 3)) {
                // Distance is a 24-bit little-endian whole number of metres, accepted up to
                // 500000.
                double rawDistance = uint24(counter.offset, data);
                totalDistanceValue = rawDistance;
                if (!(0.0d <= rawDistance) || !(rawDistance <= 500000.0d)) {
                    totalDistanceValue = null;
                }
                counter.offset += 3;
            } else {
                totalDistanceValue = null;
            }
            Double instantPace;
            if (isBitSet(flags, 3) && hasBytes(counter, data, 2)) {
                // Pace is read as whole seconds and accepted only within 45..900; the same range
                // is used for pace in every parser here.
                double rawPace = uint16(counter.offset, data);
                instantPace = rawPace;
                if (!(45.0d <= rawPace) || !(rawPace <= 900.0d)) {
                    instantPace = null;
                }
                counter.offset += 2;
            } else {
                instantPace = null;
            }
            Double averagePace;
            if (isBitSet(flags, 4) && hasBytes(counter, data, 2)) {
                double rawPace = uint16(counter.offset, data);
                averagePace = !(45.0d <= rawPace) || !(rawPace <= 900.0d) ? null : Double.valueOf(rawPace);
                counter.offset += 2;
            } else {
                averagePace = null;
            }
            Double instantPower;
            if (isBitSet(flags, 5) && hasBytes(counter, data, 2)) {
                // Power may arrive as a negative value; for example raw 0xFFFE becomes 65534, then
                // -2 after the sign step, and is then dropped by the 1..2000 range check.
                int rawPower = uint16(counter.offset, data);
                // Signed 16-bit value.
                if ((rawPower & 0x8000) != 0) {
                    rawPower -= 65536;
                }
                if (1 <= rawPower && rawPower < 2001) {
                    instantPower = (double) rawPower;
                } else {
                    instantPower = null;
                }
                counter.offset += 2;
            } else {
                instantPower = null;
            }
            // Fields for bits 6, 7, 10 and 12 are skipped without being read, only moving the
            // offset so that later fields line up.
            if (isBitSet(flags, 6) && hasBytes(counter, data, 2)) {
                counter.offset += 2;
            }
            if (isBitSet(flags, 7) && hasBytes(counter, data, 2)) {
                counter.offset += 2;
            }
            Integer energyValue;
            // This field takes five bytes, of which only the first two are read as energy; the
            // rest are skipped.
            if (isBitSet(flags, 8) && hasBytes(counter, data, 5)) {
                int rawEnergy = uint16(counter.offset, data);
                energyValue = rawEnergy;
                if (rawEnergy < 0 || rawEnergy >= 50001) {
                    energyValue = null;
                }
                counter.offset += 5;
            } else {
                energyValue = null;
            }
            Integer heartRateValue;
            if (isBitSet(flags, 9) && hasBytes(counter, data, 1)) {
                // Heart rate is one byte, kept only within 30..240.
                int rawHeartRate = data[counter.offset] & 255;
                heartRateValue = rawHeartRate;
                if (30 > rawHeartRate || rawHeartRate >= 241) {
                    heartRateValue = null;
                }
                counter.offset++;
            } else {
                heartRateValue = null;
            }
            if (isBitSet(flags, 10) && hasBytes(counter, data, 1)) {
                counter.offset++;
            }
            Double elapsedValue;
            if (isBitSet(flags, 11) && hasBytes(counter, data, 2)) {
                elapsedValue = (double) uint16(counter.offset, data);
                counter.offset += 2;
            } else {
                elapsedValue = null;
            }
            if (isBitSet(flags, 12) && hasBytes(counter, data, 2)) {
                counter.offset += 2;
            }
            // Decides whether the packet shows real effort, for acceptSample: it is active when
            // distance exceeds 0.5 m, power exceeds 5 W, pace lies within 45..900 or stroke rate
            // exceeds 1. For each value the packet's own reading is used first, then the stored
            // field, then 0.
            double distanceCheck;
            if (totalDistanceValue != null) {
                distanceCheck = totalDistanceValue;
            } else {
                distanceCheck = this.distance != null ? this.distance.doubleValue() : 0.0d;
            }
            boolean active;
            if (!(distanceCheck > 0.5d)) {
                double powerCheck;
                if (instantPower != null) {
                    powerCheck = instantPower;
                } else {
                    powerCheck = this.power != null ? this.power.doubleValue() : 0.0d;
                }
                if (!(powerCheck > 5.0d)) {
                    double paceCheck;
                    if (instantPace != null) {
                        paceCheck = instantPace;
                    } else if (averagePace != null) {
                        paceCheck = averagePace;
                    } else {
                        paceCheck = this.pace != null ? this.pace.doubleValue() : 0.0d;
                    }
                    if (!(45.0d <= paceCheck) || !(paceCheck <= 900.0d)) {
                        double rateCheck;
                        if (strokeRateValue != null) {
                            rateCheck = strokeRateValue;
                        } else if (averageStrokeRate != null) {
                            rateCheck = averageStrokeRate;
                        } else {
                            rateCheck = this.strokeRate != null ? this.strokeRate.doubleValue() : 0.0d;
                        }
                        active = rateCheck > 1.0d;
                    } else {
                        active = true;
                    }
                } else {
                    active = true;
                }
            } else {
                active = true;
            }
            // The timing check runs before any field is written, so a rejected packet leaves the
            // decoded values unused.
            if (!acceptSample(elapsedValue != null ? elapsedValue.doubleValue() : this.elapsedTime, active, instant)) {
                return null;
            }
            // An average rate fills strokeRate only when no rate is known yet, so it never
            // replaces an instantaneous reading.
            if (strokeRateValue != null) {
                this.strokeRate = strokeRateValue;
            } else if (averageStrokeRate != null && this.strokeRate == null) {
                this.strokeRate = averageStrokeRate;
            }
            // The stroke count read from the packet is stored in intervalIndex.
            if (countValue != null) {
                this.intervalIndex = countValue.intValue();
            }
            if (totalDistanceValue != null) {
                this.distance = totalDistanceValue.doubleValue();
            }
            if (instantPace != null) {
                this.pace = instantPace;
            } else if (averagePace != null && this.pace == null) {
                this.pace = averagePace;
            }
            // The average pace also becomes splitPace, even when an instantaneous pace was stored
            // as pace.
            if (averagePace != null) {
                this.splitPace = averagePace.doubleValue();
            }
            if (instantPower != null) {
                this.power = instantPower;
                // lastPowerTime takes elapsedTime as already updated by acceptSample for this
                // packet.
                this.lastPowerTime = this.elapsedTime;
            }
            if (energyValue != null) {
                this.energy = energyValue.intValue();
            }
            if (heartRateValue != null) {
                this.heartRate = heartRateValue.intValue();
            }
            // Derives a length only when none is stored: for example distance 500 with strokeCount
            // 100 gives 5.0.
            if (this.strokeLength == null) {
                Double currentDistance = this.distance;
                if (currentDistance != null && this.strokeCount > 0) {
                    this.strokeLength = currentDistance / this.strokeCount;
                }
            }
            // Pace is derived as 500 divided by strokeLength only when no pace is known, so a
            // strokeLength of 4.0 gives 125.
            if (this.pace == null) {
                Double speed = this.strokeLength;
                if (speed != null && speed > 0.0d) {
                    Double currentSpeed = this.strokeLength;
                    if (currentSpeed == null) {
                        return null;
                    }
                    this.pace = 500.0d / currentSpeed;
                }
            }
            // The machineType field starts as null, so this fallback applies when it is null or
            // UNKNOWN.
            if ((this.machineType == null || this.machineType == ErgType.UNKNOWN) && ergType == ErgType.UNKNOWN) {
                this.machineType = ErgType.ROW_ERG;
            }
            // The source tag "ftms_rower" marks samples from this path; the fixed-layout parsers
            // pass "pm5_stroke" or null.
            return buildSample(ergType, instant, "ftms_rower");
        }
        switch (characteristicId) {
            case 49:
                return parseGeneralStatus(data, ergType, instant);
            case 50:
                return parseAdditionalStatus1(data, ergType, instant);
            case 51:
                return parseAdditionalStatus2(data, ergType, instant);
            default:
                return null;
        }
    }

    /**
     * Used when the id does not fix the layout: each candidate parser is tried in order and
     * returns null or a sample. Candidates can change shared state before returning null, since
     * acceptSample may already have reset metrics or counted a rejection, and a later candidate
     * then sees that state.
     */
    public final ParsedSample parseAnyPacket(byte[] data, ErgType ergType, Instant instant) {
        Iterable candidates;
        // Candidate parsers depend on the packet length; the first non-null result wins.
        switch (data.length) {
            case 15:
                candidates = ListFactory.listOf(new ParserReference[]{new ParserMethodReference(3, this, RowingSampleParser.class, "parseAdditionalStrokeData",
                        "parseAdditionalStrokeData([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 15),
                        new ParserMethodReference(3, this, RowingSampleParser.class, "parseAdditionalStatus2",
                        "parseAdditionalStatus2([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 2),
                        new ParserMethodReference(3, this, RowingSampleParser.class, "parseGeneralStatus",
                        "parseGeneralStatus([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 3)});
                break;
            case 17:
            case 19:
                candidates = ListFactory.listOf(new ParserReference[]{new ParserMethodReference(3, this, RowingSampleParser.class, "parseAdditionalStatus1",
                        "parseAdditionalStatus1([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 7),
                        new ParserMethodReference(3, this, RowingSampleParser.class, "parseAdditionalStatus2",
                        "parseAdditionalStatus2([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 8),
                        new ParserMethodReference(3, this, RowingSampleParser.class, "parseAdditionalStrokeData",
                        "parseAdditionalStrokeData([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 9),
                        new ParserMethodReference(3, this, RowingSampleParser.class, "parseGeneralStatus",
                        "parseGeneralStatus([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 10)});
                break;
            case 18:
                candidates = ListFactory.listOf(new ParserReference[]{new ParserMethodReference(3, this, RowingSampleParser.class, "parseAdditionalSplitIntervalData",
                        "parseAdditionalSplitIntervalData([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 11),
                        new ParserMethodReference(3, this, RowingSampleParser.class, "parseAdditionalStatus2",
                        "parseAdditionalStatus2([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 12),
                        new ParserMethodReference(3, this, RowingSampleParser.class, "parseAdditionalStrokeData",
                        "parseAdditionalStrokeData([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 13),
                        new ParserMethodReference(3, this, RowingSampleParser.class, "parseGeneralStatus",
                        "parseGeneralStatus([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 14)});
                break;
            default:
                candidates = ListFactory.listOf(new ParserReference[]{new ParserMethodReference(3, this, RowingSampleParser.class, "parseAdditionalStatus2",
                        "parseAdditionalStatus2([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 4),
                        new ParserMethodReference(3, this, RowingSampleParser.class, "parseAdditionalStrokeData",
                        "parseAdditionalStrokeData([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 5),
                        new ParserMethodReference(3, this, RowingSampleParser.class, "parseGeneralStatus",
                        "parseGeneralStatus([BLcom/bravifen/core/model/ErgMachineType;Ljava/time/Instant;)Lcom/valmevia/bravifen/concept2/ble/Pm5ParsedSample;",
                        0, 0, 6)});
                break;
        }
        // Each candidate runs inside its own try block, so an exception such as an index error in
        // one parser is turned into a FailureResult and the next candidate is tried.
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            ParserReference candidate = (ParserReference) it.next();
            Object result;
            try {
                result = (ParsedSample) ((ParserFunction) candidate).invoke(data, ergType, instant);
            } catch (Throwable e) {
                result = new FailureResult(e);
            }
            if (!(result instanceof FailureResult)) {
                ParsedSample parsedSample = (ParsedSample) result;
                if (parsedSample != null) {
                    return parsedSample;
                }
            }
        }
        // Reached when every candidate returned null or threw.
        return null;
    }

    /**
     * Layout: a 24-bit elapsed time in hundredths of a second at offset 0, 16-bit power at offset
     * 3, a 16-bit value at offset 7 stored as intervalIndex, and, in packets of 15 bytes or more,
     * a 24-bit split time at 9 and a 24-bit split distance at 12. For example elapsed bytes 0x10
     * 0x27 0x00 give 10000, which is 100.0 s.
     */
    public final ParsedSample parseAdditionalStrokeData(byte[] data, ErgType ergType, Instant instant) {
        Double splitDistanceValue = null;
        if (data.length < 9) {
            return null;
        }
        double elapsed = uint24(0, data) * 0.01d;
        Rounding.roundToInt(elapsed);
        int rawPower = uint16(3, data);
        Integer powerValue = rawPower;
        if (1 > rawPower || rawPower >= 2001) {
            powerValue = null;
        }
        Double powerDouble;
        if (powerValue != null) {
            powerDouble = (double) powerValue.intValue();
        } else {
            powerDouble = null;
        }
        int rawInterval = uint16(7, data);
        Integer intervalValue = rawInterval;
        if (rawInterval < 0) {
            intervalValue = null;
        }
        // The sample counts as active when power is in range or the offset-7 value is above zero.
        if (acceptSample(elapsed, powerDouble != null || (intervalValue != null ? intervalValue.intValue() : 0) > 0, instant)) {
            if (powerDouble != null) {
                this.power = powerDouble;
                this.lastPowerTime = elapsed;
            }
            // A value that fails its range check keeps the previous field value instead of
            // clearing it; the split fields below follow the same rule.
            this.intervalIndex = intervalValue == null ? this.intervalIndex : intervalValue;
            if (data.length >= 15) {
                int rawSplitTime = uint24(9, data);
                Integer splitTimeValue = rawSplitTime;
                // Split time is accepted within 1..172800, matching the elapsed-time ceiling in
                // acceptSample.
                if (1 > rawSplitTime || rawSplitTime >= 172801) {
                    splitTimeValue = null;
                }
                this.splitTime = splitTimeValue == null ? this.splitTime : splitTimeValue;
                double rawSplitDistance = uint24(12, data);
                if (1.0d <= rawSplitDistance && rawSplitDistance <= 500000.0d) {
                    splitDistanceValue = rawSplitDistance;
                }
                this.splitDistance = splitDistanceValue == null ? this.splitDistance : splitDistanceValue;
            }
            return buildSample(ergType, instant, "pm5_stroke");
        }
        return null;
    }

    /**
     * Needs at least 7 bytes but reads only the elapsed time; it is passed with active set to
     * false, then the stored state is returned as a sample.
     */
    public final ParsedSample parseAdditionalStatus2(byte[] data, ErgType ergType, Instant instant) {
        if (data.length < 7 || !acceptSample(uint24(0, data) * 0.01d, false, instant)) {
            return null;
        }
        return buildSample(ergType, instant, null);
    }

    /**
     * Requires 17 bytes. Speed at offset 3 is in thousandths and is stored as strokeLength, stroke
     * rate is the byte at 5, heart rate the byte at 6, and pace and average pace are 16-bit
     * hundredths at 7 and 9. totalDistance is at 11, intervalTime is a 24-bit value in hundredths
     * at 13, and power at 16 is read only from packets of 19 bytes or more.
     */
    public final ParsedSample parseAdditionalStatus1(byte[] data, ErgType ergType, Instant instant) {
        if (data.length < 17) {
            return null;
        }
        double elapsed = uint24(0, data) * 0.01d;
        Rounding.roundToInt(elapsed);
        double speed = uint16(3, data) * 0.001d;
        double rate = data[5] & 255;
        double currentPace = uint16(7, data) * 0.01d;
        Double powerValue;
        if (data.length >= 19) {
            int rawPower = uint16(16, data);
            if (1 <= rawPower && rawPower < 2001) {
                powerValue = (double) rawPower;
            } else {
                powerValue = null;
            }
        } else {
            powerValue = null;
        }
        // Any one plausible reading (speed above 0.05, rate 1..120, pace 45..900 or valid power)
        // marks the sample as active.
        if (!acceptSample(elapsed, speed > 0.05d || (1.0d <= rate && rate <= 120.0d) || (45.0d <= currentPace && currentPace <= 900.0d) || powerValue != null, instant)) {
            return null;
        }
        if (0.0d <= speed && speed <= 30.0d) {
            this.strokeLength = speed;
        }
        if (1.0d <= rate && rate <= 120.0d) {
            this.strokeRate = rate;
        }
        int rawHeartRate = data[6] & 255;
        // Heart rate 30..240 is stored; 0 or 255 clears it, and any other value leaves the last
        // reading in place.
        if (30 <= rawHeartRate && rawHeartRate < 241) {
            this.heartRate = rawHeartRate;
        } else if (rawHeartRate == 255 || rawHeartRate == 0) {
            this.heartRate = null;
        }
        if (45.0d <= currentPace && currentPace <= 900.0d) {
            this.pace = currentPace;
        }
        double averagePace = uint16(9, data) * 0.01d;
        if (45.0d <= averagePace && averagePace <= 900.0d) {
            this.splitPace = averagePace;
        }
        if (data.length >= 16) {
            double restDistance = uint16(11, data);
            if (1.0d <= restDistance && restDistance <= 50000.0d) {
                this.totalDistance = restDistance;
            }
            double restTime = uint24(13, data) * 0.01d;
            if (0.5d <= restTime && restTime <= 7200.0d) {
                this.intervalTime = restTime;
            }
        }
        // The average pace is used as pace only when no pace is stored yet.
        if (this.pace == null && 45.0d <= averagePace && averagePace <= 900.0d) {
            this.pace = averagePace;
        }
        if (powerValue != null) {
            this.power = powerValue;
            this.lastPowerTime = elapsed;
        } else {
            Double lastPower = this.lastPowerTime;
            // Power is estimated only when the last measured power is missing or more than 5 s
            // older than this sample; otherwise the measured value is kept.
            if (lastPower == null || !(elapsed - lastPower.doubleValue() <= 5.0d)) {
                Double estimatedPower;
                Double paceValue = this.pace;
                if (paceValue != null) {
                    double paceSeconds = paceValue.doubleValue();
                    if (paceSeconds <= 0.0d) {
                        estimatedPower = null;
                    } else {
                        // Power estimated from pace per 500 m.
                        double ratio = paceSeconds / 500.0d;
                        // With a pace of 120 s the ratio is 0.24, its cube 0.013824, and the
                        // estimate about 202.5 W.
                        estimatedPower = 2.8d / (ratio * ratio * ratio);
                    }
                    if (estimatedPower == null) {
                        estimatedPower = this.power;
                    }
                } else {
                    estimatedPower = this.power;
                }
                this.power = estimatedPower;
            }
        }
        // The last byte of the packet is read as a machine code; an UNKNOWN result keeps the
        // stored machineType.
        Byte lastByte = data.length == 0 ? null : Byte.valueOf(data[data.length - 1]);
        ErgType ergType2;
        if (lastByte != null) {
            ergType2 = machineTypeOf(lastByte.byteValue() & 255);
            if (ergType2 == ErgType.UNKNOWN) {
                ergType2 = null;
            }
            if (ergType2 == null) {
                ergType2 = this.machineType;
            }
        } else {
            ergType2 = this.machineType;
        }
        this.machineType = ergType2;
        // Distance is filled as strokeLength times strokeCount only when no distance is stored;
        // with no strokeLength it stays null.
        if (this.distance == null && this.strokeCount > 0) {
            Double currentSpeed = this.strokeLength;
            this.distance = currentSpeed != null ? Double.valueOf(currentSpeed.doubleValue() * this.strokeCount) : null;
        }
        return buildSample(ergType, instant, null);
    }

    /**
     * Requires 18 bytes: elapsed hundredths at offset 0 and distance in tenths of a metre at
     * offset 3, so raw 12345 gives 1234.5 m. The machine code is in the last byte.
     */
    public final ParsedSample parseAdditionalSplitIntervalData(byte[] data, ErgType ergType, Instant instant) {
        if (data.length < 18) {
            return null;
        }
        double elapsed = uint24(0, data) * 0.01d;
        int seconds = Rounding.roundToInt(elapsed);
        double distanceValue = uint24(3, data) * 0.1d;
        if (!acceptSample(elapsed, distanceValue > 0.5d, instant)) {
            return null;
        }
        // A zero clock with no distance marks a new workout, so metrics are reset before the new
        // distance is written.
        if (seconds <= 0 && distanceValue <= 0.5d) {
            resetWorkoutMetrics();
        }
        if (0.0d <= distanceValue && distanceValue <= 500000.0d) {
            this.distance = distanceValue;
        }
        Byte lastByte = data.length == 0 ? null : Byte.valueOf(data[data.length - 1]);
        if (lastByte != null) {
            ErgType ergType2 = machineTypeOf(lastByte.byteValue() & 255);
            if (ergType2 != ErgType.UNKNOWN) {
                this.machineType = ergType2;
            }
        }
        return buildSample(ergType, instant, null);
    }

    /**
     * Reads elapsed hundredths at offset 0 and distance tenths at 3, then an optional drag byte at
     * 6, 24-bit work at 11 and 24-bit recovery hundredths at 14, with a state byte at 17. For
     * offsets beyond the packet, uint24 returns 0 and the byte reads give null.
     */
    public final ParsedSample parseGeneralStatus(byte[] data, ErgType ergType, Instant instant) {
        Integer recovery;
        if (data.length < 6) {
            return null;
        }
        double elapsed = uint24(0, data) * 0.01d;
        int seconds = Rounding.roundToInt(elapsed);
        double distanceValue = uint24(3, data) * 0.1d;
        if (!acceptSample(elapsed, distanceValue > 0.5d, instant)) {
            return null;
        }
        if (seconds <= 0 && distanceValue <= 0.5d) {
            resetWorkoutMetrics();
        }
        if (0.0d <= distanceValue && distanceValue <= 500000.0d) {
            this.distance = distanceValue;
        }
        Byte v = 6 < data.length ? Byte.valueOf(data[6]) : null;
        // dragFactor is replaced on every accepted packet, so a packet shorter than 7 bytes clears
        // it to null.
        this.dragFactor = v != null ? Integer.valueOf(v.byteValue() & 255) : null;
        double work = uint24(11, data);
        if (1.0d <= work && work <= 500000.0d) {
            this.totalWork = work;
        }
        int rawRecovery = uint24(14, data);
        Byte v2 = 17 < data.length ? Byte.valueOf(data[17]) : null;
        Integer state = v2 != null ? Integer.valueOf(v2.byteValue() & 255) : null;
        this.strokeState = state;
        // Recovery time is kept only when the state byte is 0; raw 300 gives 3 s, and a result
        // that rounds to 0 or less is stored as null.
        if (state != null && state.intValue() == 0) {
            int rounded = Rounding.roundToInt(rawRecovery * 0.01d);
            recovery = rounded <= 0 ? null : Integer.valueOf(rounded);
        } else {
            recovery = null;
        }
        this.recoveryTime = recovery;
        return buildSample(ergType, instant, null);
    }

    /**
     * The machine type comes from the caller's ergType unless that is UNKNOWN, then from the
     * stored machineType unless it is null or UNKNOWN, and otherwise stays UNKNOWN. The result is
     * paired with a WorkoutSample built from the current fields.
     */
    public final ParsedSample buildSample(ErgType ergType, Instant instant, String str) {
        ErgType resolvedType = ErgType.UNKNOWN;
        ErgType candidateType = ergType;
        if (ergType == resolvedType) {
            candidateType = null;
        }
        if (candidateType == null) {
            candidateType = this.machineType;
            if (candidateType == resolvedType) {
                candidateType = null;
            }
            if (candidateType != null) {
                resolvedType = candidateType;
            }
        } else {
            resolvedType = candidateType;
        }
        if (this.strokeCount < 0) {
            return null;
        }
        int seconds = this.strokeCount;
        Double rate = this.strokeRate;
        Integer energyValue = this.energy;
        if (energyValue == null) {
            Double powerValue = this.power;
            if (powerValue != null && seconds > 0) {
                // When no energy was reported it is estimated as power times seconds over 1000,
                // rounded and not below zero; 200 W over 600 s gives 120.
                energyValue = Integer.valueOf(Math.max(0, Rounding.roundToInt(powerValue.doubleValue() * seconds / 1000.0d)));
            } else {
                energyValue = null;
            }
        }
        double elapsed = this.elapsedTime >= 0.0d ? this.elapsedTime : seconds;
        // The stroke rate goes into one of two sample slots depending on whether the resolved type
        // is BIKE_ERG, and the other slot is null.
        Double bikeRate = (rate != null && resolvedType == ErgType.BIKE_ERG) ? rate : null;
        Double otherRate = (rate != null && resolvedType != ErgType.BIKE_ERG) ? rate : null;
        WorkoutSample sample = new WorkoutSample(instant, seconds, elapsed, this.distance, this.strokeLength, this.pace, this.power,
                bikeRate, otherRate, this.heartRate, energyValue, null, null, null, null, this.intervalIndex, str, null,
                this.dragFactor, this.strokeState, this.totalWork, this.recoveryTime, this.splitTime, this.splitDistance,
                this.splitPace, this.totalDistance, this.intervalTime, 161792);
        return new ParsedSample(sample, resolvedType);
    }

    /**
     * Decides whether a sample's elapsed time continues the current workout. On acceptance it
     * updates strokeCount, elapsedTime, lastUpdateMillis and rejectCount; it returns false for
     * times outside 0..172800 s, for some readings taken before any sample was accepted, and for
     * jumps until five have been seen in a row.
     */
    public final boolean acceptSample(double elapsed, boolean active, Instant instant) {
        double max;
        if (!(0.0d <= elapsed && elapsed <= 172800.0d)) {
            return false;
        }
        int seconds = Rounding.roundToInt(elapsed);
        int previous = this.strokeCount;
        // A clock back near zero after more than 5 s marks a new workout: previous 600 with
        // elapsed 0.4 rounds to 0, resets metrics and is accepted at once, without the jump
        // counting.
        if (previous > 5 && seconds <= 1) {
            resetWorkoutMetrics();
            this.strokeCount = seconds;
            this.elapsedTime = elapsed;
            this.lastUpdateMillis = instant.toEpochMilli();
            this.rejectCount = 0;
            return true;
        }
        // With no accepted sample yet, a reading of 3..60 s is refused unless it is active, and
        // any reading above 14400 s is refused.
        if ((previous == 0 && 3 <= seconds && seconds < 61 && !active) || (previous == 0 && seconds > 14400)) {
            return false;
        }
        if (previous <= 0) {
            this.strokeCount = seconds;
            this.elapsedTime = elapsed;
            this.lastUpdateMillis = instant.toEpochMilli();
            this.rejectCount = 0;
            return true;
        }
        long epochMilli = instant.toEpochMilli();
        long lastMillis = this.lastUpdateMillis;
        double wentBack = 0.0d;
        // The allowed forward gap grows by the wall-clock seconds since the last accepted sample;
        // with no usable earlier time it adds nothing.
        if (1 <= lastMillis && lastMillis < epochMilli) {
            max = (epochMilli - lastMillis) / 1000.0d;
        } else {
            max = 0.0d;
        }
        // With previous 100 and 3 s of wall time since the last update, elapsed above 133 counts
        // as a forward jump, and elapsed below 95 counts as going back.
        boolean jumpedForward = elapsed > (((double) previous) + 30.0d) + max;
        if (elapsed < previous - 5) {
            wentBack = 1.0d;
        }
        // A jump is accepted only after five consecutive out-of-range samples.
        if (jumpedForward || wentBack != 0.0d) {
            int rejected = this.rejectCount + 1;
            this.rejectCount = rejected;
            if (rejected < 5) {
                return false;
            }
            // An accepted backward jump resets the workout metrics, while an accepted forward jump
            // keeps them.
            if (wentBack != 0.0d) {
                resetWorkoutMetrics();
            }
            this.strokeCount = seconds;
            this.elapsedTime = elapsed;
            this.lastUpdateMillis = instant.toEpochMilli();
            this.rejectCount = 0;
            return true;
        }
        this.strokeCount = seconds;
        this.elapsedTime = elapsed;
        this.lastUpdateMillis = instant.toEpochMilli();
        this.rejectCount = 0;
        return true;
    }

    /**
     * Tests one bit of the flag word; bit 0 of 0x0005 is set and bit 1 is not.
     */
    public static final boolean isBitSet(int packed, int bit) {
        return (packed & (1 << bit)) != 0;
    }

    /**
     * True when bytesRequired bytes fit from the current offset; offset 2 with 3 required needs a
     * length of at least 5.
     */
    public static final boolean hasBytes(Counter counter, byte[] data, int bytesRequired) {
        return counter.offset + bytesRequired <= data.length;
    }

    /**
     * Little-endian unsigned 16-bit read: bytes 0x34 0x12 give 0x1234, which is 4660. It returns 0
     * instead of throwing when the second byte is past the end, which callers cannot tell apart
     * from a real zero.
     */
    public static int uint16(int offset, byte[] data) {
        if (offset + 1 >= data.length) {
            return 0;
        }
        return (data[offset] & 255) | ((data[offset + 1] & 255) << 8);
    }

    /**
     * Little-endian unsigned 24-bit read, returning 0 when the third byte is past the end; bytes
     * 0x10 0x27 0x00 give 10000.
     */
    public static int uint24(int offset, byte[] data) {
        if (offset + 2 >= data.length) {
            return 0;
        }
        return ((data[offset + 1] & 255) << 8) | (data[offset] & 255) | ((data[offset + 2] & 255) << 16);
    }

    /**
     * Maps a machine code to a type: 0, 1, 2, 3, 5, 7, 8, 16 to 20, 32 and 224 give ROW_ERG; 128,
     * 143 and 225 give SKI_ERG; 192 to 194, 207 and 226 give BIKE_ERG; any other code gives
     * UNKNOWN, which the callers read as no information.
     */
    public static ErgType machineTypeOf(int code) {
        if (code != 0 && code != 1 && code != 2 && code != 3 && code != 5 && code != 32) {
            if (code != 128 && code != 143) {
                if (code != 207) {
                    if (code == 7 || code == 8) {
                        return ErgType.ROW_ERG;
                    }
                    switch (code) {
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            return ErgType.ROW_ERG;
                        default:
                            switch (code) {
                                case 192:
                                case 193:
                                case 194:
                                    return ErgType.BIKE_ERG;
                                default:
                                    switch (code) {
                                        case 224:
                                            return ErgType.ROW_ERG;
                                        case 225:
                                            return ErgType.SKI_ERG;
                                        case 226:
                                            return ErgType.BIKE_ERG;
                                        default:
                                            return ErgType.UNKNOWN;
                                    }
                            }
                    }
                }
                return ErgType.BIKE_ERG;
            }
            return ErgType.SKI_ERG;
        }
        return ErgType.ROW_ERG;
    }
}
