/*
 * Sends a back gesture to one of two targets chosen by kind. Kind 0 runs an optional action
 * supplier and does nothing when it is null. Any other kind calls onBack on a back handler.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallback implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ActionSupplier action = (ActionSupplier) obj;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            // For example, kind 1 or 7 both land here, and the target must then be a BackHandler
            // or the cast fails.
            default:
                ((BackHandler) obj).onBack();
                return;
        }
    }
}
