package com.alibaba.android.dingtalkbase.multidexsupport;

import android.app.Application;
import android.content.res.Configuration;

/**
 * The application's lifecycle, handed on by DDApplication once attachContext has set this
 * context's application. Subclasses do the work of each callback.
 */
public abstract class DDContext {
    private Application application;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Called from DDApplication.attachContext, right after the application is set; nothing to do
     * unless a subclass overrides it.
     */
    public void attachBaseContext() {
    }

    public abstract void onCreate();

    public abstract void onTerminate();

    public abstract void onLowMemory();

    public abstract void onTrimMemory(int level);

    public abstract void onConfigurationChanged(Configuration newConfig);
}
