/*
 * Immutable result of a challenge activity summary: the matching sessions, a background walking
 * distance, a total, an activity count, per-activity, per-day and per-week averages, and bars
 * keyed by mode. Equality, hashing and toString cover all eight fields in declaration order.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ChallengeActivityBreakdown {
    /**
     * Raw List and Map types: element types are not checked here, and the constructor stores the
     * given references as they are.
     */
    public final List matchingSessions;
    public final double backgroundWalkingDistanceKm;
    public final double totalValue;
    public final int activityCount;
    public final double averagePerActivity;
    public final double averagePerDay;
    public final double averagePerWeek;
    public final Map barsByMode;

    public ChallengeActivityBreakdown(List matchingSessions, double backgroundWalkingDistanceKm, double totalValue, int activityCount, double averagePerActivity, double averagePerDay, double averagePerWeek, Map barsByMode) {
        this.matchingSessions = matchingSessions;
        this.backgroundWalkingDistanceKm = backgroundWalkingDistanceKm;
        this.totalValue = totalValue;
        this.activityCount = activityCount;
        this.averagePerActivity = averagePerActivity;
        this.averagePerDay = averagePerDay;
        this.averagePerWeek = averagePerWeek;
        this.barsByMode = barsByMode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChallengeActivityBreakdown) {
                ChallengeActivityBreakdown breakdown = (ChallengeActivityBreakdown) other;
                // Doubles go through Double.compare rather than ==, so two NaN values count as
                // equal while 0.0 and -0.0 do not.
                if (matchingSessions.equals(breakdown.matchingSessions) && Double.compare(backgroundWalkingDistanceKm, breakdown.backgroundWalkingDistanceKm) == 0
                        && Double.compare(totalValue, breakdown.totalValue) == 0 && activityCount == breakdown.activityCount
                        && Double.compare(averagePerActivity, breakdown.averagePerActivity) == 0 && Double.compare(averagePerDay, breakdown.averagePerDay) == 0
                        && Double.compare(averagePerWeek, breakdown.averagePerWeek) == 0 && barsByMode.equals(breakdown.barsByMode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is built by chaining: the list hash times 31 seeds DebugStrings.mixDoubleHash
        // for the distance, then the result is mixed with the total, with 31 as the multiplier
        // argument each time.
        int i2 = DebugStrings.mixDoubleHash(DebugStrings.mixDoubleHash(matchingSessions.hashCode() * 31, 31, backgroundWalkingDistanceKm), 31, this.totalValue);
        // The running hash i2 goes into mixIntHash with the count, then the three averages are
        // folded in order; barsByMode's hash is added at the end without a multiplier.
        int i3 = DebugStrings.mixDoubleHash(DebugStrings.mixDoubleHash(DebugStrings.mixDoubleHash(DebugStrings.mixIntHash(activityCount, i2, 31), 31, averagePerActivity), 31, averagePerDay), 31, averagePerWeek);
        return barsByMode.hashCode() + i3;
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder("ChallengeActivityBreakdown(matchingSessions=");
        stringBuilder.append(matchingSessions);
        stringBuilder.append(", backgroundWalkingDistanceKm=");
        stringBuilder.append(backgroundWalkingDistanceKm);
        // The helper also receives the next field's label; activityCount is appended right after
        // it without a label of its own.
        Appender.appendLabeledDouble(stringBuilder, ", totalValue=", totalValue, ", activityCount=");
        stringBuilder.append(activityCount);
        stringBuilder.append(", averagePerActivity=");
        stringBuilder.append(averagePerActivity);
        Appender.appendLabeledDouble(stringBuilder, ", averagePerDay=", averagePerDay, ", averagePerWeek=");
        return stringBuilder.append(averagePerWeek).append(", barsByMode=").append(barsByMode).append(")").toString();
    }
}
