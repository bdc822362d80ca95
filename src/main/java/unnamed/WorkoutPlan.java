/*
 * Immutable value record for a workout plan: id, owner, title, kind, visibility, optional planned
 * start, a list of steps and two timestamps. The full constructor rejects a null userId, title,
 * kind, visibility or createdAt. The short constructor fills in kind, visibility and planned
 * start. equals compares all nine fields, hashCode folds them with multiplier 31, and toString
 * lists them.
 */
package unnamed;

import java.time.Instant;
import java.util.ArrayList;
import java.util.UUID;

public final class WorkoutPlan {
    public final UUID planId;
    public final String userId;
    public final String title;
    public final PlanKind kind;
    public final String visibility;
    public final Instant plannedStartAt;
    /**
     * The list is stored as given, so later changes to it by the caller also change this plan's
     * equals and hashCode.
     */
    public final ArrayList steps;
    public final Instant createdAt;
    public final Instant updatedAt;

    public WorkoutPlan(UUID planId, String userId, String title, PlanKind kind, String visibility, Instant plannedStartAt, ArrayList steps, Instant createdAt, Instant updatedAt) {
        // Each getClass call throws NullPointerException for a null argument. planId,
        // plannedStartAt, steps and updatedAt are not checked.
        userId.getClass();
        title.getClass();
        kind.getClass();
        visibility.getClass();
        createdAt.getClass();
        this.planId = planId;
        this.userId = userId;
        this.title = title;
        this.kind = kind;
        this.visibility = visibility;
        this.plannedStartAt = plannedStartAt;
        this.steps = steps;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public WorkoutPlan(UUID planId, String userId, String title, ArrayList steps, Instant createdAt, Instant updatedAt) {
        // Defaults are the FREE kind, "private" visibility and no planned start.
        this(planId, userId, title, PlanKind.FREE, "private", null, steps, createdAt, updatedAt);
    }

    public final UUID getPlanId() {
        return this.planId;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkoutPlan)) {
            return false;
        }
        WorkoutPlan otherPlan = (WorkoutPlan) other;
        return ObjectHelpers.equal(this.planId, otherPlan.planId)
                && ObjectHelpers.equal(this.userId, otherPlan.userId)
                && ObjectHelpers.equal(this.title, otherPlan.title)
                && this.kind == otherPlan.kind
                && ObjectHelpers.equal(this.visibility, otherPlan.visibility)
                && ObjectHelpers.equal(this.plannedStartAt, otherPlan.plannedStartAt)
                && ObjectHelpers.equal(this.steps, otherPlan.steps)
                && ObjectHelpers.equal(this.createdAt, otherPlan.createdAt)
                && ObjectHelpers.equal(this.updatedAt, otherPlan.updatedAt);
    }

    @Override
    public final int hashCode() {
        // planId, steps, createdAt and updatedAt are dereferenced directly here; only
        // plannedStartAt has a null guard.
        int result = HashCombiner.combineString(HashCombiner.combineString(this.planId.hashCode() * 31, 31, this.userId), 31, this.title);
        // Enum hashCode is identity-based, so this hash can differ between runs of the program and
        // should not be stored.
        int result2 = HashCombiner.combineString((this.kind.hashCode() + result) * 31, 31, this.visibility);
        Instant instant = this.plannedStartAt;
        int result3 = (result2 + (instant == null ? 0 : instant.hashCode())) * 31;
        int result4 = (this.steps.hashCode() + result3) * 31;
        int result5 = (this.createdAt.hashCode() + result4) * 31;
        return this.updatedAt.hashCode() + result5;
    }

    @Override
    public final String toString() {
        // The label prints planId as "id".
        StringBuilder sb = new StringBuilder("WorkoutPlan(id=");
        sb.append(this.planId);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", visibility=");
        sb.append(this.visibility);
        sb.append(", plannedStartAt=");
        sb.append(this.plannedStartAt);
        sb.append(", steps=");
        sb.append(this.steps);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", updatedAt=");
        sb.append(this.updatedAt);
        sb.append(")");
        return sb.toString();
    }
}
