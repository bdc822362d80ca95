/*
 * Declares six transfer callbacks, for start, progress, pause, resume, seek and cancel.
 */
package unnamed;

public interface TransferListener {
    void onStart();

    void onProgress(long bytesCopied, WorkRequestFactory durationMillis);

    void onPause();

    void onResume();

    void onSeek(long position);

    void onCancel();
}
