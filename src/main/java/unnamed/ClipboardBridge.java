/*
 * Puts a clip on the clipboard returned by the held provider, or clears that clipboard when given
 * null.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;

public final class ClipboardBridge implements ClipboardTarget {

    public final ClipboardProvider holder;

    public ClipboardBridge(ClipboardProvider clipboardProvider) {
        this.holder = clipboardProvider;
    }

    @Override
    public final void copyToClipboard(ClipPayload clipPayload) {
        ClipboardProvider clipboardProvider = this.holder;
        // Null means clear. From API 28 the platform call clearPrimaryClip is used. Older versions
        // lack it, so an empty plain-text clip overwrites the current one instead.
        if (clipPayload == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                clipboardProvider.getClipboard().clearPrimaryClip();
                return;
            } else {
                clipboardProvider.getClipboard().setPrimaryClip(ClipData.newPlainText("", ""));
                return;
            }
        }
        clipboardProvider.getClipboard().setPrimaryClip(clipPayload.clipData);
    }
}
