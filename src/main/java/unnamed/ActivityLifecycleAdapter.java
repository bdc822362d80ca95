/*
 * Base for Application.ActivityLifecycleCallbacks in which each callback does nothing beyond
 * dereferencing its arguments, so subclasses override only the events they care about.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public abstract class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Calling getClass() works as a null check: a null activity throws NullPointerException
        // here.
        activity.getClass();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        activity.getClass();
        // The bundle must also be non-null in this callback, unlike in onActivityCreated, where
        // only the activity is checked.
        bundle.getClass();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
    }
}
