/*
 * Converts between numbered direction codes and Android View focus constants, and moves focus with
 * them. toFocusSearchDirection and focusDirectionOf are inverses over the six codes.
 * requestFocusWithDirection moves focus into a view for a converted direction. relativeBounds
 * gives a view's focused rectangle in another view's coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

public abstract class FocusUtils {

    /**
     * Shared scratch buffers for relativeBounds; each call overwrites them.
     */
    public static final int[] tmpLocation = new int[2];
    public static final Rect tmpRect = new Rect();

    /**
     * A null direction falls back to a plain requestFocus; a view that is not a group gets the
     * direction and rect directly.
     */
    public static final boolean requestFocusWithDirection(View view, Integer num, Rect rect) {
        if (num != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // A group that holds focus itself reports success without moving it.
                if (viewGroup.isFocused()) {
                    return true;
                }
                if (viewGroup.isFocusable() && !viewGroup.hasFocus()) {
                    return viewGroup.requestFocus(num.intValue(), rect);
                }
                if (view instanceof FocusOwnerView) {
                    return ((FocusOwnerView) view).requestFocus(num.intValue(), rect);
                }
                // With a previous rect, the nearest view from that rect is tried first, and the
                // group itself is the fallback.
                if (rect != null) {
                    View findNextFocusFromRect = FocusFinder.getInstance().findNextFocusFromRect(viewGroup, rect, num.intValue());
                    return findNextFocusFromRect != null ? findNextFocusFromRect.requestFocus(num.intValue(), rect) : viewGroup.requestFocus(num.intValue(), rect);
                }
                // Without a rect, the search starts from the focused descendant, or from nothing
                // when none has focus.
                View findFocus = viewGroup.hasFocus() ? viewGroup.findFocus() : null;
                View findNextFocus = FocusFinder.getInstance().findNextFocus(viewGroup, findFocus, num.intValue());
                return findNextFocus != null ? findNextFocus.requestFocus(num.intValue()) : view.requestFocus(num.intValue());
            }
            return view.requestFocus(num.intValue(), rect);
        }
        return view.requestFocus();
    }

    /**
     * Outputs are View.FOCUS_UP 33, FOCUS_DOWN 130, FOCUS_LEFT 17, FOCUS_RIGHT 66, FOCUS_FORWARD 2
     * and FOCUS_BACKWARD 1; any other code gives null.
     */
    public static final Integer toFocusSearchDirection(int i) {
        if (i == 5) {
            return 33;
        }
        if (i == 6) {
            return 130;
        }
        if (i == 3) {
            return 17;
        }
        if (i == 4) {
            return 66;
        }
        if (i == 1) {
            return 2;
        }
        return i == 2 ? 1 : null;
    }

    /**
     * Example: view at window (100, 200), view2 at (40, 50) and focused rect (0, 0, 30, 20) give
     * offset (60, 150) and bounds (60, 150, 90, 170).
     */
    public static final LayoutRect relativeBounds(View view, View view2) {
        int[] iArr = tmpLocation;
        view.getLocationInWindow(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        view2.getLocationInWindow(iArr);
        float f = i - iArr[0];
        float f2 = i2 - iArr[1];
        Rect rect = tmpRect;
        view.getFocusedRect(rect);
        return new LayoutRect(rect.left + f, rect.top + f2, f + rect.width() + rect.left, f2 + rect.height() + rect.top);
    }

    /**
     * Inverse of toFocusSearchDirection: for example, 33 gives bv0(5), and
     * toFocusSearchDirection(5) gives 33. Unknown constants give null.
     */
    public static final bv0 focusDirectionOf(int i) {
        if (i == 1) {
            return new bv0(2);
        }
        if (i == 2) {
            return new bv0(1);
        }
        if (i == 17) {
            return new bv0(3);
        }
        if (i == 33) {
            return new bv0(5);
        }
        if (i == 66) {
            return new bv0(4);
        }
        if (i != 130) {
            return null;
        }
        return new bv0(6);
    }
}
