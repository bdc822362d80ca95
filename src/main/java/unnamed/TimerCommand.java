/*
 * The four commands a timer can receive, in ordinal order Start, Pause, Resume, Stop.
 */
package unnamed;

public enum TimerCommand {
    Start,
    Pause,
    Resume,
    Stop
}
