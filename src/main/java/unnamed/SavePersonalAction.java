/*
 * Composable three-argument lambda that shows a save label for one item. The label depends on kind
 * and on whether savedIds contains itemId. Kind 0 shows "Personal saved" or "Save personal". Any
 * other kind shows "Saved · sync queued" or "Save public". Only the composer and the changed flags
 * in the third argument are used; the first argument is cast but ignored.
 */
package unnamed;

import java.util.Set;

public final class SavePersonalAction implements ComposableFunction3 {
    public final int kind;
    public final String itemId;
    public final Set savedIds;

    public SavePersonalAction(Set set, String str, int i) {
        this.kind = i;
        this.savedIds = set;
        this.itemId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        String str = this.itemId;
        Set set = this.savedIds;
        boolean z = false;
        switch (i) {
            case 0:
                ActionContext actionContext = (ActionContext) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // The second argument is false only when the flags masked with 17 equal 16. For
                // example, 16 gives false, while 0 and 17 give true. When shouldExecute returns
                // false, the group is skipped and no text is emitted.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16 ? true : z)) {
                    ChartComposables.Text(set.contains(str) ? "Personal saved" : "Save personal", null, 0, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                ActionContext actionContext2 = (ActionContext) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                // Same skip test as kind 0; only the two label strings differ.
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16 ? true : z)) {
                    ChartComposables.Text(set.contains(str) ? "Saved · sync queued" : "Save public", null, 0, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
