package unnamed;

/**
 * Type of an exercise interval.
 */
public enum ExerciseType {

    /**
     * Declaration order sets each ordinal. Reordering changes ordinal() and compareTo results.
     */
    WORK,

    RECOVERY,

    REST,

    REPEAT,

    STRENGTH,

    STRETCH,

    MOBILITY,

    FREE
}
