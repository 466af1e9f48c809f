/*
 * Passes lifecycle calls to a SignalStatusReporter built on the given looper. onStart reaches the
 * worker's start() through pauseWorker, and onStop reaches its stop() through resumeWorker.
 */
package unnamed;

import android.os.Looper;

public class LooperTaskRunner {
    public SignalStatusReporter worker;

    public LooperTaskRunner(Looper callbackLooper) {
        // The looper is passed to the reporter when it is created here.
        this.worker = new SignalStatusReporter(callbackLooper);
    }

    public void onStart() {
        pauseWorker();
    }

    public void onStop() {
        resumeWorker();
    }

    public final void pauseWorker() {
        this.worker.start();
    }

    public final void resumeWorker() {
        this.worker.stop();
    }
}
