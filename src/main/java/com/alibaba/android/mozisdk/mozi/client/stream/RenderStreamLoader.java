/*
 * Binds a stream to a renderer's target through the client's legacy controller, and sets mirroring
 * on a target that is already bound. For remote streams, bind first builds subscription params
 * from a SubscribeOption through the client's subscription controller. Screen-cast streams may
 * also get fallback params. These are attached to the render params before the bind call, and the
 * bind result is passed on to the caller's callback.
 */
package com.alibaba.android.mozisdk.mozi.client.stream;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.conf.config.ClientConfig;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.Stream;
import owt.conference.api.RenderBindParams;

import unnamed.ApiError;
import unnamed.McsStreamWrapper;
import unnamed.RemoteStream2;
import unnamed.RenderSource;
import unnamed.ResultCallback6;
import unnamed.VideoRenderer2;

public class RenderStreamLoader implements StreamLoader {

    /**
     * Not used as a timer here: when fast mode is off, bind writes this value into
     * SubscribeOption.bitrate, which MoziSubscriber.resolveSubscriptionParams copies into
     * SubscriptionParams.sampleRate and MoziSubscriber.subscribe logs as the delay.
     */
    public static final int DELAY_MS = 500;
    public MoziClient2 client;

    public RenderStreamLoader(MoziClient2 client) {
        this.client = client;
    }

    @Override
    public void bind(String uid, RenderSource stream, VideoRenderer2 render, StreamBindParams bindParams, boolean fastMode, ResultCallback6<Boolean> callback) {
        // valid param
        if (stream == null || render == null || render.getRenderTarget() == null) {
            // Invalid input returns without calling the callback, so the caller gets no result for
            // this bind.
            return;
        }
        // bind params
        RenderBindParams params = new RenderBindParams();
        // The decompiled letters a..d are RenderBindParams' four scaling types in declaration
        // order (GUESS: the letters follow that order, as e/f/h do), h the mirror. For remote
        // streams, the subscription params are filled below.
        params.localScalingType = bindParams.remoteScaling;
        params.localMirrorScalingType = bindParams.screenScaling;
        params.remoteScalingType = bindParams.localScaling;
        params.remoteMirrorScalingType = bindParams.renderScaling;
        params.mirrored = bindParams.mirrored;

        // Only remote streams get subscription params; any other source binds with the scaling and
        // mirror settings alone.
        if (stream instanceof RemoteStream2) {
            SubscribeOption option = new SubscribeOption();
            // Audio is left out of this subscription, so when MoziSubscriber builds the params
            // audioEnabled is false whatever the stream's audio id; only a non-null quality sets
            // the video quality and clears audioOnly.
            option.subscribeAudio = false;
            if (bindParams.quality != null) {
                option.videoQuality = bindParams.quality;
                option.audioOnly = false;
            }
            if (!fastMode) { // quick-begin
                option.bitrate = DELAY_MS;
            }
            // With the decode-fallback gray key on, autoResume is set, which makes MoziSubscriber
            // copy isSubResolution from the chosen video option.
            if (client.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_VIDEO_DECODE_FALLBACK_SW_SUB_DEGRADE)) {
                option.autoResume = true;
            }
            params.subscriptionParams = client.getSubscriptionController().createSubscriptionParams((RemoteStream2) stream, option);

            // screen-cast streams also get fallback params unless sub-degrade is disabled
            if (client.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_VIDEO_DECODE_FALLBACK_SW_SUB_DEGRADE)) {
                boolean isShare = StringUtil.isEqual(stream.getSourceType(), Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST.type);
                ClientConfig clientConfig = client.getClientConfig().clientConfig;
                // A missing client config or gray config counts as not disabled, so fallback
                // params are still built in that case.
                boolean grayCompleted = clientConfig != null && clientConfig.grayConfig != null && clientConfig.grayConfig.disableSubDegrade;
                if (isShare && !grayCompleted) {
                    // buildSubscriptionParams picks a sub-resolution fallback option at High
                    // level, while the primary params come from the requested quality; both are
                    // built from the same option, bitrate included.
                    params.fallbackSubscriptionParams = client.getSubscriptionController().buildSubscriptionParams(
                        (RemoteStream2) stream,
                        option);
                }
            }
        }
        // start bind
        client.getLegacyController().bindRenderer(uid, render.getRenderTarget(), ((McsStreamWrapper) stream).getStream(), params, new ActionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                CallbackUtil.dispatchSuccess(callback, result);
            }

            @Override
            public void onFailure(OwtError error) {
                // A null error still fails the callback, with the message Unknown Error.
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure(error != null ? error.errorMessage : "Unknown Error"));
            }
        });
    }

    @Override
    public void setMirror(String uid, VideoRenderer2 render, boolean mirror) {
        if (render == null || render.getRenderTarget() == null) {
            return;
        }
        // Mirroring is applied to the target for this user id; the stream is not bound again.
        client.getLegacyController().setRenderMirror(uid, render.getRenderTarget(), mirror);
    }
}
