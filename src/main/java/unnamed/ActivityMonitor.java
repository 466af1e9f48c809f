package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.memory.FoldWindowLeak;
import com.alibaba.android.dingtalkbase.memory.HuaweiMemoryLeak;
import com.alibaba.android.dingtalkbase.memory.SamsungMemoryLeak;

/**
 * Runs the memory-leak fixes on each destroyed activity: every fix that is enabled on this device
 * (its gray switch or its ROM) gets the activity, so the system singletons and the window tracker
 * stop holding it. One instance of each fix lives for the process, so a fix that failed once stays
 * skipped.
 */
public final class ActivityMonitor {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    private final ActivityInterceptor[] interceptors = {
            new FoldWindowLeak(), new HuaweiMemoryLeak(), new SamsungMemoryLeak()};

    private ActivityMonitor() {
    }

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public void onActivityDestroyed(Activity activity) {
        for (ActivityInterceptor interceptor : interceptors) {
            if (interceptor.isEnabled()) {
                interceptor.attach(activity);
            }
        }
    }
}
