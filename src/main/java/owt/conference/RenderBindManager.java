/*
 * Keeps one RenderBinding per render target. Each binding holds the stream drawn on that target,
 * its bind parameters and a one-shot callback. For remote streams, bind registers the binding's
 * consumer entry with the stream's SubscribeInfo and subscribes with the best params across all
 * consumers. Rebinding or unbind removes that entry, then either disables the subscription or
 * resubscribes with the remaining best params. onVideoDecodeFallback sets the degraded flag, which
 * nothing here clears, and resubscribes the current screencast bindings with fallback params. All
 * state sits in a plain HashMap with no locking.
 */
package owt.conference;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;

import owt.base.ActionCallback;
import owt.base.McsCode;
import owt.base.OwtSessionConfig;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.VideoCodecErrorCode;
import owt.base.api.ILocalStream;
import owt.base.api.IStream;
import owt.base.utils.CastUtil;
import owt.conference.api.RenderBindParams;
import owt.conference.api.SubscriptionParams;

import android.annotation.NonNull;
import unnamed.RenderTarget;
import unnamed.CompositeStreamListener;

public class RenderBindManager {
    /**
     * An entry is created on the first bind to a target and is removed only by unbind.
     */
    public Map<RenderTarget, RenderBinding> bindings;
    public ConferenceClient client;
    /**
     * Read once from the session config; when set, binding a non-remote stream clears the
     * binding's stored subscription params.
     */
    public boolean fixRenderTarget;
    /**
     * Once true, every later bind forces useFallback on its params, and further fallback events
     * are ignored.
     */
    public boolean degraded;

    public RenderBindManager(ConferenceClient client) {
        this.client = client;
        bindings = new HashMap<>();
        fixRenderTarget = client.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.FIX_RENDER_TARGET_BINDER);
    }

    /**
     * A null target or stream returns without calling the callback; params must be non-null
     * because useFallback is written unconditionally.
     */
    public void bind(String tid, RenderTarget renderTarget, Stream stream, RenderBindParams params, ActionCallback<Boolean> callback) {
        if (renderTarget == null || stream == null) {
            return;
        }

        RenderBinding binding = bindings.get(renderTarget);
        if (binding == null) {
            binding = new RenderBinding(renderTarget);
            bindings.put(renderTarget, binding);
        }
        params.useFallback = degraded;
        binding.bind(tid, stream, params, callback);
    }

    // receive VideoDecodeFallbackSW when large resolution was decoded in software.
    public void onVideoDecodeFallback(McsEvent mcsEvent) {
        // Only the first qualifying event does any work.
        if (degraded) {
            return;
        }
        Log.i("OWT", "onVideoDecodeFallbackSW:" + mcsEvent.getCode() + ", " + mcsEvent.getAttr());
        try {
            JSONObject jsonObject = JSON.parseObject(mcsEvent.getAttr());
            boolean latestFallback = false;
            if (jsonObject != null) {
                // Missing keys read as 0, so the product is 0. For example, 1920x1200 gives
                // 2304000, which is not above the threshold, while 2560x1440 gives 3686400 and
                // qualifies.
                int decodePixels = jsonObject.getIntValue("codec_width")
                        * jsonObject.getIntValue("codec_height");
                // codec decode fallback codec threshold, currently using 2304000.
                if (decodePixels > 2304000) {
                    latestFallback = true;
                }
                // For this event code a large frame is not enough: error_code2 must also be one of
                // the two fallback codes. For any other code, resolution alone decides.
                if (mcsEvent.getCode() == McsCode.kMcsVideoDecodeError2.getCode()) {
                    int errCode = jsonObject.getIntValue("error_code2");
                    if (latestFallback
                            && (VideoCodecErrorCode.kMcDecDecodeFallbackForContinousError.getCode() == errCode
                            || VideoCodecErrorCode.kMcDecDecodeFallbackForMaxError.getCode() == errCode)) {
                        latestFallback = true;
                    } else {
                        latestFallback = false;
                    }
                }
            }
            // A null JSON object leaves the flag false, so the method returns here too.
            if (!latestFallback) {
                return;
            }
        } catch (Throwable throwable) {
            Log.e("OWT", "parse mcs event attribute failed " + throwable);
            return;
        }

        degraded = true;
        Log.i("OWT", "onVideoDecodeFallbackSW, do subscribe screencast degrade.");
        // renegotiate to degrade the subscription.
        String tid = "subDegrade" + mcsEvent.getCode();
        for (RenderBinding binding: bindings.values()) {
            // degrade video screen-share stream if meets the condition.
            OwtRemoteStream stream = CastUtil.cast(binding.stream, OwtRemoteStream.class);
            // Only screencast remote streams are resubscribed now; other bindings keep their
            // current params until they are bound again.
            if (stream != null && stream.getVideoContentType().equals(RemoteStream.VideoContentType.Screencast)) {
                binding.degradeSubscribe(tid);
            }
        }
    }

    /** The target shows its bound stream mirrored (or not): the stream is attached again with it. */
    public void setMirror(String tid, RenderTarget renderTarget, boolean mirror) {
        // Does nothing for a target that was never bound or was already unbound, because unbind
        // clears params.
        RenderBinding binding = renderTarget == null ? null : bindings.get(renderTarget);
        if (binding == null || binding.stream == null || binding.params == null) {
            return;
        }
        // Storing the flag on params makes later reattachments from onSourceChanged keep the new
        // mirror state.
        binding.params.mirrored = mirror;
        renderTarget.detachStream(binding.stream);
        renderTarget.attachStream(binding.stream, mirror);
    }

    public void unbind(String tid, RenderTarget renderTarget, boolean removeStream) {
        if (renderTarget == null) {
            return;
        }

        // The entry leaves the map even when its binding holds no stream.
        RenderBinding binding = bindings.remove(renderTarget);
        if (binding != null) {
            binding.unbind(tid, removeStream);
        }
    }

    /**
     * An inner class, so it reads client and fixRenderTarget from the enclosing manager.
     */
    public class RenderBinding {
        public RenderTarget renderTarget;
        public Stream stream;
        public RenderBindParams params;
        /**
         * Completed at most once: cleared after the first onSuccess, whether from bind itself or
         * from onSourceChanged.
         */
        public ActionCallback<Boolean> callback;
        /**
         * One instance for the binding's whole life, so adding and removing it in SubscribeInfo
         * always refers to the same entry across rebinds.
         */
        public SubscribeConsumerInfo consumerInfo;
        public SubscribeInfo.SubscribeListener subscribeListener = new SubscribeInfo.SubscribeListener() {
            @Override
            public void onSourceChanged(OwtRemoteStream stream) {
                // The pending callback completes on any source change this listener receives, but
                // the target is reattached only if the changed stream is still the one bound here.
                if (callback != null) {
                    callback.onSuccess(true);
                    callback = null;
                }
                if (RenderBinding.this.stream == stream) {
                    renderTarget.attachStream(stream, params.mirrored);
                }
            }
        };
        public CompositeStreamListener streamListener =
                new CompositeStreamListener() {
                    @Override
                    public void onCompositeStream(@NonNull ILocalStream stream) {
                        // After unbind params is null, so composite streams are not attached until
                        // the next bind.
                        if (renderTarget != null && params != null) {
                            renderTarget.attachStream(stream, params.mirrored);
                        }
                    }
                };

        public RenderBinding(RenderTarget renderTarget) {
            this.renderTarget = renderTarget;
            consumerInfo = new SubscribeConsumerInfo();
        }

        public void bind(String tid, Stream stream, RenderBindParams params, ActionCallback<Boolean> callback) {
            // Rebinding the same stream with an equal pixel count returns early, and the new
            // callback is never called.
            if (stream == null || isSameResolution(stream, params)) {
                return;
            }

            this.callback = callback;
            this.params = params;
            if (this.stream != null) {
                renderTarget.detachStream(this.stream);
            }

            // The previous remote stream's consumer entry is dropped before the new stream is
            // taken; if the cast gives null, unsubscribe does nothing.
            unsubscribe(
                    tid, CastUtil.cast(this.stream, OwtRemoteStream.class), false);

            this.stream = stream;

            OwtRemoteStream owtRemoteStream = CastUtil.cast(stream, OwtRemoteStream.class);

            renderTarget.attachStream(stream, params.mirrored);
            renderTarget.setScalingType(
                    params.localScalingType,
                    params.localMirrorScalingType,
                    params.remoteScalingType,
                    params.remoteMirrorScalingType);

            if (owtRemoteStream != null) {
                // A remote stream that already has a source completes the callback at once;
                // otherwise completion waits for onSourceChanged.
                if (owtRemoteStream.getSubscribeInfo().getStreamSource() != null) {
                    if (this.callback != null) {
                        this.callback.onSuccess(true);
                        this.callback = null;
                    }
                }

                SubscribeInfo subscribeInfo = owtRemoteStream.getSubscribeInfo();
                SubscriptionParams initialParams = params.getActiveSubscriptionParams();
                // This consumer's own params are registered first, so getBestParams weighs them
                // against the stream's other consumers; the own params are used if no best is
                // found.
                consumerInfo.subscriptionParams = params.getActiveSubscriptionParams();
                subscribeInfo.addConsumerInfo(consumerInfo);
                SubscriptionParams bestParams = subscribeInfo.getBestParams();
                SubscriptionParams subscriptionParams = bestParams == null ? initialParams : bestParams;
                subscribeInfo.addListener(subscribeListener);
                client.subscribeWithParams(tid, owtRemoteStream, subscriptionParams, null);
            } else {
                // A non-remote stream needs no subscription, so the callback completes right away.
                if (fixRenderTarget) {
                    consumerInfo.subscriptionParams = null;
                }
                if (this.callback != null) {
                    this.callback.onSuccess(true);
                    this.callback = null;
                }
            }
        }

        public void degradeSubscribe(String tid) {
            // Mutates the params object passed in by bind, so getActiveSubscriptionParams now
            // returns the fallback choice.
            params.useFallback = true;

            SubscriptionParams initialParams = params.getActiveSubscriptionParams();
            // Skipped when either side is null, for example after fixRenderTarget cleared the
            // consumer params.
            if (initialParams != null && consumerInfo.subscriptionParams != null) {
                // skip when the resolution is unchanged.
                if (initialParams.width == consumerInfo.subscriptionParams.width
                        && initialParams.height == consumerInfo.subscriptionParams.height) {
                    Log.i("OWT", "degradeSubscribe stream skipped because of same resolution params, tid:" + tid);
                    return;
                }

                OwtRemoteStream owtRemoteStream = CastUtil.cast(stream, OwtRemoteStream.class);
                if (owtRemoteStream != null) {
                    SubscribeInfo subscribeInfo = owtRemoteStream.getSubscribeInfo();
                    // The consumer entry carries the fallback params before the best params across
                    // consumers are recomputed.
                    consumerInfo.subscriptionParams = initialParams;
                    subscribeInfo.addConsumerInfo(consumerInfo);
                    SubscriptionParams bestParams = subscribeInfo.getBestParams();
                    SubscriptionParams subscriptionParams = bestParams == null ? initialParams : bestParams;
                    client.subscribeWithParams(tid, owtRemoteStream, subscriptionParams, null);
                }
            }
        }

        public final boolean isSameResolution(Stream newStream, RenderBindParams params) {
            // Identity comparison: a different stream object always yields false, so bind
            // proceeds.
            if (newStream == this.stream) {
                if (consumerInfo.subscriptionParams != null && params.getActiveSubscriptionParams() != null) {
                    return params.getActiveSubscriptionParams().width * params.getActiveSubscriptionParams().height
                            == consumerInfo.subscriptionParams.width * consumerInfo.subscriptionParams.height;
                }
            }
            return false;
        }

        /**
         * decrease2encodecount is only forwarded to the client when the last consumer leaves.
         */
        public void unbind(String tid, boolean decrease2encodecount) {
            if (stream == null) {
                return;
            }

            unsubscribe(tid, CastUtil.cast(stream, OwtRemoteStream.class), decrease2encodecount);
            renderTarget.detachStream(stream);
            // Clearing params also turns setMirror and the composite listener into no-ops.
            this.stream = null;
            this.params = null;
        }

        public void unsubscribe(String tid, OwtRemoteStream stream, boolean decrease2encodecount) {
            if (stream == null) {
                return;
            }
            Logging.i("RenderBind", "unsubscribe : " + client.compositorEnabled);
            // With the small-window key on, a camera stream whose matching screencast is found
            // while the compositor is enabled stays subscribed, and its consumer entry and
            // listener stay registered.
            if (client.sessionConfig.getProperty(OwtSessionConfig.GrayKey.OPT_SCREEN_SMALL_WINDOW) && RemoteStream.VideoContentType.Camera.equals(stream.getVideoContentType())) {
                if (null !=client.findVideoContent(stream, RemoteStream.VideoContentType.Screencast)
                        && client.compositorEnabled) {
                    Logging.i("RenderBind", "keep video stream while screen-share stream subscription.");
                    return;
                }
            }

            SubscribeInfo subscribeInfo = stream.getSubscribeInfo();
            subscribeInfo.removeConsumerInfo(consumerInfo);
            subscribeInfo.removeListener(subscribeListener);
            // If no consumers remain, the subscription is disabled. Otherwise the client
            // resubscribes with the best params of the remaining consumers, so the request can
            // drop to what they still need.
            if (!subscribeInfo.hasConsumers()) {
                client.setSubscriptionEnabled(tid, stream, decrease2encodecount);
            } else {
                SubscriptionParams params = stream.getSubscribeInfo().getBestParams();
                if (params != null) {
                    client.subscribeWithParams(tid, stream, params, null);
                }
            }
        }
    }
}
