/*
 * Runs one of three deferred jobs on a FocusOwnerView, chosen by the kind given at construction,
 * so a single Runnable class serves several posted tasks. Kind 0 drains the view's pendingTasks
 * queue inside a trace section. Kind 1 delivers the stored hover-exit event. Every other kind
 * invalidates the tree from the view's root.
 */
package unnamed;

import android.os.Trace;
import android.view.MotionEvent;

public final class AndroidOwnerRunnable implements Runnable {
    /**
     * Only 0 and 1 have their own branch; 2, any larger value and any negative value all
     * invalidate the tree.
     */
    public final int kind;
    public final FocusOwnerView owner;

    public AndroidOwnerRunnable(FocusOwnerView focusOwnerView, int i) {
        this.kind = i;
        this.owner = focusOwnerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        FocusOwnerView focusOwnerView = this.owner;
        switch (i) {
            case 0:
                PocketDetector pocketDetector = focusOwnerView.pendingTasks;
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                try {
                    // Tasks are taken with removeLast, so they run newest first. A task queued
                    // while the loop runs is also run before the loop ends.
                    while (!pocketDetector.isEmpty()) {
                        ((ActionSupplier) pocketDetector.removeLast()).invoke();
                    }
                    Trace.endSection();
                    return;
                } catch (Throwable th) {
                    Trace.endSection();
                    throw th;
                }
            case 1:
                // The flag is cleared before the event is checked, so a later hover exit can be
                // scheduled even if sendHoverExit throws.
                focusOwnerView.hoverExitScheduled = false;
                MotionEvent motionEvent = focusOwnerView.lastHoverEvent;
                // getClass throws a NullPointerException when no hover event was stored.
                motionEvent.getClass();
                // Action 10 is MotionEvent.ACTION_HOVER_EXIT. Only that action is forwarded; for
                // any other action the message goes to Checks.throwIllegalState.
                if (motionEvent.getActionMasked() == 10) {
                    focusOwnerView.sendHoverExit(motionEvent);
                    return;
                } else {
                    Checks.throwIllegalState("The ACTION_HOVER_EXIT event was not cleared.");
                    return;
                }
            case 2:
                FocusOwnerView.invalidateTree(focusOwnerView.getRoot());
                return;
            default:
                FocusOwnerView.invalidateTree(focusOwnerView.getRoot());
                return;
        }
    }
}
