/*
 * Tells whether the running process is the app's main process by finding this process's name and
 * comparing it with the process name in the application info. On API 28 and up the name comes from
 * Api28Calls. Below that, it first tries ActivityThread.currentProcessName by reflection, and if
 * that gives no String it scans the running app processes for this pid.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public abstract class ProcessUtils {
    /**
     * The tag is built by WorkLogger.createTag, which adds the "WM-" prefix.
     */
    public static final String TAG = WorkLogger.createTag("ProcessUtils");

    public static final boolean isMainProcess(Context context, WorkConfig configuration) {
        String processName;
        // The labelled block lets a successful reflective lookup jump straight to the comparison
        // and skip the pid scan.
        lookup: {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Api28Calls.instance.processName();
            } else {
                processName = null;
                try {
                    // Loads ActivityThread without initializing it and looks up currentProcessName
                    // with no parameters. Any Throwable from the lookup or the call is caught
                    // below.
                    Method currentProcessName = Class.forName("android.app.ActivityThread", false,
                            LoaderAnchor.class.getClassLoader()).getDeclaredMethod("currentProcessName", null);
                    currentProcessName.setAccessible(true);
                    // Only a String result is accepted. Null or any other type falls through to
                    // the pid scan.
                    Object result = currentProcessName.invoke(null, null);
                    if (result instanceof String) {
                        processName = (String) result;
                        break lookup;
                    }
                } catch (Throwable e) {
                    // Logs the failure only when the shared logger's minimum level is 3, the
                    // Android debug priority, or lower.
                    if (WorkLogger.getInstance().minLevel <= 3) {
                        Log.d(TAG, "Unable to check ActivityThread for processName", e);
                    }
                }
                // fall back to the running process with this pid
                int myPid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                // If the list is null, or no entry has this pid, processName stays null for the
                // final comparison.
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                        if (info.pid == myPid) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
        }
        // ApplicationInfo.processName is the process the app's components run in by default.
        return Equality.same(processName, context.getApplicationInfo().processName);
    }
}
