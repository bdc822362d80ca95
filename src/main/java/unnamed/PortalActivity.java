/*
 * An immutable record of one recorded activity: identifiers, sport type, source app and mode,
 * timings, distance and elevation figures, an optional step count, a list of points, an optional
 * sensor archive, a list of heart rates, and a completeStreams flag. originTag derives a short
 * origin label from the two source fields. equals, hashCode and toString cover every field in
 * declaration order. markCompleted builds a copy with new point and heart-rate lists and
 * completeStreams set to true, and leaves the original untouched.
 */
package unnamed;

import java.util.List;

public final class PortalActivity {
    public final String id;
    public final String externalId;
    public final SportType sportType;
    public final String sourceApp;
    public final String sourceMode;
    public final String title;
    public final long startedAtMs;
    public final long timestampMs;
    public final long durationMs;
    public final double distanceMeters;
    /**
     * Nullable. equals and hashCode treat null as a value of its own, and a null step count hashes
     * to 0.
     */
    public final Integer stepCount;
    public final double elevationGainMeters;
    public final double elevationLossMeters;
    public final double verifiedScoreSado;
    public final long createdAtMs;
    /**
     * The constructor requires this to be non-null, and independentHeartRates as well.
     */
    public final List points;
    /**
     * Nullable; it hashes as 0 when null, and markCompleted carries it over unchanged.
     */
    public final SensorArchive streamArchive;
    public final List independentHeartRates;
    public final boolean completeStreams;

    public PortalActivity(String id, String externalId, SportType sportType, String sourceApp, String sourceMode, String title, long startedAtMs, long timestampMs, long durationMs, double distanceMeters, Integer stepCount, double elevationGainMeters, double elevationLossMeters, double verifiedScoreSado, long createdAtMs, List points, SensorArchive streamArchive, List independentHeartRates, boolean completeStreams) {
        // getClass serves only as a null check here: a null points or independentHeartRates throws
        // NullPointerException before any field is set. The other reference arguments are not
        // checked.
        points.getClass();
        independentHeartRates.getClass();
        this.id = id;
        this.externalId = externalId;
        this.sportType = sportType;
        this.sourceApp = sourceApp;
        this.sourceMode = sourceMode;
        this.title = title;
        this.startedAtMs = startedAtMs;
        this.timestampMs = timestampMs;
        this.durationMs = durationMs;
        this.distanceMeters = distanceMeters;
        this.stepCount = stepCount;
        this.elevationGainMeters = elevationGainMeters;
        this.elevationLossMeters = elevationLossMeters;
        this.verifiedScoreSado = verifiedScoreSado;
        this.createdAtMs = createdAtMs;
        this.points = points;
        this.streamArchive = streamArchive;
        this.independentHeartRates = independentHeartRates;
        this.completeStreams = completeStreams;
    }

    /**
     * The checks run in a fixed order and the first match wins. A sourceApp of "Android + Wear" or
     * a sourceMode of "watch-helper" gives watch-helper. Otherwise a sourceApp of "Wear" or a
     * sourceMode of "watch-standalone" gives watch-standalone. Otherwise a non-blank sourceApp
     * gives phone and a blank one gives null. Because "Android + Wear" is tested first, it returns
     * before the "Wear" test is ever reached. For example, sourceApp "Wear" with sourceMode
     * "watch-helper" yields origin=watch-helper.
     */
    public final String originTag() {
        if (!TextUtils2.matches(this.sourceApp, "Android + Wear", true)) {
            if (!TextUtils2.matches(this.sourceMode, "watch-helper", true)) {
                if (!TextUtils2.matches(this.sourceApp, "Wear", true) && !TextUtils2.matches(this.sourceMode, "watch-standalone", true)) {
                    if (!TextUtils2.isBlank(this.sourceApp)) {
                        return "origin=phone";
                    }
                    return null;
                }
                return "origin=watch-standalone";
            }
        }
        return "origin=watch-helper";
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PortalActivity) {
                PortalActivity other2 = (PortalActivity) other;
                // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
                // The nullable externalId, stepCount and streamArchive and both lists go through
                // ObjectUtils.areEqual, while id, sourceApp, sourceMode and title call equals on
                // this object's own value directly.
                if (this.id.equals(other2.id) && ObjectUtils.areEqual(this.externalId, other2.externalId) && this.sportType == other2.sportType && this.sourceApp.equals(other2.sourceApp) && this.sourceMode.equals(other2.sourceMode) && this.title.equals(other2.title) && this.startedAtMs == other2.startedAtMs && this.timestampMs == other2.timestampMs && this.durationMs == other2.durationMs && Double.compare(this.distanceMeters, other2.distanceMeters) == 0 && ObjectUtils.areEqual(this.stepCount, other2.stepCount) && Double.compare(this.elevationGainMeters, other2.elevationGainMeters) == 0 && Double.compare(this.elevationLossMeters, other2.elevationLossMeters) == 0 && Double.compare(this.verifiedScoreSado, other2.verifiedScoreSado) == 0 && this.createdAtMs == other2.createdAtMs && ObjectUtils.areEqual(this.points, other2.points) && ObjectUtils.areEqual(this.streamArchive, other2.streamArchive) && ObjectUtils.areEqual(this.independentHeartRates, other2.independentHeartRates) && this.completeStreams == other2.completeStreams) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds each field in declaration order into a running total with multiplier 31, using the
     * helper mixers for the string, long and double fields. A null externalId, stepCount or
     * streamArchive adds 0, and completeStreams is added last with no further multiply. id and
     * sportType are dereferenced, so both must be non-null by this point.
     */
    public final int hashCode() {
        String extId = this.externalId;
        int hashCode = this.id.hashCode() * 31;
        int hashCode1 = (hashCode + (extId == null ? 0 : extId.hashCode())) * 31;
        int hashCode2 = DebugStrings.mixDouble(Appender.mixLong(Appender.mixLong(Appender.mixLong(DebugStrings.mixString(DebugStrings.mixString(DebugStrings.mixString((this.sportType.hashCode() + hashCode1) * 31, 31, this.sourceApp), 31, this.sourceMode), 31, this.title), 31, this.startedAtMs), 31, this.timestampMs), 31, this.durationMs), 31, this.distanceMeters);
        Integer num = this.stepCount;
        int hashCode3 = Appender.mixLong(DebugStrings.mixDouble(DebugStrings.mixDouble(DebugStrings.mixDouble((hashCode2 + (num == null ? 0 : num.hashCode())) * 31, 31, this.elevationGainMeters), 31, this.elevationLossMeters), 31, this.verifiedScoreSado), 31, this.createdAtMs);
        int g = BuilderHelpers.mixHash(this.points, hashCode3, 31);
        SensorArchive sensorArchive = this.streamArchive;
        return Boolean.hashCode(this.completeStreams) + BuilderHelpers.mixHash(this.independentHeartRates, (g + (sensorArchive != null ? sensorArchive.hashCode() : 0)) * 31, 31);
    }

    public final String toString() {
        String id = this.id;
        String extId = this.externalId;
        SportType sport = this.sportType;
        String app = this.sourceApp;
        String mode = this.sourceMode;
        String title = this.title;
        long start = this.startedAtMs;
        long timestamp = this.timestampMs;
        long dur = this.durationMs;
        double distance = this.distanceMeters;
        Integer steps = this.stepCount;
        double gain = this.elevationGainMeters;
        double loss = this.elevationLossMeters;
        double score = this.verifiedScoreSado;
        long created = this.createdAtMs;
        List pts = this.points;
        SensorArchive archive = this.streamArchive;
        List hr = this.independentHeartRates;
        boolean complete = this.completeStreams;
        // Builds a PortalActivity(...) string from every field value in declaration order, with
        // the Appender and BuilderHelpers calls writing the label text around the values.
        StringBuilder m = Appender.startBuilder("PortalActivity(id=", id, ", externalId=", extId, ", sportType=");
        m.append(sport);
        m.append(", sourceApp=");
        m.append(app);
        m.append(", sourceMode=");
        BuilderHelpers.appendPair(m, mode, ", title=", title, ", startedAtMs=");
        m.append(start);
        BuilderHelpers.appendLong(m, "", timestamp, ", durationMs=");
        m.append(dur);
        Appender.appendDouble(m, ", distanceMeters=", distance, ", stepCount=");
        m.append(steps);
        m.append(", elevationGainMeters=");
        m.append(gain);
        Appender.appendDouble(m, ", elevationLossMeters=", loss, ", verifiedScoreSado=");
        m.append(score);
        BuilderHelpers.appendLong(m, ", createdAtMs=", created, ", points=");
        m.append(pts);
        m.append(", streamArchive=");
        m.append(archive);
        m.append(", independentHeartRates=");
        m.append(hr);
        m.append(", completeStreams=");
        m.append(complete);
        m.append(")");
        return m.toString();
    }

    /**
     * Copies every field of activity except the two lists, which are replaced by points and
     * heartRates, and always sets completeStreams to true; streamArchive is kept as it is. A null
     * activity fails on the first field read, and a null list throws NullPointerException before
     * construction.
     */
    public static PortalActivity markCompleted(PortalActivity activity, List points, List heartRates) {
        String id = activity.id;
        String externalId = activity.externalId;
        SportType sportType = activity.sportType;
        String sourceApp = activity.sourceApp;
        String sourceMode = activity.sourceMode;
        String title = activity.title;
        long startedAtMs = activity.startedAtMs;
        long timestampMs = activity.timestampMs;
        long durationMs = activity.durationMs;
        double distanceMeters = activity.distanceMeters;
        Integer stepCount = activity.stepCount;
        double elevationGainMeters = activity.elevationGainMeters;
        double elevationLossMeters = activity.elevationLossMeters;
        double verifiedScoreSado = activity.verifiedScoreSado;
        long createdAtMs = activity.createdAtMs;
        SensorArchive streamArchive = activity.streamArchive;
        activity.getClass();
        points.getClass();
        heartRates.getClass();
        return new PortalActivity(id, externalId, sportType, sourceApp, sourceMode, title, startedAtMs, timestampMs, durationMs, distanceMeters, stepCount, elevationGainMeters, elevationLossMeters, verifiedScoreSado, createdAtMs, points, streamArchive, heartRates, true);
    }
}
