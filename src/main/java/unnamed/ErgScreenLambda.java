/*
 * Runs one of thirty bodies for a two-argument callback, chosen by the kind fixed at construction,
 * so each instance always runs the same body. Case 0 reads a CameraPosition out of a CameraHolder,
 * and case 4 is a comma-joining step; both return a value. Every other body returns Unit.a. Cases
 * 1 to 3 draw banners unconditionally. The remaining cases take a Composer and an Integer flag
 * word, and either draw a fixed label, icon, sharing screen or hint block, or skip the group. Two
 * icon cases build a vector on first use and keep it in a static field for every later call.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

public final class ErgScreenLambda implements ObjectPairOperation {
   // Selects which lambda body invoke() runs.
   public final int kind;

   /**
    * kind is stored unchecked, so any int is accepted. Values outside 0 to 28, negatives included,
    * select the default body.
    */
   public ErgScreenLambda(int kind) {
      this.kind = kind;
   }

   /**
    * p1 and p2 are cast differently per case, so an argument of the wrong type throws
    * ClassCastException. A null p2 in a flag-driven case throws NullPointerException when it is
    * unboxed to int. In those cases p1 must be the Composer and p2 the Integer flags; case 4 uses
    * p1 as the accumulator and p2 as the element.
    */
   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.kind) {
         case 0: {
            // p1 is ignored here. The holder comes in p2, and its cameraState must be a
            // ValueHolder whose value is a CameraPosition, or a cast throws.
            CameraHolder holder = (CameraHolder)p2;
            return (CameraPosition)((ValueHolder)holder.cameraState).getValue();
         }
         case 1: {
            Composer composer = (Composer)p1;
            // p2 is ignored, and the banner is drawn with no shouldExecute check, unlike the
            // flag-driven cases below.
            SessionUtils.SettingsPermissionBanner(Geometry.constant(1), composer);
            return Unit.a;
         }
         case 2: {
            Composer composer = (Composer)p1;
            // Cases 2 and 3 make the same call, so both kind values draw the reference status
            // banner.
            SessionUtils.ReferenceStatusBanner(Geometry.constant(1), composer);
            return Unit.a;
         }
         case 3: {
            Composer composer = (Composer)p1;
            SessionUtils.ReferenceStatusBanner(Geometry.constant(1), composer);
            return Unit.a;
         }
         case 4: {
            // Comma-join step for a fold: an empty accumulator becomes the element's text alone,
            // otherwise ", " and the element are appended. Example: "" with A gives "A", then "A"
            // with B gives "A, B". A null acc throws on length().
            String acc = (String)p1;
            ContextElement2 element = (ContextElement2)p2;
            return acc.length() == 0 ? element.toString() : acc + ", " + element;
         }
         case 5: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            // Skip rule shared by every flag-driven case: bit 0 of flags goes to shouldExecute as
            // is, and the second argument is false only when the low two bits equal 2. Example:
            // flags 2 passes (0, false), flags 3 passes (1, true) and flags 6 passes (0, false).
            // When shouldExecute returns false, skipToGroupEnd runs instead of drawing.
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               // Draws a fixed text label. Every other style argument stays at its zero or null
               // value, as in all the single-label cases of this switch.
               ChartComposables.LabeledMetric(
                  "Confirm account password", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 6: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ChartComposables.LabeledMetric(
                  "Group nickname", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 7: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ChartComposables.LabeledMetric(
                  "Coach metrics", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 8: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               // The whole explanation is one label string, so changing the rules shown in the
               // coach view means editing this literal.
               ChartComposables.LabeledMetric(
                  "Distance is recorded progress, not straight-line separation. Time is recorded elapsed time. Time gap uses the trailing athlete\u2019s speed; catch-up uses relative speed. Estimates require same-route confirmation, fresh active recordings, the same sport and starts within 2 minutes. Speed ratio is leader \u00f7 trailer. Reference selection applies to this coach view. Swipe wide tables horizontally; athlete rows and distance progress scroll independently.",
                  null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 9: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               // Draws the session sharing screen with its two boolean arguments fixed at false
               // and true.
               RideSessionUi.SessionSharingScreen(false, true, composer, 48, 1);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 10: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ChartComposables.LabeledMetric(
                  "Conversation ID", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 11: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ChartComposables.LabeledMetric(
                  "Relevant message excerpt", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 12: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ChartComposables.LabeledMetric(
                  "Report for moderator review", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 13: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ChartComposables.LabeledMetric(
                  "What happened?", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 14: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               // The icon vector is built once and cached.
               IconPainter icon = TextNormalizer.exitToAppIcon;
               if (icon == null) {
                  ImageVectorBuilder builder = new ImageVectorBuilder(
                     "AutoMirrored.Filled.ExitToApp", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96
                  );
                  int fillType = PathFillType.a;
                  SolidFill fill = new SolidFill(Color2.ICON_FILL);
                  // Two closed subpaths, each started by moveTo and ended by close, with
                  // coordinates in the 24 by 24 viewport given to the builder. Changing a
                  // coordinate changes the drawn shape.
                  PathBuilder path = new PathBuilder();
                  path.moveTo(10.09F, 15.59F);
                  path.lineTo(11.5F, 17.0F);
                  path.lineToRelative(5.0F, -5.0F);
                  path.lineToRelative(-5.0F, -5.0F);
                  path.lineToRelative(-1.41F, 1.41F);
                  path.lineTo(12.67F, 11.0F);
                  path.horizontalLineTo(3.0F);
                  path.verticalLineToRelative(2.0F);
                  path.horizontalLineToRelative(9.67F);
                  path.lineToRelative(-2.58F, 2.59F);
                  path.close();
                  path.moveTo(19.0F, 3.0F);
                  path.horizontalLineTo(5.0F);
                  path.curveToRelative(-1.11F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                  path.verticalLineToRelative(4.0F);
                  path.horizontalLineToRelative(2.0F);
                  path.verticalLineTo(5.0F);
                  path.horizontalLineToRelative(14.0F);
                  path.verticalLineToRelative(14.0F);
                  path.horizontalLineTo(5.0F);
                  path.verticalLineToRelative(-4.0F);
                  path.horizontalLineTo(3.0F);
                  path.verticalLineToRelative(4.0F);
                  path.curveToRelative(0.0F, 1.1F, 0.89F, 2.0F, 2.0F, 2.0F);
                  path.horizontalLineToRelative(14.0F);
                  path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                  path.verticalLineTo(5.0F);
                  path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                  path.close();
                  // The path nodes are added to the builder before build() is called, so the built
                  // painter includes them.
                  ImageVectorBuilder.addPath(builder, path.nodes, fill, null, 1.0F, 0, 2, 1.0F);
                  icon = builder.build();
                  TextNormalizer.exitToAppIcon = icon;
               }

               // Draws the cached icon at size 32, with "Exit ERG setup" as its content
               // description.
               IconComposables.TintedIcon(
                  432, 8, 0L, composer, icon, SizeKt.size(Dimension.INSTANCE, 32.0F), "Exit ERG setup"
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 15: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ChartComposables.LabeledMetric(
                  "Meters", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 16: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               // Here the icon comes from Rounding.menuIcon() on each call rather than from a
               // field cached in this class.
               IconComposables.TintedIcon(48, 12, 0L, composer, Rounding.menuIcon(), null, "ERG session menu");
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 17: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               // The label is the literal text "2000", not a computed value.
               ChartComposables.LabeledMetric(
                  "2000", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 18: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            // Cases 18, 19, 20, 22, 23 and 26 draw nothing. Their only work is calling
            // skipToGroupEnd when shouldExecute returns false.
            if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 19: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 20: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 21: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               // Emits a padded layout node holding the max HR hint texts.
               Modifier padded = IconHelpers.paddingAll(Dimension.INSTANCE, 12.0F);
               Theme theme = ThemeProvider.resolve(
                  CoroutineBridge.defaultTheme, ScreenshotHelper.CENTER_VERTICAL_BIAS, composer, 54
               );
               // The 64-bit composition key is folded to an int by Long.hashCode, which XORs its
               // high and low halves.
               int keyHash = Long.hashCode(composer.compositionKey);
               CompositionLocals locals = composer.currentLocals();
               Modifier modifier = Rounding.applyRounding(composer, padded);
               CompositionKey factory = LayoutNodeKeys.nodeFactory;
               // The node is opened here, and the setters that follow run against the node just
               // created or reused.
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               // Each updateRememberedValue pairs a setter key from LayoutNodeKeys with its value.
               // The key hash was boxed first because the call takes an object.
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.setTheme, composer, theme);
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.setLocals, composer, locals);
               Integer boxedHash = keyHash;
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.setKeyHash, composer, boxedHash);
               BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.keyHashEffect);
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer, modifier);
               // The first hint uses Color2.HINT and TextWeights.EMPHASIS.
               ChartComposables.LabeledMetric(
                  "Set max HR in Settings",
                  null,
                  Color2.HINT,
                  null,
                  0L,
                  TextWeights.EMPHASIS,
                  0L,
                  null,
                  0L,
                  0,
                  false,
                  0,
                  0,
                  null,
                  composer,
                  1573254,
                  0,
                  262074
               );
               // The second hint takes its text style from the Typography read through
               // composer.consume, using its secondaryText.
               ChartComposables.LabeledMetric(
                  "Zones will appear here during ERG sessions.",
                  null,
                  KeyEventUtils.colorOf(4290299862L),
                  null,
                  0L,
                  null,
                  0L,
                  null,
                  0L,
                  0,
                  false,
                  0,
                  0,
                  ((Typography)composer.consume(TypographyKey.LOCAL)).secondaryText,
                  composer,
                  390,
                  0,
                  131066
               );
               // Closes the node opened by startReusableNode, after both hint texts have been
               // emitted inside it.
               composer.endReplaceableGroup(true);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 22: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 23: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 24: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ChartComposables.LabeledMetric(
                  "Time", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 25: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               // Literal text, not a formatted time value.
               ChartComposables.LabeledMetric(
                  "6:00", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 26: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 27: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               // The icon vector is built once and cached.
               IconPainter icon = SystemBarsController.tuneIcon;
               if (icon == null) {
                  ImageVectorBuilder builder = new ImageVectorBuilder(
                     "Filled.Tune", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96
                  );
                  int fillType = PathFillType.a;
                  SolidFill fill = new SolidFill(Color2.ICON_FILL);
                  PathBuilder path = new PathBuilder();
                  path.moveTo(3.0F, 17.0F);
                  path.verticalLineToRelative(2.0F);
                  path.horizontalLineToRelative(6.0F);
                  path.verticalLineToRelative(-2.0F);
                  path.lineTo(3.0F, 17.0F);
                  path.close();
                  path.moveTo(3.0F, 5.0F);
                  path.verticalLineToRelative(2.0F);
                  path.horizontalLineToRelative(10.0F);
                  path.lineTo(13.0F, 5.0F);
                  path.lineTo(3.0F, 5.0F);
                  path.close();
                  path.moveTo(13.0F, 21.0F);
                  path.verticalLineToRelative(-2.0F);
                  path.horizontalLineToRelative(8.0F);
                  path.verticalLineToRelative(-2.0F);
                  path.horizontalLineToRelative(-8.0F);
                  path.verticalLineToRelative(-2.0F);
                  path.horizontalLineToRelative(-2.0F);
                  path.verticalLineToRelative(6.0F);
                  path.horizontalLineToRelative(2.0F);
                  path.close();
                  path.moveTo(7.0F, 9.0F);
                  path.verticalLineToRelative(2.0F);
                  path.lineTo(3.0F, 11.0F);
                  path.verticalLineToRelative(2.0F);
                  path.horizontalLineToRelative(4.0F);
                  path.verticalLineToRelative(2.0F);
                  path.horizontalLineToRelative(2.0F);
                  path.lineTo(9.0F, 9.0F);
                  path.lineTo(7.0F, 9.0F);
                  path.close();
                  path.moveTo(21.0F, 13.0F);
                  path.verticalLineToRelative(-2.0F);
                  path.lineTo(11.0F, 11.0F);
                  path.verticalLineToRelative(2.0F);
                  path.horizontalLineToRelative(10.0F);
                  path.close();
                  path.moveTo(15.0F, 9.0F);
                  path.horizontalLineToRelative(2.0F);
                  path.lineTo(17.0F, 7.0F);
                  path.horizontalLineToRelative(4.0F);
                  path.lineTo(21.0F, 5.0F);
                  path.horizontalLineToRelative(-4.0F);
                  path.lineTo(17.0F, 3.0F);
                  path.horizontalLineToRelative(-2.0F);
                  path.verticalLineToRelative(6.0F);
                  path.close();
                  ImageVectorBuilder.addPath(builder, path.nodes, fill, null, 1.0F, 0, 2, 1.0F);
                  icon = builder.build();
                  SystemBarsController.tuneIcon = icon;
               }

               // Drawn with no size modifier, unlike the exit icon in case 14.
               IconComposables.TintedIcon(48, 12, 0L, composer, icon, null, "Dashboard options");
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         case 28: {
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ChartComposables.LabeledMetric(
                  "Sensors & dashboard settings", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
         default: {
            // Reached for every kind not listed above, so an out-of-range kind shows this label
            // instead of failing.
            Composer composer = (Composer)p1;
            int flags = (Integer)p2;
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ChartComposables.LabeledMetric(
                  "Picture in picture", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
               );
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.a;
         }
      }
   }

   /**
    * The first argument is discarded, so this constructor builds the same object as the
    * one-argument form for the same kind.
    */
   public ErgScreenLambda(int ignored, int kind) {
      this.kind = kind;
   }
}
