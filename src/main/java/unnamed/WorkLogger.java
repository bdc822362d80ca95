/*
 * A process-wide logger that drops messages below a minimum Android log priority. It is created
 * lazily as one shared instance with level 3. It also answers the LevelSource and
 * PreponderanceOfResults queries, using either the same minLevel or fixed values.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class WorkLogger implements LevelSource, PreponderanceOfResults {
    /**
     * Public and writable, so code outside getInstance can replace it. getInstance reads it only
     * under lock.
     */
    public static volatile WorkLogger instance;
    public static final Object lock = new Object();
    public final int minLevel;

    public WorkLogger(int minLevel) {
        this.minLevel = minLevel;
    }

    /**
     * The first call creates an instance with minLevel 3, so debug, info, warn and error all print
     * unless another instance has been assigned first.
     */
    public static WorkLogger getInstance() {
        WorkLogger workLogger;
        synchronized (lock) {
            if (instance == null) {
                instance = new WorkLogger(3);
            }
            workLogger = instance;
        }
        return workLogger;
    }

    /**
     * Prefixes "WM-" and keeps at most the first 20 characters of the name, so a tag never exceeds
     * 23 characters. For example, "ProcessUtils" becomes "WM-ProcessUtils".
     */
    public static String createTag(String str) {
        int length = str.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= 20) {
            str = str.substring(0, 20);
        }
        sb.append(str);
        return sb.toString();
    }

    @Override
    public int getVerbosity() {
        return this.minLevel;
    }

    public void debug(String str, String str2) {
        // Each level method logs only when minLevel is at or below its Android priority: 3 for
        // debug, 4 info, 5 warn and 6 error.
        if (this.minLevel <= 3) {
            Log.d(str, str2);
        }
    }

    public void error(String str, String str2) {
        if (this.minLevel <= 6) {
            Log.e(str, str2);
        }
    }

    public void errorWithCause(String str, String str2, Throwable th) {
        if (this.minLevel <= 6) {
            Log.e(str, str2, th);
        }
    }

    public void info(String str, String str2) {
        if (this.minLevel <= 4) {
            Log.i(str, str2);
        }
    }

    @Override
    public int checkPermission(Context context, String str, boolean z) {
        // Returns 0 for any context, name or flag.
        return 0;
    }

    @Override
    public int getVerbosity(Context context, String str) {
        return this.minLevel;
    }

    @Override
    public Sample selectByTime(long timeNanos, Sample a, Sample b, Sample c) {
        // minLevel is treated as milliseconds and converted to nanoseconds. With minLevel 3, times
        // under 3,000,000 ns pick a and later times pick b; c is never chosen here.
        if (timeNanos < ((long) this.minLevel) * 1000000) {
            return a;
        }

        return b;
    }

    @Override
    public Sample selectFallback(long timeNanos, Sample a, Sample b, Sample c) {
        // Ignores the time and the first two samples and always returns c.
        return c;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public void warn(String str, String str2) {
        if (this.minLevel <= 5) {
            Log.w(str, str2);
        }
    }
}
