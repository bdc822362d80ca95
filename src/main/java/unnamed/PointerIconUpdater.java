/*
 * Singleton that keeps a view's pointer icon in sync. A CustomPointerIcon supplies its own system
 * icon type, and any other PointerIconType uses system type 1000. setPointerIcon runs only when
 * the view's current icon differs.
 */
package unnamed;

import android.content.Context;
import android.view.PointerIcon;
import android.view.View;

public final class PointerIconUpdater {
    public static final PointerIconUpdater INSTANCE = new PointerIconUpdater();

    public final void updatePointerIcon(View view, PointerIconType icon) {
        PointerIcon systemIcon;
        Context context = view.getContext();
        if (icon instanceof CustomPointerIcon) {
            systemIcon = PointerIcon.getSystemIcon(context, ((CustomPointerIcon) icon).iconType);
        } else {
            systemIcon = PointerIcon.getSystemIcon(context, 1000);
        }
        if (!ObjectUtils.areEqual(view.getPointerIcon(), systemIcon)) {
            view.setPointerIcon(systemIcon);
        }
    }
}
