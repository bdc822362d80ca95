/*
 * Drives system bar appearance through a WindowInsetsController. Each light-bars setter turns its
 * boolean into that bar's appearance bit or 0 and applies it under that bar's mask, so true sets
 * light bars and false clears them.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class SystemBarsControllerApi30 extends SystemBarsController {
  @Override
  public final void setAppearanceLightNavigationBars(boolean z) {
    int appearance = 0;
    if(z) {
      // 0x10 equals the light navigation bars mask that the helper applies, so only that bit
      // changes.
      appearance = 0x10;
    }
    WindowInsetsHelper.setLightNavigationBarsAppearance(((WindowInsetsController)this.insetsController), appearance);
  }

  @Override
  public final void setAppearanceLightStatusBars(boolean z) {
    int appearance = 0;
    if(z) {
      // 8 equals the light status bars mask, so only the status bar bit changes.
      appearance = 8;
    }
    WindowInsetsHelper.setLightStatusBarsAppearance(((WindowInsetsController)this.insetsController), appearance);
  }

  @Override
  public final void setBehavior() {
    // Bars hidden earlier come back only for a while, on a swipe.
    WindowInsetsHelper.setBehavior(((WindowInsetsController)this.insetsController));
  }

  public SystemBarsControllerApi30(Window window, DelegatingHandler handler, int type) {
    super(window, handler, type);
  }
}
