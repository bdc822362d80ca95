/*
 * Callback interface for events and results. hideWith completes the given channel with null and
 * false.
 */
package unnamed;

public interface SheetCallbacks {
    Object onEvent(Resumable continuation, Object value);

    Object onResult(Object value);

    static void hideWith(Channel3 channel) {
        channel.complete(null, false);
    }
}
