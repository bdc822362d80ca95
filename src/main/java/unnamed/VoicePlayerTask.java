/*
 * Prepares a voice-note file for playback through a single MediaPlayer kept in players[0], an
 * array shared with the listeners attached here. Both kinds release any player already in the
 * slot, create a new one, point it at the file, attach prepared, completion and error listeners
 * built with the same kind, and call prepareAsync. If any of that throws, the slot's player is
 * released and cleared and an error message is written to errorState. The kinds differ only in the
 * listener variant and the message text.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.File;

public final class VoicePlayerTask implements ComposableLambda {
    public final int kind;
    /**
     * One-slot holder shared so that a later run and the listeners see the same current player; it
     * is null after a failed setup.
     */
    public final MediaPlayer[] players;
    public final File file;
    public final MutableState errorState;

    public VoicePlayerTask(MediaPlayer[] players, File file, MutableState errorState, int n) {
        this.kind = n;
        this.players = players;
        this.file = file;
        this.errorState = errorState;
    }

    @Override
    public Object run() {
        int n = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState errorState = this.errorState;
        File file = this.file;
        MediaPlayer[] players = this.players;
        switch (n) {
            case 0: {
                // The previous player is released before a new one is created, so a repeated run
                // replaces it rather than leaving it unreleased.
                MediaPlayer player = players[0];
                if (player != null) {
                    player.release();
                }
                Object result;
                try {
                    MediaPlayer newPlayer = new MediaPlayer();
                    result = newPlayer;
                    // The slot is filled before setDataSource, so if setup throws, the failure
                    // path below can release this partly set up player.
                    players[0] = newPlayer;
                    newPlayer.setDataSource(file.getAbsolutePath());
                    newPlayer.setOnPreparedListener(new PlaybackStarter(0));
                    newPlayer.setOnCompletionListener(new MediaPlayerReleaser(players, 0));
                    newPlayer.setOnErrorListener(new VoiceNoteErrorListener(players, errorState, 0));
                    newPlayer.prepareAsync();
                } catch (Throwable throwable) {
                    // Any throwable from construction, setDataSource, listener setup or
                    // prepareAsync becomes a ResultFailure, which Result.exceptionOrNull detects
                    // below.
                    result = new ResultFailure(throwable);
                }
                if (Result.exceptionOrNull(result) != null) {
                    MediaPlayer failedPlayer = players[0];
                    if (failedPlayer != null) {
                        failedPlayer.release();
                    }
                    players[0] = null;
                    // This path covers only exceptions thrown while setting up; errors reported
                    // later during asynchronous preparation go to VoiceNoteErrorListener instead.
                    errorState.setValue("Could not play the voice note.");
                }
                return unit;
            }
            default: {
                MediaPlayer player = players[0];
                if (player != null) {
                    player.release();
                }
                Object result;
                try {
                    MediaPlayer newPlayer = new MediaPlayer();
                    result = newPlayer;
                    players[0] = newPlayer;
                    newPlayer.setDataSource(file.getAbsolutePath());
                    // Kind 1 passes 1 to each listener so they take their second variant;
                    // otherwise the steps mirror kind 0.
                    newPlayer.setOnPreparedListener(new PlaybackStarter(1));
                    newPlayer.setOnCompletionListener(new MediaPlayerReleaser(players, 1));
                    newPlayer.setOnErrorListener(new VoiceNoteErrorListener(players, errorState, 1));
                    newPlayer.prepareAsync();
                } catch (Throwable throwable) {
                    result = new ResultFailure(throwable);
                }
                if (Result.exceptionOrNull(result) != null) {
                    MediaPlayer failedPlayer = players[0];
                    if (failedPlayer != null) {
                        failedPlayer.release();
                    }
                    players[0] = null;
                    errorState.setValue("Could not play this voice note.");
                }
                return unit;
            }
        }
    }
}
