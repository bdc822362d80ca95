/*
 * Turns flings into single focus moves for the host held in a FocusManagerHolder. onFling reads
 * the holder's suppressed flag and orientation, and when the fling's dominant axis matches that
 * orientation it asks the host view's focus owner to move focus. The other callbacks either do
 * nothing or report the event as handled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FocusFlingListener implements GestureDetector.OnGestureListener {
    public final FocusManagerHolder host;

    public FocusFlingListener(FocusManagerHolder focusManagerHolder) {
        this.host = focusManagerHolder;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        FocusManagerHolder focusManagerHolder = this.host;
        FocusHost focusHost = (FocusHost) focusManagerHolder.target;
        // While suppressed, flings are consumed without moving focus.
        if (focusManagerHolder.suppressed) {
            return true;
        }
        // Orientation 1 reacts to horizontal flings, 2 to vertical ones; the sign picks the focus direction.
        int orientation = focusManagerHolder.orientation;
        // Example: with orientation 1, velocityX -800 and velocityY 100, the X axis dominates and
        // focus moves with direction 2. An axis mismatch or any other orientation still returns
        // true.
        if (orientation != 1) {
            if (orientation == 2 && Math.abs(velocityY) > Math.abs(velocityX)) {
                ((FocusOwner) focusHost.ownerView.getFocusOwner()).moveFocus(velocityY > 0.0f ? 1 : 2, false);
                return true;
            }
        } else if (Math.abs(velocityX) > Math.abs(velocityY)) {
            ((FocusOwner) focusHost.ownerView.getFocusOwner()).moveFocus(velocityX > 0.0f ? 1 : 2, false);
            return true;
        }
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent e) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent e) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
