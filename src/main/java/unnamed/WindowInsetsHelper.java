/*
 * Static wrappers over WindowInsets.Builder and WindowInsetsController calls.
 * setSystemBarsAppearance changes only the bits inside its mask, so each light-bar helper affects
 * one bar type and clearAppearance zeroes the masked bits.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
  public static void setInsets(WindowInsets.Builder builder, int type, Insets insets) {
    builder.setInsets(type, insets);
  }

  public static void setBehavior(WindowInsetsController w) {
    // Hidden bars reappear for a while when the user swipes from the edge.
    w.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
  }

  public static void clearAppearance(WindowInsetsController w, int mask) {
    w.setSystemBarsAppearance(0, mask);
  }

  public static void setLightNavigationBarsAppearance(WindowInsetsController w, int appearance) {
    w.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }

  public static void setLightStatusBarsAppearance(WindowInsetsController w, int appearance) {
    w.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
  }
}
