/*
 * Single-method callback that receives an AccessibilityKey together with an untyped value.
 */
package unnamed;

public interface ValueReceiver {
    void deliver(AccessibilityKey key, Object value);
}
