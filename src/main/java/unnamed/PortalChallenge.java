/*
 * Immutable value record for one challenge as shown in the portal: identity and texts, fees and
 * reward, a target with progress, a time window, seven status flags, activity averages, three
 * bucket lists and medal details. Its 32 fields are set once in the constructor, and equals,
 * hashCode and toString each walk them in declaration order. equals and hashCode must stay in
 * step, so a field added to one has to be added to the other, and to toString, in the same
 * position.
 */
package unnamed;

import java.util.List;

public final class PortalChallenge {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String community;
    /**
     * entryFeeSado and rewardSado are plain doubles; equals compares them with Double.compare, so
     * two NaN values count as equal.
     */
    public final double entryFeeSado;
    public final double rewardSado;
    public final String targetType;
    public final double targetValue;
    public final double progressValue;
    public final double progressPercent;
    /**
     * startAt, endAt and timeLabel may be null: hashCode maps a null to 0 and equals compares them
     * through ObjectUtils.equal.
     */
    public final String startAt;
    public final String endAt;
    public final String timeLabel;
    public final boolean joinable;
    public final boolean closed;
    public final boolean future;
    public final boolean joined;
    public final boolean completed;
    public final boolean rewarded;
    public final boolean justRewarded;
    /**
     * activityCount and the three averages are stored as given; nothing here checks that they
     * agree with one another.
     */
    public final int activityCount;
    public final double avgPerActivity;
    public final double avgPerDay;
    public final double avgPerWeek;
    /**
     * The three bucket lists are never null once constructed, since the constructor rejects null
     * for each.
     */
    public final List dayBuckets;
    public final List weekBuckets;
    public final List monthBuckets;
    public final String trendLabel;
    /**
     * The medal fields and completedAt may be null; hashCode maps a null to 0.
     */
    public final String medalTier;
    public final String medalColor;
    public final String medalUrl;
    public final String completedAt;

    public PortalChallenge(String id, String title, String subtitle, String community, double entryFeeSado, double rewardSado, String targetType, double targetValue, double progressValue, double progressPercent, String startAt, String endAt, String timeLabel, boolean joinable, boolean closed, boolean future, boolean joined, boolean completed, boolean rewarded, boolean justRewarded, int activityCount, double avgPerActivity, double avgPerDay, double avgPerWeek, List dayBuckets, List weekBuckets, List monthBuckets,
                            String trendLabel, String medalTier, String medalColor, String medalUrl, String completedAt) {
        // getClass() throws NullPointerException for a null list, so construction fails before any
        // field is set; the string fields get no such check.
        dayBuckets.getClass();
        weekBuckets.getClass();
        monthBuckets.getClass();
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.community = community;
        this.entryFeeSado = entryFeeSado;
        this.rewardSado = rewardSado;
        this.targetType = targetType;
        this.targetValue = targetValue;
        this.progressValue = progressValue;
        this.progressPercent = progressPercent;
        this.startAt = startAt;
        this.endAt = endAt;
        this.timeLabel = timeLabel;
        this.joinable = joinable;
        this.closed = closed;
        this.future = future;
        this.joined = joined;
        this.completed = completed;
        this.rewarded = rewarded;
        this.justRewarded = justRewarded;
        this.activityCount = activityCount;
        this.avgPerActivity = avgPerActivity;
        this.avgPerDay = avgPerDay;
        this.avgPerWeek = avgPerWeek;
        this.dayBuckets = dayBuckets;
        this.weekBuckets = weekBuckets;
        this.monthBuckets = monthBuckets;
        this.trendLabel = trendLabel;
        this.medalTier = medalTier;
        this.medalColor = medalColor;
        this.medalUrl = medalUrl;
        this.completedAt = completedAt;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof PortalChallenge)) return false;
        PortalChallenge other = (PortalChallenge) object;
        // id, title, subtitle, community and targetType are compared by calling equals on this
        // object's value, so they must be non-null for equals to work.
        if (!this.id.equals(other.id)) return false;
        if (!this.title.equals(other.title)) return false;
        if (!this.subtitle.equals(other.subtitle)) return false;
        if (!this.community.equals(other.community)) return false;
        // Double.compare rather than == makes two NaN values equal and keeps 0.0 and -0.0 apart.
        if (Double.compare(this.entryFeeSado, other.entryFeeSado) != 0) return false;
        if (Double.compare(this.rewardSado, other.rewardSado) != 0) return false;
        if (!this.targetType.equals(other.targetType)) return false;
        if (Double.compare(this.targetValue, other.targetValue) != 0) return false;
        if (Double.compare(this.progressValue, other.progressValue) != 0) return false;
        if (Double.compare(this.progressPercent, other.progressPercent) != 0) return false;
        // From here the nullable strings and the lists go through ObjectUtils.equal instead of a
        // direct equals call.
        if (!ObjectUtils.equal(startAt, other.startAt)) return false;
        if (!ObjectUtils.equal(endAt, other.endAt)) return false;
        if (!ObjectUtils.equal(timeLabel, other.timeLabel)) return false;
        // The seven flags and activityCount are primitives and compared with !=.
        if (joinable != other.joinable) return false;
        if (this.closed != other.closed) return false;
        if (future != other.future) return false;
        if (joined != other.joined) return false;
        if (completed != other.completed) return false;
        if (this.rewarded != other.rewarded) return false;
        if (justRewarded != other.justRewarded) return false;
        if (activityCount != other.activityCount) return false;
        if (Double.compare(this.avgPerActivity, other.avgPerActivity) != 0) return false;
        if (Double.compare(this.avgPerDay, other.avgPerDay) != 0) return false;
        if (Double.compare(this.avgPerWeek, other.avgPerWeek) != 0) return false;
        if (!ObjectUtils.equal(dayBuckets, other.dayBuckets)) return false;
        if (!ObjectUtils.equal(weekBuckets, other.weekBuckets)) return false;
        if (!ObjectUtils.equal(monthBuckets, other.monthBuckets)) return false;
        if (!ObjectUtils.equal(trendLabel, other.trendLabel)) return false;
        if (!ObjectUtils.equal(medalTier, other.medalTier)) return false;
        if (!ObjectUtils.equal(medalColor, other.medalColor)) return false;
        if (!ObjectUtils.equal(medalUrl, other.medalUrl)) return false;
        if (!ObjectUtils.equal(completedAt, other.completedAt)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from id's hash times 31; each later step folds one field into the running value
        // with multiplier 31.
        int result = this.id.hashCode() * 31;
        result = DebugStrings.combine(result, 31, this.title);
        result = DebugStrings.combine(result, 31, this.subtitle);
        result = DebugStrings.combine(result, 31, this.community);
        result = DebugStrings.combineDouble(result, 31, this.entryFeeSado);
        result = DebugStrings.combineDouble(result, 31, this.rewardSado);
        result = DebugStrings.combine(result, 31, this.targetType);
        result = DebugStrings.combineDouble(result, 31, this.targetValue);
        result = DebugStrings.combineDouble(result, 31, this.progressValue);
        result = DebugStrings.combineDouble(result, 31, this.progressPercent);
        // Nullable strings are folded inline and a null adds 0; for example, a running value of 10
        // with startAt null becomes (10 + 0) * 31 = 310.
        int hashCode = (result + (startAt == null ? 0 : startAt.hashCode())) * 31;
        String endAt2 = this.endAt;
        hashCode = (hashCode + (endAt2 == null ? 0 : endAt2.hashCode())) * 31;
        String timeLabel2 = this.timeLabel;
        hashCode = DebugStrings.combineBoolean((hashCode + (timeLabel2 == null ? 0 : timeLabel2.hashCode())) * 31, 31, joinable);
        hashCode = DebugStrings.combineBoolean(hashCode, 31, closed);
        hashCode = DebugStrings.combineBoolean(hashCode, 31, future);
        hashCode = DebugStrings.combineBoolean(hashCode, 31, joined);
        hashCode = DebugStrings.combineBoolean(hashCode, 31, completed);
        hashCode = DebugStrings.combineBoolean(hashCode, 31, rewarded);
        hashCode = DebugStrings.combineBoolean(hashCode, 31, justRewarded);
        // combineInt takes activityCount first and the running value second, whereas the other
        // helpers take the running value first.
        hashCode = DebugStrings.combineInt(activityCount, hashCode, 31);
        hashCode = DebugStrings.combineDouble(hashCode, 31, this.avgPerActivity);
        hashCode = DebugStrings.combineDouble(hashCode, 31, this.avgPerDay);
        hashCode = DebugStrings.combineDouble(hashCode, 31, this.avgPerWeek);
        hashCode = BucketHashes.combineList(dayBuckets, hashCode, 31);
        hashCode = BucketHashes.combineList(weekBuckets, hashCode, 31);
        hashCode = BucketHashes.combineList(monthBuckets, hashCode, 31);
        String trendLabel2 = this.trendLabel;
        hashCode = (hashCode + (trendLabel2 == null ? 0 : trendLabel2.hashCode())) * 31;
        String medalTier2 = this.medalTier;
        hashCode = (hashCode + (medalTier2 == null ? 0 : medalTier2.hashCode())) * 31;
        String medalColor2 = this.medalColor;
        hashCode = (hashCode + (medalColor2 == null ? 0 : medalColor2.hashCode())) * 31;
        String medalUrl2 = this.medalUrl;
        hashCode = (hashCode + (medalUrl2 == null ? 0 : medalUrl2.hashCode())) * 31;
        String completedAt2 = this.completedAt;
        // The last field is added without a final multiply, so a null completedAt leaves the
        // running value unchanged.
        return hashCode + (completedAt2 == null ? 0 : completedAt2.hashCode());
    }

    @Override
    public final String toString() {
        // The string is built in declaration order as PortalChallenge(id=..., title=..., ...,
        // completedAt=...). Helper calls take label and value pieces alternately, and a label
        // often ends one call while its value starts the next, as with ", subtitle=" here and
        // this.subtitle below.
        StringBuilder builder = Appender.start("PortalChallenge(id=", this.id, ", title=", this.title, ", subtitle=");
        BucketHashes.appendParts(builder, this.subtitle, ", community=", this.community, ", entryFeeSado=");
        builder.append(this.entryFeeSado);
        Appender.appendDouble(builder, ", rewardSado=", this.rewardSado, ", targetType=");
        // Fields appended directly rely on StringBuilder.append, which writes a null as "null".
        builder.append(this.targetType);
        builder.append(", targetValue=");
        builder.append(this.targetValue);
        Appender.appendDouble(builder, ", progressValue=", this.progressValue, ", progressPercent=");
        builder.append(this.progressPercent);
        builder.append(", startAt=");
        builder.append(this.startAt);
        BucketHashes.appendParts(builder, ", endAt=", this.endAt, ", timeLabel=", this.timeLabel);
        builder.append(", joinable=");
        builder.append(this.joinable);
        builder.append(", closed=");
        builder.append(this.closed);
        builder.append(", future=");
        builder.append(this.future);
        builder.append(", joined=");
        builder.append(this.joined);
        builder.append(", completed=");
        builder.append(this.completed);
        builder.append(", rewarded=");
        builder.append(this.rewarded);
        builder.append(", justRewarded=");
        builder.append(this.justRewarded);
        builder.append(", activityCount=");
        builder.append(this.activityCount);
        Appender.appendDouble(builder, ", avgPerActivity=", this.avgPerActivity, ", avgPerDay=");
        builder.append(this.avgPerDay);
        Appender.appendDouble(builder, ", avgPerWeek=", this.avgPerWeek, ", dayBuckets=");
        builder.append(this.dayBuckets);
        builder.append(", weekBuckets=");
        builder.append(this.weekBuckets);
        builder.append(", monthBuckets=");
        builder.append(this.monthBuckets);
        builder.append(", trendLabel=");
        builder.append(this.trendLabel);
        // The ", medalTier=" label is appended here and its value is the first piece of the next
        // call.
        builder.append(", medalTier=");
        BucketHashes.appendParts(builder, this.medalTier, ", medalColor=", this.medalColor, ", medalUrl=");
        // finish receives the remaining medalUrl and completedAt pieces plus the closing
        // parenthesis, and its result is returned.
        return DebugStrings.finish(builder, this.medalUrl, ", completedAt=", this.completedAt, ")");
    }
}
