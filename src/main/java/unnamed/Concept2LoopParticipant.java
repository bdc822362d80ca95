/*
 * Immutable value record for one participant in a Concept2 loop, holding a label, a pace in
 * seconds per 500 m, a country code, a starting distance, a pacer flag and a start delay.
 * Equality, hashing and the text form all cover the same six fields.
 */
package unnamed;

public final class Concept2LoopParticipant {
    public final String label;
    public final double paceSecPer500m;
    public final String countryCode;
    public final double seedMeters;
    public final boolean isPacer;
    public final double startDelaySec;

    public Concept2LoopParticipant(String label, double paceSecPer500m, String countryCode, double seedMeters, boolean isPacer, double startDelaySec) {
        // Null checks: a null label or countryCode throws NullPointerException here, so hashCode
        // can call label.hashCode() without a guard.
        label.getClass();
        countryCode.getClass();
        this.label = label;
        this.paceSecPer500m = paceSecPer500m;
        this.countryCode = countryCode;
        this.seedMeters = seedMeters;
        this.isPacer = isPacer;
        this.startDelaySec = startDelaySec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Concept2LoopParticipant)) {
            return false;
        }
        Concept2LoopParticipant other = (Concept2LoopParticipant) obj;
        // Doubles are compared with Double.compare, so two NaN values count as equal while 0.0 and
        // -0.0 do not, matching how Double.hashCode treats them.
        return ObjectUtils.areEqual(this.label, other.label) && Double.compare(this.paceSecPer500m, other.paceSecPer500m) == 0 && ObjectUtils.areEqual(this.countryCode, other.countryCode) && Double.compare(this.seedMeters, other.seedMeters) == 0 && this.isPacer == other.isPacer && Double.compare(this.startDelaySec, other.startDelaySec) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, passing 31 as the multiplier each time and adding
        // startDelaySec's hash last; it uses the same six fields as equals.
        return Double.hashCode(this.startDelaySec) + DebugStrings.combineBoolean(DebugStrings.combineDouble(DebugStrings.combineString(DebugStrings.combineDouble(this.label.hashCode() * 31, 31, this.paceSecPer500m), 31, this.countryCode), 31, this.seedMeters), 31, this.isPacer);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Concept2LoopParticipant(label=");
        sb.append(this.label);
        sb.append(", paceSecPer500m=");
        sb.append(this.paceSecPer500m);
        sb.append(", countryCode=");
        sb.append(this.countryCode);
        sb.append(", seedMeters=");
        sb.append(this.seedMeters);
        sb.append(", isPacer=");
        sb.append(this.isPacer);
        sb.append(", startDelaySec=");
        sb.append(this.startDelaySec);
        sb.append(")");
        return sb.toString();
    }
}
