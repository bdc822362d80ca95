/*
 * Callback contract with three no-argument hooks: start, stop and release.
 */
package unnamed;

public interface Listener {
    public abstract void onStart();

    public abstract void onStop();

    public abstract void onRelease();
}
