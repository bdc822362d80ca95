package unnamed;

/**
 * Single-method interface through which a TaskOutcome is handed to the implementer.
 */
public interface ResultCallback {
    void onResult(TaskOutcome result);
}
