/*
 * Forwards transcoder progress. Each callback cancels the pending timeout and stores progress in
 * per mille in the counter it shares with EncodeResultListener, while the event listener receives
 * a percentage.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class EncodeProgressListener implements ValueCallback6<MediaTranscoder> {
    public final EncodeTask task;
    public final AtomicInteger progress;

    public EncodeProgressListener(EncodeTask encodeTask, AtomicInteger atomicInteger) {
        this.task = encodeTask;
        this.progress = atomicInteger;
    }

    @Override
    public void onValue(MediaTranscoder mediaTranscoder, int i, float f) {
        task.encoder.removeTimeoutCallback();
        if (task.encoder.eventListener != null) {
            try {
                // Example: f = 0.995 stores 995 (ERROR_OPT_PROGRESS) and reports 99. The counter
                // is written only when an event listener is set.
                progress.set((int) (f * 1000.0f));
                task.encoder.eventListener.onProgress(String.valueOf(task.encoder.inputUrl.hashCode()), (int) (f * 100.0f));
            } catch (Exception e) {
            }
        }
    }
}
