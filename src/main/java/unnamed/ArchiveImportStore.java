/*
 * Keeps one shared import report and its summary in two state holders, and checks and reads back
 * an import request saved in shared preferences under "wear-archive-import". restore must run
 * first: it records the application context, and saveReport only persists when that context is
 * set. addEntry extends the current report only for its own request id, then goes through
 * saveReport, which republishes the report and summary and stores the encoded report.
 * isValidImport accepts a stored request when its id matches, its age falls in the allowed window
 * and its target is blank or equal, and loadImport turns such a request into a record.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class ArchiveImportStore {
    /**
     * Set once by the first restore; while it is null, restore still does work and saveReport does
     * not persist.
     */
    public static Context appContext;
    public static final ArchiveImportStore INSTANCE = new ArchiveImportStore();
    public static final DebugLog reportState;
    public static final ReadonlyStateFlow reportFlow;
    public static final DebugLog summaryState;

    static {
        // reportState starts from a fresh report, and summaryState starts at null until a report
        // is restored or saved.
        DebugLog stateFlow = Doubles.createStateFlow(new WearImportReport(7, null, null));
        reportState = stateFlow;
        reportFlow = ArrayQueue.asReadonly(stateFlow);
        summaryState = Doubles.createStateFlow(null);
    }

    public final synchronized void restore(Context context) {
        context.getClass();
        // Only the first call loads anything, so a report saved after startup is not overwritten
        // by a later restore.
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        // A missing "report" key reads as null; when decoding yields null, the initial report
        // stays in place.
        WearImportReport decoded = ReportCodec.decode(context.getSharedPreferences("wear-archive-import", 0).getString("report", null));
        if (decoded != null) {
            DebugLog debugLog = reportState;
            debugLog.getClass();
            // The decoded report is installed and its summary is published.
            debugLog.setValue(decoded);
            summaryState.setValue(decoded.summary());
        }
    }

    public final synchronized void addEntry(String requestId, String entryKey, SyncResponse syncResponse) {
        syncResponse.getClass();
        // An entry for any request id other than the current report's is dropped without effect.
        if (!ObjectUtils.areEqual(requestId, ((WearImportReport) reportFlow.delegate.getValue()).requestId)) {
            return;
        }
        saveReport(((WearImportReport) reportFlow.delegate.getValue()).withEntry(entryKey, syncResponse));
    }

    /**
     * restore runs first, so a call here can also be the one that loads the saved report.
     */
    public final boolean isValidImport(Context context, String requestId, String target) {
        restore(context);
        if (requestId == null || TextUtils2.isBlank(requestId)) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("wear-archive-import", 0);
        String storedTarget = sharedPreferences.getString("target", null);
        if (!ObjectUtils.areEqual(sharedPreferences.getString("request", null), requestId)) {
            return false;
        }
        // A missing "at" reads as 0, which makes the elapsed time huge and fails the window. A
        // stored time in the future gives a negative value and fails too. Elapsed 604800000
        // passes, 604800001 fails.
        long elapsedMillis = System.currentTimeMillis() - sharedPreferences.getLong("at", 0L);
        if (!(0 <= elapsedMillis && elapsedMillis < 604800001)) {
            return false;
        }
        // A null or blank stored target matches any requested target.
        return storedTarget == null || TextUtils2.isBlank(storedTarget) || storedTarget.equals(target);
    }

    public final SyncRequestRecord loadImport(Context context, String requestId, String target) {
        Object mode;
        target.getClass();
        if (!isValidImport(context, requestId, target)) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("wear-archive-import", 0);
        try {
            String storedMode = sharedPreferences.getString("mode", null);
            // A missing mode becomes "", which Enum.valueOf rejects by throwing, so the mode falls
            // back to SMART, as an unknown name does.
            if (storedMode == null) {
                storedMode = "";
            }
            mode = ImportMode.valueOf(storedMode);
        } catch (Throwable th) {
            mode = new ResultFailure(th);
        }
        if (mode instanceof ResultFailure) {
            mode = ImportMode.SMART;
        }
        // A missing "since" value reads as 0.
        return new SyncRequestRecord((ImportMode) mode, sharedPreferences.getString("target", null), sharedPreferences.getLong("since", 0L));
    }

    public final synchronized void saveReport(WearImportReport wearImportReport) {
        DebugLog debugLog = reportState;
        debugLog.getClass();
        debugLog.setValue(wearImportReport);
        summaryState.setValue(wearImportReport.summary());
        Context context = appContext;
        // Before restore has run, the report is published in memory but is not written to
        // preferences.
        if (context != null) {
            context.getSharedPreferences("wear-archive-import", 0).edit().putString("report", ReportCodec.encode(wearImportReport)).apply();
        }
    }
}
