/*
 * Counts the application's started activities so that work runs only when the app moves between
 * having no started activity and having at least one. register installs one shared watcher, and
 * the start and stop callbacks move the counter, acting at the 0-to-1 and 1-to-0 edges.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.ali.alihadeviceevaluator.a_2;
import com.ali.alihadeviceevaluator.b;

public class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    public static ActivityLifecycleWatcher instance;
    public a_2 evaluator;
    public int startedCount = 0;

    public ActivityLifecycleWatcher(a_2 obj) {
        evaluator = obj;
    }

    public static void register(Application app, a_2 evaluator) {
        if (app == null) {
            return;
        }
        // A second registration is logged and ignored, so the evaluator passed to it is dropped.
        if (instance != null) {
            Log.e("DeviceEvaluator", "register twice!!");
            return;
        }
        instance = new ActivityLifecycleWatcher(evaluator);
        app.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start acts: a second activity starting while one is visible raises the
        // count to 2 and does nothing.
        if (1 == ++startedCount) {
            b.f.a().l();
            evaluator.o();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Acts only when the last started activity stops.
        if (0 == --startedCount) {
            b.f.a().k();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
