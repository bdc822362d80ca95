/*
 * Immutable value for one back-gesture frame: swipe edge, progress, touch position and frame time,
 * with equals, hashCode and toString over all five fields.
 */
package unnamed;

public final class NavigationEvent {
  public final int swipeEdge;
  public final float progress;
  public final float touchX;
  public final float touchY;
  public final long frameTimeMillis;
  public NavigationEvent(int swipeEdge, float progress, float touchX, float touchY, long frameTimeMillis) {
    this.swipeEdge = swipeEdge;
    this.progress = progress;
    this.touchX = touchX;
    this.touchY = touchY;
    this.frameTimeMillis = frameTimeMillis;
  }

  @Override
  public final boolean equals(Object obj) {
    if(this == obj) {
      return true;
    }
    if(obj != null) {
      Class cls = obj.getClass();
      // An exact class match is required, so null and any other type give false.
      if(NavigationEvent.class == cls) {
        NavigationEvent navigationEvent = (NavigationEvent)obj;
        // Floats compare with Float.compare, consistent with Float.hashCode.
        if(Float.compare(this.touchX, navigationEvent.touchX) == 0 && Float.compare(this.touchY, navigationEvent.touchY) == 0 && Float.compare(this.progress, navigationEvent.progress) == 0) {
          // Reached only when all three floats match; the swipe edge and then the frame time
          // decide the result.
          if(this.swipeEdge != navigationEvent.swipeEdge) {
            return false;
          }
          return this.frameTimeMillis == navigationEvent.frameTimeMillis;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Folds touchX, touchY, progress and swipeEdge with multiplier 31, multiplies by 31 again and
    // adds the frame-time hash; it uses the same fields as equals.
    return Long.hashCode(this.frameTimeMillis) + (((Float.hashCode(this.touchX) * 0x1F + Float.hashCode(this.touchY)) * 0x1F + Float.hashCode(this.progress)) * 0x1F + Integer.hashCode(this.swipeEdge)) * 0x1F;
  }

  @Override
  public final String toString() {
    return "NavigationEvent(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge
        + ", frameTimeMillis=" + this.frameTimeMillis + ")";
  }
}
