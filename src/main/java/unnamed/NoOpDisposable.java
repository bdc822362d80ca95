/*
 * A Renderer whose dispose call has no effect.
 */
package unnamed;

public final class NoOpDisposable implements Renderer {
    @Override
    public final void dispose() {
    }
}
