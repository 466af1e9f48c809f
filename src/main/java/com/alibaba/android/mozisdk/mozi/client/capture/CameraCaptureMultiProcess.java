/*
 * Drives a camera capturer for a conference session by wrapping an ICameraVideoCapture built by
 * the session's capturer factory. Setters store capture mode, mirror, orientation, stabilization,
 * autofocus, resolutions and video effects in fields first and forward them only when a camera
 * exists. createCapturer then builds the camera from those saved values and replays the stored
 * effects into it. Beauty and blur options are held as pending until the beauty filter is created
 * lazily. Camera callbacks feed a one-shot open log record, session MCS events and the
 * CapturerListener. initSession has to run before createCapturer because it sets the session,
 * client options and effect list used there.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.helper.DeviceCompatHelper;
import com.alibaba.android.mozisdk.mozi.client.ClientOptions;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.CameraSessionData;
import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.McsEvent;

import owt.base.ActionCallback;
import owt.base.McsCode;
import owt.base.McsConfigUtils;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;
import owt.base.utils.GrayUtil;
import owt.conference.api.CameraIntent;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.videoeffect.beautify.BeautyFilterFeature;

import unnamed.DebugLog;
import unnamed.CapturerListener;
import unnamed.DDLogUtil;
import unnamed.MoziConferenceClient;
import unnamed.BeautyParamKey;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ApiError;
import unnamed.StringConcatUtils;
import unnamed.CallRecord;
import unnamed.BeautyFilterEffect;
import unnamed.VideoEffectFilterBase;

public class CameraCaptureMultiProcess extends AbstractCameraCapture implements CameraVideoCapturer.CameraEventsHandler {

    public static final String TAG = "CameraCapture";
    /**
     * captureMode 的取值，由 setCaptureMode 设置
     */
    public static final int CAPTURE_MODE_UNSET = 0;
    public static final int CAPTURE_MODE_SCREEN = 1;
    public static final int CAPTURE_MODE_NORMAL = 2;
    /**
     * Set by initSession; camera creation, filter and snapshot creation, and every MCS event go
     * through it.
     */
    public MoziConferenceClient session23;
    public boolean enableAv1 = false;
    /**
     * Checked in the posted switch-camera result; when false, the result is dropped and the
     * callback never fires.
     */
    public boolean active = true;
    /**
     * Stays 0 until setCaptureMode runs; createCapturer sets options.f true for every value except
     * 2, so unset counts like screen mode.
     */
    public int captureMode = 0;
    /**
     * Static, so each initCaptureResolution call replaces the shared 1280x720 at 20 fps instance
     * for all instances; the legacy createCapturer path falls back to it when captureResolution is
     * null.
     */
    public static VideoResolution DEFAULT_RESOLUTION;

    /**
     * Name of the last camera call, included in the failure text that onCameraError reports.
     */
    public String lastOperation = "";
    /**
     * Created in onCameraOpening; whichever of first frame, error or disconnect comes first
     * reports it and clears it, so each open is reported at most once.
     */
    public CallRecord openMonitorItem = null;

    /**
     * Single options set before the beauty filter exists; initBeautyEffect replays them after the
     * pending map and then clears them.
     */
    public Map<BeautyParamKey,Object> pendingProperties = new ConcurrentHashMap<>();
    /**
     * The last whole map given to setOptions before the filter existed; a later call replaces it
     * instead of merging.
     */
    public Map<BeautyParamKey,Object> pendingPropertyMap;
    public BeautyFilterEffect beautyFilter;
    public boolean beautyEnabled = false;
    public boolean blurEnabled = false;
    /**
     * While true, initBeautyEffect refuses to create the filter.
     */
    public boolean effectInitFailed = false;
    /**
     * Resolution the camera is opened at; updatePublishResolution and applyConfig only replace it
     * with a higher one.
     */
    public VideoResolution captureResolution;
    /**
     * Requested publish resolution; it is sent to the camera as the output format request and
     * serves as the capture floor in updateCaptureResolution.
     */
    public VideoResolution publishResolution;
    /**
     * Created by the first takeSnapshot and then reused; it stays in the effect chain and is
     * switched on and off with setEnabled.
     */
    public VideoEffectFilterBase snapshotEffect;
    /**
     * Every effect added so far, in chain order, so createCapturer can add them to a newly built
     * camera.
     */
    public List<VideoEffect> videoEffects;
    /**
     * When false, applyMirrorToCamera leaves the local stream untouched and prepareCaptureAsync
     * skips its capture-thread task.
     */
    public boolean mirrorEnabled = true;
    public ClientOptions clientOptions;
    /**
     * mirror 设置到采集端；localMirror 只用于本地流镜像
     */
    public boolean mirror;
    /**
     * Starts true so the front camera preview is mirrored before any setMirror call.
     */
    public boolean localMirror = true;

    public int displayOrientation;
    public boolean stabilizationEnabled;
    public boolean stabilizationMode;
    public boolean autoFocusEnabled;
    /**
     * Passed to the camera as options.d; initSession or initCaptureResolution copies it from
     * clientOptions.cameraOptionFlag.
     */
    public boolean useOptionFlag = true;
    /**
     * Read from the session config in initSession; when true, initCaptureResolution is skipped,
     * createCapturer uses updateCaptureResolution and applyConfig takes its simpler branch.
     */
    public boolean simplifyCapture;
    /**
     * Null until createCapturer succeeds; every setter checks it and otherwise relies on the saved
     * field being passed in at creation.
     */
    public ICameraVideoCapture cameraCapture;
    public CapturerListener listener;
    /**
     * One-shot: onCameraClosed fires it once and then clears it.
     */
    public ResultCallback6 cameraClosedCallback;

    /**
     * Also runs initSession; with the no-argument constructor the caller has to run initSession
     * itself before createCapturer and the effect methods.
     */
    @Deprecated
    public CameraCaptureMultiProcess(final Context context, MoziConferenceClient moziConferenceClient, ClientOptions clientOptions) {
        super(context);
        initSession(moziConferenceClient, clientOptions);
    }

    public CameraCaptureMultiProcess() {
    }

    public final boolean isCameraReady() {
        return true;
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient conferenceClient) {
        super.setSession(conferenceClient);

    }

    /**
     * Reads the AV1 and simplify-capture switches from the session config. With simplify capture
     * on, only the option flag is copied and the resolution is left to updateCaptureResolution at
     * createCapturer time; otherwise initCaptureResolution fixes it now.
     */
    public final void initSession(MoziConferenceClient clientWrapper, ClientOptions clientOptions) {
        session23 = clientWrapper;
        this.clientOptions = clientOptions;
        videoEffects = new LinkedList<>();
        enableAv1 = session23.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_AV1);
        simplifyCapture = session23.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.SIMPLIFY_CAPTURE_CODE);
        if (simplifyCapture) {
            useOptionFlag = this.clientOptions.cameraOptionFlag;
            return;
        }
        //下面逻辑只有能力关闭时才会走
        this.initCaptureResolution();
    }

    /**
     * Picks the starting capture resolution: clientOptions.defaultResolution if set, else the
     * resolution parsed from the session's CAMERA_RESOLUTION_CONFIG, else 1280x720 at 20 fps. For
     * example, with no default and an empty config string, parseResolution returns null and
     * captureResolution becomes the 1280x720@20 default.
     */
    public final void initCaptureResolution() {
        DEFAULT_RESOLUTION = new VideoResolution(1280, 720, 20);
        // Without a session the config is treated as empty, which parseResolution turns into null.
        String resolutionConfig = this.session23 != null ? this.session23.getSessionConfig().getPropertyString(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_CONFIG) : "";
        VideoResolution parsedResolution = this.parseResolution(resolutionConfig);
        VideoResolution sessionResolution = parsedResolution != null ? parsedResolution : DEFAULT_RESOLUTION;
        VideoResolution lowestRequestedResolution =
                this.clientOptions.defaultResolution != null ? this.clientOptions.defaultResolution : sessionResolution;
        captureResolution = lowestRequestedResolution;
        useOptionFlag = this.clientOptions.cameraOptionFlag;
    }

    public VideoResolution getCaptureResolution() {
        return captureResolution;
    }

    /**
     * Records the blur state from the map, then applies the map to the filter or, before the
     * filter exists, keeps it as the pending map. updateBeautyEffect then creates the filter when
     * blur or beauty is on, and that replays the pending values.
     */
    @Override
    public void setOptions(Map<BeautyParamKey, Object> propertyMap) {
        if (propertyMap != null && propertyMap.containsKey(BeautyFilterFeature.Blur)) {
            // save blur state
            Object value = propertyMap.get(BeautyFilterFeature.Blur);
            blurEnabled = toBoolean(value);
        }
        if (beautyFilter != null) {
            beautyFilter.setOptions(propertyMap);
        } else {
            // Replaces any earlier pending map; single options waiting in pendingProperties are
            // kept apart from it.
            pendingPropertyMap = propertyMap;
        }
        updateBeautyEffect();
    }

    @Override
    public void setOption(BeautyParamKey option, Object value) {
        if (BeautyFilterFeature.Blur == option) {
            // save blur state
            blurEnabled = toBoolean(value);
        }
        if (beautyFilter != null) {
            beautyFilter.setOption(option, value);
        } else {
            pendingProperties.put(option, value);
        }
        updateBeautyEffect();
    }

    /**
     * Loose truth test for option values. A Boolean is used as is, a number is true when its int
     * value is above zero, and a string is true for "true" in any letter case or "1"; null and
     * other types give false. For example, 0.7 truncates to 0 and gives false, while "TRUE" gives
     * true.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return Boolean.class.cast(value);
        } else if (value instanceof Number) {
            return Number.class.cast(value).intValue() > 0;
        } else if (value instanceof String) {
            return Boolean.parseBoolean((String) value) || "1".equals(value);
        }
        return false;
    }

    /**
     * Turns the filter on when beauty or blur is on and off otherwise. When a filter is needed but
     * cannot be created, it returns without doing anything; when none is needed and none exists,
     * none is created.
     */
    public final void updateBeautyEffect() {
        boolean shouldFilter = (beautyEnabled || blurEnabled);
        if (shouldFilter && !initBeautyEffect()) {
            return;
        }
        if (this.beautyFilter != null) {
            // The combined on/off state is passed to the filter through f.
            this.beautyFilter.f(shouldFilter);
        }
    }

    /**
     * Creates the beauty filter once from clientOptions.beautyConfig, adds it to the effect chain,
     * then replays the pending map followed by the pending single options. For the same key the
     * single option wins, whatever the call order was. Returns false without a session or once
     * effectInitFailed is set.
     */
    public final boolean initBeautyEffect() {
        if (this.beautyFilter != null) {
            return true;
        }
        if (effectInitFailed || session23 == null) {
            return false;
        }
        this.beautyFilter = session23.getMediaFactory().createBeautyFilter(clientOptions.beautyConfig);
        // With the camera2 refactor switch on, the filter goes through addVideoEffect; otherwise
        // it is put at the end of the chain.
        if (GrayUtil.applyCamera2Refactor(session23.getSessionConfig())) {
            addVideoEffect(beautyFilter);
        } else {
            addVideoEffectAtLast(this.beautyFilter);
        }
        beautyFilter.setOptions(pendingPropertyMap);
        pendingPropertyMap = null;
        for (Map.Entry<BeautyParamKey, Object> entry : this.pendingProperties.entrySet()) {
            beautyFilter.setOption(entry.getKey(), entry.getValue());
        }
        pendingProperties.clear();
        return true;
    }

    @Override
    public boolean isBeautyEffectActive() {
        // True only once the filter exists and beauty is on; blur alone does not count.
        return this.beautyEnabled && beautyFilter != null;
    }

    /**
     * Reads the saved MCS config string, parses its publishConfig object and returns the camera
     * resolution for the current AV1 setting. Returns null when the config is missing, cannot be
     * parsed or has no camera resolution.
     */
    public final VideoResolution readSavedResolution() {
        String configString = McsConfigUtils.readConfig();
        DDLogUtil.logError("pre saved config = ", configString, TAG);
        JSONObject configJson = null;
        PublishConfig publishConfig = null;
        if (configString != null) {
            try {
                // A parse error is logged and leaves configJson null, which ends in a null result.
                configJson = JSON.parseObject(configString);
            } catch (Throwable t) {
                DDLog.logThrowable(TAG, t);
                DDLog.error(TAG, "parse config failed " + t.toString());
            }
            if (configJson != null) {
                JSONObject publishConfigJson = configJson.getJSONObject("publishConfig");
                publishConfig = PublishConfig.resolve(publishConfigJson);
            }
        }
        if (publishConfig == null) {
            return null;
        }
        VideoConfig cameraConfig = publishConfig.camera;
        if (cameraConfig == null || cameraConfig.getResolution(enableAv1) == null) {
            return null;
        }
        VideoResolution savedResolution = publishConfig.camera.getResolution(enableAv1);
        DDLog.info(TAG, "saved resolution = " + savedResolution.toString());
        return savedResolution;
    }

    /**
     * Empty or null input and any parse error give null, so callers fall back to their own
     * defaults.
     */
    public final VideoResolution parseResolution(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, VideoResolution.class);
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public void setMirror(boolean isMirror) {
        this.setMirrorScoped(isMirror, false);
    }

    @Override
    public void setMirrorEnabled(boolean enabled) {
        this.mirrorEnabled = enabled;
    }

    @Override
    public void setMirrorScoped(boolean isMirror, boolean localOnly) {
        DDLog.info(TAG, "setMirror, isMirror=" + isMirror + ", localOnly=" + localOnly);
        if (localOnly) {
            this.mirror = false;
            this.localMirror = isMirror;
            this.applyMirrorToCamera(this.isFrontFacing());
        } else {
            this.mirror = isMirror;
            this.localMirror = false;
            this.applyMirrorToCamera(this.isFrontFacing());
        }
        if (this.cameraCapture != null) {
            this.cameraCapture.setMirror(this.mirror);
        }
    }

    /**
     * Sets the local stream's mirror to localMirror for a front camera and to false for a back
     * camera. Does nothing while mirroring is disabled or no local stream exists.
     */
    public final void applyMirrorToCamera(boolean front) {
        if (mirrorEnabled && getLocalStream() != null) {
            getLocalStream().setMirror(front && this.localMirror);
        }
    }

    @Override
    public void setDisplayOrientation(int displayOrientation) {
        // Stored so createCapturer can pass it in, and forwarded to a live camera.
        this.displayOrientation = displayOrientation;
        if (this.cameraCapture != null) {
            this.cameraCapture.setDisplayOrientation(displayOrientation);
        }
    }

    @Override
    public void setStabilization(boolean isOpen, boolean supportAF) {
        this.stabilizationEnabled = isOpen;
        // supportAF is kept as stabilizationMode and becomes options.stabilizationAllowSoftware at
        // createCapturer.
        this.stabilizationMode = supportAF;
        if (this.cameraCapture != null) {
            this.cameraCapture.setStabilizationEnabled(isOpen, supportAF);
        }
    }

    @Override
    public void switchCamera(ResultCallback6<Void> callback) {
        this.switchCameraWithIntent(null, callback);
    }

    @Override
    public void switchCameraWithIntent(CameraIntent intent, final ResultCallback6<Void> callback) {
        if (this.cameraCapture == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no camera capture"));
            return;
        }
        lastOperation = "switchCamera";
        this.cameraCapture.switchCamera(intent,
                new CameraVideoCapturer.CameraSwitchHandler() {
                    @Override
                    public void onCameraSwitchDone(boolean isFrontCamera) {
                        ThreadExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!active) {
                                    return;
                                }
                                // Facing is read again from the camera rather than taken from
                                // isFrontCamera.
                                boolean front = isFrontFacing();
                                applyMirrorToCamera(front);
                                CallbackUtil.dispatchSuccess(callback, null);
                            }
                        });
                    }

                    @Override
                    public void onCameraSwitchError(String s) {
                        ClientMonitor.reportMcsError(McsError.McsCameraSwitchFailed);
                        CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown(s));
                    }
                });
    }

    @Override
    public VideoCapturer createCapturer(final Context context) {
        DDLog.info(TAG, "createCapture");
        VideoResolution resolution;
        if (simplifyCapture) {
            // Simplify path: updateCaptureResolution combines the publish or saved floor with the
            // session resolution.
            updateCaptureResolution();
            resolution = captureResolution;
        } else {
            // Legacy path: a saved resolution replaces captureResolution only when isHigherThan
            // says it is higher.
            VideoResolution savedResolution = readSavedResolution();
            if (savedResolution != null && savedResolution.isHigherThan(captureResolution)) {
                captureResolution = savedResolution;
            }
            resolution = captureResolution;
            if (resolution == null) {
                resolution = DEFAULT_RESOLUTION;
            }
        }
        // Magic mirror needs both the client option and the device compatibility check on the
        // context.
        boolean isMagicMirror = clientOptions != null && clientOptions.magicMirror && DeviceCompatHelper.isNotHuaweiMagicWindow(context);
        try {
            ICameraVideoCapture.CameraOptions options = new ICameraVideoCapture.CameraOptions();
            options.width = resolution.width;
            options.height = resolution.height;
            options.frameRate = resolution.fps;
            options.d = useOptionFlag;
            // The camera always opens front-facing; switchCamera changes it later.
            options.frontFacing = true;
            options.e = isMagicMirror;
            options.f = captureMode != 2;
            // -1 when there are no client options.
            options.l = clientOptions != null ? clientOptions.cameraDisplayMode : -1;
            options.m = clientOptions != null && clientOptions.extraSurfaceEnabled;
            options.displayOrientation = displayOrientation;
            options.mirror = this.mirror;
            options.o = (clientOptions != null && clientOptions.multiCameraEnabled) ? true : false;
            options.stabilization = stabilizationEnabled;
            options.stabilizationAllowSoftware = stabilizationMode;
            options.autoFocus = autoFocusEnabled;
            // Publish size is only passed once updatePublishResolution or applyConfig has set one.
            if (publishResolution != null) {
                options.publishWidth = publishResolution.width;
                options.publishHeight = publishResolution.height;
                options.publishFps = publishResolution.fps;
            }
            cameraCapture = session23.getConferenceApi().getCapturerFactory().createCameraCapturer(context, options, this);
            // Effects added before the camera existed live only in videoEffects, so they are added
            // here in list order, all through addVideoEffect, whichever method first added them.
            for (VideoEffect effect : videoEffects) {
                cameraCapture.addVideoEffect(effect);
            }
        } catch (Throwable e) {
            ClientMonitor.reportMcsError(McsError.McsVideoDeviceOpenFailed);
            DDLog.error(TAG, "create camera capture failed " + Log.getStackTraceString(e));
        }
        return cameraCapture;
    }

    /**
     * The session resolution is clientOptions.defaultResolution, else the parsed
     * CAMERA_RESOLUTION_CONFIG, else 1280x720@20. The floor is publishResolution, else the saved
     * config resolution. captureResolution becomes whichever of the two VideoResolution.getHigher
     * returns.
     */
    public final void updateCaptureResolution() {
        VideoResolution sessionResolution = clientOptions.defaultResolution;
        if (sessionResolution == null) {
            VideoResolution parsedResolution = parseResolution(session23.
                    getSessionConfig().getPropertyString(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_CONFIG));
            if (parsedResolution != null) {
                sessionResolution = parsedResolution;
            }
        }
        if (sessionResolution == null) {
            sessionResolution = new VideoResolution(1280, 720, 20);
        }
        VideoResolution lowestCaptureResolution = publishResolution;
        if (lowestCaptureResolution == null) {
            lowestCaptureResolution = readSavedResolution();
        }
        captureResolution = VideoResolution.getHigher(lowestCaptureResolution, sessionResolution);
    }

    /**
     * 动态修改采集分辨率,用于动态修改发布的分辨率时
     */
    public void updatePublishResolution(VideoResolution publishResolution) {
        // Null is ignored.
        if (publishResolution == null) {
            return;
        }
        DebugLog.appendAndLog(new StringBuilder("[updatePublishResolution] requested=").append(publishResolution.width)
                        .append("x").append(publishResolution.height).append("@").append(publishResolution.fps)
                        .append(" mCaptureResolution="),
                captureResolution != null ? captureResolution.width + "x" + captureResolution.height + "@"
                        + captureResolution.fps : "null", TAG);
        this.publishResolution = publishResolution;
        //配置的采集分辨率比当前的高，重新打开采集
        boolean captureRaised = captureResolution == null || publishResolution.isHigherThan(captureResolution);
        // The capture resolution, and with a camera its capture format, change only when nothing
        // was set yet or the request is higher; the output format request is sent either way.
        if (captureRaised) {
            captureResolution = publishResolution;
        }
        // Without a camera only the fields change, and createCapturer picks them up.
        if (cameraCapture != null) {
            if (captureRaised) {
                cameraCapture.changeCaptureFormat(publishResolution.width, publishResolution.height, publishResolution.fps);
            }
            cameraCapture.setOutputFormatRequest(this.publishResolution.width, this.publishResolution.height, this.publishResolution.fps);
        }
    }

    @Override
    public String getFrameStatistics() {
        // An empty string until the camera exists.
        if (cameraCapture == null) {
            return "";
        }
        return cameraCapture.getFrameStatistics();
    }

    @Override
    public VideoConfig getVideoConfig(PublishConfig publishConfig) {
        if (publishConfig == null) {
            return null;
        }
        return publishConfig.camera;
    }

    @Override
    public String getCaptureType() {
        return "camera";
    }

    @Override
    public boolean hasAudio() {
        return true;
    }

    @Override
    public void onFlush() {
        // Only the beauty filter is flushed.
        if (beautyFilter != null) {
            beautyFilter.onFlush();
        }
    }

    @Override
    public void addVideoEffectAtFirst(VideoEffect effect) {
        if (this.cameraCapture != null) {
            cameraCapture.addVideoEffectAtFirst(effect);
        }
        this.videoEffects.add(0, effect);
    }

    @Override
    public void addVideoEffectAtLast(VideoEffect effect) {
        if (this.cameraCapture != null) {
            cameraCapture.addVideoEffectAtLast(effect);
        }
        this.videoEffects.add(effect);
    }

    @Override
    public void addVideoEffect(VideoEffect effect) {
        if (this.cameraCapture != null) {
            cameraCapture.addVideoEffect(effect);
        }
        this.videoEffects.add(effect);
    }

    @Override
    public void prepareCaptureAsync() {
        super.prepareCaptureAsync();
        if (!mirrorEnabled) {
            return;
        }
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                DDLog.info(TAG,"[prepare]isFixCameraAnr");
            }
        });
    }

    @Override
    public void applyConfig(PublishConfig publishConfig) {
        DDLog.info(TAG, "applyPublishConfig");
        if (publishConfig == null || publishConfig.camera == null) {
            return;
        }
        DDLog.info(TAG, "getResolution mEnableAV1 " + enableAv1);
        VideoResolution videoResolution = publishConfig.camera.getResolution(enableAv1);
        if (videoResolution == null) {
            return;
        }
        // Simplify path: publishResolution is always replaced. With a live camera, a higher
        // resolution also raises capture and changes the camera format, and the output request is
        // resent. Without a camera only publishResolution changes and capture is worked out at
        // createCapturer.
        if (simplifyCapture) {
            publishResolution = videoResolution;
            if (cameraCapture != null) {
                if (!videoResolution.isHigherThan(captureResolution)) {
                    DDLog.info(TAG, StringUtil.concat(videoResolution.toString(), ", don't need to restart camera"));
                } else {
                    DDLog.info(TAG, StringUtil.concat(videoResolution.toString(), ", need to restart camera"));
                    captureResolution = videoResolution;
                    cameraCapture.changeCaptureFormat(videoResolution.width, videoResolution.height, videoResolution.fps);
                }
                cameraCapture.setOutputFormatRequest(publishResolution.width, publishResolution.height, publishResolution.fps);
            } else {
                return;
            }
        } else {
            // Legacy path: a resolution below clientOptions.defaultResolution is rejected
            // entirely, leaving publish and capture unchanged.
            if (clientOptions.defaultResolution != null) {
                if (clientOptions.defaultResolution.isHigherThan(videoResolution)) {
                    DDLog.info(TAG, "applyPublishConfig failed low than default");
                    return;
                } else {
                    DDLog.info(TAG, "applyPublishConfig higher than default");
                }
            } else {
                DDLog.info(TAG, "applyPublishConfig default null");
            }
            // A higher resolution raises both capture and publish and calls changeResolution; a
            // lower or equal one only updates publishResolution.
            if (videoResolution.isHigherThan(captureResolution)) {
                captureResolution = videoResolution;
                publishResolution = videoResolution;
                DDLog.info(TAG, StringUtil.concat(videoResolution.toString(), ", need to restart camera"));
                changeResolution(captureResolution);
            } else {
                publishResolution = videoResolution;
                DDLog.info(TAG, StringUtil.concat(videoResolution.toString(), ", don't need to restart camera"));
            }
            if (cameraCapture != null) {
                cameraCapture.setOutputFormatRequest(publishResolution.width, publishResolution.height, publishResolution.fps);
            }
        }
    }

    @Override
    public void startVideoCapture() {
        // Records the operation for error reports, then runs the overload with null.
        lastOperation = "startVideoCapture";
        startVideoCapture(null);
    }

    @Override
    public void onCameraClosed() {
        if (cameraClosedCallback != null) {
            CallbackUtil.dispatchSuccess(cameraClosedCallback, null);
            cameraClosedCallback = null;
        }
    }

    @Override
    public void onCameraDisconnected(CameraSessionData cameraSessionData) {
        DDLog.info(TAG, "onCameraDisconnected");
        if (openMonitorItem != null) {
            DDLog.info(TAG, "onCameraDisconnected item fail");
            openMonitorItem.setExtras(buildCameraExtrasWithReason(cameraSessionData, "camera disconnected"));
            ClientMonitor.report(openMonitorItem, ApiError.Companion.fromUnknown("onCameraDisconnected"));
            openMonitorItem = null;
        }
        McsEvent mcsEvent = new McsEvent(
                "video_device",
                McsEvent.McsEventLevel.kMcsEventError.getCode(),
                McsCode.kMcsVideoStartCaptureFailed.getCode(),
                "camera disconnected ", "");
        session23.fireMcsEvent(mcsEvent);
        if (listener != null) {
            listener.onCaptureProgress(this, buildCameraExtrasWithReason(cameraSessionData, null));
        }
    }

    @Override
    public void onCameraError(CameraSessionData cameraSessionData, String error) {
        DDLog.info(TAG, "onCameraError");
        if (openMonitorItem != null) {
            DDLog.info(TAG, "onCameraError item fail");
            openMonitorItem.setExtras(buildCameraExtrasWithReason(cameraSessionData, error));
            ClientMonitor.report(openMonitorItem, ApiError.Companion.fromUnknown(
                    StringUtil.concat("camera error in ", lastOperation, " : ", error)));
            openMonitorItem = null;
        }
        McsEvent mcsEvent = new McsEvent(
                "video_device",
                McsEvent.McsEventLevel.kMcsEventError.getCode(),
                McsCode.kMcsVideoOpenDeviceFailed.getCode(),
                StringConcatUtils.concat("camera error ", error), "");
        session23.fireMcsEvent(mcsEvent);
        if (listener != null) {
            listener.onCaptureFinished(this, buildCameraExtrasWithReason(cameraSessionData, null), error);
        }
    }

    @Override
    public void onCameraFreezed(String error) {
        if (listener != null) {
            listener.onCaptureWarning(this, error);
        }
    }

    @Override
    public void onCameraOpening(String cameraName) {
        DDLog.info(TAG, "xpmaidian camera open item = " + cameraName);
        openMonitorItem = ClientMonitor.createTaggedLog(null, "camera_open");
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                applyMirrorToCamera(isFrontFacing());
            }
        });
    }

    @Override
    public void onFirstFrameAvailable(CameraSessionData cameraSessionData) {
        DDLog.info(TAG, "onFirstFrameAvailable");
        if (openMonitorItem != null) {
            DDLog.info(TAG, "xpmaidian onFirstFrameAvailable item success");
            openMonitorItem.setExtras(buildCameraExtrasWithReason(cameraSessionData, ""));
            ClientMonitor.submitLog(openMonitorItem);
            openMonitorItem = null;
        }
        McsEvent mcsEvent = new McsEvent(
                "video_device",
                McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                McsCode.kMcsVideoStartCaptureSuccess.getCode(),
                "camera capture success ", "");
        session23.fireMcsEvent(mcsEvent);
        if (listener != null) {
            listener.onCaptureStarted(this, buildCameraExtrasWithReason(cameraSessionData, null));
        }
    }

    /**
     * Always includes the reason key, with an empty value.
     */
    public final Map<String, String> buildCameraExtras(CameraSessionData cameraSessionData) {
        return buildCameraExtrasWithReason(cameraSessionData, "");
    }

    /**
     * Collects camera session details when given. The fail reason is added only when error is
     * non-null, so an empty string still adds the key. API level "2" or "1" is added when the
     * camera2 refactor switch is on and a camera exists.
     */
    public final Map<String, String> buildCameraExtrasWithReason(CameraSessionData cameraSessionData, String error) {
        Map<String, String> extras = new HashMap<>();
        if (cameraSessionData != null) {
            extras.put("extra_camera_target_resolution", cameraSessionData.getTargetResolution());
            extras.put("extra_camera_target_fps", cameraSessionData.getTargetFps());
            extras.put("extra_camera_actual_resolution", cameraSessionData.getActualResolution());
            extras.put("extra_camera_actual_fps", cameraSessionData.getActualFps());
            extras.put("extra_camera_support_size", cameraSessionData.getSupportSize());
            extras.put("extra_camera_support_range", cameraSessionData.getSupportRange());
        }
        if (error != null) {
            extras.put("extra_camera_open_fail_reason", error);
        }
        if (session23 != null && GrayUtil.applyCamera2Refactor(session23.getSessionConfig()) && cameraCapture != null) {
            extras.put("extra_camera_api_level", cameraCapture.usingCamera2Api() ? "2" : "1");
        }
        return extras;
    }

    @Override
    public void setListener(CapturerListener listener) {
        this.listener = listener;
    }

    @Override
    public void takeSnapshot(boolean target, @NonNull final ResultCallback6<Bitmap> callback) {
        if (!isCapturing()) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("Camera not capturing"));
            return;
        }
        if (snapshotEffect != null && snapshotEffect.isWorking()) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("Already taking snapshot"));
            return;
        }
        if (snapshotEffect == null) {
            snapshotEffect = target ? session23.getMediaFactory().createSnapshotEffect() : session23.getSnapshotEffect();
            addVideoEffect(snapshotEffect);
        }
        snapshotEffect.setCallback(new ActionCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                CallbackUtil.dispatchSuccess(callback, bitmap);
                snapshotEffect.setEnabled(false);
            }

            @Override
            public void onFailure(OwtError owtError) {
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown(owtError.errorMessage));
                snapshotEffect.setEnabled(false);
            }
        });
        snapshotEffect.setEnabled(true);
    }

    @Override
    public boolean isFrontFacing() {
        try {
            return cameraCapture != null && cameraCapture.isFrontFacing();
        } catch (Throwable e) {
            DDLog.error(TAG, "isFrontFacing error: " + e.getMessage());
            ClientMonitor.reportMcsError(McsError.McsVideoDeviceFacingFailed);
            return false;
        }
    }

    @Override
    public boolean isCapturing() {
        if (this.cameraCapture != null) {
            return this.cameraCapture.isCapturing();
        }
        return false;
    }

    @Override
    public void setAutoFocusEnabled(boolean enabled) {
        // Stored for createCapturer and forwarded to a live camera.
        this.autoFocusEnabled = enabled;
        if (this.cameraCapture != null) {
            this.cameraCapture.setAutoFocusingEnabled(enabled);
        }
    }

    @Override
    public void setBeautyEnabled(boolean enable) {
        this.beautyEnabled = enable;
        updateBeautyEffect();
    }

    @Override
    public void setCameraClosedCallback(ResultCallback6<Void> callback) {
        this.cameraClosedCallback = callback;
    }

    @Override
    public void setCaptureMode(boolean isScreenMode) {
        if (isScreenMode) {
            captureMode = 1;
        } else {
            captureMode = 2;
        }
    }

}
