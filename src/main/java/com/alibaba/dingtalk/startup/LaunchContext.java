/*
 * Carries state through app launch: the Context is fixed at construction, while the activity,
 * application and an untyped extra can be set later. The fields are public, so they can be read or
 * written directly as well as through the accessors, and nothing here synchronizes them.
 */
package com.alibaba.dingtalk.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import androidx.annotation.NonNull;

/**
 * App启动期间上下文信息类
 */
public class LaunchContext {
    /**
     * Final and set only by the constructor, so getContext always returns the same object.
     */
    public final Context context;
    public Activity activity;
    public Application application;
    /**
     * Untyped payload, so readers must cast it to whatever the setter stored.
     */
    public Object extra;

    public LaunchContext(@NonNull Context context) {
        this.context = context;
    }

    public @NonNull
    Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
