/*
 * Starts and stops screen sharing for a conference session, taking the capture components and the
 * publish controller from the session given to setSession. startCast either uses a supplied
 * permission intent or asks for one through a fragment on the host activity. When the app targets,
 * and the device runs, Android 10 or later, it then starts and binds a foreground service, and
 * only after that service connects does it start video capture and publish a "screen-cast" offer.
 * requestPending, set by startCast and cleared by releaseScreenCast, is rechecked after each
 * asynchronous step so that a stop arriving mid-way cancels the start.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.IBinder;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.mozi.client.capture.ScreenCapture;
import com.alibaba.android.mozisdk.utils.AppUtils;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import owt.base.api.IAudioRecordThread;

import unnamed.LogHelper;
import unnamed.PublishChannel;
import unnamed.MoziConferenceClient;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ApiError;
import unnamed.ScreenCapture2;
import unnamed.NotificationProvider;
import android.annotation.Nullable;

/**
 * 屏幕共享的处理，主要是管理好 activity & service 事件的交互和启动
 */
public class McsScreenCaster extends MoziComponent implements ScreenCaster {
    public static final String TAG = "McsScreenCaster";

    public Context context;
    /**
     * True from startCast until releaseScreenCast; the permission and service callbacks read it to
     * learn whether stopCast ran while they were waiting.
     */
    public boolean requestPending;
    /**
     * Permission result saved by startVideoCapture and cleared by releaseScreenCast;
     * stopCastWithCallback reuses it for audio capture.
     */
    public Intent projectionIntent;
    /**
     * Optional callback handed to the ScreenCapture before each video start, so it must be set
     * before startCast to take effect.
     */
    public MediaProjection.Callback projectionCallback;
    /**
     * Binding made by startForegroundService, kept so that stopCastService can unbind it.
     */
    private ServiceConnection serviceConnection;

    /**
     * Must run before any start, stop or release call, because components is dereferenced without
     * a null check in those paths.
     */
    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
        components = session;
    }

    /**
     * Marks the component destroyed and stops the foreground service; capture and publishing are
     * only stopped by releaseScreenCast.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        stopCastService();
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Deprecated
    public McsScreenCaster(@NonNull Context context) {
        this.context = context;
    }

    public McsScreenCaster() {
    }

    /**
     * Session used as the source of the capture components and of the publish controller; set
     * together with session.
     */
    public MoziConferenceClient components;

    private void setContext(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Reports only whether the device runs Android 10 (API 29) or later, not whether a cast is
     * running; it gates screen-audio capture and the audio half of releaseScreenCast.
     */
    @Override
    public boolean isCasting() {
        return isAndroidQOrLater();
    }

    /**
     * Fails at once when param is null or offers neither a permission intent nor an activity to
     * ask with. A supplied intent skips the permission dialog; otherwise the intent returned by
     * requestPermission is used, but only if requestPending is still true when it arrives.
     */
    @Override
    public void startCast(@NonNull final ScreenCastParam param, @Nullable final ResultCallback6 callback) {
        if (param == null) {
            CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("invalid screen cast param"));
            return;
        }
        Intent permissionIntent = param.permissionIntent;
        if (permissionIntent == null && param.activity == null) {
            CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("screen cast need an permission intent or host activity to grant permission"));
            return;
        }
        // Set before any asynchronous work, so a stopCast during the permission dialog or the
        // service start can clear it and cancel the cast.
        this.requestPending = true;
        if (permissionIntent != null) {
            startCastWithNotification(param.notification, permissionIntent, callback);
        } else {
            //请求授权
            requestPermission(param, new ResultCallback6<Intent>() {
                @Override
                public void onSuccess(Intent data) {
                    if (!requestPending) {
                        // 请求授权成功后，避免在授权过程中外面再调用了 stopCast，所以这里还要判断一次
                        CallbackUtil.dispatchFailure(callback,
                                ApiError.Companion.failure("screen cast request canceled"));
                        return;
                    }
                    startCastWithNotification(param.notification, data, callback);
                }

                @Override
                public void onFail(ApiError error) {
                    CallbackUtil.dispatchFailure(callback, error);
                }
            });
        }
    }

    @Override
    public void stopCast() {
        releaseScreenCast();
    }

    /**
     * Starts screen-audio capture with the intent saved by startVideoCapture; once
     * releaseScreenCast has cleared that intent, the call relies on the projection id the
     * ScreenCapture still reports.
     */
    @Override
    public void stopCastWithCallback(final ResultCallback6 callback) {
        //开启屏幕音频采集
        startAudioCapture(projectionIntent, callback);
    }

    /**
     * Disables the audio record component without stopping its recording or touching the video
     * side.
     */
    @Override
    public void release() {
        ScreenCastAudioRecordMultiProcess audioRecord = ((ScreenCastAudioRecordMultiProcess) (components.getComponents()
                .getComponent(ScreenCastAudioRecordMultiProcess.class)));
        if (audioRecord != null) {
            audioRecord.setEnabled2(false);
        }
    }

    /**
     * Clears requestPending first so that pending start callbacks abort, then stops audio and
     * video capture, unpublishes the "screen-cast" channel, stops the service and drops the saved
     * intent.
     */
    public final void releaseScreenCast() {
        requestPending = false;
        final IAudioRecordThread.MediaProjectionStopInterceptor mediaProjectionStopInterceptor;
        final ScreenCapture2.CaptureListener captureListener;

        String audioMediaProjection = null;
        ScreenCastAudioRecordMultiProcess audioRecord = null;
        // The audio projection id is read only on Android 10 or later, the same level at which
        // audio capture can be started.
        if (isCasting()) {
            audioRecord = ((ScreenCastAudioRecordMultiProcess) (components.getComponents().getComponent(ScreenCastAudioRecordMultiProcess.class)));
            if (audioRecord != null) {
                audioMediaProjection = audioRecord.getMediaProjectionId();
            }
        }

        String videoMediaProjection = null;
        final ScreenCapture screenCapture = ((ScreenCapture) components.getComponents().getComponent(ScreenCapture.class));
        if (screenCapture != null) {
            videoMediaProjection = screenCapture.getProjectionId();
        }

        // When audio and video report the same projection id, one helper is shared between them so
        // that the projection is stopped once, by whichever side finishes second. Different or
        // missing ids leave both listeners null, and each side then stops on its own.
        if (audioMediaProjection != null && audioMediaProjection.equals(videoMediaProjection)) {
            DDLog.info(TAG, "audioMediaProjection and videoMediaProjection same");
            final MediaProjectionStopHelper helper = new MediaProjectionStopHelper(audioMediaProjection, audioRecord, screenCapture);
            mediaProjectionStopInterceptor = new IAudioRecordThread.MediaProjectionStopInterceptor() {
                @Override
                public boolean onMediaProjectionNeedStop(String projectionId) {
                    helper.onAudioFinish();
                    return true;
                }
            };
            captureListener = new ScreenCapture2.CaptureListener() {
                @Override
                public boolean onMediaProjectionNeedStop(String projectionId) {
                    helper.onVideoFinish();
                    return true;
                }
            };
        } else {
            mediaProjectionStopInterceptor = null;
            captureListener = null;
        }

        // The listeners are installed before the stop calls so that they are already in place
        // while stopping runs.
        if (audioRecord != null) {
            if (mediaProjectionStopInterceptor != null) {
                audioRecord.setMediaProjectionStopInterceptor(mediaProjectionStopInterceptor);
            }
            stopAudioProcess();
        }
        if (screenCapture != null) {
            if (captureListener != null) {
                screenCapture.setCaptureListener(captureListener);
            }
            screenCapture.stopVideoCapture();
        }
        // Uses the same "screen-cast" name that createOffer used in startVideoCapture.
        components.getPublishController().unpublish("screen-cast");
        stopCastService();

        // clear the permission intent set when the cast was started
        this.projectionIntent = null;
    }

    /**
     * Joins the audio and video stop signals for one shared MediaProjection; both methods are
     * synchronized on the helper, so the two flags are set and read together. Example: audio
     * finishes while video has not, so nothing stops; video then finishes, both flags are true,
     * and screenCapture.stopMediaProjection() runs.
     */
    public static class MediaProjectionStopHelper {

        public String mediaProjectionId;
        public ScreenCastAudioRecordMultiProcess audioProcess;
        public ScreenCapture screenCapture;
        public volatile boolean audioFinished = false;
        public volatile boolean videoFinished = false;

        public MediaProjectionStopHelper(String mediaProjectionId,
                                         ScreenCastAudioRecordMultiProcess audioProcess,
                                         ScreenCapture screenCapture) {
            this.mediaProjectionId = mediaProjectionId;
            this.audioProcess = audioProcess;
            this.screenCapture = screenCapture;
        }

        public synchronized void onAudioFinish() {
            audioFinished = true;
            DDLog.info(TAG, "MediaProjectionStopHelper onAudioFinish");
            if (StringUtil.isEmptyString(this.mediaProjectionId)) {
                return;
            }
            // Whichever method sets the second flag stops the projection through its own side's
            // component and then clears the id.
            if (audioFinished && videoFinished) {
                if (audioProcess != null) {
                    audioProcess.stopMediaProjection();
                }
                DDLog.info(TAG, "MediaProjectionStopHelper mediaProjection stop");
                this.mediaProjectionId = "";
            }
        }

        public synchronized void onVideoFinish() {
            videoFinished = true;
            DDLog.info(TAG, "MediaProjectionStopHelper onVideoFinish");
            if (StringUtil.isEmptyString(this.mediaProjectionId)) {
                return;
            }
            if (audioFinished && videoFinished) {
                if (screenCapture != null) {
                    screenCapture.stopMediaProjection();
                }
                DDLog.info(TAG, "MediaProjectionStopHelper mediaProjection stop");
                this.mediaProjectionId = "";
            }
        }
    }

    /**
     * True only when both the app's target SDK and the device are at Android 10 (API 29) or later;
     * context must be set, since it supplies the target SDK.
     */
    public final boolean isForegroundServiceRequired() {
        return AppUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Below that level the service is skipped and capture starts at once; otherwise a null
     * provider or a null notification fails the call before any service is started.
     */
    public final void startCastWithNotification(@Nullable NotificationProvider notificationProvider, @NonNull final Intent intent, final ResultCallback6 callback) {
        if (!isForegroundServiceRequired()) {
            // 不需要启动 Foreground Service
            startVideoCapture(intent, callback);
            return;
        }

        Notification notification = notificationProvider == null ? null : notificationProvider.getNotification();
        if (notification == null) {
            // 需要启动 Foreground Service 但是用户没有提供 Notification
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("notification is necessary for screen cast foreground service with target sdk >= 29"));
            return;
        }

        // Success here means the service has bound; requestPending is checked again because
        // stopCast may have run while the service was starting.
        startForegroundService(notification, new ResultCallback6() {
            @Override
            public void onSuccess(Object data) {
                if (!requestPending) {
                    // 服务启动期间外面已经调用了 stopCast，关闭服务
                    stopCastService();
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("screen cast request canceled"));
                    return;
                }
                // 启动 Service 成功之后，开始获取屏幕内容
                startVideoCapture(intent, callback);
            }

            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Adds a ScreenCastPermissionFragment without a container view under a fixed tag and relays
     * its grant or denial to callback; commitAllowingStateLoss lets the add go through even after
     * the activity has saved its state.
     */
    public final void requestPermission(@NonNull final ScreenCastParam param,
        final ResultCallback6 callback) {
        if (param.activity == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion
                .failure("need activity to request screen cast permission"));
            return;
        }
        DDLog.info(TAG, "request screen cast permission");
        ScreenCastPermissionFragment projectionFragment = new ScreenCastPermissionFragment();
        projectionFragment.callback = new ScreenCastPermissionFragment.PermissionCallback() {
            @Override
            public void onGranted(Intent data) {
                DDLog.info(TAG, "screen cast permission granted");
                CallbackUtil.dispatchSuccess(callback, data);
            }

            @Override
            public void onDenied() {
                DDLog.info(TAG, "screen cast permission denied");
                CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("screen cast permission denied"));
            }
        };
        FragmentTransaction transaction = param.activity.getSupportFragmentManager().beginTransaction();
        transaction.add(projectionFragment,
            "mcs_screen_cast_permission_request");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Starts ScreenCastAppService with the notification as the "mcs_notification" extra, then
     * binds to it with flags 0, so the bind does not create the service itself and the connection
     * arrives once the started service is running. That connection is the success signal; a later
     * disconnect is ignored.
     */
    public final void startForegroundService(@NonNull Notification notification, final ResultCallback6 callback) {
        final Intent intent = new Intent(context, ScreenCastAppService.class);
        intent.putExtra("mcs_notification", notification);

        AppUtils.startForegroundServiceDefault(context, intent, null);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // 服务已经绑定，可以开始视频数据获取
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        context.bindService(intent, serviceConnection, 0);

    }

    public final void startAudioCast(Intent intent, final ResultCallback6 callback) {
        startAudioCapture(intent, callback);
    }

    /**
     * Needs Android 10 or later and either the projection id of a running ScreenCapture or a
     * permission intent; a missing ScreenCapture counts as an empty id. Both are passed to
     * startRecording, and the component is enabled right after that call without waiting for its
     * result.
     */
    public final void startAudioCapture(Intent intent, final ResultCallback6 callback) {
        if (!isCasting()) {
            DDLog.info(TAG, "startScreenCastAudio not support");
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("startScreenCastAudio not support"));
            return;
        }

        ScreenCapture screenCapture = ((ScreenCapture) components.getComponents().getComponent(ScreenCapture.class));
        String projectionId = null;
        if (screenCapture == null) {
            DDLog.warning(TAG, "startScreenCastAudio ScreenCapture null");
            projectionId = "";
        } else {
            projectionId = screenCapture.getProjectionId();
        }

        if (StringUtil.isEmptyString(projectionId) && intent == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("startScreenCastAudio mediaProjection intent both null"));
            return;
        }

        ScreenCastAudioRecordMultiProcess process = ((ScreenCastAudioRecordMultiProcess) components.getComponents().getComponent(ScreenCastAudioRecordMultiProcess.class));
        if (process != null) {
            process.startRecording(intent, projectionId, 44100, 1, new ResultCallback6() {
                @Override
                public void onSuccess(Object data) {
                    CallbackUtil.dispatchSuccess(callback, data);
                }

                @Override
                public void onFail(ApiError error) {
                    CallbackUtil.dispatchFailure(callback, error);
                }
            });
            process.setEnabled2(true);
        } else {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("startScreenCastAudio ScreenCastAudioRecord null"));
        }
    }

    /**
     * Saves the intent before anything can fail, so it is kept even when capture does not start.
     * The order matters: the callback and permission data go to the ScreenCapture before
     * startVideoCapture, and the offer is created only after capture has started without throwing.
     */
    public final void startVideoCapture(Intent intent, final ResultCallback6 callback) {
        this.projectionIntent = intent;
        ScreenCapture capture = ((ScreenCapture) components.getComponents().getComponent(ScreenCapture.class));
        if (capture == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no screen capture component"));
            return;
        }
        MediaProjection.Callback projectionCallback = this.projectionCallback;
        if (projectionCallback != null) {
            capture.setProjectionCallback(projectionCallback);
        }
        capture.setProjectionPermissionData(intent);
        // Any Throwable from starting capture becomes a failure result, and publishing is skipped.
        try {
            capture.startVideoCapture();
        } catch (Throwable e) {
            ApiError error = ApiError.Companion.failure("start screen exception");
            DDLog.errorWithStack(TAG, error.toString(), e);
            CallbackUtil.dispatchFailure(callback, error);
            return;
        }
        // The caller's success comes from the offer result and carries null data.
        components.getPublishController().createOffer("screen-cast", true, false, true, new ResultCallback6<PublishChannel>() {
            @Override
            public void onSuccess(PublishChannel data) {
                DDLog.info(TAG, "start screen cast success");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "start screen cast failed, ", TAG);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void setProjectionCallback(MediaProjection.Callback callback) {
        this.projectionCallback = callback;
    }

    /**
     * Does nothing below the foreground-service level. Otherwise it unbinds first and then stops
     * the service, since a service that is both started and bound ends only once it is unbound and
     * stopped; clearing serviceConnection keeps a second call from unbinding again.
     */
    public final void stopCastService() {
        if (isForegroundServiceRequired()) {
            if (serviceConnection != null) {
                context.unbindService(serviceConnection);
                serviceConnection = null;
            }
            Intent intent = new Intent(context, ScreenCastAppService.class);
            context.stopService(intent);
        }
    }

    /**
     * Stops recording if the audio component exists; a missing component is not treated as an
     * error.
     */
    public final void stopAudioProcess() {
        ScreenCastAudioRecordMultiProcess process = ((ScreenCastAudioRecordMultiProcess) components.getComponents().getComponent(ScreenCastAudioRecordMultiProcess.class));
        if (process != null) {
            process.stopRecording();
        }
    }
}
