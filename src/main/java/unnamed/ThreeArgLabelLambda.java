/*
 * Composable callback that looks up a label in a LinkedHashMap by the key held in a MutableValue
 * and draws it through ChartComposables.LabeledMetric, using an empty string when no label is
 * found. The kind value is stored, but its two branches do the same work.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ThreeArgLabelLambda implements ComposableFunction3 {
    public final int kind;
    public final LinkedHashMap labels;
    public final MutableValue selectedKey;

    public ThreeArgLabelLambda(LinkedHashMap linkedHashMap, MutableValue mutableValue, int i) {
        this.kind = i;
        this.labels = linkedHashMap;
        this.selectedKey = mutableValue;
    }

    // Both variants render the label stored under the currently selected key.
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0: {
                WeightModifier scope = (WeightModifier) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                // The composer gets bit 0 of changed and whether changed & 17 differs from 16;
                // when it declines to execute, skipToGroupEnd passes over the group and nothing is
                // drawn.
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // The key is read again on each execution, so a changed selection shows on the
                    // next run, and a missing key or a null label is drawn as empty.
                    String str = (String) labels.get((String) selectedKey.getValue());
                    // Only the text is supplied; the other arguments are zeros, nulls and false,
                    // plus a fixed trailing int.
                    ChartComposables.LabeledMetric(str == null ? "" : str, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                WeightModifier scope = (WeightModifier) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    String str = (String) labels.get((String) selectedKey.getValue());
                    ChartComposables.LabeledMetric(str == null ? "" : str, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
