/*
 * Static pass-throughs to Android platform calls for moving a cursor through a text run, building
 * a blend-mode color filter, turning off force dark, setting status and navigation bar contrast,
 * and binding a service with an executor. Every method except noOp makes one platform call with
 * fixed extra arguments and returns its result unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class WindowCompatHelper {
    /**
     * The context always starts at 0 and the direction is fixed to left-to-right, so offset must
     * lie within 0 to contextEnd; CURSOR_BEFORE requests the position before offset.
     */
    public static int previousTextRunCursor(TextPaint paint, CharSequence text, int contextEnd, int offset) {
        return paint.getTextRunCursor(text, 0, contextEnd, false, offset, Paint.CURSOR_BEFORE);
    }

    public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    public static void noOp() {
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * This variant adds BIND_INCLUDE_CAPABILITIES and BIND_ADJUST_WITH_ACTIVITY to
     * BIND_AUTO_CREATE, whereas the ExecutorService variant passes BIND_AUTO_CREATE alone.
     */
    public static boolean bindServiceWithExecutor(Context context, Intent intent, Executor executor, ServiceConnection connection) {
        return context.bindService(intent, Context.BIND_AUTO_CREATE | Context.BIND_INCLUDE_CAPABILITIES | Context.BIND_ADJUST_WITH_ACTIVITY, executor, connection);
    }

    public static boolean bindServiceWithExecutorService(Context context, Intent intent, ExecutorService executorService, ServiceConnection connection) {
        return context.bindService(intent, Context.BIND_AUTO_CREATE, executorService, connection);
    }

    /**
     * Mirror of previousTextRunCursor using CURSOR_AFTER.
     */
    public static int nextTextRunCursor(TextPaint paint, CharSequence text, int contextEnd, int offset) {
        return paint.getTextRunCursor(text, 0, contextEnd, false, offset, Paint.CURSOR_AFTER);
    }

    /**
     * Unlike the status-bar helper, this turns contrast enforcement on rather than off.
     */
    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }
}
