package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;

import java.util.ArrayList;
import java.util.List;

import owt.base.cache.OwtCacheConfig;
import owt.conference.api.BeautifyStrategy;

/**
 * 创建 MoziClient 的配置参数类
 */
public class ClientOptions {

    /**
     * Stays "unknown" unless the caller sets it.
     */
    public String clientType = "unknown";

    public boolean enablePreviewEvent = false;

    public boolean enableStats = false;

    public boolean autoSubscribe = true;

    public boolean useCustomAudio = false;

    public boolean autoPlay = true;
    public boolean preferHardwareCodec = false;
    public boolean autoRecover = false;
    public BeautifyStrategy beautifyStrategy = BeautifyStrategy.PreferV2;
    /**
     * Two entries, each 5 * 1000 = 5000.
     */
    public int[] connectTimeouts = {5 * 1000, 5 * 1000};
    /**
     * Three entries: 5000, 10000 and 20000.
     */
    public int[] retryTimeouts = {5 * 1000, 10 * 1000, 20 * 1000};
    public boolean forceTurn = false;
    public boolean reportStats;
    public VideoResolution videoResolution;

    public boolean muteOnJoin = false;
    public boolean useSimulcast = false;

    /**
     * Defaults to -1.
     */
    public int maxRetries = -1;
    public boolean lowLatency = false;

    public boolean enableP2p;

    public boolean enableMultiClient;

    public boolean useNewFlow;

    public boolean enableLogUpload;

    public boolean onePc = false;
    /** The published stream is not handed to the stream mixer. */
    public boolean disableMixStream;
    /** The simulcast layers subscriptions ask for by default (null: the server's choice). */
    public int[] streamLayers;
    /** A frame channel closed while its publish is pending closes once the publish result arrives. */
    public boolean closeAfterPublishResult;

    public RtcRender.RenderPolicy renderPolicy = RtcRender.RenderPolicy.TextureView;

    /**
     * Starts empty, never null. MoziCacheComponent passes this list to the cache pool's setup.
     */
    public List<OwtCacheConfig> cacheConfigs = new ArrayList<>();

    /** Cache component keys; the client adds its cache component only when this is non-empty. */
    public List<String> cacheKeys;

    /** SFU and MCU connect/retry timeouts in ms, from the engine config (McsRtcSDK). */
    public int[] sfuTimeouts;
    public int[] mcuTimeouts;

    // Engine and session switches McsRtcSDK copies in when it builds the options.
    public boolean enabled;
    public boolean rotateCameraWithSensor;
    public boolean enableVad;
    public boolean checkAudioRecordPermission;
    public VideoResolution minCaptureResolution;
    public boolean useTextureMode;
    public boolean screenCastEnabled;
    public boolean enableCache;
    public boolean enableVsyncFrameDispatcher;
    public boolean refactorBundlerRenderCode;
    public boolean joinSupportTimeout;
    public boolean optPublishChannelClose;
    public boolean compatOneRtc;

    // Client behaviour the MoziClient reads.
    public boolean requireRecordPermission;
    public boolean screenCastAudio;
    public boolean trackStreams;
    /** The conference type the stream trackers report (StreamTracker's confType). */
    public String trackInterval;

    // Camera capture options (CameraCaptureMultiProcess): the resolution preferred over the
    // session's, the option flag it copies (its own default is true), display mode (-1 none).
    public VideoResolution defaultResolution;
    public boolean cameraOptionFlag = true;
    public int cameraDisplayMode = -1;
    public boolean extraSurfaceEnabled;
    public boolean magicMirror;
    public boolean multiCameraEnabled;
    /** Whether the client's renders mirror by default (McsRenderImpl's render options; unset: no). */
    public boolean mirrorEnabled;
    /** stand-in: no evidence of the engine's behaviour (McsRtcSDK copies MoziConfUtils.getConfFeature here). */
    public int confFeature;
    /** stand-in: no evidence of the engine's behaviour (CameraCaptureMultiProcess hands it to createBeautyFilter; unset). */
    public Object beautyConfig;

    public ClientOptions() {
    }
}
