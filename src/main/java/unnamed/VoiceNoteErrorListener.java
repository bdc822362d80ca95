/*
 * Handles playback errors for the voice note player in slot 0 of a shared array. It releases the
 * failed player, clears the slot only if it still holds that player so a newer one is kept, and
 * writes an error text whose wording depends on variant. Returning true marks the error handled,
 * so MediaPlayer skips its completion listener.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import android.media.MediaPlayer;

public final class VoiceNoteErrorListener implements MediaPlayer.OnErrorListener {
    public final int variant;
    public final MediaPlayer[] players;
    public final MutableState statusSink;

    public VoiceNoteErrorListener(MediaPlayer[] players, MutableState statusSink, int variant) {
        this.variant = variant;
        this.players = players;
        this.statusSink = statusSink;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        switch (this.variant) {
            case 0:
                player.release();
                if (this.players[0] == player) {
                    this.players[0] = null;
                }
                this.statusSink.setValue("Could not play the voice note.");
                return true;
            default:
                player.release();
                if (this.players[0] == player) {
                    this.players[0] = null;
                }
                this.statusSink.setValue("Could not play this voice note.");
                return true;
        }
    }
}
