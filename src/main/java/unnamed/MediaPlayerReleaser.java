/*
 * Completion listener that releases the finished player. It clears the first slot of the shared
 * players array only when that slot still refers to this player, so a different player stored
 * there is left in place. Both modes behave the same.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaPlayerReleaser implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final MediaPlayer[] players;

    public MediaPlayerReleaser(MediaPlayer[] players, int mode) {
        this.mode = mode;
        this.players = players;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (this.mode) {
            case 0:
                mp.release();
                if (this.players[0] == mp) {
                    this.players[0] = null;
                    return;
                }
                return;
            default:
                mp.release();
                if (this.players[0] == mp) {
                    this.players[0] = null;
                    return;
                }
                return;
        }
    }
}
