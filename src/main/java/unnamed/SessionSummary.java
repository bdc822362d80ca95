/*
 * Holds the stored values of one recorded activity session as 22 final fields, with value-based
 * equals, hashCode and toString. The constructor only assigns and does no checks. equals and
 * hashCode walk the fields in the same declared order, so two instances are equal only when every
 * field matches, and equal instances produce the same hash. toString lists the same fields in that
 * order.
 */
package unnamed;

public final class SessionSummary {
   public final long id;
   public final String title;
   /**
    * hashCode calls this field's hashCode directly, so hashCode throws NullPointerException when
    * it is null.
    */
   public final SportType sportType;
   public final long startTimeEpochMs;
   /**
    * May be null; hashCode counts null as 0, and equals compares it through Equality.areEqual.
    */
   public final Long endTimeEpochMs;
   public final long durationMillis;
   public final double distanceMeters;
   public final int pointCount;
   /**
    * May be null; hashCode counts null as 0.
    */
   public final Integer stepCount;
   public final double elevationGainMeters;
   public final double elevationLossMeters;
   public final double projectedScoreSado;
   /**
    * May be null; hashCode counts null as 0.
    */
   public final Double verifiedScoreSado;
   public final String portalActivityId;
   /**
    * This upload timestamp and the two after it may be null, and each adds 0 to the hash when
    * null.
    */
   public final Long uploadedToStravaAtEpochMs;
   public final Long uploadedToSmashrunAtEpochMs;
   public final Long exportedToRunKeeperAtEpochMs;
   /**
    * Like sportType, it is hashed with a direct hashCode call, so hashCode needs it to be
    * non-null.
    */
   public final SyncState2 syncState;
   public final String stateLabel;
   /**
    * May be null; hashCode counts null as 0.
    */
   public final String lapSetsJson;
   public final long createdAtEpochMs;
   public final long updatedAtEpochMs;

   /**
    * Parameters are grouped by type, not in field order: four doubles (distance, gain, loss,
    * projected score), pointCount, five longs (id, start, duration, created, updated), the two
    * enums, the boxed values (verified score, step count, end time, the three upload or export
    * times) and then the four strings (title, portal id, state label, lap sets), so positional
    * calls must follow this order.
    */
   public SessionSummary(double distanceMeters, double elevationGainMeters, double elevationLossMeters, double projectedScoreSado, int pointCount, long id, long startTimeEpochMs, long durationMillis, long createdAtEpochMs, long updatedAtEpochMs, SportType sportType, SyncState2 syncState, Double verifiedScoreSado, Integer stepCount, Long endTimeEpochMs, Long uploadedToStravaAtEpochMs, Long uploadedToSmashrunAtEpochMs, Long exportedToRunKeeperAtEpochMs, String title, String portalActivityId, String stateLabel, String lapSetsJson) {
      this.id = id;
      this.title = title;
      this.sportType = sportType;
      this.startTimeEpochMs = startTimeEpochMs;
      this.endTimeEpochMs = endTimeEpochMs;
      this.durationMillis = durationMillis;
      this.distanceMeters = distanceMeters;
      this.pointCount = pointCount;
      this.stepCount = stepCount;
      this.elevationGainMeters = elevationGainMeters;
      this.elevationLossMeters = elevationLossMeters;
      this.projectedScoreSado = projectedScoreSado;
      this.verifiedScoreSado = verifiedScoreSado;
      this.portalActivityId = portalActivityId;
      this.uploadedToStravaAtEpochMs = uploadedToStravaAtEpochMs;
      this.uploadedToSmashrunAtEpochMs = uploadedToSmashrunAtEpochMs;
      this.exportedToRunKeeperAtEpochMs = exportedToRunKeeperAtEpochMs;
      this.syncState = syncState;
      this.stateLabel = stateLabel;
      this.lapSetsJson = lapSetsJson;
      this.createdAtEpochMs = createdAtEpochMs;
      this.updatedAtEpochMs = updatedAtEpochMs;
   }

   public final double getDistanceMeters() {
      return this.distanceMeters;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SessionSummary)) {
         return false;
      } else {
         SessionSummary that = (SessionSummary) other;
         if (this.id != that.id) {
            return false;
         } else if (!Equality.areEqual(this.title, that.title)) {
            return false;
         } else if (this.sportType != that.sportType) {
            return false;
         } else if (this.startTimeEpochMs != that.startTimeEpochMs) {
            return false;
         } else if (!Equality.areEqual(this.endTimeEpochMs, that.endTimeEpochMs)) {
            return false;
         } else if (this.durationMillis != that.durationMillis) {
            // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0;
            // the elevation and score fields below are compared the same way.
            return false;
         } else if (Double.compare(this.distanceMeters, that.distanceMeters) != 0) {
            return false;
         } else if (this.pointCount != that.pointCount) {
            return false;
         } else if (!Equality.areEqual(this.stepCount, that.stepCount)) {
            return false;
         } else if (Double.compare(this.elevationGainMeters, that.elevationGainMeters) != 0) {
            return false;
         } else if (Double.compare(this.elevationLossMeters, that.elevationLossMeters) != 0) {
            return false;
         } else if (Double.compare(this.projectedScoreSado, that.projectedScoreSado) != 0) {
            return false;
         } else if (!Equality.areEqual(this.verifiedScoreSado, that.verifiedScoreSado)) {
            return false;
         } else if (!Equality.areEqual(this.portalActivityId, that.portalActivityId)) {
            return false;
         } else if (!Equality.areEqual(this.uploadedToStravaAtEpochMs, that.uploadedToStravaAtEpochMs)) {
            return false;
         } else if (!Equality.areEqual(this.uploadedToSmashrunAtEpochMs, that.uploadedToSmashrunAtEpochMs)) {
            return false;
         } else if (!Equality.areEqual(this.exportedToRunKeeperAtEpochMs, that.exportedToRunKeeperAtEpochMs)) {
            return false;
         } else if (this.syncState != that.syncState) {
            return false;
         } else if (!Equality.areEqual(this.stateLabel, that.stateLabel)) {
            return false;
         } else if (!Equality.areEqual(this.lapSetsJson, that.lapSetsJson)) {
            return false;
         } else if (this.createdAtEpochMs != that.createdAtEpochMs) {
            return false;
         } else {
            return this.updatedAtEpochMs == that.updatedAtEpochMs;
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = HashCombiner.mixString(Long.hashCode(this.id) * 31, 31, this.title);
      result = LongHasher.mixLong((this.sportType.hashCode() + result) * 31, 31, this.startTimeEpochMs);
      Long endTime = this.endTimeEpochMs;
      result = HashCombiner.mixDouble(LongHasher.mixLong((result + (endTime == null ? 0 : endTime.hashCode())) * 31, 31, this.durationMillis), 31, this.distanceMeters);
      result = HashCombiner.mixInt(this.pointCount, result, 31);
      Integer steps = this.stepCount;
      result = HashCombiner.mixDouble(HashCombiner.mixDouble(HashCombiner.mixDouble((result + (steps == null ? 0 : steps.hashCode())) * 31, 31, this.elevationGainMeters), 31, this.elevationLossMeters), 31, this.projectedScoreSado);
      Double verified = this.verifiedScoreSado;
      // Each inline step adds the field's hash, or 0 for null, and then multiplies by 31 before
      // the next field.
      result = (result + (verified == null ? 0 : verified.hashCode())) * 31;
      String portalId = this.portalActivityId;
      result = (result + (portalId == null ? 0 : portalId.hashCode())) * 31;
      Long strava = this.uploadedToStravaAtEpochMs;
      result = (result + (strava == null ? 0 : strava.hashCode())) * 31;
      Long smashrun = this.uploadedToSmashrunAtEpochMs;
      result = (result + (smashrun == null ? 0 : smashrun.hashCode())) * 31;
      Long runKeeper = this.exportedToRunKeeperAtEpochMs;
      result = (result + (runKeeper == null ? 0 : runKeeper.hashCode())) * 31;
      result = HashCombiner.mixString((this.syncState.hashCode() + result) * 31, 31, this.stateLabel);
      String lapSets = this.lapSetsJson;
      result = LongHasher.mixLong((result + (lapSets != null ? lapSets.hashCode() : 0)) * 31, 31, this.createdAtEpochMs);
      // updatedAtEpochMs is added last, with no further multiply.
      return Long.hashCode(this.updatedAtEpochMs) + result;
   }

   @Override
   public final String toString() {
      return "SessionSummary(id="
         + this.id
         + ", title="
         + this.title
         + ", sportType="
         + this.sportType
         + ", startTimeEpochMs="
         + this.startTimeEpochMs
         + ", endTimeEpochMs="
         + this.endTimeEpochMs
         + ", durationMillis="
         + this.durationMillis
         + ", distanceMeters="
         + this.distanceMeters
         + ", pointCount="
         + this.pointCount
         + ", stepCount="
         + this.stepCount
         + ", elevationGainMeters="
         + this.elevationGainMeters
         + ", elevationLossMeters="
         + this.elevationLossMeters
         + ", projectedScoreSado="
         + this.projectedScoreSado
         + ", verifiedScoreSado="
         + this.verifiedScoreSado
         + ", portalActivityId="
         + this.portalActivityId
         + ", uploadedToStravaAtEpochMs="
         + this.uploadedToStravaAtEpochMs
         + ", uploadedToSmashrunAtEpochMs="
         + this.uploadedToSmashrunAtEpochMs
         + ", exportedToRunKeeperAtEpochMs="
         + this.exportedToRunKeeperAtEpochMs
         + ", syncState="
         + this.syncState
         + ", stateLabel="
         + this.stateLabel
         + ", lapSetsJson="
         + this.lapSetsJson
         + ", createdAtEpochMs="
         + this.createdAtEpochMs
         + ", updatedAtEpochMs="
         + this.updatedAtEpochMs
         + ")";
   }
}
