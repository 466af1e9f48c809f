/*
 * Creates one decode budget and one single-thread executor per instance. The budget uses the
 * low-RAM limits only when the activity service is an ActivityManager that reports a low-RAM
 * device, and uses the regular limits otherwise. Submitted tasks run one at a time, in submission
 * order, on the "qw-image-decode" thread.
 */
package cn.dalrinia.mobile.android.base.imageviewer;

import android.app.ActivityManager;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
/** Single-threaded decode executor with a budget sized for the device's memory class. */
public final class QWImageDecodeQueue implements AutoCloseable {
    @NonNull
    public final QWImageDecodeBudget budget;

    public final ExecutorService executor;

    public QWImageDecodeQueue(@NonNull Context context) {
        Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager manager =
                service instanceof ActivityManager ? (ActivityManager) service : null;
        budget = new QWImageDecodeBudget(manager != null && manager.isLowRamDevice());
        executor = Executors.newSingleThreadExecutor(DecodeThreadFactory.INSTANCE);
    }

    @NonNull
    public final QWImageDecodeBudget getBudget() {
        return budget;
    }

    public final void submit(@NonNull Function0<Unit> task) {
        executor.execute(new InvokeTask(task));
    }

    @Override
    public void close() {
        // shutdown lets tasks already queued finish, and a submit after close is rejected by the
        // executor with RejectedExecutionException.
        executor.shutdown();
    }
}
