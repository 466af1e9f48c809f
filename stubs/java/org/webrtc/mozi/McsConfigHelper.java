package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's configuration reader, which no registry
 * serves. The engine reads its switches from the server's gray configuration through the native
 * config handle; the stand-in engine has none, so every switch is off and every interval is the
 * engine's plain default.
 */
public class McsConfigHelper {
    private final long nativeMcsConfig;

    public McsConfigHelper(long nativeMcsConfig) {
        this.nativeMcsConfig = nativeMcsConfig;
    }

    /** The native config handle (0: no engine). */
    public long getNativeMcsConfig() {
        return nativeMcsConfig;
    }

    /** The native factory handle the config belongs to (0: no engine). */
    public long getNativeOwtFactory() {
        return 0L;
    }

    public AV1Config getAV1Config() {
        return new AV1Config();
    }

    public AudioTransportConfig getAudioTransportConfig() {
        return new AudioTransportConfig();
    }

    public AudioVolumeConfig getAudioVolumeConfig() {
        return new AudioVolumeConfig();
    }

    public BbrConfig getBbrConfig() {
        return new BbrConfig();
    }

    public EndToEndDelayConfig getEndToEndDelayConfig() {
        return new EndToEndDelayConfig();
    }

    public H264Config getH264Config() {
        return new H264Config();
    }

    public HardwareInfoConfig getHardwareInfoConfig() {
        return new HardwareInfoConfig();
    }

    public P2PRecordConfig getP2PRecordConfig() {
        return new P2PRecordConfig();
    }

    public SdkConfig getSdkConfig() {
        return new SdkConfig();
    }

    public ServerBWEConfig getServerBWEConfig() {
        return new ServerBWEConfig();
    }

    public SignalConfig getSignalConfig() {
        return new SignalConfig();
    }

    public StatsConfig getStatsConfig() {
        return new StatsConfig();
    }

    public StatsTrialConfig getStatsTrialConfig() {
        return new StatsTrialConfig();
    }

    public TurnRequestConfig getTurnRequestConfig() {
        return new TurnRequestConfig();
    }

    public VideoFecConfig getVideoFecConfig() {
        return new VideoFecConfig();
    }

    private final SimulcastConfig simulcastConfig = new SimulcastConfig();
    private final SimulcastConfigHelper simulcastConfigHelper = new SimulcastConfigHelper();
    private final GeneralSimulcastConfig generalSimulcastConfig = new GeneralSimulcastConfig();

    private final OnePCConfig onePCConfig = new OnePCConfig();

    /** Whether the engine's BBR congestion control is on (the stand-in engine sends no media; kept). */
    private volatile boolean bbrWebrtcEnabled;

    public void enableBbrWebrtc(boolean enabled) {
        bbrWebrtcEnabled = enabled;
    }

    public OnePCConfig getOnePCConfig() {
        return onePCConfig;
    }

    public SimulcastConfigHelper getSimulcastConfigHelper() {
        return simulcastConfigHelper;
    }

    /** The same instance each call: the clients verify (and may switch off) simulcast on it. */
    public SimulcastConfig getSimulcastConfig() {
        return simulcastConfig;
    }

    public GeneralSimulcastConfig getGeneralSimulcastConfig() {
        return generalSimulcastConfig;
    }

    public static class AV1Config {
        public float getCameraBitrateRatio() {
            return 1.0f;
        }

        public float getScreenBitrateRatio() {
            return 1.0f;
        }

        public boolean isEnableCamera() {
            return false;
        }

        public boolean isEnableScreen() {
            return false;
        }

        /** AV1 needs the one-PC client; the stand-in's AV1 is off either way, so nothing changes. */
        public void VerifyOnePC(boolean onePc) {
        }
    }


    public static class AudioVolumeConfig {
        public int getAudioVolumeIndicationIntervalMs() {
            return 200;
        }
    }


    public static class EndToEndDelayConfig {
        public boolean isEnabled() {
            return false;
        }
    }

    public static class H264Config {
        public boolean forceSWEncoder() {
            return false;
        }
    }

    public static class HardwareInfoConfig {
        public boolean isEnablePerformanceMonitor() {
            return false;
        }
    }

    public static class P2PRecordConfig {
        public boolean enablePingTest() {
            return false;
        }

        public boolean enhanceIceUFrag() {
            return false;
        }

        public boolean isRecordEnabled() {
            return false;
        }
    }


    public static class ServerBWEConfig {
        public boolean isEnablePccLossDetect() {
            return false;
        }
    }



    public static class StatsTrialConfig {
        public boolean isEnableP2pStatsRemoteUid() {
            return false;
        }

        public boolean isEnableRecvTransportLossrateStats() {
            return false;
        }
    }

    public static class TurnRequestConfig {
        public boolean isEnabled() {
            return false;
        }
    }

    public static class VideoFecConfig {
        public boolean isEnableFec() {
            return false;
        }
    }
}
