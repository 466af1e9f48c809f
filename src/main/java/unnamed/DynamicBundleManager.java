/*
 * Keeps one shared, lazily created manager and turns a list of bundle names into at most one
 * install task. Names are first filtered down to those that are non-empty, not repeated and not
 * yet installed. The survivors are joined into the task's name, and the task's logger callbacks
 * are mapped onto the listener. Whether a bundle is installed is asked through the application
 * that ServiceLocator3 holds.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleInstallData;
import com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleInstallTask;
import com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleUtils;
import com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleUtilsForLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs dynamic bundles (the app's split modules): the bundles not yet installed go to one
 * DynamicBundleInstallTask, whose outcome reaches the listener on the main thread.
 */
public class DynamicBundleManager {
    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built manager to other
     * threads.
     */
    public static volatile DynamicBundleManager instance;

    public static DynamicBundleManager getInstance() {
        // The first check avoids the lock once the instance is set. The second check, under the
        // class lock, stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (DynamicBundleManager.class) {
                if (instance == null) {
                    instance = new DynamicBundleManager();
                }
            }
        }
        return instance;
    }

    public boolean isBundleInstalled(String bundleName) {
        return DynamicBundleUtilsForLauncher.isModuleInstalled(
            ServiceLocator3.getInstance().getApplication(), bundleName);
    }

    /**
     * onStart comes first; onAlreadyInstalled when every named bundle is installed already, else
     * onInstallSuccess or onFailed(code, msg) from the install task.
     */
    public void installBundles(List<String> bundleNames, final DynamicBundleInstallListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        List<String> missing = new ArrayList<>();
        if (bundleNames != null) {
            for (String bundleName : bundleNames) {
                // Checks run in this order: empty name, already collected, then installed, so
                // isBundleInstalled is asked once per distinct name. For example, [a, a, "", b]
                // with b installed gives [a].
                if (!TextUtils.isEmpty(bundleName) && !missing.contains(bundleName)
                    && !isBundleInstalled(bundleName)) {
                    missing.add(bundleName);
                }
            }
        }
        // Nothing is left to install, which also covers a null or empty list. onAlreadyInstalled
        // then follows onStart and no task is made.
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onAlreadyInstalled();
            }
            return;
        }
        DynamicBundleInstallTask task = new DynamicBundleInstallTask(
            DynamicBundleUtils.listToString(missing), new DynamicBundleInstallData(missing));
        // Without a listener the task still starts, just with no logger attached.
        if (listener != null) {
            task.addListener(new AnalyticsLogger() {
                @Override
                public void logEvent(String eventId, Object params) {
                }

                @Override
                public void logTiming(String eventId, Object args, int dataType, long begin, long complete) {
                }

                // logError is mapped to onFailed with its code and message, and logValue to
                // onInstallSuccess. logEvent and logTiming are dropped.
                @Override
                public void logError(String key, Object payload, String errorCode, String errorMessage) {
                    listener.onFailed(errorCode, errorMessage);
                }

                @Override
                public void logValue(String key, Object payload) {
                    listener.onInstallSuccess();
                }
            });
        }
        // Started only after the logger is added, so the listener is in place before the task
        // runs.
        task.start();
    }
}
