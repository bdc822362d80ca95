/*
 * Enumerates four job states, from pending through in progress to success or error.
 */
package unnamed;

public enum JobStatus {
    PENDING,
    IN_PROGRESS,
    SUCCESS,
    ERROR,
}
