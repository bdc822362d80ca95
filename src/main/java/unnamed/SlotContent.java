/*
 * Stores the full argument set of a workout panel and replays it into
 * CoroutineUtils.renderWorkoutPanel when invoked with a composer. The set covers the recording
 * state, sport type, elapsed time, title and subtitle, count, two lists, item renderer, radar
 * state, theme, five boolean flags and eighteen action suppliers. Every kind value makes the same
 * call, with change flags from Geometry.changedFlags(1). All fields are final, so one instance
 * passes the same arguments on each invocation.
 */
package unnamed;

import java.util.List;

public final class SlotContent implements ObjectPairOperation {
 /**
  * Only picks the switch branch; no other code reads it.
  */
 public final int kind;
 public final ActiveRecording state;
 public final SportType mode;
 public final long elapsedMillis;
 public final String title;
 public final String subtitle;
 /**
  * Held as a possibly null boxed value; this class never unboxes it.
  */
 public final Integer count;
 public final List items;
 public final ItemRenderer renderer;
 public final RadarState session;
 public final boolean accent;
 public final boolean active;
 public final ThemeMode theme;
 public final List values;
 public final boolean enabled;
 public final boolean expanded;
 public final boolean checked;
 public final ActionSupplier slot1;
 public final ActionSupplier slot2;
 public final ActionSupplier slot3;
 public final ActionSupplier slot4;
 public final ActionSupplier slot5;
 public final ActionSupplier slot6;
 public final ActionSupplier slot7;
 public final ActionSupplier slot8;
 public final ActionSupplier slot9;
 public final ActionSupplier slot10;
 public final ActionSupplier slot11;
 public final ActionSupplier slot12;
 public final ActionSupplier slot13;
 public final ActionSupplier slot14;
 public final ActionSupplier slot15;
 public final ActionSupplier slot16;
 public final ActionSupplier slot17;
 public final ActionSupplier slot18;


 /**
  * Each argument lands in its own field, and invoke passes the fields to renderWorkoutPanel in
  * this same order. A new slot therefore needs a field, a constructor parameter and an argument in
  * both calls.
  */
 public SlotContent(ActiveRecording state, SportType mode, long elapsedMillis, String title, String subtitle, Integer count, List items, ItemRenderer renderer, RadarState session, boolean accent, boolean active, ThemeMode theme, List values, boolean enabled, boolean expanded, boolean checked, ActionSupplier slot1, ActionSupplier slot2, ActionSupplier slot3, ActionSupplier slot4, ActionSupplier slot5, ActionSupplier slot6, ActionSupplier slot7, ActionSupplier slot8, ActionSupplier slot9, ActionSupplier slot10, ActionSupplier slot11, ActionSupplier slot12, ActionSupplier slot13, ActionSupplier slot14, ActionSupplier slot15, ActionSupplier slot16, ActionSupplier slot17, ActionSupplier slot18, int flags, int kind) {
  this.kind = kind;
  this.state = state;
  this.mode = mode;
  this.elapsedMillis = elapsedMillis;
  this.title = title;
  this.subtitle = subtitle;
  this.count = count;
  this.items = items;
  this.renderer = renderer;
  this.session = session;
  this.accent = accent;
  this.active = active;
  this.theme = theme;
  this.values = values;
  this.enabled = enabled;
  this.expanded = expanded;
  this.checked = checked;
  this.slot1 = slot1;
  this.slot2 = slot2;
  this.slot3 = slot3;
  this.slot4 = slot4;
  this.slot5 = slot5;
  this.slot6 = slot6;
  this.slot7 = slot7;
  this.slot8 = slot8;
  this.slot9 = slot9;
  this.slot10 = slot10;
  this.slot11 = slot11;
  this.slot12 = slot12;
  this.slot13 = slot13;
  this.slot14 = slot14;
  this.slot15 = slot15;
  this.slot16 = slot16;
  this.slot17 = slot17;
  this.slot18 = slot18;
 }

 @Override
 public final Object invoke(Object o, Object o2) {
  int kind = this.kind;
  Unit unit = Unit.INSTANCE;
  switch (kind) {
   case 0: {
    Composer composer = (Composer) o;
    ((Integer) o2).getClass();
    // The change flags for the render call are derived from the constant 1.
    int changedFlags = Geometry.changedFlags(1);
    CoroutineUtils.renderWorkoutPanel(state, mode, elapsedMillis, title, subtitle, count, items, renderer, session, accent, active, theme, values, enabled, expanded, checked, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10, slot11, slot12, slot13, slot14, slot15, slot16, slot17, slot18, composer, changedFlags);
    // Breaks out to the shared return of Unit.INSTANCE after the switch.
    break;
   }
   default: {
    Composer composer = (Composer) o;
    ((Integer) o2).getClass();
    int changedFlags = Geometry.changedFlags(1);
    // Without a break, the default branch also reaches the same return.
    CoroutineUtils.renderWorkoutPanel(state, mode, elapsedMillis, title, subtitle, count, items, renderer, session, accent, active, theme, values, enabled, expanded, checked, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10, slot11, slot12, slot13, slot14, slot15, slot16, slot17, slot18, composer, changedFlags);
   }
  }
  return unit;
 }
}
