/*
 * Uncaught-exception handler that saves a fatal crash report as JSON on disk, tries to post it,
 * and then passes the exception to the handler it wraps. The report holds the thread name, error
 * class and stack trace; its message is the exception message, or the class's simple name when
 * that is null. The saved file is deleted once posting succeeds.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler downstreamHandler;

    public CrashReportHandler(Thread.UncaughtExceptionHandler downstreamHandler) {
        this.downstreamHandler = downstreamHandler;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Thread.UncaughtExceptionHandler downstreamHandler = this.downstreamHandler;

        Map threadInfo = Collections.singletonMap("thread", t.getName());
        // With no application context, no report is built; only flush and the downstream handler
        // run.
        if (AppReporter.appContext != null) {
            Map details = Groups.plus(threadInfo, Groups.mapOf(new Pair2[]{new Pair2("error_class", e.getClass().getName()), new Pair2("stack_trace", FocusUtils2.stackTraceToString(e))}));
            String message = e.getMessage();
            JSONObject report = AppReporter.buildReport("uncaught_exception", "error", "fatal", message == null ? e.getClass().getSimpleName() : message, details);
            Object result;
            try {
                Context context = AppReporter.appContext;
                // The context is read again here, so if it became null since the outer check the
                // result is simply no file.
                if (context == null) {
                    result = null;
                } else {
                    File reportDir = new File(context.getNoBackupFilesDir(), "pending-app-reports");
                    reportDir.mkdirs();
                    File[] files = reportDir.listFiles();
                    // listFiles returns null when the directory cannot be listed, and pruning is
                    // then skipped.
                    if (files != null) {
                        // delete the pending reports beyond the first 19 in sorted order
                        Iterator iterator = CollectionUtils.drop(19, ArrayUtils.sortedWith(files, new SortLambda(11))).iterator();
                        while (iterator.hasNext()) {
                            ((File) iterator.next()).delete();
                        }
                    }
                    // With 19 older files kept, the new one brings the folder to at most 20 if
                    // every delete succeeds.
                    File reportFile = new File(reportDir,
                            "fatal-" + System.currentTimeMillis() + "-" + Thread.currentThread().getId() + ".json");
                    File tempFile = new File(reportDir, reportFile.getName() + ".tmp");
                    String json = report.toString();
                    Charset charset = CharsetHolder.charset;
                    FileOutputStream stream = new FileOutputStream(tempFile);
                    try {
                        StreamUtils.writeText(stream, json, charset);
                    } catch (Throwable writeError) {
                        // A write error is rethrown after the stream is closed and lands in the
                        // outer catch, so no file is kept.
                        MiscUtils.closeFinally(stream, writeError);
                        throw writeError;
                    }
                    stream.close();
                    // write to a temporary file first, then move it into place
                    if (!tempFile.renameTo(reportFile)) {
                        throw new IllegalStateException("Unable to persist fatal report");
                    }
                    result = reportFile;
                }
            } catch (Throwable error) {
                result = new ResultFailure(error);
            }
            // A failure to save is dropped, so posting still goes ahead with file null.
            if (result instanceof ResultFailure) {
                result = null;
            }
            File file = (File) result;
            Object postResult;
            try {
                AppReporter.postReport(report, 3000, 3000);
                postResult = UnitValue.INSTANCE;
            } catch (Throwable error) {
                postResult = new ResultFailure(error);
            }
            // the report was delivered, so the pending copy is no longer needed
            if (!(postResult instanceof ResultFailure)) {
                if (file != null) {
                    file.delete();
                }
            }
        }
        AppReporter.flush();
        // With no downstream handler, the exception stops here after reporting.
        if (downstreamHandler != null) {
            downstreamHandler.uncaughtException(t, e);
        }
    }
}
