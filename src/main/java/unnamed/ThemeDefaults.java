/*
 * Supplies a light and a dark color scheme, plus a composable that wraps content in a themed
 * surface with rounded corners. drawThemedIcon picks darkColors only for ThemeMode.DARK and gives
 * every other mode lightColors. It then hands the composer a restart block that holds its
 * arguments, so the function can run again.
 */
package unnamed;

public abstract class ThemeDefaults {
 /**
  * Built through ColorsLocal.colorScheme from 21 colors plus a trailing integer, whereas
  * darkColors calls the ColorScheme2 constructor directly.
  */
 public static final ColorScheme2 lightColors = ColorsLocal.colorScheme(Color3.fromLong(4284306068L), Color3.fromLong(4294967295L), Color3.fromLong(4283122048L), Color3.fromLong(4294309119L), Color3.fromLong(4279531960L), Color3.fromLong(4294967295L), Color3.fromLong(4291882239L), Color3.fromLong(4278197807L), Color3.fromLong(4282285050L), Color3.fromLong(4294967295L), Color3.fromLong(4292470015L), Color3.fromLong(4279247182L), Color3.fromLong(4293191669L), Color3.fromLong(4279177240L), Color3.fromLong(4294704127L), Color3.fromLong(4279177240L), Color3.fromLong(4291810277L), Color3.fromLong(4282006856L), Color3.fromLong(4282335821L), Color3.fromLong(4294178302L), Color3.fromLong(4291810277L), 1006108688);
 /**
  * Mixes explicit colors with DefaultPalette entries; the argument position decides which role
  * each color fills.
  */
 public static final ColorScheme2 darkColors = new ColorScheme2(Color3.fromLong(4287726809L), Color3.fromLong(4279638054L), Color3.fromLong(4281018177L), Color3.fromLong(4292005629L), DefaultPalette.PRIMARY, Color3.fromLong(4287419135L), Color3.fromLong(4278203470L), Color3.fromLong(4278209650L), Color3.fromLong(4291882239L), Color3.fromLong(4291209215L), Color3.fromLong(4282061420L), Color3.fromLong(4284100239L), Color3.fromLong(4293582335L), Color3.fromLong(4279638054L), Color3.fromLong(4293519853L), Color3.fromLong(4280098605L), Color3.fromLong(4293519853L), Color3.fromLong(4281283138L), Color3.fromLong(4288915386L), Color3.fromLong(4287726809L), DefaultPalette.SECONDARY, DefaultPalette.TERTIARY, DefaultPalette.SURFACE, DefaultPalette.BACKGROUND, DefaultPalette.ERROR, DefaultPalette.ON_PRIMARY, Color3.fromLong(4288915386L), DefaultPalette.ON_SECONDARY, DefaultPalette.ON_TERTIARY, DefaultPalette.ON_SURFACE, DefaultPalette.ON_BACKGROUND, Color3.fromLong(4280493362L), Color3.fromLong(4281283138L), DefaultPalette.ON_ERROR, DefaultPalette.OUTLINE, DefaultPalette.INVERSE_SURFACE, DefaultPalette.INVERSE_ON_SURFACE, DefaultPalette.SURFACE_VARIANT, DefaultPalette.ON_SURFACE_VARIANT, DefaultPalette.SCRIM, DefaultPalette.PRIMARY_CONTAINER, DefaultPalette.ON_PRIMARY_CONTAINER, DefaultPalette.SECONDARY_CONTAINER, DefaultPalette.ON_SECONDARY_CONTAINER, DefaultPalette.TERTIARY_CONTAINER, DefaultPalette.ON_TERTIARY_CONTAINER, DefaultPalette.SHADOW, DefaultPalette.ERROR_CONTAINER);

 /**
  * Shows the content with the dark or light color scheme, chosen by the theme mode, and rounded corner shapes.
  */
 public static final void drawThemedIcon(final ThemeMode themeMode, final ComposableOptions composableOptions, Composer composer, int changed) {
  composer.startRestartGroup(1203441972);
  // Adds 4 when the theme ordinal changed and 2 when it did not; e.g. an unchanged ordinal with
  // changed = 0 gives flags = 2.
  int flags = (composer.changed(themeMode.ordinal()) ? 4 : 2) | changed;
  // The second argument is false only when flags & 0x13 equals 18, e.g. flags = 0x12; flags = 2
  // gives 2, so the body runs.
  if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
   // A new CornerShape with radii 10, 14, 18 and 24 is built on each run of the body.
   final CornerShape roundedCornerShape = new CornerShape(Arrangement.cornerRadius(10.0F), Arrangement.cornerRadius(14.0F), Arrangement.cornerRadius(18.0F), Arrangement.cornerRadius(24.0F), 1);
   ColorScheme2 colorScheme = themeMode == ThemeMode.DARK ? ThemeDefaults.darkColors : ThemeDefaults.lightColors;
   ThemeSurface.surface(colorScheme, roundedCornerShape, null, composableOptions, composer, 3072);
  } else {
   composer.skipToGroupEnd();
  }
  ScopeUpdate scopeUpdate = composer.endRestartGroup();
  // A null scope update gets no block; otherwise the block keeps changed, themeMode and the
  // content, so the function can be rerun with them.
  if (scopeUpdate != null) {
   scopeUpdate.block = new UpdateBlock(changed, 4, themeMode, composableOptions);
  }
 }
}
