/*
 * Six workout phases whose declaration order gives their ordinals, from WORK at 0 to FREE at 5.
 */
package unnamed;

public enum WorkoutPhase {
    WORK, RECOVERY, REST, STRENGTH, STRETCH, FREE
}
