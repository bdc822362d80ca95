/*
 * Builds one default ColorPair at class load from a fixed ARGB value and the same color at 0.4
 * alpha.
 */
package unnamed;

public abstract class ThemeColors {
   public static final ColorPair defaultColor;

   static {
      long color = Color3.fromArgb(4282550004L);
      defaultColor = new ColorPair(color, Color2.withAlpha(0.4F, color));
   }
}
