/*
 * Coordinates in-app floating notification windows. Show requests enter preShowStack, and a
 * throttled main-thread runnable promotes them one at a time into showingStack. Each request's
 * view is then added to the WindowManager as an overlay and slid in by the animator manager.
 * showingStack holds at most three windows: the oldest is moved to waitStack and hidden when
 * another arrives, and is popped back when a showing one is cancelled. floatWindowViews tracks
 * added views by tag, so removals that did not complete can be retried on foreground, background
 * and activity-resume events; stack changes are expected on the main thread.
 */
package com.alibaba.android.dingtalkbase.unifyfloatwindow;

import com.alibaba.android.dingtalk.permission.compat.PermissionRequestParams;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.window.layout.WindowMetricsCalculator;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DDPopupWindowShowObject;
import com.alibaba.android.dingtalkbase.tools.PopupWindowManager;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.android.dingtalkui.floatwindow.view.DtFloatWindowView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.androidutils.HandlerUtils;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import unnamed.AuthServiceWrapper;
import unnamed.ClearAllCallback;
import unnamed.ExceptionHelper3;
import unnamed.FloatWindowListener;
import unnamed.MainHandler;
import android.annotation.Nullable;
import unnamed.PermissionCompat;
import unnamed.ServiceLocator3;
import unnamed.StringAppendUtil3;
import unnamed.StringConcat;
import unnamed.UnifyFloatWindowAnimatorManager;

public class UnifyFloatWindowManager implements FloatWindowListener
{
    public final String logTag = "UnifyFloatWindowManager";

    /**
     * Preference key holding the millisecond time the auth guide was last shown; authGuideTimesKey
     * below holds how many times it has been shown.
     */
    public final String authGuideTimeKey = "pref_key_last_show_float_window_auth_guide_time";

    public final String authGuideTimesKey = "pref_key_show_float_window_auth_guide_times";

    /**
     * Cap on showingStack. discardExpiredWindow moves the oldest entry out once it is reached, and
     * popWaitToShow restores nothing while it is reached.
     */
    public final int maxShowingCount      = 3;

    /**
     * showAuthGuide stops once the stored show count reaches this value.
     */
    public final int maxAuthGuideTimes    = 3;

    /**
     * Minimum spacing in ms between runs posted through postLimitedRunnable; also used when a
     * caller passes a delay of zero or less.
     */
    public static final long DEFAULT_DELAY_MS          = 1500;

    /**
     * Delay applied to an otherwise immediate post when the clear-all-pop-windows gray switch is
     * on.
     */
    public static final long RETRY_DELAY_MS            = 1000;

    public static UnifyFloatWindowManager sharedInstance;

    /**
     * One instance is shared by every scheduled show, so removeCallbacks(showWindowRunnable)
     * cancels all pending runs at once. Each run promotes exactly one entry.
     */
    public Runnable showWindowRunnable;

    /**
     * Replaced on each animated removal; every posted instance animates out the object it
     * captured.
     */
    public Runnable hideWindowRunnable;

    /**
     * Uptime in ms at which the last show run was scheduled; it is fed back into
     * postLimitedRunnable to space out the next run.
     */
    public long     nextShowTime;

    /**
     * Same as nextShowTime, but for animated removals, which are spaced 300 ms apart.
     */
    public long     nextHideTime;

    /**
     * Assigned in registerListeners from the Doraemon "LIFECYCLE" artifact; used to read
     * background state and the foreground activity.
     */
    public LifecycleMonitor lifecycleMonitor;

    /**
     * Most recently created layout listener. It is removed from the previous window's tree when a
     * new window is shown, and from a root view when that window leaves showingStack.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    /**
     * Wrapper layout whose show animation was last triggered. Layout listeners start the animation
     * only when this differs from their layout, and clearLastShowView resets it when that window
     * is removed.
     */
    public View lastShowView;

    /**
     * Measured content height in px of the newest window. It is reset to 0 when a window is added
     * and copied into every showing entry, so lower levels can scale against it.
     */
    public int firstLevelHeight = 0;

    /**
     * first level view will slide in. The initial translation will be fetched from this variable.
     */
    public int             initialTranslationY = -1200;

    /**
     * 清空全部的回调
     */
    public ClearAllCallback clearAllCallback  = null;

    /**
     * 根据版本清除的版本号，-1表示未设置
     */
    public long                     clearAllTime        = -1;
    /**
     * Pending requests; index 0 is the oldest and is the one the show runnable takes next.
     */
    public Stack<DDUnifyFloatWindowShowObject> preShowStack        = new Stack<>();
    /**
     * Windows on screen, with the oldest at index 0 and the newest on top; updateWindowLevels
     * derives each level from its position.
     */
    public Stack<DDUnifyFloatWindowShowObject> showingStack        = new Stack<>();
    /**
     * Windows pushed out of showingStack by the cap; they are popped back, newest first, when a
     * showing window is cancelled.
     */
    public Stack<DDUnifyFloatWindowShowObject> waitStack           = new Stack<>();

    public WindowManager                       windowManager;

    /**
     * Runs the slide and scale animations and checks whether a view is attached; it is given this
     * manager as its FloatWindowListener.
     */
    public UnifyFloatWindowAnimatorManager windowController;

    /**
     * Maps a tag to the FloatWindowInfo of each view added by showFloatWindow. cancelPopupWindow
     * sets the info's visible flag to mark a removal in progress, and an entry is dropped once its
     * view is actually removed.
     */
    public Map<String, FloatWindowInfo> floatWindowViews   = new HashMap<>();

    /**
     * Receives progress reports under step codes such as "1" (show animation started), "9" (view
     * removed) and "102" (removal threw).
     */
    public UnifyFloatWindowMonitorUtil monitorUtil         = new UnifyFloatWindowMonitorUtil();
    /**
     * 重试移除成功后，待从floatWindowViews中删除的tag
     */
    public List<String>                 pendingRemoveTags = new ArrayList<>();

    /**
     * Holder idiom: the JVM creates the singleton when getInstance first touches this class, and
     * class initialization is thread-safe.
     */
    public static class InstanceHolder {
        public static UnifyFloatWindowManager instance = new UnifyFloatWindowManager();
    }

    public static UnifyFloatWindowManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Requires the application from ServiceLocator3 and the Doraemon lifecycle artifact to be
     * available, since both are dereferenced here. The animator manager is built before
     * registerListeners, whose callbacks use it.
     */
    public UnifyFloatWindowManager() {
        windowManager = (WindowManager) ServiceLocator3.getInstance().getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        windowController = new UnifyFloatWindowAnimatorManager(windowManager, monitorUtil, this);
        initShowRunnable();
        registerListeners();
    }

    /**
     * 无悬浮窗权限时使用DDPopupWindow展示，否则使用统一悬浮窗展示
     */
    public void showPopupWindowCompat(DDUnifyFloatWindowShowObject showObject) {
        // Work is posted to the main handler because preShowFloatWindow silently drops requests
        // made off the main thread.
        MainHandler.getHandler().post(new Runnable() {

            @Override
            public void run()
            {
                if (showObject != null && showObject.getFloatingView() != null) {
                    // hasOverlayPermission returns the negation of PermissionCompat's check. So
                    // this branch runs when the overlay permission is reported as not held, and
                    // the view is shown inside an activity-bound DDPopupWindow instead.
                    if (hasOverlayPermission()) {
                        DingtalkBaseTraceUtils.traceDefault("[showPopupWindowCompat]: show DDPopupWindow PopupWindow,tag= " +
                                showObject.getTag());
                        DDPopupWindowShowObject ddPopupWindowShowObject = new DDPopupWindowShowObject();
                        ddPopupWindowShowObject.showType = DDPopupWindowShowObject.SHOW_TYPE.COMMON;
                        ddPopupWindowShowObject.tag = showObject.getTag();
                        ddPopupWindowShowObject.data = showObject.getExtra();
                        // The delegate's show callback dismisses the passed window, and
                        // createWindow fills a DDPopupWindow (creating one when none is given)
                        // with the floating view. shouldPreempt always returns true.
                        ddPopupWindowShowObject.delegate = new DDPopupWindowShowObject.ShowDelegate() {
                            @Override
                            public void show(@Nullable DDPopupWindow window) {
                                DingtalkBaseTraceUtils.traceDefault("[showPopupWindowCompat]: DDPopupWindow dismiss");
                                if (window != null) {
                                    window.dismiss();
                                }
                            }

                            @Override
                            public boolean shouldPreempt(DDPopupWindowShowObject object) {
                                return true;
                            }

                            @Nullable
                            @Override
                            public DDPopupWindow createWindow(Activity activity, @Nullable DDPopupWindow defaultWindow) {
                                DingtalkBaseTraceUtils.traceDefault("[showPopupWindowCompat]: real show DDPopupWindow");
                                if (defaultWindow == null) {
                                    defaultWindow = new DDPopupWindow();
                                }
                                UnifyFloatWindowManager.showContentPopupView(defaultWindow, activity, showObject.getFloatingView());
                                return defaultWindow;
                            }
                        };
                        PopupWindowManager.getInstance().showPopupWindow(ddPopupWindowShowObject);
                    } else {
                        DingtalkBaseTraceUtils.traceDefault("[showPopupWindowCompat]: show DDUnifyFloatWindow,tag= " +
                                showObject.getTag());
                        // Otherwise the request goes through the unified queue. This delegate adds
                        // the overlay view in its onDismiss callback via showFloatWindow, and
                        // canReplace always returns true.
                        showObject.setShowType(DDUnifyFloatWindowShowObject.SHOW_TYPE.COMMON);
                        showObject.setDelegate(new DDUnifyFloatWindowShowObject.ShowDelegate() {
                            @Override
                            public void onShow() {
                                DingtalkBaseTraceUtils.traceDefault("[showPopupWindowCompat]: DDUnifyFloatWindow dismiss");
                            }

                            @Override
                            public boolean canReplace(DDUnifyFloatWindowShowObject object) {
                                return true;
                            }

                            @Nullable
                            @Override
                            public void onDismiss() {
                                DingtalkBaseTraceUtils.traceDefault("[showPopupWindowCompat]: real show DDUnifyFloatWindow");
                                InstanceHolder.instance.showFloatWindow(showObject);
                            }
                        });
                        // Queues the request; showWindowRunnable later moves it to showingStack
                        // before notifying the object.
                        InstanceHolder.instance.preShowFloatWindow(showObject);
                    }
                } else {
                    DingtalkBaseTraceUtils.traceDefault("[showPopupWindowCompat]: param is null or view is null!");
                }
            }
        });

    }

    /**
     * Cancels the tag both in the unified queue and in PopupWindowManager, since
     * showPopupWindowCompat may have routed it either way. Only the COMMON show type is matched,
     * and the work is posted to the main thread where cancelPopupWindow expects to run.
     */
    public static void dismissFloatWindowByTag(String tag) {
        MainHandler.getHandler().post(new Runnable() {

            @Override
            public void run()
            {
                if (StringUtils.isNullOrEmpty(tag)) {
                    DingtalkBaseTraceUtils.traceDefault("[dismissCompat]: dismiss fail, param is null !");
                    return;
                }
                DingtalkBaseTraceUtils.traceDefault("[dismissCompat]: dismiss FloatWindow,tag= " + tag);
                InstanceHolder.instance.cancelPopupWindow(DDUnifyFloatWindowShowObject.SHOW_TYPE.COMMON, tag);
                PopupWindowManager.getInstance().cancelPopupWindowWithTag(DDPopupWindowShowObject.SHOW_TYPE.COMMON, tag);
            }
        });
    }

    /**
     * Same as dismissFloatWindowByTag, but the tag comes from the object; a null object or an
     * empty tag is only logged.
     */
    public static void dismissFloatWindow(DDUnifyFloatWindowShowObject showObject) {
        MainHandler.getHandler().post(new Runnable() {

            @Override
            public void run()
            {
                if (showObject == null || StringUtils.isNullOrEmpty(showObject.getTag())) {
                    DingtalkBaseTraceUtils.traceDefault("[dismissCompat]: dismiss fail, param is null !");
                    return;
                }
                DingtalkBaseTraceUtils.traceDefault("[dismissCompat]: dismiss FloatWindow,tag= " , showObject.getTag());
                InstanceHolder.instance.cancelPopupWindow(DDUnifyFloatWindowShowObject.SHOW_TYPE.COMMON, showObject.getTag());
                PopupWindowManager.getInstance().cancelPopupWindowWithTag(DDPopupWindowShowObject.SHOW_TYPE.COMMON, showObject.getTag());
            }
        });
    }

    /**
     * Builds the runnable that promotes the oldest pending request. Each run handles one entry, so
     * one run must be posted per pending request.
     */
    public final void initShowRunnable()
    {
        showWindowRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (CollectionUtils.isEmpty(preShowStack)) {
                    TraceUtils.trace("dingtalkbase", logTag, "[ShowPopupWindowRunnable]: PreShowWindowStack is empty");
                    return;
                }
                // get(0) is the bottom of the stack, which is the oldest pending request.
                final DDUnifyFloatWindowShowObject ddPopupWindowShowObject = preShowStack.get(0);
                if (ddPopupWindowShowObject == null) {
                    TraceUtils.trace("dingtalkbase", logTag, "[ShowPopupWindowRunnable]: ShowingPopupWindowObject is null");
                    return;
                }
                // A failed environment check drops the request with step "4" instead of keeping it
                // for later.
                if (!checkSafeToShow()) {
                    monitorUtil.reportStepFail(ddPopupWindowShowObject, "4");
                    preShowStack.removeElement(ddPopupWindowShowObject);
                    TraceUtils.trace("dingtalkbase", logTag, "[ShowPopupWindowRunnable]: isSafeShowPopupWindow false");
                    return;
                }
                // An object that reports itself not showable is dropped from the queue without a
                // step report.
                boolean isShowAble = ddPopupWindowShowObject.isShowable();
                if (!isShowAble) {
                    preShowStack.removeElement(ddPopupWindowShowObject);
                    TraceUtils.trace("dingtalkbase", logTag, "[ShowPopupWindowRunnable]: shouldRealShow false");
                    return;
                }
                // Must run before the push. It removes an on-screen window with the same tag, or
                // at the cap moves the oldest showing window to waitStack, so showingStack stays
                // at three or fewer after the push.
                discardExpiredWindow(ddPopupWindowShowObject);
                showingStack.push(ddPopupWindowShowObject);
                preShowStack.removeElement(ddPopupWindowShowObject);
                // Levels are recomputed after the push so the new top entry becomes LARGE; the
                // object is notified only once it is in showingStack with its level set.
                updateWindowLevels();
                ddPopupWindowShowObject.notifyDismiss();
                TraceUtils.trace("dingtalkbase", null, StringUtils.concat("[showPopupWindow]: " ,
                        ddPopupWindowShowObject.toString()));
            }
        };
    }

    /**
     * Sizes the overlay to the foreground activity's window when one is active, else to the
     * application screen width. On pads or large screens wider than 600dp, the window takes 55% of
     * that width: a 2000px window with 600dp = 1200px gives (int)(2000 * 0.55) = 1100px, while a
     * 1000px window keeps 1000px. Other devices use MATCH_PARENT.
     */
    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        int screenWidth = AndTools.getScreenWidth(ContextUtils.appContext);
        WindowMetricsCalculator windowMetricsCalculator = WindowMetricsCalculator.Companion.getOrCreate();
        Activity currentTopActivity = lifecycleMonitor.getForegroundTopActivityCompat();
        if (AndTools.isActivityActive(currentTopActivity)){
            screenWidth = windowMetricsCalculator.computeCurrentWindowMetrics(currentTopActivity).getBounds().width();
        }

        if (DDRomUtils.isPad() || AndTools.isLargeScreen()) {
            int  standardWidth = AndTools.dp2px(ContextUtils.appContext, 600.0F);
            DingtalkBaseTraceUtils.traceDefault(StringConcat.concatWithInt("[UnifyFloatWindowManager] current screenWidth: ", screenWidth));

            if (screenWidth > standardWidth) {
                layoutParams.width = (int) (screenWidth * 0.55);
            } else {
                layoutParams.width = screenWidth;
            }
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_FOCUSABLE keeps key input in the app window, NOT_TOUCH_MODAL passes touches outside
        // the overlay to windows behind it, and NO_LIMITS lets the window extend beyond the screen
        // bounds.
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Pinned to the top and centered horizontally, so the reduced width on large screens sits
        // in the middle.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        return layoutParams;
    }

    /**
     * Returns false when app resources or configuration are missing, in landscape on non-pad
     * devices, or when the auth service reports an openId of zero or less.
     */
    public final boolean checkSafeToShow() {
        if (ContextUtils.appContext == null || ContextUtils.appContext.getResources() == null) {
            return false;
        }
        Configuration config = ContextUtils.appContext.getResources().getConfiguration();
        if (config == null) {
            return false;
        }
        if (!DDRomUtils.isPad() && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TraceUtils.trace("dingtalkbase",
                    this.logTag,
                    "[isSafeShowPopupWindow]: is landscape mode");
            return false;
        }
        if (AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId() <= 0) {
            TraceUtils.trace("dingtalkbase", this.logTag, "[isSafeShowPopupWindow]: not login");
            return false;
        }
        return true;
    }

    /**
     * Posts runnable on the main handler so consecutive runs are at least delayTime apart, and
     * returns the uptime it will run at, for the caller to store. The case depends on now minus
     * lastTimestamp. If it is negative, the previous run is still ahead: now 10000, last 10500,
     * delay 1500 posts at 12000. If it is below delayTime, the run is posted at now + delayTime:
     * now 10000, last 9000 posts at 11500. Otherwise the run is posted at once, or after
     * RETRY_DELAY_MS when the clear-all switch is on.
     */
    public final long postLimitedRunnable(long lastTimestamp, Runnable runnable, long delayTime) {
        if (delayTime <= 0) {
            delayTime = DEFAULT_DELAY_MS;
        }
        if (SystemClock.uptimeMillis() - lastTimestamp < 0) {
            lastTimestamp = lastTimestamp + delayTime;
            // Fallback that keeps the scheduled time from falling in the past.
            if (lastTimestamp < SystemClock.uptimeMillis()) {
                lastTimestamp = SystemClock.uptimeMillis() + delayTime;
            }
            DingtalkBaseTraceUtils.traceDefault(StringAppendUtil3.appendLong("[limitRunnable]: delayTime=", lastTimestamp));
            MainHandler.getHandler().postAtTime(runnable, lastTimestamp);
            return lastTimestamp;
        } else if (SystemClock.uptimeMillis() - lastTimestamp < delayTime) {
            delayTime = SystemClock.uptimeMillis() + delayTime;
            DingtalkBaseTraceUtils.traceDefault(StringAppendUtil3.appendLong("[limitRunnable]: delayTime=", delayTime));
            MainHandler.getHandler().postAtTime(runnable, delayTime);
            return delayTime;
        } else {
            // With the clear-all switch on, even an unthrottled run waits RETRY_DELAY_MS.
            if (BaseGrayUtil.isClearAllPopWindowsEnabled()) {
                DingtalkBaseTraceUtils.traceDefault("[limitRunnable]: delayTime delay1000");
                long postTime = SystemClock.uptimeMillis() + RETRY_DELAY_MS;
                MainHandler.getHandler().postAtTime(runnable, postTime);
                return postTime;
            }
            DingtalkBaseTraceUtils.traceDefault("[limitRunnable]: not delay");
            MainHandler.getHandler().post(runnable);
            // Returning now means a further call within delayTime falls into the second case and
            // waits.
            return SystemClock.uptimeMillis();
        }
    }

    /**
     * Restores the newest waiting window when showingStack has room. It goes to index 0, the
     * oldest position, with level UNKNOWON until updateWindowLevels assigns its real level. An
     * entry whose tag is already marked as being removed has been popped, so it is discarded.
     */
    public final void popWaitToShow() {
        if (CollectionUtils.isEmpty(waitStack) || showingStack.size() >= this.maxShowingCount) {
            return;
        }
        final DDUnifyFloatWindowShowObject ddPopupWindowShowObject = waitStack.pop();
        if (ddPopupWindowShowObject == null) {
            return;
        }
        View rootView = ddPopupWindowShowObject.getRootView();

        if(!StringUtils.isNullOrEmpty(ddPopupWindowShowObject.getTag())) {
            FloatWindowInfo floatWindowInfo = floatWindowViews.get(ddPopupWindowShowObject.getTag());
            if (floatWindowInfo != null && floatWindowInfo.isVisible()) {
                DingtalkBaseTraceUtils.traceDefault("[popWaitShowPopupWindow]: invalid object, not show");
                return;
            }
        }
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        ddPopupWindowShowObject.updateLevel(UnifyFloatWindowLevel.UNKNOWON);
        showingStack.add(0, ddPopupWindowShowObject);

        monitorUtil.reportStepSuccess(ddPopupWindowShowObject, "5");
    }

    /**
     * Replays queued requests after returning to the foreground. One throttled show run is posted
     * per non-null entry not marked as being removed, and nextShowTime spaces the runs
     * DEFAULT_DELAY_MS apart. Step "3" is reported for every element iterated, skipped ones
     * included.
     */
    public final void postPreShowWindow()
    {
        if (CollectionUtils.isEmpty(preShowStack)) {
            return;
        }

        for (DDUnifyFloatWindowShowObject ddPopupWindowShowObject : preShowStack) {
            if (ddPopupWindowShowObject != null) {
                if (!StringUtils.isNullOrEmpty(ddPopupWindowShowObject.getTag())) {
                    FloatWindowInfo floatWindowInfo = floatWindowViews.get(ddPopupWindowShowObject.getTag());
                    if (floatWindowInfo != null && floatWindowInfo.isVisible()) {
                        DingtalkBaseTraceUtils.traceDefault("[postPreShowWindow]: invalid object, not show");
                        continue;
                    }
                }
                DingtalkBaseTraceUtils.traceDefault("[postPreShowWindow]: start post");
                nextShowTime = postLimitedRunnable(nextShowTime, this.showWindowRunnable, 0L);
            }
            monitorUtil.reportStepSuccess(ddPopupWindowShowObject, "3");
        }
    }

    /**
     * Entry point for a show request. Off the main thread the request is dropped, and in Doraemon
     * running mode 1 ExceptionHelper3.fail is also called. With the clear-all switch on, requests
     * stamped before clearAllTime are rejected; a -1 on either side disables that check.
     */
    public void preShowFloatWindow(final DDUnifyFloatWindowShowObject ddPopupWindowShowObject)
    {
        if (ddPopupWindowShowObject == null) {
            TraceUtils.trace("dingtalkbase", this.logTag, "[preShowFloatWindow]: ddPopupWindowShowObject is null");
            return;
        }

        if (Looper.getMainLooper() != Looper.myLooper()) {
            if (Doraemon.getRunningMode() == 1) {
                ExceptionHelper3.fail("cannot call showPopupWindow outside main thread");
                return;
            }
            return;
        }
        //根据版本清除，进行一次过滤
        if (BaseGrayUtil.isClearAllPopWindowsEnabled()
                && ddPopupWindowShowObject.getTimestamp() != -1 && clearAllTime != -1 &&
                ddPopupWindowShowObject.getTimestamp() < clearAllTime) {
            TraceUtils.trace("dingtalkbase", this.logTag, "[preShowFloatWindow]: current version is less" +
                    " than clearAllPopWindowsTime, don't show");
            return;
        }
        monitorUtil.reportStart(ddPopupWindowShowObject);
        // Deduplicates before the push, so only the newest request per tag stays queued.
        removeDuplicatePreShow(ddPopupWindowShowObject);
        this.preShowStack.push(ddPopupWindowShowObject);
        // Runs even in the background, so a same-tag window on screen is removed, or the oldest is
        // moved to waitStack, as soon as the request arrives.
        discardExpiredWindow(ddPopupWindowShowObject);
        // In the background the request stays in preShowStack (step "2") and is replayed by
        // postPreShowWindow on entering the foreground.
        if (this.lifecycleMonitor.isBackground()) {
            TraceUtils.trace("dingtalkbase",
                    this.logTag,
                    StringUtils.concat("[preShowFloatWindow]: app isBackground" , ddPopupWindowShowObject.toString()));
            monitorUtil.reportStepSuccess(ddPopupWindowShowObject, "2");
            return;
        }
        TraceUtils.trace("dingtalkbase",
                this.logTag,
                StringUtils.concat("[preShowFloatWindow]: post showPopupWindow " , ddPopupWindowShowObject.toString()));
        nextShowTime = postLimitedRunnable(nextShowTime, this.showWindowRunnable, 0L);
    }

    /**
     * Acts only when showingStack is non-empty; the view is hidden with GONE but stays attached to
     * the window manager.
     */
    public final void moveToWaitStack(DDUnifyFloatWindowShowObject ddPopupWindowShowObject)
    {
        if (ddPopupWindowShowObject != null && !CollectionUtils.isEmpty(showingStack)) {
            this.waitStack.push(ddPopupWindowShowObject);
            showingStack.removeElement(ddPopupWindowShowObject);
            DtUIUtils.setVisibility(ddPopupWindowShowObject.getRootView(), View.GONE);
        }
    }

    /**
     * Hooks app and activity lifecycle events. Entering the background removes the views of all
     * three stacks and cancels pending show runs. Entering the foreground replays preShowStack.
     * Both, and every activity resume, retry view removals that are still pending.
     */
    public final void registerListeners() {
        this.lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        this.lifecycleMonitor.registerAppStateListener(new APPStateListener() {
            @Override
            public void onEnterBackground()
            {
                DingtalkBaseTraceUtils.traceDefault("[UnifyFloatWindowManager]: onEnterBackground");
                clearStack(showingStack);
                clearStack(waitStack);
                // Pending show runs are cancelled before preShowStack is emptied, so no queued run
                // fires for discarded requests.
                MainHandler.getHandler().removeCallbacks(showWindowRunnable);
                clearStack(preShowStack);
                retryCancelFloatWindows();
            }

            @Override
            public void onEnterForeground() {
                DingtalkBaseTraceUtils.traceDefault("[UnifyFloatWindowManager]: onEnterForeground");
                postPreShowWindow();
                retryCancelFloatWindows();
            }
        });
        ActivityLifecycleCallbacksCompat activityLifeMonitor = new ActivityLifecycleCallbacksCompat() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                retryCancelFloatWindows();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        lifecycleMonitor.registerActivityLifecycleCallbacks(activityLifeMonitor);
    }

    /**
     * Removes at most one earlier pending entry with the same tag; untagged requests are never
     * deduplicated. The loop stops at the first match, and removal happens after iteration ends.
     */
    public final void removeDuplicatePreShow(DDUnifyFloatWindowShowObject ddPopupWindowShowObject)
    {
        if (ddPopupWindowShowObject == null || this.preShowStack == null) {
            return;
        }
        DDUnifyFloatWindowShowObject windowShowObjectSame = null;
        for (DDUnifyFloatWindowShowObject tempObject : this.preShowStack) {
            if (StringUtils.isNullOrEmpty(tempObject.getTag())) {
                continue;
            } else if (tempObject.getTag().equals(ddPopupWindowShowObject.getTag())) {
                windowShowObjectSame = tempObject;
                TraceUtils.trace("dingtalkbase",
                        this.logTag,
                        StringUtils.concat("[checkFloatWindowDuplicate]: remove " ,windowShowObjectSame.toString()));
                break;
            }
        }
        if (windowShowObjectSame != null) {
            this.preShowStack.remove(windowShowObjectSame);
        }
    }

    /**
     * Makes room before a push into showingStack. The first showing entry with the same tag is
     * removed without animation (step "7"). If none matched and the cap is reached, the entry at
     * index 0 moves to waitStack (step "6"). Example: with A, B and C showing, a new D with a
     * fresh tag sends A to waitStack.
     */
    public final void discardExpiredWindow(DDUnifyFloatWindowShowObject ddPopupWindowShowObject)
    {
        DDUnifyFloatWindowShowObject showFloatWindow = null;

        // 最新的一个弹窗位于Stack的最上层, Stack头部([0])存放的是最老的弹窗
        for (DDUnifyFloatWindowShowObject tempObject : this.showingStack) {
            if (StringUtils.isNullOrEmpty(tempObject.getTag())) {
                continue;
            } else if (tempObject.getTag().equals(ddPopupWindowShowObject.getTag())) {
                showFloatWindow = tempObject;
                // removeShowingWindow modifies showingStack, so the loop must break right after it
                // to avoid a ConcurrentModificationException from the iterator.
                removeShowingWindow(tempObject, false);
                monitorUtil.reportStepSuccess(ddPopupWindowShowObject, "7");
                TraceUtils.trace("dingtalkbase", this.logTag, StringUtils.concat("[discardExpirePopupWindow]: ", tempObject.toString()));
                break;
            }
        }
        if (showFloatWindow == null && showingStack.size() >= this.maxShowingCount) {
            moveToWaitStack(showingStack.firstElement());
            monitorUtil.reportStepSuccess(ddPopupWindowShowObject, "6");
        }
    }

    /**
     * 设置指定栈中所有弹窗的可见性
     *
     * @param stack 需要处理的弹窗栈
     * @param visibility 可见性状态，如View.VISIBLE或View.GONE
     */
    public final void setStackVisibility(Stack<DDUnifyFloatWindowShowObject> stack, int visibility) {
        if (CollectionUtils.isEmpty(stack)) {
            return;
        }

        for (DDUnifyFloatWindowShowObject windowShowObject : stack) {
            if (windowShowObject == null) {
                continue;
            }

            // 显示时跳过正在移除的弹窗
            if (visibility == View.VISIBLE) {
                // Only tagged entries can be skipped; an entry with a null tag is always made
                // visible.
                String tag = windowShowObject.getTag();
                if (tag != null) {
                    FloatWindowInfo info = floatWindowViews.get(tag);
                    if (info != null && info.isVisible()) {
                        continue;
                    }
                }
            }

            DtUIUtils.setVisibility(windowShowObject.getRootView(), visibility);
        }
    }

    /**
     * Removes or hides every entry's view immediately, without animation, and then empties the
     * stack.
     */
    public final void clearStack(Stack<DDUnifyFloatWindowShowObject> stack)
    {
        if (CollectionUtils.isEmpty(stack)) {
            return;
        }

        for (DDUnifyFloatWindowShowObject tempObject : stack) {
            if (tempObject != null) {
                removeFloatWindowImmediate(tempObject);
            }
        }
        stack.clear();
    }

    /**
     * Detaches the current layout listener from this window's tree. It then either posts an
     * animated slide-out, spaced 300 ms apart through nextHideTime, or removes the view at once.
     * The entry leaves showingStack immediately in both cases, so later level updates ignore a
     * window that is still animating out.
     */
    public final void removeShowingWindow(DDUnifyFloatWindowShowObject ddPopupWindowShowObject, boolean shouldAnim)
    {
        if (ddPopupWindowShowObject == null) {
            return;
        }
        View rootView = ddPopupWindowShowObject.getRootView();
        if (rootView != null && rootView.getViewTreeObserver().isAlive()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        if (shouldAnim) {
            this.hideWindowRunnable = new Runnable() {
                @Override
                public void run()
                {
                    if (windowController != null) {
                        windowController.showTranslationOutAnimator(ddPopupWindowShowObject);
                    }
                }
            };
            nextHideTime = postLimitedRunnable(nextHideTime, this.hideWindowRunnable, 300L);
        } else {
            removeFloatWindowImmediate(ddPopupWindowShowObject);
        }

        showingStack.remove(ddPopupWindowShowObject);
        DingtalkBaseTraceUtils.traceDefault("[removeShowingFloatWindow]: ", ddPopupWindowShowObject.toString());
    }

    /**
     * An attached view is removed synchronously (step "9"), and with the statistics switch on its
     * tag also leaves floatWindowViews; an unattached view is only hidden. If removal throws, the
     * view is hidden and failure "102" is reported. notifyShow runs after either normal path, and
     * lastShowView is cleared whenever a root view exists.
     */
    public final void removeFloatWindowImmediate(DDUnifyFloatWindowShowObject ddPopupWindowShowObject)
    {
        if (ddPopupWindowShowObject == null) {
            return;
        }

        View rootView = ddPopupWindowShowObject.getRootView();
        if (rootView == null) {
            return;
        }

        try {
            if(windowController.isViewAttached(rootView)) {
                windowManager.removeViewImmediate(rootView);
                monitorUtil.reportStepSuccess(ddPopupWindowShowObject, "9");
                if (BaseGrayUtil.isFloatWindowStatisticsEnabled() && floatWindowViews != null &&
                        !StringUtils.isNullOrEmpty(ddPopupWindowShowObject.getTag())) {
                    floatWindowViews.remove(ddPopupWindowShowObject.getTag());
                }
                DingtalkBaseTraceUtils.traceDefault("[removeFloatWindowImmediate]: removeViewImmediate");
            } else {
                rootView.setVisibility(View.GONE);
                DingtalkBaseTraceUtils.traceDefault("[removeFloatWindowImmediate]: hideView");
            }
            ddPopupWindowShowObject.notifyShow();
        } catch (Exception e) {
            rootView.setVisibility(View.GONE);
            if (ddPopupWindowShowObject.getShowType() != null) {
                monitorUtil.reportStepFailForName(ddPopupWindowShowObject.getShowType().name(), "102",
                        CommonUtils.getStackMsg(e));
            }
            TraceUtils.trace("dingtalkbase", this.logTag, StringUtils.concat("[showContentPopupView] failed: ", CommonUtils.getStackMsg(e)));
        }

        clearLastShowView(ddPopupWindowShowObject);
    }

    /**
     * 清除最后显示的ROOTVIEW的记录
     *
     * @param ddPopupWindowShowObject 记录
     */
    public final void clearLastShowView(DDUnifyFloatWindowShowObject ddPopupWindowShowObject)
    {
        if (ddPopupWindowShowObject != null && ddPopupWindowShowObject.getRootView() != null &&
                lastShowView == ddPopupWindowShowObject.getRootView()) {
            lastShowView = null;
            DingtalkBaseTraceUtils.traceDefault("[removeLastShowView] complete");
        }
    }

    /**
     * For each showing window, updates its clear-all button and first-level height, then starts
     * the animation chosen by its animator type. Type 0 demotes, with a separate animation for
     * MEDIUM; 1 slides in; 2 and 3 upgrade to MEDIUM and LARGE; other values do nothing. An
     * exception ends the loop for the remaining windows and is only traced.
     */
    public final void runShowAnimator()
    {
        if (CollectionUtils.isEmpty(showingStack)) {
            return;
        }
        try {
            for (DDUnifyFloatWindowShowObject tempObject : showingStack) {
                UnifyFloatWindowLevel level = null;
                UnifyFloatWindowLevel mediumUnifyFloatWindowLevel = null;

                /*
                 *  Show the clear-all icon,
                 *  if the showingStack has more than 1 element.
                 */
                showClearAllView(tempObject);

                if (firstLevelHeight > 0) {
                    tempObject.setFirstLevelHeight(firstLevelHeight);
                }

                switch (tempObject.getAnimatorType()) {
                case 0:
                    level = tempObject.getLevel();
                    mediumUnifyFloatWindowLevel = UnifyFloatWindowLevel.MEDIUM;
                    if (level == mediumUnifyFloatWindowLevel) {
                        windowController.showMediumDemoteScaleAnimator(tempObject);
                    } else {
                        windowController.showDemoteScaleAnimator(tempObject);
                    }
                    break;
                case 1:
                    windowController.showTranslationInAnimator(tempObject);
                    break;
                case 2:
                    windowController.startUpgradeToMediumAnimator(tempObject);
                    break;
                case 3:
                    windowController.startUpgradeToLargeAnimator(tempObject);
                    break;
                default:
                    break;
                }
            }
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", this.logTag, StringUtils.concat("[showPopupWindowAnimator] failed: ", CommonUtils.getStackMsg(e)));
        }
    }

    /**
     * Assigns levels by distance from the top: newest LARGE, then MEDIUM, then SMALL, and the rest
     * UNKNOWON. With four entries, indices 3, 2, 1 and 0 get LARGE, MEDIUM, SMALL and UNKNOWON.
     * firstLevelHeight is taken from the top entry's origin height.
     */
    public final void updateWindowLevels() {
        int showingStackSize = this.showingStack.size();
        DDUnifyFloatWindowShowObject windowShowObject = null;
        int initLevel = showingStackSize - 1;
        for (int i = initLevel; i >= 0; i--) {
            windowShowObject = this.showingStack.get(i);
            if (windowShowObject == null) {
                continue;
            }
            if (i == initLevel) {
                windowShowObject.updateLevel(UnifyFloatWindowLevel.LARGE);
                this.firstLevelHeight = windowShowObject.getOriginHeight();
            } else if (i == showingStackSize - 2) {
                windowShowObject.updateLevel(UnifyFloatWindowLevel.MEDIUM);
            } else if (i == showingStackSize - 3) {
                windowShowObject.updateLevel(UnifyFloatWindowLevel.SMALL);
            } else {
                windowShowObject.updateLevel(UnifyFloatWindowLevel.UNKNOWON);
            }
        }
    }

    /**
     * 是否显示权限引导
     */
    public void showAuthGuide() {
        // Shows the guide dialog on the foreground AppCompatActivity at most maxAuthGuideTimes
        // times, and no more than once per 14 days. It proceeds only when hasOverlayPermission
        // returns true, which by its code means the permission is reported missing.
        if (!BaseGrayUtil.isShowFloatWindowAuthGuideEnabled()) {
            return;
        }

        Activity activity = lifecycleMonitor.getForegroundTopActivityCompat();
        if (!AndTools.isActivityActive(activity)
                || !(activity instanceof AppCompatActivity)) {
            TraceUtils.trace("dingtalkbase", logTag, "[showAuthGuide]: activity is not active");
            return;
        }
        if (!hasOverlayPermission()) {
            return;
        }

        int denyTimes = PreferenceUtilsV2.getInt(null, authGuideTimesKey, 0);
        if (denyTimes >= maxAuthGuideTimes) {
            TraceUtils.trace("dingtalkbase", logTag, "[showAuthGuide]: deny times over 3");
            return;
        }

        long lastTime = PreferenceUtilsV2.getLong(authGuideTimeKey);
        long now = AndTools.currentTimeMillis();
        // 14 days × 86,400,000 ms per day.
        long twoWeekTime = 1209600000L;
        if (now - lastTime < twoWeekTime) {
            TraceUtils.trace("dingtalkbase", logTag, "[showAuthGuide]: has shown times less than two weeks");
            return;
        }
        try {
            new UnifyAuthGuideDialogFragment().show(((AppCompatActivity) activity).getSupportFragmentManager(),
                    "UnifyAuthGuideDialogFragment");
            // Time and count are stored only after show() returns without throwing, so a failed
            // attempt does not use up one of the three showings.
            PreferenceUtilsV2.putLong(null, authGuideTimeKey, AndTools.currentTimeMillis());
            PreferenceUtilsV2.putInt(null, authGuideTimesKey, denyTimes + 1);
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", logTag, StringUtils.concat("[showAuthGuide] failed: ", CommonUtils.getStackMsg(e)));
        }
    }

    /**
     * Empties waitStack and removes every showing window without animation; preShowStack is left
     * untouched. Showing entries are iterated over a copy because removeShowingWindow removes from
     * showingStack.
     */
    public final void clearAllWindows() {
        if (waitStack != null && waitStack.size() > 0) {
            clearStack(waitStack);
        }
        if (showingStack != null && showingStack.size() > 0) {
            Stack<DDUnifyFloatWindowShowObject> showingCloneStack = new Stack<>();
            showingCloneStack.addAll(showingStack);
            for (DDUnifyFloatWindowShowObject tempWindowShowObject : showingCloneStack) {
                removeShowingWindow(tempWindowShowObject, false);
            }
        }
    }

    /**
     * Listener callback from the animator manager's side: onShow removes the view, and onHide
     * below adds it back through showFloatWindow.
     */
    @Override
    public void onShow(DDUnifyFloatWindowShowObject object) {
        removeFloatWindowImmediate(object);
    }

    @Override
    public void onHide(DDUnifyFloatWindowShowObject object) {
        showFloatWindow(object);
    }

    /**
     * Adds the request's floating view as an overlay; it needs a non-empty tag and a floating
     * view. The view is wrapped in a new FrameLayout that becomes the object's root view, is
     * registered in floatWindowViews, and starts at initialTranslationY. A global layout listener
     * waits until a layout pass confirms the same positive height seen before. It then shares that
     * height as firstLevelHeight and runs runShowAnimator once.
     */
    public void showFloatWindow(final DDUnifyFloatWindowShowObject ddPopupWindowShowObject)
    {
        try {
            if (ddPopupWindowShowObject == null) {
                return;
            }
            if (!StringUtils.isNullOrEmpty(ddPopupWindowShowObject.getTag())) {
                View container = ddPopupWindowShowObject.getFloatingView();
                if (container == null) {
                    return;
                }
                WindowManager.LayoutParams layoutParams = createLayoutParams();
                // TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT from API 26; both window
                // types need the overlay permission.
                layoutParams.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT :
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

                // Detaches the previous window's listener so it cannot start another animation
                // pass.
                if (this.lastShowView != null
                        && this.lastShowView.getViewTreeObserver().isAlive()) {
                    this.lastShowView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
                    DingtalkBaseTraceUtils.traceDefault("[showFloatWindow]: removeOnGlobalLayoutListener");
                }
                // Zeroing it makes the new content's first positive height count as a change,
                // which the listener records before animating.
                firstLevelHeight = 0; // reset first item's height
                container.setTranslationY(initialTranslationY);
                final FrameLayout layout = new FrameLayout(ContextUtils.appContext);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(container);
                // Each touch reaching the wrapper is offset into screen coordinates, forwarded to
                // the foreground activity, and reported as step "103". Returning false does not
                // consume the event.
                layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (layout == null) {
                            return false; // 防止空指针
                        }
                        int[] location = new int[2];
                        layout.getLocationOnScreen(location);

                        event.offsetLocation(location[0], location[1]);
                        Activity activity = lifecycleMonitor.getForegroundTopActivityCompat();
                        if (AndTools.isActivityActive(activity)) {
                            activity.dispatchTouchEvent(event);
                        }
                        monitorUtil.reportStepFail(ddPopupWindowShowObject, "103");
                        return false; // 返回false，表示事件继续传递
                    }
                });
                ddPopupWindowShowObject.setRootView(layout);
                ddPopupWindowShowObject.setLayoutParams(layoutParams);
                // The info starts with visible false, meaning no removal has been requested yet.
                floatWindowViews.put(ddPopupWindowShowObject.getTag(),
                        new FloatWindowInfo(ddPopupWindowShowObject.getShowType(),
                                ddPopupWindowShowObject.getTag(), layout, false));

                final ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();
                // The gray switch picks the weak-reference listener; both variants follow the same
                // steps.
                if (BaseGrayUtil.isUnifyFloatWindowLeakFixEnabled()) {
                    // 使用持有弱引用的静态内部类，防止内存泄漏
                    layoutListener = new SafeGlobalLayoutListener(
                            UnifyFloatWindowManager.this,
                            container,
                            layout,
                            viewTreeObserver,
                            ddPopupWindowShowObject
                    );
                } else {
                    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout()
                        {
                            if (container.getHeight() <= 0) {
                                return;
                            }
                            // A new height is only recorded; the animation waits for a later pass
                            // that reports the same height.
                            if (firstLevelHeight != container.getHeight()) {
                                firstLevelHeight = container.getHeight();
                                DingtalkBaseTraceUtils.traceDefault("[showFloatWindow]: update firstLevelHeight" );
                                return;
                            }
                            if (firstLevelHeight > 0) {
                                ddPopupWindowShowObject.setOriginHeight(firstLevelHeight);
                                for (DDUnifyFloatWindowShowObject indexWindow : showingStack) {
                                    indexWindow.setFirstLevelHeight(firstLevelHeight);
                                }
                            }
                            // This guard starts the animation once per wrapper, and the listener
                            // is removed before the animation runs.
                            if (lastShowView != layout) {
                                lastShowView = layout;
                                if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                                    viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
                                } else {
                                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                                }
                                runShowAnimator();
                                monitorUtil.reportStepSuccess(ddPopupWindowShowObject, "1");
                                DingtalkBaseTraceUtils.traceDefault("[showFloatWindow]: showPopupWindowAnimator");
                            }
                        }
                    };
                }
                // The listener is registered before addView, so the first layout pass after
                // attachment is observed.
                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                windowManager.addView(layout, layoutParams);
            } else {
                DingtalkBaseTraceUtils.traceDefault("[showFloatWindow]: invalid tag, show failed!");
                return;
            }
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", this.logTag, StringUtils.concat("[showFloatWindow] failed: ", CommonUtils.getStackMsg(e)));
            // The map entry is dropped only if it still points to this object's wrapper, so an
            // entry from another request with the same tag survives. The object also leaves
            // showingStack.
            String failedTag = ddPopupWindowShowObject.getTag();
            if (!StringUtils.isNullOrEmpty(failedTag)) {
                FloatWindowInfo failedInfo = floatWindowViews.get(failedTag);
                if (failedInfo != null && failedInfo.getContainer() == ddPopupWindowShowObject.getRootView()) {
                    floatWindowViews.remove(failedTag);
                }
            }
            showingStack.remove(ddPopupWindowShowObject);
            return;
        }
        DingtalkBaseTraceUtils.traceDefault("[showFloatWindow]: has add");
        // The statistic key is the show type name followed by "_unify_popupwindow_show", or the
        // bare key when the type is null.
        if (ddPopupWindowShowObject.getShowType() != null) {
            StatisticUtil.reportCtrlClickByKey(
                    DDStringBuilderProxy.getDDStringBuilder().append(ddPopupWindowShowObject.getShowType().name()).append("_unify_popupwindow_show").toString());
        } else {
            StatisticUtil.reportCtrlClickByKey("unify_popupwindow_show");
        }
    }

    /**
     * showingStack多于1个且该弹窗位于栈顶时，显示清空全部按钮，否则隐藏。
     *
     * @param object UnifyFloatWindowShowObject
     *
     */
    public final void showClearAllView(DDUnifyFloatWindowShowObject object) {
        if (object == null) {
            return;
        }
        if (!(object.getFloatingView() instanceof DtFloatWindowView)) {
            return;
        }
        final DtFloatWindowView floatWindowView = (DtFloatWindowView) object.getFloatingView();
        if (showingStack != null && showingStack.size() > 1
                && showingStack.indexOf(object) == showingStack.size() - 1) {
            DingtalkBaseTraceUtils.traceDefault("[showClearAllView]: ShowingWindowStack over 1");
            View clearAllView = floatWindowView.getClearAllView();
            if (clearAllView != null) {
                // The click clears all windows, then calls clearAllCallback only when the
                // clear-all switch is on. The listener is set again on each animation pass while
                // this window is on top.
                clearAllView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DingtalkBaseTraceUtils.traceDefault("[showClearAllView]: click clear all");
                        StatisticUtil.reportCtrlClickByKey("unify_popupwindow_click_clear_all");
                        clearAllWindows();
                        if (clearAllCallback != null && BaseGrayUtil.isClearAllPopWindowsEnabled()) {
                            DingtalkBaseTraceUtils.traceDefault("[showClearAllView]: callback click clear all");
                            clearAllCallback.onClearAll();
                        }
                    }
                });
            }
            floatWindowView.showClearAll();
            DingtalkBaseTraceUtils.traceDefault("[showClearAllView]: show clear all");
        } else {
            floatWindowView.hideClearAll();
            DingtalkBaseTraceUtils.traceDefault("[showClearAllView]: hide clear all");
        }
    }

    /**
     * Layout listener equivalent to the anonymous one in showFloatWindow, but it holds everything
     * weakly, so registering it on a view tree keeps neither the manager, the views nor the
     * request reachable.
     */
    public static class SafeGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final WeakReference<UnifyFloatWindowManager> managerRef;
        public final WeakReference<View> viewRef;
        public final WeakReference<FrameLayout> layoutRef;
        public final WeakReference<ViewTreeObserver> observerRef;
        public final WeakReference<DDUnifyFloatWindowShowObject> objectRef;

        public SafeGlobalLayoutListener(UnifyFloatWindowManager manager, View view,
                                        FrameLayout layout, ViewTreeObserver observer,
                                        DDUnifyFloatWindowShowObject showObject) {
            managerRef = new WeakReference<>(manager);
            viewRef = new WeakReference<>(view);
            layoutRef = new WeakReference<>(layout);
            observerRef = new WeakReference<>(observer);
            objectRef = new WeakReference<>(showObject);
        }

        @Override
        public void onGlobalLayout() {
            UnifyFloatWindowManager manager = managerRef.get();
            View view = viewRef.get();
            FrameLayout layout = layoutRef.get();
            ViewTreeObserver observer = observerRef.get();
            DDUnifyFloatWindowShowObject showObject = objectRef.get();

            // If any required reference has been collected, the listener unregisters itself and
            // does nothing more.
            if (manager == null || view == null || layout == null || showObject == null) {
                // 如果任何引用为空，移除监听器并返回
                if (observer != null && observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;
            }

            if (view.getHeight() <= 0) {
                return;
            }

            // Same two-pass rule as the anonymous listener: a new height is recorded first and
            // confirmed on a later pass.
            if (manager.firstLevelHeight != view.getHeight()) {
                manager.firstLevelHeight = view.getHeight();
                DingtalkBaseTraceUtils.traceDefault("[showFloatWindow]: SafeGlobalLayoutListener update firstLevelHeight" );
                return;
            }

            if (manager.firstLevelHeight > 0) {
                showObject.setOriginHeight(manager.firstLevelHeight);
                for (DDUnifyFloatWindowShowObject indexWindow : manager.showingStack) {
                    indexWindow.setFirstLevelHeight(manager.firstLevelHeight);
                }
            }

            // Animation starts once per wrapper; lastShowView is set before runShowAnimator so a
            // re-entrant layout pass does not start it again.
            if (manager.lastShowView != layout) {
                manager.lastShowView = layout;

                // 移除监听器
                if (observer != null && observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                } else {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                manager.runShowAnimator();
                manager.monitorUtil.reportStepSuccess(showObject, "1");
                DingtalkBaseTraceUtils.traceDefault("[showFloatWindow]: SafeGlobalLayoutListener showPopupWindowAnimator");
            }
        }
    }

    /**
     * Cancels the request matching both show type and tag. The floatWindowViews flag blocks
     * duplicate cancels while one is in progress. Waiting and pending entries are dropped at once.
     * A showing entry animates out, then a waiting one is restored, levels are recomputed and
     * animations rerun. If no stack holds the request, pending view removals are retried. Off the
     * main thread, only running mode 1 fails; other modes carry on.
     */
    public void cancelPopupWindow(DDUnifyFloatWindowShowObject.SHOW_TYPE showType, String tag)
    {
        if (Looper.getMainLooper() != Looper.myLooper() && Doraemon.getRunningMode() == 1) {
            ExceptionHelper3.fail("cannot call showPopupWindow outside main thread");
            return;
        }
        try {
            if (StringUtils.isNullOrEmpty(tag)) {
                DingtalkBaseTraceUtils.traceDefault("[cancelPopupWindow]: invalid tag, cancel failed!");
                return;
            }
            FloatWindowInfo floatWindowInfo = floatWindowViews.get(tag);
            if (floatWindowInfo != null) {
                if (floatWindowInfo.isVisible()) {
                    if (showType != null) {
                        DingtalkBaseTraceUtils.traceDefault("[cancelPopupWindow]: showType = ", showType.name(), tag, " is removing.");
                    }
                    return;
                }
                // Marks the removal as started; retryCancelFloatWindows later uses this flag to
                // find views that are still attached.
                floatWindowInfo.setVisible(true);
            }
            DDUnifyFloatWindowShowObject waitObject = findWindowByTag(waitStack, showType, tag);
            if (waitObject != null) {
                removeFloatWindowImmediate(waitObject);
                waitStack.removeElement(waitObject);
                monitorUtil.reportSuccess(waitObject);
                TraceUtils.trace("dingtalkbase", this.logTag, StringUtils.concatObjects("waitPopupWindow dismiss, bizType=",
                        waitObject.getShowType(), " tag= ", waitObject.getTag()));
                return;
            }

            // 尝试从preShowStack中移除
            DDUnifyFloatWindowShowObject preShowObject = findWindowByTag(preShowStack, showType, tag);
            if (preShowObject != null) {
                // With the statistics switch on, only the stack entry is removed here; any view
                // stays marked in floatWindowViews for the retry pass.
                if (!BaseGrayUtil.isFloatWindowStatisticsEnabled()) {
                    removeFloatWindowImmediate(preShowObject);
                }
                preShowStack.removeElement(preShowObject);
                monitorUtil.reportSuccess(preShowObject);
                TraceUtils.trace("dingtalkbase", this.logTag, StringUtils.concatObjects("preShowPopupWindow dismiss, bizType=",
                        preShowObject.getShowType(), " tag= ", preShowObject.getTag()));
                return;
            }

            // 尝试从showingStack中移除
            DDUnifyFloatWindowShowObject showingObject = findWindowByTag(showingStack, showType, tag);
            if (showingObject != null) {
                // Order matters: removal frees a slot for popWaitToShow, and levels must be
                // recomputed before runShowAnimator reads them.
                removeShowingWindow(showingObject, true);
                popWaitToShow();
                updateWindowLevels();
                runShowAnimator();
                monitorUtil.reportSuccess(showingObject);
                TraceUtils.trace("dingtalkbase", this.logTag, StringUtils.concatObjects("cancelPopupWindow dismiss, bizType=",
                        showingObject.getShowType(), " tag= ", showingObject.getTag()));
                return;
            }
            // Reached when the tag is in no stack, for example after a background clear; marked
            // views may still be attached.
            retryCancelFloatWindows();
        } catch (Exception e) {
            monitorUtil.reportStepFailForName(showType.name(), "100", CommonUtils.getStackMsg(e));
            TraceUtils.trace("dingtalkbase", this.logTag, StringUtils.concatObjects("[cancelPopupWindow] failed: showType= ", showType, " tag= ", tag,
                    CommonUtils.getStackMsg(e)));
        }
    }

    /**
     * Matches identical show type and equal tag, and entries with a null type never match. The
     * loop keeps the last match, which in bottom-to-top iteration is the newest.
     */
    public final DDUnifyFloatWindowShowObject findWindowByTag(Stack<DDUnifyFloatWindowShowObject> stack,
                                                         DDUnifyFloatWindowShowObject.SHOW_TYPE showType, String tag)
    {
        if (CollectionUtils.isEmpty(stack)) {
            return null;
        }
        DDUnifyFloatWindowShowObject sameTagObject = null;
        for (DDUnifyFloatWindowShowObject object : stack) {
            if (object == null || object.getShowType() == null || object.getShowType() != showType) {
                continue;
            }

            if (object.getTag() != null && object.getTag().equals(tag)) {
                sameTagObject = object;
            }
        }
        return sameTagObject;
    }

    /**
     * Removes every view whose info is marked for removal and is still attached, reporting failure
     * "104". Detached views are only hidden and keep their entry. Tags are gathered in
     * pendingRemoveTags and removed from the map after the loop, because removing during entry
     * iteration would throw a ConcurrentModificationException.
     */
    public final void retryCancelFloatWindows() {
        if (this.pendingRemoveTags == null) {
            return;
        }
        if (this.floatWindowViews == null || this.floatWindowViews.isEmpty()) {
            return;
        }

        for (Map.Entry<String, FloatWindowInfo> item : this.floatWindowViews.entrySet()) {
            if (item == null || item.getValue() == null || !item.getValue().isVisible()) {
                continue;
            }
            String tag = item.getValue().getTag();
            View container = item.getValue().getContainer();

            if (container == null) {
                continue;
            }
            try {
                if (windowController.isViewAttached(container)) {
                    windowManager.removeViewImmediate(container);
                    if (!StringUtils.isNullOrEmpty(tag)) {
                        this.pendingRemoveTags.add(tag);
                    }
                    if (item.getValue().getShowType() != null) {
                        monitorUtil.reportStepFailForName(item.getValue().getShowType().name(),
                                "104",
                                "");
                    }
                    DingtalkBaseTraceUtils.traceDefault("[retryCancelFloatWindow]: removeViewImmediate");
                } else {
                    container.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                container.setVisibility(View.GONE);
                DingtalkBaseTraceUtils.traceDefault("[retryCancelFloatWindow]: hideView");
                if (item.getValue().getShowType() != null) {
                    monitorUtil.reportStepFailForName(item.getValue().getShowType().name(),
                            "102",
                            CommonUtils.getStackMsg(e));
                }
                DingtalkBaseTraceUtils.traceDefault("[retryCancelFloatWindow]: ", CommonUtils.getStackMsg(e));
            }
        }
        if (!CollectionUtils.isEmpty(this.pendingRemoveTags)) {
            for (String tempTag : this.pendingRemoveTags) {
                if (tempTag != null) {
                    this.floatWindowViews.remove(tempTag);
                }
            }
            this.pendingRemoveTags.clear();
        }
    }

    /**
     * 根据版本清除
     *
     * @param version long 版本号
     */
    public void clearWindowsByVersion(long version) {
        TraceUtils.trace("dingtalkbase", this.logTag,
                "[clearPopupWindowsByVersion]: enter clearPopupWindowsByVersion, version is " + version);
        if (!BaseGrayUtil.isClearAllPopWindowsEnabled()) {
            TraceUtils.trace("dingtalkbase", this.logTag, "[clearPopupWindowsByVersion]: not enable clearPopupWindowsByVersion");
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            if (Doraemon.getRunningMode() == 1) {
                ExceptionHelper3.fail("cannot call clearPopupWindowsByVersion outside main thread");
            }
            return;
        }
        clearAllTime = version;
        Stack<DDUnifyFloatWindowShowObject> clearAllStack = new Stack<>();
        addExpiredObjects(clearAllStack, preShowStack, version);
        addExpiredObjects(clearAllStack, waitStack, version);
        addExpiredObjects(clearAllStack, showingStack, version);
        Iterator<DDUnifyFloatWindowShowObject> iterator = clearAllStack.iterator();
        while (iterator.hasNext()) {
            DDUnifyFloatWindowShowObject ddUnifyFloatWindowShowObject = iterator.next();
            cancelPopupWindow(ddUnifyFloatWindowShowObject.getShowType(), ddUnifyFloatWindowShowObject.getTag());
        }
    }

    public void clearAll() {
        // Pending show runs are cancelled right away from any thread; the stacks are cleared now
        // on the main thread, or later by a posted task.
        MainHandler.getHandler().removeCallbacks(showWindowRunnable);
        if (HandlerUtils.isMainThread()) {
            clearStack(this.showingStack);
            clearStack(this.preShowStack);
            clearStack(this.waitStack);
            return;
        }
        MainHandler.InstanceHolder.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                clearStack(showingStack);
                clearStack(preShowStack);
                clearStack(waitStack);
            }
        });
    }

    /**
     * Shows contentView in window, anchored to the activity's decor root at the top-left and
     * offset down by dp15. Width is the activity's screen width on pads and the application's
     * otherwise, and the height wraps the content. A null window, view, activity, window or decor
     * root is only logged.
     */
    public static void showContentPopupView(@Nullable PopupWindow window,
                                            @Nullable Activity activity,
                                            @Nullable View contentView) {
        if (window == null || contentView == null) {
            DingtalkBaseTraceUtils.traceDefault("[showContentPopupView]: view is null");
            return;
        }

        if (activity == null
                || activity.getWindow() == null
                || activity.getWindow().getDecorView() == null
                || activity.getWindow().getDecorView().getRootView() == null) {
            DingtalkBaseTraceUtils.traceDefault("[showContentPopupView]: window is null");
            return;
        }

        window.setContentView(contentView);
        if (DDRomUtils.isPad()) {
            window.setWidth(AndTools.getScreenWidth(activity));
        } else {
            window.setWidth(AndTools.getScreenWidth(ServiceLocator3.getInstance().getApplication()));
        }
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(false);
        window.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.TOP | Gravity.LEFT, 0, DimenConsts.dp15);
        DingtalkBaseTraceUtils.traceDefault("[showContentPopupView]:  show success");
    }

    /**
     * Called after a clear-all click, and only while the clear-all switch is on.
     */
    public void setClearAllCallback(ClearAllCallback clearAllCallback) {
        this.clearAllCallback = clearAllCallback;
    }

    /**
     * Appends entries from controlStack stamped at or before version to clearAllStack; the -1
     * stamp means unstamped and is never added.
     */
    public final void addExpiredObjects(Stack<DDUnifyFloatWindowShowObject> clearAllStack,
                                   Stack<DDUnifyFloatWindowShowObject> controlStack, long version) {
        if (controlStack == null || controlStack.isEmpty()) {
            return;
        }
        for (DDUnifyFloatWindowShowObject ddUnifyFloatWindowShowObject : controlStack) {
            long timestamp = ddUnifyFloatWindowShowObject.getTimestamp();
            if (timestamp != -1 && timestamp <= version) {
                TraceUtils.trace("dingtalkbase", this.logTag,
                        "[addMatchingObjects]: clear pop window type is " +
                                ddUnifyFloatWindowShowObject.getTag() + ", version is " + timestamp);
                clearAllStack.add(ddUnifyFloatWindowShowObject);
            } else {
                TraceUtils.trace("dingtalkbase", this.logTag,
                        "[addMatchingObjects]: not clear pop window type is " +
                                ddUnifyFloatWindowShowObject.getTag() + ", version is " + timestamp);
            }
        }
    }

    /**
     * Returns true when PermissionCompat reports that the app lacks SYSTEM_ALERT_WINDOW;
     * showPopupWindowCompat and showAuthGuide branch on this value as written.
     */
    public static boolean hasOverlayPermission() {
        return !PermissionCompat.hasSelfPermissions(ServiceLocator3.getInstance().getApplication(), (PermissionRequestParams) null,
                "android.permission.SYSTEM_ALERT_WINDOW");
    }

}
