/*
 * Suspendable body that runs with an upload id and picks its work from the mode field. Mode 0
 * writes the id, clamped to at least 0, into an AttributeWriter, and mode 1 schedules it on a
 * Scheduler. Mode 2 sends an HTTPS request with a bearer token and returns a SyncResult. invoke
 * builds a fresh instance through create and runs its invokeSuspend once.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CancellationException;

import javax.net.ssl.HttpsURLConnection;

// Modes 0 and 1 are unrelated coroutine bodies sharing this class; mode 2 fetches a Strava upload status.
public final class StravaUploadStatusFetcher extends ContinuationImpl implements ObjectPairOperation {
    public final int mode;
    public final long uploadId;

    /**
     * payload's type depends on mode: an AttributeWriter, a SchedulerHolder, or the access token
     * String.
     */
    public Object payload;

    /**
     * Only this constructor yields mode 2; the other one takes mode explicitly and leaves payload
     * for create to fill.
     */
    public StravaUploadStatusFetcher(long uploadId, String accessToken, Continuation continuation) {
        super(2, continuation);
        this.mode = 2;
        this.uploadId = uploadId;
        this.payload = accessToken;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        // Modes 0 and 1 discard the body's result and return Unit; mode 2 returns whatever
        // invokeSuspend returns.
        switch (mode) {
            case 0:
                ((StravaUploadStatusFetcher) create((Continuation) obj2, (AttributeWriter) obj)).invokeSuspend(unit);
                return unit;
            case 1:
                ((StravaUploadStatusFetcher) create((Continuation) obj2, (SchedulerHolder) obj)).invokeSuspend(unit);
                return unit;
            default:
                return ((StravaUploadStatusFetcher) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        StravaUploadStatusFetcher continuation2;
        switch (mode) {
            case 0:
                continuation2 = new StravaUploadStatusFetcher(this.uploadId, continuation, 0);
                continuation2.payload = obj;
                return continuation2;
            case 1:
                continuation2 = new StravaUploadStatusFetcher(this.uploadId, continuation, 1);
                continuation2.payload = obj;
                return continuation2;
            default:
                // Mode 2 ignores the receiver and copies this instance's access token into the new
                // one.
                String str = (String) this.payload;
                return new StravaUploadStatusFetcher(uploadId, str, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        long uploadId = this.uploadId;
        switch (mode) {
            case 0: {
                AttributeWriter writer = (AttributeWriter) this.payload;
                // throwOnFailure rethrows if the value resumed with is a failure, before any work
                // is done.
                ResultKt.throwOnFailure(obj);
                // A negative id is stored as 0; for example, -5 becomes 0 while 42 stays 42.
                long clampedId = uploadId < 0L ? 0L : uploadId;
                writer.write(AttributeKeys.KEY, new Long(clampedId));
                return unit;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                Scheduler scheduler = ((SchedulerHolder) this.payload).scheduler;
                scheduler.schedule(scheduler.queue, uploadId, 1);
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                HttpsURLConnection httpsConnection = ProfileUtils.openSecureConnection("https://www.strava.com/api/v3/uploads/" + uploadId);
                String accessToken = (String) this.payload;
                // Connecting times out after 10 seconds and reading after 20; a timeout surfaces
                // as an exception handled below.
                httpsConnection.setConnectTimeout(10000);
                httpsConnection.setReadTimeout(20000);
                httpsConnection.setRequestProperty("Authorization", "Bearer " + accessToken);
                httpsConnection.setRequestProperty("Accept", "application/json");
                SyncResult body;
                try {
                    int statusCode = httpsConnection.getResponseCode();
                    // Any 2xx code is read as success and parsed; other codes, such as 404, take
                    // the error branch.
                    if (200 <= statusCode && statusCode < 300) {
                        InputStream inputStream = httpsConnection.getInputStream();
                        inputStream.getClass();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
                        String readText;
                        try {
                            readText = ReaderUtils.readText(bufferedReader);
                        } catch (Throwable th) {
                            // The reader is passed to closeWithSuppressed with the failure before
                            // rethrowing; on success it is closed before parsing.
                            IconHelpers.closeWithSuppressed(bufferedReader, th);
                            throw th;
                        }
                        bufferedReader.close();
                        body = AppUtils.parseStravaUploadStatus(readText);
                    } else {
                        int responseCode = httpsConnection.getResponseCode();
                        Long id = new Long(uploadId);
                        InputStream errorStream = httpsConnection.getErrorStream();
                        String errorText;
                        // An error response can come without an error stream, and then the error
                        // text is passed as an empty string.
                        if (errorStream == null) {
                            errorText = null;
                        } else {
                            BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(errorStream, Charsets.UTF_8), 8192);
                            try {
                                errorText = ReaderUtils.readText(bufferedReader2);
                            } catch (Throwable th) {
                                IconHelpers.closeWithSuppressed(bufferedReader2, th);
                                throw th;
                            }
                            bufferedReader2.close();
                        }
                        body = AppUtils.buildStravaUploadError(responseCode, id, errorText == null ? "" : errorText);
                    }
                } catch (CancellationException e) {
                    // Cancellation is rethrown so the coroutine stops instead of being turned into
                    // an unavailable-status result.
                    throw e;
                } catch (Exception e2) {
                    body = new SyncResult(false, "Strava import status is unavailable. Retry the status check when connected.", new Long(uploadId), 8);
                } finally {
                    // The connection is disconnected on every path, including rethrown exceptions.
                    httpsConnection.disconnect();
                }
                return body;
            }
        }
    }

    /**
     * Used by create for modes 0 and 1; the caller assigns payload after construction.
     */
    public StravaUploadStatusFetcher(long uploadId, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.uploadId = uploadId;
    }
}
