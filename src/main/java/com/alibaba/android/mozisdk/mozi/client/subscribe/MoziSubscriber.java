/*
 * Implements SubscriptionController: it builds SubscriptionParams from a remote stream's
 * capabilities and a SubscribeOption, subscribes and unsubscribes remote streams through the
 * conference api, and updates each stream's subscription state from the result. Audio subscription
 * goes to an AudioSubscriber created in setSession. session24, set by setConfig, supplies room
 * ids, settings, stream lookup and conference calls, so setConfig must run before the option
 * helper, subscribe, setStreamEnabled or queryStreamInfo are used. It also takes single-frame
 * snapshots and adds or removes frame observers on remote streams.
 */
package com.alibaba.android.mozisdk.mozi.client.subscribe;

import android.graphics.YuvImage;
import android.os.SystemClock;

import com.alibaba.android.mozisdk.api.ResolutionLevel;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.mozi.client.helper.McsClientHelper;
import com.alibaba.android.mozisdk.mozi.client.helper.McsStreamHelper;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamSnapshotHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.dingtalk.mcs_kmp.mcs_common.subscribe.SubscribeOptionHelper;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.api.ISubscription;
import owt.conference.api.SubscriptionParams;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.Clip;
import unnamed.FrameObserver;
import unnamed.MoziConferenceClient;
import unnamed.MoziStream;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RemoteStream2;
import unnamed.ResultCallback6;
import unnamed.Snapshot;
import unnamed.StreamCapabilities;
import unnamed.SubscriptionController;
import unnamed.VideoSubscribeOptions;
import unnamed.YuvImageHolder;

public class MoziSubscriber extends MoziComponent implements SubscriptionController {
    // tag
    public static final String TAG = "MoziSubscriber";

    /**
     * Created in setSession; the audio query, subscribeAudio, release and onDestroy methods assume
     * it exists.
     */
    public AudioSubscriber audioSubscriber;

    public SubscribeOptionHelper subscribeOptionHelper;

    /**
     * Set by setConfig and used by every conference-facing call here, apart from the session
     * handed to the audio subscriber.
     */
    public MoziConferenceClient session24;

    /**
     * attach session and create audio subscriber
     *
     * @param config conference client
     */
    @Override
    public void setSession(@NonNull MoziConferenceClient config) {
        this.session = config;

        audioSubscriber = new AudioSubscriber();
        audioSubscriber.attach(config);
    }

    /**
     * Created lazily from session24's subscribe settings on first use and then cached, so a later
     * setConfig with other settings keeps the first helper.
     */
    public final SubscribeOptionHelper getOptionHelper() {
        if (this.subscribeOptionHelper == null) {
            this.subscribeOptionHelper = new SubscribeOptionHelper(session24.getSettings().subscribeSettings);
        }
        return this.subscribeOptionHelper;
    }

    public final SubscriptionParams resolveSubscriptionParams(RemoteStream2 stream, SubscribeOption option, boolean allowSubResolution) {
        if (stream == null || option == null) {
            return null;
        }

        SubscriptionParams subscriptionParams = new SubscriptionParams();
        // Audio is enabled only when the option asks for it and the stream has a non-empty audio
        // id; for example, subscribeAudio false always gives false.
        subscriptionParams.audioEnabled = option.subscribeAudio && !StringUtil.isEmptyString(stream.getAudioId());
        subscriptionParams.videoMuted = option.audioOnly;
        // The option's bitrate goes to sampleRate, not to the video bitrate, which comes from the
        // chosen video option below.
        subscriptionParams.sampleRate = option.bitrate;
        subscriptionParams.fallbackEnabled = option.screenShare;

        // video resolution options
        if (option.subscribeVideo) {
            this.subscribeOptionHelper = getOptionHelper();
            StreamCapabilities caps = stream.getCapabilities();
            VideoSubscribeOptions videoOptions = null;
            // true, which comes from buildSubscriptionParams, takes the fallback option at High
            // level; false, which comes from createSubscriptionParams, takes the option that
            // matches the stream's source type and requested quality.
            if (allowSubResolution) {
                videoOptions = this.subscribeOptionHelper.findFallbackOption(caps, ResolutionLevel.High, Clip.HIGH);
            } else {
                videoOptions = this.subscribeOptionHelper.findOptionByQuality(caps, stream.getSourceType(), option.videoQuality);
            }
            // With no matching option, size, bitrate, frame rate and key-frame interval keep the
            // SubscriptionParams defaults, and audioSubscribed is not set.
            if (videoOptions != null) {
                subscriptionParams.audioSubscribed = true;
                subscriptionParams.width = videoOptions.resolution.width;
                subscriptionParams.height = videoOptions.resolution.height;
                subscriptionParams.bitrate = videoOptions.bitRate;
                subscriptionParams.frameRate = videoOptions.frameRate;
                subscriptionParams.keyFrameInterval = videoOptions.keyFrameInterval;
                // isSubResolution is copied only when autoResume is set, which RenderStreamLoader
                // does under the decode-fallback gray key.
                if (option.autoResume) {
                    subscriptionParams.isSubResolution = videoOptions.isSubResolution;
                }
            }
        }
        return subscriptionParams;
    }

    @Override
    public SubscriptionParams createSubscriptionParams(RemoteStream2 stream, SubscribeOption option) {
        return resolveSubscriptionParams(stream, option, false);
    }

    @Override
    public boolean isAudioSubscribed() {
        // Reports the audio subscriber's flag, which subscribeAudio sets and release clears.
        return audioSubscriber.isSubscribed();
    }

    @Override
    public boolean isSubscribing() {
        // True when an audio strategy exists and is not paused; video subscriptions are not
        // counted.
        return audioSubscriber.isReceiving();
    }

    @Override
    public SubscriptionParams buildSubscriptionParams(RemoteStream2 stream, SubscribeOption option) {
        return resolveSubscriptionParams(stream, option, true);
    }

    /**
     * component destroyed api
     */
    @Override
    public void onDestroy() {
        // Marks the component destroyed, then closes the audio strategy and removes its listener
        // from the client; unlike release, this ends audio handling and not just the subscription.
        destroyed = true;
        // release controller
        audioSubscriber.release();
    }

    /**
     * unsubscribe audio
     */
    @Override
    public void release() {
        // Only drops the audio subscription; the strategy and listener stay in place for a later
        // subscribeAudio.
        audioSubscriber.unsubscribe();
    }

    /**
     * Subscribe stream
     *
     * @param stream               subscribe stream
     * @param subscribeOption      video option
     * @param resultCallback6      result callback
     */
    @Override
    public void subscribe(@NonNull RemoteStream2 stream, @NonNull SubscribeOption subscribeOption, @Nullable ResultCallback6 resultCallback6) {
        if (stream == null) {
            CallbackUtil.dispatchFailure(resultCallback6, ApiError.Companion.failure("no stream to subscribe"));
            return;
        }
        // assign for anonymous object
        MoziStream streamClone = (MoziStream) stream;
        // log
        DDLog.info(TAG, "will subscribe stream " + streamClone.getDesc() + " , delay = " + subscribeOption.bitrate);
        // add actions to subscribe via api
        boolean isMcuStream = McsStreamHelper.containsCommonStream(streamClone, session24.getRoomId());
        // The record is tagged mcu when McsStreamHelper.containsCommonStream holds for the room
        // id, and sfu otherwise; it is submitted on success and may be reported on failure.
        CallRecord record = ClientMonitor.createTaggedLog(session24.getRoomId(), isMcuStream ? "mcs_subscribe_mcu" : "mcs_subscribe_sfu");
        // Start time for the cost logged in both callbacks and for the recent-window check on
        // failure.
        final long ts = SystemClock.elapsedRealtime();

        // Params are built without sub-resolution and kept, so the success path can store these
        // same params on the stream.
        SubscriptionParams subscriptionParams = createSubscriptionParams(stream, subscribeOption);

        // The stream is prepared before the request goes out; the callbacks then set subscribed to
        // true or false.
        streamClone.prepareSubscribe();
        session24.getConferenceApi().subscribeWithParams(TAG, streamClone.getStream(), subscriptionParams, new ActionCallback<ISubscription>() {
            @Override public void onSuccess(ISubscription subscription) {
                // success
                DDLog.info(TAG, StringUtil.concat("did subscribe stream success ", streamClone.getDesc(), ", cost = ",
                        String.valueOf(SystemClock.elapsedRealtime() - ts)));
                // Subscription and params are stored before the subscribed flag is set and before
                // the caller is told.
                streamClone.setSubscription(subscription, subscriptionParams);
                streamClone.setSubscribed(true);
                // submit
                ClientMonitor.submitLog(record);
                // callback
                CallbackUtil.dispatchSuccess(resultCallback6, subscription);
            }

            @Override public void onFailure(OwtError owtError) {
                // failed
                DDLog.warning(TAG, StringUtil.concat("did subscribe stream failed ", streamClone.getDesc(), ", cost = ",
                        String.valueOf(SystemClock.elapsedRealtime() - ts)));
                streamClone.setSubscribed(false);
                ApiError error = ApiError.of(owtError.errorCode, owtError.errorMessage);
                // report error
                if (!McsClientHelper.isWithinRecentWindow(session24, ts)) {
                    // Reached only when McsClientHelper.isWithinRecentWindow is false for the
                    // start time; the caller's callback fails in either case.
                    ClientMonitor.report(record, error);
                }
                // callback
                CallbackUtil.dispatchFailure(resultCallback6, error);
            }
        });
    }

    /**
     * Unsubscribe stream
     *
     * @param stream stream to unsubscribe
     * @param enable unsubscribe immediately or not
     */
    @Override
    public void setStreamEnabled(@NonNull RemoteStream2 stream, boolean enable) {
        // A null stream is ignored, with no log and no change of state.
        if (stream == null) {
            return;
        }
        // The cast requires every RemoteStream2 passed here to be a MoziStream.
        MoziStream streamClone = ((MoziStream) stream);
        // log
        DDLog.info(TAG, StringUtil.concat("will unsubscribe ", streamClone.getDesc(), " , immediately = ", String.valueOf(enable)));
        // unsubscribe via conference api
        streamClone.prepareUnsubscribe();
        // The conference client unsubscribes at once, so the immediate flag is only logged (GUESS:
        // its unsubscribe takes no such switch). The local subscription is cleared straight away,
        // without waiting for a result.
        session24.getConferenceApi().unsubscribeStream(streamClone.getStream());
        streamClone.setSubscription(null, null);
    }

    /**
     * subscribe audio control adapter
     */
    @Override
    public void subscribeAudio(ResultCallback6 callback) {
        // The audio subscriber sets its subscribed flag even when it has no strategy, and in that
        // case the callback fails.
        audioSubscriber.subscribe(callback);
    }

    /**
     * update conference client
     *
     * @param config conference client
     */
    @Override
    public void setConfig(@NonNull MoziConferenceClient config) {
        // Does not reset the cached option helper.
        this.session24 = config;
    }

    /**
     * queryStreamInfo, Capture yuv format frame
     *
     * @param streamId remote stream id
     * @param resultCb result callback
     */
    @Override
    public void queryStreamInfo(String streamId, ResultCallback6<Snapshot> resultCb) {
        // A null stream after the lookup and cast fails the callback with code 0, and no snapshot
        // is attempted.
        MoziStream stream = CastUtil.castTo(session24.findStream(streamId), MoziStream.class);
        if (stream == null) {
            CallbackUtil.dispatchFailure(resultCb, ApiError.of(0, "stream not found"));
            return;
        }
        final ResultCallback6<YuvImage> callback = new ResultCallback6<YuvImage>() {
            @Override public void onSuccess(YuvImage image) {
                // Wraps the YuvImage in a YuvImageHolder so the caller receives a Snapshot.
                CallbackUtil.dispatchSuccess(resultCb, new YuvImageHolder(image));
            }

            @Override public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(resultCb, error);
            }
        };
        // A new helper is made for each call and is not kept anywhere; it detaches itself after
        // the first frame, so each query yields at most one snapshot.
        StreamSnapshotHelper helper = new StreamSnapshotHelper();
        helper.capture(stream.getStream(), callback);
    }

    /**
     * add frame observer to remote stream
     *
     * @param stream          remote stream
     * @param resultCallback6 frame observer
     */
    @Override public void subscribeStream(RemoteStream2 stream, FrameObserver resultCallback6) {
        if (stream == null || resultCallback6 == null) {
            return;
        }
        // Only the stream's frame observer list changes; no conference subscription is made or
        // dropped here.
        stream.addFrameObserver(resultCallback6);
    }

    /**
     * remove frame observer from remote stream
     *
     * @param stream          remote stream
     * @param resultCallback6 frame observer
     */
    @Override public void unsubscribeStream(RemoteStream2 stream, FrameObserver resultCallback6) {
        // Null input is ignored, as in subscribeStream.
        if (stream == null || resultCallback6 == null) {
            return;
        }
        stream.removeFrameObserver(resultCallback6);
    }
}
