/*
 * Callbacks keyed by clip id for start, stop, error, progress.
 */
package unnamed;

public interface TrackingSink {

    void onStart(String clipId);

    void onStop(String clipId);

    void onError(String clipId);

    void onProgress(String clipId, long frameTime);

}
