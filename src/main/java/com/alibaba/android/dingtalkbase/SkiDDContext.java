/*
 * Application-level DDContext that runs startup in a fixed order and records launch facts.
 * onCreate stores the launch time, runs the safe-mode check and AppInitializer, and notes whether
 * the launch came from the launcher icon. It then runs the runMethodOnCreate hook, fires and drops
 * a one-shot listener, and marks creation done. The process name is looked up lazily and cached,
 * and isMainProcess compares it with PROCESS_MAIN.
 */
package com.alibaba.android.dingtalkbase;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.multidexsupport.DDContext;
import com.alibaba.android.dingtalkbase.safemode.SafeModeManager;
import com.alibaba.android.dingtalkbase.utils.ProcessUtils;

import java.util.List;

import unnamed.AppInitializer;
import unnamed.OnCreateMethodStatusListener;

public class SkiDDContext extends DDContext {
    public static final String PROCESS_MAIN = "MAIN";
    public static final String PROCESS_ALL = "ALL";

    /**
     * Milliseconds since the epoch, taken at the start of onCreate; zero until then.
     */
    private long mLaunchTime;
    /**
     * Called at most once, at the end of onCreate; a listener set after onCreate has finished is
     * not called from here.
     */
    private OnCreateMethodStatusListener onCreateMethodStatusListener;

    /**
     * 区分是否是LAUNCHER点击进入方式
     */
    public boolean mIsPressIconLaunch;

    /**
     * 进程名称
     */
    private String mProcessName;

    /**
     * onCreate方法是否执行完毕
     */
    private boolean mIsOnCreateDone;

    /**
     * Returns false by default; subclasses may override it.
     */
    public boolean isDebugBuild() {
        return false;
    }

    @Override
    public void onCreate() {

        mLaunchTime = System.currentTimeMillis();

        //安全模式判断
        SafeModeManager.checkSafeMode(getApplication());

        AppInitializer.init(getApplication());

        //判断是否由icon启动
        if (!isOtherTaskOnTop()) {
            // Set only when isOtherTaskOnTop returns false; it starts false and nothing here
            // resets it.
            mIsPressIconLaunch = true;
        }

        // The subclass hook runs after the safe-mode check, AppInitializer.init and the launcher
        // check.
        runMethodOnCreate();

        // The listener is cleared after its single call, so it is neither held nor fired again.
        if (onCreateMethodStatusListener != null) {
            onCreateMethodStatusListener.onComplete();
            onCreateMethodStatusListener = null;
        }
        // Set last, so isOnCreateDone stays false if any earlier step throws.
        mIsOnCreateDone = true;
    }

    /**
     * 监测是否在桌面启动
     *
     * @return 本应用的任务中只有启动页时返回 false，否则返回 true
     */
    public final boolean isOtherTaskOnTop() {
        // Inspects up to five running tasks, skipping null entries and tasks of other packages.
        // Any task of this app that is not a lone LaunchHomeActivity returns true at once. False
        // comes back only when at least one task of this app holds that activity alone. Examples:
        // one such task gives false, the same top activity in a two-activity task gives true, and
        // no task of this app gives true. Any exception also yields true.
        boolean isOtherOnTop = true;
        try {
            String packageName = getApplication().getPackageName();
            ActivityManager am = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            if (null == am) {
                return isOtherOnTop;
            }
            final List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(5);
            if (null == recentTasks) {
                return isOtherOnTop;
            }

            int recentTaskCnt = recentTasks.size();
            boolean isLaunchHomeActivityOnTop = false;
            for (int i = 0; i < recentTaskCnt; i++) {
                ActivityManager.RunningTaskInfo info = recentTasks.get(i);
                if (null == info || null == info.topActivity || !TextUtils.equals(
                        packageName, info.topActivity.getPackageName())) {
                    continue;
                }
                if (info.numActivities == 1 && TextUtils.equals(info.topActivity.getClassName(),
                        "com.alibaba.android.rimet.biz.LaunchHomeActivity")) {
                    isLaunchHomeActivityOnTop = true;
                } else {
                    return true;
                }
            }

            if (isLaunchHomeActivityOnTop) {
                isOtherOnTop = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return isOtherOnTop;
    }

    /**
     * 获取当前进程名
     *
     * @param context
     */
    public String getCurProcessName(Context context) {
        return ProcessUtils.getCurrentProcessSimpleName();
    }

    public long getLaunchTime() {
        return mLaunchTime;
    }

    @Override
    public void onTerminate() {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onTrimMemory(int level) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * get the process name
     *
     * @return processName
     */
    public String getProcessName() {
        // A null or empty result is looked up again on the next call, so only a non-empty name is
        // cached.
        if (TextUtils.isEmpty(mProcessName)) {
            mProcessName = getCurProcessName(getApplication());
        }
        return mProcessName;
    }

    /**
     * Called when the application is created
     */
    public void runMethodOnCreate() {

    }

    public boolean isMainProcess() {
        // True only when the process name equals PROCESS_MAIN exactly, case included.
        return PROCESS_MAIN.equals(getProcessName());
    }

    public boolean isOnCreateDone() {
        return mIsOnCreateDone;
    }

    public void setOnCreateMethodStatusListener(OnCreateMethodStatusListener listener) {
        onCreateMethodStatusListener = listener;
    }
}
