/*
 * Undo action that removes a view's attach-state listener and drops a callback from the listener
 * set of the view's window info, then returns the unit value.
 */
package unnamed;

import android.view.View;

public final class ViewDetachAction extends AbstractLambda implements ActionSupplier {
    public final HostView view;
    public final AttachListener listener;
    public final ReleaseCallback listenerSet;

    public ViewDetachAction(HostView view, AttachListener attachListener, ReleaseCallback releaseCallback) {
        super(0);
        this.view = view;
        this.listener = attachListener;
        this.listenerSet = releaseCallback;
    }

    @Override // unnamed.ActionSupplier
    public final Object invoke() {
        AttachListener attachListener = this.listener;
        View view = this.view;
        view.removeOnAttachStateChangeListener(attachListener);
        // The window info is looked up from the view when invoke runs, so the removal targets
        // whatever the view maps to at that time.
        Geometry.getWindowInfo(view).listeners.remove(listenerSet);
        return UnitValue.INSTANCE;
    }
}
