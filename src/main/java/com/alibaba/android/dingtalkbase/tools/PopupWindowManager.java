/*
 * Queues one popup bar request at a time and shows it on the current activity after a one-second
 * delay. Callers submit requests through showPopupWindow on the main thread, which stores the
 * request in pendingWindow and posts showRunnable again. The lifecycle callbacks registered in the
 * constructor track the current activity, post the runnable again on each resume, and dismiss the
 * showing bar on pause. showRunnable turns pendingWindow into showingWindow and reuses one
 * DDPopupWindow per activity and show type from windowsByActivity. The cancel methods clear the
 * pending request, the showing one, or both.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.doraemon.Doraemon;

import java.util.HashMap;
import java.util.Map;

import unnamed.AuthServiceWrapper;
import unnamed.ExceptionHelper3;
import unnamed.MainThreadHandler;
import unnamed.ServiceLocator3;

@Deprecated
public class PopupWindowManager {
    /**
     * Delay before showRunnable runs; each request or resume removes the queued runnable before
     * posting it again, so calls close together push the show back, e.g. a request at 0 ms and a
     * resume at 600 ms make it run at about 1600 ms.
     */
    public static final long SHOW_DELAY_MS = 1000L;

    /**
     * projection screen, can not show popup window
     */
    public interface PrivacyChecker {
        /**
         * 当前是否可以展示提示条
         */
        boolean canShow();
    }

    /**
     * Optional; when it is set and canShow returns false, showRunnable returns early and leaves
     * pendingWindow in place for a later attempt.
     */
    public PopupWindowManager.PrivacyChecker privacyChecker;
    /**
     * 即将弹的提示条
     */
    public DDPopupWindowShowObject pendingWindow;
    /**
     * 如果提示条展示后还能够lookup到，就保在这里，用于和即将展示的提示条进行比较
     */
    public DDPopupWindowShowObject showingWindow;
    /**
     * 当前界面的Activity，用于判断Activity是否存活
     */
    public Activity activity;
    /**
     * Activity meta-data 中控制是否在该界面展示提示条的开关
     */
    public final String notificationEnabledKey = "com.alibaba-inc.ding.notification.enabled";

    /**
     * Per-activity cache holding one window for each show type, so a later request of the same
     * type can hand the existing window to createWindow; entries are added in showRunnable and
     * removed when the activity is destroyed.
     */
    public Map<Activity,  Map<DDPopupWindowShowObject.SHOW_TYPE, DDPopupWindow>> windowsByActivity = new HashMap<Activity,  Map<DDPopupWindowShowObject.SHOW_TYPE, DDPopupWindow>>();

    /**
     * Runs on the main handler after SHOW_DELAY_MS. It shows nothing and keeps pendingWindow when
     * there is no live activity, the privacy checker refuses, the activity is not an
     * AppCompatActivity, the screen is landscape, or getOpenId() is not positive; the next resume
     * or request posts it again.
     */
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingWindow != null) {
                StatisticUtil.reportCtrlClickByKey("popwindow_prepare_show_1");
                if (activity != null && AndTools.isActivityActive(activity)) {
                    if (null != privacyChecker && !privacyChecker.canShow()) {
                        TraceUtils.trace("base", null, "can not show when projection privacy ");
                        return;
                    }

                    // 非横屏且 openId 有效时才显示
                    if (activity instanceof AppCompatActivity
                            && (activity.getResources() == null
                            || activity.getResources().getConfiguration() == null
                            || activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                            && AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId() > 0) {
                        StatisticUtil.reportCtrlClickByKey("popwindow_prepare_show_2");
                        // 当前Popup不允许在该界面展示 >>> 丢弃
                        if (!pendingWindow.canShow(activity)) {
                            // A request the activity rejects is dropped for good, not retried on a
                            // later resume.
                            pendingWindow = null;
                            return;
                        }

                        // 当前有正在展示的弹条 >>> 先消除，再展示新的
                        if (null != showingWindow) {
                            TraceUtils.trace("ding", null, StringUtils.concat("mShowPopupWindowRunnable dismiss preWindow, hashcode=",
                                    hashCodeString(showingWindow)));
                            // Only one bar is tracked as showing, so the old one is dispatched
                            // before the new one is created.
                            showingWindow.dispatch();
                            showingWindow = null;
                        }

                        DDPopupWindow window = null;
                        Map<DDPopupWindowShowObject.SHOW_TYPE, DDPopupWindow> showingWindowsOfCurrentActivity = windowsByActivity.get(activity);
                        if (showingWindowsOfCurrentActivity != null) {
                            // 同一类型的Popup复用同一个实例
                            window = windowsByActivity.get(activity).get(pendingWindow.getShowType());
                        }

                        // createWindow receives the cached window of the same type, or null, and
                        // its result replaces the cache entry; a null result caches nothing and
                        // leaves pendingWindow set.
                        window = pendingWindow.createWindow(activity, window);

                        if (window != null) {
                            StatisticUtil.reportCtrlClickByKey("popwindow_real_show");
                            if (windowsByActivity.get(activity) == null) {
                                windowsByActivity.put(activity, new HashMap<DDPopupWindowShowObject.SHOW_TYPE, DDPopupWindow>());
                            }
                            windowsByActivity.get(activity).put(pendingWindow.getShowType(), window);
                            TraceUtils.trace("ding", null, StringUtils.concat("mShowPopupWindowRunnable show, hashcode=", hashCodeString(pendingWindow)));
                            showingWindow = pendingWindow;
                            pendingWindow = null;
                            // When the user dismisses the bar, showingWindow is cleared, so later
                            // requests are no longer checked against it with canShowAfter.
                            window.setUserDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    TraceUtils.trace("ding", null, StringUtils.concat("mShowPopupWindowRunnable extra dismissListener preWindow, hashcode=",
                                            hashCodeString(showingWindow)));
                                    showingWindow = null;
                                }
                            });
                        }
                    }
                }
            }
        }
    };

    /** The app's one manager, made on first use (its constructor registers the lifecycle callbacks). */
    public static PopupWindowManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final PopupWindowManager INSTANCE = new PopupWindowManager();
    }

    /**
     * Each construction registers its own set of callbacks on the application; getInstance builds
     * the instance through InstanceHolder.
     */
    public PopupWindowManager() {
        ServiceLocator3.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity != null) {
                    int enabled;
                    try {
                        // Reads the activity's meta-data flag under the same key as
                        // notificationEnabledKey; missing meta-data, a missing flag or any lookup
                        // error counts as enabled (1).
                        ActivityInfo actInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
                        if (null != actInfo && actInfo.metaData != null) {
                            enabled = actInfo.metaData.getInt("com.alibaba-inc.ding.notification.enabled", 1);
                        } else {
                            enabled = 1;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        enabled = 1;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        TraceUtils.trace("base", null, StringUtils.concat("DDPopupWindowManager [onActivityResume] error: ", Log.getStackTraceString(e)));
                        enabled = 1;
                    }
                    // 开关为 1 时才在该界面展示提示条
                    if (1 == enabled) {
                        // With any other value, e.g. 0, this screen does not become the target and
                        // no show is scheduled from this resume.
                        PopupWindowManager.this.activity = activity;
                        // Removing before posting restarts the delay instead of queuing a second
                        // run.
                        MainThreadHandler.getInstance().removeCallbacks(showRunnable);
                        MainThreadHandler.Holder.instance.postDelayed(showRunnable, SHOW_DELAY_MS);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pausing any activity dispatches the showing bar, even when that activity is not
                // the tracked one.
                if (showingWindow != null) {
                    TraceUtils.trace("ding", null, StringUtils.concat("mShowPopupWindowRunnable onActivityPause dismiss, hashcode=",
                            hashCodeString(showingWindow)));
                    showingWindow.dispatch();
                    showingWindow = null;
                }
                // Only the paused activity is cleared, so a different activity set by a later
                // resume stays the target.
                if (activity != null && PopupWindowManager.this.activity != null && activity == PopupWindowManager.this.activity) {
                    PopupWindowManager.this.activity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Drops the window cache of the destroyed activity so the map no longer holds it.
                if (windowsByActivity.containsKey(activity)) {
                    windowsByActivity.remove(activity);
                }
            }
        });
    }

    /**
     * Formats a request's hash code for trace lines; null gives the text "null".
     */
    public final String hashCodeString(DDPopupWindowShowObject pendingWindow) {
        if (pendingWindow == null) {
            return "null";
        } else {
            return String.valueOf(pendingWindow.hashCode());
        }
    }

    /**
     * 如果需要和投影联动，传入一个检查器，否则不传
     */
    public void setPrivacyChecker(PrivacyChecker privacyChecker) {
        this.privacyChecker = privacyChecker;
    }

    /**
     * 提交一个打开提示条的请求
     * @param pendingWindow 即将弹出去的提示条
     */
    public void showPopupWindow(DDPopupWindowShowObject pendingWindow) {
        // Requests are ignored off the main thread (in debug running mode this also fails loudly)
        // and when null; an accepted request replaces the pending one and restarts the delay.
        StatisticUtil.reportCtrlClickByKey("popwindow_called_show");
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // 调试模式
            if (Doraemon.getRunningMode() == 1) {
                ExceptionHelper3.fail("cannot call showPopupWindow outside main thread");
            }
            return;
        }
        if (pendingWindow == null) {
            return;
        }
        // The new request must agree through canShowAfter to follow both the showing bar and any
        // pending request; if it cannot follow the pending one, that one stays pending and the new
        // one is dropped.
        if (showingWindow != null && !pendingWindow.canShowAfter(showingWindow)) {
            return;
        }

        if (this.pendingWindow != null && !pendingWindow.canShowAfter(this.pendingWindow)) {
            return;
        }

        this.pendingWindow = pendingWindow;
        TraceUtils.trace("ding", null, StringUtils.concat("showPopupWindow hashcode=", hashCodeString(pendingWindow)));
        MainThreadHandler.getInstance().removeCallbacks(showRunnable);
        MainThreadHandler.Holder.instance.postDelayed(showRunnable, SHOW_DELAY_MS);
    }

    /**
     * 提交一个撤销将要弹出提示条的请求
     */
    public void cancelPopupWindow() {
        // Off the main thread in debug running mode it fails and returns before touching any
        // state.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // 调试模式
            if (Doraemon.getRunningMode() == 1) {
                ExceptionHelper3.fail("cannot call showPopupWindow outside main thread");
                return;
            }
        }

        // Cancelling the pending request also removes the queued runnable, so nothing shows after
        // the delay.
        if (this.pendingWindow != null) {
            StatisticUtil.reportCtrlClickByKey("popwindow_to_show_been_canceled");
            MainThreadHandler.getInstance().removeCallbacks(showRunnable);
            this.pendingWindow = null;
        }

        if (this.showingWindow != null) {
            StatisticUtil.reportCtrlClickByKey("popwindow_showing_been_canceled");
            // The bar is dispatched only while the activity is still active, but showingWindow is
            // cleared either way.
            if (AndTools.isActivityActive(activity)) {
                this.showingWindow.dispatch();
            }
            TraceUtils.trace("ding", null, StringUtils.concat("cancelPopupWindow dismiss, hashcode=", hashCodeString(showingWindow),
                    ", isActivityActive=", String.valueOf(AndTools.isActivityActive(activity))));
            this.showingWindow = null;
        }
    }

    /**
     * 依据TAG和Type提交一个撤销将要弹出提示条的请求
     */
    public void cancelPopupWindowWithTag(DDPopupWindowShowObject.SHOW_TYPE showType, String tag) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // 调试模式
            if (Doraemon.getRunningMode() == 1) {
                ExceptionHelper3.fail("cannot call showPopupWindow outside main thread");
                return;
            }
        }

        // A request matches only by identical show type and a non-null tag equal to the argument,
        // so a null tag argument matches nothing; pending and showing requests are checked
        // separately.
        if (pendingWindow != null && pendingWindow.getShowType() != null
                && pendingWindow.getShowType() == showType
                && pendingWindow.getTag() != null
                && pendingWindow.getTag().equals(tag)) {
            StatisticUtil.reportCtrlClickByKey("popwindow_to_show_been_canceled");
            MainThreadHandler.getInstance().removeCallbacks(showRunnable);
            this.pendingWindow = null;
        }

        if (showingWindow != null && showingWindow.getShowType() != null
                && showingWindow.getShowType() == showType
                && showingWindow.getTag() != null
                && showingWindow.getTag().equals(tag)) {
            StatisticUtil.reportCtrlClickByKey("popwindow_showing_been_canceled");
            if (AndTools.isActivityActive(activity)) {
                showingWindow.dispatch();
            }
            TraceUtils.trace("ding", null,
                    StringUtils.concat("cancelPopupWindow with tag, dismiss, hashcode=", hashCodeString(showingWindow),
                            ", isActivityActive=", String.valueOf(AndTools.isActivityActive(activity))));
            showingWindow = null;
        }
    }
}
