/*
 * Passes location callback results to a completion source: each result's f field goes to
 * DatabaseTransactions.setResult with a null second argument, and onComplete releases the location
 * session.
 */
package unnamed;

import com.google.android.gms.internal.location.zzl;

public final class LocationUpdateListener extends LocationCallbackStub {
    public final CompletionSource callback;
    public final LocationSession session;

    public LocationUpdateListener(CompletionSource callback, LocationSession session) {
        this.callback = callback;
        this.session = session;
    }

    @Override
    public final void onComplete() {
        this.session.release();
    }

    @Override
    public final void onResult(final zzl result) {
        DatabaseTransactions.setResult(result.f, null, this.callback);
    }
}
