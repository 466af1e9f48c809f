/*
 * Strips references to one Activity from the internal maps that Jetpack WindowManager keeps for
 * window layout tracking, reading private fields by reflection. It takes the backend of the
 * WindowInfoTracker made for the Application, deletes every listenerToActivity entry whose value
 * is the activity, and removes the activity's key from activityToListeners. It then asks
 * WindowExtensionsProvider for the extensions and removes the activity's key from the layout
 * component's mWindowLayoutChangeListeners ArrayMap. attach runs this 500 ms later on
 * MainHandler2, fixLeak runs it at once, and isEnabled follows a BaseGrayUtil flag.
 */
package com.alibaba.android.dingtalkbase.memory;

import android.app.Activity;
import android.util.ArrayMap;
import android.util.Log;

import androidx.window.layout.WindowInfoTracker;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import unnamed.MainHandler2;
import unnamed.ActivityInterceptor;
import unnamed.ServiceLocator3;

public class FoldWindowLeak implements ActivityInterceptor {

    /**
     * Runs the cleanup right away on the calling thread, without the delay that attach adds.
     */
    public static void fixLeak(Activity activity) {
        fixWindowLeak(activity);
    }

    @Override
    public boolean isEnabled() {
        return BaseGrayUtil.isFoldWindowLeakFixEnabled();
    }

    @Override
    public void attach(final Activity activity) {
        // The Runnable holds the activity, so the activity stays reachable at least until the task
        // runs 500 ms later.
        MainHandler2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                fixWindowLeak(activity);
            }
        }, 500L);
    }

    // 通过反射移除 WindowManager 内部对该 Activity 的引用
    public static void fixWindowLeak(Activity activity) {
        WindowInfoTracker infoTracker = WindowInfoTracker.Companion.getOrCreate(ServiceLocator3.getInstance().getApplication());
        Class cls = infoTracker.getClass();
        try {
            // getDeclaredField sees only fields declared on the runtime class itself; if a name
            // does not exist, the exception ends the method in the catch and every later step is
            // skipped.
            Field windowBackend = cls.getDeclaredField("windowBackend");
            windowBackend.setAccessible(true);
            Object backendObj = windowBackend.get(infoTracker);
            if (backendObj != null) {
                Field listenerToActivity = backendObj.getClass().getDeclaredField("listenerToActivity");
                listenerToActivity.setAccessible(true);
                Map liseToActivity = (Map) listenerToActivity.get(backendObj);
                if (liseToActivity != null) {
                    // Entries are removed through the iterator so the map can change while it is
                    // walked; keys are listeners, and each one that maps to the activity (by
                    // equals) is removed and logged.
                    Iterator iter = liseToActivity.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        if (activity.equals(entry.getValue())) {
                            iter.remove();
                            Log.e("FoldWindowLeak", "fix Leak ref listenerToActivity success");
                        }
                    }
                }
                Field activityToListenersField = backendObj.getClass().getDeclaredField("activityToListeners");
                activityToListenersField.setAccessible(true);
                Map activityToListeners = (Map) activityToListenersField.get(backendObj);
                if (activityToListeners != null && activityToListeners.containsKey(activity)) {
                    activityToListeners.remove(activity);
                    Log.e("FoldWindowLeak", "fix Leak ref activityToListeners success");
                }
            }
            // This part runs even when the backend is null.
            Class windowExtensionsProvider = Class.forName("androidx.window.extensions.WindowExtensionsProvider");
            Method getWindowExtensionsMethod = windowExtensionsProvider.getDeclaredMethod("getWindowExtensions");
            // invoke with a null receiver treats getWindowExtensions as static.
            Object windowExtensions = getWindowExtensionsMethod.invoke(null);
            if (windowExtensions != null) {
                Field windowLayoutComponentField = windowExtensions.getClass().getDeclaredField("mWindowLayoutComponent");
                windowLayoutComponentField.setAccessible(true);
                Object windowLayoutComponent = windowLayoutComponentField.get(windowExtensions);
                if (windowLayoutComponent != null) {
                    final Field windowLayoutChangeListenersField = windowLayoutComponent.getClass().getDeclaredField("mWindowLayoutChangeListeners");
                    windowLayoutChangeListenersField.setAccessible(true);
                    ArrayMap map = (ArrayMap) windowLayoutChangeListenersField.get(windowLayoutComponent);
                    if (map != null && map.containsKey(activity)) {
                        map.remove(activity);
                        Log.e("FoldWindowLeak", "fix Leak ref mWindowLayoutChangeListeners success");
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
