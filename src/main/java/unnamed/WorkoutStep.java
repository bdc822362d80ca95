/*
 * An immutable workout step that can carry a parent step id, a repeat count and a list of child
 * steps. copy rebuilds a step with selected fields replaced. equals and hashCode cover all ten
 * fields in the same order, so two steps are equal only when every field matches, including their
 * child lists.
 */
package unnamed;

import java.util.List;

public final class WorkoutStep {
   public final String id;
   /**
    * Null for top-level steps; the short constructor always leaves it null.
    */
   public final String parentStepId;
   public final int index;
   public final ExerciseType type;
   public final ActivityType sportType;
   public final String label;
   /**
    * Null when the step does not repeat; the short constructor always leaves it null.
    */
   public final Integer repeatCount;
   public final WorkoutTarget target;
   public final String instruction;
   /**
    * Child steps; EmptyItems.INSTANCE stands for none.
    */
   public final List children;

   /**
    * Builds a top-level WORK step with no repeat count and no children.
    */
   public WorkoutStep(String id, int index, ActivityType sportType, String label, WorkoutTarget target, String instruction) {
      this(id, null, index, ExerciseType.WORK, sportType, label, null, target, instruction, EmptyItems.INSTANCE);
   }

   public WorkoutStep(String id, String parentStepId, int index, ExerciseType type, ActivityType sportType, String label, Integer repeatCount, WorkoutTarget target, String instruction, List children) {
      this.id = id;
      this.parentStepId = parentStepId;
      this.index = index;
      this.type = type;
      this.sportType = sportType;
      this.label = label;
      this.repeatCount = repeatCount;
      this.target = target;
      this.instruction = instruction;
      this.children = children;
   }

   public final String getId() {
      return this.id;
   }

   // Bit 1 keeps the id, bit 2 keeps the parent id, bit 0x200 keeps the children; otherwise children become empty
   public static WorkoutStep copy(WorkoutStep step, String id, String parentStepId, int mask) {
      // Only id, parentStepId and children can change; every other field is carried over from
      // step. For example, mask 0x201 keeps the original id and children but takes parentStepId
      // from the argument.
      String newId = (mask & 1) != 0 ? step.id : id;
      String newParentStepId = (mask & 2) != 0 ? step.parentStepId : parentStepId;
      int index = step.index;
      ExerciseType type = step.type;
      ActivityType sportType = step.sportType;
      String label = step.label;
      Integer repeatCount = step.repeatCount;
      WorkoutTarget target = step.target;
      String instruction = step.instruction;
      List children = (mask & 0x200) != 0 ? step.children : EmptyItems.INSTANCE;
      return new WorkoutStep(newId, newParentStepId, index, type, sportType, label, repeatCount, target, instruction, children);
   }

   @Override
   public final boolean equals(final Object other) {
      // The enum fields are compared by identity; every other field goes through
      // EqualityHelpers.areEqual.
      if (this == other) {
         return true;
      } else if (!(other instanceof WorkoutStep)) {
         return false;
      } else {
         WorkoutStep step = (WorkoutStep) other;
         if (!EqualityHelpers.areEqual(this.id, step.id)) {
            return false;
         } else if (!EqualityHelpers.areEqual(this.parentStepId, step.parentStepId)) {
            return false;
         } else if (this.index != step.index) {
            return false;
         } else if (this.type != step.type) {
            return false;
         } else if (this.sportType != step.sportType) {
            return false;
         } else if (!EqualityHelpers.areEqual(this.label, step.label)) {
            return false;
         } else if (!EqualityHelpers.areEqual(this.repeatCount, step.repeatCount)) {
            return false;
         } else if (!EqualityHelpers.areEqual(this.target, step.target)) {
            return false;
         } else if (!EqualityHelpers.areEqual(this.instruction, step.instruction)) {
            return false;
         } else if (!EqualityHelpers.areEqual(this.children, step.children)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // id, type, target and children are dereferenced directly, so they must be non-null.
      // parentStepId, sportType, repeatCount and instruction count as 0 when null, and label is
      // mixed in through OutlineHelpers.hashString. Each step multiplies the running total by 31,
      // in the same field order as equals.
      int idHash = this.id.hashCode() * 31;
      String parentStepId = this.parentStepId;
      int withParent = (idHash + (parentStepId == null ? 0 : parentStepId.hashCode())) * 31;
      int withIndex = OutlineHelpers.hashInt(this.index, withParent, 31);
      int withType = (this.type.hashCode() + withIndex) * 31;
      ActivityType sportType = this.sportType;
      int withLabel = OutlineHelpers.hashString((withType + (sportType == null ? 0 : sportType.hashCode())) * 31, 31, this.label);
      Integer repeatCount = this.repeatCount;
      int withRepeat = (withLabel + (repeatCount == null ? 0 : repeatCount.hashCode())) * 31;
      int withTarget = (this.target.hashCode() + withRepeat) * 31;
      String instruction = this.instruction;
      int withInstruction = (withTarget + (instruction != null ? instruction.hashCode() : 0)) * 31;
      return this.children.hashCode() + withInstruction;
   }

   @Override
   public final String toString() {
      // Lists all ten fields in declaration order, for example WorkoutStep(id=a,
      // parentStepId=null, index=0, ...).
      return InlineHelpers.builderOf("WorkoutStep(id=", this.id, ", parentStepId=", this.parentStepId, ", index=").append(this.index).append(", type=").append(this.type)
            .append(", sportType=").append(this.sportType).append(", label=").append(this.label).append(", repeatCount=").append(this.repeatCount)
            .append(", target=").append(this.target).append(", instruction=").append(this.instruction).append(", children=").append(this.children)
            .append(")").toString();
   }
}
