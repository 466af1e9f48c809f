/*
 * StandardPipeline that can be paused. While the paused flag is set, enqueue silently drops tasks,
 * and pause also stops the pipeline and clears its queue. resume only clears the flag, so nothing
 * restarts until the next enqueue calls start. The flag is volatile so that calls from different
 * threads see its latest value.
 */
package unnamed;

import com.alipay.mobile.common.task.Log;
import com.alipay.mobile.common.task.pipeline.StandardPipeline;
import com.alipay.mobile.common.task.pipeline.a_2;

import java.util.concurrent.Executor;

public class SerialPipeline extends StandardPipeline {
    public static final String TAG = "SerialExecutor";

    public volatile boolean paused;

    public SerialPipeline(Executor executor) {
        super(executor);
    }

    public void pause() {
        paused = true;
        clearQueue();
    }

    public void enqueue(a_2 task) {
        if (paused) {
            return;
        }
        Log.g(TAG, "SerialExecutor.execute()");
        f(task);
        start();
    }

    public void resume() {
        paused = false;
    }

    public void clearQueue() {
        stop();
        a.clear();
    }

    public SerialPipeline(Executor executor, int ignored) {
        super(executor);
    }
}
