/*
 * Binds a cursor processor to a remote screen-cast stream and feeds it remote-control cursor
 * messages while the session's status value reads "start". Three inputs meet here: conference
 * state changes, the value extension's status, channel and version keys, and screen-cast stream
 * add and remove events. refreshStatus decides whether control is running, tryInitProcessor and
 * releaseProcessor attach and detach the processor on the current stream, and joinChannel replays
 * the channel's snapshot messages. Pushed messages pass through handleMessage, which checks
 * channel, participant and running state, then strips sequence headers before handing the payload
 * to the processor. Most work is handed to ThreadExecutor, and the shared fields stream, processor
 * and status are read and written from those tasks.
 */
package com.alibaba.android.mozisdk.conf.service.remotecontrol;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.client.McsClientObserverAdapter;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRemoteControlMessagePushModel;
import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziCommonResponse;
import com.alibaba.android.mozisdk.mozi.idl.models.channel.MoziChannelRequest;
import com.alibaba.android.mozisdk.mozi.idl.models.message.MoziMessageSubscriptionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.participant.MoziParticipantCommonRequest;
import com.alibaba.android.mozisdk.mozi.idl.models.participant.MoziParticipantJoinRequest;
import com.alibaba.android.mozisdk.mozi.idl.models.participant.MoziParticipantJoinResponse;
import com.alibaba.android.mozisdk.mozi.idl.models.participant.MoziParticipantRequest;
import com.alibaba.android.mozisdk.mozi.idl.models.utils.ModelCreateUtil;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziParticipantAdminI;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.doraemon.Doraemon;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import owt.base.AddCursorProcessor;
import owt.base.OwtSessionConfig;
import owt.base.Stream;

import unnamed.DebugLog;
import unnamed.DDLogUtil;
import unnamed.RemoteStream2;
import unnamed.MoziStream;
import unnamed.ServiceLocator2;
import unnamed.RemoteControlListener;
import android.annotation.Nullable;
import android.annotation.NonNull;

/**
 * Service that the session creates through onCreate and ends through onDestroy. It also receives
 * remote-control pushes as a RemoteControlListener.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class RemoteControlServiceImpl extends BaseService implements RemoteControlListener {

    /**
     * Value-extension keys, in two sets of three; the constructor picks one set.
     * SIGNALING_VERSION_KEY is read whatever the set.
     */
    public static final String REMOTE_CONTROL_STATUS_KEY = "remoteControlStatus";
    public static final String REMOTE_CONTROL_CHANNEL_ID_KEY = "remoteControlChannelId";
    public static final String USER_CONTROLLED_UID_KEY = "userControlledUid";
    public static final String SIGNALING_STATUS_KEY = "signalingStatus";
    public static final String SIGNALING_CHANNEL_ID_KEY = "signalingChannelId";
    public static final String SIGNALING_SENDER_UID_KEY = "signalingSenderUid";
    public static final String SIGNALING_VERSION_KEY = "signalingVersion";

    /**
     * Status values; only START_STATE counts as running in isRunning.
     */
    public static final String START_STATE = "start";
    public static final String STOP_STATE = "stop";

    public static final String LOG_TAG = "RemoteControlService";
    /**
     * Upper bound on pushes cached while processor or stream is missing; pushes past it are
     * dropped, not queued.
     */
    public static final int MAX_PENDING_MESSAGES = 10000;

    /**
     * Keys chosen once in the constructor and used by refreshStatus and valueListener to read
     * status, channel and sender.
     */
    public final String statusKey;
    public final String channelKey;
    public final String senderKey;

    /**
     * Highest version accepted by refreshStatus; starts at 0, so any version parsed as 0 or more
     * is taken the first time.
     */
    public int version;
    public String status;
    public String channelId;

    /**
     * The screen-cast stream the processor is attached to, and the processor itself; messages are
     * dropped unless both are set.
     */
    public MoziStream stream;
    public AddCursorProcessor processor;

    /**
     * Four-byte headers are read in native byte order, and payload buffers are direct buffers
     * reused across messages until they are too small.
     */
    public final ByteBuffer cursorPositionHeader = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
    public ByteBuffer cursorPositionBuffer;
    public final ByteBuffer cursorStatusHeader = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
    public ByteBuffer cursorStatusBuffer;

    /**
     * Last accepted sequence numbers; -1 lets a first message with sequence 0 through, and
     * releaseProcessor resets both to -1.
     */
    public int lastCursorPositionSeq = -1;
    public int lastCursorStatusSeq = -1;

    /**
     * When set from session config, joinChannel waits for a screen-cast stream, and waitingJoin
     * records that a join is still owed.
     */
    public boolean checkScreenCastStream = false;
    public boolean waitingJoin;

    /**
     * Flags read from the OWT config in onCreate: the first turns on caching and off-thread
     * handling of pushes, the second sends every message to handleDualMessage.
     */
    public boolean fixCursorEmptyDraw = false;
    public boolean optMouseCursorDs = false;
    /**
     * Pushes received before processor and stream exist; it is only read and written from
     * ThreadExecutor tasks.
     */
    public List<MoziRemoteControlMessagePushModel> pendingMessages = new ArrayList<>();

    /**
     * GrayUtil.useRemoteControlKeys picks the remote-control key set; otherwise the signaling key
     * set is used.
     */
    public RemoteControlServiceImpl() {
        super();
        if (GrayUtil.useRemoteControlKeys()) {
            statusKey = REMOTE_CONTROL_STATUS_KEY;
            channelKey = REMOTE_CONTROL_CHANNEL_ID_KEY;
            senderKey = USER_CONTROLLED_UID_KEY;
        } else {
            statusKey = SIGNALING_STATUS_KEY;
            channelKey = SIGNALING_CHANNEL_ID_KEY;
            senderKey = SIGNALING_SENDER_UID_KEY;
        }
        log("[Instance]" + statusKey);
    }

    private void log(String msg) {
        DDLogUtil.logError("[RemoteControlService]", msg, LOG_TAG);
    }

    /**
     * Entry point for pushed messages. Without fixCursorEmptyDraw the message goes straight to
     * handleMessage on the caller's thread and is dropped there if processor or stream is missing.
     */
    @Override
    public void onRemoteControlMessage(final MoziRemoteControlMessagePushModel model) {
        if (model == null) {
            log("[handlePush] failed: model null");
            return;
        }

        if (fixCursorEmptyDraw) {
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (processor == null || stream == null) {
                        // keep the message until processor and stream are ready
                        if (pendingMessages.size() < MAX_PENDING_MESSAGES) {
                            pendingMessages.add(model);
                            log("[handlePush] failed: cache " + pendingMessages.size());
                        } else {
                            log("[handlePush] failed: cache limit");
                        }
                    } else {
                        // Cached pushes are replayed in arrival order before the current one, so a
                        // later cursor sequence cannot make earlier ones look stale.
                        if (!pendingMessages.isEmpty()) {
                            log("[handlePush] handle cache " + pendingMessages.size());
                            for (int i = 0; i < pendingMessages.size(); i++) {
                                MoziRemoteControlMessagePushModel pushModel = pendingMessages.get(i);
                                handleMessage(pushModel.channelId, pushModel.participantId, pushModel.messageId, pushModel.byteMessage);
                            }
                            // Clearing after the replay means each cached push is handled once,
                            // even if handleMessage rejected it.
                            pendingMessages.clear();
                        }
                        handleMessage(model.channelId, model.participantId, model.messageId, model.byteMessage);
                    }
                }
            });
        } else {
            handleMessage(model.channelId, model.participantId, model.messageId, model.byteMessage);
        }
    }

    /**
     * Reads feature flags, registers the state, stream and value listeners, and runs the startup
     * path at once if the conference is already running.
     */
    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        log("[onCreate]");

        // fixCursorEmptyDraw stays false when there is no OWT config; optMouseCursorDs keeps its
        // default of false in that case.
        checkScreenCastStream = session.getSessionConfig().getProperty(SessionConfig.GrayKey.CHECK_SCREEN_CAST_STREAM);
        OwtSessionConfig config = session.getOwtConfig();
        fixCursorEmptyDraw = config != null && config.getProperty(OwtSessionConfig.GrayKey.FIX_CURSOR_EMPTY_DRAW);
        if (session.getOwtConfig() != null) {
            optMouseCursorDs =  session.getOwtConfig().getProperty(OwtSessionConfig.GrayKey.OPT_MOUSE_CURSOR_DS);
        }
        session.addStateListener(confStateListener);
        session.getMoziSession().addMcsListener(streamObserver);
        session.getValueExtension().addDetailListener(valueListener);
        // The state listener only reports later changes, so a session that is already Running
        // needs this direct call.
        if (session.getState() == IConfSession.ConfState.Running) {
            onRunning("create");
        }
    }

    /**
     * Only a transition into Running triggers work; leaving Running is handled through the status
     * value, not here.
     */
    public final IConfSession.StateChangeListener confStateListener = new IConfSession.StateChangeListener() {
        @Override
        public void onStateChanged(IConfSession.ConfState oldState, final IConfSession.ConfState newState) {
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (newState == IConfSession.ConfState.Running) {
                        onRunning("state");
                    }
                }
            });

        }
    };

    /**
     * Checks run in order: processor and stream present, channel matches channelId, status
     * running, bytes non-null and non-empty, pid equal to the stream's participant. Any failure
     * logs and drops the message.
     */
    public final void handleMessage(String channel, String pid, String name, byte[] bytes) {
        if (processor == null || stream == null) {
            log("[handleMsg] failed: null");
            return;
        }
        if (!TextUtils.equals(channelId, channel)) {
            log("[handleMsg] failed: wrong channel " + channelId + "-" + channel);
            return;
        }
        if (!isRunning()) {
            log("[handleMsg] failed: not running");
            return;
        }
        if (bytes == null) {
            log("[handleMsg] failed: byte null");
            return;
        }
        if (bytes.length == 0) {
            log("[handleMsg] failed: byte empty");
            return;
        }
        if (!TextUtils.equals(pid, stream.getParticipantId())) {
            log("[handleMsg] failed: not same pid:" + pid + "-" + stream.getParticipantId());
            return;
        }

        if (Doraemon.getRunningMode() == 1) {
            log("[handleMsg] " + name + "-" + bytes.length);
        }

        // In this mode the sequence headers are not parsed here; the raw bytes and the message
        // name go to the processor unchanged.
        if (optMouseCursorDs) {
            processor.handleDualMessage(bytes, name, null);
            return ;
        }

        // Position message layout: four-byte sequence, then payload. For a 10-byte message, the
        // header takes bytes 0–3 and the buffer receives 6 bytes.
        if (TextUtils.equals(name, "CursorPosition")) {
            if (bytes.length < 4) {
                log("[handCursorPosition] failed: length wrong " + bytes.length);
                return;
            }
            // first 4 bytes carry the sequence number, the rest is the payload
            ((Buffer) cursorPositionHeader).clear();
            cursorPositionHeader.put(bytes, 0, 4);
            ((Buffer) cursorPositionHeader).flip();

            // The buffer is reallocated when its capacity is below the full message length, which
            // is four bytes more than the payload it must hold.
            if (cursorPositionBuffer == null || cursorPositionBuffer.capacity() < bytes.length) {
                cursorPositionBuffer = ByteBuffer.allocateDirect(bytes.length - 4).order(ByteOrder.nativeOrder());
            }
            ((Buffer) cursorPositionBuffer).clear();
            if (Doraemon.getRunningMode() == 1) {
                log("[handCursorPosition] dump " + cursorPositionBuffer.remaining() + "/" + cursorPositionBuffer.capacity());
            }
            cursorPositionBuffer.put(bytes, 4, bytes.length - 4);
            ((Buffer) cursorPositionBuffer).flip();

            // Positions are accepted only with a strictly larger sequence: after 5, a 3 or a
            // repeated 5 is dropped and lastCursorPositionSeq stays at 5.
            int beforeSeq = cursorPositionHeader.getInt();
            if (beforeSeq > lastCursorPositionSeq) {
                if (Doraemon.getRunningMode() == 1) {
                    log("[handCursorPosition]" + beforeSeq);
                }
                processor.handleMessage(cursorPositionBuffer);
                lastCursorPositionSeq = beforeSeq;
            } else {
                if (Doraemon.getRunningMode() == 1) {
                    log("[handCursorPosition] drop " + beforeSeq + "-" + lastCursorPositionSeq);
                }
            }
        } else if (TextUtils.equals("CursorStatus", name)) {
            // Status messages use the same four-byte header and payload layout as position
            // messages.
            if (bytes.length < 4) {
                log("[handCursorStatus] failed: length wrong " + bytes.length);
                return;
            }
            // first 4 bytes carry the sequence number, the rest is the payload
            ((Buffer) cursorStatusHeader).clear();
            cursorStatusHeader.put(bytes, 0, 4);
            ((Buffer) cursorStatusHeader).flip();

            if (cursorStatusBuffer == null || cursorStatusBuffer.capacity() < bytes.length) {
                cursorStatusBuffer = ByteBuffer.allocateDirect(bytes.length - 4).order(ByteOrder.nativeOrder());
            }
            ((Buffer) cursorStatusBuffer).clear();
            if (Doraemon.getRunningMode() == 1) {
                log("[handCursorStatus] dump " + cursorStatusBuffer.remaining() + "/" + cursorStatusBuffer.capacity());
            }
            cursorStatusBuffer.put(bytes, 4, bytes.length - 4);
            ((Buffer) cursorStatusBuffer).flip();

            // Unlike positions, a status message with an old sequence is only logged. It is still
            // passed to the processor, and its sequence becomes lastCursorStatusSeq, so the value
            // can move down.
            int afterSeq = cursorStatusHeader.getInt();
            if (afterSeq > lastCursorStatusSeq) {
                log("[handCursorStatus]" + afterSeq);
            } else {
                log("[handCursorStatus] wrong seq " + afterSeq + "-" + lastCursorStatusSeq);
            }
            processor.handleMessage(cursorStatusBuffer);
            lastCursorStatusSeq = afterSeq;
        } else {
            // any other message type is passed on as is
            processor.handleMessage(bytes);
        }
    }

    /**
     * Creates a processor only when a stream exists, status is running and no processor is held. A
     * second call is therefore a no-op until releaseProcessor runs.
     */
    public final void tryInitProcessor() {
        if (stream == null) {
            log("[tryInitProcessor] failed: no stream");
            return;
        }
        if (!isRunning()) {
            log("[tryInitProcessor] failed: not running");
            return;
        }
        if (processor != null) {
            log("[tryInitProcessor] failed: not null");
            return;
        }

        log("[tryInitProcessor]" + stream.getParticipantId() + "-" + stream.getStreamId());
        processor = session.getMoziSession().getCursorProcessor(null);
        // The processor is installed for both values of the boolean flag; releaseProcessor clears
        // both in the same way.
        stream.getStream().setVideoProcessor(processor, true);
        stream.getStream().setVideoProcessor(processor, false);
    }

    /**
     * A null status or "stop" both count as not running.
     */
    public final boolean isRunning() {
        return TextUtils.equals(status, START_STATE);
    }

    /**
     * Does nothing until refreshStatus has set a non-empty channelId. Joins subscribed to "object"
     * and "resource" messages, and replays the response snapshot through handleMessage.
     */
    public final void joinChannel() {
        if (TextUtils.isEmpty(channelId)) {
            log("[joinChannel] failed: empty channel");
            return;
        }
        log("[joinChannel]");
        MoziParticipantAdminI participantAdmin = ServiceLocator2.getService(MoziParticipantAdminI.class);
        MoziParticipantJoinRequest request = new MoziParticipantJoinRequest();

        MoziChannelRequest channelRequest = new MoziChannelRequest();
        channelRequest.channelId = channelId;
        channelRequest.request = ModelCreateUtil.createUserRequest();
        request.request = channelRequest;

        request.subscribeMessageTypes = new ArrayList<>();
        request.subscribeMessageTypes.add("object");
        request.subscribeMessageTypes.add("resource");

        participantAdmin.join(request, new RequestCallback<MoziParticipantJoinResponse>() {
            @Override
            public void onLoadSuccess(MoziParticipantJoinResponse moziParticipantJoinResponse) {
                if (moziParticipantJoinResponse == null) {
                    log("[joinChannel] failed: response null");
                    return;
                }
                MoziMessageSubscriptionModel snapshot = moziParticipantJoinResponse.subscriptionSnapshot;
                if (snapshot == null) {
                    log("[joinChannel] failed: snapshot null");
                    return;
                }

                Map<String, Object> msgs = snapshot.byteMessages;
                if (msgs == null) {
                    log("[joinChannel] failed: message null");
                    return;
                }

                // With checkScreenCastStream set, the snapshot is skipped when no stream is held,
                // since handleMessage would drop every entry.
                if (checkScreenCastStream && stream == null) {
                    log("[joinChannel] failed: stream null");
                    return;
                }

                log("[joinChannel] " + moziParticipantJoinResponse.participant.channelId);
                // the current cursor icon is applied after all other snapshot messages
                Map.Entry<String, Object> curserCurrent = null;
                // Entries that are not byte arrays are logged and skipped. The channel passed is
                // the response's participant channel, which handleMessage compares with channelId.
                for (Map.Entry<String, Object> item : moziParticipantJoinResponse.subscriptionSnapshot.byteMessages.entrySet()) {
                    if (!(item.getValue() instanceof  byte[])) {
                        log("[joinChannel] error msg:" + item.getKey() + "-" + item.getValue());
                    } else if (TextUtils.equals("CursorIcon_current", item.getKey())) {
                        curserCurrent = item;
                    } else {
                        // The stream's own participant id is passed so the pid check in
                        // handleMessage passes for snapshot entries.
                        handleMessage(moziParticipantJoinResponse.participant.channelId, stream != null ? stream.getParticipantId() : null, item.getKey(), (byte[]) item.getValue());
                    }
                }

                // "CursorIcon_current" is handled last, whatever its place in the map's iteration
                // order.
                if (curserCurrent != null) {
                    log("[joinChannel] handle cursor current");
                    handleMessage(moziParticipantJoinResponse.participant.channelId, stream != null ? stream.getParticipantId() : null, curserCurrent.getKey(), (byte[]) curserCurrent.getValue());
                }
            }

            @Override
            public void onException(@Nullable String errorCode, @Nullable String message, @Nullable Throwable e) {
                log("[joinChannel] exception: " + errorCode + "-" + message);
            }
        });
    }

    /**
     * Sets the inherited destroyed flag, leaves the channel, then disposes the processor; the
     * listeners added in onCreate are not removed here.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        log("[onDestroy]");
        leaveChannel();
        releaseProcessor();
    }

    /**
     * Sends a leave for the host member's participant id in the current channel. With no channelId
     * it returns early, and the result is only logged.
     */
    public final void leaveChannel() {
        if (TextUtils.isEmpty(channelId)) {
            log("[leaveChannel] failed: empty channel");
            return;
        }
        log("[leaveChannel]");
        MoziParticipantCommonRequest request = new MoziParticipantCommonRequest();

        MoziParticipantRequest prequest = new MoziParticipantRequest();
        prequest.participantId = session.getHostMember().getAgent().participantId;
        MoziChannelRequest crequest = new MoziChannelRequest();
        crequest.channelId = channelId;
        crequest.request = ModelCreateUtil.createUserRequest();
        prequest.request = crequest;
        request.request = prequest;

        ServiceLocator2.getService(MoziParticipantAdminI.class).leave(request,
                new RequestCallback<MoziCommonResponse>() {
                    @Override
                    public void onLoadSuccess(MoziCommonResponse moziCommonResponse) {
                        log("[leaveChannel] success");
                    }

                    @Override
                    public void onException(@Nullable String errorCode, @Nullable String message, @Nullable Throwable e) {
                        log("[leaveChannel] exception:" + errorCode + "-" + message);
                    }
                });
    }

    /**
     * Feeds every existing screen-cast stream to the stream observer, refreshes status, then joins
     * the channel or marks the join as pending.
     */
    public final void onRunning(String where) {
        List<RemoteStream2> streams = session.getMoziSession().getStreamsOf("screen-cast");
        if(streams!= null && streams.size()>0) {
            for (RemoteStream2 stream : streams) {
                streamObserver.onStreamAdded(stream);
            }
        }

        log("[onRunning] " + where);
        refreshStatus();
        // onStreamAdded hands its work to ThreadExecutor, so stream may still be null here.
        // waitingJoin then lets that task call joinChannel once the stream is set.
        if (checkScreenCastStream) {
            if (isRunning() && stream != null) {
                waitingJoin = false;
                joinChannel();
            } else {
                log("[onRunning] wait join after stream " + where);
                waitingJoin = true;
            }
        } else {
            if (isRunning()) {
                joinChannel();
            }
        }
    }

    /**
     * Tracks the single screen-cast stream. Streams of other source types are ignored, and the
     * held stream is replaced by each new screen-cast stream.
     */
    public final McsClientObserverAdapter streamObserver = new McsClientObserverAdapter() {
        @Override
        public void onStreamAdded(final RemoteStream2 stream) {
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST.type, stream.getVideoSourceType())) {
                        log("[onStreamAdded] " + stream.getStreamId() + "-" + stream.getParticipantId());
                        // A different stream replaces the held one, so the old processor is
                        // disposed and detached from the old stream before the field changes.
                        if (RemoteControlServiceImpl.this.stream != null && RemoteControlServiceImpl.this.stream != stream) {
                            releaseProcessor();
                        }
                        RemoteControlServiceImpl.this.stream = (MoziStream) stream;
                        tryInitProcessor();
                        // Completes a join that onRunning deferred; waitingJoin is cleared so
                        // later streams do not trigger another join.
                        if (checkScreenCastStream && waitingJoin && isRunning() && RemoteControlServiceImpl.this.stream != null) {
                            log("[onStreamAdded] join");
                            joinChannel();
                            waitingJoin = false;
                        }
                    }
                }
            });

        }

        @Override
        public void onStreamRemoved(final RemoteStream2 stream) {
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Only the held stream is compared by identity. stream is nulled before
                    // releaseProcessor, so that call disposes the processor but skips detaching it
                    // from the removed stream.
                    if (RemoteControlServiceImpl.this.stream == stream) {
                        log("[onStreamRemoved] " + stream.getStreamId() + "-" + stream.getParticipantId());
                        RemoteControlServiceImpl.this.stream = null;
                        releaseProcessor();
                    }
                }
            });

        }
    };

    /**
     * Reacts only to the status key. Channel or version changes alone do not trigger refreshStatus
     * until the status changes too.
     */
    public final ValueExtension.DetailedValueListener valueListener = new ValueExtension.DetailedValueListener() {
        @Override
        public void onValueChangedDetail(final String key, final String oldValue, final String newValue) {
            if (TextUtils.equals(key, statusKey)) {
                log("[onStatusChange] " + oldValue + "-" + newValue);
                // With fixCursorEmptyDraw the refresh runs through ThreadExecutor.execute, the
                // same path as cached pushes; otherwise it is posted to ThreadExecutor's handler.
                if (fixCursorEmptyDraw) {
                    ThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            refreshStatus();
                        }
                    });
                } else {
                    ThreadExecutor.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshStatus();
                        }
                    });
                }
            }
        }
    };

    /**
     * Reads version, status and channel together. Data older than the stored version is rejected,
     * and the processor is created or released only when status actually changes.
     */
    public final void refreshStatus() {
        String versionStr = session.getValueExtension().getValue(SIGNALING_VERSION_KEY);
        String nStatus = session.getValueExtension().getValue(statusKey);
        String nChannel = session.getValueExtension().getValue(channelKey);
        // A missing or non-numeric version counts as 0. With a stored version of 3, a new value
        // "2" is rejected, while "3" or "4" is accepted.
        int nVersion = ConvertUtil.parseIntOr(versionStr, 0);
        if (nVersion < version) {
            DebugLog.appendAndLog(new StringBuilder("[refreshStatus] failed: old version ").append(versionStr).append("-").append(nStatus).append("-"), nChannel, LOG_TAG);
            return;
        }
        version = nVersion;
        // channelId is updated even when status is unchanged, so later pushes are matched against
        // the new channel. No join follows from that alone.
        channelId = nChannel;

        boolean isChanged = !TextUtils.equals(status, nStatus);
        status = nStatus;

        StringBuilder sb = new StringBuilder();
        sb.append("[refreshStatus] ");
        sb.append(version).append("->").append(versionStr).append("-");
        sb.append(nStatus).append("-").append(nChannel).append("-").append(isChanged);
        DDLog.error(LOG_TAG, sb.toString());

        // A move to "start" creates the processor if a stream is held; any other value, including
        // null, releases it.
        if (isChanged) {
            if (isRunning()) {
                tryInitProcessor();
            } else {
                releaseProcessor();
            }
        }
    }

    /**
     * Does nothing when no processor is held. Otherwise it disposes it, resets both sequences and
     * buffers so the next processor starts fresh, and detaches it from the held stream.
     */
    public final void releaseProcessor() {
        if (processor != null) {
            log("[releaseProcessor] dispose processor");
            processor.dispose();
            processor = null;
            lastCursorPositionSeq = -1;
            cursorPositionBuffer = null;
            lastCursorStatusSeq = -1;
            cursorStatusBuffer = null;

            if (stream != null) {
                log("[releaseProcessor] clear video processor");
                stream.getStream().setVideoProcessor(null, true);
                stream.getStream().setVideoProcessor(null, false);
            }
        }
    }
}
