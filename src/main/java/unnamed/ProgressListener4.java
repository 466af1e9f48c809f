/*
 * Listener for progress values limited by @ProgressRange, and for completion and cancellation.
 */
package unnamed;

public interface ProgressListener4 {
    void onProgress( @ProgressRange int progress );

    void onComplete();

    void onCancel();
}
