/*
 * Schedules a continuation after a delay; by default, createTimer hands the request to the shared
 * DefaultTimerSource instance.
 */
package unnamed;

public interface TimedDispatcher {
    void dispatch(long delayMillis, SuspendResumer continuation);

    default DisposableTask createTimer(long delayMillis, TimeoutCoroutine runnable, ContextHolder2 context) {
        return DefaultTimerSource.instance.createTimer(delayMillis, runnable, context);
    }
}
