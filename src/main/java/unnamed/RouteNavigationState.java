/*
 * Holds one fixed snapshot of route guidance: how far and to which side the position lies off the
 * route, the route bearing, whether the route has started, progress along it, completed
 * repetitions and an instruction. All seven fields are final and are set only in the constructor,
 * and equality, hashing and text output each cover all seven.
 */
package unnamed;

public final class RouteNavigationState {
    public final double offsetMeters;
    public final String offsetSide;
    public final double routeBearingDegrees;
    public final boolean started;
    public final double progressMeters;
    public final int completedRepetitions;
    public final String instruction;

    public RouteNavigationState(double offsetMeters, String offsetSide, double routeBearingDegrees, boolean started, double progressMeters, int completedRepetitions, String instruction) {
        this.offsetMeters = offsetMeters;
        this.offsetSide = offsetSide;
        this.routeBearingDegrees = routeBearingDegrees;
        this.started = started;
        this.progressMeters = progressMeters;
        this.completedRepetitions = completedRepetitions;
        this.instruction = instruction;
    }

    /**
     * Doubles are compared with Double.compare, so two NaN values count as equal while 0.0 and
     * -0.0 do not; the two strings are compared with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RouteNavigationState) {
                RouteNavigationState other = (RouteNavigationState) obj;
                if (Double.compare(this.offsetMeters, other.offsetMeters) == 0 && this.offsetSide.equals(other.offsetSide) && Double.compare(this.routeBearingDegrees, other.routeBearingDegrees) == 0 && this.started == other.started && Double.compare(this.progressMeters, other.progressMeters) == 0 && this.completedRepetitions == other.completedRepetitions && this.instruction.equals(other.instruction)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, starting from offsetMeters' hash
     * times 31, then adds instruction's hash last.
     */
    @Override
    public final int hashCode() {
        int hash = DebugStrings.hashDouble(DebugStrings.hashBoolean(DebugStrings.hashDouble(DebugStrings.hashString(Double.hashCode(this.offsetMeters) * 31, 31, this.offsetSide), 31, this.routeBearingDegrees), 31, this.started), 31, this.progressMeters);
        int withRepetitions = DebugStrings.hashInt(this.completedRepetitions, hash, 31);
        return this.instruction.hashCode() + withRepetitions;
    }

    /**
     * Produces text such as RouteNavigationState(offsetMeters=2.5, offsetSide=left, ...), listing
     * every field in declaration order.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RouteNavigationState(offsetMeters=");
        sb.append(this.offsetMeters);
        sb.append(", offsetSide=");
        sb.append(this.offsetSide);
        Appender.appendDouble(sb, ", routeBearingDegrees=", this.routeBearingDegrees, ", started=");
        sb.append(this.started);
        sb.append(", progressMeters=");
        sb.append(this.progressMeters);
        sb.append(", completedRepetitions=");
        sb.append(this.completedRepetitions);
        sb.append(", instruction=");
        sb.append(this.instruction);
        sb.append(")");
        return sb.toString();
    }
}
