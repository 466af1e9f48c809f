/*
 * Empties the static sPendingWorkFinishers queue of android.app.QueuedWork, reached by reflection,
 * on devices below Android O when the SP_ANR_OPT_ENABLED config flag, read with true as its
 * default, is on. getInstance gives one lazily created shared object, and that object caches the
 * queue reference once the reflective lookup succeeds. The queue size is traced before clearing.
 */
package unnamed;

import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.os.Build;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressLint({"PrivateApi"})
public class PendingWorkCleaner {
    // volatile lets the double-checked locking in getInstance publish a fully built instance to
    // other threads.
    public static volatile PendingWorkCleaner instance;

    @Nullable
    public ConcurrentLinkedQueue<Runnable> pendingWorkFinishers;

    public static PendingWorkCleaner getInstance() {
        if (instance == null) {
            synchronized (PendingWorkCleaner.class) {
                if (instance == null) {
                    instance = new PendingWorkCleaner();
                }
            }
        }
        return instance;
    }

    public PendingWorkCleaner() {
    }

    public void clearPendingWork() {
        ConcurrentLinkedQueue<Runnable> pendingWorks;
        // The config check runs first, so the reflective lookup is skipped entirely on Android O
        // and above or when the flag is off.
        if (isAnrOptimizationEnabled() && (pendingWorks = getPendingWorkFinishers()) != null) {
            TraceUtils.trace("monitor", null, StringUtils.concatObjects("clearPendingWorkFinishers, size=", Integer.valueOf(pendingWorks.size())));
            pendingWorks.clear();
        }
    }

    /** Reads the hidden QueuedWork finisher queue by reflection; stays null if unavailable. */
    public final ConcurrentLinkedQueue<Runnable> getPendingWorkFinishers() {
        // A failed lookup leaves the field null, so every later call retries the reflection.
        if (this.pendingWorkFinishers != null) {
            return this.pendingWorkFinishers;
        }
        try {
            Class clazz = Class.forName("android.app.QueuedWork");
            Field declaredField = clazz.getDeclaredField("sPendingWorkFinishers");
            declaredField.setAccessible(true);
            // The field is static, so get is passed null instead of an instance.
            this.pendingWorkFinishers = (ConcurrentLinkedQueue) declaredField.get(null);
        } catch (Throwable th) {
        }
        return this.pendingWorkFinishers;
    }

    public final boolean isAnrOptimizationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return false;
        }
        ConfigInterface init = ConfigInterface.getInstance();
        return init.getBoolean(ConfigKey.SP_ANR_OPT_ENABLED, true);
    }
}
