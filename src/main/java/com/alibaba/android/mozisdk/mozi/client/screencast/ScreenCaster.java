/*
 * Contract for a screen-cast controller, together with the parameter object used to start it.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.content.Intent;
import android.media.projection.MediaProjection;

import androidx.fragment.app.FragmentActivity;

import android.annotation.NonNull;
import unnamed.NotificationProvider;
import android.annotation.Nullable;
import unnamed.ResultCallback6;

public interface ScreenCaster {

    /**
     * A request needs a permissionIntent or an activity. MediaProjectionRequester fails when both
     * are null, uses permissionIntent when both are set, and requires notification to yield a
     * Notification on API 29 or higher.
     */
    class ScreenCastParam {
        /** 前台服务的 notification, 如果 targetSdk >= 29 则必填 */
        @NonNull
        public NotificationProvider notification;
        /** {@link MediaProjectionManager#createScreenCaptureIntent()} 的结果 */
        @Nullable
        public Intent permissionIntent;
        /** 宿主 Activity，用于显示授权录屏页 */
        @Nullable
        public FragmentActivity activity;
    }

    /**
     * start screen cast
     */
    void startCast(@NonNull ScreenCastParam param, @Nullable ResultCallback6 callback);

    /**
     * stop screen cast
     */
    void stopCast();

    /**
     * stop screen cast
     */
    void stopCastWithCallback(@Nullable ResultCallback6 callback);

    void release();

    void setProjectionCallback(MediaProjection.Callback callback);

    boolean isCasting();
}
