package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's static gray switches (no registry serves it):
 * the OWT client copies its session/client gray config into these fields before the engine runs.
 * All start off (false) as in a fresh engine; the *MinOS fields are Android API levels.
 */
public final class WebrtcGrayConfig {
    private WebrtcGrayConfig() {
    }

    public static volatile boolean sEnableCameraVideoFrameMonitor;
    public static volatile boolean sEnableLowLatencyDecode;
    public static volatile boolean sEnableLowLatencyDecodeForAmlogic;
    public static volatile boolean sEnableLowLatencyDecodeForExynos;
    public static volatile boolean sEnableLowLatencyDecodeForHisi;
    public static volatile boolean sEnableLowLatencyDecodeForQcom;
    public static volatile boolean sEnlargeEncoderMaxQueueSize;
    public static volatile boolean sFallbackFramerateBitrateAdjuster;
    public static volatile boolean sFixCamera1Mirror;
    public static volatile boolean sFixEglLeak;
    public static volatile boolean sFixHWDecoderDeadlock;
    public static volatile boolean sFixHWEncoderDecoderLogic;
    public static volatile boolean sHWCodecImprove;
    public static volatile boolean sHWDecoderAdaptivePlayback;
    public static volatile boolean sHWDecoderSetTextureSizeSynchronously;
    public static volatile boolean sOptScreenCapturerSizeChange;
    public static volatile boolean sReportHWDecoderTextureDeliverFailed;
    public static volatile boolean sReportVideoCodecErrorCodes;
    public static volatile boolean sScreenCapturerResizeFix;
    public static volatile boolean sUseNewMethodForGetBufferFromCodec;
    public static volatile boolean sVideoEncoderBitrateChipAdjust;

    public static volatile int sEnableHardwareDecoderForUNISOCMinOS = Integer.MAX_VALUE;
    public static volatile int sEnableHardwareEncoderForMTKSocMinOS = Integer.MAX_VALUE;
    public static volatile int sEnableHardwareEncoderForUNISOCMinOS = Integer.MAX_VALUE;
}
