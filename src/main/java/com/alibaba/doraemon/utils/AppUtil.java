/*
 * Inspects the app's windows and process state. It collects the root views of the windows the
 * process has added, choosing a path by API level: WindowInspector from Q, otherwise reflection
 * into WindowManagerGlobal or WindowManagerImpl fields. That list is used to tell whether any
 * window is shown and which live Activity owns the last shown content view. Reflected classes and
 * fields are cached in static fields, each paired with a flag recording that a lookup was tried,
 * so a missing class or field is looked up once and null is returned afterwards. Process
 * importance is read separately from ActivityManager.
 */
package com.alibaba.doraemon.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inspector.WindowInspector;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * Returned by getProcessImportance when the importance cannot be found; isUserPerceived counts
     * this value as perceived.
     */
    public static final int IMPORTANCE_UNKNOWN = -1;

    /**
     * The same field name is looked up on WindowManagerGlobal for API 17 and up, and on
     * WindowManagerImpl for API 14 to 16.
     */
    public static final String VIEWS_FIELD_NAME = "mViews";

    public static final String GLOBAL_FIELD_NAME = "mGlobal";

    private static Class sWindowManagerImplClass;
    private static Class sWindowManagerGlobalClass;
    private static Field sGlobalField;
    private static Field sViewArrayField;
    private static Field sViewArrayFieldV14;
    private static Field sViewListField;
    /**
     * Each flag is set after a lookup attempt, whether or not it found anything; without these
     * flags, a failed Class.forName or getDeclaredField would run again on every call.
     */
    private static boolean sHasFindWindowManagerGlobalClass = false;
    private static boolean sHasFindWindowManagerImplClass = false;
    private static boolean sHasFindGlobalField = false;
    private static boolean sHasFindViewArray = false;
    private static boolean sHasFindViewList = false;
    private static boolean sHasFindViewArrayV14 = false;

    /**
     * Unwraps nested ContextWrappers through getBaseContext until it reaches an Activity; returns
     * null for a null context, or when the chain ends in a context that is neither an Activity nor
     * a wrapper.
     */
    public static Activity extractActivity(Context context) {
        Activity activity = null;

        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            activity = extractActivity(contextWrapper.getBaseContext());
        }

        return activity;
    }

    public static boolean isCompatibleApiLevel(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * Walks the list from the last entry back and returns the first Activity whose shown window
     * holds an android.R.id.content view and is neither destroyed nor finishing. For example, for
     * [A, B] where B's Activity is finishing, A is returned if A's view is shown.
     */
    private static Activity getForegroundTopActivityCompat(List viewList) {
        if (viewList == null) {
            return null;
        }

        if (viewList.isEmpty()) {
            return null;
        }

        View view;
        Object lastViewObject;
        Context context;
        Activity activity = null;
        int size = viewList.size();

        for (int i = size - 1; i >= 0; i--) {
            lastViewObject = viewList.get(i);
            if (lastViewObject instanceof View) {
                view = (View) lastViewObject;
                if (view.isShown()) {
                    view = view.findViewById(android.R.id.content);
                    if (view != null) {
                        context = view.getContext();
                        activity = extractActivity(context);
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            break;
                        } else {
                            // Reset so that a rejected Activity is not returned when no earlier
                            // entry matches.
                            activity = null;
                        }
                    }
                }
            }
        }

        return activity;
    }

    /**
     * A null list means the windows could not be read and is reported as foreground; an empty list
     * means there are no windows at all and counts as background.
     */
    private static boolean isAppBackgroundCompat(List viewList) {
        if (viewList == null) {
            return false;
        }

        if (viewList.isEmpty()) {
            return true;
        }

        Object viewObject;
        View view;
        boolean showed = false;

        for (int i = 0; i < viewList.size(); i++) {
            viewObject = viewList.get(i);
            if (viewObject instanceof View) {
                view = (View) viewObject;
                if (view.isShown()) {
                    showed = true;
                    break;
                }
            }
        }

        // Background only when no entry is a shown View.
        return !showed;
    }

    private static Class getWindowManagerImplClass() {
        if (sWindowManagerImplClass == null && !sHasFindWindowManagerImplClass) {
            try {
                sWindowManagerImplClass = Class.forName("android.view.WindowManagerImpl");
            } catch (ClassNotFoundException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }

            sHasFindWindowManagerImplClass = true;
        }

        return sWindowManagerImplClass;
    }

    private static Class getWindowManagerGlobalClass() {
        if (sWindowManagerGlobalClass == null && !sHasFindWindowManagerGlobalClass) {
            try {
                sWindowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            } catch (ClassNotFoundException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }

            sHasFindWindowManagerGlobalClass = true;
        }

        return sWindowManagerGlobalClass;
    }

    /**
     * On API 17 and up, mGlobal is read from the WindowManager instance to reach the
     * WindowManagerGlobal object that holds mViews.
     */
    private static Field getGlobalField() {
        Class clazz = getWindowManagerImplClass();
        if (clazz != null && sGlobalField == null && !sHasFindGlobalField) {
            try {
                Field field = clazz.getDeclaredField(GLOBAL_FIELD_NAME);
                if (field != null) {
                    sGlobalField = field;
                }
            } catch (NoSuchFieldException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }

            sHasFindGlobalField = true;
        }

        return sGlobalField;
    }

    /**
     * Looks up mViews on WindowManagerGlobal and caches it for the array-typed API 17 to 18 path;
     * getViewListField does the same lookup with its own cache for the List-typed path.
     */
    private static Field getViewArrayField() {
        Class clazz = getWindowManagerGlobalClass();
        if (clazz != null && sViewArrayField == null && !sHasFindViewArray) {
            try {
                Field field = clazz.getDeclaredField(VIEWS_FIELD_NAME);
                if (field != null) {
                    sViewArrayField = field;
                }
            } catch (NoSuchFieldException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }

            sHasFindViewArray = true;
        }

        return sViewArrayField;
    }

    /**
     * For API 14 to 16, mViews is read directly from WindowManagerImpl.
     */
    private static Field getViewArrayFieldV14() {
        Class clazz = getWindowManagerImplClass();
        if (clazz != null && sViewArrayFieldV14 == null && !sHasFindViewArrayV14) {
            try {
                Field field = clazz.getDeclaredField(VIEWS_FIELD_NAME);
                if (field != null) {
                    sViewArrayFieldV14 = field;
                }
            } catch (NoSuchFieldException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }

            sHasFindViewArrayV14 = true;
        }

        return sViewArrayFieldV14;
    }

    private static Field getViewListField() {
        Class clazz = getWindowManagerGlobalClass();
        if (clazz != null && sViewListField == null && !sHasFindViewList) {
            try {
                Field field = clazz.getDeclaredField(VIEWS_FIELD_NAME);
                if (field != null) {
                    sViewListField = field;
                }
            } catch (NoSuchFieldException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }

            sHasFindViewList = true;
        }

        return sViewListField;
    }

    /**
     * Returns null when the field is null or access is refused; other reflection errors, such as
     * an object of the wrong type, propagate to the catch in getWindowViewList.
     */
    private static Object getProperty(Object object, Field field) {
        Object property = null;

        if (field == null) {
            return null;
        }

        try {
            field.setAccessible(true);
            property = field.get(object);
        } catch (IllegalAccessException | SecurityException e) {
            DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
        }

        return property;
    }

    private static List getWindowViewsV14(Context context) {
        List viewList = null;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }

        Object viewsObject = getProperty(windowManager, getViewArrayFieldV14());
        if (viewsObject != null && viewsObject.getClass().isArray()) {
            // Arrays.asList wraps the array as a fixed-size list view of it.
            viewList = Arrays.asList((Object[]) viewsObject);
        }

        return viewList;
    }

    private static List getWindowViewsV17(Context context) {
        List list = null;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Object global = getProperty(windowManager, getGlobalField());
            if (global != null) {
                Object viewsObject = getProperty(global, getViewArrayField());
                if (viewsObject != null && viewsObject.getClass().isArray()) {
                    list = Arrays.asList((Object[]) viewsObject);
                }
            }
        }

        return list;
    }

    private static List getWindowViewsV19(Context context) {
        List list = null;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Object global = getProperty(windowManager, getGlobalField());
            if (global != null) {
                // On API 19 to 28, mViews is expected to be a List; any other type leaves the
                // result null.
                Object viewsObject = getProperty(global, getViewListField());
                if (viewsObject instanceof List) {
                    // The field's list is returned as it is, with no copy made here.
                    list = (List) viewsObject;
                }
            }
        }

        return list;
    }

    private static List getWindowViewsV29() {
        List<View> windowViewList = null;

        // Checked again so that a direct call on an older system never touches WindowInspector,
        // which exists from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            windowViewList = WindowInspector.getGlobalWindowViews();
        }

        return windowViewList;
    }

    /**
     * Picks the newest applicable path first. For example, SDK 28 fails the Q check and uses the
     * API 19 path, SDK 16 uses the API 14 path, and anything below API 14 gets null. Any Throwable
     * also yields null.
     */
    public static List getWindowViewList(Context context) {
        List windowViewList = null;

        try {
            if (isCompatibleApiLevel(Build.VERSION_CODES.Q)) {
                windowViewList = getWindowViewsV29();
            } else if (isCompatibleApiLevel(Build.VERSION_CODES.KITKAT)) {
                windowViewList = getWindowViewsV19(context);
            } else if (isCompatibleApiLevel(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                windowViewList = getWindowViewsV17(context);
            } else if (isCompatibleApiLevel(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                windowViewList = getWindowViewsV14(context);
            }

        } catch (Throwable e) {
            DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
        }

        return windowViewList;
    }

    /**
     * Counts foreground, foreground-service and visible importance as perceived, and also the
     * unknown value -1, so a failure to read importance counts as perceived.
     */
    public static boolean isUserPerceived() {
        boolean userPerceived = false;
        int importance = getProcessImportance();

        if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE ||
                importance ==  ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ||
                importance == AppUtil.IMPORTANCE_UNKNOWN) {
            userPerceived = true;
        }

        return userPerceived;
    }

    /**
     * Returns IMPORTANCE_UNKNOWN when there is no context, no ActivityManager, a null process
     * list, or no entry with this process's pid.
     */
    public static int getProcessImportance() {
        int importance = IMPORTANCE_UNKNOWN;

        Context context = Doraemon.getContext();
        if (context == null) {
            return importance;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList == null) {
                return importance;
            }

            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfoList) {
                if (runningAppProcessInfo.pid == android.os.Process.myPid()) {
                    importance = runningAppProcessInfo.importance;
                    break;
                }
            }
        }

        return importance;
    }

    /**
     * Returns false, meaning foreground, when there is no context or on any error; a null view
     * list, for example below API 14, is also reported as foreground.
     */
    public static boolean isAppBackgroundCompat() {
        try {
            Context context = Doraemon.getContext();
            if (context == null) {
                return false;
            }

            return isAppBackgroundCompat(getWindowViewList(context));
        } catch (Throwable tr) {
            DoraemonLog.e(TAG, tr.getLocalizedMessage(), tr);
        }

        return false;
    }

    /**
     * 获得应用处于首位且显示中的Activity
     */
    public static Activity getForegroundTopActivityCompat() {
        // Returns null when there is no context, when the view list cannot be read, or when no
        // shown content view belongs to a live Activity.
        Context context = Doraemon.getContext();
        if (context == null) {
            return null;
        }

        return getForegroundTopActivityCompat(getWindowViewList(context));
    }
}
