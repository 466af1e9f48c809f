/*
 * Application class that hands its lifecycle callbacks to a DDContext supplied through
 * attachContext. Until attachContext runs, ddContext is null and each forwarding callback returns
 * right after its super call, so nothing reaches the context. attachContext also creates the
 * ViewModelStore this class exposes as a ViewModelStoreHolder. Low-memory and trim-memory events
 * go to a low-priority Doraemon pool thread when BaseCoreGrayUtil reports the Doraemon context
 * ready, and run on the calling thread otherwise.
 */
package com.alibaba.android.dingtalkbase.multidexsupport;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.lifecycle.ViewModelStore;

import com.alibaba.android.dingtalkbase.utils.BaseCoreGrayUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.google.android.play.core.splitcompat.SplitCompatApplication;

import android.annotation.NonNull;
import unnamed.ViewModelStoreHolder;

public class DDApplication extends SplitCompatApplication implements ViewModelStoreHolder {
    public static final String TAG = "DDApplication";
    public DDContext ddContext;
    public ViewModelStore viewModelStore;

    public static DDContext getDDContext(DDApplication application) {
        return application.ddContext;
    }

    /**
     * Order matters: the context is given this application before attachBaseContext is called on
     * it. The ViewModelStore is created only here, so getViewModelStore gives null before this
     * method runs.
     */
    public void attachContext(DDContext context) {
        ddContext = context;
        ddContext.setApplication(this);
        ddContext.attachBaseContext();
        viewModelStore = new ViewModelStore();
    }

    @Override
    public Context getApplicationContext() {
        Context context = super.getApplicationContext();
        // Falls back to this instance when the base context reports no application context.
        return context != null ? context : this;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    @NonNull
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ddContext == null) return;
        ddContext.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (ddContext == null) return;
        ddContext.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // When the ready check fails, the context is notified synchronously instead. On the worker
        // thread the null check runs inside the Runnable because the call is deferred.
        if (BaseCoreGrayUtil.isDoraemonContextReady()) {
            createMemTrimThread().start(new Runnable() {
                @Override
                public void run() {
                    if (getDDContext(DDApplication.this) == null) return;
                    ddContext.onLowMemory();
                }
            });
        } else {
            if(ddContext == null) return;
            ddContext.onLowMemory();
        }

    }

    /**
     * Fetches the thread artifact from Doraemon by the key THREAD, puts it in the
     * ApplicationMemTrim group and sets it to Priority.LOW before the caller starts a Runnable on
     * it.
     */
    public final com.alibaba.doraemon.threadpool.Thread createMemTrimThread() {
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("ApplicationMemTrim");
        thread.setPriority(Priority.LOW);
        return thread;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        if (ddContext == null) return;
        ddContext.onTerminate();
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        if (BaseCoreGrayUtil.isDoraemonContextReady()) {
            createMemTrimThread().start(new Runnable() {
                @Override
                public void run() {
                    if (getDDContext(DDApplication.this) == null) return;
                    ddContext.onTrimMemory(level);
                }
            });
        } else {
            if (ddContext == null) return;
            ddContext.onTrimMemory(level);
        }

    }
}
