/*
 * Drives one P2P call on either side. It receives signaling events through P2pSignalingClient,
 * creates P2PPeerConnectionChannel instances, moves a State machine from INIT through HANGUP to
 * RELEASED, and relays events to a CallStateListener. Nearly all state changes run as tasks on one
 * single-thread executor, so state, currentChannel and multiInvitePccs are touched in queue order.
 * prepare must run before makeCall, because it stores the config JSON that decides whether a
 * caller invites several devices at once; in that MultiInvite mode one channel per device key
 * lives until the first received audio packet picks a winner. Shutdown needs both close and the
 * delayed onTerminated before release runs.
 */
package owt.p2p;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.DataChannel;
import org.webrtc.mozi.IceCandidate;
import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.ProxyInfo;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.SimulcastConfig;
import org.webrtc.mozi.WebrtcGrayConfig;
import org.webrtc.mozi.p2p.Callback;
import org.webrtc.mozi.p2p.Callback2;
import org.webrtc.mozi.p2p.P2pSignalingClient;
import org.webrtc.mozi.p2p.P2pSignalingTransport;
import org.webrtc.mozi.p2p.Peer;

import owt.base.AudioDeviceCtl;
import owt.base.CheckCondition;
import owt.base.ClientConfiguration;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OWTContext;
import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.OwtSessionConfig.GrayKey;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.PublishOptions;
import owt.base.VideoCapturer;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.thread.ThreadHelper;
import owt.base.utils.SdkStatsList;
import owt.base.utils.StringUtils;
import owt.base.utils.ThreadUtils;
import owt.p2p.utils.CallbackUtils;
import owt.p2p.utils.UpdateMcsConfig;

import unnamed.DefaultClientConfig;
import unnamed.MessageHandler3;
import unnamed.RemoteStream3;
import unnamed.StatsManager;
import unnamed.ValueOptional;

/**
 * Maintains the invite/ring/connection state of a P2P call and its peer connection channels.
 */
public class P2PClient
        implements P2pSignalingClient.P2pSignalingClientObserver, StatsManager.StatsListener, MessageHandler3,
                   PeerConnectionChannel.DataChannelMessageObserver, P2pSignalingListener.MessageCallback {
    public static final String LOG_TAG = "P2pClient";
    /**
     * Gray switch key; when on, onHangup starts a 5 s watchdog that reports a kMcsThreadBlocked
     * event if cleanup has not reached HANGUP by then.
     */
    public static final String CHECK_THREAD_BLOCKING_KEY = "check_thread_blocking";
    /**
     * Gray switch key; when on, createChannel gives new channels waitForRelay false.
     */
    public static final String UNNECESSARY_RELAY_KEY = "unnecessary_relay";

    /**
     * Most callbacks are made from the executor thread; onStatsList is forwarded on whatever
     * thread StatsManager calls in on, without posting.
     */
    public interface CallStateListener {
        void onCallConfirmed(String callId);

        void onIncomingCallReceived(String callId, Peer peer, String callerName, String callerId, String extra);

        void onCallerConfirmed2(String callId);

        void onAcceptSuccess(String callId);

        void onRemoteMuteChanged(boolean isVideo, boolean status);

        void onUpdated(String callId, RemoteStream3 remoteStream);

        void onHangup(String callId, Peer peer, int reason, String message);

        void onIceConnected(String callId);

        void onFirstPacketReceived(String callId);

        void onStatsList(SdkStatsList statsList);

        void onCallStatusChanged(String callId, boolean canRetry, int statusCode, String message);

        void onAllocateSuccess(String callId);

        void onReceiveCustomMessage(String sessionId, String messageId, String type, String customMessage);

        void onReceiveCustomMessageResponse(String sessionId, String messageId, String customMessageResponse);

        void onMcsEvent(McsEvent event);

        void onCalleeAcceptStarted(String callId, Peer peer);

        void onCalleeRing(String callId, Peer peer, String extra);

        void onCalleeTry(String callId, Peer peer, String extra);
    }

    public OWTContext owtContext;
    public McsConfig mcsConfig;
    public final McsConfigHelper mcsConfigHelper;
    /**
     * Config text stored by prepare after rewriting; parseMultiInviteConfig reads it, so before
     * prepare no MultiInvite call is attempted.
     */
    public String mcsConfigJson;
    public PCFactoryProxy pc_factory;
    public P2pSignalingClient signalingClient;
    public String callId;
    /**
     * Boolean properties copied into every channel createChannel makes and re-sent by
     * setConfigProperty; starts with p2p=true. It is a concurrent map because setConfigProperty
     * writes it on the caller's thread.
     */
    public Map<String, Boolean> configProperties;
    /**
     * Local copy of switches set through setGraySwitch; isGraySwitchOn reads only this map, so a
     * key never set counts as off.
     */
    public Map<String, Boolean> graySwitchValues;

    public boolean callInitiated;
    /**
     * Set by close; together with terminated it decides when release runs.
     */
    public boolean closeRequested;
    /**
     * When true, hangup and onHangup keep the channels alive; release frees them later, or
     * hangupCleanup does when close was requested and FIX_P2P_PCC_RELEASE is on. Each new channel
     * also copies it into mediaFlag.
     */
    public boolean relayed;
    /**
     * Set by onTerminated, which hangupCleanup schedules 2 s after the hangup.
     */
    public boolean terminated;
    public boolean videoCall;
    public boolean dataChannelEnabled;
    public boolean localAudioMuted;
    public boolean localVideoMuted;
    public boolean remoteAudioMuted;
    public boolean remoteVideoMuted;

    public CallStateListener listener;
    /**
     * Offer stored by onIncomingCall and consumed by prepareAccept and acceptCall.
     */
    public SessionDescription remoteOffer;
    public StatsManager statsManager;

    public Executor executor;
    public PeerConnectionChannel.ExecutorServiceProvider executorProvider;
    public ClientConfiguration clientConfiguration;

    /**
     * Channel of a plain call, or the MultiInvite winner after releaseLosingChannels; stays null
     * while a MultiInvite call has not yet picked a winner.
     */
    public P2PPeerConnectionChannel currentChannel;
    public AudioDeviceCtl audioDeviceCtl;
    public Peer remotePeer;
    public OwtSessionConfig sessionConfig;
    /**
     * Set only by createLocalStream; release disposes it and releaseMultiInviteChannels uses its
     * id for stats.
     */
    public LocalStream localStream;

    /**
     * Read again inside the recording callbacks, so a channel set later receives the reply.
     */
    public P2pSignalingListener serverMessageChannel;

    /**
     * Caller path: INIT, CALLING, COMMUNICATED, HANGUP, RELEASED. Callee path: INIT, INCOMING,
     * ACCEPTING, COMMUNICATED, then the same ending. isEnded treats HANGUP and RELEASED as
     * finished.
     */
    public enum State {
        INIT,
        CALLING,
        INCOMING,
        ACCEPTING,
        COMMUNICATED,
        HANGUP,
        RELEASED,
    }

    public State state = State.INIT;

    /**
     * Observer for data channel messages.
     */
    public volatile PeerConnectionChannel.DataChannelMessageObserver dataChannelObserver;

    /**
     * MultiInvite: when true, use multiInvitePccs map for all channel operations.
     */
    public boolean multiInviteActive = false;

    /**
     * MultiInvite: true once makeCall has created the MultiInvite channels.
     */
    public boolean multiInviteCalling = false;

    /**
     * MultiInvite: for caller side — whether any callee has accepted.
     * Only notify onCalleeAcceptStarted for the first answer.
     */
    public boolean calleeAnswered = false;

    /**
     * MultiInvite: only notify onCallConfirmed for the first confirmed answer.
     */
    public boolean calleeConfirmed = false;
    /**
     * Channels keyed by buildChannelKey; null outside MultiInvite, and set back to null once
     * released or once a winner is picked.
     */
    public Map<String, P2PPeerConnectionChannel> multiInvitePccs;

    /**
     * Fails RCHECK on an empty roomId or a missing transport; roomId becomes callId. The signaling
     * client is created with this as observer, so its events arrive through the overridden methods
     * below.
     */
    public P2PClient(
            OWTContext context,
            OwtSessionConfig config,
            String roomId,
            Peer peer,
            P2pSignalingTransport transport) {
        owtContext = context;
        mcsConfig = context.getMcsConfig();
        mcsConfigHelper = context.getMcsConfigHelper();
        pc_factory = context.getPCFactoryProxy();
        // A null config is replaced by a default one, so sessionConfig is non-null for the rest of
        // the class.
        sessionConfig = config == null ? new OwtSessionConfig() : config;
        CheckCondition.RCHECK(!StringUtils.isEmpty(roomId));
        CheckCondition.RCHECK(transport);
        this.callId = roomId;
        this.remotePeer = peer;

        this.localAudioMuted = false;
        this.localVideoMuted = false;
        this.remoteAudioMuted = false;
        this.remoteVideoMuted = false;
        this.videoCall = false;
        this.dataChannelEnabled = sessionConfig.getProperty(GrayKey.OPT_DATA_CHANNEL_MESSAGE);
        P2pSignalingClient.initSdk();
        signalingClient = P2pSignalingClient.create(context.getNativeOwtFactory(), peer, transport, this);

        // Default webrtc configurations.
        clientConfiguration = new DefaultClientConfig();
        // IPv6 is disabled unless the session's IS_MCS_SUPPORT_IPV6 gray key is on.
        if (clientConfiguration.rtcConfiguration != null && sessionConfig != null) {
            clientConfiguration.rtcConfiguration.disableIpv6 =
                    !sessionConfig.getProperty(GrayKey.IS_MCS_SUPPORT_IPV6);
        }

        statsManager = new StatsManager(sessionConfig, context.getMcsConfigHelper());
        // Stats lists come back through onStatsList.
        statsManager.listener = this;
        configProperties = new ConcurrentHashMap<>();
        configProperties.put("p2p", true);
        graySwitchValues = new ConcurrentHashMap<>();

        // One single thread executor for all P2P calls.
        executor = ThreadUtils.createSingleThreadExecutor("owt-p2p");
        // Channels run both their own work and their callbacks on this same executor, so channel
        // callbacks and client tasks never overlap.
        executorProvider =
                new PeerConnectionChannel.ExecutorServiceProvider() {
                    @Override
                    public Executor provideCallbackExecutor() {
                        return executor;
                    }

                    @Override
                    public Executor providePccExecutor() {
                        return executor;
                    }
                };
        audioDeviceCtl = AudioDeviceCtl.create(sessionConfig, pc_factory);

        OwtClientConfig owtClientConfig = OwtClientConfig.get();
        OwtLog.i(LOG_TAG, "isP2PMediaProxyEnabled:" + owtClientConfig.isP2PMediaProxyEnabled());
        // The proxy is applied to the shared McsConfig only when media proxying is enabled and the
        // proxy info is present and valid.
        if (owtClientConfig.isP2PMediaProxyEnabled()) {
            ProxyInfo proxyInfo = owtClientConfig.getProxyInfo();
            if (proxyInfo != null && proxyInfo.isValid()) {
                OwtLog.i(LOG_TAG, "P2P updateProxyInfo type:" + proxyInfo.getType() + ", addr:" + proxyInfo.getAddress() + ", port:" + proxyInfo.getPort());
                mcsConfig.updateProxyInfo(proxyInfo);
            }
        }
    }

    public static P2PClient create(
            OWTContext context,
            OwtSessionConfig config,
            String roomId,
            Peer peer,
            P2pSignalingTransport transport) {
        return new P2PClient(context, config, roomId, peer, transport);
    }

    /**
     * Skipped once the call has ended.
     */
    public void keepCallAlive() {
        postToExecutor(
                () -> {
                    if (!isEnded()) {
                        signalingClient.keepCallAlive(callId);
                    }
                });
    }

    public void keepCallAliveWithMessage(String message) {
        postToExecutor(
                () -> {
                    if (!isEnded()) {
                        // A null or empty message falls back to the plain keep-alive.
                        if (message == null || message.isEmpty()) {
                            signalingClient.keepCallAlive(callId);
                        } else {
                            signalingClient.keepCallAlive(callId, message);
                        }
                    }
                });
    }

    public void setServerMessageChannel(P2pSignalingListener serverMessageChannel) {
        OwtLog.i(LOG_TAG,
                "setServerMessageChannel channel is " + (serverMessageChannel == null ? "null" : "non-null"));
        // Registers this client so onServerMessage receives messages; a null channel only clears
        // the field.
        if (serverMessageChannel != null) {
            serverMessageChannel.registerListener(this);
        }
        this.serverMessageChannel = serverMessageChannel;
    }

    /**
     * Expects a JSON object with eventName; only p2p_stream_push is acted on, by starting cloud
     * recording and answering on the server channel. Everything is ignored unless P2P recording is
     * enabled, and unknown events are only logged.
     */
    @Override
    public void onServerMessage(String message) {
        if (!mcsConfigHelper.getP2PRecordConfig().isRecordEnabled()) {
            OwtLog.e(LOG_TAG, "onServerMessage, not enabled");
            return;
        }
        if (message == null) {
            OwtLog.w(LOG_TAG, "onServerMessage message is null");
            return;
        }
        OwtLog.i(LOG_TAG, "onServerMessage message:" + message);
        String eventName;
        try {
            JSONObject messageJSON = new JSONObject(message);
            if (!messageJSON.has("eventName")) {
                OwtLog.w(LOG_TAG, "Failed to get eventName");
                return;
            }
            eventName = messageJSON.getString("eventName");
        } catch (JSONException e) {
            OwtLog.e(LOG_TAG, "onServerMessage exception:" + e.getMessage());
            return;
        }
        if (eventName == null) {
            OwtLog.w(LOG_TAG, "onServerMessage eventName is null");
            return;
        }
        OwtLog.i(LOG_TAG, "onServerMessage eventName:" + eventName);
        if (eventName.equals("p2p_stream_push")) {
            startCloudRecord(
                    new Callback2() {
                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            P2pSignalingListener channel = serverMessageChannel;
                            if (channel != null) {
                                channel.sendMessage("{\"eventName\":\"p2p_stream_push_fail\"}");
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            // result is embedded as raw JSON text, so it must already be a JSON
                            // value; for example result {"a":1} gives
                            // {"eventName":"p2p_stream_push_ready","eventParams":{"a":1}}.
                            String reply = "{\"eventName\":\"p2p_stream_push_ready\",\"eventParams\":" + result + "}";
                            P2pSignalingListener channel = serverMessageChannel;
                            if (channel != null) {
                                channel.sendMessage(reply);
                            }
                        }
                    });
            return;
        }
        OwtLog.w(LOG_TAG, "onServerMessage unknown eventName:" + eventName);
    }

    /**
     * peer and localStream are checked on the calling thread; the rest runs on the executor. Any
     * state other than INIT fails the callback with -1, so a client makes at most one call. With
     * MultiInvite the callback is wrapped in AggregateCallback so it fires once for all channels.
     */
    public void makeCall(
            Peer peer,
            String audioCodec,
            String videoCodec,
            LocalStream localStream,
            PublishOptions options,
            String message,
            Callback callback) {
        CheckCondition.RCHECK(peer);
        CheckCondition.RCHECK(localStream);
        OwtLog.i(LOG_TAG, "makeCall");
        postToExecutor(() -> {
            if (state != State.INIT) {

                CallbackUtils.notifyFailure(callback, -1, "illegal client state " + state);
                return;
            }
            if (mcsConfigHelper.getStatsTrialConfig().isEnableP2pStatsRemoteUid()) {
                statsManager.getReporter().setRemoteUid(peer.uid);
            }
            // Marks this side as the caller before the state moves to CALLING.
            callInitiated = true;
            setState(State.CALLING);
            statsManager.getReporter().trackChannelSetup("invite",
                    localStream.id(), describeStream(localStream));

            // Only config peers with the target's uid and domain are kept; see
            // parseMultiInviteConfig.
            MultiInvitePeers mi = parseMultiInviteConfig(peer);
            if (mi.multiInviteEnabled && !mi.singlePeers.isEmpty()) {
                // MultiInvite path
                OwtLog.i(LOG_TAG, "MultiInvite: enabled, singlePeers=" + mi.singlePeers.size()
                        + ", sharedPeers=" + mi.sharedPeers.size());
                multiInviteActive = true;
                multiInviteCalling = true;
                multiInvitePccs = new ConcurrentHashMap<>();

                ValueOptional<ChannelEventTracker> eventTracker =
                        statsManager.getReporter().getChannelEventTracker(localStream.id());

                // One task per single peer plus one for the shared channel, if any. For example, 2
                // single and 3 shared peers give 3 tasks, so the callback succeeds on the first
                // success and fails only after 3 failures.
                int totalTasks = mi.singlePeers.size() + (mi.sharedPeers.isEmpty() ? 0 : 1);
                AggregateCallback aggregateCallback = new AggregateCallback(totalTasks, callback);

                // Create single pccs
                for (Peer singlePeer : mi.singlePeers) {
                    // Each single peer gets its own key callId#did, so answers and candidates can
                    // be routed back by device id.
                    String key = buildChannelKey(callId, singlePeer.did);
                    OwtLog.i(LOG_TAG, "MultiInvite: create single pcc, key=" + key
                            + ", did=" + singlePeer.did);
                    P2PPeerConnectionChannel pcc = createChannel(eventTracker);
                    pcc.multiInvite = true;
                    // Mute flags set before the call are applied to every new channel.
                    pcc.setMuted(localAudioMuted, localVideoMuted);
                    multiInvitePccs.put(key, pcc);
                    pcc.makeCallAsync(singlePeer, audioCodec, videoCodec, localStream,
                            options, message, createCallbackWrapper(aggregateCallback));
                }

                // Create shared pcc
                if (!mi.sharedPeers.isEmpty()) {
                    // The shared channel receives the dids of all single peers in inviteIds.
                    String[] inviteIds = new String[mi.singlePeers.size()];
                    for (int i = 0; i < mi.singlePeers.size(); i++) {
                        inviteIds[i] = mi.singlePeers.get(i).did;
                    }
                    // The shared channel calls the target with an empty did, so its key is callId
                    // alone, which is the fallback findChannelForPeer uses for devices without
                    // their own channel.
                    Peer sharedPeer = new Peer(peer.uid, peer.domain, peer.nick, "", peer.ua);
                    String key = buildChannelKey(callId, "");
                    OwtLog.i(LOG_TAG, "MultiInvite: create shared pcc, key=" + key
                            + ", excludeDids=" + Arrays.toString(inviteIds));
                    P2PPeerConnectionChannel pcc = createChannel(eventTracker);
                    pcc.multiInvite = true;
                    pcc.inviteIds = inviteIds;
                    pcc.setMuted(localAudioMuted, localVideoMuted);
                    multiInvitePccs.put(key, pcc);
                    pcc.makeCallAsync(sharedPeer, audioCodec, videoCodec, localStream,
                            options, message, createCallbackWrapper(aggregateCallback));
                }
            } else {
                // Non-MultiInvite path
                currentChannel = createChannel(statsManager.getReporter().getChannelEventTracker(localStream.id()));
                currentChannel.setMuted(localAudioMuted, localVideoMuted);
                // Plain path: one channel, with the caller's callback wrapped directly.
                currentChannel.makeCallAsync(
                        peer,
                        audioCodec,
                        videoCodec,
                        localStream,
                        options,
                        message,
                        createCallbackWrapper(callback));
            }
        });
    }

    /**
     * Does nothing once HANGUP or RELEASED. Unless relayed, channels are disposed first; then the
     * hangup is signaled and hangupCleanup moves to HANGUP and schedules onTerminated. telephony
     * is passed through to the signaling client.
     */
    public void hangup(int reason_code, String reason_message, boolean telephony, Callback callback) {
        OwtLog.i(LOG_TAG, "hangup " + callId + ", local only = " + telephony + ", code = " + reason_code + ", " + reason_message);
        postToExecutor(() -> {
            if (state == State.HANGUP || state == State.RELEASED) {
                return;
            }
            if (!relayed) {
                releaseMultiInviteChannels();
                if (currentChannel != null) {
                    // With forced stats on, stats are reset before dispose; see
                    // forceReleaseCurrentChannel.
                    if (mcsConfigHelper.getSdkConfig().isEnableP2pForceStats()) {
                        forceReleaseCurrentChannel();
                    } else {
                        currentChannel.dispose();
                        statsManager.getReporter().trackChannelStopped(currentChannel.getStatsChannelId());
                    }
                }
            }

            signalingClient.hangup(callId, reason_code, reason_message, telephony, createCallbackWrapper(callback));
            hangupCleanup();
        });
    }

    /**
     * Relayed calls keep stats running, unless close was already requested and FIX_P2P_PCC_RELEASE
     * is on, in which case all call resources are freed here. onTerminated is scheduled on a
     * separate scheduler and posts back to the executor, so it cannot run inside the current task.
     */
    public final void hangupCleanup() {
        setState(State.HANGUP);
        if (!relayed) {
            statsManager.stopStats();
        } else if (closeRequested && getSessionConfig().getProperty(GrayKey.FIX_P2P_PCC_RELEASE)) {
            releaseCallResourcesInternal();
        }
        // Run onTerminated 2s after hangup
        ThreadHelper.getScheduler().schedule(() -> onTerminated(), 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Disposes the MultiInvite channels and the current channel and stops stats; used for relayed
     * calls, whose channels hangup left alive.
     */
    public final void releaseCallResourcesInternal() {
        releaseMultiInviteChannels();
        if (currentChannel != null) {
            if (mcsConfigHelper.getSdkConfig().isEnableP2pForceStats()) {
                forceReleaseCurrentChannel();
            } else {
                currentChannel.dispose();
                statsManager.getReporter().trackChannelStopped(currentChannel.getStatsChannelId());
            }
        }
        statsManager.stopStats();
    }

    /**
     * The second argument is passed as the listener's canRetry flag.
     */
    public final void notifyListenerStatus(
            String streamId, boolean isCaller, int statusCode, String message) {
        if (listener != null) {
            listener.onCallStatusChanged(streamId, isCaller, statusCode, message);
        }
    }

    /**
     * With FIX_P2P_PCC_RELEASE on, a first packet that arrives after hangup is ignored, so the
     * state does not go back to COMMUNICATED.
     */
    public final void onFirstPacketReceived(String callId) {
        OwtLog.i(LOG_TAG, "onReceiveFirstPacket, callId:" + callId);
        if (getSessionConfig().getProperty(GrayKey.FIX_P2P_PCC_RELEASE)
                && (state == State.HANGUP || state == State.RELEASED)) {
            return;
        }
        setState(State.COMMUNICATED);
        if (listener != null) {
            listener.onFirstPacketReceived(callId);
        }
    }

    /**
     * Result of parsing the MultiInvite config from the prepared mcs config:
     * split peer lists. multiInviteEnabled is false if the JSON is empty, missing,
     * disabled or lacks p2pCalleeConfig.
     */
    public static class MultiInvitePeers {
        public boolean multiInviteEnabled;
        /**
         * Peers whose ua passes isUaVersionSupported; each gets its own channel.
         */
        public List<Peer> singlePeers;
        /**
         * Peers that fail the ua check; together they share one channel.
         */
        public List<Peer> sharedPeers;
        public MultiInvitePeers() {
            singlePeers = new ArrayList<>();
            sharedPeers = new ArrayList<>();
        }
    }

    /**
     * Reads sdkTrialConfig.multiInvite, sdkTrialConfig.multiInviteSupport (ua prefix to minimum
     * version) and p2pCalleeConfig.peers from mcsConfigJson. Example: support {iOS: 5.0} with peer
     * A (ua iOS App/5.1) and peer B (ua Android App/4) gives singlePeers [A], sharedPeers [B] and
     * enabled true; with only A listed, the total count of 1 turns it off.
     */
    public final MultiInvitePeers parseMultiInviteConfig(Peer targetPeer) {
        MultiInvitePeers result = new MultiInvitePeers();
        if (StringUtils.isEmpty(mcsConfigJson)) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(mcsConfigJson);
            JSONObject sdkTrial = json.optJSONObject("sdkTrialConfig");
            if (sdkTrial == null) {
                return result;
            }
            result.multiInviteEnabled = sdkTrial.optBoolean("multiInvite", false);
            if (!result.multiInviteEnabled) {
                return result;
            }

            // Parse multiInviteSupport map
            Map<String, String> supportMap = new HashMap<>();
            JSONObject supportObj = sdkTrial.optJSONObject("multiInviteSupport");
            if (supportObj != null) {
                JSONArray names = supportObj.names();
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String ua = names.optString(i);
                        String version = supportObj.optString(ua, "");
                        supportMap.put(ua, version);
                    }
                }
            }

            // With no support entries no device can qualify, so MultiInvite is off.
            if (supportMap.isEmpty()) {
                result.multiInviteEnabled = false;
                return result;
            }

            JSONObject p2pCalleeConfig = json.optJSONObject("p2pCalleeConfig");
            if (p2pCalleeConfig == null) {
                result.multiInviteEnabled = false;
                return result;
            }

            JSONArray peersArray = p2pCalleeConfig.optJSONArray("peers");
            if (peersArray == null || peersArray.length() == 0) {
                result.multiInviteEnabled = false;
                return result;
            }

            // Parse and split peers
            for (int i = 0; i < peersArray.length(); i++) {
                JSONObject peerObj = peersArray.optJSONObject(i);
                if (peerObj == null) continue;

                String uid = peerObj.optString("uid", "");
                String domain = peerObj.optString("domain", "");
                String nick = peerObj.optString("nick", "");
                String did = peerObj.optString("did", "");
                String ua = peerObj.optString("ua", "");

                // Entries for other accounts are dropped, so only devices of the called user are
                // invited.
                if (!uid.equals(targetPeer.uid) || !domain.equals(targetPeer.domain)) {
                    OwtLog.w(LOG_TAG, "MultiInvite: skip config peer with mismatched uid/domain: " + uid);
                    continue;
                }

                Peer configPeer = new Peer(uid, domain, nick, did, ua);
                if (isUaVersionSupported(ua, supportMap)) {
                    result.singlePeers.add(configPeer);
                } else {
                    result.sharedPeers.add(configPeer);
                }
            }

            // Effective enabled: need totalCount > 1 AND singlePeers >= 1
            int totalCount = result.singlePeers.size() + result.sharedPeers.size();
            // Needs at least two devices overall and at least one with its own channel; otherwise
            // makeCall takes the plain path.
            if (totalCount <= 1 || result.singlePeers.isEmpty()) {
                result.multiInviteEnabled = false;
                return result;
            }

        } catch (JSONException e) {
            // Malformed JSON turns MultiInvite off; peers parsed before the error stay in the
            // lists, but makeCall ignores them because the enabled flag is false.
            OwtLog.e(LOG_TAG, "parseMultiInviteConfig error: " + e.getMessage());
            result.multiInviteEnabled = false;
        }
        return result;
    }

    /**
     * Check if a device UA is supported based on supportMap.
     * "*" matches all, otherwise case-insensitive prefix match.
     * minVersion "" means accept any version, otherwise compare numerically.
     */
    public static boolean isUaVersionSupported(String ua, Map<String, String> supportMap) {
        if (StringUtils.isEmpty(ua) || supportMap == null) return false;
        // The first entry in map iteration order whose key matches decides the result, except that
        // an iOS key is skipped for iPad UAs.
        for (Map.Entry<String, String> entry : supportMap.entrySet()) {
            String key = entry.getKey();
            boolean uaMatch;
            // An iPad key matches iPad anywhere in the UA, case-sensitively, not only as a prefix.
            if ("iPad".equalsIgnoreCase(key)) {
                uaMatch = ua.contains("iPad");
            } else {
                uaMatch = startsWithIgnoreCase(ua, key);
            }
            if (uaMatch) {
                // iOS keys should not match iPad UAs
                if (startsWithIgnoreCase(key, "iOS") && ua.contains("iPad")) continue;
                String minVersion = entry.getValue();
                if (StringUtils.isEmpty(minVersion)) return true;
                // Example: ua "iOS App/5.1" with minimum 5.0 yields version 5.1, which passes; a
                // UA without App/ yields no version and fails any non-empty minimum.
                String appVersion = extractAppVersion(ua);
                return isVersionAtLeast(appVersion, minVersion);
            }
        }
        return false;
    }

    public static boolean startsWithIgnoreCase(String str, String prefix) {
        if ("*".equals(prefix)) return true;
        // A prefix longer than str cannot match; for example str "iO" with prefix "iOS" gives
        // false.
        if (prefix.length() > str.length()) return false;
        return str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static String extractAppVersion(String ua) {
        // Takes the digits and dots directly after the first App/; for example "x App/2.5.1b"
        // gives "2.5.1".
        int idx = ua.indexOf("App/");
        if (idx < 0) return "";
        idx += 4;
        StringBuilder version = new StringBuilder();
        while (idx < ua.length()) {
            char ch = ua.charAt(idx);
            if (Character.isDigit(ch) || ch == '.') {
                version.append(ch);
                idx++;
            } else {
                break;
            }
        }
        return version.toString();
    }

    /**
     * Compares dot-separated parts numerically, treating missing or non-numeric parts as 0. 3.10
     * against 3.9 is true at the second part, 3 against 3.0 is true because all parts tie, and 2.9
     * against 3 is false at the first part.
     */
    public static boolean isVersionAtLeast(String version, String minVersion) {
        if (StringUtils.isEmpty(minVersion)) return true;
        if (StringUtils.isEmpty(version)) return false;
        String[] verParts = version.split("\\.");
        String[] minParts = minVersion.split("\\.");
        int maxLen = Math.max(verParts.length, minParts.length);
        for (int i = 0; i < maxLen; i++) {
            int v = 0, m = 0;
            if (i < verParts.length) {
                try { v = Integer.parseInt(verParts[i]); } catch (NumberFormatException e) { v = 0; }
            }
            if (i < minParts.length) {
                try { m = Integer.parseInt(minParts[i]); } catch (NumberFormatException e) { m = 0; }
            }
            if (v > m) return true;
            if (v < m) return false;
        }
        return true;
    }

    /**
     * Null or non-numeric text gives 0, since Integer.parseInt throws NumberFormatException for
     * both.
     */
    public static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Key of a MultiInvite channel: callId, or callId#did when a device id is given.
     */
    public static String buildChannelKey(String callId, String did) {
        // For example callId "room1" with did "d2" gives "room1#d2"; a null or empty did gives
        // "room1".
        return did != null && !did.isEmpty() ? callId + "#" + did : callId;
    }

    /**
     * No-op unless a MultiInvite map with channels exists. It disposes every channel, reports one
     * stop using the id of the localStream field, then drops the map and leaves MultiInvite mode,
     * so later code uses currentChannel.
     */
    public final void releaseMultiInviteChannels() {
        if (!multiInviteActive || multiInvitePccs == null || multiInvitePccs.isEmpty()) return;
        if (mcsConfigHelper.getSdkConfig().isEnableP2pForceStats()) {
            statsManager.resetStats();
        }
        OwtLog.i(LOG_TAG, "MultiInvite: releasing all pccs on hangup, count=" + multiInvitePccs.size());
        for (Map.Entry<String, P2PPeerConnectionChannel> entry : multiInvitePccs.entrySet()) {
            entry.getValue().dispose();
        }
        if (localStream != null) {
            statsManager.getReporter().trackChannelStopped(localStream.id());
        }
        multiInvitePccs.clear();
        multiInvitePccs = null;
        multiInviteActive = false;
    }

    /**
     * Must run before makeCall, since the stored JSON drives MultiInvite parsing. It rewrites the
     * config, pushes it and a fixed set of gray switches into McsConfig, sets the static
     * WebrtcGrayConfig flags and starts stats. Those flags are static fields, so they apply
     * process-wide, not only to this client.
     */
    public void prepare(String config) {
        CheckCondition.RCHECK(config);
        String updatedConfig = UpdateMcsConfig.disableAdaptiveVideoJbm(config);
        // Playout delay is added to the config text only when ENABLE_P2P_PLAY_OUT_DELAY is on.
        if (sessionConfig.getProperty(GrayKey.ENABLE_P2P_PLAY_OUT_DELAY)) {
            updatedConfig = UpdateMcsConfig.enableP2pPlayoutDelay(updatedConfig);
        }
        OwtLog.i(LOG_TAG, "prepare " + callId + ", config: " + updatedConfig);
        this.mcsConfigJson = updatedConfig;
        mcsConfig.updateConfig(updatedConfig);
        String deviceConfig = sessionConfig.getPropertyString(GrayKey.KEY_AUDIO_DEVICE_CONFIG);
        if (!StringUtils.isEmpty(deviceConfig)) {
            mcsConfig.updateAudioDeviceConfig(deviceConfig);
        }
        // P2P gray switch
        mcsConfig.updateGraySwitchKey("no_switch_audio_old_option", true);
        mcsConfig.updateGraySwitchKey("mcs_support_audio_mode_option", true);
        mcsConfig.updateGraySwitchKey("enable_rooms_p2p_screen_opt", true);
        mcsConfig.updateGraySwitchKey("increase_video_rtp_recv_buffer_size", true);
        mcsConfig.updateGraySwitchKey("mcs_support_opensl_player_create_error_tolerance", true);
        mcsConfig.updateGraySwitchKey("enlarge_encoder_activity_check_interval",
                sessionConfig.getProperty(GrayKey.ENLARGE_ENCODER_ACTIVITY_CHECK_INTERVAL));
        mcsConfig.updateGraySwitchKey("signal_encoder_active_with_first_frame",
                sessionConfig.getProperty(GrayKey.SIGNAL_ENCODER_ACTIVE_WITH_FIRST_FRAME));
        mcsConfig.updateGraySwitchKey("enable_mediacodec_improve",
                sessionConfig.getProperty(GrayKey.ENABLE_MEDIACODEC_IMPROVE));
        mcsConfig.updateGraySwitchKey("p2p_release_after_hangup",
                sessionConfig.getProperty(GrayKey.ENABLE_P2P_RELEASE_AFTER_HANGUP));
        mcsConfig.updateGraySwitchKey("report_video_codec_error_codes",
                sessionConfig.getProperty(GrayKey.REPORT_VIDEO_CODEC_ERROR_CODES));
        mcsConfig.updateGraySwitchKey("enable_video_dynamic_decoder", true);
        mcsConfig.updateGraySwitchKey("enable_audio_pub_data_callback", true);
        // WebRTC gray switch
        WebrtcGrayConfig.sHWCodecImprove = sessionConfig.getProperty(GrayKey.ENABLE_MEDIACODEC_IMPROVE);
        WebrtcGrayConfig.sReportVideoCodecErrorCodes = sessionConfig.getProperty(
                GrayKey.REPORT_VIDEO_CODEC_ERROR_CODES);
        WebrtcGrayConfig.sFixHWDecoderDeadlock = sessionConfig.getProperty(GrayKey.FIX_MC_DECODER_DEADLOCK);
        WebrtcGrayConfig.sFixEglLeak = true;
        WebrtcGrayConfig.sEnableLowLatencyDecode =
                sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_OFFICIALLY);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForHisi =
                sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_HISI);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForQcom =
                sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_QCOM);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForExynos =
                sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_EXYNOS);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForAmlogic =
                sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_AMLOGIC);
        WebrtcGrayConfig.sEnableCameraVideoFrameMonitor = sessionConfig.getProperty(GrayKey.ENABLE_CAMERA_VIDEO_FRAME_MONITOR);
        // Stats start here, before any call, and are stopped by hangupCleanup,
        // releaseCallResourcesInternal or release.
        statsManager.startStats();
        statsManager.getReporter().setConfig(updatedConfig);
        statsManager.getReporter().setRoomId(callId);

        SimulcastConfig simulcastConfig = mcsConfigHelper.getSimulcastConfig();
        if (simulcastConfig.isSimulcastEnabled()) {
            simulcastConfig.verifyVideoEncoderCapacity(
                    false, PCFactoryProxy.isVideoEncoderSupportSimulcast());
        }

        // TURN requests are tagged with mode=p2p only when the TURN request config is enabled.
        if (mcsConfigHelper.getTurnRequestConfig().isEnabled()) {
            HashMap<String, String> requestFields = new HashMap<>();
            requestFields.put("mode", "p2p");
            pc_factory.getPeerConnectionFactory().updateTurnRequestFields(requestFields);
        }
    }

    /**
     * Applied to the stats reporter directly on the calling thread, without the executor.
     */
    public void updateStatInterval(long intervalMs) {
        OwtLog.i(LOG_TAG, "updateStatInterval " + intervalMs);
        statsManager.getReporter().updateStatsInterval(intervalMs);
    }

    /**
     * Ignored unless the state is INCOMING. It creates the callee channel if needed and starts
     * building the answer from remoteOffer, so acceptCall can later reuse the same channel.
     */
    public void prepareAccept(LocalStream localStream, PublishOptions options) {
        CheckCondition.RCHECK(localStream);
        OwtLog.i(LOG_TAG, "prepareAccept");
        postToExecutor(
                () -> {
                    if (state != State.INCOMING) {
                        return;
                    }

                    if (currentChannel == null) {
                        statsManager
                                .getReporter()
                                .trackChannelSetup(
                                        "accept",
                                        localStream.id(),
                                        describeStream(localStream));
                        currentChannel = createChannel(statsManager.getReporter().getChannelEventTracker(localStream.id()));
                        currentChannel.setMuted(localAudioMuted, localVideoMuted);
                    }
                    currentChannel.prepareAnswerAsync(localStream, remoteOffer);
                });
    }

    public void acceptCall(LocalStream localStream, PublishOptions options, Callback callback) {
        CheckCondition.RCHECK(localStream);
        OwtLog.i(LOG_TAG, "acceptCall");
        postToExecutor(() -> {
            // Only an INCOMING call can be accepted; a second acceptCall finds ACCEPTING and fails
            // with -1.
            if (state != State.INCOMING) {
                CallbackUtils.notifyFailure(callback, -1, "illegal client state " + state);
                return;
            }
            setState(State.ACCEPTING);
            // Reuses the channel prepareAccept created, if there is one.
            if (currentChannel == null) {
                statsManager.getReporter().trackChannelSetup(
                        "accept", localStream.id(), describeStream(localStream));
                currentChannel = createChannel(statsManager.getReporter().getChannelEventTracker(localStream.id()));
                currentChannel.setMuted(localAudioMuted, localVideoMuted);
            }
            currentChannel.acceptCallAsync(
                    localStream,
                    this.remoteOffer,
                    createCallbackWrapper(
                            new Callback() {
                                @Override
                                public void onSuccess() {
                                    // The listener learns of success before the caller's callback
                                    // does.
                                    if (listener != null) {
                                        listener.onAcceptSuccess(callId);
                                    }
                                    CallbackUtils.notifySuccess(callback);
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {
                                    CallbackUtils.notifyFailure(callback, errorCode, errorMessage);
                                }
                            }));
        });
    }

    /**
     * Fails with -1 once the call has ended; otherwise it forwards to signaling and relays the
     * response string or the failure to a callback that may be null.
     */
    public void sendCustomMessage(String message, String attr, Callback2 callback) {
        OwtLog.i(LOG_TAG, "sendCustomMessage " + attr);
        postToExecutor(
                () -> {
                    if (isEnded()) {
                        if (callback != null) {
                            callback.onFailure(-1, "illegal client state " + state);
                        }
                        return;
                    }
                    signalingClient.sendCustomMessage(
                            callId,
                            message,
                            attr,
                            new Callback2() {
                                @Override
                                public void onSuccess(String response) {
                                    if (callback != null) {
                                        callback.onSuccess(response);
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {
                                    if (callback != null) {
                                        callback.onFailure(errorCode, errorMessage);
                                    }
                                }
                            });
                });
    }

    public void respondCustomMessage(String messageId, String customMessageResponse, String attr,
            Callback callback) {
        OwtLog.i(
                LOG_TAG, "responseCustomMessage " + messageId + " : " + attr);
        postToExecutor(
                () -> {
                    // Ended calls fail with -1 before anything is signaled.
                    if (isEnded()) {
                        CallbackUtils.notifyFailure(callback, -1, "illegal client state " + state);
                        return;
                    }
                    signalingClient.respondCustomMessage(
                            messageId, customMessageResponse, attr, createCallbackWrapper(callback));
                });
    }

    /**
     * Checks in order that recording is enabled, the call has not ended and a channel exists.
     * During MultiInvite the same callback goes to every channel, so it can be invoked once per
     * channel.
     */
    public final void startCloudRecord(Callback2 callback) {
        OwtLog.i(LOG_TAG, "startCloudRecord " + callId);
        postToExecutor(
                () -> {
                    if (!mcsConfigHelper.getP2PRecordConfig().isRecordEnabled()) {
                        if (callback != null) {
                            callback.onFailure(-1, "P2P record is not enabled");
                        }
                    } else if (isEnded()) {
                        if (callback != null) {
                            callback.onFailure(-1, "illegal client state " + state);
                        }
                    } else {
                        if (multiInviteActive && multiInvitePccs != null) {
                            for (P2PPeerConnectionChannel pcc : multiInvitePccs.values()) {
                                pcc.startCloudRecord(callback);
                            }
                        } else if (currentChannel != null) {
                            currentChannel.startCloudRecord(callback);
                        } else {
                            if (callback != null) {
                                callback.onFailure(-1, "no pc channel");
                            }
                        }
                    }
                });
    }

    /**
     * Same checks and the same per-channel fan-out as startCloudRecord.
     */
    public final void stopCloudRecord(Callback callback) {
        OwtLog.i(LOG_TAG, "stopCloudRecord " + callId);
        postToExecutor(
                () -> {
                    if (!mcsConfigHelper.getP2PRecordConfig().isRecordEnabled()) {
                        CallbackUtils.notifyFailure(callback, -1, "P2P record is not enabled");
                    } else if (isEnded()) {
                        CallbackUtils.notifyFailure(callback, -1, "illegal client state " + state);
                    } else {
                        if (multiInviteActive && multiInvitePccs != null) {
                            for (P2PPeerConnectionChannel pcc : multiInvitePccs.values()) {
                                pcc.stopCloudRecord(callback);
                            }
                        } else if (currentChannel != null) {
                            currentChannel.stopCloudRecord(callback);
                        } else {
                            CallbackUtils.notifyFailure(callback, -1, "no pc channel");
                        }
                    }
                });
    }

    /**
     * close and onTerminated each set a flag, and whichever runs second calls release. Because
     * hangup only queues its work, closeRequested is already true when that hangup task reaches
     * hangupCleanup.
     */
    public void close() {
        OwtLog.i(LOG_TAG, "close " + callId);
        postToExecutor(() -> {
            if (state != State.HANGUP && state != State.RELEASED) {
                OwtLog.i(LOG_TAG, "hangup before close");
                hangup(0, "close", true, null);
            }
            closeRequested = true;
            // Covers a relayed call that was hung up before close: its channels, kept alive at
            // hangup, are freed now.
            if (relayed && getSessionConfig().getProperty(GrayKey.FIX_P2P_PCC_RELEASE)
                    && (state == State.HANGUP || state == State.RELEASED)) {
                releaseCallResourcesInternal();
            }

            if (terminated) {
                release();
            }
        });
    }

    /**
     * Runs at most once, because the RELEASED state blocks repeats. Without FIX_P2P_PCC_RELEASE,
     * relayed calls free channels and stats here, since hangup kept them. Then signaling, the
     * audio device, the local stream and the context are released.
     */
    public final void release() {
        OwtLog.i(LOG_TAG, "release " + callId);
        postToExecutor(
                () -> {
                    if (state == State.RELEASED) {
                        return;
                    }
                    if (relayed
                            && !getSessionConfig().getProperty(GrayKey.FIX_P2P_PCC_RELEASE)) {
                        releaseMultiInviteChannels();
                        if (currentChannel != null) {
                            if (mcsConfigHelper.getSdkConfig().isEnableP2pForceStats()) {
                                forceReleaseCurrentChannel();
                            } else {
                                currentChannel.dispose();
                                statsManager.getReporter().trackChannelStopped(currentChannel.getStatsChannelId());
                            }
                        }
                        statsManager.stopStats();
                    }
                    signalingClient.release();
                    if (audioDeviceCtl != null) {
                        audioDeviceCtl.release();
                    }
                    if (localStream != null) {
                        localStream.dispose();
                    }
                    owtContext.release();
                    setState(State.RELEASED);
                });
    }

    public boolean isMultiInviteCalling() {
        return multiInviteCalling;
    }

    public boolean hasRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    public boolean hasRemoteVideoMuted() {
        return remoteVideoMuted;
    }

    /**
     * Resets stats before dispose; used instead of a plain dispose when isEnableP2pForceStats is
     * on. currentChannel stays assigned after dispose.
     */
    public final void forceReleaseCurrentChannel() {
        if (currentChannel == null) {
            return;
        }
        statsManager.resetStats();
        currentChannel.dispose();
        statsManager.getReporter().trackChannelStopped(currentChannel.getStatsChannelId());
    }

    /**
     * Keeps the channel under winningKey as currentChannel, disposes all others and leaves
     * MultiInvite mode. A null or unknown key disposes every channel and leaves currentChannel
     * unchanged.
     */
    public final void releaseLosingChannels(String winningKey) {
        if (multiInvitePccs == null) return;
        for (Map.Entry<String, P2PPeerConnectionChannel> entry : multiInvitePccs.entrySet()) {
            if (entry.getKey().equals(winningKey)) {
                // This is the winner — keep it as currentChannel
                currentChannel = entry.getValue();
            } else {
                // Release losing channel
                OwtLog.i(LOG_TAG, "MultiInvite: release losing pcc: " + entry.getKey());
                entry.getValue().dispose();
            }
        }
        multiInvitePccs.clear();
        multiInvitePccs = null;
        multiInviteActive = false;
    }

    /**
     * Looks up callId#did first, then callId alone, which is the shared channel's key; a did
     * without its own channel therefore routes to the shared one. Returns null outside
     * MultiInvite.
     */
    public final P2PPeerConnectionChannel findChannelForPeer(String callId, Peer peer) {
        if (multiInvitePccs == null) return null;
        String key = buildChannelKey(callId, peer != null ? peer.did : "");
        P2PPeerConnectionChannel pcc = multiInvitePccs.get(key);
        if (pcc != null) return pcc;
        // Fallback: try callId without did for shared pcc
        return multiInvitePccs.get(callId);
    }

    /**
     * Compares the given value with each channel's iceUfrag; handleMcsEvent uses it to add
     * peer_did to ICE stats events.
     */
    public final P2PPeerConnectionChannel findChannelByKey(String audio_index) {
        if (multiInvitePccs == null) return null;
        for (P2PPeerConnectionChannel pcc : multiInvitePccs.values()) {
            if (audio_index.equals(pcc.iceUfrag)) {
                return pcc;
            }
        }
        return null;
    }

    /**
     * Compares with the decimal text of each channel's audioRecvSsrc; for example index "1234"
     * finds the channel whose receiving audio SSRC is 1234.
     */
    public final P2PPeerConnectionChannel findChannelByIndex(String audio_index) {
        if (multiInvitePccs == null) return null;
        for (P2PPeerConnectionChannel pcc : multiInvitePccs.values()) {
            if (audio_index.equals(String.valueOf(pcc.audioRecvSsrc))) {
                return pcc;
            }
        }
        return null;
    }

    /**
     * Reverse lookup by identity; returns null if the channel is not in the map.
     */
    public final String  getKeyOfChannel(P2PPeerConnectionChannel channel){
        if (multiInvitePccs == null) return null;
        for (Map.Entry<String, P2PPeerConnectionChannel> entry : multiInvitePccs.entrySet()) {
            if(entry.getValue() == channel) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Notify listener of remote mute changes.
     */
    @Override
    public void OnRemoteStatusChanged(String audio_index, boolean audio_mute, boolean video_mute) {
        // Fires onRemoteMuteChanged only for flags that changed, with isVideo false for audio and
        // true for video.
        CheckCondition.RCHECK(listener);
        postToExecutor(
                () -> {
                    if (listener != null) {
                        if (remoteAudioMuted != audio_mute) {
                            remoteAudioMuted = audio_mute;
                            listener.onRemoteMuteChanged(false, remoteAudioMuted);
                        }
                        if (remoteVideoMuted != video_mute) {
                            remoteVideoMuted = video_mute;
                            listener.onRemoteMuteChanged(true, remoteVideoMuted);
                        }
                    }
                });
    }

    /**
     * The fields are written on the calling thread, so channels created later start with these
     * flags; the task pushes them to existing channels, all of them during MultiInvite.
     */
    public void setMuteStatus(boolean isAudioMuted, boolean isVideoMuted) {
        OwtLog.i(
                LOG_TAG,
                "setMuteStatus audioMuted:" + isAudioMuted + " videoMuted:" + isVideoMuted);
        this.localAudioMuted = isAudioMuted;
        this.localVideoMuted = isVideoMuted;
        postToExecutor(
                () -> {
                    if (state == State.RELEASED) {
                        return;
                    }
                    if (multiInviteActive && multiInvitePccs != null) {
                        for (P2PPeerConnectionChannel pcc : multiInvitePccs.values()) {
                            pcc.setMuted(localAudioMuted, localVideoMuted);
                        }
                    } else if (currentChannel != null) {
                        currentChannel.setMuted(localAudioMuted, localVideoMuted);
                    }
                });
    }

    /**
     * Runs on the calling thread; createChannel reads videoCall, so only channels created
     * afterwards are affected.
     */
    public void enableVideoCall(boolean enable) {
        OwtLog.i(LOG_TAG, "enableVideoCall:" + enable);
        videoCall = enable;
        signalingClient.enableVideoCall(enable);
    }

    /**
     * The stream is kept so release can dispose it.
     */
    public LocalStream createLocalStream(
            VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioConstraints) {
        localStream = new LocalStream(videoCapturer, audioConstraints, false, pc_factory.getMediaStreamFactory());
        return localStream;
    }

    /**
     * The swap runs on the executor, while onDataChannelMessage reads the volatile field from
     * whatever thread delivers messages.
     */
    public void updateDataChannelObserver(final PeerConnectionChannel.DataChannelMessageObserver observer) {
        postToExecutor(new Runnable() {
            public void run() {
                if (dataChannelObserver == observer) {
                    return;
                }
                dataChannelObserver = observer;
            }
        });
    }

    /**
     * Sets the listener of call status events.
     *
     * @param listener Used to listen call status change events.
     */
    public void setListener(final CallStateListener listener) {
        this.listener = listener;
    }

    /**
     * Read by later hangup, onHangup, close and release decisions and by createChannel, so it
     * should be set before channels are created.
     */
    public void setRelayed(boolean relayed) {
        this.relayed = relayed;
    }

    /**
     * Passed straight to signaling on the calling thread.
     */
    public void setRingAttachment(String attachment) {
        signalingClient.setRingAttachment(attachment);
    }

    public final boolean isEnded() {
        return state == State.HANGUP || state == State.RELEASED;
    }

    /**
     * Post a runnable to the internal single thread executor.
     *
     * @param runnable, the runnable to process.
     */
    public final void postToExecutor(final Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Logs only real transitions; setting the current state again does nothing.
     */
    public final void setState(State state) {
        if (this.state != state) {
            OwtLog.i(LOG_TAG, "switch state from " + this.state + " to " + state);
            this.state = state;
        }
    }

    /**
     * Each channel gets this client as observer and, when data channel messages are enabled, as
     * data channel observer too. All stored config properties, the relay flags and the customer
     * info are copied in at creation.
     */
    public final P2PPeerConnectionChannel createChannel(ValueOptional<ChannelEventTracker> tracker) {
        P2PPeerConnectionChannel channel =
                new P2PPeerConnectionChannel(
                        this.callId,
                        clientConfiguration.rtcConfiguration,
                        videoCall,
                        signalingClient,
                        this,
                        dataChannelEnabled ? this : null,
                        tracker,
                        executorProvider,
                        getSessionConfig(),
                        pc_factory);
        for (Map.Entry<String, Boolean> kv : configProperties.entrySet()) {
            channel.setConfigProperty(kv.getKey(), kv.getValue().booleanValue());
        }
        // waitForRelay is true unless the unnecessary_relay switch is on; mediaFlag follows
        // relayed only as it is at creation time.
        channel.waitForRelay = !isGraySwitchOn(UNNECESSARY_RELAY_KEY);
        channel.mediaFlag = relayed;
        channel.setFixDataChannelLeak(sessionConfig.getProperty(GrayKey.FIX_DATA_CHANNEL_LEAK));

        channel.setCustomerInfo("roomid", callId);
        channel.setCustomerInfo("info", "p2p");

        return channel;
    }

    // ====================== P2pSignalingClientObserver
    // ================================

    @Override
    public void onCallerConfirmed(String callId, Peer peer) {
        // Passes the confirmation to currentChannel before notifying the listener.
        CheckCondition.RCHECK(listener);
        postToExecutor(
                () -> {
                    currentChannel.onCallerConfirmCall();
                    if (listener != null) {
                        listener.onCallerConfirmed2(callId);
                    }
                });
    }

    public final Callback createCallbackWrapper(Callback callback) {
        return new CallbackAdapter(this, callback);
    }

    @Override
    public void onAdded(String callId) {
        // This is where the COMMUNICATED state and onIceConnected come from; with
        // FIX_P2P_PCC_RELEASE on, it is ignored after hangup.
        OwtLog.i(LOG_TAG, "onIceConnectionDtlsHandShakeSuccess, callId:" + callId);
        postToExecutor(() -> {
            if (getSessionConfig().getProperty(GrayKey.FIX_P2P_PCC_RELEASE)
                    && (state == State.HANGUP || state == State.RELEASED)) {
                return;
            }
            setState(State.COMMUNICATED);
            if (listener != null) {
                listener.onIceConnected(callId);
            }
        });
    }

    @Override
    public void onUpdated(String callId, RemoteStream3 remoteStream) {
        OwtLog.i(LOG_TAG, "onRemoteStreamPrepared, callId:" + callId);
        postToExecutor(
                () -> {
                    if (listener != null) {
                        listener.onUpdated(callId, remoteStream);
                    }
                });
    }

    @Override
    public void onRemoved(String callId) {
        // Forwarded to the listener as onAllocateSuccess.
        OwtLog.i(LOG_TAG, "onAllocateSuccess, callId:" + callId);
        postToExecutor(() -> {
            if (listener != null) {
                listener.onAllocateSuccess(callId);
            }
        });
    }

    @Override
    public void onHangup(String callId, Peer peer, int code, String message) {
        // Remote hangup. It disposes channels the same way as hangup but signals nothing back; the
        // listener hears onHangup after the state is already HANGUP.
        CheckCondition.RCHECK(listener);
        postToExecutor(() -> {
            Future<?> checkThreadTask = null;
            // The watchdog runs on a separate scheduler after 5 s. It reports kMcsThreadBlocked
            // only if this task has not yet reached HANGUP, and it is cancelled once the listener
            // returns.
            if (isGraySwitchOn(CHECK_THREAD_BLOCKING_KEY)) {
                checkThreadTask = ThreadHelper.getScheduler().schedule(() -> {
                    if (state != State.HANGUP && state != State.RELEASED && listener != null) {
                        String logMsg = "p2p client executor thread is blocked, print by logcat";
                        Log.e(LOG_TAG, logMsg);
                        OwtLog.e(LOG_TAG, "p2p client executor thread is blocked");
                        listener.onMcsEvent(new McsEvent(
                                "p2p-client",
                                McsEvent.McsEventLevel.kMcsEventError.getCode(),
                                McsCode.kMcsThreadBlocked.getCode(),
                                McsCode.kMcsThreadBlocked.getMsg(),
                                ""));
                    }
                }, 5000, TimeUnit.MILLISECONDS);
            }

            if (!relayed) {
                releaseMultiInviteChannels();
                if (currentChannel != null) {
                    if (mcsConfigHelper.getSdkConfig().isEnableP2pForceStats()) {
                        forceReleaseCurrentChannel();
                    } else {
                        currentChannel.dispose();
                        statsManager.getReporter().trackChannelStopped(currentChannel.getStatsChannelId());
                    }
                }
            }

            hangupCleanup();
            listener.onHangup(callId, peer, code, message);

            if (checkThreadTask != null) {
                checkThreadTask.cancel(false);
            }
        });
    }

    @Override
    public void onIncomingCall(
            String callId,
            Peer peer,
            String callerId,
            String callerName,
            String sdp,
            String extra) {
        // Stores the offer and enters INCOMING whatever the current state is, then reports the
        // caller.
        CheckCondition.RCHECK(listener);
        postToExecutor(
                () -> {
                    if (mcsConfigHelper.getStatsTrialConfig().isEnableP2pStatsRemoteUid()) {
                        statsManager.getReporter().setRemoteUid(peer.uid);
                    }
                    remoteOffer = new SessionDescription(SessionDescription.Type.OFFER, sdp);
                    setState(State.INCOMING);
                    listener.onIncomingCallReceived(callId, peer, callerName, callerId, extra);
                });
    }

    @Override
    public void onSessionUpdate(String callId, Peer peer, int updateType, String message) {
        postToExecutor(() -> handleSessionUpdate(callId, peer, updateType, message));
    }

    /**
     * ADD carries one candidate as a JSON object with sdpMid, sdpMLineIndex and candidate. REMOVE
     * carries an array of objects with transport_name and candidate, each built with index -1.
     * During MultiInvite the target is chosen by the peer's did, and candidates are dropped if no
     * channel is found.
     */
    public final void handleSessionUpdate(String callId, Peer peer, int updateType, String message) {
        try {
            OwtLog.i(LOG_TAG, "onSessionUpdate, callId:" + callId + ", action:" + updateType);
            P2PPeerConnectionChannel targetPcc;
            if (multiInviteActive) {
                targetPcc = findChannelForPeer(callId, peer);
            } else {
                targetPcc = currentChannel;
            }
            if (updateType == P2PPeerConnectionChannel.UpdateType.ADD) {
                // Signal: process remote candidate.
                JSONObject messageJSON = new JSONObject(message);
                if (!messageJSON.has("sdpMLineIndex") || !messageJSON.has("sdpMid") || !messageJSON.has("candidate")) {
                    OwtLog.w(LOG_TAG, "Candidate information invalid");
                    return;
                }
                IceCandidate candidate =
                        new IceCandidate(
                                messageJSON.getString("sdpMid"),
                                messageJSON.getInt("sdpMLineIndex"),
                                messageJSON.getString("candidate"));
                if (targetPcc != null) {
                    targetPcc.addRemoteCandidate(candidate);
                }
            } else if (updateType == P2PPeerConnectionChannel.UpdateType.REMOVE) {
                JSONArray messageJSONArray = new JSONArray(message);
                List<IceCandidate> candidatesList = new ArrayList<IceCandidate>();
                for (int i = 0; i < messageJSONArray.length(); i++) {
                    JSONObject messageItem = messageJSONArray.getJSONObject(i);
                    if (messageItem.has("transport_name") && messageItem.has("candidate")) {
                        candidatesList.add(
                                new IceCandidate(
                                        messageItem.getString("transport_name"),
                                        -1,
                                        messageItem.getString("candidate")));
                    } else {
                        OwtLog.w(LOG_TAG, "wrong candidate format");
                    }
                }
                if (candidatesList.isEmpty()) {
                    // An array in which no item is well formed is dropped entirely.
                    OwtLog.w(LOG_TAG, "candidates is empty");
                    return;
                }
                IceCandidate candidates[] = new IceCandidate[candidatesList.size()];
                candidatesList.toArray(candidates);
                if (targetPcc != null) {
                    targetPcc.removeRemoteCandidates(candidates);
                }
            } else {
                // Unknown update types fail RCHECK.
                OwtLog.e(LOG_TAG, "session update error, action is unknown, action:" + updateType);
                CheckCondition.RCHECK(false);
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and the update is dropped.
            OwtLog.e(LOG_TAG, "onSessionUpdate exception, " + e.getMessage());
        }
    }

    @Override
    public void onMcsEvent(McsEvent event) {
        handleMcsEvent(event);
    }

    public void handleMcsEvent(McsEvent event) {
        // Only events above info level are logged; every event is still processed and forwarded.
        if (event.getLevel() > McsEvent.McsEventLevel.kMcsEventInfo.getCode()) {
            OwtLog.i(LOG_TAG, "onMcsEvent code:" + event.getCode() + ", message:" + event.getDesc() + ", attr:" + event.getAttr());
        }

        postToExecutor(() -> {
            // First received audio packet. In MultiInvite its index is an audio SSRC that picks
            // the winning channel; otherwise it must match currentChannel's SSRC before
            // COMMUNICATED is set.
            if (event.getCode() == McsCode.kMcsAudioReceiveFirstPacket.getCode()) {
                if (multiInviteActive) {
                    // MultiInvite: the audio index identifies the winning channel
                    try {
                        JSONObject json = new JSONObject(event.getAttr());
                        if (json.has("index")) {
                            String audio_index = json.getString("index");
                            P2PPeerConnectionChannel winner = findChannelByIndex(audio_index);
                            if (winner != null){
                                String winnerKey = getKeyOfChannel(winner);
                                OwtLog.i(LOG_TAG, "MultiInvite: first packet received, winning key=" + winnerKey);
                                // After this multiInviteActive is false and the winner is
                                // currentChannel, so later first-packet events take the plain
                                // branch.
                                releaseLosingChannels(winnerKey);
                                winner.confirmMultiInvite();
                                onFirstPacketReceived(callId);
                            }else{
                                OwtLog.w(LOG_TAG, "MultiInvite: first packet received, winning pcc is null");
                            }

                        }
                    } catch (JSONException e) {
                        OwtLog.e(LOG_TAG, "onMcsEvent exception, " + e.getMessage());
                    }
                } else{
                    if (currentChannel == null) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(event.getAttr());
                        if (json.has("index")) {
                            String audio_index = json.getString("index");
                            // A packet reported for another SSRC is logged and ignored.
                            if (audio_index == null || !audio_index.equals(String.valueOf(currentChannel.audioRecvSsrc))) {
                                OwtLog.w(LOG_TAG, "audio recv first packet, but doesn't have index");
                            }else{
                                onFirstPacketReceived(callId);
                            }
                        }else{
                            OwtLog.w(LOG_TAG, "audio recv first packet, but attr is invalid");
                        }
                    } catch (JSONException e) {
                        OwtLog.e(LOG_TAG, "onMcsEvent exception, " + e.getMessage());
                    }
                }
            }

            // During MultiInvite, ICE stats events get the matching channel's did as peer_did,
            // matched by iceUfrag, before forwarding.
            if (event.getCode() == McsCode.kMcsIceConnectionStats.getCode()) {
                if (multiInviteActive) {
                    try {
                        JSONObject json = new JSONObject(event.getAttr());
                        // Add peer_did of the channel matching the index
                        String audio_index = json.optString("index", "");
                        if (!audio_index.isEmpty()) {
                            P2PPeerConnectionChannel channel = findChannelByKey(audio_index);
                            if (channel != null && channel.peer != null && channel.peer.did != null) {
                                json.put("peer_did", channel.peer.did);
                                event.setAttr(json.toString());
                            }
                        }
                    } catch (JSONException e) {
                        OwtLog.e(LOG_TAG, "onMcsEvent kMcsIceConnectionStats exception, " + e.getMessage());
                    }
                }
            }

            // With ping testing enabled on a live call, pingTest runs when a selected connection's
            // rr is below 1, or on a poor or bad network event.
            if (mcsConfigHelper.getP2PRecordConfig().enablePingTest() && !isEnded()) {
                if (event.getCode() == McsCode.kMcsIceConnectionSelected.getCode()) {
                    try {
                        JSONObject json = new JSONObject(event.getAttr());
                        if (json.has("rr") && json.getDouble("rr") < 1) {
                            signalingClient.pingTest();
                        }
                    } catch (JSONException e) {
                        OwtLog.e(LOG_TAG, "onMcsEvent IceConnectionSelected exception, " + e.getMessage());
                    }
                }

                if (event.getCode() == McsCode.kMcsPoorNetwork.getCode() || event.getCode() == McsCode.kMcsBadNetwork.getCode()) {
                    signalingClient.pingTest();
                }
            }

            // Forwarded last, so the listener sees any attr rewritten above.
            if (listener != null) {
                listener.onMcsEvent(event);
            }
        });
    }

    @Override
    public void onReceiveCustomMessage(
            String sessionId, String messageId, String customMessage, String attr) {
        CheckCondition.RCHECK(listener);
        postToExecutor(
                () -> {
                    if (listener != null) {
                        listener.onReceiveCustomMessage(sessionId, messageId, customMessage, attr);
                    }
                });
    }

    @Override
    public void onCalleeAccept(String callId, Peer peer, String sdp) {
        CheckCondition.RCHECK(listener);
        // The work runs in CalleeAcceptTask on the executor.
        postToExecutor(new CalleeAcceptTask(this, callId, peer, sdp));
    }

    @Override
    public void onCalleeRing(String callId, Peer peer, String extra) {
        CheckCondition.RCHECK(listener);
        postToExecutor(() -> listener.onCalleeRing(callId, peer, extra));
    }

    @Override
    public void onCalleeTry(String callId, Peer peer, String extra) {
        CheckCondition.RCHECK(listener);
        postToExecutor(() -> listener.onCalleeTry(callId, peer, extra));
    }

    @Override
    public void onReceiveCustomMessageResponse(
            String messageId, String customMessageResponse, String attr) {
        CheckCondition.RCHECK(listener);
        // Responses are not forwarded to the listener.
        postToExecutor(() -> {
        });
    }

    @Override
    public void onTerminated() {
        // Reached 2 s after hangupCleanup. It releases now if close was already called; otherwise
        // close releases later, since terminated stays true.
        CheckCondition.RCHECK(listener);
        postToExecutor(() -> {
            terminated = true;
            if (closeRequested) {
                release();
            }
        });
    }

    // ====================== DataChannelMessageObserver
    // ============================

    @Override
    public void onDataChannelMessage(String endpointId, DataChannel.Buffer buffer) {
        // Runs on the delivering thread, not on the executor.
        if (dataChannelObserver != null) {
            dataChannelObserver.onDataChannelMessage(endpointId, buffer);
        }
    }

    // ====================== StatsManager.StatsListener ============================

    @Override
    public void onStatsList(SdkStatsList statsList) {
        // Forwarded directly, without the executor.
        if (this.listener != null) {
            this.listener.onStatsList(statsList);
        }
    }

    // ====================== Helpers =====================================

    public OWTContext getContext() {
        return owtContext;
    }

    public OwtSessionConfig getSessionConfig() {
        return sessionConfig;
    }

    /** stand-in: no evidence of the engine's behaviour (P2pSession.isPreConnectEnabled asks it first; answers false). */
    public boolean J0() {
        return false;
    }

    /** stand-in: no evidence of the engine's behaviour (P2PStatService's tick; no-op). */
    public void q1(long time) {
    }

    public AudioDeviceCtl getAudioDevice() {
        return audioDeviceCtl;
    }

    /**
     * For a stream with both tracks and source info this gives
     * "video:<type>/resolution:1280*720/audio:<type>/"; without them it gives
     * "video:false/audio:false/".
     */
    public String describeStream(LocalStream stream) {
        if (stream == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean video = stream.hasVideo() && stream.getStreamSourceInfo() != null;
        boolean audio = stream.hasAudio() && stream.getStreamSourceInfo() != null;
        builder.append("video:");
        if (video) {
            builder.append(stream.getStreamSourceInfo().videoSourceInfo.type)
                    .append("/")
                    .append("resolution:")
                    .append(stream.resolutionWidth)
                    .append("*")
                    .append(stream.resolutionHeight)
                    .append("/");
        } else {
            builder.append("false").append("/");
        }
        builder.append("audio:");
        if (audio) {
            builder.append(stream.getStreamSourceInfo().audioSourceInfo.type)
                    .append("/");
        } else {
            builder.append("false").append("/");
        }
        return builder.toString();
    }

    /**
     * Stored immediately for future channels. The task then re-sends the whole map to every live
     * channel: all MultiInvite channels, or else currentChannel.
     */
    public void setConfigProperty(String key, boolean value) {
        configProperties.put(key, value);

        postToExecutor(new Runnable() {
            public void run() {
                if (multiInviteActive && multiInvitePccs != null) {
                    for (P2PPeerConnectionChannel pcc : multiInvitePccs.values()) {
                        for (Map.Entry<String, Boolean> kv : configProperties.entrySet()) {
                            pcc.setConfigProperty(kv.getKey(), kv.getValue());
                        }
                    }
                    return;
                }
                if (currentChannel != null) {
                    for (Map.Entry<String, Boolean> kv : configProperties.entrySet()) {
                        currentChannel.setConfigProperty(kv.getKey(), kv.getValue());
                    }
                }
            }
        });
    }

    /**
     * A missing key counts as false.
     */
    public boolean getConfigProperty(String key) {
        return Boolean.TRUE.equals(configProperties.get(key));
    }

    /**
     * Updates both the local map and McsConfig; the local value is what isGraySwitchOn and
     * createChannel read.
     */
    public void setGraySwitch(String key, boolean value) {
        graySwitchValues.put(key, value);
        mcsConfig.updateGraySwitchKey(key, value);
    }

    public boolean isGraySwitchOn(String key) {
        return Boolean.TRUE.equals(graySwitchValues.get(key));
    }

    /**
     * Combines the results of several channel calls. The first success completes with success;
     * failure completes only after expectedCount failures and reports the last failure's code and
     * message. Once completed, further results are ignored. With expectedCount 3, fail then
     * success gives success, and three failures give a failure carrying the third code.
     */
    public static class AggregateCallback implements Callback {
        public final int expectedCount;
        public int failureCount = 0;
        public boolean completed = false;
        public int failureCode;
        public String failureMessage;
        public final Callback callback;

        public AggregateCallback(int expectedCount, Callback callback) {
            this.expectedCount = expectedCount;
            this.callback = callback;
        }

        /**
         * Both methods are synchronized so the count and the completed flag stay consistent
         * whichever thread reports.
         */
        @Override
        public synchronized void onFailure(int errorCode, String errorMessage) {
            if (completed) return;
            failureCount++;
            this.failureCode = errorCode;
            this.failureMessage = errorMessage;
            if (failureCount >= expectedCount) {
                completed = true;
                CallbackUtils.notifyFailure(callback, errorCode, errorMessage);
            }
        }

        @Override
        public synchronized void onSuccess() {
            if (completed) return;
            completed = true;
            CallbackUtils.notifySuccess(callback);
        }
    }
}
