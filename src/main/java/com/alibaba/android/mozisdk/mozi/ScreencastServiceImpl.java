/*
 * Runs local screen sharing for a conference session through the session's screen caster and
 * tracks whether screen audio is also shared. initialize must run first: it builds the thread
 * checker, registers for member events and wires the projection stop callback to stopCast.
 * startScreenCast marks casting before the asynchronous start, so a second call is rejected. On
 * success it switches the host member to ScreenPublished and notifies listeners, and
 * stopScreenCast undoes this. Audio sharing toggles the camera stream's audio role between
 * MULTIMEDIA and COMMUNICATION unless audioOnly is set.
 */
package com.alibaba.android.mozisdk.mozi;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.util.Log;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingResultModel;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.ConfRpcService;
import unnamed.LogHelper;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ScreencastService;
import unnamed.ThreadChecker;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public class ScreencastServiceImpl extends BaseService implements ScreencastService, IConfSession.MemberEventListener {

    /**
     * Taken from the session's Mozi client in initialize; it stays null when the session has none,
     * and a start then fails with no screen caster.
     */
    public ScreenCaster screenCaster;
    public ThreadChecker queue;
    /**
     * Set true in enableAudioShare before the caster answers, and reset on failure, on disable and
     * on stop.
     */
    public boolean audioShareEnabled; // 屏幕音频分享是否已开启
    public IConfSession session;
    public Context context;
    /**
     * When true, enabling, disabling and stopping leave the camera stream's audio role untouched;
     * set through setAudioOnly.
     */
    public boolean audioOnly;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        initialize(context, session);
    }

    /**
     * 初始化
     */
    public final void initialize(@NonNull Context context, @NonNull IConfSession session) {
        // Created here rather than at construction; runOnQueue dereferences it, so stopCast and
        // startScreenCastWithIntent need initialize to have run.
        queue = new ThreadChecker(this.tag, true);
        this.context = context;
        this.session = session;
        session.addMemberListener(this);

        MoziClient2 moziSession = session.getMoziSession();
        if (moziSession != null) {
            screenCaster = moziSession.getScreenCaster();
            // When the system ends the projection, the stop is posted to ThreadExecutor rather
            // than run in the callback, and it goes through stopCast and its thread check.
            screenCaster.setProjectionCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    super.onStop();

                    DDLog.info(tag, "screen cast callback on stopped");
                    ThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            stopCast();
                        }
                    });
                }
            });

        }
    }

    @Override
    public boolean isSupported() {
        return ConfHelper.isSupported(session);
    }

    @Override
    public boolean isCasting() {
        return casting;
    }

    @Override
    public void stopCast() {
        // Logs the caller's stack trace to show who stopped the cast.
        DDLog.info(tag, "stop screen cast " + Log.getStackTraceString(new Throwable()));
        // runOnQueue checks the thread and then runs the work at once, so the stop is done before
        // stopCast returns.
        runOnQueue(new Runnable() {
            @Override
            public void run() {
                stopScreenCast();
            }
        });
    }

    public final void stopScreenCast() {
        DDLog.info(tag, "stop screen cast");
        // Repeat stops, such as the projection callback after an explicit stop, end here without
        // notifying listeners again.
        if (!casting) {
            DDLog.info(tag, "stop screen cast failed: not casting");
            return;
        }

        ConfTracker.getInstance();

        if (screenCaster != null) {
            screenCaster.stopCast();
            // Only outside audio-only mode is the camera stream's audio role set back to
            // COMMUNICATION.
            if (!audioOnly) {
                // 切回 COMMUNICATION role
                PublishService publishService = session.getPublishService();
                if (publishService != null) {
                    publishService.setAttribute("camera", PublishService.AudioStreamRole.COMMUNICATION.name());
                }
            }
        }

        if (session.getHostMember() != null) {
            // 切换自己的状态 到摄像头发布状态
            String test = session.getMoziSession().getPublishController().getTrackId("camera", TrackType.Video);
            session.getHostMember().setPublishState(ConfMember.PublishState.CameraPublish, test);
        }

        // Flags are cleared before listeners run, so a listener that calls isCasting already sees
        // false; audio sharing is reported off together with the screen.
        casting = false;
        audioShareEnabled = false;
        notifyScreencastListeners(false);
        updateAudioSharing(false);

        ConfMember hostMember = session.getHostMember();
        // The host's screen-sharing flag is cleared last, and the visible members are refreshed
        // with the same argument used on start.
        if (hostMember != null) {
            hostMember.setScreenSharing(false);
            session.setVisibleMembers(22);
        }
    }

    /**
     * True from the moment a start is accepted until it fails or stopScreenCast runs; it blocks
     * overlapping starts and makes stopScreenCast do nothing when no cast is running.
     */
    public boolean casting;

    @Override
    public void startScreenCast(@NonNull final ScreenCaster.ScreenCastParam screenCastParam,
                                final ResultCallback6 callback) {
        // A null parameter fails at once; otherwise failIfDestroyed may end the call with a
        // failure before any state is touched.
        if (screenCastParam == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid params"));
        } else if (!failIfDestroyed(callback)) {
            // This also rejects a start that is still waiting for the caster's answer, because
            // casting is set before startCast.
            if (casting) {
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("already screen casting"));
                return;
            }

            DDLog.info(tag, "start screen cast");
            casting = true;

            // A statistics flow named screen_cast is opened for each attempt and closed with
            // endFlow on success or failFlow on either failure path.
            final CallRecord callRecord = StatisticHelper.StatisticHelperHolder.INSTANCE.beginFlowForSession(session,
                "screen_cast");
            ConfTracker.getInstance();

            if (screenCaster == null) {
                // casting is rolled back before failing, so a later start can try again.
                casting = false;
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no screen caster"));
                return;
            }

            try {
                screenCaster.startCast(screenCastParam, new ResultCallback6() {
                    @Override
                    public void onSuccess(Object result) {
                        // If the service was destroyed while the caster was starting, the callback
                        // gets that failure and none of the success steps run.
                        if (failIfDestroyed(callback)) {
                            return;
                        }

                        DDLog.info(tag, "start screen cast success ");

                        // tracker
                        StatisticHelper.StatisticHelperHolder.INSTANCE.endFlow(callRecord);
                        ConfTracker.getInstance();

                        // 切换自己的状态 到屏幕分享状态
                        if (session.getHostMember() != null) {
                            // The screen-cast video track id goes with the ScreenPublished state.
                            String test = session.getMoziSession().getPublishController().getTrackId("screen-cast", TrackType.Video);
                            session.getHostMember().setPublishState(ConfMember.PublishState.ScreenPublished, test);
                        }

                        // Listeners hear of the start before the caller's callback gets success,
                        // and the host's screen-sharing flag is set after both.
                        notifyScreencastListeners(true);
                        CallbackUtil.dispatchSuccess(callback, null);

                        // 通知VisibleState事件
                        ConfMember hostMember = session.getHostMember();
                        if (hostMember != null) {
                            hostMember.setScreenSharing(true);
                            session.setVisibleMembers(22);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        LogHelper.logWithTag(ApiError.Companion, error, "start screen cast failed ", tag);
                        // Failure resets casting, closes the statistics flow with the error and
                        // hands the same error to the caller.
                        casting = false;

                        // tracker
                        StatisticHelper.StatisticHelperHolder.INSTANCE.failFlow(callRecord, error);
                        ConfTracker.getInstance();

                        CallbackUtil.dispatchFailure(callback, error);
                    }
                });
            } catch (NullPointerException exception) {
                if (failIfDestroyed(callback)) {
                    return;
                }

                // Only a NullPointerException thrown while calling startCast lands here; it
                // becomes a start exception error carrying its message and is handled like the
                // asynchronous failure.
                ApiError error = ApiError.Companion.fromPair("start exception", exception.getMessage());
                DDLog.info(tag, "start screen cast failed " + error.toString() + " Exception:" + Log.getStackTraceString(exception));
                casting = false;

                // tracker
                StatisticHelper.StatisticHelperHolder.INSTANCE.failFlow(callRecord, error);
                ConfTracker.getInstance();

                CallbackUtil.dispatchFailure(callback, error);
            }
        }
    }

    @Override
    public void startScreenCastWithIntent(final Intent intent, final ResultCallback6 callback) {
        // The intent becomes the permission intent of a fresh parameter, and the start runs inline
        // after the thread check, so results arrive through the given callback.
        runOnQueue(new Runnable() {
            @Override
            public void run() {
                ScreenCaster.ScreenCastParam startCastParam = new ScreenCaster.ScreenCastParam();
                startCastParam.permissionIntent = intent;
                startScreenCast(startCastParam, callback);
            }
        });
    }

    @Override
    public void onMemberJoined(ConfMember confMember) {
    }

    @Override
    public void onMemberLeft(ConfMember confMember) {
    }

    @Override
    public void onMemberUpdated(ConfMember.StateChangeEvent stateChangeEvent) {
        // Another member starting to publish a screen stops this member's cast; updates about the
        // member itself are ignored, so its own ScreenPublished state does not stop it.
        if (stateChangeEvent.getType() == ConfMember.StateType.Publish &&
            stateChangeEvent.getMember().getPublishState() == ConfMember.PublishState.ScreenPublished &&
            !stateChangeEvent.getMember().isSelf() && casting) {
            stopCast();
        }
    }

    /**
     * Includes the instance's hash code so log lines from several services can be told apart; it
     * is also the thread checker's name.
     */
    public String tag = "ScreencastServiceImpl" + hashCode();
    /**
     * Copy-on-write lists let listeners be added or removed while a notification loop is
     * iterating.
     */
    public List<ScreencastListener> listeners = new CopyOnWriteArrayList<>();
    public List<AudioShareListener> audioListeners = new CopyOnWriteArrayList<>();

    public final void notifyScreencastListeners(boolean isOpen) {
        DDLog.info(tag, "notifyScreencast");
        for (ScreencastListener listener : listeners) {
            if (listener != null) {
                listener.onScreencastChanged(isOpen);
            }
        }
    }

    @Override
    public void addListener(ScreencastListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ScreencastListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void requestScreenSharing(final ResultCallback6<MoziRequestScreenSharingResultModel> callback) {
        // Both RPC methods take the conference id and the RPC handler from getRenderConfig;
        // without a handler they fail with no service and send nothing.
        final String confId = session.getConfId();
        ConfRpcService handler = session.getRenderConfig();
        if (handler == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no service"));
            return;
        }
        MoziRequestScreenSharingModel input = new MoziRequestScreenSharingModel();
        input.conferenceId = confId;
        handler.requestScreenSharing(input, new RequestCallback<MoziRequestScreenSharingResultModel>() {
            @Override
            public void onLoadSuccess(MoziRequestScreenSharingResultModel response) {
                DDLog.info(tag, "start screen cast");
                CallbackUtil.dispatchSuccess(callback, response);
            }

            @Override
            public void onException(String exceptionCode, String exceptionMsg, Throwable exception) {
                DDLog.warning(tag, "requestScreenSharing failed " + confId + ApiError.Companion.fromParts(exceptionCode, exceptionMsg));
                ApiError apiError = ApiError.Companion.fromParts(exceptionCode, exceptionMsg);
                // The raw exception message is also stored as extraMessage on the error passed to
                // the caller.
                apiError.extraMessage = exceptionMsg;
                CallbackUtil.dispatchFailure(callback, apiError);
            }
        });
    }

    @Override
    public void queryScreenCastFlag(final ResultCallback6<Boolean> callback) {
        final String confId = session.getConfId();
        ConfRpcService handler = session.getRenderConfig();
        if (handler == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no service"));
            return;
        }
        // The flag returned by the service is forwarded to the caller unchanged.
        handler.queryFlag(confId, new RequestCallback<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean response) {
                DDLog.info(tag, "start screen cast");
                CallbackUtil.dispatchSuccess(callback, response);
            }

            @Override
            public void onException(String exceptionCode, String exceptionMsg, Throwable exception) {
                DDLog.warning(tag, "requestScreenSharing failed " + confId + ApiError.Companion.fromPair(exceptionCode, exceptionMsg));
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromPair(exceptionCode, exceptionMsg));
            }
        });
    }

    public boolean isAudioShareEnabled() {
        // Reports false whenever screen sharing is not supported, whatever the flag holds.
        if (!isSupported()) {
            return false;
        }
        return audioShareEnabled;
    }

    public void enableAudioShare(final ResultCallback6 callback) {
        // Unsupported sessions fail at once and leave the flag untouched.
        if (!isSupported()) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("isSupportScreenCastAudio false"));
            return;
        }

        // Without a screen caster nothing happens and the callback is never called.
        if (screenCaster != null) {
            // The flag is reset only on failure; listeners and the host member hear of the change
            // only on success, after the caller's callback.
            audioShareEnabled = true;
            DDLog.info(tag, "ScreenCastAudio enableAudioShare");
            screenCaster.stopCastWithCallback(new ResultCallback6() {
                @Override
                public void onSuccess(Object result) {
                    CallbackUtil.dispatchSuccess(callback, result);
                    updateAudioSharing(true);
                }

                @Override
                public void onFail(ApiError error) {
                    audioShareEnabled = false;
                    CallbackUtil.dispatchFailure(callback, error);
                }
            });

            // The camera stream switches to the MULTIMEDIA audio role right away, whatever the
            // caster answers, unless audioOnly is set.
            if (!audioOnly) {
                PublishService publishService = session.getPublishService();
                if (publishService != null) {
                    publishService.setAttribute("camera", PublishService.AudioStreamRole.MULTIMEDIA.name());
                }
            }
        }
    }

    public final void updateAudioSharing(boolean isAudioSharing) {
        ConfMember hostMember = session.getHostMember();
        // The host member and the visible members are updated only when the value changes, but
        // audio listeners are told every time.
        if (hostMember != null && isAudioSharing != hostMember.isSelfAudioSharing()) {
            hostMember.setSelfAudioSharing(isAudioSharing);
            session.setVisibleMembers(29);
        }
        for (AudioShareListener l : audioListeners) {
            if (l != null) {
                l.onAudioShareChanged(isAudioSharing);
            }
        }
    }

    public void disableAudioShare() {
        if (!isSupported()) {
            return;
        }

        DDLog.info(tag, "ScreenCastAudio disableAudioShare");
        // Releases the caster and returns the camera stream to COMMUNICATION unless audioOnly; the
        // flag is cleared and reported even when there is no caster.
        if (screenCaster != null) {
            screenCaster.release();

            if (!audioOnly) {
                PublishService publishService = session.getPublishService();
                if (publishService != null) {
                    publishService.setAttribute("camera", PublishService.AudioStreamRole.COMMUNICATION.name());
                }
            }
        }
        audioShareEnabled = false;
        updateAudioSharing(false);
    }

    public void addAudioListener(AudioShareListener listener) {
        if (listener != null && !audioListeners.contains(listener)) {
            audioListeners.add(listener);
        }
    }

    public void removeAudioListener(AudioShareListener listener) {
        if (listener != null) {
            audioListeners.remove(listener);
        }
    }

    public void runOnQueue(Runnable runnable) {
        // Nothing is queued: the runnable runs on the calling thread right after
        // queue.checkThread().
        queue.checkThread();
        runnable.run();
    }

    /**
     * Takes effect on the next enable, disable or stop; a role already set on the camera stream is
     * not changed here.
     */
    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }
}
