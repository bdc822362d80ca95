/*
 * Turns an autofill event that carries a toggle value into an On or Off dispatch to the receiver,
 * and returns whether a dispatch happened; every kind value runs the same steps.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class AutofillToggleListener implements ValueFunction {
 public final int kind;
 public final ValueReceiver receiver;

 public AutofillToggleListener(ValueReceiver receiver, int kind) {
  this.kind = kind;
  this.receiver = receiver;
 }

 @Override
 public final Object apply(Object o) {
  int kind = this.kind;
  boolean z = false;
  ToggleState toggleState = ToggleState.Off;
  ToggleState toggleState2 = ToggleState.On;
  Boolean toggleValue = null;
  ValueReceiver receiver = this.receiver;
  switch (kind) {
   case 0: {
    AutofillEvent event = (AutofillEvent) o;
    AutofillValue autofillValue = event.value;
    // A value that is not a toggle leaves toggleValue null, so nothing is dispatched and false is
    // returned.
    if (autofillValue.isToggle()) {
     toggleValue = autofillValue.getToggleValue();
    }
    if (toggleValue != null) {
     // true maps to ToggleState.On and false maps to ToggleState.Off.
     ToggleDispatcher.dispatch(receiver, toggleValue.booleanValue() ? toggleState2 : toggleState);
     z = true;
    }
    return z;
   }
   default: {
    AutofillEvent event = (AutofillEvent) o;
    AutofillValue autofillValue = event.value;
    if (autofillValue.isToggle()) {
     toggleValue = autofillValue.getToggleValue();
    }
    if (toggleValue != null) {
     ToggleDispatcher.dispatch(receiver, toggleValue.booleanValue() ? toggleState2 : toggleState);
     z = true;
    }
    return z;
   }
  }

 }
}
