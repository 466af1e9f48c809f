/*
 * Keeps, for each activity that gets a multitask bottom bar, a pair of a weak activity reference
 * and its entry widget, in push order. initActivity wraps an eligible activity's content root in a
 * vertical layout with the widget under it, makes the window translucent when allowed, and hands
 * the pair to pushActivity; showWidgets then picks which widgets show. Task callbacks (onTaskAdd,
 * onTaskClose, onTaskChange) walk the list newest-first to refresh, minimize or collapse widgets
 * and switch translucency. Activities started before the main task id is set wait in
 * pendingActivities until the home activity starts. Only cleanUpActivityWidgetPairs takes lock;
 * other methods change the list without it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskUtils;
import com.alibaba.android.dingtalkbase.multitask.globalbottom.GlobalBottomBarPageSettings;
import com.alibaba.android.dingtalkbase.multitask.widget.MultiDTasksEntryWidget;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.dingtalk.holmesinterface.HLog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GlobalBottomBarManager {
    public static final String MODULE_TAG = "GlobalBottomBarManager";
    /**
     * Each entry is matched with contains against the fully qualified class name, so a simple
     * class name and a package prefix both exclude every class whose name includes them.
     */
    public static final String[] excludedActivityNames = {
            "SplashActivity",
            "LoginByMultiFactorActivity",
            "NoLoginCommonWebViewActivity",
            "RegisterEditProfileActivity",
            "com.alibaba.android.dingtalk.circle.export.config.TradeConfigActivity",
            "com.alibaba.android.dingtalkim.views.immerse",
            "com.alibaba.android.user.pwd.activities",
            "com.alibaba.android.user.login.VerifyPhoneActivity"
    };


    /**
     * Task count seen at construction or at the last onTaskChange; that method compares it with
     * the new count to detect the first task appearing (0 to n) or the last one closing (n to 0).
     */
    public int mTaskSize = 0;
    /**
     * Ordered oldest to newest, so most loops walk it backwards to reach the newest activity
     * first. References are weak, so entries whose activity is gone stay until
     * cleanUpActivityWidgetPairs, removeActivitiesAndEntries or popActivity drop them.
     */
    public final List<ActivityWidgetPair> activityWidgets = new ArrayList();
    public final Object lock = new Object();

    /**
     * Filled by initActivity only while the main task id is still 0, then drained and cleared by
     * notifyActivitiesReInit.
     */
    public final List<WeakReference<Activity>> pendingActivities = new ArrayList<>();

    public GlobalBottomBarManager() {
        // Reads the count when the singleton is built, so the first onTaskChange compares against
        // the real starting count rather than 0.
        mTaskSize = MultiTaskManager.getInstance().getTaskCount();
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    public static final class SingletonHolder {
        public static final GlobalBottomBarManager INSTANCE = new GlobalBottomBarManager();
    }

    public static GlobalBottomBarManager getInstance() {
        return GlobalBottomBarManager.SingletonHolder.INSTANCE;
    }

    /**
     * If the newest entry already belongs to this activity, only its widget is swapped, so
     * initialising the same activity twice in a row adds no duplicate. An activity pushed again
     * after another one gets a second entry. Inactive activities are ignored, and every accepted
     * push ends with showWidgets.
     */
    public void pushActivity(Activity activity, MultiDTasksEntryWidget entryWidget) {
        if (!AndTools.isActivityActive(activity)) {
            return;
        }

        HLog.e("MultiTask", MODULE_TAG, "pushActivity ->  " + activity.getClass().getSimpleName());
        // Reference comparison: only the same activity instance counts as already on top.
        if (activityWidgets.isEmpty() || activityWidgets.get(activityWidgets.size() - 1).activityRef.get() != activity) {
            activityWidgets.add(new ActivityWidgetPair(new WeakReference<>(activity), entryWidget));
        } else {
            ActivityWidgetPair pair = activityWidgets.get(activityWidgets.size() - 1);
            pair.widget = entryWidget;
        }
        showWidgets();
    }

    /**
     * Collapses the widget of every active entry by calling setExpanded(false); entries are not
     * removed.
     */
    public void dismissWidgets() {
        for (int i = activityWidgets.size() - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                pair.widget.setExpanded(false);
            }
        }
    }

    // true when no widget is visible, or when a visible one is fully opaque
    public final boolean hasVisibleWidget() {
        // Example: A is invisible and B is visible at alpha 0.5, so isAllInvisble becomes false
        // and hasVisble1 stays false, and the method returns false. Alpha is compared exactly with
        // 1, so 0.99 during a fade does not count as opaque.
        boolean isAllInvisble = true;
        boolean hasVisble1 = false;
        for (ActivityWidgetPair pair : activityWidgets) {
            if (pair.widget.getVisibility() == View.VISIBLE) {
                isAllInvisble = false;
                if (pair.widget.getAlpha() == 1) {
                    hasVisble1 = true;
                }
            }
        }
        return isAllInvisble || hasVisble1;
    }

    /**
     * Does nothing unless the clean-up-on-pop switch is on. Otherwise it drops entries with a
     * cleared reference, an inactive activity, or the given activity. It uses the iterator's
     * remove so the list can change during the walk; null entries are skipped and kept.
     */
    public final void removeActivitiesAndEntries(Activity inputActivity) {
        if (!BaseGrayUtil.isCleanUpOnPopEnabled()) {
            return;
        }
        Iterator<ActivityWidgetPair> iterator = activityWidgets.iterator();
        while (iterator.hasNext()) {
            ActivityWidgetPair pair = iterator.next();
            if (pair == null) {
                continue;
            }

            boolean activityEmpty = pair.activityRef == null || pair.activityRef.get() == null;
            if (activityEmpty) {
                iterator.remove();
                continue;
            }

            Activity lastActivity = pair.activityRef.get();
            if (!AndTools.isActivityActive(lastActivity) || lastActivity == inputActivity) {
                iterator.remove();
            }
        }
    }

    /**
     * The flag is passed to setDragging on the newest entry of this activity that has a widget. An
     * entry with a null widget does not stop the search, so an older entry of the same activity
     * can be used.
     */
    public void setWidgetVisible(Activity activity, boolean visible) {
        HLog.e("MultiTask", MODULE_TAG, "resetActivityWidgetVisible " + activity.getClass().getSimpleName() + "  visible= " + visible);
        for (int i = activityWidgets.size() - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                if (pair.activityRef.get() == activity) {
                    if (pair.widget != null) {
                        pair.widget.setDragging(visible);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies the window's decor background onto the given view, so the content keeps its look once
     * makeActivityTranslucent clears the window background to transparent. The calls must stay in
     * that order: after the window is cleared, the background read here would already be
     * transparent.
     */
    public void setContentViewBackground(Activity activity,View view) {
        if (!AndTools.isActivityActive(activity)) {
            return;
        }

        if (isExcluded(activity) || !isPageSupported(activity)) {
            return;
        }

        // If the activity has a background that is not transparent
        Drawable windowBackground = getWindowBackground(activity);
        // Only a ColorDrawable equal to the transparent color is skipped. Other drawable types
        // pass, and a null background also passes, so view.setBackground(null) clears the view's
        // background.
        if(windowBackground instanceof ColorDrawable && ((ColorDrawable)windowBackground).getColor() == activity.getColor(R.color.base_color_transparent)){
            return;
        }

        HLog.e("MultiTask", MODULE_TAG, "setContentViewBackground ->  " + activity.getClass().getSimpleName());
        if (view != null)
            view.setBackground(windowBackground);
    }

    /**
     * Returns false while the recent-task list is visible in multitask mode, or for null.
     * Otherwise the activity is cast to the base activity type without a check, so callers must
     * pass that type.
     */
    public boolean isBottomBarSupported(Activity activity) {
        if (MultiTaskUtils.isMultiTaskEnabled() && MultiTaskManager.getInstance().isRecentVisible()) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        return ((DingtalkBaseActivity) activity).isMultiTaskSupported();
    }
    /**
     * Drops dead entries first, and checks the size again because that clean-up can empty the list
     * before get(0) runs.
     */
    public final void showWidgets() {
        HLog.e("MultiTask", MODULE_TAG, "showWidgetsV2");
        if (activityWidgets.size() <= 0) {
            return;
        }

        cleanUpActivityWidgetPairs();
        if (activityWidgets.size() <= 0) {
            return;
        }

        // With a single entry, its widget is shown no matter what its bounds are.
        if (activityWidgets.size() < 2) {
            // 只有一个 Activity 时，显示第一个 ActivityWidgetPair 的 widget
            if (activityWidgets.get(0).widget != null)
                activityWidgets.get(0).widget.setRealVisibility(true);

        } else {
            // With two or more entries, only the newest and the one below it decide. Example: [A,
            // B] where B covers A's full width, A's widget is visible and so is B's. B's widget is
            // hidden and every active older widget is shown, so only one bar appears across the
            // stack.
            int last = activityWidgets.size() - 1;
            ActivityWidgetPair lastPair = activityWidgets.get(last);
            Activity lastActivity = lastPair.activityRef.get();
            Activity preLastActivity = activityWidgets.get(last - 1).activityRef.get();
            // isSameWindowBounds compares only left and right edges, so two activities side by
            // side in split screen fall through and the newest widget is simply shown.
            if (preLastActivity != null && isSameWindowBounds(preLastActivity, lastActivity)) {
                int idx = findVisibleWidgetIndexBefore(last);
                if (idx > -1 && isWidgetVisible(lastActivity)) {
                    if (lastPair.widget != null) {
                        lastPair.widget.setRealVisibility(false);
                    }
                    for (int i = last - 1; i >= 0; i--) {
                        ActivityWidgetPair pair = activityWidgets.get(i);
                        if (pair != null && pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                            if (pair.widget != null) {
                                pair.widget.setRealVisibility(true);
                            }
                        }
                    }
                } else {
                    if (lastPair.widget != null) {
                        lastPair.widget.setRealVisibility(true);
                    }
                }
            } else {
                if (lastPair.widget != null) {
                    lastPair.widget.setRealVisibility(true);
                }
            }
        }

        logActivityList();
    }

    /**
     * Returns the index of the nearest entry below index whose activity is active and whose widget
     * is VISIBLE, or -1. Example: index 3 checks 2, then 1, then 0. A pair with a null widget
     * field would throw here, because only the activity is checked first.
     */
    public final int findVisibleWidgetIndexBefore(int index) {
        for (int i = index - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            if (pair.activityRef.get() != null && AndTools.isActivityActive(pair.activityRef.get())) {
                if (pair.widget.getVisibility() == View.VISIBLE) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Unsupported when null, when the class name contains any blacklist entry from the loaded page
     * settings, or when the window counts as translucent.
     */
    public boolean isPageSupported(Activity activity) {
        if (activity == null) {
            return false;
        }

        String currentActivityName = activity.getClass().getName();
        for (String pageName : GlobalBottomBarPageSettings.getBlackList()) {
            // Empty entries are skipped because contains with an empty string matches every name
            // and would block every page.
            if (!TextUtils.isEmpty(pageName) && currentActivityName.contains(pageName)) {
                return false;
            }
        }
        return !isWindowTranslucent(activity);
    }

    /**
     * Removes entries whose activity is cleared or inactive. Entries that are null, or whose
     * activityRef field is null, are kept.
     */
    public final void cleanUpActivityWidgetPairs() {
        HLog.e("MultiTask", MODULE_TAG, "cleanUpActivityWidgetPairs");
        synchronized (lock) {
            Iterator<ActivityWidgetPair> iterator = activityWidgets.iterator();
            while (iterator.hasNext()) {
                ActivityWidgetPair pair = iterator.next();
                if (pair == null) {
                    continue;
                }

                if (pair.activityRef != null) {
                    if (pair.activityRef.get() == null || (!AndTools.isActivityActive(pair.activityRef.get()))) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * The checks run in order: null, not in the main task, not logged in, then a name match in
     * excludedActivityNames. Before the main task id is set, any activity whose task id is not 0
     * fails the task check, which is why initActivity queues such activities.
     */
    public final boolean isExcluded(Activity activity) {
        if (activity == null) {
            return true;
        }

        // Only main task launch
        int currentTaskId = activity.getTaskId();
        int mainTaskId = MultiTaskManager.getInstance().getMainTaskId();
        if (currentTaskId != mainTaskId) {
            HLog.e("MultiTask", MODULE_TAG, "Current activity not in mainTask: mainTaskId =  " + mainTaskId + " currentTaskId ->  " + currentTaskId);
            return true;
        }

        // Only Login launch
        if (!ServiceLocator3.getInstance().getDDContext().isLogin()) {
            return true;
        }

        // Pages that never get the bottom bar
        for (String pageName : excludedActivityNames) {
            if (activity.getClass().getName().contains(pageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when all of these hold: the tasks-only switch does not apply with an empty task
     * list, the class is neither the home activity nor the holder activity, isExcluded is false,
     * and isPageSupported is true.
     */
    public boolean shouldMakeTranslucent(Activity activity) {
        if (activity == null) {
            return false;
        }

        boolean isMultiTaskMode = MultiTaskUtils.isMultiTaskEnabled() && MultiTaskManager.getInstance().isRecentVisible();
        // In multitask mode with the recent list visible, every task counts (getAllTaskCount);
        // otherwise getTaskCount is used. Example: tasks-only switch on, normal mode,
        // getTaskCount() == 0, so the method returns false.
        boolean isTaskListEmpty = isMultiTaskMode ? MultiTaskManager.getInstance().getAllTaskCount() == 0 : MultiTaskManager.getInstance().getTaskCount() == 0;
        boolean isNotExcludedClasses = !(activity.getClass() == MainModuleInterface.getInterfaceImpl().getHomeActivity() ||
                activity.getClass() == MainModuleInterface.getInterfaceImpl().getAEHolderActivity());
        return !(BaseGrayUtil.isTranslucentOnlyWithTasks() && isTaskListEmpty) &&
                isNotExcludedClasses && !isExcluded(activity) && isPageSupported(activity);
    }

    // 多任务条高度
    public int getWidgetHeight(Activity activity) {
        // Height of the newest visible widget for this activity, or 0 when none is found or it is
        // not VISIBLE. A widget that has not been laid out yet also reports 0 from getHeight.
        for (int i = activityWidgets.size() - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                if (pair.activityRef.get() == activity) {
                    if (pair.widget != null && pair.widget.getVisibility() == View.VISIBLE) {
                        return pair.widget.getHeight();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Reads the decor view's background, which may be null, and logs its type. Callers rely on
     * getting the live drawable, not a copy.
     */
    public final Drawable getWindowBackground(Activity activity) {
        // 从 Activity 获取窗口背景
        Drawable background = activity.getWindow().getDecorView().getBackground();
        logBackground(background, "window");
        return background;
    }

    /**
     * Logs the background kind. A color is printed as the unsigned hex of its ARGB int, so opaque
     * white (-1) logs as "#ffffffff".
     */
    public final void logBackground(Drawable background, String source) {
        if (background != null) {
            if (background instanceof ColorDrawable) {
                int color = ((ColorDrawable) background).getColor();
                HLog.e("MultiTask", MODULE_TAG, source + " Background color: #" + Integer.toHexString(color));
            } else if (background instanceof BitmapDrawable) {
                HLog.e("MultiTask", MODULE_TAG, source + " Background bitmap");
            } else {
                HLog.e("MultiTask", MODULE_TAG, source + " Background other type");
            }
        } else {
            HLog.e("MultiTask", MODULE_TAG, source + " Background is null");
        }
    }

    /**
     * Order matters: settings are loaded before any blacklist check, pre-home activities are
     * queued before the exclusion check rejects them, and translucency and transition are applied
     * before the root view is moved. Pages that are excluded, or whose content view or first child
     * is missing, get no widget.
     */
    public void initActivity(Activity activity) {
        if (!AndTools.isActivityActive(activity)) {
            return;
        }

        HLog.e("MultiTask", MODULE_TAG, "init ->  " + activity.getClass().getSimpleName());
        GlobalBottomBarPageSettings.loadConfig();

        // Remember activities launched before HomeActivity so they can be initialised again later
        if (BaseGrayUtil.isReInitBeforeHomeEnabled()) {
            // A main task id of 0 means it is not known yet, so any activity with a different task
            // id is remembered to be initialised again later.
            if (MultiTaskManager.getInstance().getMainTaskId() == 0) {
                int currentTaskId = activity.getTaskId();
                if (currentTaskId != MultiTaskManager.getInstance().getMainTaskId()) {
                    HLog.e("MultiTask", MODULE_TAG, "Current activity launched before HomeActivity");
                    pendingActivities.add(new WeakReference<>(activity));
                }
            }
        }

        if (isExcluded(activity)) {
            return;
        }

        // The first child of android.R.id.content is the layout the activity set as its content;
        // it is the view that gets wrapped.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            View rootView = contentView.getChildAt(0);
            if (rootView != null) {
                // For unsupported pages this widget is pushed without being added to any layout
                // here. Supported pages replace it at the next construction.
                MultiDTasksEntryWidget entryWidget = new MultiDTasksEntryWidget(activity, rootView, null);
                if (isPageSupported(activity)) {
                    applyTransition(activity, rootView);

                    // 创建一个线性布局作为widget的父容器
                    LinearLayout containerLayout = new LinearLayout(activity);
                    containerLayout.setOrientation(LinearLayout.VERTICAL);

                    entryWidget = new MultiDTasksEntryWidget(activity, rootView, null);
                    entryWidget.refresh();

                    // The root must leave contentView before being added to the new FrameLayout,
                    // because a view can have only one parent and addView on a view that still has
                    // one throws IllegalStateException.
                    contentView.removeView(rootView);

                    // 设置根视图的布局参数
                    LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
                    FrameLayout container = new FrameLayout(activity);
                    container.setBackgroundColor(activity.getColor(R.color.multi_task_widget_container_bg));
                    container.addView(rootView);
                    // 将根视图添加到父容器
                    containerLayout.addView(container, rootParams);

                    // 设置widget的布局参数
                    LinearLayout.LayoutParams widgetParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 将widget添加到父容器
                    containerLayout.addView(entryWidget, widgetParams);

                    // 替换原来的根视图
                    contentView.addView(containerLayout);
                }
                // Runs for supported and unsupported pages alike, so every non-excluded activity
                // with a root view gets an entry.
                pushActivity(activity, entryWidget);
            }
        }

        // Once the home activity starts and the main task id is known, queued activities are
        // initialised again. Because the id is no longer 0, that re-run does not queue them again;
        // they still stay excluded unless their task id now equals the main one.
        if (BaseGrayUtil.isReInitBeforeHomeEnabled() && activity.getClass() == MainModuleInterface.getInterfaceImpl().getHomeActivity() && MultiTaskManager.getInstance().getMainTaskId() != 0) {
            if (!pendingActivities.isEmpty()) {
                SingletonHolder.INSTANCE.notifyActivitiesReInit();
            }
        }
    }

    /**
     * Checks the intent extra first, then the same key as a query parameter of the intent's data
     * URI. Parsing errors are swallowed; for example getBooleanQueryParameter throws on opaque
     * URIs, and the result then stays false.
     */
    public final boolean isBottomSheetMode(Activity activity) {
        boolean isBottomSheetMode = false;
        // is BottomSheet Mode
        Intent intent = activity.getIntent();
        if (intent != null) {
            isBottomSheetMode = intent.getBooleanExtra("mIsBottomSheetMode", false);
            if (!isBottomSheetMode) {
                if (intent.getData() != null) {
                    try {
                        isBottomSheetMode = intent.getData().getBooleanQueryParameter("mIsBottomSheetMode", false);
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
        return isBottomSheetMode;
    }

    /**
     * The same instance always counts as the same bounds. Otherwise both pages must be supported
     * and share left and right edges. Example: 0–1080 and 0–1080 gives true; 0–540 and 540–1080
     * gives false.
     */
    public final boolean isSameWindowBounds(@NonNull Activity firstActivity, @NonNull Activity secondActivity) {
        if (firstActivity != secondActivity) {
            if (isPageSupported(firstActivity) && isPageSupported(secondActivity)) {
                WindowMetricsCalculator calculator = WindowMetricsCalculator.Companion.getOrCreate();
                WindowMetrics currentInfo = calculator.computeCurrentWindowMetrics(firstActivity);
                WindowMetrics previousInfo = calculator.computeCurrentWindowMetrics(secondActivity);
                if (currentInfo.getBounds().left == previousInfo.getBounds().left && currentInfo.getBounds().right == previousInfo.getBounds().right) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Decided by the newest entry of this activity that has a widget; if there is none, the result
     * is false.
     */
    public boolean isWidgetVisible(Activity activity) {
        for (int i = activityWidgets.size() - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                if (pair.activityRef.get() == activity) {
                    if (pair.widget != null) {
                        return pair.widget.getVisibility() == View.VISIBLE;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks run in order: a bottom-sheet intent returns true, then FLAG_TRANSLUCENT_STATUS on the
     * window returns true, then the theme's windowIsTranslucent decides. Any exception makes the
     * page count as opaque (false), which keeps it supported.
     */
    public boolean isWindowTranslucent(Activity activity) {
        if(activity == null){
            return false;
        }

        boolean isTranslucent = false;
        try {

            if (isBottomSheetMode(activity)) {
                HLog.e("MultiTask", MODULE_TAG, "isBottomSheetMode ->  " + activity.getClass().getSimpleName() + " isBottomSheetMode true");
                return true;
            }

            isTranslucent = (activity.getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
            if (isTranslucent) {
                HLog.e("MultiTask", MODULE_TAG, activity.getClass().getName() + ", isTranslucentWindow " + isTranslucent);
                return true;
            }

            // The TypedArray must be recycled once read; it goes back to a shared pool.
            TypedArray a = activity.getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.windowIsTranslucent});
            isTranslucent = a.getBoolean(0, false);
            a.recycle();

            if (isTranslucent) {
                HLog.e("MultiTask", MODULE_TAG, activity.getClass().getName() + ", isTranslucentTheme " + isTranslucent);
            }

            // Translucent web view pages still count as supported
            if (isTranslucent && (activity.getClass().getName().contains("CommonWebViewActivity")
                    || activity.getClass().getName().contains("CommonWebViewFullScreenActivity")
                    || activity.getClass().getName().contains("CommonWebViewActivitySwipe")
                    || activity.getClass().getName().contains("CommonWebViewFullScreenActivitySwipe"))) {

                // The web view activities listed above return false even with a translucent theme,
                // so isPageSupported still accepts them.
                HLog.e("MultiTask", MODULE_TAG, activity.getClass().getName() + " isTranslucentTheme Webview");
                return false;
            }
        } catch (Throwable t) {
            HLog.e("MultiTask", MODULE_TAG, "isWindowTranslucent failed  " + t);
            return false;
        }
        return isTranslucent;
    }

    // 重置透传
    public void refreshTranslucency(Activity activity) {
        // Only supported pages are processed. The search stops at the newest entry for the
        // activity, even when that entry has no widget or content view.
        if (!AndTools.isActivityActive(activity)) {
            return;
        }

        if (isExcluded(activity) || !isPageSupported(activity)) {
            return;
        }

        for (int i = activityWidgets.size() - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                if (pair.activityRef.get() == activity) {
                    if (pair.widget != null) {
                        View rootView = pair.widget.getContentView();
                        if (rootView != null) {
                            makeActivityTranslucent(activity, rootView);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Always copies the background to rootView, then changes the window only when
     * shouldMakeTranslucent allows it.
     */
    public final void makeActivityTranslucent(Activity activity, View rootView) {
        if (!AndTools.isActivityActive(activity)) {
            return;
        }

        HLog.e("MultiTask", MODULE_TAG, "makeActivityTranslucent ->  " + activity.getClass().getSimpleName());
        setContentViewBackground(activity, rootView);

        if (shouldMakeTranslucent(activity)) {
            // The window is converted first and then its background is set to transparent, so
            // views below show through around the content, which now carries the copied
            // background.
            AndUtils.convertToTranslucent(activity);
            activity.getWindow().setBackgroundDrawableResource(R.color.base_color_transparent);
        }

        // The result is discarded; the call only logs the window background after the change.
        getWindowBackground(activity);
    }

    /**
     * Translucency is applied before the transition is chosen. A custom enter animation on the
     * base activity type gets slide_in with no exit animation; otherwise the right/left slide is
     * used only when the page is made translucent and the slide switch is not disabled.
     */
    public final void applyTransition(Activity activity, View rootView) {
        if (!isPageSupported(activity)) {
            return;
        }

        makeActivityTranslucent(activity, rootView);

        if (activity instanceof DingtalkBaseActivity) {
            DingtalkBaseActivity dingtalkActivity = (DingtalkBaseActivity) activity;
            if (dingtalkActivity.getCustomEnterAnimation() != null) {
                dingtalkActivity.overridePendingTransition(R.anim.slide_in, 0);
            } else if (shouldMakeTranslucent(activity) && !BaseGrayUtil.isSlideTransitionDisabled()) {
                // 使用定义的动画，从右侧滑入和向左滑出
                activity.overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_slide_out_left);
            }
        } else if (shouldMakeTranslucent(activity) && !BaseGrayUtil.isSlideTransitionDisabled()) {
            // 使用定义的动画，从右侧滑入和向左滑出
            activity.overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_slide_out_left);
        }
    }

    /**
     * Walks the queue newest-first and skips activities that are gone or inactive. It clears the
     * queue afterwards, so each queued activity is tried at most once.
     */
    public void notifyActivitiesReInit() {
        if (!BaseGrayUtil.isReInitBeforeHomeEnabled()) {
            return;
        }

        if (pendingActivities.isEmpty()) {
            return;
        }

        HLog.e("MultiTask", MODULE_TAG, "notifyActivitiesReInit ");
        for (int i = pendingActivities.size() - 1; i >= 0; i--) {
            Activity act = pendingActivities.get(i).get();
            if (act != null && AndTools.isActivityActive(act)) {
                HLog.e("MultiTask", MODULE_TAG, "notifyActivitiesReInit activity=" + act.getClass().getSimpleName());
                initActivity(act);
            }
        }
        pendingActivities.clear();
    }

    /**
     * Refreshes every entry of this activity (the loop does not stop at the first match), then
     * recomputes visibility. The visible argument is only logged.
     */
    public void notifyWidgetChange(Activity activity, boolean visible) {
        HLog.e("MultiTask", MODULE_TAG, "notifyWidgetChange");
        for (int i = activityWidgets.size() - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            HLog.e("MultiTask", MODULE_TAG, "notifyWidgetChange -> " + pair + "  visible= " + visible);
            if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                if (pair.activityRef.get() == activity) {
                    if (pair.widget != null) {
                        pair.widget.refresh();
                    }
                }
            }
        }
        showWidgets();
    }

    /**
     * Minimizes only widgets that are visible and fully opaque, so widgets hidden or fading at
     * this moment keep their state.
     */
    public void onTaskAdd() {
        HLog.e("MultiTask", MODULE_TAG, "onTaskAdd ");
        // 刷新所有可见的 MultiTaskView 中的内容。
        for (int i = activityWidgets.size() - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                if (pair.widget != null && pair.widget.getVisibility() == View.VISIBLE && pair.widget.getAlpha() == 1) {
                    pair.widget.setMinimized(true);
                }
            }
        }
    }

    public void onTaskEmpty() {
    }

    /**
     * Mirror of onTaskAdd: the same visible, fully opaque widgets are restored from minimized.
     */
    public void onTaskClose() {
        HLog.e("MultiTask", MODULE_TAG, "onTaskClose ");
        // 刷新所有可见的 MultiTaskView 中的内容。
        for (int i = activityWidgets.size() - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                if (pair.widget != null && pair.widget.getVisibility() == View.VISIBLE && pair.widget.getAlpha() == 1) {
                    pair.widget.setMinimized(false);
                }
            }
        }
    }

    /**
     * Refreshes every active widget and reruns showWidgets, then handles only two changes. 0 to n
     * collapses the bars and, with the tasks-only switch on, applies translucency and the
     * transition; n to 0 undoes both. Example: 2 to 1 does neither.
     */
    public void onTaskChange() {
        int newTaskSize = MultiTaskManager.getInstance().getTaskCount();
        HLog.e("MultiTask", MODULE_TAG, "onTaskChange taskSize=" + newTaskSize + " mTaskSize=" + mTaskSize);
        // 更新显示逻辑和样式，确保每个按钮显示的内容符合当前的 MultiTask 状态。
        for (int i = activityWidgets.size() - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            HLog.e("MultiTask", MODULE_TAG, "onTasksUpdate -> " + pair);
            if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                if (pair.widget != null) {
                    pair.widget.refresh();
                }
            }
        }

        showWidgets();

        if (mTaskSize == 0 && newTaskSize > 0) {
            // The first task appeared
            for (int i = activityWidgets.size() - 1; i >= 0; i--) {
                ActivityWidgetPair pair = activityWidgets.get(i);
                if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                    if (pair.widget != null && pair.widget.getVisibility() == View.VISIBLE && pair.widget.getAlpha() == 1) {
                        pair.widget.setCollapsed(true);
                    }
                    if(BaseGrayUtil.isTranslucentOnlyWithTasks()){
                        Activity activity = pair.activityRef.get();
                        if(activity != null && AndTools.isActivityActive(activity)) {
                            if (pair.widget != null) {
                                applyTransition(activity, pair.widget.getContentView());
                            }
                        }
                    }
                }
            }
        } else if (mTaskSize > 0 && newTaskSize == 0) {
            // The last task was closed
            for (int i = activityWidgets.size() - 1; i >= 0; i--) {
                ActivityWidgetPair pair = activityWidgets.get(i);
                if (pair.activityRef != null && AndTools.isActivityActive(pair.activityRef.get())) {
                    if (pair.widget != null && pair.widget.getVisibility() == View.VISIBLE && pair.widget.getAlpha() == 1) {
                        pair.widget.setCollapsed(false);
                    }
                    if(BaseGrayUtil.isTranslucentOnlyWithTasks()){
                        Activity activity = pair.activityRef.get();
                        // Reverting skips unsupported pages and uses overridePendingTransition(0,
                        // 0), so the window switching back to opaque has no animation.
                        if (isPageSupported(activity) && activity != null && AndTools.isActivityActive(activity)) {
                            AndUtils.convertFromTranslucent(activity);
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                }
            }
        }
        // Updated last, so the next call compares against the count handled here.
        mTaskSize = newTaskSize;
    }

    /**
     * Removes only the newest entry of this activity. ActivityWidgetPair does not override equals,
     * so remove(pair) removes that exact entry. The wider clean-up follows if its switch is on,
     * and then the remaining widgets are shown again.
     */
    public void popActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        HLog.e("MultiTask", MODULE_TAG, "popActivity ->  " + activity.getClass().getSimpleName());
        for (int i = activityWidgets.size() - 1; i >= 0; i--) {
            ActivityWidgetPair pair = activityWidgets.get(i);
            if (pair != null && pair.activityRef != null && pair.activityRef.get() == activity) {
                activityWidgets.remove(pair);
                break;
            }
        }

        removeActivitiesAndEntries(activity);

        showWidgets();
    }

    /**
     * Logs one line per entry, using ActivityWidgetPair.toString.
     */
    public final void logActivityList() {
        StringBuilder sb = new StringBuilder();
        for (ActivityWidgetPair pair : activityWidgets) {
            sb.append(pair.toString());
            sb.append("\n");
        }
        HLog.e("MultiTask", MODULE_TAG, "activityList ->  " + sb.toString());
    }

    /**
     * Both fields are public and mutable; pushActivity replaces widget in place when the same
     * activity is pushed again.
     */
    public static class ActivityWidgetPair {
        public WeakReference<Activity> activityRef;
        public MultiDTasksEntryWidget widget;

        public ActivityWidgetPair(WeakReference<Activity> activityRef, MultiDTasksEntryWidget widget) {
            this.activityRef = activityRef;
            this.widget = widget;
        }


        @NonNull
        @Override
        public String toString() {
            // Visibility is printed as the raw View constant, so 0 means VISIBLE, 4 INVISIBLE and
            // 8 GONE; a cleared reference prints activity=null.
            StringBuilder result = new StringBuilder();
            if (activityRef != null && activityRef.get() != null) {
                String className = activityRef.get().getClass().getSimpleName();
                result.append("activity=").append(className);
                result.append(" isActive=");
                result.append(AndTools.isActivityActive(activityRef.get()));
            } else {
                result.append("activity=null");
            }

            if (widget != null) {
                result.append(" visible=").append(widget.getVisibility());
                result.append(" alpha=").append(widget.getAlpha());
            } else {
                result.append(" widget=null");
            }
            return result.toString();
        }
    }

}
