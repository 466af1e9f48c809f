/*
 * Keeps the locale of selected activities in step with the app's resolved language, and also acts
 * as the host's compatibility synchronizer. install runs only once: it registers a synchronizer
 * with AndroidAppLocale that calls syncCompatLocale, then registers INSTANCE for activity
 * lifecycle callbacks. When an activity whose class name starts with either package prefix is
 * created, syncActivityLocale resolves its language tag and applies it only if it differs from the
 * current application locales. Both paths end in applyLocale, which runs a window-restore step,
 * applies the locales through QNAppLocales and returns APPLIED or FAILED.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import cn.dalrinia.mobile.android.base.localization.AndroidAppLocale;
import cn.dalrinia.mobile.android.base.logging.Log;

import com.obtaren.qwnote.base.utils.QNAppLocales;

import java.util.Collections;
import kotlin.jvm.JvmStatic;
import org.jetbrains.annotations.NotNull;

public final class ActivityLocaleSync implements Application.ActivityLifecycleCallbacks {
    @NotNull
    public static final ActivityLocaleSync INSTANCE = new ActivityLocaleSync(0);
    /**
     * Static once-only guard for install. It is read before anything else and set only after the
     * synchronizer is registered, so a second install call returns at once.
     */
    public static boolean localeApplied;
    @NotNull
    public static final String qwNotePackagePrefix = "com.obtaren.qwnote.";
    @NotNull
    public static final String bizNotePackagePrefix = "cn.dalrinia.mobile.android.biz.qwennote.";

    public ActivityLocaleSync() {
    }

    public ActivityLocaleSync(int i) {
    }

    public static final AndroidAppLocale.CompatibilitySyncResult syncCompatLocaleOf(ActivityLocaleSync activityLocaleSync, String str, Runnable runnable) {
        return activityLocaleSync.syncCompatLocale(str, runnable);
    }

    /**
     * Default-argument bridge: bit 4 of i replaces the runnable with NoOpRunnable.INSTANCE, and
     * obj is ignored.
     */
    public static AndroidAppLocale.CompatibilitySyncResult applyLocale$default(ActivityLocaleSync activityLocaleSync, LocaleListCompat localeListCompat, String str, Runnable runnable, int i, Object obj) {
        if ((i & 4) != 0) {
            runnable = NoOpRunnable.INSTANCE;
        }
        return activityLocaleSync.applyLocale(localeListCompat, str, runnable);
    }

    @JvmStatic
    public static final void install(@NotNull Application application) {
        if (localeApplied) {
            return;
        }
        ActivityLocaleSync instance = INSTANCE;
        // Each host compatibility sync goes through syncCompatLocale on the shared INSTANCE.
        AndroidAppLocale.setSynchronizer(new AndroidAppLocale.CompatibilitySynchronizer() {
            @Override
            public final AndroidAppLocale.CompatibilitySyncResult synchronize(@NonNull String str, @NonNull Runnable runnable) {
                return instance.syncCompatLocale(str, runnable);
            }
        });
        localeApplied = true;
        application.registerActivityLifecycleCallbacks(instance);
    }

    public final AndroidAppLocale.CompatibilitySyncResult applyLocale(LocaleListCompat localeListCompat, String source, Runnable restoreWindow) {
        // Names the step that failed in the log message.
        String stage = "窗口恢复准备";
        try {
            // The restore runnable runs first. If it throws, the locale is never applied, and the
            // warning names this first stage.
            restoreWindow.run();
            stage = "SDK 应用";
            QNAppLocales.apply(localeListCompat);
            return AndroidAppLocale.CompatibilitySyncResult.APPLIED;
        } catch (Exception exception) {
            Log.instance.warn(source + "的语言同步在" + stage + "阶段失败，已停止本次交付并保留确认值；可重新选择语言重试", "android.locale", Collections.emptyList());
            return AndroidAppLocale.CompatibilitySyncResult.FAILED;
        }
    }

    /**
     * @param activity 页面。
     * @return 判定页面是不是听记页面。
     */
    public final boolean isQwNoteActivity(Activity activity) {
        return activity.getClass().getName().startsWith(qwNotePackagePrefix) || activity.getClass().getName().startsWith(bizNotePackagePrefix);
    }


    public final void syncActivityLocale(Activity activity) {
        String lang = AndroidAppLocale.resolveTag(activity);

        // A null or empty tag maps to the empty locale list. Otherwise the tag is parsed, so "en"
        // gives a one-entry list.
        LocaleListCompat localeListCompat = !(lang == null || lang.length() == 0) ? LocaleListCompat.forLanguageTags(lang) : LocaleListCompat.getEmptyLocaleList();

        // Returns early when the unwrapped lists are already equal, so opening each matching
        // activity does not reapply an unchanged locale.
        if (Equality.areEqual(AppCompatDelegate.getApplicationLocales().unwrap(), localeListCompat.unwrap())) {
            return;
        }
        // Mask 4 with a null runnable selects the no-op runnable, so no window restore runs on
        // this path.
        applyLocale$default(this, localeListCompat, "听记页面初始化", null, 4, null);
    }


    public final AndroidAppLocale.CompatibilitySyncResult syncCompatLocale(String tag, Runnable restoreWindow) {
        // Off the main thread it returns FAILED before restoreWindow runs or any locale is read.
        if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            Log.instance.warn("语言兼容同步不在主线程，已拒绝；请从窗口主线程重试", "android.locale", Collections.emptyList());
            return AndroidAppLocale.CompatibilitySyncResult.FAILED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return AndroidAppLocale.CompatibilitySyncResult.SKIPPED;
        } else {
            boolean shouldSync;
            try {
                // The current application locales, as a tag string, are checked against the
                // requested tag. A failure while reading them also yields FAILED.
                shouldSync = AndroidAppLocale.needsCompatibilitySync(Build.VERSION.SDK_INT, AppCompatDelegate.getApplicationLocales().toLanguageTags(), tag);
            } catch (Exception exception) {
                Log.instance.warn("读取语言兼容配置失败，已停止同步并保留确认值；下次语言应用可重试", "android.locale", Collections.emptyList());
                return AndroidAppLocale.CompatibilitySyncResult.FAILED;
            }
            if (!shouldSync) {
                return AndroidAppLocale.CompatibilitySyncResult.SKIPPED;
            }
            return applyLocale(LocaleListCompat.forLanguageTags(tag), "宿主确认语言", restoreWindow);
        }
    }

    /**
     * Activity创建的时候触发的回调。
     * @param activity 页面。
     * @param bundle 页面状态包。
     */
    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        // Below API 29 this callback does the work; from API 29 on, onActivityPreCreated does it
        // instead, so each activity is synced by exactly one of the two callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        if (isQwNoteActivity(activity)) {
            syncActivityLocale(activity);
        }
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
    }

    @Override
    public void onActivityPreCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        if (isQwNoteActivity(activity)) {
            syncActivityLocale(activity);
        }
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
    }
}
