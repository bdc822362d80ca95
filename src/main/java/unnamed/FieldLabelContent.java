/*
 * Picks one fixed piece of label text by the variant index set at construction, and draws it
 * through ChartComposables.LabeledMetric when invoked with a kz0 and an Integer flag word. Every
 * branch casts the two arguments the same way and asks composer.T whether to draw; if not, it
 * calls composer.W instead. All branches return the single vv3.a value read at the top. Variants
 * 25 and 26 differ from the rest: they wrap a heading and one or two hint lines in a padded
 * container built from a theme, the composer's locals, a hash and a modifier. Variants 2 and 7
 * both show "Password", and any index without its own case falls to the default text.
 */
package unnamed;

/*
 * Renders the text label of a form field or settings section, chosen by the
 * variant index.
 */
public final class FieldLabelContent implements ObjectPairOperation {
   /**
    * Final, so an instance draws the same label on every call; invoke reads it once per call to
    * pick the case.
    */
   public final int variant;

   public FieldLabelContent(int variant) {
      this.variant = variant;
   }

   /**
    * In every branch, first must be a kz0 and second an Integer, or the casts throw
    * ClassCastException; a null second throws NullPointerException when it is unboxed into flags.
    */
   @Override
   public final Object invoke(Object first, Object second) {
      // Only variants 25 and 26 use this, as the starting value handed to IconHelpers.paddingAll
      // with 12.0F.
      Dimension base = Dimension.INSTANCE;
      // Read once and returned from every branch, whether the label was drawn or composer.W ran
      // instead.
      vv3 unit = vv3.a;
      // Never reassigned, so the second argument to composer.T is false only when the low two bits
      // of flags equal 2.
      boolean changedDefault = false;
      kz0 composer;
      int flags;
      // Each case repeats the same cast, check and draw shape. Only the text differs, apart from
      // the container cases 25 and 26.
      switch (this.variant) {
         case 0:
            composer = (kz0)first;
            flags = (Integer)second;
            // Worked values: flags 2 gives composer.T(0, false), flags 3 gives composer.T(1, true)
            // and flags 0 gives composer.T(0, true); only a true result draws the label.
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               // The trailing 6, 0 and 262142 are passed unchanged by every plain label and hint
               // line; the headings in variants 25 and 26 pass 131070 and a non-null typography
               // value instead.
               ChartComposables.LabeledMetric("Wheel circumference meters", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               // Taken when composer.T returns false: nothing is drawn, and the branch still
               // returns unit.
               composer.W();
            }

            return unit;
         case 1:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Running shoes", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 2:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               // Same text as variant 7, so indices 2 and 7 render identical output.
               ChartComposables.LabeledMetric("Password", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 3:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Name", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 4:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Email", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 5:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Username", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 6:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Display name", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 7:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               // Duplicate of variant 2's text.
               ChartComposables.LabeledMetric("Password", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 8:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Repeat password", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 9:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Bike type", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 10:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Username or email", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 11:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Surname", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 12:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Client ID", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 13:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Client secret", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 14:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Age", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 15:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Gearing ratio", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 16:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Redirect URI", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 17:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Scope", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 18:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Access token", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 19:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Refresh token", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 20:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Height (cm)", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 21:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Weight (kg)", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 22:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Resting heart rate", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 23:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Max heart rate", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 24:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Walking daily step goal", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 25:
            composer = (kz0)first;
            flags = (Integer)second;
            // When this check fails, none of the container setup below runs, so composer.f0() and
            // composer.q(true) are both skipped together.
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               // padded column with a title and a hint line
               f02 padded = IconHelpers.paddingAll(base, 12.0F);
               // Built before composer.f0() so that it is ready for the themeSetter update after
               // the node bracket opens; it combines RowParams with ScreenshotHelper.alignment.
               Theme theme = ThemeProvider.create(new RowParams(6.0F, true, new RowAlignment(6)), ScreenshotHelper.alignment, composer, 6);
               // Long.hashCode folds the 64-bit value into an int as (int)(v ^ (v >>> 32)); for
               // example, 5L gives 5 and 1L << 32 gives 1. The result is stored later through
               // hashSetter.
               int keyHash = Long.hashCode(composer.T);
               // Captured before the bracket opens and stored through localsSetter after it.
               CompositionLocals locals = composer.m();
               // Takes the padded value; its result is the last value stored, through
               // modifierSetter.
               f02 modifier = Rounding.resolve(composer, padded);
               // The result is discarded; the call's only visible effect is a NullPointerException
               // if Defaults3.DEFAULT is null.
               Defaults3.DEFAULT.getClass();
               CompositionKey factory = LayoutNodeKeys.factory;
               // Paired with composer.q(true) further down, in both variants 25 and 26. The setter
               // calls and the label calls must stay between the two, in their present order.
               composer.f0();
               // composer.S chooses between composer.l, which receives LayoutNodeKeys.factory, and
               // composer.p0, which takes no argument; the same setter sequence follows either
               // way.
               if (composer.S) {
                  composer.l(factory);
               } else {
                  composer.p0();
               }

               // The stores run in a fixed order: theme, locals, hash, the hashEffect side effect,
               // then modifier. Variant 26 repeats this order exactly, so a change here belongs in
               // both.
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.themeSetter, composer, theme);
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.localsSetter, composer, locals);
               // Autoboxes the int hash so it can be passed as an object value.
               Integer boxedHash = keyHash;
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.hashSetter, composer, boxedHash);
               BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.hashEffect);
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.modifierSetter, composer, modifier);
               // Heading line: it passes field i of the hv3 value looked up with
               // TypographyKey.local, together with 131070, unlike the hint line below.
               ChartComposables.LabeledMetric("Display", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((hv3)composer.k(TypographyKey.local)).i, composer, 6, 0, 131070);
               // Hint line drawn like a plain label, with null in the typography slot and 262142.
               ChartComposables.LabeledMetric("Prevent screen saver by enabling the keep-awake toggle below while tracking.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
               // Closes the bracket opened by composer.f0(); it has to come after both labels so
               // they fall inside it.
               composer.q(true);
            } else {
               // Reached without opening the bracket, so no matching composer.q(true) is needed
               // here.
               composer.W();
            }

            return unit;
         case 26:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               // padded column with a title and two hint lines
               f02 padded = IconHelpers.paddingAll(base, 12.0F);
               // Same container construction as variant 25; only the texts and the number of hint
               // lines differ.
               Theme theme = ThemeProvider.create(new RowParams(6.0F, true, new RowAlignment(6)), ScreenshotHelper.alignment, composer, 6);
               int keyHash = Long.hashCode(composer.T);
               CompositionLocals locals = composer.m();
               f02 modifier = Rounding.resolve(composer, padded);
               Defaults3.DEFAULT.getClass();
               CompositionKey factory = LayoutNodeKeys.factory;
               composer.f0();
               if (composer.S) {
                  composer.l(factory);
               } else {
                  composer.p0();
               }

               // Same store order as variant 25: theme, locals, hash, hashEffect, modifier.
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.themeSetter, composer, theme);
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.localsSetter, composer, locals);
               Integer boxedHash = keyHash;
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.hashSetter, composer, boxedHash);
               BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.hashEffect);
               BravifenUtils.updateRememberedValue(LayoutNodeKeys.modifierSetter, composer, modifier);
               // Heading, styled through the TypographyKey.local lookup with 131070, like variant
               // 25's heading.
               ChartComposables.LabeledMetric("Phone step sensor", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((hv3)composer.k(TypographyKey.local)).i, composer, 6, 0, 131070);
               ChartComposables.LabeledMetric("Running cadence comes from the phone step hardware when available.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
               // Second hint line; both hints follow the heading and precede composer.q(true), so
               // they share the padded container.
               ChartComposables.LabeledMetric("Start a run and keep the phone on-body to see live steps/min.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
               // Closes this variant's bracket after all three labels.
               composer.q(true);
            } else {
               composer.W();
            }

            return unit;
         case 27:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               // Back to a single plain label with no container, like variants 0 to 24.
               ChartComposables.LabeledMetric("Confirm these are your records", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         case 28:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("Confirm these watch workouts are yours", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            return unit;
         // Reached for any index without its own case, such as 29 or -1, so an unexpected variant
         // draws "All paired watches" rather than failing.
         default:
            composer = (kz0)first;
            flags = (Integer)second;
            if (composer.T(flags & 1, (flags & 3) != 2 ? true : changedDefault)) {
               ChartComposables.LabeledMetric("All paired watches", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.W();
            }

            // Like every other branch, returns the value read into unit at the top.
            return unit;
      }
   }
}
