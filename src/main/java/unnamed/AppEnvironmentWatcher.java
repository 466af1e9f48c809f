/*
 * Tracks the app language and the UI mode (auto, dark or light), and calls
 * NestEnvironmentNotifyService whenever either one differs from the last value it recorded. Both
 * fields are captured when the watcher is constructed. Of the lifecycle callbacks, only
 * onActivityStarted does any work: it runs refreshEnvironment, so each activity start compares the
 * live values with the stored ones. Every other callback is empty.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.dingtalk.nest.core_plugin.AppUiModeType;
import com.dingtalk.nest.core_plugin.NestEnvironmentNotifyService;

public final class AppEnvironmentWatcher extends ActivityLifecycleCallbacksCompat {
    /**
     * This is a snapshot taken at construction, and the first comparison in refreshEnvironment is
     * made against it, so a change that happened before construction is never reported.
     */
    public String language = AndTools.getLanguage();
    public AppUiModeType uiMode = resolveUiMode();

    public static AppUiModeType resolveUiMode() {
        // AUTO takes precedence; ThemeHelper.m() is consulted only when the first check is false,
        // giving DARK when it is true and LIGHT otherwise.
        return ThemeHelper.d(ThemeHelper.d) ? AppUiModeType.AUTO : ThemeHelper.m() ? AppUiModeType.DARK : AppUiModeType.LIGHT;
    }

    // Notifies the nest environment when the language or the UI mode changed since the last check.
    public final void refreshEnvironment() {
        String currentLanguage = AndTools.getLanguage();
        AppUiModeType currentUiMode = resolveUiMode();
        // TextUtils.equals treats two nulls as equal, so a null language on both sides sends no
        // notification.
        if (!TextUtils.equals(currentLanguage, this.language)) {
            // The stored value is updated before notifying, so if the notifier throws, the same
            // change is not reported again on the next start.
            this.language = currentLanguage;
            try {
                NestEnvironmentNotifyService.localLanguageChangeNotify();
            } catch (Throwable ignored) {
            }
        }
        // Modes are compared through getValue(), so only a different value triggers
        // darkModeChangeNotify; the same update-then-notify order as the language branch applies.
        if (currentUiMode.getValue() != this.uiMode.getValue()) {
            this.uiMode = currentUiMode;
            try {
                NestEnvironmentNotifyService.darkModeChangeNotify();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override // com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat
    public void onActivityPaused(Activity activity) {
    }

    @Override // com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat
    public void onActivityResumed(Activity activity) {
    }

    @Override // com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat
    public void onActivityStarted(Activity activity) {
        // This runs on every activity start, so a language or theme change made while no activity
        // was started is reported when the next one starts.
        refreshEnvironment();
    }

    @Override // com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat
    public void onActivityStopped(Activity activity) {
    }
}
