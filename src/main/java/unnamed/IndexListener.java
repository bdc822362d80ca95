/*
 * Listener with two callbacks, each receiving an int index: one on change, one on reset.
 */
package unnamed;

public interface IndexListener {
    void onIndexChanged(int i);

    void onIndexReset(int i);
}
