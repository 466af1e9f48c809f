/*
 * Lists the media client's report codes as enum constants, each pairing a fixed numeric code with
 * a lower-case message. Codes run consecutively with no gaps within each group: errors 1001 to
 * 1024, warnings 2001 to 2014 and notices 3001 to 3064. Neither field can change after
 * construction. No method here maps a number back to its constant.
 */
package owt.base;

/**
 * Codes that the media client reports (errors from 1001, warnings from 2001, notices from 3001),
 * each with a short message. Events carry the code as a number: compare it with getCode().
 */
public enum McsCode {
    /**
     * The numeric code is not the ordinal: this first constant has ordinal 0 and code 1001, and
     * kMcsAudioInterruptStart has ordinal 24 but code 2001. Reordering constants changes ordinal()
     * and the values() order but never the code an event carries.
     */
    kMcsErrorBadNetwork(1001, "error bad network"),
    /**
     * Failure and success of the same step sit in different groups: kMcsIceDtlsError is error 1002
     * while kMcsIceDtlsSuccess is notice 3024, and kMcsSwitchCameraFail 1020 pairs with
     * kMcsSwitchCameraSuccess 3044.
     */
    kMcsIceDtlsError(1002, "ice dtls error"),
    kMcsIceFailOverEventStatus(1003, "ice fail over event status"),
    kMcsIceFailOverFailed(1004, "ice fail over failed"),
    kMcsIceFailOverStart(1005, "ice fail over start"),
    kMcsIceFailOverSuccess(1006, "ice fail over success"),
    kMcsIceFailed(1007, "ice failed"),
    kMcsIceRelayFailed(1008, "ice relay failed"),
    /**
     * This is an error; its recovery, kMcsMediaConnectionReconnected, is notice 3026.
     */
    kMcsMediaConnectionDisconnected(1009, "media connection disconnected"),
    kMcsMicrophoneInitFailed(1010, "microphone init failed"),
    kMcsMicrophoneStartCaptureFailed(1011, "microphone start capture failed"),
    kMcsReloginFailed(1012, "relogin failed"),
    kMcsRemoteProcessDisconnected(1013, "remote process disconnected"),
    kMcsServerFailoverQuit(1014, "server failover quit"),
    kMcsServerReofferFailed(1015, "server reoffer failed"),
    kMcsServerRoomNotExistError(1016, "server room not exist error"),
    kMcsSignalDisconnected(1017, "signal disconnected"),
    kMcsSignalRoomDestroy(1018, "signal room destroy"),
    kMcsSocketIoDisconnected(1019, "socket io disconnected"),
    kMcsSwitchCameraFail(1020, "switch camera fail"),
    kMcsVideoDecodeError2(1021, "video decode error2"),
    kMcsVideoEncodeError2(1022, "video encode error2"),
    kMcsVideoOpenDeviceFailed(1023, "video open device failed"),
    kMcsVideoStartCaptureFailed(1024, "video start capture failed"),
    /**
     * Warnings start here at 2001; a new warning takes the next free code after 2014 so the group
     * stays in its range.
     */
    kMcsAudioInterruptStart(2001, "audio interrupt start"),
    kMcsAudioInterruptStop(2002, "audio interrupt stop"),
    kMcsAudioSmoothLevelPoor(2003, "audio smooth level poor"),
    /**
     * A warning, separate from the error kMcsErrorBadNetwork (1001) and from the notices
     * kMcsGoodNetwork (3017) and kMcsHighLossNetwork (3018); matching on the code rather than the
     * message text keeps them apart.
     */
    kMcsBadNetwork(2004, "bad network"),
    kMcsDownlinkNetworkWeak(2005, "downlink network weak"),
    kMcsPoorNetwork(2006, "poor network"),
    kMcsQuickWarningPoorLocalNetwork(2007, "quick warning poor local network"),
    kMcsWarningCallmeGoodNetowrk(2008, "warning callme good netowrk"),
    kMcsWarningCallmePoorNetowrk(2009, "warning callme poor netowrk"),
    kMcsWarningCongestionNetwork(2010, "warning congestion network"),
    kMcsWarningConnectionPoorNetwork(2011, "warning connection poor network"),
    kMcsWarningMediaPoorNetwork(2012, "warning media poor network"),
    kMcsWarningPoorLocalNetwork(2013, "warning poor local network"),
    kMcsWarningPoorPeerNetwork(2014, "warning poor peer network"),
    /**
     * Notices start here at 3001 and run through the last constant at 3064.
     */
    kMcsABTestStats(3001, "abtest stats"),
    kMcsAudioDeviceConfigChange(3002, "audio device config change"),
    kMcsAudioEnergy(3003, "audio energy"),
    kMcsAudioLangDetector(3004, "audio lang detector"),
    kMcsAudioProcessingMonitor(3005, "audio processing monitor"),
    kMcsAudioReceiveFirstPacket(3006, "audio receive first packet"),
    kMcsAudioRecordEnergyException(3007, "audio record energy exception"),
    kMcsAudioRecordLevelException(3008, "audio record level exception"),
    kMcsAudioRecvMonitor(3009, "audio recv monitor"),
    kMcsAudioSendMonitor(3010, "audio send monitor"),
    kMcsAudioSendNack(3011, "audio send nack"),
    kMcsAudioSendNackReduce(3012, "audio send nack reduce"),
    kMcsBweMonitor(3013, "bwe monitor"),
    kMcsBweUplinkLossrateRtt(3014, "bwe uplink lossrate rtt"),
    kMcsBweUplinkLossrateRttReduce(3015, "bwe uplink lossrate rtt reduce"),
    kMcsConsistencyProtectException(3016, "consistency protect exception"),
    kMcsGoodNetwork(3017, "good network"),
    kMcsHighLossNetwork(3018, "high loss network"),
    kMcsIceConnectionCreate(3019, "ice connection create"),
    kMcsIceConnectionReceivingStatus(3020, "ice connection receiving status"),
    kMcsIceConnectionSelected(3021, "ice connection selected"),
    kMcsIceConnectionStats(3022, "ice connection stats"),
    kMcsIceConnectionWriteStatus(3023, "ice connection write status"),
    kMcsIceDtlsSuccess(3024, "ice dtls success"),
    kMcsIceNetworkInterfaceDetected(3025, "ice network interface detected"),
    kMcsMediaConnectionReconnected(3026, "media connection reconnected"),
    kMcsMicrophoneStartCaptureSuccess(3027, "microphone start capture success"),
    kMcsNeteqLossRate(3028, "neteq loss rate"),
    kMcsNeteqLossRateReduce(3029, "neteq loss rate reduce"),
    kMcsNetworkInterfaceUpdate(3030, "network interface update"),
    kMcsNetworkSelected(3031, "network selected"),
    kMcsNetworkUplinkQualityReport(3032, "network uplink quality report"),
    kMcsPauseLowLevelUpTcpRequest(3033, "pause low level up tcp request"),
    kMcsQualityMonitorStatistics(3034, "quality monitor statistics"),
    kMcsRemoteAudioFrameVadInfo(3035, "remote audio frame vad info"),
    kMcsRemoteAudioVolumeInfo(3036, "remote audio volume info"),
    kMcsRemoteProcessDeadRequest(3037, "remote process dead request"),
    kMcsResumeLowLevelUpTcpRequest(3038, "resume low level up tcp request"),
    /**
     * Messages mostly follow the constant's name after kMcs in lower-case words, but not always:
     * kMcsSFUAddSSRC gives sfuadd ssrc.
     */
    kMcsSFUAddSSRC(3039, "sfuadd ssrc"),
    kMcsSFURemoveSSRC(3040, "sfuremove ssrc"),
    kMcsSignalOnDrop(3041, "signal on drop"),
    kMcsSpeakerStartPlayoutSuccess(3042, "speaker start playout success"),
    kMcsStreamMonitorStatistics(3043, "stream monitor statistics"),
    kMcsSwitchCameraSuccess(3044, "switch camera success"),
    kMcsSyncConfInfoFinish(3045, "sync conf info finish"),
    kMcsSyncConfInfoStart(3046, "sync conf info start"),
    kMcsSystemSampleRateChange(3047, "system sample rate change"),
    kMcsThreadBlocked(3048, "thread blocked"),
    kMcsTransportLossRate(3049, "transport loss rate"),
    kMcsTransportLossRateReduce(3050, "transport loss rate reduce"),
    kMcsTurnPingLossrateRtt(3051, "turn ping lossrate rtt"),
    kMcsTurnPingLossrateRttReduce(3052, "turn ping lossrate rtt reduce"),
    kMcsVideoCameraFreezed(3053, "video camera freezed"),
    kMcsVideoDecodeFallbackSW(3054, "video decode fallback sw"),
    kMcsVideoEncodeFallbackSW(3055, "video encode fallback sw"),
    kMcsVideoRecvMonitor(3056, "video recv monitor"),
    kMcsVideoRecvStreamFirstFrame(3057, "video recv stream first frame"),
    kMcsVideoSendMonitor(3058, "video send monitor"),
    kMcsVideoSendNack(3059, "video send nack"),
    kMcsVideoSendNackReduce(3060, "video send nack reduce"),
    kMcsVideoSendStreamFirstFrame(3061, "video send stream first frame"),
    kMcsVideoStartCaptureSuccess(3062, "video start capture success"),
    /** A remote member's network stats (attr: participant_id, network_stat). */
    KMcsRemoteUserNetworkStats(3063, "remote user network stats"),
    /** The signaling relogged in after a drop (attr: {"event": "relogin_success"}). */
    KMcsReloginDone(3064, "relogin done");

    private final int code;
    private final String msg;

    /**
     * Each constant passes its own code and message. Nothing checks that codes are unique, so a
     * new constant must not reuse one.
     */
    McsCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * The value events carry; a check such as code == McsCode.kMcsIceFailed.getCode() matches
     * 1007.
     */
    public int getCode() {
        return code;
    }

    /**
     * The fixed lower-case text given at construction; it is the same for every event carrying
     * this code.
     */
    public String getMsg() {
        return msg;
    }
}
