/*
 * Declares a single hook that computes an activity's rectangle within its window; DEFAULT exposes
 * the shared LogTags instance.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

public interface BoundsProvider {
    LogTags DEFAULT = LogTags.INSTANCE;

    Rect getRectInWindow(Activity activity)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException,
               NoSuchFieldException, NoSuchMethodException, InvocationTargetException;
}
