package owt.conference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.SimulcastConfig;
import org.webrtc.mozi.StatsConfig;
import org.webrtc.mozi.StreamCompositorHelper;
import org.webrtc.mozi.WebRTCStatistics;
import org.webrtc.mozi.WebrtcGrayConfig;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.McsConfigUtils;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.OwtSessionConfig.GrayKey;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.thread.OwtThreadExecutor;
import owt.base.thread.ThreadHelper;
import owt.base.thread.WorkExecutor;
import owt.base.utils.ConvertUtil;
import owt.base.utils.StringUtils;
import owt.conference.api.OwtClientInterface;
import owt.conference.statistics.OwtMonitor;
import owt.conference.statistics.impl.ParticipantStateManager;
import unnamed.CodedTrackingEvent;
import unnamed.ConferenceInfo;
import unnamed.ConferenceOptions;
import unnamed.ConnectionCallbacks;
import unnamed.JoinTrackingEvent;
import unnamed.JsonWrapper2;
import unnamed.LeaveTrackingEvent;
import unnamed.ParticipantsTracker;
import unnamed.PublicationInfo2;
import unnamed.SessionDelegate;
import unnamed.SignalingChannel;
import unnamed.StatsCollector;
import unnamed.StringConcat2;
import unnamed.SubscribeRequest;
import unnamed.VideoCodecMonitor;

/**
 * Client side of one conference room. It receives room signaling, owns the per-stream peer
 * connection channels, and drives stats and tracking. Room state moves from DISCONNECTED through
 * CONNECTING to CONNECTED, and connect() is accepted only from DISCONNECTED.
 */
public class ConferenceClient implements
        foregroundEnabled.ConferenceEventListener,
        PeerConnectionChannel.PeerConnectionChannelObserver,
        McsStatsObserver,
        ChannelEventInterceptor, OwtClientInterface,
        EndToEndDelayStats.EndToEndDelayMsgSender,
        PeerConnectionChannel.DataChannelMessageObserver {
    public final WebRTCStatistics webRtcStatistics;
    public final McsConfigHelper mcsConfigHelper;
    public final List<ChannelEventInterceptor> channelInterceptors;
    public final ScheduledExecutorService logExecutor;
    public final ScheduledExecutorService delayExecutor;
    public final McsConfig mcsConfig;
    public final WorkExecutor workExecutor;
    public final ConcurrentHashMap<String, ConferencePeerConnectionChannel2> channels;
    public final ConcurrentHashMap<String, ActionCallback<PublicationInfo2>> publishCallbacks;
    public final ConcurrentHashMap<String, Long> pendingSeqMap;
    public final PCFactoryProxy pcFactory;
    public JsonWrapper2 localSdpConfig;
    public SessionDelegate sessionDelegate;
    public boolean isEncryptionEnabled;
    public boolean hasPendingRoomInfo;
    public ConsistencyProtector consistencyProtector;
    public ConnectionCallbacks channelManager;
    public ParticipantsTracker bigConferenceTimer;
    public EndToEndDelayStats endToEndDelayStats;
    public StatsCollector statsTracker;
    public int congestionCount = 0;
    public long connectStartTime = -1L;
    public boolean initialized = false;
    public long pollCounter = 1L;
    public boolean autoSubscribe;
    public StreamCompositorHelper compositorHelper;
    public PeerConnectionChannel.ExecutorServiceProvider executorProvider;
    public ParticipantStateManager participantStateManager;
    public OwtMonitor owtMonitor;
    public VideoCodecMonitor roomStatsHelper;
    public boolean isReconnecting = false;
    public boolean syncEnabled;
    public List<String> pendingStreamIds;
    public List<String> pendingParticipantIds;
    public ConferenceInfo conferenceInfo;
    public OwtSessionConfig sessionConfig;
    public OwtThreadExecutor threadExecutor;
    public ActionCallback<ConferenceInfo> joinCallback;
    public SignalingChannel signalingChannel;
    public final ConferenceOptions channelFactory;
    public final List<OwtClientInterface.ClientObserver> observers;
    public IAudioProcessCtl audioProcessCtl;
    public IAudioDeviceCtl audioDeviceCtl;
    public IOwtCachePoolCtl cachePoolCtl;

    @Override
    public void onRoomConnected(JSONObject message) {
        OwtLog.i("OWT", "Room connected.");
        CheckCondition.DCHECK(workExecutor);
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
            // Room info arrives in pieces; remember that more pieces are still to come
            int total = message.optInt("total_sub_piece", 0);
            if (total > 0) {
                isReconnecting = true;
                OwtLog.i("OWT", "Room info total_sub_piece " + total);
            }
        }
        // The state becomes CONNECTED before the room info is applied. handleRoomConnected is
        // posted to the work executor, so it runs after this callback returns.
        setRoomState(RoomStates.CONNECTED);
        handleRoomInfo(message);
        if (owtMonitor != null) {
            owtMonitor.getRoomMonitor().onConnected();
        }
        if (roomStatsHelper != null) {
            roomStatsHelper.start();
        }
        if (endToEndDelayStats != null) {
            endToEndDelayStats.onAckTimeSynchronizationMessage(message);
        }
        workExecutor.execute(() -> handleRoomConnected(this, message));
    }

    @Override
    public void onData(byte [] data, String receiverId, int codecType, String streamId) {
        // Observers are called while holding the list lock, so any change to the list must
        // synchronize on the same object.
        synchronized (this.observers) {
            for (OwtClientInterface.ClientObserver observer : observers) {
                observer.onData(data, receiverId, codecType, streamId);
            }
        } // end synchronized
    }

    @Override
    public void onUserLeft(JSONObject message) throws JSONException {
        CheckCondition.DCHECK(workExecutor);
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
            // A true result means the event was held back until the room info is complete, so it
            // must not also be handled now.
            if (queuePendingEvent(PendingSignalingEventType.USER_LEFT, message)) {
                return;
            }
        }
        if (consistencyProtector != null) {
            String id = message.getString("data");
            workExecutor.execute(() -> {
                Runnable removeParticipant = ()->{
                    notifyNewParticipant(id);
                };
                consistencyProtector.sendMessageWithAck(removeParticipant, "doRemoveParticipant", message);
            });
        } else {
            // Without a consistency protector, the departure is only recorded as pending room
            // info.
            hasPendingRoomInfo = true;

            if (syncEnabled) {
                JSONObject data = message.getJSONObject("data");
                String participantId = data.getString("id");

                if (!this.pendingParticipantIds.contains(participantId)) {
                    this.pendingParticipantIds.add(participantId);
                }
            }
        }
    }

    public void cancelPublishLater(LocalStream a)
    {
        runOnHandler(() -> cancelPublish(a));
    }

    public final void cancelPublish(LocalStream a) {
        Logging.d("OWT","cancelPublish " + a.id());
        String streamId = a.id();
        // The stream's sequence entry is reset to 0 even when no channel exists for it.
        pendingSeqMap.put(streamId, (long)0);
        ConferencePeerConnectionChannel2 channel = getChannelById(streamId);
        // A channel with a stream sink is stopped through the sink. Otherwise the publication is
        // stopped and its pending publish callback is dropped, so it can no longer fire.
        if (channel != null) {
            if (channel.streamSink != null)
                channel.streamSink.stop();
            else {
                stopPublication(channel.key, null);
                publishCallbacks.remove(channel.key);
            }
            if(null != owtMonitor)
            {
                owtMonitor.getPublishMonitor().onCancelPublish(a);
            }
        }
    }

    public final void leave2()
    {
        this.threadExecutor.checkValidWorkThread();
        // Leaving an already disconnected room still releases resources, clears subscriptions and
        // resets state, but sends no logout. This makes a repeated leave or a leave after a failed
        // connect harmless.
        if (isRoomState(RoomStates.DISCONNECTED))
        {
            OwtLog.w("OWT", "Wrong room status when leave.");
            releaseResources();
            clearSubscriptions();
            resetRoomState();
            return;
        }
        OwtLog.i("OWT", "ConferenceClient leave");
        // Code 3016 is tracked only when the user leaves while the room is still connecting.
        if(sessionConfig.getProperty(GrayKey.FIX_ONEPC_SUB_SSRC_ISSUE)
                && isRoomState(RoomStates.CONNECTING))
        {
            boolean enableLinkClient = mcsConfigHelper.getSignalConfig().enableLinkClient();
            statsTracker.track(new CodedTrackingEvent(3016, "user_leave", enableLinkClient));
        }
        shutdownTracking(new LeaveTrackingEvent("user_leave"));

        if (owtMonitor != null) {
            owtMonitor.getRoomMonitor().onLeave();
        }

        if (roomStatsHelper != null) {
            roomStatsHelper.stop();
        }

        if(bigConferenceTimer != null)
        {
            bigConferenceTimer.stop();
        }

        if(this.conferenceInfo != null) {
            OwtLog.i("OWT", "participantStreamsMap size : " + this.conferenceInfo.getParticipantStreamsSize()
                    + " remoteStream size : " + this.conferenceInfo.getStreamCount());
        }
        // The delay stats observer registered in connect() is detached here, before the session
        // closes.
        webRtcStatistics.removetMcsTimeSyncObserver(this.endToEndDelayStats);
        // With this gray key on, a room that never reached CONNECTED is closed at once, with no
        // logout signal and no timeout.
        if(getSessionConfig().getProperty(GrayKey.FIX_SIGNALING_LOGOUT) && !isRoomState(RoomStates.CONNECTED)) {
            closeInternal("leave without connected");
            return;
        }

        // Whichever comes first, the logout ack or the timeout, closes the connection.
        final AtomicBoolean called = new AtomicBoolean(false);
        ScheduledExecutorService scheduledExecutorService = ThreadHelper.getScheduler();
        // The timer is armed before any teardown or signaling, so it is already pending if the
        // logout ack never comes back.
        scheduledExecutorService.schedule(new LogoutTimeoutTask(this, called), 2000,
                TimeUnit.MILLISECONDS);
        closeAllChannels();
        releaseResources();
        sendSignal("logout", null, args -> {
            CheckCondition.DCHECK(callSignal(0, args).equals("ok"));
            // Only the first caller to flip the shared flag from false to true closes the
            // connection, so a late ack after the timer has fired does nothing.
            if (called.compareAndSet(false, true))
                this.closeInternal("logout success");
        });
    }

    /**
     * Batch subscription is not handled by this client. The requests are only logged.
     */
    public void batchSubscribe(List<SubscribeRequest> requests) {
        Logging.d("OWT", "batch sub is not supported in ConferenceClient.");
    }

    @Override
    public void fireMcsEvent(McsEvent event) {
        onMcsEvent(event);
    }

    @Override
    public void onRoomInfoPiece(JSONObject message) throws JSONException {
        CheckCondition.DCHECK(workExecutor);
        int total = message.optInt("total_sub_piece", 0);
        int subPieceId = message.optInt("sub_piece_id", 0);
        OwtLog.i("ConferenceClient", "onRoomInfoPiece, total_sub_piece: " + total +
                ", sub_piece_id: " + subPieceId);

        JSONArray participants = message.optJSONArray("participants");
        if (participants != null) {
            OwtLog.i("ConferenceClient", "onRoomInfoPiece, participants: " + participants.length());
            for (int i = 0; i < participants.length(); ++i) {
                JSONObject participant = participants.optJSONObject(i);
                if (participant != null) {
                    if (consistencyProtector != null) {
                        JSONObject event = new JSONObject();

                        event.put("data", participant);
                        // Piece entries carry the same fixed total_ver for participants and
                        // streams.
                        event.put("total_ver", -999L);
                        workExecutor.execute(() -> {
                            Runnable addParticipant = ()->{
                                addParticipant(participant);
                            };
                            consistencyProtector.sendMessageWithAck(addParticipant, "doAddParticipantPiece", event);
                        });
                    } else {
                        // Without a protector, the piece is only marked as pending. Ids are
                        // recorded once each, and only when sync is enabled.
                        hasPendingRoomInfo = true;

                        if (syncEnabled) {
                            String participantId = participant.getString("id");

                            if (!this.pendingParticipantIds.contains(participantId)) {
                                this.pendingParticipantIds.add(participantId);
                            }
                        }
                    }
                }
            }
        }
        JSONArray streams = message.optJSONArray("streams");
        if (streams != null) {
            OwtLog.i("ConferenceClient", "onRoomInfoPiece, streams: " + streams.length());
            for (int i = 0; i < streams.length(); ++i) {
                JSONObject stream = streams.optJSONObject(i);
                if (stream != null) {
                    if (consistencyProtector != null) {
                        JSONObject event = new JSONObject();
                        event.put("data", stream);
                        event.put("total_ver", -999L);
                        workExecutor.execute(() -> {
                            Runnable addStream = ()->{
                                addStream(stream);
                            };
                            // Streams go through sendMessage while participants go through
                            // sendMessageWithAck.
                            consistencyProtector.sendMessage(addStream, "doAddStreamPiece", event);
                        });
                    } else {
                        hasPendingRoomInfo = true;

                        if (syncEnabled) {
                            String streamId = stream.getString("id");
                            if (!this.pendingStreamIds.contains(streamId)) {
                                this.pendingStreamIds.add(streamId);
                            }
                        }
                    }
                }
            }
        }
        // The last piece has arrived
        if (total == subPieceId + 1) {
            // This clears the flag set in onRoomConnected, then replays the events that were held
            // back while pieces were outstanding.
            isReconnecting = false;
            dealPendingSignalingEvents();
        }
    }

    /**
     * These are the signaling events that can be held back while room info pieces are still
     * arriving.
     */
    public enum PendingSignalingEventType {
        STREAM_ADD,
        STREAM_REMOVE,
        STREAM_UPDATE,
        USER_JOIN,
        USER_LEFT,
    }

    public final void connect(String tokenString, String mcsConfigJson,
               ActionCallback<ConferenceInfo> callback) {
        // A second connect without a leave in between fails through the callback and changes
        // nothing.
        if (!isRoomState(RoomStates.DISCONNECTED)) {
            failCallback2(callback, new OwtError("Wrong room status."));
            return;
        }
        // A previous session must have cleared the signaling channel and the join callback.
        CheckCondition.DCHECK(null == signalingChannel);
        CheckCondition.DCHECK(null == joinCallback);
        parseToken(tokenString);
        mcsConfig.updateConfig(mcsConfigJson);

        String audioDeviceConfig = sessionConfig.getPropertyString(GrayKey.KEY_AUDIO_DEVICE_CONFIG);
        if(!StringUtils.isEmpty(audioDeviceConfig)) {
            mcsConfig.updateAudioDeviceConfig(audioDeviceConfig);
        }

        mcsConfig.updateGraySwitchKey("enable_video_dump", sessionConfig.getProperty(GrayKey.ENABLE_VIDEO_DUMP_ANDROID));
        mcsConfig.updateGraySwitchKey("no_switch_audio_old_option", true);
        mcsConfig.updateGraySwitchKey("mcs_support_audio_mode_option", true);
        mcsConfig.updateGraySwitchKey("enable_video_encode_extra_info_report",true);
        mcsConfig.updateGraySwitchKey("mcs_support_opensl_player_create_error_tolerance", true);
        mcsConfig.updateGraySwitchKey("enable_mediacodec_improve", sessionConfig.getProperty(GrayKey.ENABLE_MEDIACODEC_IMPROVE));
        mcsConfig.updateGraySwitchKey("report_video_codec_error_codes", sessionConfig.getProperty(GrayKey.REPORT_VIDEO_CODEC_ERROR_CODES));
        mcsConfig.updateGraySwitchKey("enable_video_dynamic_decoder", true);
        mcsConfig.updateGraySwitchKey("gray_switch_reset_in_lock", sessionConfig.getProperty(GrayKey.ENABLE_GRAY_SWITCH_RESET_IN_LOCK));
        mcsConfig.updateGraySwitchKey("support_signaling_migration", true);
        mcsConfig.updateGraySwitchKey("enable_share_pip", sessionConfig.getProperty(GrayKey.OPT_SCREEN_SMALL_WINDOW));
        mcsConfig.updateGraySwitchKey("enable_audio_pub_data_callback", true);

        // These are static fields shared by the whole process, so each connect overwrites them for
        // every client. An unparsable MTK value falls back to 29. The UNISOC fallback
        // Integer.MAX_VALUE means no OS version qualifies.
        WebrtcGrayConfig.sEnableHardwareEncoderForMTKSocMinOS =
                ConvertUtil.parseInteger(sessionConfig.getPropertyString(GrayKey.ENABLE_MTK_VIDEO_ENCODER_MIN_OS_VERSION), 29);
        WebrtcGrayConfig.sEnableHardwareEncoderForUNISOCMinOS =
                ConvertUtil.parseInteger(sessionConfig.getPropertyString(GrayKey.ENABLE_UNISOC_VIDEO_ENCODER_MIN_OS_VERSION), Integer.MAX_VALUE);
        WebrtcGrayConfig.sEnableHardwareDecoderForUNISOCMinOS =
                ConvertUtil.parseInteger(sessionConfig.getPropertyString(GrayKey.ENABLE_UNISOC_VIDEO_DECODER_MIN_OS_VERSION), Integer.MAX_VALUE);
        WebrtcGrayConfig.sReportHWDecoderTextureDeliverFailed = sessionConfig.getProperty(GrayKey.REPORT_DECODER_TEXTURE_DELIVER_FAILED);
        WebrtcGrayConfig.sOptScreenCapturerSizeChange = sessionConfig.getProperty(GrayKey.OPT_SCREEN_CAPTURE_SIZE_CHANGE);
        WebrtcGrayConfig.sHWCodecImprove = sessionConfig.getProperty(GrayKey.ENABLE_MEDIACODEC_IMPROVE);
        WebrtcGrayConfig.sReportVideoCodecErrorCodes = sessionConfig.getProperty(GrayKey.REPORT_VIDEO_CODEC_ERROR_CODES);
        WebrtcGrayConfig.sFixHWDecoderDeadlock = sessionConfig.getProperty(GrayKey.FIX_MC_DECODER_DEADLOCK);
        WebrtcGrayConfig.sFixEglLeak = true;

        WebrtcGrayConfig.sEnableLowLatencyDecode = sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_OFFICIALLY);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForHisi = sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_HISI);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForQcom = sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_QCOM);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForExynos = sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_EXYNOS);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForAmlogic = sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_AMLOGIC);
        WebrtcGrayConfig.sFixCamera1Mirror = sessionConfig.getProperty(GrayKey.FIX_CAMERA_MIRROR);
        WebrtcGrayConfig.sScreenCapturerResizeFix = true;

        McsConfigUtils.saveConfig(mcsConfigJson);

        mcsConfig.updateTurnAuthConfig(tokenString);
        mcsConfig.updateGraySwitchKey("multiple_portal_connectivity_detect_enable", true);
        mcsConfig.updateGraySwitchKey("audio_vad_report", true);
        mcsConfig.updateGraySwitchKey("enable_signal_pop_oldest_msg_loop", sessionConfig.getProperty(GrayKey.ENABLE_SIGNAL_LOOP_POP_OLDEST_MSG_LOOP));
        mcsConfig.updateGraySwitchKey("audio_state_device_decoupling", sessionConfig.getProperty(GrayKey.ENABLE_AUDIO_DEVICE_DIRECT_CONTROL));
        mcsConfig.updateGraySwitchKey("enlarge_encoder_activity_check_interval", sessionConfig.getProperty(GrayKey.ENLARGE_ENCODER_ACTIVITY_CHECK_INTERVAL));
        mcsConfig.updateGraySwitchKey("signal_encoder_active_with_first_frame", sessionConfig.getProperty(GrayKey.SIGNAL_ENCODER_ACTIVE_WITH_FIRST_FRAME));
        mcsConfig.updateGraySwitchKey("enable_quality_monitor", sessionConfig.getProperty(GrayKey.ENABLE_QUALITY_MONITOR));
        mcsConfig.updateGraySwitchKey("fix_signal_ack_parse_issue", true);
        mcsConfig.updateGraySwitchKey("audio_lang_detector", sessionConfig.getProperty(GrayKey.OPT_LANGUAGE_AUTO_RECOGNIZE));

        // This is built from the raw JSON argument, not from the config as updated above.
        this.localSdpConfig = new JsonWrapper2(mcsConfigJson);
        initStatsConfig();

        // The compositor is created at most once and kept across connects.
        if(autoSubscribe && compositorHelper == null) {
            compositorHelper = StreamCompositorHelper.create(mcsConfigHelper.getNativeOwtFactory());
        }

        if(mcsConfigHelper.getEndToEndDelayConfig().isEnabled())
        {
            endToEndDelayStats = new EndToEndDelayStats(this);
            webRtcStatistics.setMcsTimeSyncObserver(endToEndDelayStats);
        }

        SimulcastConfig simulcastConfig = mcsConfigHelper.getSimulcastConfig();
        if(simulcastConfig.isSimulcastEnabled())
            simulcastConfig.verifyVideoEncoderCapacity(isJoined(), PCFactoryProxy.isVideoEncoderSupportSimulcast());

        mcsConfigHelper.getAV1Config().VerifyOnePC(isJoined());

        if(mcsConfigHelper.getTurnRequestConfig().isEnabled())
        {
            this.requestTurnConfig(tokenString);
        }

        // Periodic stats tasks are scheduled only once per client
        if(!this.initialized)
        {
            this.initialized = true;
            StatsConfig statsConfig = mcsConfigHelper.getStatsConfig();
            // Integer division turns milliseconds into seconds: 30000 ms gives 30 s. Any value
            // under 1000 ms gives 0, and scheduleAtFixedRate rejects a period of 0 with
            // IllegalArgumentException.
            long interval = statsConfig.getUploadIntervalMs() / 1000;
            this.pollCounter = statsConfig.getLevel();
            OwtLog.i("ConferenceClient", StringConcat2.concat("uploadInterval:", interval, " level:").append(this.pollCounter).toString());
            logExecutor.scheduleAtFixedRate(this::consumeTrackingLogs, interval, interval, TimeUnit.SECONDS);
            // Despite the name, this value is in seconds and is truncated the same way.
            long innerStatsIntervalMS = statsConfig.getInnerStatsIntervalMs() / 1000;
            delayExecutor.scheduleAtFixedRate(this::collectAndReportStats, innerStatsIntervalMS, innerStatsIntervalMS, TimeUnit.SECONDS);

            if(getSessionConfig().getProperty(GrayKey.QUALITY_MONITOR_PROCESS))
            {
                delayExecutor.scheduleAtFixedRate(this::reportQualityMonitor, 2, 2, TimeUnit.SECONDS);
            }
        }

        // The caller's callback is wrapped and kept, so the join result can be delivered when
        // signaling completes.
        this.joinCallback = new ActionCallback<ConferenceInfo>() {
            @Override
            public void onSuccess(ConferenceInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(OwtError error) {
                callback.onFailure(error);
            }
        };

        // The concrete reference is kept only so its signal statistics can be attached once
        // connect has been started.
        SignalingChannel2 signalingChannel2 = null;
        if (mcsConfigHelper.getSignalConfig().isSupportTransaction()) {
            signalingChannel2 = new SignalingChannel2(sessionConfig, tokenString, this, statsTracker, owtMonitor, channelManager, mcsConfigHelper, isJoined());
            signalingChannel = signalingChannel2;
        } else {
            signalingChannel = new foregroundEnabled(sessionConfig, tokenString, this, statsTracker, owtMonitor, channelManager, mcsConfigHelper);
        }
        OwtLog.i("OWT", "Connecting to the conference room.");
        // The state becomes CONNECTING before stats start and before signaling connects, so
        // callbacks from either already see CONNECTING.
        setRoomState(RoomStates.CONNECTING);

        statsTracker.addStatsTracker(this.localSdpConfig);
        // The configured interval is used unless an external interval was already set and the gray
        // key says to prefer it.
        if (!statsTracker.isStatsIntervalUpdated() || !getSessionConfig().getProperty(GrayKey.PREFER_EXTERNAL_STAT_INTERVAL)) {
            long statsIntervalMs = mcsConfigHelper.getStatsConfig().getStatsIntervalMs();
            OwtLog.i("OWT","join updateStatsInterval:" + statsIntervalMs);
            statsTracker.updateStatsInterval(statsIntervalMs);
        }
        statsTracker.startStats();

        // This is true only after a join, with BBR enabled, and with either FEC separation off or
        // video FEC off.
        boolean is1pt2 = isJoined() && mcsConfigHelper.getBbrConfig().isEnable()
                && (!mcsConfigHelper.getBbrConfig().isFecSeparation() || !mcsConfigHelper.getVideoFecConfig().isEnableFec());

        OwtLog.i("OWT", "track start");
        statsTracker.track(new JoinTrackingEvent(mcsConfigJson, isJoined(), is1pt2));

        // Taken just before signaling starts, so connection timing excludes the configuration work
        // above.
        connectStartTime = System.currentTimeMillis();
        if (owtMonitor != null) {
            owtMonitor.getRoomMonitor().onConnectStart();
        }

        isEncryptionEnabled = mcsConfigHelper.getSignalConfig().optimizeBigConference();
        if(isEncryptionEnabled)
        {
            int timeout = mcsConfigHelper.getSignalConfig().participantTimeoutS();
            // A timeout of 10 seconds or less never creates the tracker, which is why leave2
            // checks it for null.
            if(timeout > 10)
            {
                this.bigConferenceTimer = new ParticipantsTracker(new WeakReference<>(this), timeout);
            }
        }
        OwtLog.i("OWT","signalingChannel connect start");
        signalingChannel.connect(channelFactory);
        OwtLog.i("OWT","signalingChannel connecting end ");

        if (signalingChannel2 != null) {
            statsTracker.setSignalStatistics(signalingChannel2.getSignalStatistics());
        }

        if(getSessionConfig().getProperty(GrayKey.ENABLE_SOFTWARE_3A_CONFIG)) {
            applySoftware3A(getAudioProcessCtl(), localSdpConfig);
        }
        configureAudio(localSdpConfig);
    }

    /**
     * Tracks the final event, if one is given, then stops stats and flushes tracking logs.
     */
    public final void shutdownTracking(BaseTrackingEvent event) {
        if (event != null) {
            statsTracker.track(event);
        }
        statsTracker.stopStats();
        try {
            // If the executor is already shut down, no final flush is attempted.
            if (!this.logExecutor.isShutdown()) {
                // One last consume is queued before shutdown, so logs gathered since the previous
                // run are still sent. awaitTermination waits at most 2 seconds for it.
                this.logExecutor.submit(this::consumeTrackingLogs);
                this.logExecutor.shutdown();
                this.logExecutor.awaitTermination(2, TimeUnit.SECONDS);
            }
            // The delay executor is shut down without waiting for a running task.
            if (!this.delayExecutor.isShutdown())
                this.delayExecutor.shutdown();
        } catch (Throwable e) {
            OwtLog.e("OWT", "fail to shutdown event tracking log consumer, " + e.getMessage());
        }
    }
}
