/*
 * Callback for media work: progress, duration and state as numbers, success as a string.
 */
package unnamed;

public interface MediaCallback {
    void onProgress(double progress);

    void onSuccess(String rst);

    void onDuration(double duration);

    void onStateChanged(int state);
}
