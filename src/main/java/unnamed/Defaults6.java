/*
 * Declares a zero no-flags constant and reads the base flags value when the class is initialized.
 */
package unnamed;

public abstract class Defaults6 {
  public static final int NO_FLAGS = 0;

  static {
    int flags = BaseDefaults.FLAGS;
  }
}
