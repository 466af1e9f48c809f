/*
 * Singleton lifecycle listener that passes each of the seven Android activity lifecycle events,
 * with the same activity and bundle, straight on to the shared UTAppStatusMonitor instance, which
 * does all tracking.
 */
package com.ut.mini.module.appstatus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class UTActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared instance, created lazily on the first getInstance call and reused afterward.
     */
    private static UTActivityLifecycleCallbacks mInstance;

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private UTActivityLifecycleCallbacks() {
    }

    public static UTActivityLifecycleCallbacks getInstance() {
        if (null == mInstance) {
            synchronized (UTActivityLifecycleCallbacks.class) {
                // Re-checked under the class lock so a caller that waited on the lock does not
                // build a second instance after another caller already did.
                if (null == mInstance) {
                    mInstance = new UTActivityLifecycleCallbacks();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The monitor is looked up on each call rather than stored in a field.
        UTAppStatusMonitor.getInstance().onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        UTAppStatusMonitor.getInstance().onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        UTAppStatusMonitor.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        UTAppStatusMonitor.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        UTAppStatusMonitor.getInstance().onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        UTAppStatusMonitor.getInstance().onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This class keeps no lifecycle state of its own.
        UTAppStatusMonitor.getInstance().onActivityStopped(activity);
    }
}
