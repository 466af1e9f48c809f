/*
 * Holds one static fixed pool of two threads, made by a zzrm factory named "GAC_Executor" and
 * shared by all callers.
 */
package unnamed;

import com.google.android.gms.internal.zzrm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
    public static final ExecutorService executor = Executors.newFixedThreadPool(2, new zzrm("GAC_Executor"));

    public static ExecutorService getExecutor() {
        return executor;
    }
}
