/*
 * Two shared, stateless instances that read the current window bounds from the system
 * WindowManager. create pairs those bounds with the display density from the context's resources,
 * and getRectInWindow returns the bounds alone.
 */
package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.Objects;

public final class WindowBoundsProvider implements DisplayProvider, WindowMetricsSupplier {
    public static final WindowBoundsProvider primary = new WindowBoundsProvider();
    public static final WindowBoundsProvider alternate = new WindowBoundsProvider();

    @Override
    public WindowMetrics create(ContextWrapper context, Context2 display) {
        // getCurrentWindowMetrics is an API level 30 call, so both methods need that platform
        // level or newer.
        WindowManager systemService = context.getSystemService(WindowManager.class);
        float density = context.getResources().getDisplayMetrics().density;
        return new WindowMetrics(Objects.requireNonNull(systemService.getCurrentWindowMetrics().getBounds()), density);
    }

    @Override
    public Rect getRectInWindow(Activity activity) {
        WindowManager systemService = activity.getSystemService(WindowManager.class);
        Rect rect = systemService.getCurrentWindowMetrics().getBounds();
        return rect;
    }
}
