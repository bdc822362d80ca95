/*
 * Lets key presses and bring-into-view requests drive focus and scrolling for a FocusOwnerView.
 * onKeyEvent maps navigation keys to a direction code. It then tries the children, then a focus
 * search, and only as a last resort Android's FocusFinder or the owner's takeFocus. measure passes
 * the child through and attaches rectProvider, while bringChildIntoView moves a child rectangle
 * into root coordinates before asking the owner view to show it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class FocusKeyNode extends ModifierNode implements KeyInputNode, FocusEventNode, BringIntoViewNode, LayoutModifierNode, RotaryInputNode {
    public final FocusOwnerView owner;
    /**
     * Created once per node and handed to every measure result.
     */
    public final FocusLambda rectProvider = new FocusLambda(2, this);

    public FocusKeyNode(FocusOwnerView focusOwnerView) {
        this.owner = focusOwnerView;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        int[] directionMapping = FocusUtils.directionMapping;
        long key = KeyEventUtils.getKey(keyEvent);
        // Previous or Shift+Tab gives 2, next or Tab 1, right 4, left 3, up and page up 5, down
        // and page down 6, center and both enters 7, back and escape 8. Any other key leaves this
        // null, so the event is not consumed.
        FocusDirection focusDirection = null;
        if (KeyCodes.matches(key, KeyCodes.NAVIGATE_PREVIOUS)) {
            focusDirection = new FocusDirection(2);
        } else if (KeyCodes.matches(key, KeyCodes.NAVIGATE_NEXT)) {
            focusDirection = new FocusDirection(1);
        } else if (KeyCodes.matches(key, KeyCodes.TAB)) {
            focusDirection = new FocusDirection(keyEvent.isShiftPressed() ? 2 : 1);
        } else if (KeyCodes.matches(key, KeyCodes.DIRECTION_RIGHT)) {
            focusDirection = new FocusDirection(4);
        } else if (KeyCodes.matches(key, KeyCodes.DIRECTION_LEFT)) {
            focusDirection = new FocusDirection(3);
        } else if (KeyCodes.matches(key, KeyCodes.DIRECTION_UP) || KeyCodes.matches(key, KeyCodes.PAGE_UP)) {
            focusDirection = new FocusDirection(5);
        } else if (KeyCodes.matches(key, KeyCodes.DIRECTION_DOWN) || KeyCodes.matches(key, KeyCodes.PAGE_DOWN)) {
            focusDirection = new FocusDirection(6);
        } else if (KeyCodes.matches(key, KeyCodes.DIRECTION_CENTER) || KeyCodes.matches(key, KeyCodes.ENTER) || KeyCodes.matches(key, KeyCodes.NUMPAD_ENTER)) {
            focusDirection = new FocusDirection(7);
        } else if (KeyCodes.matches(key, KeyCodes.BACK) || KeyCodes.matches(key, KeyCodes.ESCAPE)) {
            focusDirection = new FocusDirection(8);
        }
        if (focusDirection != null) {
            int direction = focusDirection.value;
            // Only events whose type is 2 act; a mapped key of any other type returns false.
            if (KeyEventUtils.getType(keyEvent) == 2) {
                FocusOwnerView focusOwnerView = this.owner;
                TimeRange activeTarget = ((FocusOwner) focusOwnerView.getFocusOwner()).findActiveTarget();
                // Children get the first chance, but only when an active target exists and is
                // attached; if they move focus, the event is consumed.
                if (activeTarget == null || !activeTarget.isAttached || !focusOwnerView.moveFocusInChildren(direction)) {
                    LayoutRect embeddedViewFocusRect = focusOwnerView.getEmbeddedViewFocusRect();
                    FocusOwnerAccess focusOwner = focusOwnerView.getFocusOwner();
                    Boolean found = ((FocusOwner) focusOwner).focusSearch(direction, embeddedViewFocusRect, new FocusLambda(1, focusDirection));
                    // A null search result counts as handled, like true; only an explicit false
                    // reaches the fallback.
                    if (found != null ? !found.booleanValue() : false) {
                        // Nothing found inside: only wrap focus around when no other Android view takes it.
                        if (direction == 1 || direction == 2) {
                            Integer androidDirection = FocusUtils.toAndroidFocusDirection(direction);
                            // A direction with no Android equivalent searches with 2.
                            int androidDirectionValue = androidDirection != null ? androidDirection.intValue() : 2;
                            FocusFinder focusFinder = FocusFinder.getInstance();
                            View rootView = focusOwnerView.getRootView();
                            rootView.getClass();
                            final View next = focusFinder.findNextFocus((ViewGroup) rootView, focusOwnerView.getView(), androidDirectionValue);
                            // If Android finds another view in the window, the event is left
                            // unconsumed so focus can move there.
                            if (next != null && !next.equals(focusOwnerView)) {
                                return false;
                            }
                            // When no view or only the owner is found, takeFocus decides, and its
                            // result is returned.
                            return ((FocusOwner) focusOwnerView.getFocusOwner()).takeFocus(direction);
                        }
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onPreKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void onFocusEvent(ValueReceiver focusEvent) {
    }

    @Override
    public final MeasureResult measure(SessionFactory measure, MeasurableNode measurableNode, long constraints) {
        // The child is measured with the same constraints, and its width and height are reported
        // unchanged.
        MeasuredPlaceable measured = measurableNode.measure(constraints);
        return measure.createSessionWith(measured.width, measured.height, EmptyMap.INSTANCE, this.rectProvider, new GfDispatchAction(measured, 0));
    }

    @Override
    public final Object bringChildIntoView(LayoutCoordinates layoutCoordinates, RectProvider rectProvider, Continuation2 continuation2) {
        LayoutRect translated;
        // localToRoot(0L) gives the root position of this layout's origin, and the provided
        // rectangle is shifted by it; a null rectangle skips the request.
        long offset = layoutCoordinates.localToRoot(0L);
        LayoutRect layoutRect = (LayoutRect) rectProvider.invoke();
        if (layoutRect != null) {
            translated = layoutRect.translate(offset);
        } else {
            translated = null;
        }
        if (translated != null) {
            // The int casts truncate the float edges, e.g. left 10.7 becomes 10. The false
            // argument asks for a non-immediate scroll.
            this.owner.requestRectangleOnScreen(new Rect((int) translated.left, (int) translated.top, (int) translated.right, (int) translated.bottom), false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object getKey() {
        return "androidx.compose.ui.layout.WindowInsetsRulers";
    }
}
