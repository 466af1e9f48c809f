/*
 * AppLifecycle2 implementation that reports an empty name, applies to every process type through
 * ProcessType.ALL, and does nothing in any lifecycle callback.
 */
package com.alibaba.android.dingtalkbase.multidexsupport;

import android.content.Context;
import android.content.res.Configuration;

import unnamed.AppLifecycle2;

public class MobanLifecycle implements AppLifecycle2 {
    @Override
    public String getName() {
        // The name is an empty string, not null.
        return "";
    }

    @Override
    public ProcessType getProcessType() {
        return ProcessType.ALL;
    }

    @Override
    public void onAttachBaseContext(Context base) {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onStart(Context lastActivity) {
    }

    @Override
    public void onEnterForeground() {

    }

    @Override
    public void onEnterBackground() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

}
