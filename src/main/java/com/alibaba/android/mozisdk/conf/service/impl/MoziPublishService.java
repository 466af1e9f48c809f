/*
 * Publishes local media through the Mozi client's publish controller and, once a stream is up,
 * asks the conference render RPC to mix it using the current mix value. onCreate must run first:
 * bindSession stores the session, call stats and client that every other method reads, and
 * registers this object as a publish-controller listener so onStatus can fan messages out to the
 * observer list. publish drives call-stats events and a statistic flow through success or failure,
 * and stores the resulting track id or mid in streamId, which requestPublish and cancelPublish
 * later use to change the mix value on the server.
 */
package com.alibaba.android.mozisdk.conf.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamUpdateModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import owt.base.MediaConstraints;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.ConfCallStats;
import unnamed.ConfRpcService;
import unnamed.LogHelper;
import unnamed.MessageListener4;
import unnamed.StreamMixer;
import android.annotation.NonNull;
import unnamed.PublishObserver;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator4;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class MoziPublishService extends BaseService
        implements PublishService, MessageListener4 {
    public static final String TAG4 = "MoziPublishService";
    /**
     * Call statistics for the session; publish and mixStream report share and record start,
     * success and stop here.
     */
    public ConfCallStats state;
    public MoziClient2 client;
    public IConfSession session17;
    /**
     * Set only in publish's success callback and stays null until then, which is what
     * cancelPublish checks before asking the server to update the mix.
     */
    public String streamId;

    /**
     * Sent as the value of every mix request; requestPublish replaces it before the server
     * answers, and cancelPublish sets it directly when nothing is published yet.
     */
    public String mixValue = "common";

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        // Passes the session's own call stats and Mozi session, so in this path the listener
        // registered in bindSession and the stored client sit on the same object.
        this.bindSession(session, session.getCallStats(), session.getMoziSession());
    }

    /**
     * The publish listener is registered for every conference, but the early return means the mix
     * callback is installed only for flash-minutes or A1-transcribe conferences.
     */
    public final void bindSession(@NonNull IConfSession session, @NonNull ConfCallStats state, MoziClient2 client) {
        this.session17 = session;
        this.state = state;
        this.client = client;
        session.getMoziSession().getPublishController().addListener(this);
        if (!session17.getConfInfo().isFlashMinutes() && !session17.getConfInfo().isA1Transcribe()) {
            return;
        }

        if (client.getVideoRenderer() != null) {
            // GUESS: the renderer's one switch is the flag listener's onFlagChanged.
            client.getVideoRenderer().onFlagChanged(true);
        }

        // The controller hands over a MixInfo; this relays its stream id to mixStream and maps the
        // ResultCallback6 outcome onto the controller's Kotlin success and failure functions.
        session17.getMoziSession().getPublishController().setCallback((StreamMixer.MixInfo request, Function0<Unit> successCallback, Function1<ApiError, Unit> failureCallback) -> {
            mixStream(request.streamId, new ResultCallback6<Object>() {
                @Override
                public void onFail(ApiError error) {
                    failureCallback.invoke(error);
                    ConfTracker.getInstance();
                }

                @Override
                public void onSuccess(Object data) {
                    successCallback.invoke();
                    ConfTracker.getInstance();
                }
            });
        });
    }

    /**
     * Observers fed by onStatus; every access synchronizes on the list itself, and addObserver
     * ignores null and already-present observers.
     */
    public List<PublishObserver> callbacks = new ArrayList<>();

    @Override
    public void addObserver(PublishObserver observer) {
        if (observer != null) {
            synchronized (callbacks) {
                if (!callbacks.contains(observer)) {
                    callbacks.add(observer);
                }
            }
        }
    }

    @Override
    public void removeObserver(PublishObserver observer) {
        if (observer != null) {
            synchronized (callbacks) {
                callbacks.remove(observer);
            }
        }
    }

    @Override
    public void onStatus(String msg) {
        // Observers are called while the list lock is held, so add and remove on other threads
        // wait until the loop ends.
        synchronized (callbacks) {
            for (PublishObserver callback : callbacks) {
                if (callback != null) {
                    callback.onStatusChanged(msg);
                }
            }
        }
    }

    /**
     * Failure and warning messages from the controller are not passed to observers; only onStatus
     * reaches them.
     */
    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onWarning(String msg) {

    }

    @Override
    public void setAttribute(String attr, String value) {
        // The outcome is only logged; the caller gets no result for the attribute change.
        client.getPublishController().sendMessage(attr, value, new ResultCallback6<Object>() {
            @Override
            public void onSuccess(Object data) {
                DDLog.info(TAG4, "setAudioStreamRole success");
            }

            @Override
            public void onFail(ApiError error) {
                DDLog.error(TAG4, "setAudioStreamRole failed: " + ApiError.Companion.describe(error));
            }
        });
    }

    @Override
    public boolean isPublishing(String streamId) {
        return client.getPublishController().isPublished(streamId);
    }

    @Override
    public void queryIsPublishing(ResultCallback6<Boolean> callback) {
        // The answer comes from the conference timer's query rather than from the publish
        // controller.
        session17.getConfTimer().query(callback);
    }

    @Override
    public boolean hasTrack(String streamId, TrackType kind) {
        // toTrackKind yields null for any TrackType other than Video or Audio, and that null is
        // passed on unchanged.
        return client.getPublishController().hasTrack(streamId, toTrackKind(kind));
    }

    @Override
    public void publish(PublishOptions parameters, ResultCallback6 callback) {
        DDLog.info(TAG4, "start publish");
        // Each guard fails the callback and returns before beginFlowForSession, so these early
        // failures leave no statistic record and no share-started event.
        if (failIfDestroyed(callback)) {
            return;
        }
        if (session17 == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf"));
            return;
        }
        if (parameters == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid publish request"));
            return;
        }
        final CallRecord record = StatisticHelper.StatisticHelperHolder.INSTANCE.beginFlowForSession(session17, "mcs_publish");
        // && binds tighter than ||, so video is off when the caller disabled it or asked for no
        // video, or when the stream is "camera" and the session is authorized by control.
        boolean disableVideo = !parameters.enabled || !parameters.publishVideo || StringUtil.isEqual(parameters.streamId, "camera") && ConfHelper.isAuthorizedByControl(session17);
        // Paired with onShareConnected or onShareStopped in the publish callbacks below.
        state.onShareStarted();
        // With mixing disabled, the stream starts muted whenever requestMic(false) returns false.
        if (client.getOptions().disableMixStream && !session17.requestMic(false)) {
            client.getPublishController().setMuted(true);
        }
        client.getPublishController().publish(
                parameters.streamId,
                !disableVideo,
                parameters.muted,
                parameters.autoRestart,
                new ResultCallback6<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // With conf info present and not audio-talk, the caller's callback
                        // completes only after mixStream, unless requestMic(false) is true or
                        // mixing is disabled; in every other case, including null conf info,
                        // mixing runs with a null callback and the caller succeeds at once.
                        if (session17.getConfInfo() != null && !session17.getConfInfo().isAudioTalk()) {
                            state.onShareConnected();
                            // While the Mozi session is still connecting the audio track id is
                            // kept; otherwise the track mid is, and either becomes the id sent for
                            // mixing.
                            if (session17.getMoziSession().isConnecting()) {
                                streamId = client.getPublishController().getTrackId(parameters.streamId, TrackType.Audio);
                            } else {
                                streamId = client.getPublishController().getTrackMid(parameters.streamId);
                            }
                            if (session17.requestMic(false) || client.getOptions().disableMixStream) {
                                CallbackUtil.dispatchSuccess(callback, null);
                            } else {
                                mixStream(streamId, callback);
                            }
                            // The flow finishes before mixStream completes, so the record covers
                            // the publish only, not the mix.
                            StatisticHelper.StatisticHelperHolder.INSTANCE.finishFlow(record);
                            return;
                        }
                        state.onShareConnected();
                        if (session17.getMoziSession().isConnecting()) {
                            streamId = client.getPublishController().getTrackId(parameters.streamId, TrackType.Audio);
                        } else {
                            streamId = client.getPublishController().getTrackMid(parameters.streamId);
                        }
                        if (!client.getOptions().disableMixStream) {
                            mixStream(streamId, null);
                        }
                        StatisticHelper.StatisticHelperHolder.INSTANCE.finishFlow(record);
                        CallbackUtil.dispatchSuccess(callback, null);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        state.onShareStopped(error);
                        StatisticHelper.StatisticHelperHolder.INSTANCE.failFlow(record, error);
                        CallbackUtil.dispatchFailure(callback, error);
                    }
                });
    }

    /**
     * Requires bindSession to have run; a null callback is allowed, and the result then shows only
     * in call stats and the statistic flow. With no render config, no stats or flow are touched.
     */
    public final void mixStream(String streamId, final ResultCallback6 callback) {
        DDLog.info(TAG4, "mix stream");
        if (checkDestroyed()) {
            if (callback != null) {
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("conf destroyed"));
            }
            return;
        }
        ConfRpcService rpc = session17.getRenderConfig();
        if (rpc != null) {
            final CallRecord statisticItem = StatisticHelper.StatisticHelperHolder.INSTANCE.beginFlow("app_mix_stream");
            MoziMixStreamModel mixStreamRequest = new MoziMixStreamModel();
            mixStreamRequest.conferenceId = session17.getConfId();
            mixStreamRequest.streamId = streamId;
            mixStreamRequest.value = mixValue;
            // Paired with onRecordSucceeded or onRecordStopped in the RPC callbacks.
            state.onRecordStarted();
            rpc.mixStream(mixStreamRequest, new RequestCallback<MoziConfCommonResult>() {
                @Override
                public void onLoadSuccess(MoziConfCommonResult moziConfCommonResult) {
                    if (callback != null) {
                        CallbackUtil.dispatchSuccess(callback, null);
                    }
                    state.onRecordSucceeded();
                    StatisticHelper.StatisticHelperHolder.INSTANCE.finishFlow(statisticItem);
                    DDLog.info(TAG4, "mix stream success");
                    ConfTracker.getInstance();
                }

                @Override
                public void onException(String tag, String desc, Throwable throwable) {
                    if (callback != null) {
                        // The caller receives the tag with a fixed "mix stream failed" text, while
                        // call stats, the flow and the log get the server's own description.
                        CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromParts(tag, "mix stream failed"));
                    }
                    ApiError error = ApiError.Companion.fromParts(tag, desc);
                    state.onRecordStopped(error);
                    StatisticHelper.StatisticHelperHolder.INSTANCE.failFlow(statisticItem, error);
                    DDLog.info(TAG4, "mix stream failed " + error);
                    ConfTracker.getInstance();
                }
            });
        } else {
            if (callback != null) {
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("mix ConfRpcService null"));
            }
        }
    }

    @Override
    public void muteTrack(String streamId, MediaConstraints.TrackKind trackType, boolean mute, ResultCallback6 callback) {
        DDLog.info(TAG4, "mute");
        // Flow name follows the flag: mute true gives "mcs_mute", false gives "mcs_unmute".
        final CallRecord record = StatisticHelper.StatisticHelperHolder.INSTANCE.beginFlowForSession(session17, mute ? "mcs_mute" : "mcs_unmute");
        client.getPublishController().setTrackActive(streamId, mute, trackType, new ResultCallback6<Object>() {
            @Override
            public void onSuccess(Object data) {
                DDLog.info(TAG4, "mute success");
                StatisticHelper.StatisticHelperHolder.INSTANCE.finishFlow(record);
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFail(ApiError error) {
                DDLog.error(TAG4, "mute failed: " + ApiError.Companion.describe(error));
                StatisticHelper.StatisticHelperHolder.INSTANCE.failFlow(record, error);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public int getTrackIndex(String streamId) {
        return client.getPublishController().getStreamType(streamId);
    }

    @Override
    public void unpublish(String streamId) {
        client.getPublishController().unpublish(streamId);
    }

    /**
     * Maps only VIDEO and AUDIO; any other kind, or null, returns null.
     */
    public final TrackType toTrackType(MediaConstraints.TrackKind trackKind) {
        if (trackKind == MediaConstraints.TrackKind.VIDEO) {
            return TrackType.Video;
        }
        if (trackKind == MediaConstraints.TrackKind.AUDIO) {
            return TrackType.Audio;
        }
        return null;
    }

    public final MediaConstraints.TrackKind toTrackKind(TrackType trackType) {
        if (trackType == TrackType.Video) {
            return MediaConstraints.TrackKind.VIDEO;
        }
        if (trackType == TrackType.Audio) {
            return MediaConstraints.TrackKind.AUDIO;
        }
        return null;
    }

    @Override
    public boolean updateBitrate(String streamId, Integer maxBitrate) {
        // The bitrate is converted with ConvertUtil.toInt and the controller's boolean is returned
        // as is.
        return client.getPublishController().hasStream(streamId, ConvertUtil.toInt(maxBitrate));
    }

    @Override
    public void requestPublish(String newMixValue, final ResultCallback6<MoziConfCommonResult> callback) {
        DDLog.info(TAG4, StringUtil.concat("mixAudioStreamUpdate new:", newMixValue, " old:", mixValue));
        if (TextUtils.isEmpty(newMixValue)) {
            DDLog.error(TAG4, "mixAudioStreamUpdate newMixValue null!");
            CallbackUtil.dispatchFailure(callback, ApiError.of(11000, "newMixValue null"));
            return;
        }
        if (newMixValue.equals(mixValue)) {
            DDLog.info(TAG4, "mixAudioStreamUpdate newMixValue same!");
            CallbackUtil.dispatchFailure(callback, ApiError.of(11000, "newMixValue same"));
            return;
        }
        if (checkDestroyed()) {
            CallbackUtil.dispatchFailure(callback, null);
            return;
        }
        MoziConfAppService appService = ServiceLocator4.getService(MoziConfAppService.class);
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.of(11000, "appService null"));
            return;
        }
        MoziMixStreamUpdateModel updateModel = new MoziMixStreamUpdateModel();
        updateModel.conferenceId = session17.getConfId();
        updateModel.streamId = streamId;
        updateModel.originalValue = mixValue;
        updateModel.updatedValue = newMixValue;
        // Assigned before the reply arrives, so the new value stays in place even when the update
        // fails.
        mixValue = newMixValue;
        appService.mixStreamUpdate(updateModel, new RequestCallback<MoziConfCommonResult>() {
            @Override
            public void onLoadSuccess(MoziConfCommonResult response) {
                DDLog.info(TAG4, "mixAudioStreamUpdate success");
                CallbackUtil.dispatchSuccess(callback, response);
            }

            @Override
            public void onException(String tag, String desc, Throwable throwable) {
                ApiError error = ApiError.Companion.fromParts(tag, desc);
                LogHelper.logWithTag(ApiError.Companion, error, "mixAudioStreamUpdate failed ", TAG4);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void cancelPublish(String mixSimple) {
        if (!TextUtils.isEmpty(streamId)) {
            requestPublish(mixSimple, null);
        } else {
            this.mixValue = mixSimple;
        }
    }

    @Override
    public void onMessage(String msg) {

    }

}
