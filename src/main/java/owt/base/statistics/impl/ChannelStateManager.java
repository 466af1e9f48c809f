/*
 * Tracks per-channel connection statistics and network quality for a conference and turns them
 * into network events for an observer. handleMcsEvent parses each incoming event's JSON attributes
 * into the matching ChannelState, then asks the Ice, Media or LocalNetwork controller to re-grade
 * that channel. A changed channel grade re-merges that dimension across all channels, and a
 * changed merged grade re-merges the Ice and Media dimensions into one conference quality that
 * notifyNetworkQuality reports. A one-second task started by start() feeds each controller's
 * merged grade into a sliding sampler and raises continuous-poor-network warnings. Channels must
 * be registered with addChannel before their events count, and removeChannel closes a channel's
 * timers and emits its statistics.
 */
package owt.base.statistics.impl;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;

import owt.base.IceSelection;
import owt.base.McsCode;
import owt.base.NetworkEnv;
import owt.base.NetworkQuality;
import owt.base.NetworkType;
import owt.base.OwtSessionConfig;
import owt.base.PortType;
import owt.base.log.OwtLog;
import owt.base.statistics.McsStatistic;
import owt.base.utils.StringUtils;

import unnamed.DebugLogger;

/**
 * 会议连接质量判定和控制
 */
public class ChannelStateManager {

    private static final String TAG = "ChannelStateManager";
    /**
     * Channels whose id ends with this suffix are treated as the downlink audio channel; see
     * isDownLinkAudioChannelState.
     */
    private static final String DOWN_LINK_AUDIO_CHANNEL_STATE_ID = "-common";
    /**
     * Fixed at construction; when true, the most recently added channel is the one watched for
     * unwritable ICE, and the P2P-specific rules in the media grade can apply.
     */
    private final boolean mIsSingleChannel;
    /**
     * Runs the one-second sampling task scheduled by start().
     */
    private ScheduledExecutorService mScheduledExecutor;
    private OwtSessionConfig mConfig;
    /**
     * Last VPN flag from a network-interface-detected event; used to relabel a selected connection
     * of type Any as VPN.
     */
    private boolean mHasVPN;
    /**
     * Conference-wide network type last reported in a select_network event. It starts null, so the
     * first recalculation reports even Unknown. It also sets the enable_vpn attribute of quality
     * events.
     */
    private NetworkType mNetwork;
    /**
     * Grades a channel's media dimension from the loss and RTT figures stored in its MediaState
     * and caches the grade there; as an inner class it reads the manager's current thresholds and
     * flags on every evaluation, so config changes apply at the next grading.
     */
    public class MediaNetworkQualityController extends NetworkQualityController {

        @Override
        public NetworkDimension getDimension() {
            return NetworkDimension.Media;
        }

        /**
         * Reads the cached grade; a fresh MediaState holds null here, which the merge treats as
         * neither Poor nor Good.
         */
        @Override
        public NetworkQuality getChannelNetworkQuality(ChannelState channelState) {
            if (channelState != null && channelState.mediaState!= null) {
                return channelState.mediaState.networkQuality;
            }
            return NetworkQuality.Unknown;
        }

        /**
         * Combines several pass/fail checks into Good or Poor; for a non-null channel it never
         * returns Unknown. The caller guarantees mediaState is present.
         */
        private NetworkQuality calculateChannelMediaNetworkQuality(ChannelState channelState) {
            if (channelState == null) {
                return NetworkQuality.Unknown;
            }
            MediaState mediaState = channelState.mediaState;
            // Transport check: with defaults, a BWE uplink loss of 50 or more, or a BWE RTT of
            // 1000 or more, fails it.
            boolean isTransportQualityGood = mediaState.bweUplinkLossRate < mBweUplinkLossThreshold
                    && mediaState.bweRtt < mBweRttThreshold;
            // With the default threshold of 30, a video NACK rate of 35 fails the QoS part.
            boolean isVideoNackQualityGood = mediaState.videoNackRate < mPoorNackRateThreshold;
            // When audio goes through an SFU the NetEQ loss is ignored; otherwise a NetEQ loss of
            // 20 or more fails it with defaults.
            boolean isNeteqQualityGood = (mSupportAudioSfu
                    || mediaState.neteqLossRate < mPoorNeteqLossRateThreshold);
            // Transport loss only counts when enablebadtransportLossrate is on; then a loss of 40
            // or more fails it with defaults.
            boolean isTransportLossRateGood =
                    !(mEnableBadTransportLossRate && mediaState.transportLossRate >= mTransportLossThreshold);
            // ICE RTT only counts when enableNetworkQualityOpt is on; then an RTT of 1000 or more
            // fails it with defaults.
            boolean isIceRttGood = !(mEnableNetworkQualityOpt && mediaState.iceRtt >= mIceRttThreshold);
            // Passes outright unless all four flags are set; when they are, the ICE RTT check
            // alone decides this part.
            boolean isP2pTransportLossRateGood =
                    !(mEnableP2pReportPeerNetworkQuality
                            && mIsSingleChannel && mEnableBadTransportLossRate && mP2PFix66129188)
                            || isIceRttGood;
            boolean isQosGood = isVideoNackQualityGood
                    && isNeteqQualityGood
                    && isTransportLossRateGood
                    && isP2pTransportLossRateGood; // 已有质量的判定条件
            // The && binds tighter than ||, so this is (P2P peer reporting and single channel) or
            // the BWE monitor flag; when true the transport check is required on top of the QoS
            // checks.
            boolean needAddTransportQualityCheck = mEnableP2pReportPeerNetworkQuality
                    && mIsSingleChannel || mEnableBweNetworkQualityMonitor;
            boolean mediaSuccess = needAddTransportQualityCheck ? (isQosGood && isTransportQualityGood) : isQosGood;
            // channelType comes from addChannel and is compared with the literal publish.
            boolean isPublishChannelType = "publish".equals(channelState.statInfo.channelType);
            // With app reporting on, publish channels and single-channel sessions are graded by
            // the transport check alone and the QoS checks are ignored. Example: a NACK rate of 35
            // with BWE loss 10 and RTT 200 on a publish channel gives Good.
            boolean needCheckTransportByApp =
                    mEnableReportNetworkQualityApp && (isPublishChannelType || mIsSingleChannel);
            boolean good = needCheckTransportByApp ? isTransportQualityGood : mediaSuccess;
            return good ? NetworkQuality.Good : NetworkQuality.Poor;
        }


        /**
         * Recomputes the grade and stores it only when it differs, returning true so the caller
         * re-merges this dimension; updateMediaNetworkQuality also moves the media-poor and
         * both-poor timers. The first call on a new channel always reports a change, since the
         * stored grade starts null.
         */
        @Override
        public boolean updateChannelNetworkQuality(ChannelState channelState) {
            if (channelState == null || channelState.mediaState == null) {
                return false;
            }
            NetworkQuality quality = calculateChannelMediaNetworkQuality(channelState);
            if (channelState.mediaState.networkQuality != quality) {
                channelState.updateMediaNetworkQuality(quality);
                return true;
            }
            return false;
        }
        
        /**
         * Warning code used by sample() when this dimension stays poor.
         */
        @Override
        public McsCode getWarningCode() {
            return McsCode.kMcsWarningMediaPoorNetwork;
        }
    }
    
    /**
     * Grades the ICE dimension of a channel from its connection flags, caching the grade in
     * IceState; Good needs both a connection and a writable path.
     */
    public class IceNetworkQualityController extends NetworkQualityController {

        @Override
        public NetworkDimension getDimension() {
            return NetworkDimension.Ice;
        }

        @Override
        public NetworkQuality getChannelNetworkQuality(ChannelState channelState) {
            if (channelState != null && channelState.iceState != null) {
                return  channelState.iceState.networkQuality;
            }
            return NetworkQuality.Unknown;
        }

        /**
         * receiving and performanceGood play no part in this grade; performance only feeds the
         * poor-duration timers. Example: hasConnection true with writable false gives Poor.
         */
        private NetworkQuality calculateChannelIceNetworkQuality(IceState iceState) {
            if (iceState == null) {
                return NetworkQuality.Unknown;
            }
            return (iceState.hasConnection && iceState.writable)
                    ? NetworkQuality.Good : NetworkQuality.Poor;
        }

        /**
         * Same change-detection contract as the media controller: store and return true only when
         * the grade moves; updateIceNetworkQuality also updates the ICE-poor and both-poor timers.
         */
        @Override
        public boolean updateChannelNetworkQuality(ChannelState channelState) {
            if (channelState == null || channelState.iceState == null) {
                return false;
            }
            NetworkQuality quality = calculateChannelIceNetworkQuality(channelState.iceState);
            if (quality != channelState.iceState.networkQuality) {
                channelState.updateIceNetworkQuality(quality);
                return true;
            }
            return false;
        }
        
        @Override
        public McsCode getWarningCode() {
            return McsCode.kMcsWarningConnectionPoorNetwork;
        }
    }

    /**
     * Grades a channel's path to the TURN server from ping loss and RTT kept per network, and
     * keeps two samplers that turn conference and local grades into local-network and peer-network
     * warnings. It is held in its own field rather than in mNetworkQualityControllers, so its
     * grade is not part of the conference quality merge or of removeChannel's re-merge.
     */
    public class LocalNetworkQualityController extends NetworkQualityController {

        private Sampler mLocalNetworkSampler;
        private Sampler mPeerNetworkSampler;
        /**
         * Both samplers are built lazily on first use with the alarm window value at that moment;
         * applyConfig does not rebuild them later.
         */
        public LocalNetworkQualityController() {
            mLocalNetworkSampler = null;
            mPeerNetworkSampler = null; 
        }

        @Override
        public NetworkDimension getDimension() {
            return NetworkDimension.LocalNetwork;
        }

        @Override
        public NetworkQuality getChannelNetworkQuality(ChannelState channelState) {
            if (channelState != null && channelState.localNetworkState != null) {
                return  channelState.localNetworkState.networkQuality;
            }
            return NetworkQuality.Unknown;
        }

        /**
         * Looks up the ping figures for the channel's current network key; if no key has been
         * selected yet or either map lacks it, the grade is Unknown. Example with defaults: RTT
         * 800 passes (below 1000) but loss 70 fails (60 or more), giving Poor.
         */
        private NetworkQuality calculateChannelLocalNetworkQuality(ChannelState channelState) {
            if (channelState == null) {
                return NetworkQuality.Unknown;
            }
            String currentNetworkKey = channelState.currentNetworkKey;
            LocalNetworkState turnState = channelState.localNetworkState;
            if (currentNetworkKey != null
                    && turnState.turnRtt.containsKey(currentNetworkKey)
                    && turnState.turnLossRate.containsKey(currentNetworkKey)) {
                boolean rttPass = turnState.turnRtt.get(currentNetworkKey) < mP2pPingTurnRttThreshold;
                boolean lossPass = turnState.turnLossRate.get(currentNetworkKey) < mP2pPingTurnLossrateThreshold;
                return (rttPass && lossPass) ? NetworkQuality.Good : NetworkQuality.Poor;
            }
            return NetworkQuality.Unknown;
        }


        /**
         * Stores the new grade directly on LocalNetworkState without touching any duration timer,
         * and returns true only on change. Unlike the media and ICE grades, this one can go back
         * to Unknown.
         */
        @Override
        public boolean updateChannelNetworkQuality(ChannelState channelState) {
            if (channelState == null || channelState.localNetworkState == null) {
                return false;
            }
            NetworkQuality quality = calculateChannelLocalNetworkQuality(channelState);
            if (channelState.localNetworkState.networkQuality != quality) {
                channelState.localNetworkState.setNetworkQuality(quality);
                return true;
            }
            return false;
        }
        
        @Override
        public McsCode getWarningCode() {
            return McsCode.kMcsWarningPoorLocalNetwork;
        }

        /**
         * Called on each sampling tick with the conference quality while P2P peer reporting is on.
         * A sample counts as poor only when both the conference grade and this controller's merged
         * local grade are Poor, pointing at the local link. Two checks read the same samples: the
         * full window against p2pPeerAlarmThreshold, and a quick window of 4 by default whose sum
         * must exceed 2.
         */
        public void LocalNetworkChecksample(NetworkQuality localQuality) {
            if (mLocalNetworkSampler == null) {
                mLocalNetworkSampler = new Sampler(mPoorNetworkWarningWindow);
            }
            boolean poor = (localQuality == NetworkQuality.Poor && getNetworkQuality() == NetworkQuality.Poor);
            mLocalNetworkSampler.addSample(poor ? 1.0 : 0.0);
            double rateValue = mLocalNetworkSampler.sum(mPoorNetworkWarningWindow);
            // Nothing is reset after a report, so the warning is sent again on every tick while
            // the sum stays at or above the threshold.
            if (rateValue >= mP2pPeerNetworkWarningThreshold) {
                JSONObject attr = new JSONObject();
                try {
                    attr.put("local_network_poor_rate",
                            rateValue + "/" + mPoorNetworkWarningWindow);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                // Only the log line depends on the trial flag; the event below is sent either way.
                if (mP2PFix66129188) {
                    OwtLog.i(TAG,"report poor network: kMcsWarningPoorLocalNetwork");
                }
                if (mObserver != null) {
                    mObserver.onMcsEvent(new McsEvent(
                            "network",
                            McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
                            getWarningCode().getCode(),
                            "continue_poor_network",
                            attr.toString()));
                }
            }
            // Samples are 1.0 or 0.0 and the comparison is strict, so with the default of 2 at
            // least three poor samples in the quick window are needed.
            rateValue = mLocalNetworkSampler.sum(mP2pLocalNetworkWarningWindowQuick);
            if (rateValue > mP2pLocalNetworkWarningThresholdQuick) {
                JSONObject attr = new JSONObject();
                try {
                    attr.put("local_network_poor_rate",
                            rateValue + "/" + mP2pLocalNetworkWarningWindowQuick);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                OwtLog.i(TAG,"report poor network: kMcsQuickWarningPoorLocalNetwork");
                if (mObserver != null) {
                    mObserver.onMcsEvent(new McsEvent(
                            "network",
                            McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
                            McsCode.kMcsQuickWarningPoorLocalNetwork.getCode(),
                            "quick_poor_network",
                            attr.toString()));
                }
            }

        }
        
        /**
         * A sample counts as poor when the conference grade is Poor while the merged local-network
         * grade is Good, pointing at the remote side; the parameter receives the conference
         * quality. Only the full-window check runs here, with the same threshold as the local
         * check.
         */
        public void PeerNetworkChecksample(NetworkQuality localQuality) {
            if (mPeerNetworkSampler == null) {
                mPeerNetworkSampler = new Sampler(mPoorNetworkWarningWindow);
            }
            boolean poor = (localQuality == NetworkQuality.Poor && getNetworkQuality() == NetworkQuality.Good);
            mPeerNetworkSampler.addSample(poor ? 1.0 : 0.0);
            double rateValue = mPeerNetworkSampler.sum(mPoorNetworkWarningWindow);
            if (rateValue >= mP2pPeerNetworkWarningThreshold) {
                JSONObject attr = new JSONObject();
                try {
                    attr.put("peer_network_poor_rate",
                            rateValue + "/" + mPoorNetworkWarningWindow);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                if (mP2PFix66129188) {
                    OwtLog.i(TAG,"report poor network: kMcsWarningPoorPeerNetwork");
                }
                mObserver.onMcsEvent(new McsEvent(
                        "network",
                        McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
                        (McsCode.kMcsWarningPoorPeerNetwork.getCode()),
                        "continue_poor_network",
                        attr.toString()));
            }
        }
    }

    /**
     * Base for per-dimension graders: subclasses grade and cache one channel, and this class
     * merges the cached grades across every registered channel, pushes changes up to the
     * conference quality and samples the merged grade on each tick. mCallmeQuality is read by
     * sampleNetwork to build the callme warning.
     */
    public abstract class NetworkQualityController {
        private Sampler mSampler;
        private NetworkQuality mQuality = NetworkQuality.Unknown;
        public NetworkQuality mCallmeQuality = NetworkQuality.Unknown;
        public abstract NetworkDimension getDimension();
        public abstract NetworkQuality getChannelNetworkQuality(ChannelState channelState);
        public abstract boolean updateChannelNetworkQuality(ChannelState channelState);

        /**
         * Worst-case merge: any Poor channel makes the dimension Poor at once; otherwise one Good
         * is enough for Good; Unknown or null grades, or an empty map, leave Unknown. Example:
         * channel grades Good, null and Poor merge to Poor.
         */
        private NetworkQuality calculateMergedNetworkQuality() {
            NetworkQuality quality = NetworkQuality.Unknown;
            for (ChannelState channelState : mChannelInfoMap.values()) {
                NetworkQuality cq = getChannelNetworkQuality(channelState);
                if (cq == NetworkQuality.Poor) {
                    return NetworkQuality.Poor;
                }
                if (cq == NetworkQuality.Good) {
                    quality = NetworkQuality.Good;
                }
            }
            return quality;
        }

        /**
         * Only a real change of the merged grade triggers the conference re-merge, so repeated
         * identical updates produce no events.
         */
        public void updateMergedNetworkQuality() {
            NetworkQuality quality = calculateMergedNetworkQuality();
            if (quality == mQuality) {
                return;
            }
            OwtLog.i(TAG, "update conference " + getDimension() + " network quality from " + mQuality + " to " + quality);
            mQuality = quality;
            updateConferenceNetworkQualityAllDimensions();
        }

        public NetworkQuality getNetworkQuality() {
            return mQuality;
        }

        public abstract McsCode getWarningCode();

        /**
         * Adds 1 for a Poor merged grade and 0 otherwise, then sends a continuous_poor_network
         * warning while the windowed sum is at or above alarmThreshold; it repeats on each tick
         * while the sum stays there. The attribute key comes from the dimension name, for example
         * Ice_poor_rate.
         */
        public void sample() {
            if (mSampler == null) {
                mSampler = new Sampler(mPoorNetworkWarningWindow);
            }
            mSampler.addSample(mQuality == NetworkQuality.Poor ? 1.0 : 0.0);
            double rateValue = mSampler.sum(mPoorNetworkWarningWindow);
            if (rateValue >= mPoorNetworkWarningThreshold) {
                JSONObject attr = new JSONObject();
                try {
                    attr.put(getDimension() + "_poor_rate",
                            rateValue + "/" + mPoorNetworkWarningWindow);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                mObserver.onMcsEvent(new McsEvent(
                        "network",
                        McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
                        getWarningCode().getCode(),
                        "continue_poor_network",
                        attr.toString()));
            }
            // The callme grade uses the same windowed sum with its own threshold and is refreshed
            // only while the trial flag is on; otherwise it keeps its last value.
            if (mEnableCallmePoorNetwork) {
                mCallmeQuality = rateValue >= mCallmeAlarmThreshold ? NetworkQuality.Poor: NetworkQuality.Good;
            }
        }
    }

    /**
     * Keys of mNetworkQualityControllers; LocalNetwork has a controller field of its own instead.
     */
    public enum NetworkDimension {
        Ice, // ice 连接
        Media, // 媒体质量指标，包括语音，视频
        LocalNetwork, //local transport
    }

    /**
     * Latest media figures for one channel, filled from event attributes in handleMcsEvent and
     * read by the media grade; networkQuality is the cached media grade and starts null.
     */
    public static class MediaState {
        public int bweRtt;
        public int bweUplinkLossRate;
        public int audioNackRate;
        public int videoNackRate;
        public int neteqLossRate;
        public int transportLossRate;
        public int iceRtt;
        public NetworkQuality networkQuality;

        public void setBweUplinkLossRate(int bweUplinkLossRate) {
            this.bweUplinkLossRate = bweUplinkLossRate;
        }

        public void setAudioNackRate(int audioNackRate) {
            this.audioNackRate = audioNackRate;
        }

        public void setBweRtt(int bweRtt) {
            this.bweRtt = bweRtt;
        }

        public void setVideoNackRate(int videoNackRate) {
            this.videoNackRate = videoNackRate;
        }

        public void setNeteqLossRate(int neteqLossRate) {
            this.neteqLossRate = neteqLossRate;
        }
        
        public void setTransportLossRatee(int transportLossRate) {
            this.transportLossRate = transportLossRate;
        }
        
        public void setIceRtt(int iceRtt) {
            this.iceRtt = iceRtt;
        }

        public void setNetworkQuality(NetworkQuality networkQuality) {
            this.networkQuality = networkQuality;
        }
    }

    /**
     * TURN ping results keyed by the network_key string from events, so figures for several
     * networks can coexist and the channel's current key picks which one is graded; networkQuality
     * is the cached local-network grade and starts null.
     */
    public static class LocalNetworkState {
        public Map<String, Integer> turnRtt = new ConcurrentHashMap<>();
        public Map<String, Integer> turnLossRate = new ConcurrentHashMap<>();
        public NetworkQuality networkQuality;
        public void setNetworkQuality(NetworkQuality networkQuality) {
            this.networkQuality = networkQuality;
        }
        /**
         * Value comes first and the key second, unlike the map's put order.
         */
        public void setTurnLossRate(int loss_rate, String key) {
            this.turnLossRate.put(key, loss_rate);
        }
        public void setTurnRtt(int rtt, String key) {
            this.turnRtt.put(key, rtt);
        }
    }

    /**
     * Per-channel fast-failover progress; updateChannelIceFailOverState uses it to report only the
     * first start, the first failure and the final success across all channels.
     */
    public enum IceFailOverStatus {
        INIT,
        START,
        FAILED,
        SUCCESS
    }

    /**
     * Flags start true, so a new channel counts as connected and writable until an event says
     * otherwise; performanceGood comes from the receive ratio in connection stats and
     * networkQuality starts null.
     */
    public static class IceState {
        public boolean hasConnection = true;
        public boolean receiving = true;
        public boolean writable = true;
        public boolean performanceGood = true;
        public IceFailOverStatus iceFailOverStatus = IceFailOverStatus.INIT;
        public int iceLossRate;
        public NetworkQuality networkQuality;

        public void setIceFailOverStatus(IceFailOverStatus iceFailOverStatus) {
            this.iceFailOverStatus = iceFailOverStatus;
        }

        public void setReceiving(boolean receiving) {
            this.receiving = receiving;
        }

        public void setWritable(boolean writable) {
            this.writable = writable;
        }

        public void setIceLossRate(int iceLossRate) {
            this.iceLossRate = iceLossRate;
        }

        public void setNetworkQuality(NetworkQuality networkQuality) {
            this.networkQuality = networkQuality;
        }

        public void setHasConnection(boolean hasConnection) {
            this.hasConnection = hasConnection;
        }
    }

    /**
     * Holds one channel's live network state together with its ChannelStatInfo record of timings
     * and events, which end() emits. Every time stored in statInfo is in milliseconds since the
     * channel was created, taken from sinceChannelInit.
     */
    public static class ChannelState {
        String channelId;
        /**
         * Set from network_key when a connection is selected; picks which TURN ping entry grades
         * the local network.
         */
        String currentNetworkKey;
        ChannelStatInfo statInfo = new ChannelStatInfo();
        IceState iceState = new IceState();
        MediaState mediaState = new MediaState();
        LocalNetworkState localNetworkState = new LocalNetworkState();
        /**
         * Base for sinceChannelInit; elapsedRealtime is monotonic, so wall-clock changes do not
         * affect the recorded times.
         */
        long channelInitAbsoluteTime;
        IceSelection currentIceSelection;

        NetworkType currentNetworkType = NetworkType.Unknown;
        NetworkEnv currentNetworkEnv = NetworkEnv.Unknown;

        public ChannelState(String channelId, String channelType) {
            this.channelId = channelId;
            this.channelInitAbsoluteTime = SystemClock.elapsedRealtime();
            statInfo.channelId = channelId;
            statInfo.channelType = channelType;
        }

        /**
         * Closes the channel's record: sets endTime once, closes the open span of every detected
         * interface, stops every duration timer at the same instant and hands the record to
         * McsStatistic.
         */
        public void end() {
            if (statInfo.endTime == 0) {
                statInfo.endTime = sinceChannelInit();
            }
            long currentTime = sinceChannelInit();
            // Marking each known interface as undetected adds its last open span to its total;
            // spans already closed are skipped by updateNetworkInterfaceDetected.
            for (NetworkType ni : statInfo.networkInterfaceStats.keySet()) {
                updateNetworkInterfaceDetected(ni, false, currentTime);
            }
            statInfo.wifiAndCellularNetworkDurationStat.stop(currentTime);
            statInfo.wifiConnectionDurationStat.stop(currentTime);
            statInfo.cellularConnectionDurationStat.stop(currentTime);

            statInfo.relayConnectionDurationStat.stop(currentTime);
            statInfo.directConnectionDurationStat.stop(currentTime);

            statInfo.mediaPoorDurationStat.stop(currentTime);
            statInfo.icePoorDurationStat.stop(currentTime);
            statInfo.bothPoorDurationStat.stop(currentTime);
            McsStatistic.onEvent(new ChannelStatEvent(statInfo));
        }

        /**
         * Records the channel's first candidate connection once, and the first one per interface
         * once that interface has been detected; types with no interface entry are ignored.
         */
        public void onConnectionCreate(NetworkType networkType, PortType portType) {
            long currentTime = sinceChannelInit();
            if (statInfo.firstConnectionCreateStat == null) {
                statInfo.firstConnectionCreateStat = new ChannelStatInfo.ConnectionCommonEventStat(
                        currentNetworkEnv, networkType, portType, currentTime
                );
            }
            ChannelStatInfo.NetworkInterfaceStat networkInterfaceState =
                    statInfo.networkInterfaceStats.get(networkType);
            if (networkInterfaceState != null && networkInterfaceState.firstConnectionCreateTime <= 0) {
                networkInterfaceState.firstConnectionCreateTime = currentTime;
            }
        }

        /**
         * The first selection also stands for the start of DTLS. A NetworkSelectEvent is added
         * only when the network type changes, with null as the old type the first time, while an
         * IceSelectEvent is added on every call.
         */
        public void onConnectionSelect(NetworkType newNetworkType, PortType newPortType) {
            long currentTime = sinceChannelInit();
            if (statInfo.firstConnectionSelectStat == null) {
                statInfo.firstConnectionSelectStat = new ChannelStatInfo.ConnectionCommonEventStat(
                        currentNetworkEnv, newNetworkType, newPortType, currentTime
                );
                onDtlsStart();
            }
            NetworkType oldNetworkType = currentIceSelection == null ? null : currentIceSelection.networkType;
            if (oldNetworkType != newNetworkType) {
                statInfo.networkSelectEvents.add(new ChannelStatInfo.NetworkSelectEvent(
                        oldNetworkType, newNetworkType, currentTime));
            }
            // The relay and direct timers are swapped so that the one matching the new port type
            // is started and the other stopped.
            refreshWifiAndCellular(currentNetworkEnv, newNetworkType, currentTime);
            if (newPortType == PortType.Relay) {
                statInfo.relayConnectionDurationStat.start(currentTime);
                statInfo.directConnectionDurationStat.stop(currentTime);
            } else {
                statInfo.directConnectionDurationStat.start(currentTime);
                statInfo.relayConnectionDurationStat.stop(currentTime);
            }
            IceSelection newIceSelection = new IceSelection(newNetworkType, newPortType);
            statInfo.iceSelectEvents.add(new ChannelStatInfo.IceSelectEvent(
                    currentIceSelection, newIceSelection, currentTime));
            currentIceSelection = newIceSelection;
            ChannelStatInfo.NetworkInterfaceStat networkInterfaceState =
                    statInfo.networkInterfaceStats.get(newNetworkType);
            if (networkInterfaceState != null && networkInterfaceState.firstConnectionSelectTime <= 0) {
                networkInterfaceState.firstConnectionSelectTime = currentTime;
            }
            // A successful selection clears the time of the last ICE failure.
            statInfo.iceFailLastTime = 0;
        }

        /**
         * Stops the per-connection timers and counts the failure; the wifiAndCellular timer keeps
         * running because it follows the environment, not the connection.
         */
        public void onIceFailed() {
            long currentTime = sinceChannelInit();
            statInfo.wifiConnectionDurationStat.stop(currentTime);
            statInfo.cellularConnectionDurationStat.stop(currentTime);
            statInfo.relayConnectionDurationStat.stop(currentTime);
            statInfo.directConnectionDurationStat.stop(currentTime);
            statInfo.iceFailCount += 1;
            statInfo.iceFailLastTime = currentTime;
        }

        /**
         * The zero checks here rely on sinceChannelInit never returning 0, so only the first DTLS
         * start, success and failure times are kept.
         */
        public void onDtlsStart() {
            if (statInfo.dtlsStartTime == 0) {
                statInfo.dtlsStartTime = sinceChannelInit();
            }
        }

        public void onDtlsSuccess() {
            if (statInfo.dtlsSuccessTime == 0) {
                statInfo.dtlsSuccessTime = sinceChannelInit();
            }
        }

        public void onDtlsError() {
            if (statInfo.dtlsFailTime == 0) {
                statInfo.dtlsFailTime = sinceChannelInit();
            }
        }

        public void setNetworkKey(String key) { this.currentNetworkKey = key; }

        public void setNetworkType(NetworkType networkType) {
            this.currentNetworkType = networkType;
        }

        /**
         * Ignores repeats; the first real change also fixes initNetworkEnv. Each change is logged
         * as an event, refreshes the dual-network timers with the current type, and marks Wifi and
         * Cellular detected or lost according to NetworkEnv.hasWifi and hasCellular.
         */
        public void updateNetworkEnv(NetworkEnv networkEnv) {
            if (currentNetworkEnv == networkEnv) {
                return;
            }
            if (statInfo.initNetworkEnv == NetworkEnv.Unknown) {
                statInfo.initNetworkEnv = networkEnv;
            }
            long channelTime = sinceChannelInit();
            statInfo.networkChangeEvents.add(
                    new ChannelStatInfo.NetworkChangeEvent(
                            currentNetworkEnv, networkEnv, channelTime));
            currentNetworkEnv = networkEnv;
            refreshWifiAndCellular(currentNetworkEnv, currentNetworkType, channelTime);
            updateNetworkInterfaceDetected(
                    NetworkType.Wifi, NetworkEnv.hasWifi(networkEnv), channelTime);
            updateNetworkInterfaceDetected(
                    NetworkType.Cellular, NetworkEnv.hasCellular(networkEnv), channelTime);
        }

        /**
         * ICE counts as poor for the timers when the grade is Poor or the receive ratio was bad;
         * updateIcePerformance applies the same rule from the other side.
         */
        public void updateIceNetworkQuality(NetworkQuality networkQuality) {
            iceState.setNetworkQuality(networkQuality);
            updateIcePoor(!iceState.performanceGood || networkQuality == NetworkQuality.Poor);
        }

        public void updateIcePerformance(boolean performanceGood) {
            iceState.performanceGood = performanceGood;
            updateIcePoor(!performanceGood || iceState.networkQuality == NetworkQuality.Poor);
        }

        /**
         * Moves the media-poor timer with the grade and then re-evaluates the both-poor timer.
         */
        public void updateMediaNetworkQuality(NetworkQuality networkQuality) {
            mediaState.setNetworkQuality(networkQuality);

            long current = sinceChannelInit();
            if (networkQuality == NetworkQuality.Poor) {
                statInfo.mediaPoorDurationStat.start(current);
            } else {
                statInfo.mediaPoorDurationStat.stop(current);
            }
            checkBothWeakState(current);
        }

        /**
         * Milliseconds since the channel was created, with 0 bumped to 1 so that 0 can keep
         * meaning not yet recorded in the statInfo fields.
         */
        public long sinceChannelInit() {
            long since = SystemClock.elapsedRealtime() - channelInitAbsoluteTime;
            return since == 0 ? 1 : since;
        }

        public void dump() {
            OwtLog.i(TAG, statInfo.toString());
        }

        private void updateIcePoor(boolean icePoor) {
            long current = sinceChannelInit();
            if (icePoor) {
                statInfo.icePoorDurationStat.start(current);
            } else {
                statInfo.icePoorDurationStat.stop(current);
            }
            checkBothWeakState(current);
        }

        /**
         * An interface span is open while lastDestroyTime is less than lastCreateTime. Detection
         * creates the entry once, keeping firstCreateTime, and moves lastCreateTime forward each
         * time, restarting an open span; losing it closes the span and adds its length. Example:
         * detected at 1000 ms and lost at 4000 ms adds 3000 to totalDuration and raises
         * maxDuration to 3000 if it was lower.
         */
        private void updateNetworkInterfaceDetected(
                NetworkType ni,
                boolean detected,
                long currentTimeInChannelMs) {
            ChannelStatInfo.NetworkInterfaceStat networkInterfaceState = statInfo.networkInterfaceStats.get(ni);
            if (detected) {
                if (networkInterfaceState == null) {
                    networkInterfaceState = new ChannelStatInfo.NetworkInterfaceStat(ni);
                    networkInterfaceState.firstCreateTime = currentTimeInChannelMs;
                    statInfo.networkInterfaceStats.put(ni, networkInterfaceState);
                }
                networkInterfaceState.lastCreateTime = currentTimeInChannelMs;
            } else {
                if (networkInterfaceState != null
                        && networkInterfaceState.lastDestroyTime < networkInterfaceState.lastCreateTime) {
                    networkInterfaceState.lastDestroyTime = currentTimeInChannelMs;
                    long duration = currentTimeInChannelMs - networkInterfaceState.lastCreateTime;
                    if (duration > networkInterfaceState.maxDuration) {
                        networkInterfaceState.maxDuration = duration;
                    }
                    networkInterfaceState.totalDuration += duration;
                }
            }
        }

        /**
         * The Wifi and Cellular connection timers only run while both interfaces are present, and
         * then only the one matching the selected type; in any other environment all three timers
         * are stopped.
         */
        private void refreshWifiAndCellular(NetworkEnv networkEnv, NetworkType networkType, long current) {
            if (networkEnv == NetworkEnv.WifiAndCellular) {
                statInfo.wifiAndCellularNetworkDurationStat.start(current);
                if (networkType == NetworkType.Wifi) {
                    statInfo.wifiConnectionDurationStat.start(current);
                } else {
                    statInfo.wifiConnectionDurationStat.stop(current);
                }
                if (networkType == NetworkType.Cellular) {
                    statInfo.cellularConnectionDurationStat.start(current);
                } else {
                    statInfo.cellularConnectionDurationStat.stop(current);
                }
            } else {
                statInfo.wifiAndCellularNetworkDurationStat.stop(current);
                statInfo.wifiConnectionDurationStat.stop(current);
                statInfo.cellularConnectionDurationStat.stop(current);
            }
        }

        /**
         * Both-poor needs media Poor together with ICE Poor or bad ICE performance, the same ICE
         * rule the ICE-poor timer uses.
         */
        private void checkBothWeakState(long current) {
            if (mediaState.networkQuality == NetworkQuality.Poor
                    && (iceState.networkQuality == NetworkQuality.Poor || !iceState.performanceGood)) {
                statInfo.bothPoorDurationStat.start(current);
            } else {
                statInfo.bothPoorDurationStat.stop(current);
            }
        }
    }

    /**
     * Sends good_network or poor_network for the new conference grade, each tagged with whether
     * the conference network type is VPN; Unknown sends neither. With
     * enableReportNetworkQualityApp on, a network_up_quality event carrying the grade's numeric
     * value follows for every grade, Unknown included.
     */
    private void notifyNetworkQuality(NetworkQuality networkQuality) {
        if (mObserver != null) {
            JSONObject attr = new JSONObject();
            try {
                attr.put("enable_vpn", mNetwork == NetworkType.VPN);
                if (networkQuality == NetworkQuality.Good) {
                    mObserver.onMcsEvent(
                            new McsEvent("network", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                                    McsCode.kMcsGoodNetwork.getCode(), "good_network", attr.toString()));
                }
                else if (networkQuality == NetworkQuality.Poor) {
                    mObserver.onMcsEvent(
                            new McsEvent("network", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                                    McsCode.kMcsPoorNetwork.getCode(), "poor_network", attr.toString()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mEnableReportNetworkQualityApp) {
                OwtLog.i(TAG, "Network quality changed, current quality is : " + networkQuality);
                JSONObject message = new JSONObject();
                try {
                    message.put("network_up_quality", networkQuality.getValue());
                    mObserver.onMcsEvent(
                            new McsEvent("network_status", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                                    (McsCode.kMcsNetworkUplinkQualityReport.getCode()), "network_up_quality", message.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends high_loss_network only for true; false sends nothing.
     */
    private void notifyNetworkHighLoss(boolean highLoss) {
        if (mObserver != null) {
            JSONObject attr = new JSONObject();
            try {
                attr.put("enable_vpn", mNetwork == NetworkType.VPN);
                if (highLoss) {
                    mObserver.onMcsEvent(
                            new McsEvent("network", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                                    (McsCode.kMcsHighLossNetwork.getCode()), "high_loss_network", attr.toString()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In single-channel mode the most recently added channel; watched for unwritable ICE by
     * onChannelIceStateWritableChanged.
     */
    private ChannelState mLocalToTurnChannelState;
    /**
     * Receives every event produced here; set through setObserver.
     */
    private McsStatsObserver mObserver;
    /**
     * Last callme grade reported; starting at Unknown makes the first enabled tick report either
     * good or poor.
     */
    private NetworkQuality mCallmeNetworkQuality = NetworkQuality.Unknown;

    // 上行判定依赖的参数
    private boolean mSupportAudioSfu = false;

    // 网络拥塞的判定阈值，超过该阈值认为拥塞
    private int mPoorNackRateThreshold = 30;
    /**
     * Also used, doubled and capped at 80, as the lower edge of the NetEQ high-loss band.
     */
    private int mPoorNeteqLossRateThreshold = 20;
    /**
     * Also decides ICE performance: a loss from connection stats below this counts as good
     * performance.
     */
    private int mPoorIceLossRateThreshold = 20;

    /**
     * Upper edges of the high-loss bands; losses at or above them fall outside the band.
     */
    private int mHighLossNeteqLossCeiling = 80;
    private int mHighLossIceLossCeiling = 80;
    // 连续不好的网络所观察的时间窗，超过阈值认为网络连续不好
    private int mPoorNetworkWarningWindow = 10;
    // 拥塞的次数，超过该阈值认为网络连续不好
    private int mPoorNetworkWarningThreshold = 3;

    // 是否暂停低优流的TCP
    private boolean mEnableNotifyRequestToPauseUplinkTcp = true;
    // 允许暂停低优先级流的最高码率
    private int mPauseUplinkTcpMaxBitrate = 200000;
    // 允许恢复低优先级流的最低码率
    private int mResumeUplinkTcpMinBitrate = 500000;
    // 低优先级流码率基线, 当前码率低于码率基线且丢包率是否为0
    private int mUplinkTcpBaseBitrate = 25000;
    // 恢复停止上行推流的最小时长
    private int mResumeUplinkTcpMinMS = 30000;
    /**
     * Start of the current run of high-bitrate reports while paused; 0 means no run is being
     * timed.
     */
    private long mFirstResumeUplinkTcpTimeMills = 0;
    // 标识是否暂停低优流的TCP
    private boolean mIsPauseUplinkTcp = false;

    // 下行上报低网络质量
    private boolean mEnableBadTransportLossRate = false;
    private int mTransportLossThreshold = 40;
    private int mTransportHigherLossThreshold = 60;

    private boolean mEnableTransportDownlinkLossRate = false;
    private int mBweUplinkLossThreshold = 50;
    private int mBweRttThreshold = 1000;

    private int mIceRttThreshold = 1000;
    private boolean mEnableNetworkQualityOpt = false;
    private boolean mEnableReportNetworkQualityApp = false;

    private boolean mEnableP2pReportPeerNetworkQuality = false;
    private boolean mEnableBweNetworkQualityMonitor = false;
    /**
     * Trial flag that gates some logs and is also part of the P2P transport check in the media
     * grade.
     */
    private boolean mP2PFix66129188 = false;
    private int mP2pPingTurnRttThreshold = 1000;
    private int mP2pPingTurnLossrateThreshold = 60;
    /**
     * Shared by the local-network and peer-network continuous warnings.
     */
    private int mP2pPeerNetworkWarningThreshold = 3;
    /**
     * Quick local check: a warning needs a sum above this threshold over the quick window.
     */
    private int mP2pLocalNetworkWarningThresholdQuick = 2;
    private int mP2pLocalNetworkWarningWindowQuick = 4;
    private boolean mEnableCallmePoorNetwork = false;
    private int mCallmeAlarmThreshold = 15;

    /**
     * Each key overrides its field only when present, since optInt and optBoolean fall back to the
     * current value; a null config changes nothing. The controllers read these fields live, so
     * changes apply at the next grading or tick.
     */
    public void applyConfig(JSONObject rtcConfig) {
        if (rtcConfig == null) {
            return;
        }
        mPoorNackRateThreshold = rtcConfig.optInt("nackThreshold", mPoorNackRateThreshold);
        mPoorNeteqLossRateThreshold = rtcConfig.optInt("neteqThreshold", mPoorNeteqLossRateThreshold);
        mPoorIceLossRateThreshold = rtcConfig.optInt("iceLossrateThreshold", mPoorIceLossRateThreshold);
        mPoorNetworkWarningWindow = rtcConfig.optInt("alarmWindow", mPoorNetworkWarningWindow);
        mPoorNetworkWarningThreshold = rtcConfig.optInt("alarmThreshold", mPoorNetworkWarningThreshold);
        mHighLossNeteqLossCeiling = rtcConfig.optInt("neteqThresholdMax", mHighLossNeteqLossCeiling);
        mHighLossIceLossCeiling = rtcConfig.optInt("iceLossrateThresholdMax", mHighLossIceLossCeiling);
        mEnableNotifyRequestToPauseUplinkTcp = rtcConfig.optBoolean("enableNotifyRequestToPauseUplinkTcp", mEnableNotifyRequestToPauseUplinkTcp);
        mPauseUplinkTcpMaxBitrate = rtcConfig.optInt("pauseUplinkTcpMaxBitrate", mPauseUplinkTcpMaxBitrate);
        mResumeUplinkTcpMinBitrate = rtcConfig.optInt("resumeUplinkTcpMinBitrate", mResumeUplinkTcpMinBitrate);
        mUplinkTcpBaseBitrate = rtcConfig.optInt("uplinkTcpBaseBitrate",mUplinkTcpBaseBitrate);
        mResumeUplinkTcpMinMS = rtcConfig.optInt("resumeUplinkTcpMinMS", mResumeUplinkTcpMinMS);
        mEnableBadTransportLossRate = rtcConfig.optBoolean("enablebadtransportLossrate", mEnableBadTransportLossRate);
        mTransportLossThreshold = rtcConfig.optInt("transportThreshold", mTransportLossThreshold);
        mTransportHigherLossThreshold = rtcConfig.optInt("transportHigherThreshold", mTransportHigherLossThreshold);
        mEnableTransportDownlinkLossRate = rtcConfig.optBoolean("enableTransportDownlinkLr", mEnableTransportDownlinkLossRate);
        mBweUplinkLossThreshold = rtcConfig.optInt("bweUplinkLossThreshold", mBweUplinkLossThreshold);
        mBweRttThreshold = rtcConfig.optInt("bweRttThreshold", mBweRttThreshold);
        mIceRttThreshold = rtcConfig.optInt("iceRttThreshold", mIceRttThreshold);
        mEnableNetworkQualityOpt = rtcConfig.optBoolean("enableNetworkQualityOpt", mEnableNetworkQualityOpt);
        mEnableReportNetworkQualityApp = rtcConfig.optBoolean("enableReportNetworkQualityApp", mEnableReportNetworkQualityApp);
    }
    
    /**
     * Same keep-current-on-missing rule for the trial flags; keys are matched exactly as spelled
     * here.
     */
    public void applyTrialConfig(JSONObject trialConfig) {
        if (trialConfig == null) {
            return;
        }

        mEnableP2pReportPeerNetworkQuality =
                        trialConfig.optBoolean("p2pReportPeerNetworkQualiy", mEnableP2pReportPeerNetworkQuality);

        mEnableBweNetworkQualityMonitor =
                trialConfig.optBoolean("enableBweNQM", mEnableBweNetworkQualityMonitor);

        mP2pPingTurnRttThreshold =
                trialConfig.optInt("p2pPingTurnRttThreshold" , mP2pPingTurnRttThreshold);

        mP2pPingTurnLossrateThreshold =
                trialConfig.optInt("p2pPingTurnLrThreshold" , mP2pPingTurnLossrateThreshold);

        mP2pPeerNetworkWarningThreshold =
                trialConfig.optInt("p2pPeerAlarmThreshold" , mP2pPeerNetworkWarningThreshold);

	    mEnableCallmePoorNetwork =
                trialConfig.optBoolean("enableCallmePoorNetwork" , mEnableCallmePoorNetwork);

        mCallmeAlarmThreshold =
                trialConfig.optInt("callmeAlarmThreshold" , mCallmeAlarmThreshold);

        mP2PFix66129188 =
                trialConfig.optBoolean("p2pFix66129188", mP2PFix66129188);

    }

    /**
     * Channel whose id ends with the downlink audio suffix; it also stores its ICE loss rate and
     * is the channel watched for unwritable ICE when not in single-channel mode.
     */
    private ChannelState mDownLinkAudioChannelState;

    /**
     * All registered channels keyed by id; events for ids not in here are dropped, and every merge
     * iterates over its values.
     */
    private final Map<String, ChannelState> mChannelInfoMap = new ConcurrentHashMap<>();

    /**
     * Holds the Ice and Media controllers registered in the constructor; their merged grades make
     * up the conference quality.
     */
    private Map<NetworkDimension, NetworkQualityController> mNetworkQualityControllers =
            new ConcurrentHashMap<>();
    /**
     * Conference quality last reported through notifyNetworkQuality.
     */
    private NetworkQuality mNetworkQuality = NetworkQuality.Unknown;
    /**
     * Last environment reported in a network_interface_update event, shared by all channels.
     */
    private NetworkEnv mNetworkEnv = NetworkEnv.Unknown;
    private LocalNetworkQualityController  mLocalNetworkQualityController =  new LocalNetworkQualityController()  ;
    /**
     * High loss means both NetEQ and ICE loss sit strictly inside bands capped at 80. With
     * defaults the NetEQ band is 40 to 80 (twice 20) and the ICE band 20 to 80, so NetEQ 50 with
     * ICE loss 30 is high loss, while NetEQ 85 is not.
     */
    private boolean isDownLinkAudioChannelHighLoss() {
        if (mDownLinkAudioChannelState == null
                || mDownLinkAudioChannelState.mediaState == null
                || mDownLinkAudioChannelState.iceState == null) {
            return false;
        }
        int poorNeteqLossRateThresholdControlled = Math.min(mPoorNeteqLossRateThreshold * 2, 80);
        int highLossNeteqLossCeilingControlled = Math.min(mHighLossNeteqLossCeiling, 80);

        int poorIceLossRateThresholdControlled = Math.min(mPoorIceLossRateThreshold, 80);  // 最大80
        int highLossIceLossCeilingControlled = Math.min(mHighLossIceLossCeiling, 80);
        return (mDownLinkAudioChannelState.mediaState.neteqLossRate > poorNeteqLossRateThresholdControlled &&
                mDownLinkAudioChannelState.mediaState.neteqLossRate < highLossNeteqLossCeilingControlled)
                && (mDownLinkAudioChannelState.iceState.iceLossRate > poorIceLossRateThresholdControlled &&
                mDownLinkAudioChannelState.iceState.iceLossRate < highLossIceLossCeilingControlled);
    }

    /**
     * Registers the Ice and Media controllers; the local-network controller comes from its field
     * initializer. No sampling happens until start().
     */
    public ChannelStateManager(
            ScheduledExecutorService scheduledExecutor,
            OwtSessionConfig sessionConfig,
            boolean isSingleChannel) {
        mScheduledExecutor = scheduledExecutor;
        mConfig = sessionConfig;
        addNetworkQualityController(new IceNetworkQualityController());
        addNetworkQualityController(new MediaNetworkQualityController());
        mIsSingleChannel = isSingleChannel;
    }

    /**
     * A controller replaces any earlier one with the same dimension.
     */
    private void addNetworkQualityController(NetworkQualityController networkQualityController) {
        if (networkQualityController == null) {
            return;
        }
        mNetworkQualityControllers.put(
                networkQualityController.getDimension(), networkQualityController);
    }

    /**
     * Routes one event to the channel named by channelId; events without a registered channel are
     * ignored. Most branches parse the attribute JSON, store the figures on the channel and
     * re-grade one dimension. A JSONException from a missing or malformed attribute ends handling
     * of that event, including the fail-over check at the end.
     */
    public void handleMcsEvent(McsEvent event, String channelId) {
        try {
            if (event == null) {
                return;
            }
            ChannelState channelState = StringUtils.isEmpty(channelId) ? null : mChannelInfoMap.get(channelId);
            if (channelState == null || channelState.mediaState == null || channelState.iceState == null) {
                return;
            }
            if (McsCode.kMcsIceNetworkInterfaceDetected.getCode() == event.getCode()) {
                // {"vpn":false,"Wifi":false,"Cellular":true}
                JSONObject attr = new JSONObject(event.getAttr());
                boolean vpn = attr.optBoolean("vpn");
                boolean wifi = attr.optBoolean("Wifi");
                boolean cellular = attr.optBoolean("Cellular");
                // VPN takes precedence over Wifi and Cellular; with no flag set the environment is
                // None.
                NetworkEnv networkEnv = NetworkEnv.None;
                if (vpn) {
                    networkEnv = NetworkEnv.VPN;
                } else if (wifi && cellular) {
                    networkEnv = NetworkEnv.WifiAndCellular;
                } else if (wifi) {
                    networkEnv = NetworkEnv.WifiOnly;
                } else if (cellular) {
                    networkEnv = NetworkEnv.CellularOnly;
                }
                // The channel record and the conference environment are both updated, and mHasVPN
                // is set last for use by the next connection selection.
                channelState.updateNetworkEnv(networkEnv);

                updateConferenceNetworkEnv(networkEnv);

                mHasVPN = vpn;
            }

            // Dropping the connection flag before grading gives an ICE Poor grade, after which the
            // channel's connection timers are stopped.
            if (McsCode.kMcsIceFailed.getCode() == event.getCode()) {
                channelState.iceState.setHasConnection(false);
                updateChannelNetworkQuality(channelState, NetworkDimension.Ice);
                channelState.onIceFailed();
            } else if (McsCode.kMcsIceDtlsSuccess.getCode() == event.getCode()) {
                channelState.onDtlsSuccess();
            } else if (McsCode.kMcsIceDtlsError.getCode() == event.getCode()) {
                channelState.onDtlsError();
            } else if (McsCode.kMcsIceConnectionCreate.getCode() == event.getCode()) {
                JSONObject jsonObject = new JSONObject(event.getAttr());
                String networkType = jsonObject.getString("network");
                String portType = jsonObject.getString("type");
                channelState.onConnectionCreate(
                        NetworkType.parse(networkType), PortType.parse(portType));
            } else if (McsCode.kMcsIceConnectionSelected.getCode() == event.getCode()) {
                JSONObject jsonObject = new JSONObject(event.getAttr());
                String network = jsonObject.getString("network");
                String portType = jsonObject.getString("type");
                NetworkType networkType = NetworkType.parse(network);
                // The statistics record the parsed type, while the channel's network type below
                // gets Any replaced by VPN when the last interface event reported a VPN.
                channelState.onConnectionSelect(networkType, PortType.parse(portType));
                if (networkType == NetworkType.Any && mHasVPN) {
                    networkType = NetworkType.VPN;
                }
                if (jsonObject.has("network_key")) {
                    channelState.setNetworkKey(jsonObject.optString("network_key"));
                }
                updateChannelNetworkType(channelState, networkType);
                // getBoolean throws when writable or receiving is absent, which ends handling
                // after the selection and network type have already been recorded.
                boolean writable = jsonObject.getBoolean("writable");
                boolean receiving = jsonObject.getBoolean("receiving");
                channelState.iceState.setWritable(writable);
                channelState.iceState.setReceiving(receiving);
                channelState.iceState.setHasConnection(true);
                updateChannelNetworkQuality(channelState, NetworkDimension.Ice);
                onChannelIceStateWritableChanged(channelState); 
            } else if (McsCode.kMcsIceConnectionReceivingStatus.getCode() == event.getCode()
                    || McsCode.kMcsIceConnectionWriteStatus.getCode() == event.getCode()) {
                JSONObject jsonObject = new JSONObject(event.getAttr());
                // The key is matched as spelled; without it the event changes nothing. The same
                // value goes to receiving or writable depending on the event code.
                if (jsonObject.has("avilable")) {
                    boolean available = jsonObject.getBoolean("avilable");
                    if (McsCode.kMcsIceConnectionReceivingStatus.getCode() == event.getCode()) {
                        channelState.iceState.setReceiving(available);
                    } else {
                        channelState.iceState.setWritable(available);
                    }
                    updateChannelNetworkQuality(channelState, NetworkDimension.Ice);
                    onChannelIceStateWritableChanged(channelState);
                }
            } else if (McsCode.kMcsIceConnectionStats.getCode() == event.getCode()) {
                JSONObject jsonObject = new JSONObject(event.getAttr());
                // rr is a receive ratio turned into a loss percentage: rr 0.75 gives (int) 25.0 =
                // 25. A missing rr gives NaN, which the int cast turns into 0.
                int iceLossRate = (int)(100.0 * (1 - jsonObject.optDouble("rr")));
                // Performance is good below the ICE loss threshold; with the default 20, a loss of
                // 25 marks it bad and starts the ICE-poor timer.
                channelState.updateIcePerformance(iceLossRate < mPoorIceLossRateThreshold);
                if (jsonObject.has("rtt")) {
                    int iceRtt = jsonObject.optInt("rtt");
                    channelState.mediaState.setIceRtt(iceRtt);
                }
                
                // Only the downlink audio channel stores the ICE loss rate, which the high-loss
                // band check reads.
                if (mDownLinkAudioChannelState == channelState) {
                    mDownLinkAudioChannelState.iceState.setIceLossRate(iceLossRate);
                    updateDownLinkAudioChannelNetworkQuality();
                }
            } else if (McsCode.kMcsTurnPingLossrateRtt.getCode() == event.getCode()
                    || McsCode.kMcsTurnPingLossrateRttReduce.getCode() == event.getCode()) {
                JSONObject jsonObject = new JSONObject(event.getAttr());
                if (jsonObject.has("network_key")) {
                    String networkKey = jsonObject.optString("network_key");
                    if (jsonObject.has("rr") && jsonObject.has("rtt")) {
                        // Same ratio-to-percentage conversion as for ICE stats, stored under the
                        // network key so each network keeps its own figures.
                        int turnLossRate = (int)(100.0 * (1 - jsonObject.optDouble("rr")));
                        channelState.localNetworkState.setTurnLossRate(turnLossRate, networkKey);
                        int turnRtt = jsonObject.optInt("rtt");
                        channelState.localNetworkState.setTurnRtt(turnRtt, networkKey);
                        OwtLog.i(TAG, "update channel ice turn lossrate: " + turnLossRate + " rtt: " + turnRtt +
                                     " in network: " + networkKey + " in channelId: " + channelState.channelId);
                    }
                    // Grading runs even when rr or rtt is missing, using whatever was stored
                    // earlier for the channel's current key.
                    updateChannelNetworkQuality(channelState, NetworkDimension.LocalNetwork);
                }
            } else if (McsCode.kMcsNeteqLossRate.getCode() == event.getCode()
                || McsCode.kMcsNeteqLossRateReduce.getCode() == event.getCode()) {
                // 更新Audio去耦网络质量
                JSONObject jsonObject = new JSONObject(event.getAttr());
                int neteqLossRate = jsonObject.optInt("loss_rate");
                OwtLog.i(TAG, "update channel neteq loss from " + channelState.mediaState.neteqLossRate +
                        " to " + neteqLossRate + " : " + channelState.channelId);
                // NetEQ loss feeds the media grade; on the downlink audio channel the same object
                // is written again below.
                channelState.mediaState.setNeteqLossRate(neteqLossRate);
                updateChannelNetworkQuality(channelState, NetworkDimension.Media);
                // 设置去耦至下行语音
                if (mDownLinkAudioChannelState == channelState) {
                    mDownLinkAudioChannelState.mediaState.setNeteqLossRate(neteqLossRate);
                    updateDownLinkAudioChannelNetworkQuality();
                }
            } else if (McsCode.kMcsBweUplinkLossrateRtt.getCode() == event.getCode()
                || McsCode.kMcsBweUplinkLossrateRttReduce.getCode() == event.getCode()) {
                JSONObject min = new JSONObject(event.getAttr());
                // Loss and RTT are each optional; the grade is recomputed with the value stored
                // earlier for whichever one is missing.
                if (min.has("loss_rate")) {
                    int bweUplinkLossRate = min.optInt("loss_rate");
                    OwtLog.i(TAG, "update channel bwe loss rate to " + bweUplinkLossRate);
                    channelState.mediaState.setBweUplinkLossRate(bweUplinkLossRate);
                }
                if (min.has("rtt")) {
                    int bweRtt = min.optInt("rtt");
                    OwtLog.i(TAG, "update channel bwe rtt to " + bweRtt);
                    channelState.mediaState.setBweRtt(bweRtt);
                }
                updateChannelNetworkQuality(channelState, NetworkDimension.Media);
            } else if (McsCode.kMcsTransportLossRate.getCode() == event.getCode() ||
                       McsCode.kMcsTransportLossRateReduce.getCode() == event.getCode()) {
                JSONObject min = new JSONObject(event.getAttr());
                int transportLossRate = min.optInt("loss_rate");
                OwtLog.i(TAG, "update transport loss rate to " + transportLossRate);
                channelState.mediaState.setTransportLossRatee(transportLossRate);
                updateChannelNetworkQuality(channelState, NetworkDimension.Media);
            } else if (McsCode.kMcsBweMonitor.getCode() == event.getCode() && mEnableNotifyRequestToPauseUplinkTcp) {
                JSONObject min = new JSONObject(event.getAttr());
                Integer newBitrate = min.optInt("reported_bitrate");
                Integer lossRate = min.optInt("lossrate");
                // The baseline grows with loss: lossrate 20 gives (0.2 + 1) * 25000 = 30000. A
                // reported bitrate of 220000 then exceeds it by 190000.
                int baseBitrate = (int)((lossRate / 100.0F + 1.0F) * mUplinkTcpBaseBitrate);
                int bitrateExcess = newBitrate > baseBitrate ? newBitrate - baseBitrate : 0;
                // With defaults, an excess below 200000 sends a single pause request; the excess
                // must then reach 500000 before resuming, so values in between change nothing.
                if (bitrateExcess < mPauseUplinkTcpMaxBitrate && !mIsPauseUplinkTcp) {
                    mIsPauseUplinkTcp = true;
                    mObserver.onMcsEvent(new McsEvent(
                            "network_status",
                            McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                            McsCode.kMcsPauseLowLevelUpTcpRequest.getCode(),
                            "request to pause uplink tcp",
                            min.toString()));
                    OwtLog.i(TAG, "pause uplink tcp.");
                } else if (bitrateExcess >= mResumeUplinkTcpMinBitrate && mIsPauseUplinkTcp) {
                    // Resuming needs the high excess to last: the first qualifying report starts
                    // the clock and a later one at least 30000 ms after it sends the resume
                    // request. This uses wall-clock time.
                    long currentTime = System.currentTimeMillis();
                    if (mFirstResumeUplinkTcpTimeMills == 0) {
                        mFirstResumeUplinkTcpTimeMills = currentTime;
                    } else if ((currentTime - mFirstResumeUplinkTcpTimeMills) >= mResumeUplinkTcpMinMS) {
                        mIsPauseUplinkTcp = false;
                        mFirstResumeUplinkTcpTimeMills = 0;
                        mObserver.onMcsEvent(new McsEvent(
                                "network_status",
                                McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                                McsCode.kMcsResumeLowLevelUpTcpRequest.getCode(),
                                "request to resume uplink tcp",
                                min.toString()));
                        OwtLog.i(TAG, "resume uplink tcp.");
                    }
                } else if (bitrateExcess < mResumeUplinkTcpMinBitrate && mIsPauseUplinkTcp) {
                    mFirstResumeUplinkTcpTimeMills = 0;
                }
            } 
            // Fail-over codes are checked outside the chain above, after it.
            if (event.getCode() == McsCode.kMcsIceFailOverStart.getCode() || 
                event.getCode() == McsCode.kMcsIceFailOverFailed.getCode() || 
                event.getCode() == McsCode.kMcsIceFailOverSuccess.getCode()) {
                updateChannelIceFailOverState(event, channelState);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports fail-over progress once for the conference rather than per channel. START is
     * reported only if every other channel is still INIT, FAILED only if no other channel has
     * already failed, and SUCCESS only once no channel is in START or FAILED, after which all
     * channels return to INIT. Example with channels A and B: A start reports, B start does not, A
     * success does not while B is START, B success reports and resets both.
     */
    private void updateChannelIceFailOverState(McsEvent event, ChannelState channelState) {
        boolean notify = false;
        if (event.getCode() == McsCode.kMcsIceFailOverStart.getCode()) {
            channelState.iceState.setIceFailOverStatus(IceFailOverStatus.START);
            notify = true;
            for (ChannelState chanState : mChannelInfoMap.values()) {
                if (chanState == channelState) {
                    continue;
                }
                if (chanState.iceState.iceFailOverStatus != IceFailOverStatus.INIT) {
                    notify = false;
                    break;
                }
            }
        } else if (event.getCode() == McsCode.kMcsIceFailOverFailed.getCode()) {
            channelState.iceState.setIceFailOverStatus(IceFailOverStatus.FAILED);
            notify = true;
            for (ChannelState chanState : mChannelInfoMap.values()) {
                if (chanState == channelState) {
                    continue;
                }
                if (chanState.iceState.iceFailOverStatus == IceFailOverStatus.FAILED) {
                    notify = false;
                    break;
                }
            }
        } else if (event.getCode() == McsCode.kMcsIceFailOverSuccess.getCode()) {
            channelState.iceState.setIceFailOverStatus(IceFailOverStatus.SUCCESS);
            notify = true;
            for (ChannelState chanState : mChannelInfoMap.values()) {
                if (chanState.iceState.iceFailOverStatus == IceFailOverStatus.START
                    || chanState.iceState.iceFailOverStatus == IceFailOverStatus.FAILED) {
                    notify = false;
                    break;
                }
            }
            if (notify) {
                // 重置fastfaiover状态
                for (ChannelState chanState : mChannelInfoMap.values()) {
                    chanState.iceState.setIceFailOverStatus(IceFailOverStatus.INIT);
                }
            }
        }

        if (notify) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", event.getCode());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            mObserver.onMcsEvent(new McsEvent(
                    event.getModule(),
                    event.getLevel(),
                    McsCode.kMcsIceFailOverEventStatus.getCode(),
                    McsCode.kMcsIceFailOverEventStatus.getMsg(),
                    jsonObject.toString()));
            OwtLog.w(TAG, "notify ice failOver status: "+ event.getCode() + ", "+event.getDesc());
        }
    }

    private void updateDownLinkAudioChannelNetworkQuality() {
    }

    /**
     * Only a change of the channel's type triggers the conference type recalculation.
     */
    private void updateChannelNetworkType(ChannelState channelState, NetworkType network) {
        if (channelState == null) {
            return;
        }
        if (channelState.currentNetworkType != network) {
            DebugLogger.log(new StringBuilder("update channel network type from ")
                    .append(channelState.currentNetworkType).append(" to ")
                    .append(network).append(" : "), channelState.channelId, TAG);
            channelState.setNetworkType(network);
            updateConferenceNetworkType();
        }
    }

    /**
     * The local-network dimension goes to its own controller, while Ice and Media are looked up in
     * the map. A channel re-grade that changes nothing stops here without any merge.
     */
    private void updateChannelNetworkQuality(ChannelState channelState, NetworkDimension dimension) {
        if (channelState != null) {
            NetworkQualityController networkQualityController = null;
            if (dimension == NetworkDimension.LocalNetwork) {
                if (mLocalNetworkQualityController != null && mLocalNetworkQualityController.updateChannelNetworkQuality(channelState)) {
                    mLocalNetworkQualityController.updateMergedNetworkQuality();
                }
            } else {
                networkQualityController = mNetworkQualityControllers.get(dimension);
                if (networkQualityController != null
                    && networkQualityController.updateChannelNetworkQuality(channelState)) {
                    networkQualityController.updateMergedNetworkQuality();
                }
            }
        }
    }

    /**
     * VPN on any channel wins at once; otherwise Cellular beats Wifi and Wifi beats Unknown.
     * Example: channels on Wifi and Cellular give Cellular; with no channels the result is
     * Unknown.
     */
    private NetworkType calculateConferenceNetworkType() {
        NetworkType conferenceNetwork = NetworkType.Unknown;
        for (ChannelState channelState : mChannelInfoMap.values()) {
            NetworkType network = channelState.currentNetworkType;
            if (network == NetworkType.VPN) {
                return NetworkType.VPN;
            }
            if (network == NetworkType.Cellular) {
                conferenceNetwork = NetworkType.Cellular;
            }
            // 蜂窝网络优先级大于wifi
            if (network == NetworkType.Wifi && conferenceNetwork == NetworkType.Unknown) {
                conferenceNetwork = NetworkType.Wifi;
            }
        }
        return conferenceNetwork;
    }

    /**
     * Only a change is reported, and the event attribute is the bare enum name rather than JSON.
     */
    private void updateConferenceNetworkEnv(NetworkEnv networkEnv) {
        if (mNetworkEnv != networkEnv) {
            OwtLog.i(TAG, "update conference network env from "
                    + mNetworkEnv + " to " + networkEnv);
            mNetworkEnv = networkEnv;
            mObserver.onMcsEvent(new McsEvent(
                    "network",
                    McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                    (McsCode.kMcsNetworkInterfaceUpdate.getCode()),
                    "network_interface_update",
                    networkEnv.name()));
        }
    }

    /**
     * Called after a channel's type changes and after a channel is removed; an event is sent only
     * when the merged type differs from the last one reported.
     */
    private void updateConferenceNetworkType() {
        NetworkType newConferenceNetwork = calculateConferenceNetworkType();
        if (newConferenceNetwork != null && newConferenceNetwork != mNetwork) {
            OwtLog.i(TAG, "update conference network type from " + mNetwork + " to " + newConferenceNetwork);
            mNetwork = newConferenceNetwork;
            if (mObserver != null) {
                JSONObject attr = new JSONObject();
                try {
                    attr.put("network",  newConferenceNetwork.name());
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                mObserver.onMcsEvent(
                        new McsEvent("network", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                                (McsCode.kMcsNetworkSelected.getCode()), "select_network", attr.toString()));
            }
        }
    }

    /**
     * Same worst-case merge as inside a dimension, over the Ice and Media merged grades: Ice Good
     * with Media Poor gives Poor.
     */
    private NetworkQuality calculateConferenceNetworkQualityAllDimensions() {
        NetworkQuality newConferenceQuality = NetworkQuality.Unknown;
        for (NetworkQualityController networkQualityController : mNetworkQualityControllers.values()) {
            NetworkQuality quality = networkQualityController.getNetworkQuality();
            if (quality == NetworkQuality.Poor) {
                return NetworkQuality.Poor;
            }
            if (quality == NetworkQuality.Good) {
                newConferenceQuality = NetworkQuality.Good;
            }
        }
        return newConferenceQuality;
    }

    /**
     * Reached from a controller's updateMergedNetworkQuality; notifies only when the conference
     * grade changes.
     */
    private void updateConferenceNetworkQualityAllDimensions() {
        NetworkQuality newConferenceQuality = calculateConferenceNetworkQualityAllDimensions();
        if (newConferenceQuality == mNetworkQuality) {
            return;
        }

        OwtLog.i(TAG, "update conference quality from "
                + mNetworkQuality + " to " + newConferenceQuality);
        mNetworkQuality = newConferenceQuality;

        notifyNetworkQuality(mNetworkQuality);
    }

    /**
     * Sends bad_network each time the watched channel reports it is not writable: the last added
     * channel in single-channel mode, otherwise the downlink audio channel. Other channels and
     * writable states send nothing.
     */
    private void onChannelIceStateWritableChanged(ChannelState channelState) {
        ChannelState stateToCheck = mIsSingleChannel ? mLocalToTurnChannelState : mDownLinkAudioChannelState;
        if (channelState == null || channelState!= stateToCheck 
            || channelState.iceState.writable == true) {
            return;
        }
        mObserver.onMcsEvent(
            new McsEvent(
                "network",
                McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
                (McsCode.kMcsBadNetwork.getCode()),
                "bad_network",
                null));
        OwtLog.w(TAG, "notify bad network with channel: currentNetworkType = [" + channelState.currentNetworkType + "], channelId = [" + channelState.channelId + "]");
    }

    private ScheduledFuture mSampleFuture;
    /**
     * One tick on the executor thread: every registered controller samples its merged grade, then
     * the P2P local and peer checks run with the conference grade, then the callme grade is
     * rebuilt. The callme grade is Poor if any controller's callme grade is Poor, and an event is
     * sent only when it changes.
     */
    private void sampleNetwork() {
        for (NetworkQualityController networkQualityController : mNetworkQualityControllers.values()) {
            networkQualityController.sample();
        }
        if (mEnableP2pReportPeerNetworkQuality) {
            mLocalNetworkQualityController.LocalNetworkChecksample(mNetworkQuality);
            mLocalNetworkQualityController.PeerNetworkChecksample(mNetworkQuality);
        }
	    if (mEnableCallmePoorNetwork) {
            NetworkQuality currentQuality = NetworkQuality.Good;
            for (NetworkQualityController item : mNetworkQualityControllers.values()) {
                if(item.mCallmeQuality == NetworkQuality.Poor) {
                    currentQuality = NetworkQuality.Poor;
                    break;
                }
            }
            if(currentQuality != mCallmeNetworkQuality) {
                if(currentQuality == NetworkQuality.Poor ) {
                    mObserver.onMcsEvent(
                            new McsEvent("network_status", McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
                                    (McsCode.kMcsWarningCallmePoorNetowrk.getCode()), "callme_poor_network", " "));
                } else  {
                    mObserver.onMcsEvent(
                            new McsEvent("network_status", McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
                                    (McsCode.kMcsWarningCallmeGoodNetowrk.getCode()), "callme_good_network", " "));
                }
                mCallmeNetworkQuality = currentQuality;
            } 
	    }
    }
    /**
     * A fixed-rate task that throws suppresses all later runs, so each run catches everything and
     * logs it. The first run comes one second after start.
     */
    public void start() {
        // 每隔1s执行一次
        mSampleFuture = mScheduledExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    sampleNetwork();
                } catch (Throwable e) {
                    OwtLog.i(TAG,"sampleNetwork error " + e.getMessage());
                }
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * cancel(false) lets a run already in progress finish; clearing the future makes a second stop
     * do nothing.
     */
    public void stop() {
        if (mSampleFuture != null) {
            mSampleFuture.cancel(false);
            mSampleFuture = null;
        }
    }

    /**
     * Matches by the id suffix, so a null id or one without the suffix is not the downlink audio
     * channel.
     */
    public boolean isDownLinkAudioChannelState(ChannelState channelState) {
        if (channelState == null || channelState.channelId == null) {
            return false;
        }
        return channelState.channelId.endsWith(DOWN_LINK_AUDIO_CHANNEL_STATE_ID);
    }

    /**
     * Empty ids and ids already registered are ignored, so the first channelType given for an id
     * sticks. A new channel becomes the downlink audio channel if its id has the suffix, and in
     * single-channel mode it replaces the watched local-to-TURN channel.
     */
    public void addChannel(String channelId, String channelType) {
        if (StringUtils.isEmpty(channelId)) {
            return;
        }
        ChannelState channelState = mChannelInfoMap.get(channelId);
        if (channelState != null) {
            return;
        }
        channelState = new ChannelState(channelId, channelType); 
        mChannelInfoMap.put(channelId, channelState);

        if (isDownLinkAudioChannelState(channelState)) {
            mDownLinkAudioChannelState = channelState;
        }
        if (mIsSingleChannel) {
            mLocalToTurnChannelState = channelState;
        }
    }

    /**
     * Drops the channel, clears any role it held, re-merges the Ice and Media grades and the
     * conference type without it, and only then ends the channel so its statistics are emitted.
     * The local-network merged grade is not recomputed here.
     */
    public void removeChannel(String channelId) {
        if (!mChannelInfoMap.containsKey(channelId)) {
            return;
        }
        // On a ConcurrentHashMap, remove can still return null if another thread removed the id
        // after the containsKey check, hence the null checks below.
        ChannelState channelState = mChannelInfoMap.remove(channelId);
        if (isDownLinkAudioChannelState(channelState)) {
            mDownLinkAudioChannelState = null;
        }
        if (channelState != null && mLocalToTurnChannelState == channelState) {
            mLocalToTurnChannelState = null;
        }
        for (NetworkQualityController networkQualityController : mNetworkQualityControllers.values()) {
            networkQualityController.updateMergedNetworkQuality();
        }
        updateConferenceNetworkType();
        if (channelState != null) {
            channelState.end();
        }
    }
    
    /**
     * When true, the media grade ignores NetEQ loss.
     */
    public void setSupportAudioSfu(boolean audioSfu) {
        mSupportAudioSfu = audioSfu;
    }
    
    public void setObserver(McsStatsObserver observer) {
        mObserver = observer;
    }
}
