/*
 * Opens a link by sending an ACTION_VIEW intent for the parsed URI through the held context; if no
 * activity can handle it, the failure becomes an IllegalArgumentException that keeps the original
 * cause.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ActivityLauncher {

    public final Context context;

    public ActivityLauncher(Context context) {
        this.context = context;
    }

    public final void openUrl(String url) {
        try {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            throw new IllegalArgumentException("Can't open " + url + ".", e);
        }
    }
}
