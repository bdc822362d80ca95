/*
 * Composable content that passes its enabled and selected flags and two action suppliers to
 * ActivityUiHelpers.ToggleIndicator; every kind value makes the same call.
 */
package unnamed;

public final class SelectableRow implements ObjectPairOperation {
 public final int kind;
 public final boolean enabled;
 public final boolean selected;
 public final ActionSupplier primary;
 public final ActionSupplier secondary;

 public SelectableRow(boolean enabled, boolean selected, ActionSupplier primary, ActionSupplier secondary, int flags, int kind) {
  this.kind = kind;
  this.enabled = enabled;
  this.selected = selected;
  this.primary = primary;
  this.secondary = secondary;
 }

 @Override
 public final Object invoke(Object o, Object o2) {
  int kind = this.kind;
  Unit unit = Unit.INSTANCE;
  switch (kind) {
   case 0: {
    Composer composer = (Composer) o;
    ((Integer) o2).intValue();
    // The change flags come from Geometry.changedFlags(7), not from the integer in o2, which is
    // only cast.
    int changedFlags = Geometry.changedFlags(7);
    ActivityUiHelpers.ToggleIndicator(this.enabled, this.selected, this.primary, this.secondary, composer, changedFlags);
    return unit;
   }
   // Values other than 0 land here and behave the same as kind 0.
   default: {
    Composer composer = (Composer) o;
    ((Integer) o2).intValue();
    int changedFlags = Geometry.changedFlags(7);
    ActivityUiHelpers.ToggleIndicator(this.enabled, this.selected, this.primary, this.secondary, composer, changedFlags);
    return unit;
   }
  }

 }
}
