/*
 * Base for conference services. It stores the context and session passed to onCreate, and provides
 * lifecycle hooks that subclasses override while calling super. onDestroy sets destroyed, and
 * checkDestroyed and failIfDestroyed report that flag so public calls can stop after teardown.
 * wrapCallback places failure logging in front of a caller's callback.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.Map;

import unnamed.ApiError;
import androidx.annotation.CallSuper;
import android.annotation.NonNull;
import unnamed.ResultCallback6;

public class BaseService {

    public static final String TAG = "BaseService";
    public IConfSession session;
    public Context context;

    public boolean destroyed;
    public boolean initialized;

    /**
     * Only logs and returns the flag; the caller decides whether to stop.
     */
    public boolean checkDestroyed() {
        if (destroyed) {
            DDLog.warning(TAG, "service already destroyed");
        }

        return destroyed;
    }

    /**
     * Also fails the callback so the caller gets an answer, and returns true when the caller
     * should stop.
     */
    public boolean failIfDestroyed(ResultCallback6 callback) {
        if (destroyed) {
            DDLog.warning(TAG, "service already destroyed");
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("service already destroyed"));
        }
        return destroyed;
    }


    public void collectStats(Map<String, String> result, Map<String, Double> textResult) {

    }

    public final IConfSession getSession() {
        return session;
    }

    public Context getContext6() {
        return context;
    }

    public String getServiceName() {
        // Uses the runtime class, so each subclass reports its own name in logs.
        return getClass().getSimpleName();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Deprecated
    @CallSuper
    public void onPreCreate() {

    }

    @CallSuper
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        // Subclasses must call this so that session and context are set before they use them.
        this.context = context;
        this.session = session;
    }

    @CallSuper
    public void onJoinSuccess() {

    }

    @CallSuper
    public void onSessionReady() {

    }

    public final void setSession(IConfSession session) {
        // Replaces only the session; context keeps the value set in onCreate.
        this.session = session;
    }

    @CallSuper
    public void onStop2() {

    }

    @CallSuper
    public void onDestroy() {
        // Once set, nothing in this class clears the flag again.
        this.destroyed = true;
    }

    public <T> ResultCallback6<T> wrapCallback(ResultCallback6<T> callback) {
        // A failure is logged with the service name and its description before being passed on; a
        // success is passed straight through.
        return new ResultCallback6<T>() {
            @Override
            public void onFail(ApiError result) {
                String serviceName = getServiceName();
                DDLog.warning(serviceName, StringUtil.concat(new String[]{serviceName, " fail: ", ApiError.Companion.describe(result)}));

                CallbackUtil.dispatchFailure(callback, result);
            }

            @Override
            public void onSuccess(T value) {
                CallbackUtil.dispatchSuccess(callback, value);
            }
        };
    }
}
