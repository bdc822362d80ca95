/*
 * Renders a "Wrong PM5 type" warning through a two-argument composable callback, with the branch
 * chosen by the arity that each constructor fixes. With arity 0 it builds a padded column itself:
 * a bold title, a sentence naming the expected and reported erg types, and a button coloured with
 * containerColor that runs onClick. With arity 1 it passes the same four values to
 * TextNormalizer.wrongTypeDialog, with flags taken from Geometry.updateChangedFlags(1). Both
 * branches return Unit.INSTANCE.
 */
package unnamed;

public final class ActivityContentLambda implements ObjectPairOperation {
  /**
   * Chooses the branch in invoke: 0 comes from the four-argument constructor and 1 from the
   * five-argument one.
   */
  public final int arity;
  public final ErgType expectedType;
  public final ErgType reportedType;
  public final long containerColor;
  public final ActionSupplier onClick;
  public ActivityContentLambda(ErgType expectedType, ErgType reportedType, ActionSupplier onClick, long containerColor) {
    this.arity = 0;
    this.expectedType = expectedType;
    this.reportedType = reportedType;
    this.onClick = onClick;
    this.containerColor = containerColor;
  }

  /**
   * Gives arity 1, so invoke delegates to wrongTypeDialog instead of building the layout here.
   */
  public ActivityContentLambda(ErgType expectedType, ErgType reportedType, long containerColor, ActionSupplier onClick, int flags) {
    this.arity = 1;
    this.expectedType = expectedType;
    this.reportedType = reportedType;
    this.containerColor = containerColor;
    this.onClick = onClick;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    switch(this.arity) {
      case 0: {
        Composer composer = (Composer)first;
        int changed = (int)(((Integer)second));
        // The composer decides from the low bit, and from whether bits 0 and 1 equal exactly 2,
        // whether to emit content. For example, changed = 2 passes (0, false); when it declines,
        // the group is skipped.
        if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
          Modifier2 padding = IconHelpers.paddingAll(Dimension.INSTANCE, 12.0f);
          MeasurePolicy measurePolicy = ThemeProvider.measurePolicy(new RowParams(8.0f, true, new Preconditions(6)), ScreenshotHelper.TOP_BIAS, composer, 6);
          int hash = Long.hashCode(composer.compoundKeyHash);
          CompositionLocals locals = composer.currentCompositionLocalMap();
          Modifier2 modifier = Rounding.materialize(composer, padding);
          Defaults3.DEFAULT.getClass();
          CompositionKey nodeFactory = LayoutNodeKeys.constructor;
          // A node is created only while inserting and is reused otherwise; the setters below then
          // update it, and composer.end(true) closes it.
          composer.startReusableNode();
          if(composer.inserting) {
            composer.createNode(nodeFactory);
          }
          else {
            composer.useNode();
          }
          BravifenUtils.set(LayoutNodeKeys.setMeasurePolicy, composer, measurePolicy);
          BravifenUtils.set(LayoutNodeKeys.setLocalMap, composer, locals);
          Integer boxedHash = hash;
          BravifenUtils.set(LayoutNodeKeys.setCompositeKeyHash, composer, boxedHash);
          BravifenUtils.applyAction(composer, LayoutNodeKeys.hashChangeAction);
          BravifenUtils.set(LayoutNodeKeys.setModifier, composer, modifier);
          // Bold title line, drawn in the colour that KeyEventUtils.color builds from the given
          // long.
          ChartComposables.LabeledMetric("Wrong PM5 type", null, KeyEventUtils.color(4294948011L), null, 0L, TextColors.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573254, 0, 262074);
          String expected = TextNormalizer.label(this.expectedType);
          ErgType reported = this.reportedType;
          // Builds, for example, "This activity expects X, but the connected PM5 reports Y." from
          // the labels of both types.
          ChartComposables.LabeledMetric(Appender.concat("This activity expects ", expected, ", but the connected PM5 reports ", TextNormalizer.label(reported), "."), null, Color2.withAlpha(0.86f, Color2.defaultColor), null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262138);
          ColorSet buttonColors = ButtonColorDefaults.colors(this.containerColor, 0L, 0L, 0L, composer, 14);
          // The button content lambda is remembered under a fixed key and captures the reported
          // type.
          ComposableOptions content = FocusUtils2.rememberLambda(-1214576663, new ScreenLambdas(3, reported), composer);
          ButtonComposables.ContainerSurface(this.onClick, null, false, null, buttonColors, null, null, null, content, composer, 805306368, 494);
          composer.end(true);
        }
        else {
          composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer)first;
        ((Integer)second).getClass();
        int flags = Geometry.updateChangedFlags(1);
        TextNormalizer.wrongTypeDialog(this.expectedType, this.reportedType, this.containerColor, this.onClick, composer, flags);
        return Unit.INSTANCE;
      }
    }
  }
}
