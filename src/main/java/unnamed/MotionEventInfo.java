/*
 * Captures one pointer event's classification, button state, meta state and action code, reading
 * the MotionEvent held by eventHolder through currentEvent(). Each value falls back to 0 when
 * there is no event, and the action code then comes from the pointer list instead.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

import java.util.Iterator;
import java.util.List;

public final class MotionEventInfo {
    public final List<Task> pointers;
    public final PortalTokenStore eventHolder;
    public int actionCode;
    public final int buttonState;
    public final int classification;
    public final int metaState;

    public MotionEventInfo(List<Task> list, PortalTokenStore motionEventHolder) {
        this.pointers = list;
        this.eventHolder = motionEventHolder;
        // getClassification needs API level 29, so older devices record 0.
        this.classification = Build.VERSION.SDK_INT >= 29 ? (currentEvent() == null || Build.VERSION.SDK_INT < 29) ? 0 : currentEvent().getClassification() : 0;
        MotionEvent currentEvent = currentEvent();
        this.buttonState = currentEvent != null ? currentEvent.getButtonState() : 0;
        MotionEvent currentEvent2 = currentEvent();
        this.metaState = currentEvent2 != null ? currentEvent2.getMetaState() : 0;
        MotionEvent currentEvent3 = currentEvent();
        if (currentEvent3 != null) {
            int sdk = Build.VERSION.SDK_INT;
            // The swipe and pinch classifications pick alternate codes: for masked action 0, pinch
            // gives 7, swipe gives 10, and neither gives 1.
            boolean swipe = sdk >= 29 && currentEvent3.getClassification() == 3;
            boolean pinch = sdk >= 29 && currentEvent3.getClassification() == 5;
            switch (currentEvent3.getActionMasked()) {
                case 0:
                    this.actionCode = swipe ? 10 : pinch ? 7 : 1;
                    return;
                case 1:
                    this.actionCode = swipe ? 12 : pinch ? 9 : 2;
                    return;
                case 2:
                    this.actionCode = swipe ? 11 : pinch ? 8 : 3;
                    return;
                // Masked actions 3 and 4, and any unlisted value, leave actionCode at 0.
                case 3:
                case 4:
                default:
                    return;
                // Actions 5, 6 and 7 map to the same plain codes as 0, 1 and 2, but their pinch
                // variant is always 8.
                case 5:
                    this.actionCode = swipe ? 10 : pinch ? 8 : 1;
                    return;
                case 6:
                    this.actionCode = swipe ? 12 : pinch ? 8 : 2;
                    return;
                case 7:
                    this.actionCode = swipe ? 11 : pinch ? 8 : 3;
                    return;
                // Actions 8, 9 and 10 get fixed codes regardless of classification.
                case 8:
                    this.actionCode = 6;
                    return;
                case 9:
                    this.actionCode = 4;
                    return;
                case 10:
                    this.actionCode = 5;
                    return;
            }
        } else {
            // Without an event, the first matching pointer decides: hidden-pending gives 2 and
            // pending-visible gives 1. If no pointer matches or the list is empty, the code is 3.
            Iterator<Task> iterator = this.pointers.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    this.actionCode = 3;
                    return;
                }
                Task next = iterator.next();
                if (UiHelpers.isHiddenPending(next)) {
                    this.actionCode = 2;
                    return;
                } else if (UiHelpers.isPendingVisible(next)) {
                    this.actionCode = 1;
                    return;
                }
            }
        }
    }

    /**
     * Returns null when there is no holder; otherwise the event is the secondary value of the
     * holder's state, cast through ActivitySyncClient.
     */
    public final MotionEvent currentEvent() {
        PortalTokenStore motionEventHolder = this.eventHolder;
        if (motionEventHolder != null) {
            return (MotionEvent) ((ActivitySyncClient) motionEventHolder.state).secondary;
        }
        return null;
    }
}
