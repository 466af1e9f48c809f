/*
 * Builds and owns the WebRTC PeerConnectionFactory for one OWT context, using process-wide static
 * settings (field trials, network ignore mask, external encoder and decoder factories, audio
 * device module) that initialise reads when it creates the factory. loadLibrary initialises the
 * native library once per process. initialise then turns on audio workarounds, pushes client audio
 * paths and stored MCS config into McsConfig, picks a hardware decoder factory and optionally a
 * simulcast encoder factory, and builds the factory. Static settings must be assigned before
 * initialise to take effect, and unInitialise disposes the factory so a later initialise builds a
 * new one.
 */
package owt.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.system.Os;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.DefaultVideoDecoderFactory;
import org.webrtc.mozi.DefaultVideoEncoderFactory;
import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.HardwareVideoDecoderFactory;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.NativeLibraryLoader;
import org.webrtc.mozi.PeerConnectionFactory;
import org.webrtc.mozi.SimulcastEncoderAdapterFactory;
import org.webrtc.mozi.Size;
import org.webrtc.mozi.VideoDecoderFactory;
import org.webrtc.mozi.VideoEncoderFactory;
import org.webrtc.mozi.audio.AudioDeviceModule;
import org.webrtc.mozi.audio.LegacyAudioDeviceModule;
import org.webrtc.mozi.voiceengine.WebRtcAudioManager;
import org.webrtc.mozi.voiceengine.WebRtcAudioRecord;
import org.webrtc.mozi.voiceengine.WebRtcAudioTrack;
import org.webrtc.mozi.voiceengine.WebRtcAudioUtils;

import owt.base.compat.FallbackHardwareVideoDecoderFactory;
import owt.base.compat.ReclaimMediaCodecWrapperFactory;
import owt.base.utils.ConvertUtil;
import owt.base.log.OwtLog;
import owt.base.utils.StringUtils;

public final class PCFactoryProxy {

    private static final String TAG = "PCFactoryProxy";
    /**
     * Process-wide guard set by the first loadLibrary call, so PeerConnectionFactory.initialize
     * runs at most once through loadLibrary, even when several proxies exist.
     */
    @SuppressLint("StaticFieldLeak")
    private static boolean sLibraryLoaded;

    private final OWTContext mOWTContext;

    /**
     * Both contexts come from the same root EglBase; the local one is handed to encoder factories
     * and the remote one to decoder factories.
     */
    private final EglBase.Context mLocalContext;
    private final EglBase.Context mRemoteContext;

    /**
     * Null until initialise builds it, and null again after unInitialise.
     */
    private PeerConnectionFactory mPeerConnectionFactory;

    private final McsConfigHelper mMcsConfigHelper;
    private final McsConfig mMcsConfig;
    private final MediaStreamFactory mMediaStreamFactory;

    public PCFactoryProxy(OWTContext context) {
        mOWTContext = context;
        mLocalContext = OWT.getInstance().getRootEgl().getEglBaseContext();
        mRemoteContext = OWT.getInstance().getRootEgl().getEglBaseContext();

        mMcsConfigHelper = context.getMcsConfigHelper();
        mMcsConfig = context.getMcsConfig();

        // Created before any PeerConnectionFactory exists; getPeerConnectionFactory returns null
        // until initialise has run.
        mMediaStreamFactory = new MediaStreamFactory(this);

    }

    /**
     * Fills McsConfig in a fixed order: gray switches first, then a client audio JSON built only
     * if at least one of the three paths is non-empty, then the stored MCS config. For example, if
     * only the hbal path is set, the JSON holds just the hbalSoPath key. A JSONException is logged
     * and the stored config is still applied.
     */
    private static void prepareMcsConfig(McsConfig mcsConfig) {
        mcsConfig.updateGraySwitchConfig(GraySwitchConfigHelper.buildGraySwitchConfig());
        //收端音频降噪模型、hbal库、plc库配置下发
        boolean emptyFilePath = TextUtils.isEmpty(OwtClientConfig.get().noiseCancellationModelFilePath);
        boolean emptyHbalSoPath = TextUtils.isEmpty(OwtClientConfig.get().hbalSoFilePath);
        boolean emptyPlcSoPath = TextUtils.isEmpty(OwtClientConfig.get().plcSoFilePath);
        if (!emptyFilePath || !emptyHbalSoPath || !emptyPlcSoPath) {
            try {
                JSONObject jsonObject = new JSONObject();
                if (!emptyFilePath) {
                    jsonObject.put("modelPath", OwtClientConfig.get().noiseCancellationModelFilePath);
                }
                if (!emptyHbalSoPath) {
                    jsonObject.put("hbalSoPath", OwtClientConfig.get().hbalSoFilePath);
                }
                if (!emptyPlcSoPath) {
                    jsonObject.put("plcSoPath", OwtClientConfig.get().plcSoFilePath);
                }
                String result = jsonObject.toString();
                mcsConfig.updateClientAudioConfig(result);
            } catch (JSONException e) {
                OwtLog.e(TAG, "prepareMcsConfig: " + e.getMessage());
            }
        }
        // mcs配置
        String mcsConfigJsonStr = McsConfigUtils.readConfig();
        // The same string goes to both the preload and the live config; an empty read leaves both
        // untouched.
        if (!StringUtils.isEmpty(mcsConfigJsonStr)) {
            OwtLog.i(TAG, "updatePreloadConfig and updateConfig");
            mcsConfig.updatePreloadConfig(mcsConfigJsonStr);
            mcsConfig.updateConfig(mcsConfigJsonStr);
        }
    }


    /*
    Field trials passed to the PeerConnectionFactory initialization.
    */
    static String fieldTrials = "WebRTC-H264HighProfile/Enabled/";


    /*
    Network ignore mask applied to the PeerConnectionFactory options.
    */
    static int networkIgnoreMask;

    /*
    Provide an instance of external encoder factory.
    */
    static VideoEncoderFactory encoderFactory;
    /*
    Provide an instance of external decoder factory.
    */
    static VideoDecoderFactory decoderFactory;


    static AudioDeviceModule adm;

    /*
    Return if the encoder factory is a simulcast encoder adapter factory.
    */
    public static boolean isVideoEncoderSupportSimulcast() {

        // Looks only at the static factory, which initialise assigns when the simulcast gray key
        // is on, so before initialise this is false unless a caller assigned one.
        if (PCFactoryProxy.encoderFactory instanceof SimulcastEncoderAdapterFactory) {
            OwtLog.i(TAG, "encoder factory support simulcast");
            return true;
        }
        return false;
    }


    public static void loadLibrary(NativeLibraryLoader loader, Context context) {

        // The flag is set before initializing, so repeated calls return at once.
        if (sLibraryLoaded) {
            return;
        }
        sLibraryLoaded = true;

        // fieldTrials is read here only, so changing it after the first load has no effect.
        PeerConnectionFactory.InitializationOptions.Builder initBuilder = PeerConnectionFactory.InitializationOptions.builder(context)
                .setFieldTrials(PCFactoryProxy.fieldTrials);
        // With a null loader the builder keeps its default native library loader.
        if (loader != null) {
            initBuilder.setNativeLibraryLoader(loader);
        }
        PeerConnectionFactory.initialize(initBuilder.createInitializationOptions());
    }

    public Context getContext() {

        return OWT.getInstance().getContext();
    }

    public EglBase.Context getLocalEglContext() {
        return mLocalContext;
    }

    public McsConfig getMcsConfig() {
        return mMcsConfig;
    }

    public McsConfigHelper getMcsConfigHelper() {
        return mMcsConfigHelper;
    }

    public MediaStreamFactory getMediaStreamFactory() {
        return mMediaStreamFactory;
    }

    public PeerConnectionFactory getPeerConnectionFactory() {

        return mPeerConnectionFactory;
    }

    public EglBase.Context getRemoteEglContext() {
        return mRemoteContext;
    }

    /**
     * Repeated calls do nothing while a factory exists: the library load is guarded and the whole
     * setup runs only when mPeerConnectionFactory is null.
     */
    public void initialise(Context context) {

        loadLibrary(context);
        if (mPeerConnectionFactory == null) {
            // When the gray key is on and the process is 32-bit, OPENSSL_armcap is set to "0"
            // before the native factory is built; overwrite is false, so an existing value is
            // kept, and setenv errors are logged, not rethrown.
            if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.FIX_ARM32_OPENSSL_CRASH)) {
                boolean is64Bit = android.os.Process.is64Bit();
                OwtLog.i(TAG, "is64Bit " + is64Bit);
                if (!is64Bit) {
                    try {
                        Os.setenv("OPENSSL_armcap", "0", false);
                        OwtLog.i(TAG, "OPENSSL_armcap set success");
                    } catch (Exception e) {
                        OwtLog.e(TAG, "OPENSSL_armcap set error: " + e.getMessage());
                    }
                }
            }

            //Android11 修复
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Applies from API 30 (Android 11) upward.
                OwtLog.i(TAG, "setBlacklistDeviceForOpenSLESUsage true above android 11");
                WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
            }
            OwtLog.i(TAG, "open audio record release fix");
            // The record and track release fixes are always enabled, while the stop-blocking fix
            // below depends on a gray key.
            WebRtcAudioRecord.setAudioRecordReleaseFix(true);
            OwtLog.i(TAG, "open audio track release fix");
            WebRtcAudioTrack.setAudioTrackReleaseCrashFix(true);

            boolean isFixAudioTrackStopBlock = OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_FIX_AUDIO_TRACK_STOP_BLOCKING);
            if (isFixAudioTrackStopBlock) {
                OwtLog.i(TAG, "open audio track stop blocking fix");
                WebRtcAudioTrack.setAudioTrackStopBlockingFix(true);
            }

            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(false);

            // Native logs go to debug output only when the FIX_LOGCAT gray key is off.
            if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.FIX_LOGCAT)) {
                Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);
            }
            // Runs before any codec factory is built below, so the MCS config is filled in first.
            prepareMcsConfig(mMcsConfig);
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
            options.networkIgnoreMask = networkIgnoreMask;
            HardwareVideoDecoderFactory hardwareVideoDecoderFactory;
            // Picks the fallback decoder factory when preferred; otherwise a reclaim wrapper is
            // added only if the gray size string converts to a Size, and a null wrapper is passed
            // when it does not.
            if (OwtClientConfig.get().preferFallbackHardwareDecoder) {
                hardwareVideoDecoderFactory = new FallbackHardwareVideoDecoderFactory(mRemoteContext, mMcsConfigHelper);
            } else {
                Size maxSize = ConvertUtil.convertToSize(OwtClientConfig.get().getPropertyString(OwtClientConfig.GrayKey.RECLAIM_VIDEO_HW_CODEC_SIZE));
                ReclaimMediaCodecWrapperFactory wrapperFactory = null;
                if (maxSize != null) {
                    wrapperFactory = new ReclaimMediaCodecWrapperFactory(maxSize.width, maxSize.height);
                }
                hardwareVideoDecoderFactory = new HardwareVideoDecoderFactory(mMcsConfigHelper, mRemoteContext, wrapperFactory);
            }
            // High profile stays true if either of the two gray keys is on; it becomes false only
            // when both are off.
            boolean h264HighProfile = true;
            if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.SW_SUPPORT_CONSTRAINED_HIGH_PROFILE) && !OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.SW_SUPPORT_CONSTRAINED_HIGH_PROFILE_ROOMS)) {
                h264HighProfile = false;
            }

            // Overwrites the static encoderFactory, so one assigned by a caller is replaced, and
            // the simulcast factory stays in place for later initialise calls even after the key
            // is turned off.
            if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.ENABLE_SIMULCAST_ENCODER_ADAPTER)) {
                encoderFactory = new SimulcastEncoderAdapterFactory(
                        mMcsConfigHelper,
                        mLocalContext,
                        true,
                        true,
                        h264HighProfile);
                OwtLog.i(TAG, "create simulcast video encoder adapter factory");
            }

            // Each static left null gets a default: LegacyAudioDeviceModule, a
            // DefaultVideoEncoderFactory on the local context, or a DefaultVideoDecoderFactory
            // wrapping the hardware factory chosen above.
            mPeerConnectionFactory = PeerConnectionFactory.builder()
                    .setOptions(options)
                    .setNativeOwtFactory(mOWTContext.getNativeOwtFactory())
                    .setAudioDeviceModule(adm == null ? new LegacyAudioDeviceModule() : adm)
                    .setVideoEncoderFactory(encoderFactory == null ? new DefaultVideoEncoderFactory(mMcsConfigHelper.getNativeMcsConfig(), mLocalContext, true, true) : encoderFactory)
                    .setVideoDecoderFactory(decoderFactory == null ? new DefaultVideoDecoderFactory(mMcsConfigHelper.getNativeMcsConfig(), hardwareVideoDecoderFactory, h264HighProfile) : decoderFactory)
                    .createPeerConnectionFactory();
        }
    }

    /**
     * Disposes the factory and clears the field so a later initialise builds a new one; the native
     * library stays loaded because sLibraryLoaded is not reset.
     */
    public void unInitialise() {

        if (mPeerConnectionFactory != null) {
            mPeerConnectionFactory.dispose();
            mPeerConnectionFactory = null;
        }
    }

    /**
     * Uses the builder's default native library loader.
     */
    public void loadLibrary(Context context) {
        loadLibrary(null, context);
    }
}
