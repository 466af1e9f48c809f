/*
 * Holds the current Activity only through a weak reference, so this holder never keeps it alive;
 * passing null clears the reference, and getActivity returns null once it is cleared or the
 * Activity was collected.
 */
package com.alibaba.android.mozisdk.bean;

import android.app.Activity;

import java.lang.ref.WeakReference;

import unnamed.ActivityHolder;

public class ConfActivityProviderImpl implements ActivityHolder {

    public volatile WeakReference<Activity> activityRef;

    @Override
    public Activity getActivity() {
        // The volatile field is read once into a local so a concurrent setActivity(null) cannot
        // null it between the check and get().
        WeakReference<Activity> ref = activityRef;
        return ref != null ? ref.get() : null;
    }

    @Override
    public void setActivity(Activity activity) {
        if (activity != null) {
            this.activityRef = new WeakReference<>(activity);
        } else {
            this.activityRef = null;
        }
    }
}
