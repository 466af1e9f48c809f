/*
 * Holds one ExecutorService for the whole process, returned by getExecutor.
 */
package unnamed;

import com.google.android.gms.internal.zzrm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TransformExecutors {
    /**
     * With a core size of 0, idle threads end after 60 seconds. Pending tasks wait in an unbounded
     * LinkedBlockingQueue, and zzrm, given the label GAC_Transform, creates the threads.
     */
    public static final ExecutorService EXECUTOR = new ThreadPoolExecutor(0, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new zzrm("GAC_Transform"));

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
