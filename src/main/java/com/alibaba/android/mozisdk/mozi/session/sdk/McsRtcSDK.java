/*
 * Creates and configures MCS conference clients. createClient builds ClientOptions from session,
 * engine and conference settings through buildClientOptions. It then picks a window context, wraps
 * the session config as a switch provider and asks the MCS singleton to build a client
 * asynchronously. On success the engine settings are pushed onto the new client through
 * applyClientConfig before the caller's callback runs, so the caller only receives a configured
 * client. On failure the error is passed straight through. All members are static and keep no
 * state beyond the monitor field that createClient sets.
 */
package com.alibaba.android.mozisdk.mozi.session.sdk;

import android.content.Context;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.MoziContextProvider;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.ClientOptions;
import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.voice.VadGrayHelper;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;

import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.WindowRotationContextHelper;
import org.webrtc.mozi.WindowRotationContextHelper.WindowContext;

import owt.base.cache.OwtCacheConfig;
import owt.conference.api.BeautifyStrategy;

import unnamed.ApiError;
import unnamed.ClientSwitchProvider;
import unnamed.EngineConfig2;
import unnamed.GrayKeySwitchProvider;
import android.annotation.NonNull;
import unnamed.ResultCallback6;

public class McsRtcSDK {
    /**
     * 把 engine 侧配置应用到创建好的 {@link MoziClient2}
     */
    public static void applyClientConfig(MoziClient2 client, EngineConfig2 config, WindowContext contextHelper) {
        // Copies three engine switches onto the client and attaches the window context;
        // createClient calls this from its success callback, after the client exists and before
        // the caller gets it.
        client.setVideoEnabled(config.isVideoEnabled());
        client.setNoiseSuppression(config.isNoiseSuppression());
        client.setAudioSwitchStrategy(config.getAudioSwitchStrategy());

        client.setWindowContext(contextHelper);
    }

    public static ClientOptions buildClientOptions(SessionConfig sessionConfig, EngineConfig2 engineConfig, ConfInfo confInfo, IConfSession.ConfCause cause) {
        ClientOptions options = new ClientOptions();
        // Timeouts and most other engine values come from the engine singleton, not from the
        // engineConfig argument; the argument is only used for the scene checks in the cache block
        // below.
        options.sfuTimeouts = ConfEngine.InstanceHolder.getInstance().getEngineConfig().sfuTimeouts;
        ConfEngine engine = ConfEngine.InstanceHolder.instance;
        options.mcuTimeouts = engine.getEngineConfig().mcuTimeouts;
        options.rotateCameraWithSensor = engine.getEngineConfig().getProperty(EngineConfig.GrayKey.ROTATE_CAMERA_WITH_SENSOR);
        // Race beautification is used when the classroom gray check passes for this conference and
        // session; otherwise the engine's configured strategy is kept.
        options.beautifyStrategy = GrayUtil.isRaceBeautifyForClassroomEnabled(confInfo, sessionConfig) ? BeautifyStrategy.PreferRace : engine.getEngineConfig().beautifyStrategy;
        options.enableVad = VadGrayHelper.isVadEnabled(sessionConfig);
        options.checkAudioRecordPermission = engine.getEngineConfig().isCheckAudioRecordPermission;
        options.minCaptureResolution = engine.getEngineConfig().minCaptureResolution;
        options.useTextureMode = engine.getEngineConfig().useTextureMode;
        options.screenCastEnabled = ConfHelper.isScreenCastSupported(sessionConfig);
        options.enabled = true;
        // Caching is on for a cacheable conference that is not excluded, or for any forced
        // conference. For example, a conference that is cacheable and excluded but forced still
        // caches.
        options.enableCache = (MoziConfUtils.isCacheableConf(confInfo) && !MoziConfUtils.isCacheExcludedConf(confInfo)) || MoziConfUtils.isCacheForcedConf(confInfo);
        options.confFeature = MoziConfUtils.getConfFeature(confInfo);
        options.enableVsyncFrameDispatcher = sessionConfig.getProperty(SessionConfig.GrayKey.ENABLE_VSYNC_FRAME_DISPATCHER);
        options.refactorBundlerRenderCode = sessionConfig.getProperty(SessionConfig.GrayKey.REFACTOR_BUNDLER_RENDER_CODE);
        options.joinSupportTimeout = sessionConfig.getProperty(SessionConfig.GrayKey.MCS_JOIN_SUPPORT_TIMEOUT);
        options.optPublishChannelClose = sessionConfig.getProperty(SessionConfig.GrayKey.OPT_PUBLISH_CHANNEL_CLOSE);
        options.compatOneRtc = sessionConfig.getProperty(SessionConfig.GrayKey.COMPAT_ONE_RTC_260829);
        // The same condition decides whether a SurfaceTextureHelper cache is pre-sized. It gets 9
        // entries when the video_conf scene is enabled, otherwise 2 for single_talk, and no entry
        // when neither is on (count stays 0). video_conf is checked first, so it wins when both
        // scenes are enabled.
        if ((MoziConfUtils.isCacheableConf(confInfo) && !MoziConfUtils.isCacheExcludedConf(confInfo)) || MoziConfUtils.isCacheForcedConf(confInfo)) {
            int count = 0;
            if (engineConfig.isSceneEnabled("video_conf")) {
                count = 9;
            } else if (engineConfig.isSceneEnabled("single_talk")) {
                count = 2;
            }

            if (count > 0) {
                options.cacheConfigs.add(new OwtCacheConfig(SurfaceTextureHelper.class, count, 60000L));
            }
        }

        // Single-PC support always applies for bizType "0", "3", "5", video_conf, ai_fire_eye or
        // an empty bizType. rooms_conf and a1_transcribe qualify only when their gray switch is
        // on. Any other type leaves onePc unchanged (MCS builds a single-PC client when it is set).
        if (StringUtil.isEqual(confInfo.getBizType(), "0") || 
            StringUtil.isEqual(confInfo.getBizType(), "video_conf") || 
            (StringUtil.isEqual(confInfo.getBizType(), "rooms_conf") && engine.getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_ROOMS_CONF_SUPPORT_ONEPC)) || 
            StringUtil.isEqual(confInfo.getBizType(), "3") || 
            StringUtil.isEqual(confInfo.getBizType(), "5") || 
            StringUtil.isEqual(confInfo.getBizType(), "ai_fire_eye") || 
            (StringUtil.isEqual(confInfo.getBizType(), "a1_transcribe") && sessionConfig.getProperty(SessionConfig.GrayKey.COMPAT_ONE_RTC_260829)) || 
            StringUtil.isEmptyString(confInfo.getBizType())) {
            options.onePc = true;
        }

        return options;
    }

    /**
     * Delegates unchanged to applyClientConfig.
     */
    public static void configureClient(MoziClient2 client, EngineConfig2 config, WindowContext contextHelper) {
        applyClientConfig(client, config, contextHelper);
    }

    public static void createClient(@NonNull Context context, @NonNull final EngineConfig2 engineConfig, SessionConfig sessionConfig, ConfInfo confInfo, IConfSession.ConfCause cause, final ResultCallback6<MoziClient2> callback) {
        WindowContext contextHelper;

        // This static monitor is set on every call, before the client is created, so the new
        // client reports to the shared StatisticHelper instance.
        ClientMonitor.monitor = StatisticHelper.Holder.INSTANCE;
        ClientOptions options = buildClientOptions(sessionConfig, engineConfig, confInfo, cause);
        // With the gray switch on, the context currently registered with
        // WindowRotationContextHelper is reused, falling back to the shared MoziContextProvider
        // instance when none is registered. With the switch off, each call creates a new
        // MoziContextProvider.
        if (sessionConfig.getProperty(SessionConfig.GrayKey.FIX_WINDOW_CONTEXT_LEAK_260821)) {
            WindowContext current = WindowRotationContextHelper.getWindowContext();
            if (current == null) {
                current = MoziContextProvider.getInstance();
            }
            contextHelper = current;
        } else {
            contextHelper = new MoziContextProvider();
        }

        // A final copy lets the anonymous callback pass applyClientConfig the same context that
        // went into the create params.
        final WindowContext capturedContext = contextHelper;
        MCS.CreateClientParams params = new MCS.CreateClientParams();
        params.options = options;
        params.windowContext = capturedContext;
        // Gray switches needed during client creation are read from the session config through
        // this provider.
        params.clientSwitchProvider = wrapSessionConfig(sessionConfig);

        // This method returns before the client exists; the result reaches the caller only through
        // CallbackUtil from this callback.
        MCS.InstanceHolder.getInstance().createClientAsync(context, params, new ResultCallback6<MoziClient2>() {
            @Override
            public void onSuccess(MoziClient2 client) {
                applyClientConfig(client, engineConfig, capturedContext);
                CallbackUtil.dispatchSuccess(callback, client);
            }

            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    public static ClientSwitchProvider wrapSessionConfig(SessionConfig sessionConfig) {
        return new GrayKeySwitchProvider(sessionConfig);
    }
}
