/*
 * Two-value enum, Restart or Reverse, with no fields or behavior.
 */
package unnamed;

public enum RepeatBehavior {
    Restart,
    Reverse;

    RepeatBehavior() {
    }
}
