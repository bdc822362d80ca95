package unnamed;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Coroutine body with two modes chosen by variant, both driven by the source string. Variant 0
 * treats source as a package name and looks it up in the JSON configs listed in AppConfigUrls,
 * falling back to a "*" entry, and returns the built config wrapped in a ResultHolder. Any other
 * variant treats source as an HTTPS URL, downloads it and decodes it as a bitmap, returning null
 * on any failure. invoke always creates a new copy through create and runs it, so a single
 * instance can be launched more than once.
 */
public final class ResourceFetcher extends CoroutineBlock implements ObjectPairOperation {
    public Object scope;
    public final int variant;
    public final String source;

    public ResourceFetcher(String source, ContinuationRef completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.variant;
        UnitValue value = UnitValue.INSTANCE;
        LaunchScope launchScope = (LaunchScope) obj;
        ContinuationRef completion = (ContinuationRef) obj2;
        switch (i2) {
            case 0:
                // Both branches do the same thing: create a fresh copy bound to the launch scope
                // and run it with the unit value.
                return ((ResourceFetcher) create(completion, launchScope)).invokeSuspend(value);
            default:
                return ((ResourceFetcher) create(completion, launchScope)).invokeSuspend(value);
        }
    }

    @Override
    public final ContinuationRef create(ContinuationRef completion, Object k) {
        int i2 = this.variant;
        switch (i2) {
            case 0:
                ResourceFetcher fetcher = new ResourceFetcher(this.source, completion, 0);
                // The scope is stored on the copy, never on the instance create was called on.
                fetcher.scope = k;
                return fetcher;
            default:
                ResourceFetcher fetcher2 = new ResourceFetcher(this.source, completion, 1);
                fetcher2.scope = k;
                return fetcher2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i2 = this.variant;
        String url = this.source;
        switch (i2) {
            case 0: {
                // A failed resume value is rethrown here, before any network work starts.
                IconHelpers.throwIfFailure(obj);
                Object config;
                Throwable failure = null;
                try {
                    Iterator it = AppConfigUrls.urls.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            // Reached once every URL has been tried without success. For example,
                            // if three URLs all fail to parse, only the third error becomes the
                            // cause; if no URL failed with an exception, the cause is null.
                            throw new IllegalStateException("No valid Solvane app config found", failure);
                        }
                        String configSource = (String) it.next();
                        try {
                            JSONObject packages = AppConfigLoader.loadJson(configSource).optJSONObject("packages");
                            if (packages == null) {
                                // A config without a "packages" object is skipped without
                                // recording an error.
                                continue;
                            }
                            // Entry for this package, else the "*" fallback entry
                            JSONObject entry = packages.optJSONObject(url);
                            if (entry == null) {
                                entry = packages.optJSONObject("*");
                                if (entry == null) {
                                    continue;
                                }
                            }
                            config = AppConfigLoader.buildConfig(url, entry);
                            break;
                        } catch (Throwable error) {
                            // Remembers only the latest error and moves on to the next URL, so one
                            // bad source does not stop the search.
                            failure = error;
                        }
                    }
                } catch (Throwable error) {
                    // The outer catch turns the "no valid config" exception into a FailureResult,
                    // which is then wrapped in a ResultHolder instead of being thrown.
                    config = new FailureResult(error);
                }
                return new ResultHolder(config);
            }
            default: {
                IconHelpers.throwIfFailure(obj);
                Object result;
                try {
                    HttpsURLConnection connection2 = ProfileUtils.openSecureConnection(url);
                    try {
                        // Connect and read timeouts are each 10 seconds, in milliseconds.
                        connection2.setConnectTimeout(10000);
                        connection2.setReadTimeout(10000);
                        // Only HTTP 200 is accepted; any other status goes down the failure path.
                        if (connection2.getResponseCode() != 200) throw new IllegalStateException("Medal image unavailable.");
                        InputStream is = connection2.getInputStream();
                        Object decoded;
                        try {
                            decoded = BitmapFactory.decodeStream(is);
                        } catch (Throwable streamError) {
                            // The stream is closed with the decode error attached, and the error
                            // is rethrown so that the outer catch handles it.
                            StreamUtils.closeFinally(is, streamError);
                            throw streamError;
                        }
                        StreamUtils.closeFinally(is, null);
                        result = decoded;
                    } finally {
                        // Disconnect runs whether decoding succeeded or failed.
                        connection2.disconnect();
                    }
                } catch (Throwable streamError) {
                    result = new FailureResult(streamError);
                }
                // Any failure becomes null, so a caller cannot tell a failed download from a
                // response that BitmapFactory could not decode.
                return !(result instanceof FailureResult) ? result : null;
            }
        }
    }
}
