/*
 * Immutable value describing a workout setup: a mode string plus optional distance, time and pace
 * targets, interval work and rest amounts, a repeat count and a loop length. Only mode and
 * intervalRepeats have types that cannot hold null; the other eight fields are boxed, and null
 * means that target is unset. equals and hashCode both read all ten fields in declaration order.
 */
package unnamed;

public final class Concept2WorkoutSetup {
    public final String mode;
    public final Double targetDistanceMeters;
    public final Integer targetTimeSeconds;
    public final Double targetPace;
    public final Double intervalWorkMeters;
    public final Integer intervalWorkSeconds;
    public final Integer intervalRestSeconds;
    public final Integer intervalRestMeters;
    public final int intervalRepeats;
    public final Double loopLengthMeters;

    /**
     * Arguments map to fields in declaration order; the lone primitive int argument becomes
     * intervalRepeats.
     */
    public Concept2WorkoutSetup(String str, Double d, Integer num, Double d2, Double d3, Integer num2, Integer num3, Integer num4, int i, Double d4) {
        this.mode = str;
        this.targetDistanceMeters = d;
        this.targetTimeSeconds = num;
        this.targetPace = d2;
        this.intervalWorkMeters = d3;
        this.intervalWorkSeconds = num2;
        this.intervalRestSeconds = num3;
        this.intervalRestMeters = num4;
        this.intervalRepeats = i;
        this.loopLengthMeters = d4;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true before any field is read.
        if (this != obj) {
            if (obj instanceof Concept2WorkoutSetup) {
                Concept2WorkoutSetup concept2WorkoutSetup = (Concept2WorkoutSetup) obj;
                // mode is compared with String.equals, so the receiver's mode must be non-null;
                // intervalRepeats is compared with ==, and the eight boxed fields go through
                // ObjectUtils.l.
                if (this.mode.equals(concept2WorkoutSetup.mode) && ObjectUtils.l(this.targetDistanceMeters, concept2WorkoutSetup.targetDistanceMeters) && ObjectUtils.l(this.targetTimeSeconds, concept2WorkoutSetup.targetTimeSeconds) && ObjectUtils.l(this.targetPace, concept2WorkoutSetup.targetPace) && ObjectUtils.l(this.intervalWorkMeters, concept2WorkoutSetup.intervalWorkMeters) && ObjectUtils.l(this.intervalWorkSeconds, concept2WorkoutSetup.intervalWorkSeconds) && ObjectUtils.l(this.intervalRestSeconds, concept2WorkoutSetup.intervalRestSeconds) && ObjectUtils.l(this.intervalRestMeters, concept2WorkoutSetup.intervalRestMeters) && this.intervalRepeats == concept2WorkoutSetup.intervalRepeats && ObjectUtils.l(this.loopLengthMeters, concept2WorkoutSetup.loopLengthMeters)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash to the running value, using 0 for null, then
        // multiplies by 31; for example, a mode hash of 2 and a null distance give (62 + 0) * 31 =
        // 1922 before the time field is added.
        int hashCode = this.mode.hashCode() * 31;
        Double d = this.targetDistanceMeters;
        int i = 0;
        int hashCode2 = (hashCode + (d == null ? 0 : d.hashCode())) * 31;
        Integer num = this.targetTimeSeconds;
        int hashCode3 = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        Double d2 = this.targetPace;
        int hashCode4 = (hashCode3 + (d2 == null ? 0 : d2.hashCode())) * 31;
        Double d3 = this.intervalWorkMeters;
        int hashCode5 = (hashCode4 + (d3 == null ? 0 : d3.hashCode())) * 31;
        Integer num2 = this.intervalWorkSeconds;
        int hashCode6 = (hashCode5 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.intervalRestSeconds;
        int hashCode7 = (hashCode6 + (num3 == null ? 0 : num3.hashCode())) * 31;
        Integer num4 = this.intervalRestMeters;
        // intervalRepeats is folded in through DebugStrings.d rather than inline arithmetic, and
        // loopLengthMeters is added last with no further multiply.
        int d4 = DebugStrings.d(this.intervalRepeats, (hashCode7 + (num4 == null ? 0 : num4.hashCode())) * 31, 31);
        Double d5 = this.loopLengthMeters;
        if (d5 != null) {
            i = d5.hashCode();
        }
        return d4 + i;
    }

    @Override
    public final String toString() {
        // Unset boxed fields print as the word null through string concatenation.
        return "Concept2WorkoutSetup(mode=" + this.mode + ", targetDistanceMeters=" + this.targetDistanceMeters + ", targetTimeSeconds=" + this.targetTimeSeconds + "" + this.targetPace + ", intervalWorkMeters=" + this.intervalWorkMeters + ", intervalWorkSeconds=" + this.intervalWorkSeconds + ", intervalRestSeconds=" + this.intervalRestSeconds + ", intervalRestMeters=" + this.intervalRestMeters + ", intervalRepeats=" + this.intervalRepeats + ", loopLengthMeters=" + this.loopLengthMeters + ")";
    }
}
