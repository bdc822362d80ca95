/*
 * Composable content that shows an icon with a text in one of three layouts picked by kind, and
 * skips its group whenever the composer allows. Kind 0 builds a layout node with a size-limited
 * padded modifier, a tinted icon 23 high and the text as a small label. Kind 1 builds no node and
 * only draws an icon 34 high. Any other kind builds a padded node with an icon 20 high and the
 * text label. Each branch that builds a node opens it with startReusableNode and closes it with
 * endGroup(true).
 */
package unnamed;

public final class MessageContent implements ObjectPairOperation {
 /**
  * The values 0 and 1 choose their own layouts; every other value falls to the default branch.
  */
 public final int kind;
 public final IconPainter icon;
 public final String text;

 public MessageContent(IconPainter icon, String text, int kind) {
  this.kind = kind;
  this.icon = icon;
  this.text = text;
 }

 @Override
 public final Object invoke(Object o, Object o2) {
  int kind = this.kind;
  Unit unit = Unit.INSTANCE;
  Dimension fill = Dimension.FILL;
  switch (kind) {
   case 0: {
    final Composer composer = (Composer) o;
    int changed = (Integer) o2;

    // The second argument is false when changed & 3 equals 2, e.g. changed = 2; bit 0 is passed
    // separately.
    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
     Modifier2 paddedModifier = IconHelpers.paddingHorizontalVertical(SizeKt.sizeLimited(fill, 60f, 2), 3.0f, 9.0f);
     MeasurePolicy measurePolicy = ThemeProvider.rowMeasurePolicy(new RowParams(3.0f, true, new Preconditions(6)), ScreenshotHelper.CENTER_HORIZONTALLY, composer, 54);
     // The hash, the composition locals and the materialized modifier are taken before the node
     // starts, then written onto it by the setters below.
     int hashCode = Long.hashCode(composer.compositeKeyHash);
     CompositionLocals compositionLocals = composer.currentCompositionLocals();
     Modifier2 materialized = Rounding.materialize(composer, paddedModifier);
     Defaults3.DEFAULT.getClass();
     CompositionKey compositionKey = LayoutNodeKeys.CONSTRUCTOR;
     composer.startReusableNode();
     // While inserting, a new node is created from the constructor key; otherwise the node already
     // at this position is reused.
     if (composer.inserting) {
      composer.createNode(compositionKey);
     } else {
      composer.useNode();
     }
     NodeProperty nodeProperty = LayoutNodeKeys.SET_MEASURE_POLICY;
     BravifenUtils.setNodeValue(nodeProperty, composer, measurePolicy);
     NodeProperty nodeProperty2 = LayoutNodeKeys.SET_COMPOSITION_LOCALS;
     BravifenUtils.setNodeValue(nodeProperty2, composer, compositionLocals);
     NodeProperty nodeProperty3 = LayoutNodeKeys.SET_COMPOSITE_KEY_HASH;
     BravifenUtils.setNodeValue(nodeProperty3, composer, hashCode);
     NodeAction nodeAction = LayoutNodeKeys.APPLY_COMPOSITE_KEY_HASH;
     // Comes after the hash setter, so the hash is already stored when this side effect is
     // recorded.
     BravifenUtils.rememberSideEffect(composer, nodeAction);
     NodeProperty nodeProperty4 = LayoutNodeKeys.SET_MODIFIER;
     BravifenUtils.setNodeValue(nodeProperty4, composer, materialized);
     Modifier2 iconModifier = SizeKt.height(fill, 23.0f);
     IconPainter iconPainter = this.icon;
     String str = this.text;
     // The text goes to the icon call as well as to the label that follows.
     IconComposables.TintedIcon(384, 8, 0L, composer, iconPainter, iconModifier, str);
     TextStyle textStyle = ((Typography) composer.consume(TypographyKey.LocalTypography)).labelSmall;
     ChartComposables.LabeledMetric(str, null, 0L, null, 0L, null, 0L, new TextOverflow(3), 0L, 0, false, 2, 0, textStyle, composer, 0, 24576, 113662);
     // Closes the node opened by startReusableNode; without this call the composer's groups are
     // left unbalanced.
     composer.endGroup(true);
    } else {
     composer.skipToGroupEnd();
    }
    return unit;
   }
   case 1: {
    final Composer composer = (Composer) o;
    int changed = (Integer) o2;
    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
     Modifier2 iconModifier = SizeKt.height(fill, 34.0f);
     // Only the icon is drawn here, 34 high, and the text is passed to the icon call.
     IconComposables.TintedIcon(384, 8, 0, composer, this.icon, iconModifier, this.text);
    } else {
     composer.skipToGroupEnd();
    }
    return unit;
   }
   default: {
    final Composer composer = (Composer) o;
    int changed = (Integer) o2;

    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
     Modifier2 paddedModifier = IconHelpers.paddingHorizontalVertical(fill, 6.0f, 8.0f);
     MeasurePolicy measurePolicy = ThemeProvider.rowMeasurePolicy(new RowParams(4.0f, true, new Preconditions(6)), ScreenshotHelper.CENTER_HORIZONTALLY, composer, 54);
     int hashCode = Long.hashCode(composer.compositeKeyHash);
     CompositionLocals compositionLocals = composer.currentCompositionLocals();
     Modifier2 materialized = Rounding.materialize(composer, paddedModifier);
     Defaults3.DEFAULT.getClass();
     CompositionKey compositionKey = LayoutNodeKeys.CONSTRUCTOR;
     composer.startReusableNode();
     if (composer.inserting) {
      composer.createNode(compositionKey);
     } else {
      composer.useNode();
     }
     NodeProperty setMeasurePolicy = LayoutNodeKeys.SET_MEASURE_POLICY;
     BravifenUtils.setNodeValue(setMeasurePolicy, composer, measurePolicy);
     NodeProperty nodeProperty = LayoutNodeKeys.SET_COMPOSITION_LOCALS;
     BravifenUtils.setNodeValue(nodeProperty, composer, compositionLocals);
     NodeProperty nodeProperty2 = LayoutNodeKeys.SET_COMPOSITE_KEY_HASH;
     BravifenUtils.setNodeValue(nodeProperty2, composer, hashCode);
     NodeAction nodeAction = LayoutNodeKeys.APPLY_COMPOSITE_KEY_HASH;
     BravifenUtils.rememberSideEffect(composer, nodeAction);
     NodeProperty nodeProperty3 = LayoutNodeKeys.SET_MODIFIER;
     BravifenUtils.setNodeValue(nodeProperty3, composer, materialized);
     Modifier2 iconModifier = SizeKt.height(fill, 20.0f);
     // Passes null where the other branches pass the text, so the text appears only in the label.
     IconComposables.TintedIcon(432, 8, 0L, composer, this.icon, iconModifier, null);
     TextStyle textStyle = ((Typography) composer.consume(TypographyKey.LocalTypography)).labelSmall;
     ChartComposables.LabeledMetric(this.text, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131070);
     composer.endGroup(true);
    } else {
     composer.skipToGroupEnd();
    }
    return unit;
   }

  }

 }
}
