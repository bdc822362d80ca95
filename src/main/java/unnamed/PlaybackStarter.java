/*
 * Listener for MediaPlayer preparation that starts playback as soon as the player reports it is
 * prepared; the mode 0 branch and every other mode call start() in the same way.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlaybackStarter implements MediaPlayer.OnPreparedListener {
    public final int mode;

    public PlaybackStarter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 0: {
                mediaPlayer.start();
                return;
            }

            default: {
                mediaPlayer.start();
                return;
            }
        }
    }
}
