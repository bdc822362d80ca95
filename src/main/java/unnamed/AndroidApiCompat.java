/*
 * Static forwarders for Android framework calls: view content capture, Insets creation,
 * accessibility timeouts, notification builder options and activity lifecycle callbacks. Each
 * method takes the framework receiver as its first parameter (named $this) and passes the other
 * arguments through unchanged. The exception is setContextual, which always passes false. The
 * content capture methods follow one sequence: get the session from a view, make ids or virtual
 * view structures from it, then report appear, text-change and disappear events on that same
 * session. The forwarded framework methods are absent on older Android releases, so call these
 * only after a platform version check.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityManager;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

public abstract class AndroidApiCompat {
   public static ContentCaptureSession getContentCaptureSession(View $this) {
      return $this.getContentCaptureSession();
   }

   public static Insets insetsOf(int left, int top, int right, int bottom) {
      return Insets.of(left, top, right, bottom);
   }

   public static int getRecommendedTimeoutMillis(AccessibilityManager $this, int originalTimeout, int uiContentFlags) {
      return $this.getRecommendedTimeoutMillis(originalTimeout, uiContentFlags);
   }

   public static void setAllowSystemGeneratedContextualActions(Notification.Builder $this, boolean allowed) {
      $this.setAllowSystemGeneratedContextualActions(allowed);
   }

   /**
    * The builder is always set to non-contextual, whatever the caller intends.
    */
   public static void setContextual(Notification.Action.Builder $this) {
      $this.setContextual(false);
   }

   /**
    * Passing null removes any bubble metadata the builder already holds.
    */
   public static void clearBubbleMetadata(Notification.Builder $this) {
      $this.setBubbleMetadata((Notification.BubbleMetadata)null);
   }

   public static AutofillId newAutofillId(ContentCaptureSession $this, AutofillId id, long virtualId) {
      return $this.newAutofillId(id, virtualId);
   }

   public static void notifyViewDisappeared(ContentCaptureSession $this, AutofillId id) {
      $this.notifyViewDisappeared(id);
   }

   /**
    * Build the returned structure, then pass it to notifyViewAppeared on the same session to
    * report the virtual child.
    */
   public static ViewStructure newVirtualViewStructure(ContentCaptureSession $this, AutofillId parent, long virtualId) {
      return $this.newVirtualViewStructure(parent, virtualId);
   }

   public static void notifyViewAppeared(ContentCaptureSession $this, ViewStructure structure) {
      $this.notifyViewAppeared(structure);
   }

   public static void notifyViewTextChanged(ContentCaptureSession $this, AutofillId id, String text) {
      $this.notifyViewTextChanged(id, text);
   }

   /**
    * Reports several virtual children of one parent in a single call, using the same virtual ids
    * given to newAutofillId.
    */
   public static void notifyViewsDisappeared(ContentCaptureSession $this, AutofillId parent, long[] ids) {
      $this.notifyViewsDisappeared(parent, ids);
   }

   public static final void registerLifecycleCallbacks(Activity $this, Application.ActivityLifecycleCallbacks callbacks) {
      $this.registerActivityLifecycleCallbacks(callbacks);
   }
}
