/*
 * Wraps the base camera capturer with the platform-facing camera API for conference publishing. It
 * routes frames through a VideoProcessPipeline that applies video effects, and optionally an
 * FpsKeeper, by installing them on the SurfaceTextureHelper in initialize. Mirror, stabilization,
 * autofocus and window rotation are cached in fields because a CameraSession exists only after the
 * delegate's createCameraSession callback fires, and they are pushed into it then. Orientation
 * comes from a sensor detector and a window-rotation listener that run between startCapture and
 * stopCapture. Instances come from the create factories, which wire a CameraEventsDispatcher so
 * the capturer also receives its own camera events.
 */
package org.webrtc.mozi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Process;

import owt.base.OwtSessionConfig;
import owt.base.PreviewFrame;
import owt.base.Stream;
import owt.base.log.OwtLog;
import owt.base.utils.GrayUtil;
import owt.conference.api.CameraIntent;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.utils.DeviceUtil;
import owt.conference.utils.SensorRotationDetector;

import unnamed.CaptureMonitor;
import unnamed.FilterVideoEffect;
import unnamed.LogStringBuilder;
import unnamed.LogUtils3;
import unnamed.OrientationListener2;

@SuppressWarnings("deprecation")
public class OwtCameraCapture extends CameraCapturer implements ICameraVideoCapture, CameraVideoCapturer.CameraEventsHandler {
    private static final String TAG = "OwtCameraCapture";

    private Context mContext;
    private int width;
    private int height;
    private int fps;
    /**
     * Guards startCapture and stopCapture so each runs once per cycle, and decides whether
     * changeCaptureFormat restarts the camera format.
     */
    private boolean mCapturing;

    private OwtCameraDelegate mDelegate;

    private boolean mirror;
    private boolean stabilizationEnabled;
    private boolean stabilizationAllowSoftware;
    private boolean autoFocusingEnabled;

    /**
     * Created lazily by setPreviewCallbackEnable(true); null means no buffered preview callback is
     * installed.
     */
    private Camera.PreviewCallback mPreviewCallback;
    private OnCameraPreviewFrameListener mPreviewFrameListener;

    private ICameraVideoCapture.CameraOptions mOptions;

    private SurfaceTextureHelper mSurfaceTextureHelper;
    private OrientationListener2 mSensorRotationDetector;
    /**
     * When true, dispose leaves mSurfaceTextureHelper alive.
     */
    private boolean mSharedTexture;

    private CaptureMonitor mCaptureMonitor;

    /**
     * Read once from session config; gates most session and pipeline updates (mirror, rotations,
     * preview listener routing).
     */
    private boolean camera2Refactor;

    /**
     * Window rotation in degrees, cached until a session exists; -1 means none known yet.
     */
    private int mWindowRotation = -1;
    /**
     * A value of 0 or more fixes the window rotation and suppresses the live listener unless
     * mUseRealWindowRotationForFixed is set.
     */
    private int mFixedWindowRotation = -1;
    private boolean mUseRealWindowRotationForFixed = false;

    /**
     * 0 or less means no publish size was requested, so the getters fall back to the capture size.
     */
    private int publishWidth, publishHeight;

    private CameraSession mCameraSession;

    private WindowRotationContextHelper.WindowRotationListener mWindowRotationListener;

    private VideoProcessPipeline mVideoEffectPipeline;

    /**
     * Null unless the session config carries a positive target fps limit.
     */
    private FpsKeeper mFpsKeeper;

    private static CameraConfig buildCameraConfig(OwtSessionConfig sessionConfig) {
        CameraConfig cameraConfig = new CameraConfig();
        cameraConfig.isFixCameraNumberAnr = true;
        cameraConfig.isFixSwitchCamera = true;
        return cameraConfig;
    }

    private OwtCameraCapture(Context context, OwtCameraDelegate delegate, CameraOptions options,
                            CameraVideoCapturer.CameraEventsHandler eventsHandler,
                            OwtSessionConfig sessionConfig, CameraConfig cameraConfig) {
        // The starting camera name and the enumerator both come from the delegate, so the delegate
        // decides which camera API is used.
        super(delegate.getDefaultCameraName(), options.frontFacing, eventsHandler, delegate.createCameraEnumerator(context), cameraConfig);

        mDelegate = delegate;

        mOptions = options;

        camera2Refactor = GrayUtil.applyCamera2Refactor(sessionConfig);

        mVideoEffectPipeline = new VideoProcessPipeline(context, sessionConfig);
        mCaptureMonitor = new CaptureMonitor("camera");
        // The monitor's filter is appended at construction, so effects added later with
        // addVideoEffectAtLast run after it.
        mVideoEffectPipeline.addEffectAtLast(new FilterVideoEffect(mCaptureMonitor.filter));
        mVideoEffectPipeline.setFrontFacing(options.frontFacing);

        if (options.enableSensorRotation) {
            // Device rotation is mapped to the counter-direction for the session and pipeline: 0
            // stays 0, 90 becomes 270, 270 becomes 90; without camera2Refactor the callback has no
            // effect.
            mSensorRotationDetector = new SensorRotationDetector(context) {
                @Override
                public void onRotationChange(int rotation) {
                    if (mCameraSession == null) {
                        return;
                    }
                    if (camera2Refactor) {
                        if (rotation == 0) {
                            mCameraSession.setExtraDeviceRotation(0);
                            mVideoEffectPipeline.setExtraDeviceRotation(0);
                        } else {
                            mCameraSession.setExtraDeviceRotation(360 - rotation);
                            mVideoEffectPipeline.setExtraDeviceRotation(360 - rotation);
                        }
                    }
                }
            };
        }

        String fpsLimitConfigStr = sessionConfig.getPropertyString(OwtSessionConfig.GrayKey.CAMERA_FPS_LIMIT_CONFIG);
        CameraFpsLimitConfig resolveConfig = CameraFpsLimitConfig.resolve(fpsLimitConfigStr);
        // The keeper assumes a 60 fps input and starts with the configured target;
        // setOutputFormatRequest may lower or change it later.
        if (resolveConfig != null && resolveConfig.getTargetFps() > 0) {
            mFpsKeeper = new FpsKeeper();
            mFpsKeeper.SetInputFps(60);
            mFpsKeeper.SetTargetFps(resolveConfig.getTargetFps());
        }
    }

    @Override
    public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.CAMERA;
    }

    /**
     * 添加 Video Effect
     *
     * @param effect video effect to be added
     */
    @Override
    public void addVideoEffect(VideoEffect effect) {
        if (effect != null) {
            // The effect is attached to this capturer before joining the pipeline; a null effect
            // is still passed on to the pipeline.
            effect.onAttached(this);
        }
        mVideoEffectPipeline.addEffect(effect);
    }

    /**
     * 添加 Video Effect 到第一个位置
     *
     * @param effect video effect to be added
     */
    @Override
    public void addVideoEffectAtFirst(VideoEffect effect) {
        if (effect != null) {
            effect.onAttached(this);
        }
        mVideoEffectPipeline.addEffectAtFirst(effect);
    }

    /**
     * 添加 Video Effect 到最后一个位置
     *
     * @param effect video effect to be added
     */
    @Override
    public void addVideoEffectAtLast(VideoEffect effect) {
        if (effect != null) {
            effect.onAttached(this);
        }
        mVideoEffectPipeline.addEffectAtLast(effect);
    }

    /**
     * 指定采集视频规格
     *
     * @param width  指定采集视频规格宽
     * @param height 指定采集视频规格高
     * @param fps    指定采集视频规格帧率
     */
    @Override
    public void changeCaptureFormat(final int width, final int height, final int fps) {
        // Only a real change is stored; when idle the new values are just remembered and used by
        // the next no-argument startCapture.
        if (this.width != width || this.height != height || this.fps != fps) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            if (mCapturing) {
                super.changeCaptureFormat(width, height, fps);
            }
        }
    }

    @Override
    public void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback, CameraSession.Events events, Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, String cameraName, int width, int height, int framerate) {
        // The session size and frame rate come from the arguments.
        mDelegate.createCameraSession(new CameraSession.CreateSessionCallback() {
            // Cached settings are replayed here because setters called before the session existed
            // only stored their values; the pipeline also learns the camera's rotation. The outer
            // callback is notified last so it sees a fully configured session.
            @Override
            public void onDone(CameraSession session) {
                mCameraSession = session;

                if (camera2Refactor) {
                    session.setWindowRotation(mWindowRotation);
                    mCameraSession.setMirror(mirror);
                    mCameraSession.setStabilizationEnabled(stabilizationEnabled, stabilizationAllowSoftware);
                    mCameraSession.setAutoFocusingEnabled(autoFocusingEnabled);
                    // 告知 VideoProcessPipeline 当前 CameraSession 的旋转角度
                    mVideoEffectPipeline.setCameraRotation(mCameraSession.getCameraRotation());
                }

                createSessionCallback.onDone(session);
            }

            @Override
            public void onFailure(CameraSession.FailureType failureType, String error) {
                createSessionCallback.onFailure(failureType, error);
            }
        }, events, applicationContext, surfaceTextureHelper, cameraName, width, height, framerate);
    }

    @Override
    public void setDisplayOrientation(int displayOrientation) {
    }

    /**
     * 是否开启视频预览
     *
     * @param enable 是否开启视频预览
     */
    @Override
    public void setPreviewCallbackEnable(boolean enable) {
        if (enable) {
            if (mPreviewCallback == null) {
                OwtLog.i(TAG, "capture set PreviewCallback");
                // Uses the buffered preview API: every byte array must be handed back with
                // addCallbackBuffer or the camera runs out of buffers.
                mPreviewCallback = new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(final byte[] data, final Camera camera) {
                        if (mPreviewFrameListener != null) {
                            // The Runnable given to the frame re-queues the buffer, and the frame
                            // is released as soon as the listener returns.
                            final PreviewFrame frame = new PreviewFrame(data, getWidth(), getHeight(),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            camera.addCallbackBuffer(data);
                                        }
                                    });
                            mPreviewFrameListener.onPreviewFrame(frame);
                            frame.release();
                        } else {
                            camera.addCallbackBuffer(data);
                        }
                    }
                };
                setPreviewCallbackWithBuffer(mPreviewCallback);
            }
        } else {
            if (mPreviewCallback != null) {
                OwtLog.i(TAG, "capture set PreviewCallback null");
                // The callback is detached from the camera only while capturing; the field is
                // cleared either way so a later enable builds a new one.
                if (isCapturing()) {
                    setPreviewCallbackWithBuffer(null);
                }
                mPreviewCallback = null;
            }
        }
    }

    /**
     * 设置摄像头预览帧监听
     *
     * @param listener 监听数据
     */
    @Override
    public void setPreviewFrameListener(OnCameraPreviewFrameListener listener) {
        // Under camera2Refactor frames go to the delegate's listener and mPreviewFrameListener
        // stays unused.
        if (camera2Refactor) {
            mDelegate.setPreviewFrameListener(listener);
        } else {
            mPreviewFrameListener = listener;
        }
    }

    /**
     * 获取采集视频规格帧率
     */
    @Override
    public int getFps() {
        return fps;
    }

    /**
     * 获取采集视频规格高度[非发布流的分辨率]
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * 获取采集视频规格宽度[非发布流的分辨率]
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * 获取发布视频规格高度，未指定时返回采集高度
     */
    @Override
    public int getPublishHeight() {
        // Example: capture 1280x720 with no publish size set (publishHeight 0) returns 720.
        return publishHeight > 0 ? publishHeight : getHeight();
    }

    /**
     * 获取发布视频规格宽度，未指定时返回采集宽度
     */
    @Override
    public int getPublishWidth() {
        return publishWidth > 0 ? publishWidth : getWidth();
    }

    /**
     * 指定发布流规格
     */
    @Override
    public void setOutputFormatRequest(int width, int height, int fps) {
        // Publish size is stored after the base request; with an FpsKeeper, the new target is
        // decided from the requested fps and the keeper's current output fps.
        super.setOutputFormatRequest(width, height, fps);

        this.publishWidth = width;
        this.publishHeight = height;
        if (mFpsKeeper != null) {
            int decisionFps = CameraFpsLimitConfig.getDecisionFps(fps, mFpsKeeper.GetOutputFps());
            mFpsKeeper.SetTargetFps(decisionFps);
        }
    }

    /**
     * 检查摄像头权限
     */
    private boolean isCameraPermissionGranted() {
        // Checks against this process's pid and uid; mContext is set only by the create factories,
        // so a capturer must come from them.
        int result = mContext.checkPermission(android.Manifest.permission.CAMERA, Process.myPid(), Process.myUid());
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 启动摄像头采集视频
     */
    @Override
    public void startCapture() {
        startCapture(width, height, fps);
    }

    @Override
    public void startCapture(int width, int height, int fps) {
        // Repeated starts are ignored, and without camera permission nothing starts and mCapturing
        // stays false.
        if (mCapturing) {
            return;
        }

        boolean permissionGranted = isCameraPermissionGranted();
        if (!permissionGranted) {
            return;
        }

        super.startCapture(width, height, fps);

        if (mSensorRotationDetector != null) {
            mSensorRotationDetector.start();
        }

        mCapturing = true;

        // The live window-rotation listener is needed only when no fixed rotation is set, or when
        // the fixed mode still follows real rotation; it is registered at most once until
        // stopCapture removes it.
        if (mFixedWindowRotation < 0 || mUseRealWindowRotationForFixed) {
            WindowRotationContextHelper.WindowContext windowContext = WindowRotationContextHelper.getWindowContext();
            LogUtils3.logWithFlag(new StringBuilder("[LiveRotation260812] register listener useReal=")
                    .append(mUseRealWindowRotationForFixed).append(", fixedWindowRotation=")
                    .append(mFixedWindowRotation).append(", windowContext="), windowContext != null, TAG);
            if (windowContext != null && mWindowRotationListener == null) {
                mWindowRotationListener = new WindowRotationContextHelper.WindowRotationListener() {
                    @Override
                    public void onWindowRotation(int rotation) {
                        // Negative rotations are dropped only in the use-real mode; otherwise a
                        // negative value passes through and yields a negative degree.
                        if (mUseRealWindowRotationForFixed && rotation < 0) {
                            OwtLog.i(TAG, "[LiveRotation260812] skip invalid rotation=" + rotation);
                            return;
                        }

                        // The window reports quarter turns, so rotation 1 becomes 90 degrees and 3
                        // becomes 270.
                        int degree = rotation * 90;
                        OwtLog.i(TAG, LogStringBuilder.concat("[LiveRotation260812] onWindowRotation rotation=", rotation,
                                ", degree=", degree, ", session=").append(mCameraSession != null).append(", c2=")
                                .append(camera2Refactor).toString());
                        if (mCameraSession != null) {
                            if (camera2Refactor) {
                                mCameraSession.setWindowRotation(degree);
                                mVideoEffectPipeline.setWindowRotation(degree);
                            }
                        }

                        // Stored even without a session so createCameraSession can apply it when
                        // the session arrives.
                        mWindowRotation = degree;
                    }
                };
                windowContext.addWindowRotationLister(mWindowRotationListener);
            }
        }
    }

    /**
     * 关闭摄像头停止采集视频
     */
    @Override
    public void stopCapture() {
        if (!mCapturing) {
            return;
        }

        // The base capturer stops before the sensor and monitor are reset, and the window listener
        // is unregistered so a later start can register a fresh one.
        super.stopCapture();

        if (mSensorRotationDetector != null) {
            mSensorRotationDetector.stop();
        }
        mCapturing = false;
        if (mCaptureMonitor != null) {
            mCaptureMonitor.reset();
        }

        WindowRotationContextHelper.WindowContext windowContext = WindowRotationContextHelper.getWindowContext();
        if (windowContext != null && mWindowRotationListener != null) {
            windowContext.removeWindowRotationListener(mWindowRotationListener);
            mWindowRotationListener = null;
        }
    }

    /**
     * 摄像头是否处于采集状态
     */
    @Override
    public boolean isCapturing() {
        return mCapturing;
    }

    /**
     * 设置是否共享 SurfaceTexture，共享时 dispose 不释放 SurfaceTextureHelper
     */
    @Override
    public void setSharedTexture(boolean sharedTexture) {
        mSharedTexture = sharedTexture;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        // The helper becomes the frame source; installing the pipeline as its texture filter is
        // what makes added effects and the capture monitor see frames.
        super.initialize(surfaceTextureHelper, applicationContext, capturerObserver);

        mSurfaceTextureHelper = surfaceTextureHelper;
        if (mFpsKeeper != null) {
            mSurfaceTextureHelper.setFpsKeeper(mFpsKeeper);
        }

        if (mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.setTextureFilter(mVideoEffectPipeline);
        }
    }

    @Override
    public void dispose() {
        super.dispose();

        // A shared helper is left to its other owner; otherwise the config flag picks between the
        // two dispose variants.
        if (mSurfaceTextureHelper != null && !mSharedTexture) {
            if (config.isFixCameraDispose) {
                mSurfaceTextureHelper.dispose(true);
            } else {
                mSurfaceTextureHelper.dispose();
            }
            mSurfaceTextureHelper = null;
        }
    }

    @Override
    public boolean usingCamera2Api() {
        // Decided by the current session's class, so it returns false before any session exists.
        return mCameraSession instanceof Camera2SessionNew;
    }

    @Override
    public void switchCamera(CameraIntent cameraIntent, CameraVideoCapturer.CameraSwitchHandler switchEventsHandler) {
        // The camera intent is not used; this behaves like a plain switch.
        switchCamera(switchEventsHandler);
    }

    @Override
    public void switchCamera(final CameraVideoCapturer.CameraSwitchHandler switchEventsHandler) {
        super.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean frontCamera) {
                // The pipeline is told the new facing before the caller's handler runs, so effects
                // see the correct facing first.
                mVideoEffectPipeline.setFrontFacing(frontCamera);

                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchDone(frontCamera);
                }
            }

            @Override
            public void onCameraSwitchError(String errorDescription) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError(errorDescription);
                }
            }
        });
    }

    /**
     * 判断是否当前为前置摄像头
     */
    @Override
    public boolean isFrontFacing() {
        return getFrontFacing();
    }

    /**
     * 设置摄像头状态 镜像 状态
     */
    @Override
    public void setMirror(boolean mirror) {
        // Without camera2Refactor the mirror flag is neither stored nor applied.
        if (camera2Refactor) {
            this.mirror = mirror;
            if (mCameraSession != null) {
                mCameraSession.setMirror(mirror);
            }
        }
    }

    /**
     * 设置摄像头状态 防抖 状态
     */
    @Override
    public void setStabilizationEnabled(boolean enabled, boolean allowSoftware) {
        // Stored regardless of mode, but createCameraSession replays it to a new session only
        // under camera2Refactor.
        this.stabilizationEnabled = enabled;
        this.stabilizationAllowSoftware = allowSoftware;
        if (mCameraSession != null) {
            mCameraSession.setStabilizationEnabled(enabled, allowSoftware);
        }
    }

    /**
     * 设置摄像头状态 自动对焦 状态
     */
    @Override
    public void setAutoFocusingEnabled(boolean auto) {
        // Same caching rule as stabilization: applied now if a session exists, replayed on session
        // creation only under camera2Refactor.
        this.autoFocusingEnabled = auto;
        if (mCameraSession != null) {
            mCameraSession.setAutoFocusingEnabled(auto);
        }
    }

    /**
     * 获取采集帧统计信息
     */
    @Override
    public String getFrameStatistics() {
        return mCaptureMonitor == null ? "" : mCaptureMonitor.getFrameStatistics();
    }

    @Override
    public int getRotation() {
        int clockwiseAngle = DeviceUtil.getCameraOrientation();
        // -1 from DeviceUtil is treated as unknown and mapped to 90 degrees.
        return (clockwiseAngle == -1) ? 90 : clockwiseAngle;
    }

    @Override
    public void onCameraError(CameraSessionData cameraSessionData, String errorDescription) {
        // Errors and disconnects reset the monitor so frame statistics restart with the next
        // session.
        if (mCaptureMonitor != null) {
            mCaptureMonitor.reset();
        }
    }

    @Override
    public void onCameraDisconnected(CameraSessionData cameraSessionData) {
        if (mCaptureMonitor != null) {
            mCaptureMonitor.reset();
        }
    }

    @Override
    public void onCameraFreezed(String errorDescription) {
    }

    @Override
    public void onCameraOpening(String cameraName) {
    }

    @Override
    public void onCameraClosed() {
    }

    public void setFixedWindowRotation(int fixedWindowRotation) {
        // A value of 0 or more is taken as degrees directly, unlike the listener's quarter turns;
        // it is not pushed to an existing session here, only cached for the next one.
        mFixedWindowRotation = fixedWindowRotation;

        if (fixedWindowRotation >= 0) {
            mWindowRotation = fixedWindowRotation;

            if (camera2Refactor) {
                mVideoEffectPipeline.setWindowRotation(fixedWindowRotation);
            }
        }
    }

    @Override
    public void onFirstFrameAvailable(CameraSessionData cameraSessionData) {
        if (mCaptureMonitor != null) {
            mCaptureMonitor.onFirstFrame();
        }
    }

    public static OwtCameraCapture create(Context context, CameraOptions options,
                                           CameraVideoCapturer.CameraEventsHandler externalEventsHandler, OwtSessionConfig sessionConfig, CameraConfig cameraConfig, OwtCameraDelegate delegate) {
        // The dispatcher fans events out to the external handler first and then to this capturer,
        // which is how the monitor hooks receive camera events.
        CameraEventsDispatcher eventsDispatcher = new CameraEventsDispatcher();
        eventsDispatcher.addHandler(externalEventsHandler);
        OwtCameraCapture capturer = new OwtCameraCapture(context, delegate, options, eventsDispatcher, sessionConfig, cameraConfig);
        eventsDispatcher.addHandler(capturer);

        capturer.setFixedWindowRotation(options.fixedWindowRotation);
        capturer.mUseRealWindowRotationForFixed = options.useRealWindowRotationForFixed;
        capturer.mContext = context;
        capturer.width = options.width;
        capturer.height = options.height;
        capturer.fps = options.frameRate;
        // Options seed the format fields directly, bypassing changeCaptureFormat.
        capturer.setFixStopCameraAnr(true);
        boolean restartEnable = sessionConfig.getProperty(OwtSessionConfig.GrayKey.IS_FIX_CAMERA_ERROR);
        capturer.setRestartAttemptsEnable(restartEnable);
        int displayOrientation = options.displayOrientation;
        capturer.setDisplayOrientation(displayOrientation);
        int publishWidth = options.publishWidth;
        int publishHeight = options.publishHeight;
        int publishFps = options.publishFps;
        // A publish format is requested only when all three values are 0 or more; otherwise the
        // publish getters fall back to capture size.
        if (publishWidth >= 0 && publishHeight >= 0 && publishFps >= 0) {
            capturer.setOutputFormatRequest(publishWidth, publishHeight, publishFps);
        }
        // Applied after construction, so the values are cached and replayed once a session is
        // created.
        capturer.setMirror(options.mirror);
        capturer.setStabilizationEnabled(options.stabilization, options.stabilizationAllowSoftware);
        capturer.setAutoFocusingEnabled(options.autoFocus);

        return capturer;
    }

    /**
     * Unlike the other factory, this one uses a CameraConfig built from the session config and
     * leaves mirror, stabilization and autofocus at false.
     */
    public static OwtCameraCapture create(Context context, ICameraVideoCapture.CameraOptions options,
                                          CameraVideoCapturer.CameraEventsHandler externalEventsHandler, OwtSessionConfig sessionConfig, OwtCameraDelegate delegate) {
        CameraEventsDispatcher eventsDispatcher = new CameraEventsDispatcher();
        eventsDispatcher.addHandler(externalEventsHandler);
        OwtCameraCapture capturer = new OwtCameraCapture(context, delegate, options, eventsDispatcher, sessionConfig);
        eventsDispatcher.addHandler(capturer);

        capturer.setFixedWindowRotation(options.fixedWindowRotation);
        capturer.mUseRealWindowRotationForFixed = options.useRealWindowRotationForFixed;
        capturer.mContext = context;
        capturer.width = options.width;
        capturer.height = options.height;
        capturer.fps = options.frameRate;
        capturer.setFixStopCameraAnr(true);
        boolean restartEnable = sessionConfig.getProperty(OwtSessionConfig.GrayKey.IS_FIX_CAMERA_ERROR);
        capturer.setRestartAttemptsEnable(restartEnable);
        int displayOrientation = options.displayOrientation;
        capturer.setDisplayOrientation(displayOrientation);
        int publishWidth = options.publishWidth;
        int publishHeight = options.publishHeight;
        int publishFps = options.publishFps;
        if (publishWidth >= 0 && publishHeight >= 0 && publishFps >= 0) {
            capturer.setOutputFormatRequest(publishWidth, publishHeight, publishFps);
        }

        return capturer;
    }

    private OwtCameraCapture(Context context, OwtCameraDelegate delegate, ICameraVideoCapture.CameraOptions options,
                             CameraVideoCapturer.CameraEventsHandler eventsHandler, OwtSessionConfig sessionConfig) {
        // buildCameraConfig turns on the number-ANR and switch-camera settings in the
        // CameraConfig.
        this(context, delegate, options, eventsHandler, sessionConfig, buildCameraConfig(sessionConfig));
    }

}
