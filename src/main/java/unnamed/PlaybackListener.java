/*
 * Callbacks for the playback lifecycle: start, completion, error with a message, stop, and time
 * changes.
 */
package unnamed;

public interface PlaybackListener {

    void onStart();

    void onComplete();

    void onError(String error);

    void onStop();

    /** 时间变化回调 */
    void onTimeChanged(long time);

}
